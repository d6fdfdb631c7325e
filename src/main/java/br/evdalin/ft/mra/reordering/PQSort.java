package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ReorderableMatrix;
import br.evdalin.ft.mra.ViewMatrix;

import java.util.Arrays;

import pqrtree.PQRTree;

/**
 * Adds sorted restrictions one at a time and rejects any that would make the tree contain an R
 * node, so the final tree holds only P and Q nodes.
 */
public class PQSort extends PQRSort {

	float sizeWeight = 1.0f;
	float countWeight = 1.0f;

	public PQSort(IReorderableMatrix originalMatrix, int limit) {
		super(originalMatrix,limit);
	}

	public PQSort(IReorderableMatrix originalMatrix, int limit, float sizeWeight, float countWeight) {
		super(originalMatrix,limit);
		setSizeWeight(sizeWeight);
		setCountWeight(countWeight);
	}

	public PQSort(int limit) {
		super(limit);		
	}

	public PQSort(int limit, float sizeWeight, float countWeight) {
		super(limit);
		setSizeWeight(sizeWeight);
		setCountWeight(countWeight);
	}

	@Override
	public IReorderableMatrix sort() {
		IReorderableMatrix matrix = new ViewMatrix(originalMatrix);
		try {
			int restrictions[][] = extractRowRestrictions(matrix, getLimit());
			int[][] columnRestrictions = extractColumnRestrictions(matrix, getLimit());

			PQRTree pqrRow = new PQRTree(extractRowUniverse(matrix));
			
			// sort the restrictions by weight
			int[][] sortedRowRestrictions = orderRestrictions(restrictions, sizeWeight, countWeight);

			
			// Add restrictions in the right order
			for (int i=0; i < sortedRowRestrictions.length;i++) {
				// Copy the old tree (needed because addSet function modifies the PQRTree structure
				PQRTree lastTree = new PQRTree(pqrRow);
				pqrRow.addSet(sortedRowRestrictions[i]);
				// Checks the whole preorder text for "R", so an R anywhere in the tree causes the
				// rejection, not only one made by this set.
				if (pqrRow.preOrder().contains("R")) {
					// a restriction that creates an R node is discarded by restoring the previous tree
					pqrRow = new PQRTree(lastTree);
				}
			}
			
			
			// Columns go through the same accept-or-roll-back loop, independently of the rows.
			PQRTree pqrColumn = new PQRTree(extractColumnUniverse(matrix));
			int[][] sortedColumnRestrictions = orderRestrictions(columnRestrictions, sizeWeight, countWeight);
			for (int i=0; i < sortedColumnRestrictions.length;i++) {
				// Copy the old tree (needed because addSet function modifies the PQRTree structure
				PQRTree lastTree = new PQRTree(pqrColumn);
				pqrColumn.addSet(sortedColumnRestrictions[i]);
				if (pqrColumn.preOrder().contains("R")) {
					// a restriction that creates an R node is discarded by restoring the previous tree
					pqrColumn = new PQRTree(lastTree);
				}
			}
			
			// Parsing happens only after both trees are final, so rejected sets never affect the
			// order.
			int[] columnOrder = pqrParser(pqrColumn.preOrder());
			int[] rowOrder = pqrParser(pqrRow.preOrder());
						
			matrix.reorderRows(rowOrder);
			matrix.reorderColumns(columnOrder);			
		} catch (Exception e) {
			System.err.println("The " + getAlgorithmName() + " algorithm failed. Using the original matrix as its result.");
			System.err.println("Exception: " + e.getMessage());
			// return a copy of the original matrix
			matrix = new ReorderableMatrix(originalMatrix);
		}
		return matrix;
	}
	
	/**
	 * Returns the non-null restrictions sorted by descending weight, where the weight of a
	 *  restriction is its size times sizeWeight plus its repetition count times countWeight.
	 * @param restrictionsOriginal restrictions, with the non-null ones first
	 * @param sizeWeight weight for size in the rule
	 * @param countWeight weight for repetition in the rule	 
	 * @return
	 */
	protected static int[][] orderRestrictions(int[][] restrictionsOriginal, float sizeWeight,float countWeight) {

		// 1st rule: Big lines come first
		//
		
		// calculating the correct size of non-null restrictions
		int restrictionNumber = 0;
		for (int i = 0; i < restrictionsOriginal.length; i++) {
			if (restrictionsOriginal[i] != null)
				restrictionNumber++;
		}
		// now we know how many restrictions we really have
		int[][] restrictions = new int[restrictionNumber][];
		// copying all of them
		for (int i = 0; i < restrictionsOriginal.length; i++) {
			if (restrictionsOriginal[i] != null)
				restrictions[i] = restrictionsOriginal[i];
		}
		// this is where we calculate the weight of each entry
		float[] weight = new float[restrictions.length];
		int[] restrictionSize = new int[restrictions.length];
		int[] restrictionCount = new int[restrictions.length];
		int[] currentRestriction;
		for (int i = 0; i < restrictionCount.length; i++) {
			restrictionCount[i] = 0;
		}
		for (int i = 0; i < restrictions.length; i++) {
			restrictionSize[i] = restrictions[i].length;
		}

		//2nd rule: That have many repetition of an identical line come before
		for (int i = 0; i < restrictions.length; i++) {
			currentRestriction = restrictions[i];
			for (int j = i + 1; j < restrictions.length; j++) {
				if (Arrays.equals(restrictions[j], currentRestriction)) {
					restrictionCount[i]++;
				}
			}
		}
		// 3rd rule: we apply here the user desired weightened counting
		for (int i = 0; i < restrictions.length; i++) {
			// Example with both weights 1: a 3-member set with two later duplicates weighs 3 + 2 =
			// 5.
			weight[i] = restrictionSize[i] * sizeWeight + restrictionCount[i] * countWeight;
		}

		// Finally, we order the weights (descending) with a selection sort
		int indexMin;		
		// Descending by weight; with equal weights the earlier one stays first unless a swap has
		// already moved it.
		for (int i = 0; i < weight.length; i++) {
			indexMin = i;
			for (int j = i + 1; j < weight.length; j++) {
				// strict comparison: a later entry with an equal weight is not picked
				if (weight[j] > weight[indexMin]) {
					indexMin = j;
				}
			}
			if (indexMin != i) {
				// swap the weights
				float aux = weight[indexMin];
				weight[indexMin] = weight[i];
				weight[i] = aux;
				// swap the ITEMS IN THE LIST ARRAY
				int[] auxArray = restrictions[indexMin];
				restrictions[indexMin] = restrictions[i];
				restrictions[i] = auxArray;
			}
		}
		return restrictions;
	}


	public float getCountWeight() {
		return countWeight;
	}

	public void setCountWeight(float countWeight) {
		this.countWeight = countWeight;
	}

	public float getSizeWeight() {
		return sizeWeight;
	}

	public void setSizeWeight(float sizeWeight) {
		this.sizeWeight = sizeWeight;
	}

	@Override
	public String getAlgorithmName() {
		return "PQ Sort(" + sizeWeight + ";" + countWeight + ")";
	}

	@Override
	public String getShortAlgorithmName() {
		return "PQ-Sort";
	}
}
