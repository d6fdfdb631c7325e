/*
 * Reorders a view of the matrix by weighted sums. Each row's sum weights cell j by j + 1, and rows
 * are sorted ascending by it; then columns get the same treatment with weights i + 1. Rounds
 * repeat until neither pass changes the indexes, and the view is returned.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ViewMatrix;

public class TwoDSort extends AbstractMatrixReorderingAlgorithm{
	
	double limit;
	
	public TwoDSort(IReorderableMatrix originalMatrix){
		super(originalMatrix);
	}
	
	public TwoDSort(double limit) {
		this.limit = limit;
	}
	
	public TwoDSort(){
		
	}
	
	@Override
	public IReorderableMatrix sort() {
		IReorderableMatrix matrix = new ViewMatrix(originalMatrix);
		
		int index_min = 0;
		double aux =  0;
		double accumulator = 0;
			
		double[] arrayRow = new double[matrix.getNumberOfRows()];
		double[] arrayColumn = new double[matrix.getNumberOfColumns()];
	
		IReorderableMatrix previousMatrix1;
		IReorderableMatrix previousMatrix2;

		do{
			// Snapshot taken before the row pass and compared with the matrix indexes when the
			// round ends.
			previousMatrix1 = new ViewMatrix(matrix);
			accumulator = 0;
			
			for (int i = 0; i < matrix.getNumberOfRows(); i++) {
				accumulator = 0;
				for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
					// The weighted sum keeps its fractions; e.g. row [0.6, 0.6] gives 0.6 + 1.2 = 1.8.
					accumulator = accumulator + (j+1)*matrix.getValue(i,j);
				}
				arrayRow[i] = accumulator;
			}
			
			// Insertion sort: a row moves left while its left neighbour has a larger sum, and an
			// equal sum stops it, so ties keep their order. E.g. sums 3, 1, 2 become 1, 3, 2 and
			// then 1, 2, 3.
			for (int i = 1; i < arrayRow.length; i++) {
				index_min=i;
				for (int j = i-1; j >= 0; j--) {
					if (arrayRow[index_min]<arrayRow[j]) {
						matrix.permuteRow(index_min,j);
						// keep the sums aligned with the swapped rows
						aux = arrayRow[index_min];
						arrayRow[index_min] = arrayRow[j];
						arrayRow[j] = aux;
						index_min = j;
					}
					else{
						break;
					}
				}
			}
		
			// Snapshot taken between the passes, so a change made by either pass forces another
			// round.
			previousMatrix2 = new ViewMatrix(matrix);
			accumulator=0;
			
			for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
				// Each column starts its own sum, as each row does above.
				accumulator = 0;
				for (int i = 0; i < matrix.getNumberOfRows(); i++) {
					accumulator = accumulator + (i+1)*matrix.getValue(i, j);
				}
				arrayColumn[j] = accumulator;
				accumulator=0;
			}
			
			// Same insertion sort over columns; i = 0 has no left neighbour, so it does nothing.
			for (int i = 0; i < arrayColumn.length; i++) {
				index_min=i;
				for (int j = i-1; j > -1; j--) {
					if (arrayColumn[index_min]<arrayColumn[j]){
						matrix.permuteColumn(index_min,j);
						// keep the sums aligned with the swapped columns
						aux = arrayColumn[index_min];
						arrayColumn[index_min] = arrayColumn[j];
						arrayColumn[j] = aux;
						index_min = j;
					}
					else {
						break;
					}
				}
			}
		} while (!matrix.compareIndexes(previousMatrix1) || !matrix.compareIndexes(previousMatrix2));
		
		return matrix;
	}

	@Override
	public String getAlgorithmName() {
		return "2D Sort";
	}
	
	@Override
	public String getShortAlgorithmName() {
		return "2d";
	}

}
