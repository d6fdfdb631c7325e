package br.evdalin.ft.mra.coefficient;

import br.evdalin.ft.mra.IMatrix;

/**
 * Class that implements the Mozley Margalef Coefficient Class.
 * 
 */
public class MozleyMargalef extends AbstractBinarySimilarityCoefficients {
	/**
	 * Constructor
	 */
	public MozleyMargalef() {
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
		// a counts positions where both are 1, b where only the first is 1, c where only the
		// second is 1, d where both are 0. Any other value matches no branch and is left out of
		// every count.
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
		// Example: a=2, b=1, c=1, d=4 gives 2*8/(3*3) = 1.78. The products are int arithmetic
		// before the cast, and a zero denominator yields NaN or Infinity, not an exception.
		return (double) (a * (a + b + c + d)) / ((a + b) * (a + c));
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
		return (double) (a * (a + b + c + d)) / ((a + b) * (a + c));
	}

	/**
	 * Return the name of the method.
	 * 
	 * @return a string with the name of the method.
	 * 
	 */
	@Override
	public String getName() {
		return "Mozley Margalef coefficient";
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Every instance returns the same fixed hash, so all MozleyMargalef objects hash alike.
		return 29;
	}
}
