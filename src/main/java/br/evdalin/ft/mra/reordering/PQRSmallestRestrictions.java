/*
 * Orders rows and columns with PQR trees built only from small restriction sets. For each column
 * the rows reaching the limit form a set, and for each row the columns reaching it form a set. A
 * set is kept only if it is non-empty and smaller than restritionsSize times the dimension. sort
 * parses both trees' pre-order into orders for a view, or returns a ReorderableMatrix of the
 * original after any exception.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ReorderableMatrix;
import br.evdalin.ft.mra.ViewMatrix;

import pqrtree.PQRTree;

public class PQRSmallestRestrictions extends PQRSort{

	/**
	 * Fraction of the dimension a restriction set must stay below to be kept.
	 */
	private float restritionsSize;
	
	public PQRSmallestRestrictions(IReorderableMatrix originalMatrix, double limit, float restrictionsSize) {
		super(originalMatrix, limit);
		setRestritionsSize(restrictionsSize);
	}
	
	public PQRSmallestRestrictions(int limit, float restritionsSize) {
		super(limit);
		this.restritionsSize = restritionsSize;
	}

	@Override
	public IReorderableMatrix sort() {
		IReorderableMatrix matrix = new ViewMatrix(originalMatrix);
		try {
			int[][] rowRestrictions = extractRowRestrictions(matrix, super.getLimit(), restritionsSize);
			int[][] columnRestrictions = extractColumnRestrictions(matrix, super.getLimit(), restritionsSize);

			PQRTree pqrRow = new PQRTree(extractRowUniverse(matrix),rowRestrictions);
			PQRTree pqrColumn = new PQRTree(extractColumnUniverse(matrix),columnRestrictions);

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

	protected static int[][] extractColumnRestrictions(IReorderableMatrix matrix,
			double limit, float restritionSize) {
		
		// One slot per row; kept sets fill from index 0, and the slots after them stay null.
		int[][] restrictions = new int[matrix.getNumberOfRows()][];
		int[] parcialSet = new int[matrix.getNumberOfColumns()];
		int k = 0;
		int n = 0, restrictionNumber =0;
		
		for (int i = 0; i < matrix.getNumberOfRows(); i++) {
			//find nvalues higher than limit in row i
			k = 0;
			for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
				if (matrix.getValue(i, j) >= limit) {
					parcialSet[k] = j;
					k++;
				}
			}
			//only add restriction if it has less than % of the row in its set
			if( k > 0 && k < restritionSize*matrix.getNumberOfColumns()  ){
				restrictions[restrictionNumber] = new int[k];
				for (n = 0; n < k; n++) {
					restrictions[restrictionNumber][n] = parcialSet[n];
				}
				restrictionNumber ++;
			}
		}
		return restrictions;
	}

	protected static int[][] extractRowRestrictions(IReorderableMatrix matrix,
			double limit, float restritionSize) {
		// Mirror of the column version: one slot per column, each kept set holding the ascending
		// row indices that reach the limit.
		int[][] restrictions = new int[matrix.getNumberOfColumns()][];
		int[] parcialSet = new int[matrix.getNumberOfRows()];
		int k = 0;
		int n = 0;
		int restrictionNumber = 0;
		
		for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
			//find nvalues higher than limit in colu j
			k = 0;
			for (int i = 0; i < matrix.getNumberOfRows(); i++) {
				if (matrix.getValue(i, j) >= limit) {
					parcialSet[k] = i;
					k++;
				}
			}
			//add restriction to the set
			//only add restriction if it has less than % of the column in its set
			if (k > 0 && k < restritionSize*matrix.getNumberOfRows()) {
				restrictions[restrictionNumber] = new int[k];
				for (n = 0; n < k; n++) {
					restrictions[restrictionNumber][n] = parcialSet[n];
					
				}
				restrictionNumber ++;
			}
		}
		return restrictions;
	}

	public float getRestritionsSize() {
		return restritionsSize;
	}

	public void setRestritionsSize(float restritionsSize) {
		this.restritionsSize = restritionsSize;
	}

	@Override
	public String getAlgorithmName() {
		// The name carries restritionsSize, so instances with different sizes get distinct names.
		return "PQR Smallest Restrictions ("+restritionsSize+")";
	}

	@Override
	public String getShortAlgorithmName() {
		return "PQR-SR";
	}
}
