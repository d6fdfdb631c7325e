package br.evdalin.ft.mra.coefficient;

import br.evdalin.ft.mra.IMatrix;

/**
 * Class that implements the Simpson Coefficient Class.
 * 
 */
public class Simpson extends AbstractBinarySimilarityCoefficients {

	/**
	 * Constructor
	 */
	public Simpson() {
	}

	/**
	 * Compare two columns.
	 * 
	 * @param m
	 *            - the matrix with the data.
	 * @param columnIndex1
	 *            - the first column index.
	 * @param columnIndex2
	 *            - the second column index.
	 * @return the similarity coefficient value between the two columns.
	 */
	@Override
	public double compareColumns(IMatrix m, int columnIndex1, int columnIndex2) {
		// Only exact 0/1 pairs are counted; d is tallied but not used below.
		int a = 0;
		int b = 0;
		int c = 0;
		int d = 0;

		for (int i = 0; i < m.getNumberOfRows(); i++) {
			double v1 = m.getValue(i, columnIndex1);
			double v2 = m.getValue(i, columnIndex2);

			if (v1 == 1 && v2 == 1) {
				a++;
			} else if (v1 == 1 && v2 == 0) {
				b++;
			} else if (v1 == 0 && v2 == 1) {
				c++;
			} else if (v1 == 0 && v2 == 0) {
				d++;
			}
		}
		// The smaller marginal is the denominator, so a vector whose 1s are a subset of the
		// other's scores 1. Example: a=2, b=0, c=3 gives 2/2 = 1.0. A vector with no 1s gives NaN.
		return (double) a / Math.min(a + b, a + c);
	}

	/**
	 * Compare two rows.
	 * 
	 * @param m
	 *            - the matrix with the data.
	 * @param rowIndex1
	 *            - the first row index.
	 * @param rowIndex2
	 *            - the second row index.
	 * @return the similarity coefficient value between the two rows.
	 */
	@Override
	public double compareRows(IMatrix m, int rowIndex1, int rowIndex2) {
		int a = 0;
		int b = 0;
		int c = 0;
		int d = 0;

		for (int i = 0; i < m.getNumberOfColumns(); i++) {
			double v1 = m.getValue(rowIndex1, i);
			double v2 = m.getValue(rowIndex2, i);

			if (v1 == 1 && v2 == 1) {
				a++;
			} else if (v1 == 1 && v2 == 0) {
				b++;
			} else if (v1 == 0 && v2 == 1) {
				c++;
			} else if (v1 == 0 && v2 == 0) {
				d++;
			}
		}
		// Example: a=1, b=2, c=1 gives 1/min(3,2) = 0.5.
		return (double) a / Math.min(a + b, a + c);
	}

	/**
	 * Return the name of the method.
	 * 
	 * @return a string with the name of the method.
	 * 
	 */
	@Override
	public String getName() {
		return "Simpson Coefficient";
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash is a constant shared by every Simpson instance.
		return 47;
	}
}
