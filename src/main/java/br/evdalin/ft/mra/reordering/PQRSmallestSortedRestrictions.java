/*
 * Orders rows and columns with PQR trees built incrementally from restriction sets sorted by size.
 * sort takes the row and column sets from the inherited two-argument helpers and sorts each list
 * with orderRestrictions. It adds the sets that pass the factor bound one at a time to a tree that
 * starts from the universe alone. Both trees' pre-order text is parsed into orders for a view; any
 * exception yields a ReorderableMatrix of the original instead.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ReorderableMatrix;
import br.evdalin.ft.mra.ViewMatrix;

import pqrtree.PQRTree;

/**
 * Adds the restrictions one by one, largest first, into PQR trees that start empty. Any set whose
 * size is not below factor times its own dimension is skipped.
 */
public class PQRSmallestSortedRestrictions extends PQRSort {

	float sizeWeight = 1;
	float countWeight=1;
	/**
	 * Stays 0 unless the four-argument constructor or setFactor sets it; at 0 the bound length <
	 * dimension * 0 never holds, so no set is added.
	 */
	float factor;

	public PQRSmallestSortedRestrictions(IReorderableMatrix originalMatrix,
			int limit) {
		super(originalMatrix, limit);
	}

	public PQRSmallestSortedRestrictions(IReorderableMatrix originalMatrix,
			int limit, float sizeWeight, float countWeight) {
		super(originalMatrix, limit);
		setSizeWeight(sizeWeight);
		setCountWeight(countWeight);
	}

	public PQRSmallestSortedRestrictions(int limit) {
		super(limit);
	}

	public PQRSmallestSortedRestrictions(int limit, float sizeWeight,
			float countWeight, float factor) {
		super(limit);
		setSizeWeight(sizeWeight);
		setCountWeight(countWeight);
		setFactor(factor);
	}

	@Override
	public IReorderableMatrix sort() {
		IReorderableMatrix matrix = new ViewMatrix(originalMatrix);
		try {
			int[][] rowRestrictions = extractRowRestrictions(matrix,
					getLimit());
			int[][] columnRestrictions = extractColumnRestrictions(matrix,
					getLimit());
			
			// addSet is called in the sorted order, so larger sets reach the tree before smaller
			// ones.
			PQRTree pqrRow = new PQRTree(extractRowUniverse(matrix));
			int[][] sortedRowRestrictions = orderRestrictions(rowRestrictions,
					this.sizeWeight, this.countWeight);
			int i;
			for (i = 0; i < sortedRowRestrictions.length; i++) {
				// Row restrictions hold row indices, so the bound is a share of the rows, as the
				// column loop below takes a share of the columns.
				if(sortedRowRestrictions[i].length < originalMatrix.getNumberOfRows()*factor){
					pqrRow.addSet(sortedRowRestrictions[i]);
				}
			}

			PQRTree pqrColumn = new PQRTree(extractColumnUniverse(matrix));
			int[][] sortedColumnRestrictions = orderRestrictions(
					columnRestrictions, this.sizeWeight, this.countWeight);
			for (i = 0; i < sortedColumnRestrictions.length; i++) {
				if(sortedColumnRestrictions[i].length < originalMatrix.getNumberOfColumns()*factor){
					pqrColumn.addSet(sortedColumnRestrictions[i]);
				}
			}

			int[] rowOrder = pqrParser(pqrRow.preOrder());
			int[] columnOrder = pqrParser(pqrColumn.preOrder());

			matrix.reorderRows(rowOrder);
			matrix.reorderColumns(columnOrder);
		} catch (Exception e) {
			System.err
					.println("The "+getAlgorithmName()+" algorithm failed. Using the original matrix as its result.");
			System.err.println("Exception: "+e.getMessage());
			matrix = new ReorderableMatrix(originalMatrix);
		}
		return matrix;
	}

	/**
	 * Returns a new array of the non-null sets ordered by length, largest first; the input array
	 * keeps its own order.
	 */
	protected static int[][] orderRestrictions(int[][] restrictionsOriginal,
			float sizeWeight, float countWeight) {

		int restrictionNumber = 0;
		int i;
		for (i = 0; i < restrictionsOriginal.length; i++) {
			if (restrictionsOriginal[i] != null) {
				restrictionNumber++;
			}
		}
		// Each set is copied to its own index, so this relies on the non-null entries forming a
		// prefix of the input.
		int[][] restrictions = new int[restrictionNumber][];
		for (i = 0; i < restrictionsOriginal.length; i++) {
			if (restrictionsOriginal[i] != null) {
				restrictions[i] = restrictionsOriginal[i];
			}
		}

		int[] restrictionSize = new int[restrictions.length];
		// order set by size
		// create array with restriction size

		for (i = 0; i < restrictions.length; i++) {
			restrictionSize[i] = restrictions[i].length;
		}
		// selection sort, largest first
		int auxArray[];
		int aux, indexMin, j;
		// Selection sort on sizes, swapping the sets alongside: sizes [2, 5, 3] become [5, 2, 3]
		// after i = 0 and [5, 3, 2] after i = 1. Strict > keeps the first of equal sizes as the
		// pick, but swaps can still reorder equal sets.
		for (i = 0; i < restrictionSize.length; i++) {
			// Find the max element in the unsorted array
			indexMin = i;
			for (j = (i + 1); j < restrictionSize.length; j++) {
				if (restrictionSize[j] > restrictionSize[indexMin]) {
					indexMin = j;
				}
			}
			if (indexMin != i) {
				// swap max with actual element
				aux = restrictionSize[indexMin];
				restrictionSize[indexMin] = restrictionSize[i];
				restrictionSize[i] = aux;

				auxArray = restrictions[indexMin];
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

	public float getFactor() {
		return factor;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}

	public float getSizeWeight() {
		return sizeWeight;
	}

	public void setSizeWeight(float sizeWeight) {
		this.sizeWeight = sizeWeight;
	}

	@Override
	public String getAlgorithmName() {
		// All three parameters appear in the name, so differently tuned instances are told apart.
		return "PQR Smallest Sorted("+this.sizeWeight+";"+this.countWeight+";"+this.factor+")";
	}

	@Override
	public String getShortAlgorithmName() {
		return "PQR-SS";
	}
}
