package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ReorderableMatrix;
import br.evdalin.ft.mra.ViewMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import pqrtree.PQRTree;

/**
 * Reorders rows and columns by binarizing the matrix at one or more thresholds, collecting the
 * index sets of ones as restrictions and arranging them with PQR trees.
 */
public class MultipleBinarization extends
		AbstractMatrixReorderingAlgorithm {

	public MultipleBinarization(IReorderableMatrix originalMatrix, double[] limit) {
		super(originalMatrix);
		this.limit = limit;
		this.givenLimit = limit;
	}
	
	/**
	 * Constructor without matrix.
	 * @param limit
	 */
	public MultipleBinarization(double[] limit){
		this.limit = limit;
		this.givenLimit = limit;
	}

	

	/**
	 * Boolean value: If the matrix is binary or not. The algorithm will run
	 * only once or multiple times in accordance with 'isBinary' value.
	 */
	private boolean isBinary;

	/**
	 * Limit value that will be used for binarization.
	 */
	double[] limit;

	/**
	 * Limits given to a constructor, which sort() uses instead of estimating them; null when none.
	 */
	double[] givenLimit;

	/**
	 * Class constructor. The matrix is treated as non-binary.
	 * 
	 * @param originalMatrix
	 *            the matrix.
	 */
	public MultipleBinarization(IReorderableMatrix originalMatrix) {
		// isBinary keeps its default of false, so sort() estimates the limits from the data.
		super(originalMatrix);
	}

	/**
	 * Class Constructor to set the matrix type.
	 * 
	 * @param originalMatrix
	 *            the matrix.
	 * @param isBinary
	 *            the matrix type.
	 */
	public MultipleBinarization(IReorderableMatrix originalMatrix,
			boolean isBinary) {
		super(originalMatrix);
		this.isBinary = isBinary;
	}

	@Override
	public String getShortAlgorithmName() {
		return "MB";
	}

	/**
	 * Class Constructor to set the matrix type.
	 * 
	 * @param isBinary
	 *            the matrix type.
	 */
	public MultipleBinarization(boolean isBinary) {
		this.isBinary = isBinary;

	}

	/**
	 * Sort a ViewMatrix based on a matrix type (binary or real).
	 * 
	 * @return the sorted ViewMatrix
	 */
	@Override
	public IReorderableMatrix sort() {

		IReorderableMatrix matrix = new ViewMatrix(originalMatrix);
		int k = 0;
		try {
			// Estimating the limits of patterns.
			if (givenLimit != null) {
				limit = givenLimit;
			} else if (isBinary) {
				limit = new double[] { 0.0 };
			} else {
				List<Double> auxlist = findRowMaxValue(matrix);
				// The x value of each point is simply its position 0..n-1 in the sorted list.
				double[] x_values = new double[auxlist.size()];
				double[] rowMaxVet = new double[matrix.getNumberOfRows()];
				for (int i = 0; i < auxlist.size(); i++) {
					rowMaxVet[i] = auxlist.get(i);
					x_values[i] = i;
				}
				double[] rowMaxCoef = simpleLinearRegression(x_values,
						rowMaxVet);
				double a_rowMax = rowMaxCoef[0];
				double b_rowMax = rowMaxCoef[1];

				// Minimum values at the rows
				auxlist = findRowMinValue(matrix);
				x_values = new double[auxlist.size()];
				double[] rowMinVet = new double[matrix.getNumberOfRows()];
				for (int i = 0; i < auxlist.size(); i++) {
					rowMinVet[i] = auxlist.get(i);
					x_values[i] = i;
				}
				double[] rowMincoef = simpleLinearRegression(x_values,
						rowMinVet);
				double a_rowMin = rowMincoef[0];
				double b_rowMin = rowMincoef[1];

				// Maximum values at the columns
				auxlist = findColumnMaxValue(matrix);
				x_values = new double[auxlist.size()];
				double[] columnMaxVet = new double[matrix.getNumberOfColumns()];
				for (int i = 0; i < auxlist.size(); i++) {
					columnMaxVet[i] = auxlist.get(i);
					x_values[i] = i;
				}
				double[] colMaxCoef = simpleLinearRegression(x_values,
						columnMaxVet);
				double a_colMax = colMaxCoef[0];
				double b_colMax = colMaxCoef[1];

				// Minimum values at the columns
				auxlist = findColumnMinValue(matrix);
				x_values = new double[auxlist.size()];
				double[] columnMinVet = new double[matrix.getNumberOfColumns()];
				for (int i = 0; i < auxlist.size(); i++) {
					columnMinVet[i] = auxlist.get(i);
					x_values[i] = i;
				}
				double[] colMinCoef = simpleLinearRegression(x_values,
						columnMinVet);
				double a_colMin = colMinCoef[0];
				double b_colMin = colMinCoef[1];

				limit = patternsIdentifier(matrix, a_rowMax, a_rowMin, a_colMax,
						a_colMin);
			}

			// Creating the binary matrix.
			List<int[][]> listbinarymatrix = new ArrayList<int[][]>();
			// Binary matrix i belongs to limit[i]; the restriction maps below rely on that index.
			for (int i = 0; i < limit.length; i++) {
				listbinarymatrix.add(i, createBinaryMatrix(matrix, limit[i]));
			}

			// Storing the restrictions of every binary matrix at maps.
			Map<Integer, List<Vector<Integer>>> mapRowRestrictions = new HashMap<Integer, List<Vector<Integer>>>();
			Map<Integer, List<Vector<Integer>>> mapColumnRestrictions = new HashMap<Integer, List<Vector<Integer>>>();

			// Keys run from 0 to limit.length - 1 with no gaps, which allRowRestrictions and
			// allColumnRestrictions need because they look keys up by counting from 0.
			for (int a = 0; a < limit.length; a++) {
				mapRowRestrictions.put(a,
						CreateRowRestrictions(matrix, a, listbinarymatrix));
				mapColumnRestrictions.put(a,
						CreateColumnRestrictions(matrix, a, listbinarymatrix));
			}

			// Creating the lists that will be used to unify the restrictions.
			List<Vector<Integer>> allRowRestrictions = allRowRestrictions(mapRowRestrictions);
			List<Vector<Integer>> allColumnRestrictions = allColumnRestrictions(mapColumnRestrictions);

			// Unifying the restrictions of binary matrix
			List<Vector<Integer>> newListRowRestrictions = unionRestrictions(allRowRestrictions);
			List<Vector<Integer>> newListColumnRestrictions = unionRestrictions(allColumnRestrictions);

			List<Vector<Integer>> sortedRowRestrictions = orderRowRestrictions(newListRowRestrictions);
			List<Vector<Integer>> sortedColumnRestrictions = orderColumnRestrictions(newListColumnRestrictions);

			// Creating the PQ Re-ordering pattern tree and set the rows and
			// columns sets.
			PQRTree pqrRow = new PQRTree(
					PQRSortWithSortedRestrictions.extractRowUniverse(matrix));
			PQRTree pqrColumn = new PQRTree(
					PQRSortWithSortedRestrictions
							.extractColumnUniverse(matrix));

			// Sets are added smallest first, following the order produced by orderRowRestrictions.
			for (int i = 0; i < sortedRowRestrictions.size(); i++) {

				Vector<Integer> vet = sortedRowRestrictions.get(i);
				int[] vet2 = new int[vet.size()];
				for (int j = 0; j < vet.size(); j++) {
					vet2[j] = vet.get(j);
				}
				// A set the tree rejects is reported and skipped, and the remaining sets are still
				// applied.
				try {
					pqrRow.addSet(vet2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			for (int i = 0; i < sortedColumnRestrictions.size(); i++) {

				Vector<Integer> vet = sortedColumnRestrictions.get(i);
				int[] vet2 = new int[vet.size()];
				for (int j = 0; j < vet.size(); j++) {
					vet2[j] = vet.get(j);
				}
				try {
					pqrColumn.addSet(vet2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Reorder the rows and columns of the matrix.
			int[] rowOrder = PQRSortWithSortedRestrictions.pqrParser(pqrRow
					.preOrder());
			int[] columnOrder = PQRSortWithSortedRestrictions.pqrParser(pqrColumn
					.preOrder());

			matrix.reorderRows(rowOrder);
			matrix.reorderColumns(columnOrder);

		} catch (Exception e) {
			System.err.println("The " + getAlgorithmName()
					+ " algorithm failed. Using the original matrix as its result.");
			System.err.println("Exception: " + e.getMessage());

			matrix = new ReorderableMatrix(originalMatrix);
		}

		System.gc();

		return matrix;

	}

	@Override
	public String getAlgorithmName() {
		return "Multiple Binarization";
	}

	/**
	 * Receives a matrix and a limit value with which it will binarize the
	 * matrix.
	 * 
	 * @param quantitativematrix
	 * @param delimiter
	 * @return
	 */
	protected int[][] createBinaryMatrix(IReorderableMatrix quantitativematrix,
			double delimiter) {
		int[][] binarymatrix = new int[quantitativematrix.getNumberOfRows()][quantitativematrix
				.getNumberOfColumns()];
		for (int i = 0; i < quantitativematrix.getNumberOfRows(); i++) {
			for (int j = 0; j < quantitativematrix.getNumberOfColumns(); j++) {
				// The test is strictly greater, so a cell equal to the delimiter becomes 0. With
				// the binary-mode limit of 0.0 only positive cells become 1.
				if (quantitativematrix.getValue(i, j) > delimiter)
					binarymatrix[i][j] = 1;
				else
					binarymatrix[i][j] = 0;
			}
		}
		return binarymatrix;
	}

	/**
	 * Receives a matrix and the position of a binary matrix and return a list
	 * with restrictions for each row. If a row sequence has only one or less
	 * relevant values, then disregard the sequence.
	 * 
	 * @param matrix
	 * @param positionmatrix
	 * @param listbinarymatrix
	 * @return
	 */
	protected List<Vector<Integer>> CreateRowRestrictions(
			IReorderableMatrix matrix, int positionmatrix,
			List<int[][]> listbinarymatrix) {

		List<Vector<Integer>> rowRestrictions = new ArrayList<Vector<Integer>>();
		int[][] binarymatrix = listbinarymatrix.get(positionmatrix);

		int a = 0;
		for (int i = 0; i < matrix.getNumberOfColumns(); i++) { // Traverse the
																// matrix by
																// column.
			Vector<Integer> restrictionsVet = new Vector<Integer>();
			int b = 0;
			for (int j = 0; j < matrix.getNumberOfRows(); j++) {
				// Each column with at least two ones yields the ascending row indices that should
				// end up adjacent; a single one constrains nothing and is dropped.
				if (binarymatrix[j][i] == 1) {
					restrictionsVet.add(b, j);

					b++;
				}
			}
			if (b > 1) {
				rowRestrictions.add(a, restrictionsVet);
				a++;
			}
		}
		return rowRestrictions;
	}

	/**
	 * Receives a matrix and the position of a binary matrix and return a list
	 * with restrictions for each column. If a column sequence has only one or
	 * less relevant values, then disregard the sequence.
	 * 
	 * @param matrix
	 * @param positionmatrix
	 * @param listbinarymatrix
	 * @return
	 */
	protected List<Vector<Integer>> CreateColumnRestrictions(
			IReorderableMatrix matrix, int positionmatrix,
			List<int[][]> listbinarymatrix) {
		int[][] binarymatrix = listbinarymatrix.get(positionmatrix);
		List<Vector<Integer>> columnRestrictions = new ArrayList<Vector<Integer>>();
		int a = 0;
		for (int i = 0; i < matrix.getNumberOfRows(); i++) { //Traverse the matrix by row.
			Vector<Integer> restrictionsVet = new Vector<Integer>();
			int b = 0;
			for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
				// Each row with at least two ones yields the ascending column indices that should
				// end up adjacent.
				if (binarymatrix[i][j] == 1) {
					restrictionsVet.add(b, j);

					b++;
				}
			}
			if (b > 1) {
				columnRestrictions.add(a, restrictionsVet);
				a++;
			}
		}
		return columnRestrictions;
	}

	/**
	 * Receives a map of row restrictions and return the list with all row
	 * restrictions.
	 * 
	 * @param mapRowRestrictions
	 * @return
	 */
	protected List<Vector<Integer>> allRowRestrictions(
			Map<Integer, List<Vector<Integer>>> mapRowRestrictions) {
		List<Vector<Integer>> allRowRestrictions = new ArrayList<Vector<Integer>>();
		// Assumes keys 0..size-1; a missing key would make get return null.
		for (int i = 0; i < mapRowRestrictions.size(); i++) {
			for (int j = 0; j < mapRowRestrictions.get(i).size(); j++) {
				allRowRestrictions.add(mapRowRestrictions.get(i).get(j));
			}
		}
		return allRowRestrictions;
	}

	/**
	 * Receives a map of column restrictions and return the list with all column
	 * restrictions.
	 * 
	 * @param mapColumnRestrictions
	 * @return
	 */
	protected List<Vector<Integer>> allColumnRestrictions(
			Map<Integer, List<Vector<Integer>>> mapColumnRestrictions) {
		List<Vector<Integer>> allColumnRestrictions = new ArrayList<Vector<Integer>>();
		for (int i = 0; i < mapColumnRestrictions.size(); i++) {
			for (int j = 0; j < mapColumnRestrictions.get(i).size(); j++) {
				allColumnRestrictions.add(mapColumnRestrictions.get(i).get(j));
			}
		}
		return allColumnRestrictions;
	}

	/**
	 * Verify if two rows have the same values. This function returns the TRUE
	 * value if rows are equal and FALSE if rows are differents.
	 * 
	 * @param restrictionA
	 * @param restrictionB
	 * @return
	 */
	protected boolean verifyEquality(Vector<Integer> restrictionA,
			Vector<Integer> restrictionB) {
		boolean equal = false;
		if (restrictionA.size() == restrictionB.size()) {
			int verify = 0;
			// An element-wise comparison is enough because every restriction is built in ascending
			// index order, so equal sets always have equal sequences.
			for (int i = 0; i < restrictionA.size(); i++) {
				verify += Math.abs(restrictionA.get(i) - restrictionB.get(i));
			}
			if (verify == 0) {
				equal = true;
			} else {
				equal = false;
			}

		} else {
			equal = false;
		}
		return equal;
	}

	/**
	 * Join the restrictions with equal rows groups into a single row and, in
	 * this way, create a new set of restrictions.
	 * 
	 * @param restrictions
	 * @return
	 */
	protected List<Vector<Integer>> unionRestrictions(
			List<Vector<Integer>> restrictions) {
		List<Vector<Integer>> newRestrictionsSet = new ArrayList<Vector<Integer>>();
		for (int i = 0; i < restrictions.size(); i++) {
			Vector<Integer> v1 = restrictions.get(i);
			Vector<Integer> vet = new Vector<Integer>();
			for (int j = i + 1; j < restrictions.size(); j++) {
				Vector<Integer> v2 = restrictions.get(j);
				// Only later entries are compared, so the first occurrence of each set is the one
				// kept.
				if (verifyEquality(v1, v2)) {
					vet.add(j);
				}
			}
			for (int k = vet.size(); k > 0; k--) {
				int pos = vet.get(k - 1);
				// Later duplicates are removed from the highest index down so that the positions
				// still queued in vet stay valid. The list passed in is edited in place and
				// returned as the same object.
				restrictions.remove(pos);
			}
		}
		newRestrictionsSet = restrictions;
		return newRestrictionsSet;
	}

	/**
	 * Re-order the row restrictions by the size. The small size restrictions
	 * will be processed firstly of the higher size restrictions.
	 * 
	 * @param restrictionList
	 * @return
	 */
	protected List<Vector<Integer>> orderRowRestrictions(
			List<Vector<Integer>> restrictionList) {

		int[] vetSize = new int[restrictionList.size()];
		for (int i = 0; i < vetSize.length; i++) {
			vetSize[i] = restrictionList.get(i).size();
		}

		// Only the sizes are bubble-sorted; the vectors are placed afterwards by the matching
		// loop.
		for (int a = 0; a < vetSize.length; a++) {
			for (int b = 0; b < vetSize.length; b++) {
				if (b < vetSize.length - 1) {
					if (vetSize[b] > vetSize[b + 1]) {
						int v1 = vetSize[b];
						vetSize[b] = vetSize[b + 1];
						vetSize[b + 1] = v1;
					}
				}
			}
		}

		List<Vector<Integer>> sortedRowRestrictions = new ArrayList<Vector<Integer>>();
		int i = 0;
		int j = 0;

		// Each sorted size is matched to the first remaining restriction of that size, so
		// restrictions of equal size keep their original relative order. A match always exists
		// because vetSize holds exactly the sizes in the list, and the list is empty when the loop
		// ends.
		while (i < vetSize.length) {
			if (vetSize[i] == restrictionList.get(j).size()) {
				Vector<Integer> aux = restrictionList.get(j);
				sortedRowRestrictions.add(i, aux);
				restrictionList.remove(j);
				i++;
				j = 0;
			} else {
				j++;
			}
		}

		return sortedRowRestrictions;
	}

	/**
	 * Re-order the column restrictions by the size. The small size
	 * restrictions will be processed firstly of the higher size restrictions.
	 * 
	 * @param restrictionList
	 * @return
	 */
	protected List<Vector<Integer>> orderColumnRestrictions(
			List<Vector<Integer>> restrictionList) {

		int[] vetSize = new int[restrictionList.size()];
		for (int i = 0; i < vetSize.length; i++) {
			vetSize[i] = restrictionList.get(i).size();
		}

		for (int a = 0; a < vetSize.length; a++) {
			for (int b = 0; b < vetSize.length; b++) {
				if (b < vetSize.length - 1) {
					if (vetSize[b] > vetSize[b + 1]) {
						int v1 = vetSize[b];
						vetSize[b] = vetSize[b + 1];
						vetSize[b + 1] = v1;
					}
				}
			}
		}

		List<Vector<Integer>> sortedColumnRestrictions = new ArrayList<Vector<Integer>>();
		int i = 0;
		int j = 0;

		// Same matching as for rows; restrictionList is emptied here too.
		while (i < vetSize.length) {
			if (vetSize[i] == restrictionList.get(j).size()) {
				Vector<Integer> aux = restrictionList.get(j);
				sortedColumnRestrictions.add(i, aux);
				restrictionList.remove(j);
				i++;
				j = 0;
			} else {
				j++;
			}
		}

		return sortedColumnRestrictions;
	}

	/**
	 * Create at histogram the top values of the quantitative matrix belonging
	 * to the binning classes. These values represent the estimated matrix
	 * patterns.
	 * 
	 * @param matrix
	 * @return
	 */
	private double[] limitestimation(ReorderableMatrix matrix) {
		int count = 0;
		int[] histvet = new int[256];
		double min = matrix.getMinValue();
		double max = matrix.getMaxValue();

		for (int i = 0; i < 256; i++) {
			histvet[i] = 0;
		}

		for (int j = 0; j < matrix.getNumberOfRows(); j++) {
			for (int k = 0; k < matrix.getNumberOfColumns(); k++) {
				// Values map linearly onto bins 0 to 255, and the matrix maximum lands in bin 255.
				// Example with min 0 and max 10: value 5 goes to bin 127.
				int histclass = (int) (255 * (matrix.getValue(j, k) - min) / (max - min));
				histvet[histclass]++;
			}
		}

		for (int i = 0; i < 256; i++) {
			System.out.print(histvet[i] + ",");
		}

		System.out.println();

		int elementstotalnumber = matrix.getNumberOfRows()
				* matrix.getNumberOfColumns();
		// A bin counts as a pattern when it holds at least 2% of all cells; a 10 by 10 matrix
		// needs 2 cells.
		double estimation = elementstotalnumber * 0.02;

		Vector<Double> limitvec = new Vector<Double>();

		for (count = 0; count < histvet.length; count++) {
			if (histvet[count] >= estimation) {
				// The limit is the lower edge of the bin in matrix units, min + count * (max -
				// min) / 255.
				double limit = (count * (max - min) + 255 * (min)) / 255;
				limitvec.add(limit);
			}
		}

		double[] delimiters = new double[limitvec.size()];

		for (int x = 0; x < limitvec.size(); x++) {
			delimiters[x] = limitvec.get(x);
		}
		return delimiters;
	}

	/**
	 * Identify the positions of highest value at each matrix row to compute the
	 * trend line of rows based on highest values. Afterward, the highest values
	 * will be re-organized by the highest value at rows (straight line).
	 * 
	 * @param matrix
	 * @return
	 */
	protected List<Double> findRowMaxValue(IReorderableMatrix matrix) {
		Vector<List<Double>> mat = new Vector<List<Double>>();
		for (int i = 0; i < matrix.getNumberOfRows(); i++) {
			List<Double> matList = new ArrayList<Double>();
			for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
				matList.add(matrix.getValue(i, j));
			}
			Collections.sort(matList);
			mat.add(i, matList);
		}
		List<Double> rowsmaxvalue = new ArrayList<Double>();
		// A matrix with no columns makes this index -1 and get throws; sort() then returns a copy
		// of the original matrix.
		int lastposition = matrix.getNumberOfColumns() - 1;
		for (int i = 0; i < mat.size(); i++) {
			rowsmaxvalue.add(mat.get(i).get(lastposition));
		}
		// The maxima are sorted before the regression, so the series is non-decreasing and the
		// fitted slope is never negative.
		Collections.sort(rowsmaxvalue);
		return rowsmaxvalue;

	}

	/**
	 * Identify the positions of smallest value at each matrix row to compute
	 * the trend line of rows based on smallest values. Afterward, the smallest
	 * values will be re-organized by the smallest value at rows (straight
	 * line).
	 * 
	 * @param matrix
	 * @return
	 */
	protected List<Double> findRowMinValue(IReorderableMatrix matrix) {
		Vector<List<Double>> mat = new Vector<List<Double>>();
		for (int i = 0; i < matrix.getNumberOfRows(); i++) {
			List<Double> matList = new ArrayList<Double>();
			for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
				matList.add(matrix.getValue(i, j));
			}
			Collections.sort(matList);
			mat.add(i, matList);
		}
		List<Double> rowsminvalue = new ArrayList<Double>();
		int firstposition = 0;
		for (int i = 0; i < mat.size(); i++) {
			rowsminvalue.add(mat.get(i).get(firstposition));
		}
		Collections.sort(rowsminvalue);
		return rowsminvalue;
	}

	/**
	 * Identify the positions of highest value at each matrix column to compute
	 * the trend line of columns based on highest values. Afterward, the highest
	 * values will be re-organized by the highest value at columns (straight
	 * line).
	 * 
	 * @param matrix
	 * @return
	 */
	protected List<Double> findColumnMaxValue(IReorderableMatrix matrix) {
		Vector<List<Double>> mat = new Vector<List<Double>>();
		for (int i = 0; i < matrix.getNumberOfColumns(); i++) {
			List<Double> matList = new ArrayList<Double>();
			for (int j = 0; j < matrix.getNumberOfRows(); j++) {
				matList.add(matrix.getValue(j, i));
			}
			Collections.sort(matList);
			mat.add(i, matList);
		}
		List<Double> columnsmaxvalue = new ArrayList<Double>();
		int lastposition = matrix.getNumberOfRows() - 1;
		for (int i = 0; i < mat.size(); i++) {
			columnsmaxvalue.add(mat.get(i).get(lastposition));
		}
		Collections.sort(columnsmaxvalue);
		return columnsmaxvalue;
	}

	/**
	 * Identify the positions of smallest value at each matrix column to
	 * compute the trend line of columns based on smallest values. Afterward,
	 * the smallest values will be re-organized by the smallest value at
	 * columns (straight line).
	 * 
	 * @param matrix
	 * @return
	 */
	protected List<Double> findColumnMinValue(IReorderableMatrix matrix) {
		Vector<List<Double>> mat = new Vector<List<Double>>();
		for (int i = 0; i < matrix.getNumberOfColumns(); i++) {
			List<Double> matList = new ArrayList<Double>();
			for (int j = 0; j < matrix.getNumberOfRows(); j++) {
				matList.add(matrix.getValue(j, i));
			}
			Collections.sort(matList);
			mat.add(i, matList);
		}
		List<Double> columnsminvalue = new ArrayList<Double>();
		// This index is 0, so the smallest value of each column is taken.
		int lastposition = 0;
		for (int i = 0; i < mat.size(); i++) {
			columnsminvalue.add(mat.get(i).get(lastposition));
		}
		Collections.sort(columnsminvalue);
		return columnsminvalue;
	}

	/**
	 * Calculate and return the simple linear regression.
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	protected double[] simpleLinearRegression(double[] x, double[] y) {

		double xi = 0.0;
		double yi = 0.0;
		double xiyi = 0.0;
		double xi2 = 0.0;
		int numberofpoints = x.length;

		for (int i = 0; i < numberofpoints; i++) {
			xi += x[i];
			yi += y[i];
		}

		double xbar = xi / numberofpoints;
		double ybar = yi / numberofpoints;

		double beta1 = 0.0;
		double Sxx = 0.0;
		double Sxy = 0.0;
		for (int i = 0; i < numberofpoints; i++) {
			Sxx += Math.pow(x[i] - xbar, 2);
			// Multiplying y instead of y minus its mean gives the same sum, because the deviations
			// of x add up to zero. Example: x {0,1,2} and y {1,3,5} give Sxx 2, Sxy 4, slope 2 and
			// intercept 1.
			Sxy += y[i] * (x[i] - xbar);
		}

		// With a single point Sxx is 0 and the slope is NaN. Every comparison in
		// patternsIdentifier is then false, so the pattern falls through to other.
		beta1 = Sxy / Sxx;
		double beta0 = ybar - beta1 * xbar;
		// Index 0 holds the slope and index 1 the intercept; patternsIdentifier receives only the
		// slopes.
		double[] beta1_beta0 = new double[2];
		beta1_beta0[0] = beta1;
		beta1_beta0[1] = beta0;

		return beta1_beta0;
	}

	/**
	 * Identify the 5 handled patterns based on the linear angular coefficients.
	 * 
	 * @param matrix
	 * @param a_rowmax
	 * @param a_rowmin
	 * @param a_colmax
	 * @param a_colmin
	 * @return
	 */
	protected double[] patternsIdentifier(IReorderableMatrix matrix,
			double a_rowmax, double a_rowmin, double a_colmax, double a_colmin) {
		double[] limitpattern;
		int band = 0;
		int circumplex = 1;
		int simplex = 2;
		int equi = 3;
		int other = 4;
		int pattern;
		double maxValueMatrix = matrix.getMaxValue();
		double minValueMatrix = matrix.getMinValue();
		double k = 0.00015;
		double n = 0.000025;

		// The slopes are never negative, so the order of these tests decides the pattern: four
		// flat slopes (at most k) give circumplex before any other test runs. The codes 0 to 4
		// must stay in step with the case labels of limitEstimated.
		if ((a_rowmin <= k) && (a_rowmax <= k) && (a_colmin <= k)
				&& (a_colmax <= k)) {
			pattern = circumplex;
		} else {
			if ((a_rowmin > k) && (a_rowmax <= k) && (a_colmin > k)
					&& (a_colmax <= k)) {
				pattern = band;
			} else {
				if ((a_rowmin > n) && (a_rowmax > n) && (a_colmin > n)
						&& (a_colmax > n)) {
					pattern = simplex;
				} else {
					if ((a_rowmin > n) && (a_rowmax > n) && (a_colmin <= n)
							&& (a_colmax <= n)) {
						pattern = equi;
					} else {
						pattern = other;
					}
				}
			}
		}

		limitpattern = limitEstimated(pattern, maxValueMatrix, minValueMatrix);

		return limitpattern;
	}

	/**
	 * Maps the normalized limits of the identified pattern to the value range
	 * of the matrix.
	 * 
	 * @param pattern
	 * @param maxValueMatrix
	 * @param minValueMatrix
	 * @return
	 */
	public double[] limitEstimated(int pattern, double maxValueMatrix,
			double minValueMatrix) {

		double minPattern = 0.0;
		double maxPattern = 1.0;
		double[] finalLimit = null;
		double[] limitpattern;

		switch (pattern) {
		case 0:
			limitpattern = new double[] { .45, .50, .55, .60, .80, .85, .90,
					.99 };
			minPattern = 0.360000000000000;
			maxPattern = 1;
			finalLimit = new double[limitpattern.length];
			for (int i = 0; i < limitpattern.length; i++) {
				// Maps a normalized limit t from [minPattern, maxPattern] onto the matrix range
				// [min, max]. Example with min 0, max 10 and minPattern 0.36: t 0.45 gives 0.09 *
				// 10 / 0.64, about 1.41.
				finalLimit[i] = ((limitpattern[i] - minPattern)
						* (maxValueMatrix - minValueMatrix) / (maxPattern - minPattern))
						+ minValueMatrix;
			}
			System.out.println("Band");

			break;
		case 1:
			limitpattern = new double[] { .45, .50, .55, .60, .80, .85, .90,
					.99 };
			minPattern = 0.36787944117144233;
			maxPattern = 1;
			finalLimit = new double[limitpattern.length];
			for (int i = 0; i < limitpattern.length; i++) {
				finalLimit[i] = ((limitpattern[i] - minPattern)
						* (maxValueMatrix - minValueMatrix) / (maxPattern - minPattern))
						+ minValueMatrix;
			}
			System.out.println("Circumplex");

			break;
		case 2:
			limitpattern = new double[] { .50 };
			minPattern = 0.110000000000000;
			maxPattern = 0.900000000000000;
			finalLimit = new double[limitpattern.length];
			// Example with min 0 and max 10: (0.5 - 0.11) * 10 / 0.79 gives about 4.94.
			for (int i = 0; i < limitpattern.length; i++) {
				finalLimit[i] = ((limitpattern[i] - minPattern)
						* (maxValueMatrix - minValueMatrix) / (maxPattern - minPattern))
						+ minValueMatrix;
			}
			System.out.println("Simplex");

			break;
		case 3:
			limitpattern = new double[] { .05, .10, .15, .20, .25, .30, .35,
					.40, .45, .50, .55, .60, .65, .70, .75, .80, .85, .90, .95 };
			minPattern = 0.000000000000000;
			maxPattern = 1;
			finalLimit = new double[limitpattern.length];
			for (int i = 0; i < limitpattern.length; i++) {
				finalLimit[i] = ((limitpattern[i] - minPattern)
						* (maxValueMatrix - minValueMatrix) / (maxPattern - minPattern))
						+ minValueMatrix;
			}
			System.out.println("Equi");

			break;
		case 4:
			finalLimit = new double[4];
			double meanLimit = (maxValueMatrix + minValueMatrix) / 2;
			// Each limit halves the previous one toward zero, not toward the matrix minimum.
			// Example: min 0 and max 16 give 8, 4, 2, 1. Equal limits produce equal binary
			// matrices, whose repeated restrictions are then dropped by unionRestrictions.
			for (int i = 0; i < 4; i++) {
				finalLimit[i] = meanLimit;
				meanLimit = meanLimit / 2;
			}
			System.out.println("Other");
			break;
		default:
			// patternsIdentifier only passes 0 to 4; any other code yields the single limit 0, as
			// in binary mode.
			finalLimit = new double[] { 0 };
			System.err.print("Pattern not identified at data set.");
		}
		return finalLimit;
	}

}
