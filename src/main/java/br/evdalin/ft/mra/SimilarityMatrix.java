package br.evdalin.ft.mra;

import br.evdalin.ft.mra.coefficient.ICoefficient;

import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * Square symmetric matrix of coefficient values between rows, or between columns, of dataMatrix,
 * with its own element order.
 */
public class SimilarityMatrix implements IMatrix {
	public final static boolean ROW_SIMILARITY_MATRIX = true;
	public final static boolean COLUMN_SIMILARITY_MATRIX = false;

	/**
	 * Number of elements in the respective dimension reorderable in the similarity matrix.
	 */
	private int dimensionSize;

	/**
	 * Indexes for the elements in each dimension.
	 */
	private int[] elementIndex;

	/**
	 * Similarity values.
	 */
	private Double[][] matrix;

	/**
	 * Flag for lazy calculation of the similarity matrix.
	 */
	private boolean lazyMode = false;

	/**
	 * Flag to indicate if this is a rows or columns similarity matrix.
	 */
	private boolean isRowSimilarityMatrix;

	private ICoefficient coefficient;
	private IMatrix dataMatrix;

	/**
	 * Calculates a similarity matrix from another similarity matrix, using its settings.
	 *
	 * @param dataMatrix The matrix to calculate the similarity matrix from
	 */
	public SimilarityMatrix(SimilarityMatrix dataMatrix) {
		// The source is taken as the data matrix itself, so the coefficient compares rows or
		// columns of the similarity values.
		this(dataMatrix, dataMatrix.isRowSimilarityMatrix(), dataMatrix.getCoefficient(), dataMatrix.isLazyMode());
	}

	/**
	 * Calculates a similarity matrix between rows or columns of the data matrix.
	 *
	 * @param dataMatrix The matrix to calculate the similarity matrix from
	 * @param isRowSimilarityMatrix When <b>true</b> calculate a similarity matrix
	 * between the rows of dataMatrix, otherwise calculate a matrix for the columns.
	 * @param coefficient Used to calculate the similarity values.
	 */
	public SimilarityMatrix(IMatrix dataMatrix, boolean isRowSimilarityMatrix, ICoefficient coefficient, boolean lazyMode) {
		this(dataMatrix, isRowSimilarityMatrix, coefficient);
		// Set after the delegated constructor has already run, so that constructor always fills
		// every cell eagerly; lazy mode only matters for cells set to null later.
		this.lazyMode = lazyMode;
	}

	/**
	 * Calculates a similarity matrix between rows or columns of the data matrix.
	 *
	 * @param dataMatrix The matrix to calculate the similarity matrix from
	 * @param isRowSimilarityMatrix When <b>true</b> calculate a similarity matrix
	 * between the rows of dataMatrix, otherwise calculate a matrix for the columns.
	 * @param coefficient Used to calculate the similarity values.
	 */
	public SimilarityMatrix(IMatrix dataMatrix, boolean isRowSimilarityMatrix, ICoefficient coefficient) {
		this.dataMatrix = dataMatrix;
		this.dimensionSize = (isRowSimilarityMatrix)
				? dataMatrix.getNumberOfRows()
				: dataMatrix.getNumberOfColumns();
		elementIndex = new int[dimensionSize];
		matrix = new Double[dimensionSize][dimensionSize];
		this.isRowSimilarityMatrix = isRowSimilarityMatrix;
		this.coefficient = coefficient;

		for (int i = 0; i < dimensionSize; i++) {
			elementIndex[i] = i;
		}

		if (lazyMode) {
			for (int i = 0; i < dimensionSize; i++) {
				for (int j = 0; j < dimensionSize; j++) {
					setValue(i, j, null); // Initialize all cells with null value
				}
			}
		} else {
			for (int i = 0; i < dimensionSize; i++) {
				for (int j = 0; j < dimensionSize; j++) {
					if (isRowSimilarityMatrix) {
						setValue(i, j, coefficient.compareRows(dataMatrix, i, j));
					} else {
						setValue(i, j, coefficient.compareColumns(dataMatrix, i, j));
					}
				}
			}
		}
	}

	@Override
	public double getValue(int i, int j) {
		// The computed value is cached through the current element order, while the coefficient is
		// called with i and j as dataMatrix positions.
		Double value = matrix[elementIndex[i]][elementIndex[j]];
		if (value == null) {
			if (this.isRowSimilarityMatrix()) {
				value = coefficient.compareRows(dataMatrix, i, j);
			} else {
				value = coefficient.compareColumns(dataMatrix, i, j);
			}
			this.setValue(i, j, value);
		}
		return value;
	}

	@Override
	public int getNumberOfRows() {
		return dimensionSize;
	}

	@Override
	public int getNumberOfColumns() {
		return dimensionSize;
	}

	/**
	 * Gets the index for the element arrangement
	 *
	 * @return The associated arrangement
	 */
	public int getElementIndex(int i) {
		return elementIndex[i];
	}

	public int[] getElementOrder() {
		return elementIndex;
	}

	@Override
	public double getMaxValue() {
		// Null cells are skipped; with none computed this returns negative infinity.
		Double max = Double.NEGATIVE_INFINITY;

		for (int i = 0; i < dimensionSize; i++) {
			for (int j = 0; j < dimensionSize; j++) {
				if (matrix[i][j] != null && matrix[i][j] > max)
					max = matrix[i][j];
			}
		}

		return max;
	}

	@Override
	public double getMinValue() {
		Double min = Double.POSITIVE_INFINITY;

		for (int i = 0; i < dimensionSize; i++) {
			for (int j = 0; j < dimensionSize; j++) {
				if (matrix[i][j] != null && matrix[i][j] < min)
					min = matrix[i][j];
			}
		}

		return min;
	}

	@Override
	public double getMeanValue() {
		double sum = 0;

		for (int i = 0; i < dimensionSize; i++) {
			for (int j = 0; j < dimensionSize; j++) {
				if (matrix[i][j] != null) {
					sum += matrix[i][j];
				}

			}
		}

		// Null cells add nothing but still count in the divisor of dimensionSize squared.
		return sum / Math.pow(dimensionSize, 2);
	}

	public void setValue(int i, int j, Double value) {
		// Writing both halves keeps the matrix symmetric.
		matrix[elementIndex[i]][elementIndex[j]] = value;
		matrix[elementIndex[j]][elementIndex[i]] = value;
	}

	/**
	 * Permutes two elements of the arrangement.
	 *
	 * @param d1 The first permuting element
	 * @param d2 The second permuting element
	 */
	public void permuteElements(int d1, int d2) {
		int aux;

		aux = elementIndex[d1];
		elementIndex[d1] = elementIndex[d2];
		elementIndex[d2] = aux;
	}

	public void printCSV(String fileName) {
		try {
			FileOutputStream output = new FileOutputStream(fileName);
			PrintStream outputFile = new PrintStream(output);

			for (int i = 0; i < dimensionSize; i++) {
				for (int j = 0; j < dimensionSize; j++) {
					// Prints raw cells; null cells are written as "null", not computed.
					outputFile.print(matrix[elementIndex[i]][elementIndex[j]]);
					if (j != dimensionSize - 1) {
						outputFile.print(",");
					}
				}
				outputFile.println();
			}
			output.close();
		} catch (Exception e) {
			System.err.println(e);
		}
	}

	public void reorderElements(int[] newOrder) {
		// Keeps the caller's array itself, not a copy.
		elementIndex = newOrder;
	}

	public double[][] getMatrixCopy() {
		double[][] copy = new double[dimensionSize][dimensionSize];

		for (int i = 0; i < dimensionSize; i++) {
			for (int j = 0; j < dimensionSize; j++) {
				copy[i][j] = this.getValue(i, j); // takes advantage of the
													// lazy evaluation
			}
		}

		return copy;
	}

	public boolean isRowSimilarityMatrix() {
		return this.isRowSimilarityMatrix;
	}

	public boolean isLazyMode() {
		return this.lazyMode;
	}

	public ICoefficient getCoefficient() {
		return this.coefficient;
	}

}
