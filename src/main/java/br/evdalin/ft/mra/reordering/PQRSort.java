package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ViewMatrix;

import java.util.StringTokenizer;

import pqrtree.PQRTree;

/**
 * Reorders rows and columns independently: each line's cells at or above the limit form one
 * restriction set, and the preorder of a PQRTree built from those sets gives the new order.
 */
public class PQRSort extends AbstractMatrixReorderingAlgorithm {
	private double limit;

	public PQRSort() {
		super();
	}

	public PQRSort(IReorderableMatrix originalMatrix, double limit) {
		super(originalMatrix);
		setLimit(limit);
	}

	public PQRSort(double limit) {
		super();
		setLimit(limit);
	}

	/**
	 * Returns the minimum value for which a matrix cell is considered as <code>true</code>.
	 * @return
	 */
	public double getLimit() {
		return limit;
	}

	public void setLimit(double limit) {
		this.limit = limit;
	}

	/**
	 * Extracts the column indexes from the original matrix (e.g. indexes like '-34, 456, etc).
	 * @param matrix
	 * @return
	 */
	protected static Object[] extractColumnUniverse(IReorderableMatrix matrix) {
		Object[] columnUniverse = new Object[matrix.getNumberOfColumns()];
		for (int i = 0; i < matrix.getNumberOfColumns(); i++) {
			columnUniverse[i] = matrix.getColumnIndex(i);
		}
		return columnUniverse;
	}
	
	/**
	 * Extracts the row indexes from the original matrix (e.g. indexes like '-34, 456, etc).
	 * @param matrix
	 * @return
	 */
	protected static Object[] extractRowUniverse(IReorderableMatrix matrix) {
		Object[] rowUniverse = new Object[matrix.getNumberOfRows()];
		for (int i = 0; i < matrix.getNumberOfRows(); i++) {
			rowUniverse[i] = matrix.getRowIndex(i);
		}
		return rowUniverse;
	}

	/**
	 * Returns a <code>int[][]</code> with all information needed to build a Column PQRTree.
	 * @param matrix
	 * @param limit
	 * @return
	 */
	protected static int[][] extractColumnRestrictions(IReorderableMatrix matrix, double limit) {
		// Sized for the worst case of one restriction per row; unused trailing slots stay null.
		int[][] restrictions = new int[matrix.getNumberOfRows()][];
		// Reused for every row; only its first k entries are valid for the current row.
		int[] parcialSet = new int[matrix.getNumberOfColumns()];
		int k = 0;
		int n = 0;
		int restrictionNumber = 0;
		for (int i = 0; i < matrix.getNumberOfRows(); i++) {
			k = 0;
			for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
				// Cells equal to the limit count as members, so the comparison is inclusive.
				if (matrix.getValue(i,j) >= limit) {
					// j is a member of the restriction
					parcialSet[k] = j;					
					k++;
				}
			}
			// Rows with no cell at or above the limit add no restriction, and the kept
			// restrictions are packed at the front, so the array ends in nulls when some rows are
			// empty.
			if (k > 0) {
				// the restriction should contain only members with constraints,
				//  so we have to discover how many really are and put them in the 'real' set
				restrictions[restrictionNumber] = new int[k];
				for (n = 0; n < k; n++) {
					restrictions[restrictionNumber][n] = parcialSet[n];
				}
				restrictionNumber++;
			}
		}
		return restrictions;
	}
	
	/**
	 * Returns a <code>int[][]</code> with all information needed to build a Row PQRTree.
	 * @param matrix
	 * @param limit
	 * @return
	 */
	protected static int[][] extractRowRestrictions(IReorderableMatrix matrix, double limit) {
		// Mirror of the column case: one restriction per column, listing the row positions at or
		// above the limit.
		int[][] restrictions = new int[matrix.getNumberOfColumns()][];
		int[] parcialSet = new int[matrix.getNumberOfRows()];
		int k = 0;
		int n = 0;
		int restrictionNumber = 0;
		for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
			k = 0;
			for (int i = 0; i < matrix.getNumberOfRows(); i++) {
				if (matrix.getValue(i,j) >= limit) {
					// i is a member of the restriction
					parcialSet[k] = i;					
					k++;
				}
			}
			if (k > 0) {
				// the restriction should contain only members with constraints,
				//  so we have to discover how many really are and put them in the 'real' set
				restrictions[restrictionNumber] = new int[k];
				for (n = 0; n < k; n++) {
					restrictions[restrictionNumber][n] = parcialSet[n];
				}
				restrictionNumber++;
			}
		}
		return restrictions;
	}
	
	/**
	 * Returns a <code>int[]</code> with information about the order of columns or rows returned
	 *  by the PQRTree algoritm.
	 * @param preOrder String received from PQRTree.preOrder()
	 * @return
	 */
	protected static int[] pqrParser(String preOrder) {
		int i = 0;
		String newString = "";
		// Drops the parentheses and the node letters P, Q and R, leaving only the numbers and the
		// spaces between them.
		StringTokenizer st = new StringTokenizer(preOrder, "()PQR", false);

		while (st.hasMoreTokens()) {
			newString += st.nextToken();
		}
		// String is immutable, so this trim has no effect on newString.
		newString.trim();

		// The first piece of the split is skipped, so the code relies on the text after stripping
		// starting with a single space.
		String[] temp = newString.split(" ");
		// Zero-length input here makes temp.length - 1 negative and throws, which sort then
		// catches.
		int[] sequence = new int[temp.length - 1];
		for (i = 0; i < temp.length - 1; i++)
			sequence[i] = Integer.parseInt(temp[i + 1]);

		return sequence;
	}

	public IReorderableMatrix sort() {
		// Works on a view, so a failed reorder leaves the caller's matrix untouched.
		IReorderableMatrix matrix = new ViewMatrix(originalMatrix);
		try {
			int[][] rowRestrictions = extractRowRestrictions(matrix, limit);
			int[][] columnRestrictions = extractColumnRestrictions(matrix, limit);

			PQRTree pqrRow = new PQRTree(extractRowUniverse(matrix), rowRestrictions);
			PQRTree pqrColumn = new PQRTree(extractColumnUniverse(matrix), columnRestrictions);
			int[] rowOrder = pqrParser(pqrRow.preOrder());
			int[] columnOrder = pqrParser(pqrColumn.preOrder());

			matrix.reorderRows(rowOrder);
			matrix.reorderColumns(columnOrder);
		} catch (Exception e) {
			System.err.println("The " + getAlgorithmName() + " algorithm failed. Using the original matrix as its result.");
			System.err.println("Exception: " + e.getMessage());
			// return a view of the original matrix
			matrix = new ViewMatrix(originalMatrix);
		}
		return matrix;
	}
	
	@Override
	public String getAlgorithmName() {
		return "PQR Sort";
	}

	@Override
	public String getShortAlgorithmName() {
		return "PQR";
	}
}
