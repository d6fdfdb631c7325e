package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ReorderableMatrix;
import br.evdalin.ft.mra.ViewMatrix;

import java.util.Arrays;

import pqrtree.PQRTree;

/**
 * Like PQRSort, but restrictions are added one at a time in descending weight order instead of
 * being passed to the PQRTree constructor.
 */
public class PQRSortWithSortedRestrictions extends PQRSort {

	float sizeWeight = 1.0f;
	float countWeight = 1.0f;

	public PQRSortWithSortedRestrictions() {
		super();
	}

	public PQRSortWithSortedRestrictions(IReorderableMatrix originalMatrix, double limit) {
		super(originalMatrix, limit);
	}

	public PQRSortWithSortedRestrictions(IReorderableMatrix originalMatrix, double limit, float sizeWeight, float countWeight) {
		super(originalMatrix, limit);
		setSizeWeight(sizeWeight);
		setCountWeight(countWeight);
	}

	public PQRSortWithSortedRestrictions(double limit) {
		super(limit);
	}

	public PQRSortWithSortedRestrictions(double limit, float sizeWeight, float countWeight) {
		super(limit);
		setSizeWeight(sizeWeight);
		setCountWeight(countWeight);
	}

	@Override
	public IReorderableMatrix sort() {
		IReorderableMatrix matrix = new ViewMatrix(originalMatrix);
		try {
			int[][] rowRestrictions = extractRowRestrictions(matrix, getLimit());
			int[][] columnRestrictions = extractColumnRestrictions(matrix, getLimit());

			PQRTree pqrRow = new PQRTree(extractRowUniverse(matrix));
			// The order matters because the tree is built incrementally, one set at a time.
			int[][] sortedRowRestrictions = orderRestrictions(rowRestrictions, sizeWeight, countWeight);
			int i;
			for (i = 0; i < sortedRowRestrictions.length; i++) {
				pqrRow.addSet(sortedRowRestrictions[i]);
			}

			PQRTree pqrColumn = new PQRTree(extractColumnUniverse(matrix));
			int[][] sortedColumnRestrictions = orderRestrictions(columnRestrictions, sizeWeight, countWeight);
			for (i = 0; i < sortedColumnRestrictions.length; i++) {
				pqrColumn.addSet(sortedColumnRestrictions[i]);
			}

			int[] rowOrder = pqrParser(pqrRow.preOrder());
			int[] columnOrder = pqrParser(pqrColumn.preOrder());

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
		int i;
		for (i = 0; i < restrictionsOriginal.length; i++) {
			if (restrictionsOriginal[i] != null)
				restrictionNumber++;
		}
		// now we know how many restrictions we really have
		int[][] restrictions = new int[restrictionNumber][];
		// copying all of them
		for (i = 0; i < restrictionsOriginal.length; i++) {
			if (restrictionsOriginal[i] != null)
				restrictions[i] = restrictionsOriginal[i];
		}
		// this is where we calculate the weight of each entry
		float[] weight = new float[restrictions.length];
		int[] restrictionSize = new int[restrictions.length];
		int[] restrictionCount = new int[restrictions.length];
		int[] currentRestriction;
		int j;
		for (i = 0; i < restrictionCount.length; i++) {
			restrictionCount[i] = 0;
		}
		for (i = 0; i < restrictions.length; i++) {
			restrictionSize[i] = restrictions[i].length;
		}

		//2nd rule: That have many repetition of an identical line come before
		for (i = 0; i < restrictions.length; i++) {
			currentRestriction = restrictions[i];
			// Only later duplicates are counted, so among three equal sets the first gets 2, the
			// second 1 and the last 0.
			for (j = i + 1; j < restrictions.length; j++) {
				if (Arrays.equals(restrictions[j], currentRestriction)) {
					restrictionCount[i]++;
				}
			}
		}
		// 3rd rule: we apply here the user desired weightened counting
		for (i = 0; i < restrictions.length; i++) {
			// Example with both weights 1: a 4-member set with one later duplicate weighs 4 + 1 =
			// 5.
			weight[i] = restrictionSize[i] * sizeWeight + restrictionCount[i] * countWeight;
		}

		// Finally, we order the weights (descending) with a selection sort
		int indexMin;		
		// Selection sort that picks the maximum despite the indexMin name; it is not stable, since
		// swaps can move equal weights past each other.
		for (i = 0; i < weight.length; i++) {
			indexMin = i;
			for (j = i + 1; j < weight.length; j++) {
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
		return "PQR Sort with Sorted Restrictions(sizeWeight=" + sizeWeight + " countWeight=" + countWeight + ")";
	}

	@Override
	public String getShortAlgorithmName() {
		return "PQRWSR(sw=" + sizeWeight + " cW=" + countWeight + ")";
	}
}
