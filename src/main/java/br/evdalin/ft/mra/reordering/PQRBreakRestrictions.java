/*
 * Orders rows and columns with PQR trees whose restriction sets are halved when large. Each column
 * yields the set of rows whose value reaches the limit, and each row yields the set of such
 * columns. A set with at least factor times the dimension members is split into two restrictions.
 * sort builds both trees from these sets, parses their pre-order into row and column orders, and
 * applies them to a view; on any exception it returns a ReorderableMatrix of the original instead.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ReorderableMatrix;
import br.evdalin.ft.mra.ViewMatrix;

import pqrtree.PQRTree;

public class PQRBreakRestrictions extends PQRSort {

	/**
	 * Share of the rows or columns at which a restriction set is split in two.
	 */
	private float factor;

	public PQRBreakRestrictions(IReorderableMatrix originalMatrix,
			double limit, float breakRestricitonFactor) {
		super(originalMatrix, limit);
		this.factor = breakRestricitonFactor;
	}

	public PQRBreakRestrictions(int threshold, float breakRestricitonFactor) {
		super(threshold);
		this.factor = breakRestricitonFactor;
	}

	@Override
	public IReorderableMatrix sort() {
		IReorderableMatrix matrix = new ViewMatrix(originalMatrix);
		try {
			int[][] rowRestrictions = extractRowRestrictionsBreak(matrix,
					getLimit());
			int[][] columnRestrictions = extractColumnRestrictionsBreak(matrix,
					getLimit());

			PQRTree pqrRow = new PQRTree(extractRowUniverse(matrix),
					rowRestrictions);
			PQRTree pqrColumn = new PQRTree(extractColumnUniverse(matrix),
					columnRestrictions);

			int[] rowOrder = pqrParser(pqrRow.preOrder());
			int[] columnOrder = pqrParser(pqrColumn.preOrder());

			matrix.reorderRows(rowOrder);
			matrix.reorderColumns(columnOrder);
		} catch (Exception e) {
			System.err.println("The "+getAlgorithmName()+" algorithm failed. Using the original matrix as its result.");
			System.err.println("Exception: "+e.getMessage());
			matrix = new ReorderableMatrix(originalMatrix);
		}
		return matrix;
	}

	private int[][] extractRowRestrictionsBreak(IReorderableMatrix matrix,
			double limit) {
		// Each column adds at most two sets, so twice the column count is enough; slots after the
		// last added set stay null.
		int[][] restrictions = new int[matrix.getNumberOfColumns() * 2][];
		// Reused for every column; only the first k entries belong to the current one, in
		// ascending row order.
		int[] parcialSet = new int[matrix.getNumberOfRows()];
		int k = 0, aux;
		int n = 0, restrictionNumber = 0;
		for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
			// find nvalues higher than limit in colu j
			k = 0;
			for (int i = 0; i < matrix.getNumberOfRows(); i++) {
				if (matrix.getValue(i, j) >= limit) {
					parcialSet[k] = i;
					k++;
				}
			}
			// add restriction to the set
			if (k > 0) {
				// With 10 rows and factor 0.5 the bound is 5.0: k = 7 splits into the first 3 rows
				// and the last 4, while k = 4 stays whole. A factor of 0 or less splits every set,
				// and k = 1 then gives an empty first half.
				if (k >= matrix.getNumberOfRows() * factor) {
					// add first half
					restrictions[restrictionNumber] = new int[(k / 2)]; // divides
																		// the
																		// aray
					for (n = 0; n < k / 2; n++) {
						restrictions[restrictionNumber][n] = parcialSet[n];
					}
					restrictionNumber++;
					// add second half
					restrictions[restrictionNumber] = new int[k - (k / 2)];
					aux = 0;
					for (n = k / 2; n < k; n++) {
						restrictions[restrictionNumber][aux] = parcialSet[n];
						aux++;
					}
					restrictionNumber++;

				} else {
					restrictions[restrictionNumber] = new int[k];
					for (n = 0; n < k; n++) {
						restrictions[restrictionNumber][n] = parcialSet[n];
					}
					restrictionNumber++;
				}
			}
		}
		return restrictions;
	}

	/**
	 * Same split rule per row over column indices, compared against the column count; the array
	 * again allows two sets per row.
	 */
	private int[][] extractColumnRestrictionsBreak(IReorderableMatrix matrix,
			double limit) {
		int[][] restrictions = new int[matrix.getNumberOfRows() * 2][];
		int[] parcialSet = new int[matrix.getNumberOfColumns()];
		int k = 0, aux;
		int n = 0, restrictionNumber = 0;

		for (int i = 0; i < matrix.getNumberOfRows(); i++) {
			// find nvalues higher than limit in row i
			k = 0;
			for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
				if (matrix.getValue(i, j) >= limit) {
					parcialSet[k] = j;
					k++;
				}
			}
			// add restriction to the set
			if (k > 0) {
				if (k >= matrix.getNumberOfColumns() * factor) {
					// divide the array
					// add first half
					restrictions[restrictionNumber] = new int[(k / 2)]; // divides
																		// the
																		// aray
					for (n = 0; n < k / 2; n++) {
						restrictions[restrictionNumber][n] = parcialSet[n];
					}
					restrictionNumber++;
					// add second half
					restrictions[restrictionNumber] = new int[k - (k / 2)];
					aux = 0;
					for (n = k / 2; n < k; n++) {
						restrictions[restrictionNumber][aux] = parcialSet[n];
						aux++;
					}

					restrictionNumber++;

				} else {
					restrictions[restrictionNumber] = new int[k];
					for (n = 0; n < k; n++) {
						restrictions[restrictionNumber][n] = parcialSet[n];
					}
					restrictionNumber++;
				}

			}
		}
		return restrictions;
	}

	@Override
	public String getShortAlgorithmName() {
		return "PQR Break Restrictions";
	}

	@Override
	public String getAlgorithmName() {
		return "PQR-BR";
	}
}
