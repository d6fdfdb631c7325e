/*
 * Reorders rows and columns in two phases. Phase 1 runs twice: it scores each row by a
 * column-weighted sum and each column by a row-weighted sum, then sorts both in ascending order.
 * Phase 2 takes rows and columns in their phase-1 order and places each one at one of two growing
 * ends of a ring, next to whichever end element is nearer in Euclidean distance. Each phase works
 * on a ViewMatrix of the previous result, and phase 2's view is returned.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ReorderableMatrix;
import br.evdalin.ft.mra.SimilarityMatrix;
import br.evdalin.ft.mra.ViewMatrix;
import br.evdalin.ft.mra.coefficient.EuclideanDistance;
import br.evdalin.ft.mra.coefficient.ICoefficient;

public class CircumplexSort extends AbstractMatrixReorderingAlgorithm {

	public CircumplexSort(ReorderableMatrix originalMatrix) {
		super(originalMatrix);
	}

	public CircumplexSort() {

	}

	@Override
	public IReorderableMatrix sort() {

		int number_of_iterations = 2;

		System.out.println("Circumplex Sort");
		IReorderableMatrix m1 = new ViewMatrix(originalMatrix);
		for (int i = 0; i < number_of_iterations; i++) {

			m1 = runPhase1(m1);
		}

		IReorderableMatrix m2 = runPhase2(m1);

		return m2;

	}

	/**
	 * Rows are ranked and sorted on one view and columns on a second view, both built from m.
	 * Their orders are then copied to m, columns first and rows second, and m itself is returned.
	 */
	private IReorderableMatrix runPhase1(IReorderableMatrix m) {
		double[] arrayRow = new double[m.getNumberOfRows()];
		double[] arrayColumn = new double[m.getNumberOfColumns()];
		IReorderableMatrix matrix = new ViewMatrix(m);
		for (int i = 0; i < matrix.getNumberOfRows(); i++) {
			double accumulator = 0;
			for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
				// Weighting by column position plus one makes values further right count more; the
				// values 1, 0, 2 give 1*1 + 0*2 + 2*3 = 7.
				accumulator = accumulator + (j + 1) * matrix.getValue(i, j);
			}
			arrayRow[i] = accumulator;
		}

		// Insertion sort by adjacent swaps: a row moves left while its score is smaller than its
		// neighbour's. The view and the score array are permuted together so they stay aligned,
		// and equal scores never swap, so ties keep their order.
		for (int i = 1; i < arrayRow.length; i++) {
			int index_min = i;
			for (int j = i - 1; j >= 0 && arrayRow[index_min] < arrayRow[j]; j--) {
				matrix.permuteRow(index_min, j);
				double temp = arrayRow[index_min];
				arrayRow[index_min] = arrayRow[j];
				arrayRow[j] = temp;
				index_min = j;

			}
		}

		IReorderableMatrix matrix2 = new ViewMatrix(m);
		double accumulator = 0;
		for (int j = 0; j < matrix2.getNumberOfColumns(); j++) {
			// Each column starts its own sum, as each row does above.
			accumulator = 0;
			for (int i = 0; i < matrix2.getNumberOfRows(); i++) {
				accumulator = accumulator + (i + 1) * matrix2.getValue(i, j);
			}
			arrayColumn[j] = accumulator;
			accumulator = 0;
		}

		// Starting at 0 only adds an empty first pass; otherwise the column sort matches the row
		// sort.
		for (int i = 0; i < arrayColumn.length; i++) {
			int index_min = i;
			for (int j = i - 1; j >= 0 && arrayColumn[index_min] < arrayColumn[j]; j--) {
				matrix2.permuteColumn(index_min, j);
				double temp = arrayColumn[index_min];
				arrayColumn[index_min] = arrayColumn[j];
				arrayColumn[j] = temp;
				index_min = j;

			}
		}

		m.reorderColumns(matrix2.getColumnOrder());

		m.reorderRows(matrix.getRowOrder());

		return m;
	}

	/**
	 * Each ring end keeps its array slot and the m1 position placed there last: top1index grows
	 * rightward, and top2index shrinks leftward, wrapping to the last slot.
	 */
	private IReorderableMatrix runPhase2(IReorderableMatrix m) {

		System.out.println("Circumplex Sort - Phase 2");
		IReorderableMatrix m1 = new ViewMatrix(m);
		ICoefficient coef = new EuclideanDistance();

		int[] newRowOrder = new int[m1.getNumberOfRows()];
		// Seeding slots 0 and 1 needs at least two rows, and the column seeding below needs two
		// columns.
		newRowOrder[0] = m1.getRowIndex(0);
		newRowOrder[1] = m1.getRowIndex(1);
		int top1index = 1;
		int top2index = 0;
		int top1Row = 1;
		int top2Row = 0;

		SimilarityMatrix simRows = new SimilarityMatrix(m1, SimilarityMatrix.ROW_SIMILARITY_MATRIX, coef, true);

		for (int currentRow = 2; currentRow < newRowOrder.length; currentRow++) {

			// A row goes to the right end only when it is strictly nearer that end's last row;
			// ties go left. With 5 rows, if row 2 is nearer row 1 it takes slot 2; if row 3 is
			// then nearer row 0, top2index wraps from -1 to slot 4. Rows 2 to n-1 fill exactly the
			// free slots, so the ends meet without overwriting.
			if (Math.abs(simRows.getValue(currentRow, top1Row)) < Math
					.abs(simRows.getValue(currentRow, top2Row))) {
				top1index++;
				if (top1index == m1.getNumberOfRows()) {
					top1index = 0;
				}
				newRowOrder[top1index] = m1.getRowIndex(currentRow);

				top1Row = currentRow;

			} else {
				top2index--;
				if (top2index < 0) {
					top2index = m1.getNumberOfRows() - 1;
				}
				newRowOrder[top2index] = m1.getRowIndex(currentRow);

				top2Row = currentRow;
			}
		}

		int[] newColumnOrder = new int[m1.getNumberOfColumns()];
		newColumnOrder[0] = m1.getColumnIndex(0);
		newColumnOrder[1] = m1.getColumnIndex(1);
		top1index = 1;
		top2index = 0;
		int top1Column = 1;
		int top2Column = 0;

		SimilarityMatrix simCols = new SimilarityMatrix(m1, SimilarityMatrix.COLUMN_SIMILARITY_MATRIX, coef, true);

		// Columns use the same two-ended scheme with the column distance matrix.
		for (int currentColumn = 2; currentColumn < newColumnOrder.length; currentColumn++) {

			if (Math.abs(simCols.getValue(currentColumn, top1Column)) < Math
					.abs(simCols.getValue(currentColumn, top2Column))) {
				top1index++;
				if (top1index == m1.getNumberOfColumns()) {
					top1index = 0;
				}
				newColumnOrder[top1index] = m1.getColumnIndex(currentColumn);

				top1Column = currentColumn;

			} else {
				top2index--;
				if (top2index < 0) {
					top2index = m1.getNumberOfColumns() - 1;
				}
				newColumnOrder[top2index] = m1.getColumnIndex(currentColumn);

				top2Column = currentColumn;
			}
		}

		// The orders hold underlying indexes from getRowIndex and getColumnIndex, and they are
		// applied to the view m1, which is returned.
		m1.reorderRows(newRowOrder);
		m1.reorderColumns(newColumnOrder);

		return m1;
	}

	@Override
	public String getAlgorithmName() {
		return "Circumplex Sort";
	}

	@Override
	public String getShortAlgorithmName() {
		return "Circ.Sort";
	}

}
