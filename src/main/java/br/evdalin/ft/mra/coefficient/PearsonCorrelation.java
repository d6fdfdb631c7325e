package br.evdalin.ft.mra.coefficient;

import br.evdalin.ft.mra.IMatrix;

/**
 * Class that implements the Pearson correlation as a similarity coefficient.
 * 
 */
public class PearsonCorrelation extends AbstractDataSimilarityCoefficients {
	/**
	 * Constructor
	 * 
	 */
	public PearsonCorrelation() {
	}

	/**
	 * Calculate the Pearson Correlation of two rows.
	 * 
	 * @param m
	 *            the matrix.
	 * @param rowIndex1
	 *            the first row.
	 * @param rowIndex2
	 *            the second row.
	 * @return the Pearson Correlation.
	 */
	@Override
	public double compareRows(IMatrix m, int rowIndex1, int rowIndex2) {
		// Means are taken over all columns, including non-binary values, so this works on any
		// numeric data.
		double averageIndex1 = 0;
		double averageIndex2 = 0;
		double sumIndex1 = 0;
		double sumIndex2 = 0;

		for (int i = 0; i < m.getNumberOfColumns(); i++) {
			sumIndex1 += m.getValue(rowIndex1, i);
		}
		// An empty matrix (zero columns) makes the mean 0/0 = NaN, and the result is NaN too.
		averageIndex1 = sumIndex1 / m.getNumberOfColumns();

		for (int i = 0; i < m.getNumberOfColumns(); i++) {
			sumIndex2 += m.getValue(rowIndex2, i);
		}
		averageIndex2 = sumIndex2 / m.getNumberOfColumns();

		double sum1 = 0;
		double sum2 = 0;
		double sum3 = 0;
		// sum1 is the co-deviation; sum2 and sum3 are the squared deviations of each row.
		for (int i = 0; i < m.getNumberOfColumns(); i++) {
			sum1 += (m.getValue(rowIndex1, i) - averageIndex1)
					* (m.getValue(rowIndex2, i) - averageIndex2);

			sum2 += Math.pow((m.getValue(rowIndex1, i) - averageIndex1), 2);
			sum3 += Math.pow((m.getValue(rowIndex2, i) - averageIndex2), 2);

		}
		// Example: rows (1,2,3) and (2,4,6) give 4/(sqrt(2)*sqrt(8)) = 1.0. A constant row makes
		// its deviation sum 0 and the result NaN.
		return sum1 / (Math.sqrt(sum2) * Math.sqrt(sum3));
	}

	/**
	 * Calculate the Pearson Correlation of two columns.
	 * 
	 * @param m
	 *            the matrix.
	 * @param columnIndex1
	 *            the first column.
	 * @param columnIndex2
	 *            the second column.
	 * @return the Pearson Correlation.
	 */
	@Override
	public double compareColumns(IMatrix m, int columnIndex1, int columnIndex2) {
		// Same as compareRows but over rows; zero rows make the means, and the result, NaN.
		double averageIndex1 = 0;
		double averageIndex2 = 0;
		double sumIndex1 = 0;
		double sumIndex2 = 0;

		for (int i = 0; i < m.getNumberOfRows(); i++) {
			sumIndex1 += m.getValue(i, columnIndex1);
		}
		averageIndex1 = sumIndex1 / m.getNumberOfRows();

		for (int i = 0; i < m.getNumberOfRows(); i++) {
			sumIndex2 += m.getValue(i, columnIndex2);
		}
		averageIndex2 = sumIndex2 / m.getNumberOfRows();

		double sum1 = 0;
		double sum2 = 0;
		double sum3 = 0;
		for (int i = 0; i < m.getNumberOfRows(); i++) {
			sum1 += (m.getValue(i, columnIndex1) - averageIndex1)
					* (m.getValue(i, columnIndex2) - averageIndex2);

			sum2 += Math.pow((m.getValue(i, columnIndex1) - averageIndex1), 2);
			sum3 += Math.pow((m.getValue(i, columnIndex2) - averageIndex2), 2);

		}
		// The result lies in [-1, 1]. Example: columns (1,2,3) and (3,2,1) give -1.0.
		return sum1 / (Math.sqrt(sum2) * Math.sqrt(sum3));
	}

	/**
	 * Returns the name of the algorithm
	 * 
	 * @return the name of the algorithm
	 */
	@Override
	public String getName() {
		return "Pearson Correlation";
	}

}
