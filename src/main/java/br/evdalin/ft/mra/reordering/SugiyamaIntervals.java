/*
 * Runs the parent's barycenter sort separately inside each block of rNodes, swapping only rows and
 * columns that belong to that block. Block members are node ids, converted to current positions on
 * each access. After every swap the ids in the block's own arrays are swapped too, so those arrays
 * end up holding the block's new order. Each block repeats row and column passes until neither
 * pass changes the matrix indexes or 100 passes have run, and the next block then starts on the
 * result.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ReorderableMatrix;

import java.util.List;

public class SugiyamaIntervals extends SugiyamaSort{
	/**
	 * Shared with the caller: sort rewrites the order of each block's node arrays in place.
	 */
	private List<RNodeSquare> rNodes; 
	
	public SugiyamaIntervals(IReorderableMatrix originalMatrix, double limit, List<RNodeSquare> rNodes) {
		super(originalMatrix, limit);
		this.rNodes = rNodes;
	}

	@Override
	public ReorderableMatrix sort() {
		// Works on a copy, so originalMatrix keeps its order.
		ReorderableMatrix matrix = new ReorderableMatrix(originalMatrix);

		float sum = 0;
		float count = 0;

		for (int m = 0; m < rNodes.size(); m++) {
			float[] arrayRow = new float[rNodes.get(m).rowNodes.length];
			float[] arrayColumn = new float[rNodes.get(m).columnNodes.length];
			
			ReorderableMatrix previousMatrix1 = new ReorderableMatrix(matrix.getNumberOfRows(), matrix.getNumberOfColumns());
			ReorderableMatrix previousMatrix2 = new ReorderableMatrix(matrix.getNumberOfRows(), matrix.getNumberOfColumns());
			int counter = 0;
			
			do {
				previousMatrix1.copy(matrix);
				sum = 0;
				count = 0;
				for (int i = 0; i < rNodes.get(m).getRowNodes().length; i++) {
					sum = 0;
					count = 0;
					for (int j = 0; j < rNodes.get(m).getColumnNodes().length; j++) {
						try {
							// Node ids are converted to their current positions, so the averages
							// follow rows and columns after earlier swaps.
							if (matrix.getValue(matrix.positionOnRowIndex(rNodes.get(m).rowNodes[i]), matrix.positionOnColumnIndex(rNodes.get(m).getColumnNodes()[j])) >= getLimit()) {
								// Weights are places within the block, not in the matrix: hits at
								// block columns 0 and 2 give (1 + 3) / 2 = 2.0.
								sum = sum + j + 1f;
								count++;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// A row with no cell at or above the limit gets 0 and sorts ahead of every row
					// that has a hit.
					if (count != 0) {
						arrayRow[i] = sum / count;
					} else {
						arrayRow[i] = 0;
					}
				}
	
				// Selection sort, ascending. The matrix swap is done by the current positions of
				// the two rows.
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
	
						try {
							matrix.permuteRow(matrix.positionOnRowIndex(rNodes.get(m).getRowNodes()[index_min]),matrix.positionOnRowIndex(rNodes.get(m).getRowNodes()[i]));
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The node ids follow their averages, so index i keeps naming the row
						// that its value belongs to.
						int auxNode = rNodes.get(m).getRowNodes()[index_min];
						rNodes.get(m).getRowNodes()[index_min] = rNodes.get(m).getRowNodes()[i];
						rNodes.get(m).getRowNodes()[i] = auxNode;
					}
				}
				// calculate the average of the column
				previousMatrix2.copy(matrix);
				sum = 0;
				count = 0;
	
				// Same steps for columns, now weighting each hit by its row's place in the block
				// as just reordered.
				for (int j = 0; j < rNodes.get(m).getColumnNodes().length; j++) {
					sum = 0;
					count = 0;
					for (int i = 0; i < rNodes.get(m).getRowNodes().length; i++) {
	
						try {
							if (matrix.getValue(matrix.positionOnRowIndex(rNodes.get(m).getRowNodes()[i]), matrix.positionOnColumnIndex(rNodes.get(m).getColumnNodes()[j])) >= getLimit()) {
								sum = sum + i + 1f;
								count++;
							}
						} catch (Exception e) {
							e.printStackTrace();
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
						try {
							matrix.permuteColumn(matrix.positionOnColumnIndex(rNodes.get(m).getColumnNodes()[index_min]),matrix.positionOnColumnIndex(rNodes.get(m).getColumnNodes()[i]));
						} catch (Exception e) {
							e.printStackTrace();
						}
						int auxNode = rNodes.get(m).getColumnNodes()[index_min];
						rNodes.get(m).getColumnNodes()[index_min] = rNodes.get(m).getColumnNodes()[i];
						rNodes.get(m).getColumnNodes()[i] = auxNode;
					}
				}
				// The pass cap ends a block that keeps changing, for instance one that cycles
				// between two orders.
				counter++;
			} while (!(matrix.compareIndexes(previousMatrix1) && matrix.compareIndexes(previousMatrix2)) && counter < 100);
		}

		return matrix;
	}

}
