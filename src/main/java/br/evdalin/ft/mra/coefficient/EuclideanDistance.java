package br.evdalin.ft.mra.coefficient;

import br.evdalin.ft.mra.IMatrix;

/**
 * A distance rather than a similarity: 0 for identical vectors and larger for vectors further
 * apart.
 */
public class EuclideanDistance extends AbstractDataSimilarityCoefficients {
	
	/**
	 * Computes euclidean distance between two columns.
	 * @return the euclidean distance between two columns.
	 * @param matrix matrix that contains rows en columns.
	 * @param columnIndex1	Column one.
	 * @param columnIndex2	Column two.
	 */
	@Override
	public double compareColumns(IMatrix matrix, int columnIndex1, int columnIndex2) {
		double sum=0;
		for(int j=0;j<matrix.getNumberOfRows();j++)
		{
			// Sums squared differences over every row. Example: columns (1,2) and (4,6) give
			// 9+16=25, so the distance is 5.
			sum+=  Math.pow(matrix.getValue(j, columnIndex1)-matrix.getValue(j, columnIndex2), 2);
		}
		return Math.sqrt(sum);
	}
	
	/**
	 * Computes euclidean distance between two rows.
	 * @return the euclidean distance between two rows.
	 * @param matrix matrix that contains rows en columns.
	 * @param rowIndex1 Row one.
	 * @param rowIndex2 Row two.
	 */
	@Override
	public double compareRows(IMatrix matrix, int rowIndex1, int rowIndex2) {
		double sum=0;
		for(int j=0;j<matrix.getNumberOfColumns();j++)
		{
			// With no columns the sum stays 0 and the distance is 0.
			sum+=  Math.pow(matrix.getValue(rowIndex1, j)-matrix.getValue(rowIndex2, j), 2);
		}
		return Math.sqrt(sum);
	}

	@Override
	public String getName() {
		return "Euclidean Distance";
	}

	@Override
	public int hashCode() {
		return 7;
	}

	
}
