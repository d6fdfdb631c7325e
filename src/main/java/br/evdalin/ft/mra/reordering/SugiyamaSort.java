/*
 * Reorders a copy of the matrix by alternating barycenter passes. Each row gets the mean 1-based
 * position of its cells at or above limit, and rows are sorted by that mean; then columns get the
 * same treatment. The passes repeat, with no cap, until a full round leaves the indexes unchanged
 * after both the row and the column pass, and the copy is returned.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ReorderableMatrix;

public class SugiyamaSort extends AbstractMatrixReorderingAlgorithm {
	/**
	 * Threshold for a cell to count; a value equal to it counts.
	 */
	private double limit;	
	
	public SugiyamaSort(IReorderableMatrix originalMatrix, double limit){
		super(originalMatrix);
		setLimit(limit);
	}
	
	public SugiyamaSort(double limit) {
		setLimit(limit);
	}
	
	public double getLimit() {
		return limit;
	}

	public void setLimit(double limit) {
		this.limit = limit;
	}

	@Override
	public ReorderableMatrix sort() {		
		ReorderableMatrix matrix = new ReorderableMatrix(originalMatrix);

		float sum = 0;
		float count = 0;

		float[] arrayRow = new float[matrix.getNumberOfRows()];
		float[] arrayColumn = new float[matrix.getNumberOfColumns()];
		ReorderableMatrix previousMatrix1 = new ReorderableMatrix(matrix.getNumberOfRows(), matrix.getNumberOfColumns());
		ReorderableMatrix previousMatrix2 = new ReorderableMatrix(matrix.getNumberOfRows(), matrix.getNumberOfColumns());
		
		do {
			previousMatrix1.copy(matrix);
			sum = 0;
			count = 0;
			for (int i = 0; i < matrix.getNumberOfRows(); i++) {
				sum = 0;
				count = 0;
				for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
					if (matrix.getValue(i, j) >= limit) {
						// E.g. a row whose cells 0 and 2 pass gives (1 + 3) / 2 = 2.0.
						sum = sum + j + 1f;
						count++;
					}
				}
				// A row with no passing cell gets 0, which places it first.
				if (count != 0) {
					arrayRow[i] = sum / count;
				} else {
					arrayRow[i] = 0;
				}
			}

			// Selection sort. The averages are swapped along with the rows, so index i keeps
			// describing row i.
			for (int i = 0; i < arrayRow.length; i++) {
				int index_min = i;
				for (int j = i + 1; j < arrayRow.length; j++) {
					if (arrayRow[j] < arrayRow[index_min]) {
						index_min = j;
					}
				}

				if (index_min != i) {
					float aux = arrayRow[index_min];
					arrayRow[index_min] = arrayRow[i];
					arrayRow[i] = aux;

					matrix.permuteRow(index_min, i);
				}
			}
			// calculate the average of the column
			previousMatrix2.copy(matrix);
			sum = 0;
			count = 0;

			for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
				sum = 0;
				count = 0;
				for (int i = 0; i < matrix.getNumberOfRows(); i++) {

					if (matrix.getValue(i, j) >= limit) {
						sum += i + 1;
						count++;
					}
				}

				if (count != 0) {
					arrayColumn[j] = sum / count;
				} else {
					arrayColumn[j] = 0;
				}
			}

			for (int i = 0; i < arrayColumn.length; i++) {
				int index_min = i;
				for (int j = i + 1; j < arrayColumn.length; j++) {
					if (arrayColumn[j] < arrayColumn[index_min]) {
						index_min = j;
					}
				}

				if (index_min != i) {
					float aux = arrayColumn[index_min];
					arrayColumn[index_min] = arrayColumn[i];
					arrayColumn[i] = aux;
					matrix.permuteColumn(index_min, i);
				}
			}
		} while (!matrix.compareIndexes(previousMatrix1) || !matrix.compareIndexes(previousMatrix2));

		return matrix;
	}

	@Override
	public String getAlgorithmName() {
		return "Sugiyama";
	}
	
	@Override
	public String getShortAlgorithmName() {
		return "Sugi";
	}

}
