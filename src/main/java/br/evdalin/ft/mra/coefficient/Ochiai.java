package br.evdalin.ft.mra.coefficient;

import br.evdalin.ft.mra.IMatrix;

/**
 * Class that implements the Ochiai Coefficient Class.
 * 
 */
public class Ochiai extends AbstractBinarySimilarityCoefficients {

	/**
	 * Constructor
	 */
	public Ochiai() {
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
		// The four counts cover only cells equal to exactly 0 or 1. Other values are skipped, so
		// a+b+c+d can be less than the row count.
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
		// Example: a=2, b=1, c=2 gives 2/sqrt(3*4) = 0.577. If either vector has no 1s, this is
		// 0/0 and the result is NaN.
		return a / Math.sqrt((a + b) * (a + c));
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
		return a / Math.sqrt((a + b) * (a + c));
	}

	/**
	 * Return the name of the method.
	 * 
	 * @return a string with the name of the method.
	 */
	@Override
	public String getName() {
		return "Ochiai Coefficient";
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash is a constant, so it is the same for every Ochiai instance.
		return 31;
	}
}
