package br.evdalin.ft.mra.coefficient;

import br.evdalin.ft.mra.IMatrix;

/**
 * Class that implements the Phi Coefficient Class.
 * 
 */
public class Phi extends AbstractBinarySimilarityCoefficients {

	/**
	 * Constructor.
	 */
	public Phi() {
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
		// Values other than exactly 0 or 1 fall through every branch and are not counted.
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
		// Example: a=2, b=1, c=1, d=4 gives (8-1)/sqrt(3*3*5*5) = 0.467. A zero factor yields
		// NaN or Infinity.
		double coef = (a * d - b * c)
				/ Math.sqrt((double) (a + b) * (a + c) * (c + d) * (b + d));
		return coef;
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
		double coef = (a * d - b * c)
				/ Math.sqrt((double) (a + b) * (a + c) * (c + d) * (b + d));
		return coef;
	}

	/**
	 * Return the name of the method.
	 * 
	 * @return the name of the method.
	 */
	@Override
	public String getName() {
		return "Phi Coefficient";
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash is a constant shared by every Phi instance.
		return 37;
	}
}
