package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ReorderableMatrix;
import br.evdalin.ft.mra.ViewMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import pqrtree.PQRTree;

/**
 * This class implements a variation of the Smoothed Multiple Binarization
 * (SMB+). It keeps the binarization and PQR-tree based reordering, but
 * estimates the parameter limit used to binarize the matrix.
 *<br/>
 *<br/>
 * The SMB+ estimates linear regressions over the sorted row-wise and
 * column-wise maximum and minimum values and makes tests to identify the
 * pattern. For each identified pattern it uses a set of predefined limit
 * values normalized to the matrix maximum and minimum value.
 */
public class SmoothedMultipleBinarizationPlus extends
		AbstractMatrixReorderingAlgorithm {

	/** Store the values used to binarize the matrix */
	double limit[];
	/** Limits given to a constructor, which sort() uses instead of estimating them; null when none */
	double givenLimit[];
	/** Indicates if binary matrix were provided */
	boolean isBinary;
	
	/**
	 * Class constructor
	 */
	public SmoothedMultipleBinarizationPlus(){
		this.isBinary = false;
	}
	
	public SmoothedMultipleBinarizationPlus(boolean isBinary){
		this.isBinary = isBinary;
	}
	
	
	/**
	 * Class constructor
	 * 
	 * @param originalMatrix
	 *            The reorderable matrix to be processed
	 * @param limit
	 *            An array of limits to defines a binary matrix from quant data
	 * 
	 */
	public SmoothedMultipleBinarizationPlus(IReorderableMatrix originalMatrix,
			double[] limit) {
		super(originalMatrix);
		// Initialize the limit array
		this.limit = limit;
		this.givenLimit = limit;
	}

	public SmoothedMultipleBinarizationPlus(double[] limit) {
		// Initialize the limit array
		this.limit = limit;
		this.givenLimit = limit;
	}
	
	public SmoothedMultipleBinarizationPlus(IReorderableMatrix originalMatrix,boolean isBinary){
		super(originalMatrix);
		this.isBinary = isBinary;
	}

	/**
	 * Returns a short string identifying the algorithm to be used in graph
	 * tagging.
	 * 
	 * @return a short string identifying the algorithm to be used in graph
	 *         tagging.
	 */
	public String getShortAlgorithmName() {
		return "SMB Plus";
	}

	/**
	 * Returns the full name of the algorithm
	 * 
	 * @return a string with the name of the algorithm
	 */
	public String getAlgorithmName() {
		return "Smoothed Multiple Binarization  Plus";
	}

	/**
	 * Execute the binarization process on the matrix for each of the limits
	 * and reorder the matrix with the resulting restrictions.
	 * 
	 * @param matrix
	 *            data matrix
	 * 
	 * @return reordered data matrix
	 */
	public IReorderableMatrix multiBinSort(IReorderableMatrix matrix) {

		// List of all binary matrix. Each element of the list is a limit.
		List<int[][]> listbinarymatrix = new ArrayList<int[][]>();

		// Make binarization and store it in the binarylist variable. Each
		// element of this list is a binary matrix in according to some limit.
		for (int i = 0; i < this.limit.length; i++) {
			listbinarymatrix.add(i, this.createBinaryMatrix(matrix,
					this.limit[i]));
		}

		// Make a list of row restrictions.
		List<int[]> mapRowRestrictions = new ArrayList<int[]>();
		mapRowRestrictions = this.CreateRowRestrictions(matrix,
				listbinarymatrix);

		// Make a list of column restrictions.
		List<int[]> mapColumnRestrictions = new ArrayList<int[]>();
		mapColumnRestrictions = this.CreateColumnRestrictions(matrix,
				listbinarymatrix);

		// Initialize the PQRTree that will receive the row and column
		// restrictions
		PQRTree pqrRow = new PQRTree(
				PQRSortWithSortedRestrictions.extractRowUniverse(matrix));
		PQRTree pqrColumn = new PQRTree(
				PQRSortWithSortedRestrictions.extractColumnUniverse(matrix));

		// PQ Tree for rows.
		// It try to add the restrictions in the PQRTree containing
		// all of the entities exclusively beginning with the shortest
		// restriction vector to the largest restriction vector.
		// If an error occur this restriction is not add and the next is
		// tried.
		// The restriction that not generates error is added in the PQ
		// tree to all the next restrictions.
		for (int i = 0; i < mapRowRestrictions.size(); i++) {
			// Restrictions are applied from shortest to longest. A restriction that throws, or
			// that is rolled back, does not prevent later ones from being tried.
			try {
				// Copies the tree before adding, so a restriction that leaves an "R" node can be
				// undone by restoring the copy.
				PQRTree lastTree = new PQRTree(pqrRow);
				pqrRow.addSet(mapRowRestrictions.get(i));
				// Verify if the specified restriction has incorrectly
				// turned the PQRTree in an invalid degenerated state.
				if (pqrRow.preOrder().contains("R")) {
					// An "R" node in the preorder means the restriction could not be represented
					// with P and Q nodes; that restriction is dropped.
					pqrRow = new PQRTree(lastTree);
				}
			} catch (Exception e) {
				// The specified restriction has generated an error;
				// maintain previous PQR tree.
			}
		}

		// PQ Tree for columns.
		// It try to add the restrictions in the PQRTree containing
		// all of the entities exclusively beginning with the shortest
		// restriction vector to the largest restriction vector.
		// If an error occur this restriction is not add and the next is
		// tried.
		// The restriction that not generates error is added in the PQ
		// tree to all the next restrictions.
		for (int i = 0; i < mapColumnRestrictions.size(); i++) {
			try {
				PQRTree lastTree = new PQRTree(pqrColumn);
				pqrColumn.addSet(mapColumnRestrictions.get(i));
				// Verify if the specified restriction has incorrectly
				// turned the PQRTree in an invalid degenerated state.
				if (pqrColumn.preOrder().contains("R")) {
					pqrColumn = new PQRTree(lastTree);
				}
			} catch (Exception e) {
				// The specified restriction has generated an error;
				// maintain previous PQR tree.
			}
		}

		// Acquire the sorted positions of the rows and columns.
		int rowOrder[] = PQRSortWithSortedRestrictions.pqrParser(pqrRow
				.preOrder());
		int columnOrder[] = PQRSortWithSortedRestrictions
				.pqrParser(pqrColumn.preOrder());

		// Reorder the rows and return the reordered matrix.
		matrix.reorderRows(rowOrder);
		// Reorder the columns and return the reordered matrix.
		matrix.reorderColumns(columnOrder);

		// Return the reordered matrix.
		return matrix;

	}

	/**
	 * Execute the Smoothed Multiple Binarization Plus: estimates the limits
	 * (unless the matrix is binary), binarizes and reorders the matrix,
	 * smooths it with a median filter and reorders it again.
	 * 
	 * For further reference of the method behavior, please take a look at the
	 * code comments of the method.
	 * 
	 */
	public IReorderableMatrix sort() {
		// Create a matrix to store the results
		IReorderableMatrix matrix = new ViewMatrix(this.originalMatrix);

		try {
			// Copy the original matrix to the result matrix

			ReorderableMatrix auxmatrix = new ReorderableMatrix(
					this.originalMatrix);
			double a_rowMax = 0.0;
			double b_rowMax = 0.0;
			double a_rowMin = 0.0;
			double b_rowMin = 0.0;
			double a_colMax = 0.0;
			double b_colMax = 0.0;
			double a_colMin = 0.0;
			double b_colMin = 0.0;

			// Case is not necessary to estimate the limit.
			// Verify if a binary matrix was informed to reordering.
			if (givenLimit != null) {
				this.limit = givenLimit;
			} else if (isBinary) {
				// A binary matrix is split at 0, so only cells greater than 0 become 1.
				this.limit = new double[] { 0.0 };
			}
			// Case it needs to estimate the parameters limit
			else {

				// === Analyse the matrix to estimate the parameters. ========
				// For Maximum
				// Acquire a vector with the maximum values for each row
				// and sort it
				List<Double> auxlist = findRowMaxValue(auxmatrix);

				// Store the positions as x axis and the sorted values as y axis
				double[] x_values = new double[auxlist.size()];
				// Sized by the number of rows, which equals the size of auxlist because
				// findRowMaxValue returns one entry per row.
				double[] rowMaxVet = new double[auxmatrix.getNumberOfRows()];

				for (int i = 0; i < auxlist.size(); i++) {
					// Values arrive sorted in ascending order, so x is the rank and the fitted
					// slope is never negative.
					rowMaxVet[i] = auxlist.get(i);
					x_values[i] = i;
				}

				double rowMaxCoef[] = this.simpleLinearRegression(x_values,
						rowMaxVet);
				a_rowMax = rowMaxCoef[0];
				b_rowMax = rowMaxCoef[1];

				// For Minimum
				// Acquire a vector with the minimum values for each row
				// and sort it
				auxlist = findRowMinValue(auxmatrix);

				// Store the positions as x axis and the sorted values as y axis
				x_values = new double[auxlist.size()];
				double[] rowMinVet = new double[auxmatrix.getNumberOfRows()];

				for (int i = 0; i < auxlist.size(); i++) {
					rowMinVet[i] = auxlist.get(i);
					x_values[i] = i;
				}

				double rowMincoef[] = this.simpleLinearRegression(x_values,
						rowMinVet);
				a_rowMin = rowMincoef[0];
				b_rowMin = rowMincoef[1];

				// For Maximum
				// Acquire a vector with the maximum values for each column
				// and sort it
				auxlist = findColumnMaxValue(auxmatrix);

				// Store the positions as x axis and the sorted values as y axis
				x_values = new double[auxlist.size()];
				double[] columnMaxVet = new double[auxmatrix
						.getNumberOfColumns()];

				for (int i = 0; i < auxlist.size(); i++) {
					columnMaxVet[i] = auxlist.get(i);
					x_values[i] = i;
				}

				double[] colMaxCoef = this.simpleLinearRegression(x_values,
						columnMaxVet);
				a_colMax = colMaxCoef[0];
				b_colMax = colMaxCoef[1];

				// For Minimum
				// Acquire a vector with the minimum values for each column
				// and sort it
				auxlist = findColumnMinValue(auxmatrix);

				// Store the positions as x axis and the sorted values as y axis
				x_values = new double[auxlist.size()];
				double[] columnMinVet = new double[auxmatrix
						.getNumberOfColumns()];

				for (int i = 0; i < auxlist.size(); i++) {
					columnMinVet[i] = auxlist.get(i);
					x_values[i] = i;
				}

				double[] colMinCoef = this.simpleLinearRegression(x_values,
						columnMinVet);
				a_colMin = colMinCoef[0];
				b_colMin = colMinCoef[1];

				// Identifies the pattern of data and try to estimate the
				// parameters to binarization
				this.limit = patternsIdentifier(matrix, a_rowMax, a_rowMin,
						a_colMax, a_colMin);

			}

			// Call the binarization algorithm
			auxmatrix = (ReorderableMatrix) this.multiBinSort(auxmatrix);
			// ============= PREPROCESS ==================================
			// Smooth the data
			auxmatrix = this.smoothMatrixMedian(auxmatrix);
			// Call the Sort again
			auxmatrix = (ReorderableMatrix) this.multiBinSort(auxmatrix);

			// ================ REORDER ==================================
			// Use the data produced by the binarization process to
			// reorder the rows

			// Acquire the ordering for the rows as produced by the data
			// smoothing and multibinarization process
			int[] roworder = new int[matrix.getNumberOfRows()];
			int[] columnorder = new int[matrix.getNumberOfColumns()];
			// Create a vector with the corresponding position of the rows
			for (int pos = 0; pos < roworder.length; pos++) {
				// Reads the permutation that auxmatrix has accumulated so it can be applied to the
				// view matrix, which keeps the original values unsmoothed.
				roworder[pos] = auxmatrix.getRowIndex(pos);
			}

			// Acquire the permutation for the columns as produced by the data
			// smoothing and multibinarization process
			for (int pos = 0; pos < columnorder.length; pos++) {
				columnorder[pos] = auxmatrix.getColumnIndex(pos);
			}

			// Reorder the rows and return the reordered matrix.
			matrix.reorderRows(roworder);
			// Reorder the columns and return the reordered matrix.
			matrix.reorderColumns(columnorder);

		}// End of try
		catch (Exception e) {
			System.err.println("The " + this.getAlgorithmName()
					+ " algorithm failed. "
					+ "Using the original matrix as its result.");
			System.err.println("Exception: " + e.getMessage());

			// Create a clone of the original matrix
			matrix = new ReorderableMatrix(this.originalMatrix);
		}

		// Return the reordered matrix.
		return matrix;

	}

	/**
	 * Based on a limit value, binarize the data matrix. If the value pointed by
	 * the position is over the limit, it is transformed to 1 and 0 otherwise
	 * 
	 * @param quantitativematrix
	 *            quantitative matrix
	 * 
	 * @param delimiter
	 *            limit value to compare
	 * 
	 * @return binarized matrix
	 */
	protected int[][] createBinaryMatrix(IReorderableMatrix quantitativematrix,
			double delimiter) {

		int[][] binarymatrix = new int[quantitativematrix.getNumberOfRows()][quantitativematrix
				.getNumberOfColumns()];

		// Run through the matrix
		for (int i = 0; i < quantitativematrix.getNumberOfRows(); i++) {
			for (int j = 0; j < quantitativematrix.getNumberOfColumns(); j++) {
				// If the element value is greater than the informed limit
				if (quantitativematrix.getValue(i, j) > delimiter) {
					binarymatrix[i][j] = 1;
				}
				// The element value is equals to or smaller than the informed
				// limit
				else {
					binarymatrix[i][j] = 0;
				}
			}
		}

		// Return the binarized matrix
		return binarymatrix;

	}

	/**
	 * Based on the binarization process, extract the row restrictions. It
	 * considers the positions in a matrix when the value is equal to 1.
	 * 
	 * 
	 * @param matrix
	 *            quantitative matrix
	 * 
	 * @param listBinaryMatrixes
	 *            List of binary matrixes
	 * 
	 * @return restriction
	 *            The row restriction set
	 */
	protected List<int[]> CreateRowRestrictions(IReorderableMatrix matrix,
			List<int[][]> listBinaryMatrixes) {

		// Size of the list is the same of limit vector
		// List of binary matrix in according to limit vector

		// Initialize the element of restriction list
		List<int[]> listRestrictions = new ArrayList<int[]>();

		// Run through the list of binary matrix.
		// Each element is a binary matrix obtained by some limit
		for (int binmatrix = 0; binmatrix < listBinaryMatrixes.size(); binmatrix++) {

			// Acquire the associated binary matrix
			int[][] binarymatrix = listBinaryMatrixes.get(binmatrix);

			// Run through each column to acquire the row restrictions
			for (int column = 0; column < matrix.getNumberOfColumns(); column++) {

				List<Integer> restriction = new ArrayList<Integer>();

				// Run through each row to verify the restrictions
				for (int row = 0; row < matrix.getNumberOfRows(); row++) {
					// A set contains the rows that are above the limit in one column; these rows
					// should end up next to each other.
					if (binarymatrix[row][column] == 1) {
						restriction.add(row);
					}
				}

				// Transform restriction in a vector
				int rest[] = new int[restriction.size()];
				for (int i = 0; i < restriction.size(); i++) {
					rest[i] = restriction.get(i);
				}

				// Add the restriction set to the row restriction list
				if (!listRestrictions.contains(rest) && rest.length > 1) {
					listRestrictions.add(rest);

				}

			}

		}

		// Sort the restriction list from smaller to bigger
		listRestrictions.sort(new Comparator<int[]>() {

			// Sort by size only; List.sort is stable, so sets of equal size keep their order of
			// discovery.
			@Override
			public int compare(int[] v1, int[] v2) {

				return (v1.length < v2.length) ? -1 : (v1.length > v2.length) ? 1
						: 0;
			}
		});

		return listRestrictions;

	}

	/**
	 * Based on the binarization process, extract the column restrictions. It
	 * considers the positions in a matrix when the value is equal to 1.
	 * 
	 * 
	 * 
	 * @param matrix
	 *            quantitative matrix
	 * @param listBinaryMatrixes
	 *            List of binary matrixes
	 * 
	 * @return the column restriction set
	 */
	protected List<int[]> CreateColumnRestrictions(IReorderableMatrix matrix,
			List<int[][]> listBinaryMatrixes) {

		// Initialize the element of restriction list
		List<int[]> listRestrictions = new ArrayList<int[]>();

		// Run through the list of binary matrix acquired from the limit vector
		// Each element is a binary matrix obtained from the limit vector
		for (int binmatrix = 0; binmatrix < listBinaryMatrixes.size(); binmatrix++) {

			// Acquire the associated binary matrix
			int[][] binarymatrix = listBinaryMatrixes.get(binmatrix);

			// Run through each row to acquire the column restrictions
			for (int row = 0; row < matrix.getNumberOfRows(); row++) {

				List<Integer> restriction = new ArrayList<Integer>();

				// Run through each column to verify the restrictions
				for (int column = 0; column < matrix.getNumberOfColumns(); column++) {
					// A set contains the columns that are above the limit in one row.
					if (binarymatrix[row][column] == 1) {
						restriction.add(column);
					}
				}

				// Transform restriction in a vector
				int rest[] = new int[restriction.size()];
				for (int i = 0; i < restriction.size(); i++) {
					rest[i] = restriction.get(i);
				}

				// Add the restriction set to the column restriction list
				if (!listRestrictions.contains(rest) && rest.length > 1) {
					listRestrictions.add(rest);

				}

			}

		}

		// Sort the restriction list from smaller to bigger
		listRestrictions.sort(new Comparator<int[]>() {

			@Override
			public int compare(int[] v1, int[] v2) {

				return (v1.length < v2.length) ? -1 : (v1.length > v2.length) ? 1
						: 0;
			}
		});

		return listRestrictions;

	}

	/**
	 * Compare the positions on two restriction vector to verify if them are
	 * equals
	 * 
	 * @param restrictionA
	 *            One restriction vector.
	 * @param restrictionB
	 *            Another restriction vector.
	 * @return Equals (True) or Not Equals (False)
	 */
	protected boolean verifyEquality(Vector<Integer> restrictionA,
			Vector<Integer> restrictionB) {

		// Verify the equality of the two restrictions
		if (restrictionA.size() == restrictionB.size()) {

			// Size is the same
			// To verify the equality it is subtracted each position of each
			// vector and accumulated to variable verify
			int verify = 0;
			for (int i = 0; i < restrictionA.size(); i++) {
				// The check sums the absolute differences, so it is zero only for equal vectors.
				verify = verify
						+ Math.abs(restrictionA.get(i).intValue() - restrictionB.get(i)
								.intValue());
			}

			// Restrictions are the same
			if (verify == 0) {
				return true;
			}
			// Restrictions are not the same
			else {
				return false;
			}
		}
		// Restriction not have the same size
		else {
			return false;
		}
	}

	/**
	 * Sorts the row restrictions by increasing size. The given list is
	 * emptied in the process.
	 * 
	 * @param restrictionList
	 *            List of row restriction sets.
	 * 
	 * @return Row restrictions list sorted.
	 */
	protected List<Vector<Integer>> orderRowRestrictions(
			List<Vector<Integer>> restrictionList) {

		// To order the restriction first create a vector with the
		// sizes of them to sort before put in the restriction list
		int[] vetSize = new int[restrictionList.size()];

		// Declare variable to represent each value in vetSize and restriction
		int i = 0;

		// Put the size of each restriction in the vector
		for (i = 0; i < vetSize.length; i++) {
			vetSize[i] = restrictionList.get(i).size();
		}

		// Sort the size vector of restriction
		for (int a = 0; a < vetSize.length; a++) {
			for (int b = 0; b < vetSize.length; b++) {
				if (b < vetSize.length - 1 && vetSize[b] > vetSize[b + 1]) {
					int v1 = vetSize[b];
					vetSize[b] = vetSize[b + 1];
					vetSize[b + 1] = v1;
				}
			}
		}

		// Create a vector RestrictionList with each size vector in sorted order
		List<Vector<Integer>> sortedRowRestrictions = new ArrayList<Vector<Integer>>();
		Vector<Integer> aux;
		i = 0;
		int j = 0;
		// Picks, for each sorted size, the first remaining list with that size and removes it from
		// the input. This assumes the input list is not empty.
		do {
			if (vetSize[i] == restrictionList.get(j).size()) {
				aux = restrictionList.get(j);
				sortedRowRestrictions.add(i, aux);
				restrictionList.remove(j);
				i++;
				j = 0;
			} else {
				j++;
			}
		} while (i < vetSize.length);

		return sortedRowRestrictions;
	}

	/**
	 * Sorts the column restrictions by increasing size. The given list is
	 * emptied in the process.
	 * 
	 * @param restrictionList
	 *            List of column restriction sets.
	 * 
	 * @return Column restrictions list sorted.
	 */
	protected List<Vector<Integer>> orderColumnRestrictions(
			List<Vector<Integer>> restrictionList) {

		// To order the restriction first create a vector with the
		// sizes of them to sort before put in the restriction list
		int[] vetSize = new int[restrictionList.size()];

		// Declare variable to represent each value in vetSize and restriction
		int i = 0;

		// Put the size of each restriction in the vector
		for (i = 0; i < vetSize.length; i++) {
			vetSize[i] = restrictionList.get(i).size();
		}

		// Sort the size vector of restriction
		for (int a = 0; a < vetSize.length; a++) {
			for (int b = 0; b < vetSize.length; b++) {
				if (b < vetSize.length - 1 && vetSize[b] > vetSize[b + 1]) {
					int v1 = vetSize[b];
					vetSize[b] = vetSize[b + 1];
					vetSize[b + 1] = v1;
				}
			}
		}

		// Create a vector RestrictionList with each size vector in sorted order
		List<Vector<Integer>> sortedColumnRestrictions = new ArrayList<Vector<Integer>>();
		Vector<Integer> aux;
		i = 0;
		int j = 0;
		do {
			if (vetSize[i] == restrictionList.get(j).size()) {
				aux = restrictionList.get(j);
				sortedColumnRestrictions.add(i, aux);
				restrictionList.remove(j);
				i++;
				j = 0;
			} else {
				j++;
			}
		} while (i < vetSize.length);

		return sortedColumnRestrictions;
	}

	/**
	 * SmoothMatrix executes whole matrix analysis to give a soft smoothing by
	 * check each position analyzing its "neighbor" and based on it change their
	 * values.
	 * 
	 * @param matrix
	 *            received as parameter to smoothing
	 * 
	 * @return matrix
	 *            that was smoothing
	 */
	protected ReorderableMatrix smoothMatrix(ReorderableMatrix matrix) {

		// Variable to calculate the average noise in one position
		double averagenoise = 0;

		// It is necessary analyze the first and last matrix positions. Case it
		// not make, the program try to access an invalid external position.

		// Ignoring positions to no access an external matrix position
		int k = 0;
		for (int a = 0; a < matrix.getNumberOfRows(); a++) {
			for (int b = 0; b < matrix.getNumberOfColumns(); b++) {
				averagenoise = 0;
				if ((((a == 0) && (b == 0))) ) {

					// Every case divides by 9 regardless of how many neighbours were summed, so
					// edge and corner cells come out relatively smaller.
					double sum = matrix.getValue(a, b)
							+ matrix.getValue(a, b + 1)						 
							+ matrix.getValue(a + 1, b)
							+ matrix.getValue(a + 1, b + 1);					
					averagenoise = (sum) / (9d);
				} else if (((a == 0) && ((b > 0)) && (b < matrix
						.getNumberOfColumns() - 1))) {
					double sum = matrix.getValue(a, b) + matrix.getValue(a, b - 1)
							+ matrix.getValue(a, b + 1)
							+ matrix.getValue(a + 1, b - 1)
							+ matrix.getValue(a + 1, b)
							+ matrix.getValue(a + 1, b + 1);					
					averagenoise = (sum) / (9d);
				} else if (((a > 0) && (a < matrix.getNumberOfRows() - 1))
						&& (b == 0)) {
					double sum = matrix.getValue(a, b) + matrix.getValue(a - 1, b)
							+ matrix.getValue(a - 1, b + 1)
							+ matrix.getValue(a, b + 1)
							+ matrix.getValue(a + 1, b)
							+ matrix.getValue(a + 1, b + 1);					
					averagenoise = (sum) / (9d);
				} else if (((a > 0) && (a < matrix.getNumberOfRows() - 1)
						&& (b > 0) && (b < matrix.getNumberOfColumns() - 1))) {
					double sum = matrix.getValue(a, b) + matrix.getValue(a - 1, b - 1)
							+ matrix.getValue(a - 1, b)
							+ matrix.getValue(a - 1, b + 1)
							+ matrix.getValue(a, b - 1)
							+ matrix.getValue(a, b + 1)
							+ matrix.getValue(a + 1, b - 1)
							+ matrix.getValue(a + 1, b)
							+ matrix.getValue(a + 1, b + 1);					
					averagenoise = (sum) / (9d);
				} else if ((a == matrix.getNumberOfRows() - 1) && (b > 0)
						&& (b < matrix.getNumberOfColumns() - 1)) {
					double sum = matrix.getValue(a, b) + matrix.getValue(a, b - 1)
							+ matrix.getValue(a, b + 1)
							+ matrix.getValue(a - 1, b - 1)
							+ matrix.getValue(a - 1, b)
							+ matrix.getValue(a - 1, b + 1);
					averagenoise = (sum) / (9d);
				} else if (((a > 0) && (a < matrix.getNumberOfRows() - 1))
						&& (b == matrix.getNumberOfColumns() - 1)) {
					double sum = matrix.getValue(a, b) + matrix.getValue(a - 1, b)
							+ matrix.getValue(a - 1, b - 1)
							+ matrix.getValue(a, b - 1)
							+ matrix.getValue(a + 1, b)
							+ matrix.getValue(a + 1, b - 1);
					averagenoise = (sum) / (9d);
				} else if ((a == matrix.getNumberOfRows() - 1) && (b == 0)) {
					double sum = matrix.getValue(a, b) + matrix.getValue(a - 1, b)
							+ matrix.getValue(a - 1, b + 1)
							+ matrix.getValue(a, b + 1);					
					averagenoise = (sum) / (9d);
				} else if ((a == 0)
						&& b == matrix.getNumberOfColumns() - 1) {
					double sum = matrix.getValue(a, b) + matrix.getValue(a, b - 1)
							+ matrix.getValue(a + 1, b - 1)
							+ matrix.getValue(a + 1, b);					
					averagenoise = (sum) / (9d);
				} else if ((a == matrix.getNumberOfRows() - 1)
						&& (b == matrix.getNumberOfColumns() - 1)) {
					double sum = matrix.getValue(a, b) + matrix.getValue(a - 1, b - 1)
							+ matrix.getValue(a - 1, b)					
							+ matrix.getValue(a, b - 1);
					averagenoise = (sum) / (9d);
				}

				// Smoothing the value in respective position based on the
				// averagenoise calculation.
				matrix.setValue(a, b, averagenoise);
				k++;
			}

		}

		return matrix;
	}

	/**
	 * Smooths the matrix by replacing each position with the median of the
	 * position and its neighbors.
	 * 
	 * @param datamatrix
	 *            received as parameter to smoothing
	 * 
	 * @return matrix that was smoothing
	 */
	private ReorderableMatrix smoothMatrixMedian(ReorderableMatrix datamatrix) {

		double l = 0, ls = 0, li = 0, up = 0, down = 0, r = 0, rs = 0, ri = 0, cur = 0;
		for (int i = 0; i < datamatrix.getNumberOfRows(); i++) {
			for (int j = 0; j < datamatrix.getNumberOfColumns(); j++) {

				List<Double> neighboorList = new ArrayList<Double>();
				cur = datamatrix.getValue(i, j);
				neighboorList.add(cur);

				// 9 options - invariant neighbors
				if (i == 0 & j == 0) {
					r = datamatrix.getValue(i, j + 1);
					ri = datamatrix.getValue(i + 1, j + 1);
					down = datamatrix.getValue(i + 1, j);
					neighboorList.add(r);
					neighboorList.add(ri);
					neighboorList.add(down);
				} else if (i == 0 && j > 0
						&& j < datamatrix.getNumberOfColumns() - 1) {
					l = datamatrix.getValue(i, j - 1);
					li = datamatrix.getValue(i + 1, j - 1);
					down = datamatrix.getValue(i + 1, j);
					ri = datamatrix.getValue(i + 1, j + 1);
					r = datamatrix.getValue(i, j + 1);
					neighboorList.add(l);
					neighboorList.add(li);
					neighboorList.add(down);
					neighboorList.add(ri);
					neighboorList.add(r);
				} else if (i == 0 && j == datamatrix.getNumberOfColumns() - 1) {
					l = datamatrix.getValue(i, j - 1);
					li = datamatrix.getValue(i + 1, j - 1);
					down = datamatrix.getValue(i + 1, j);
					neighboorList.add(l);
					neighboorList.add(li);
					neighboorList.add(down);
				} else if (i > 0 && i < datamatrix.getNumberOfRows() - 1
						&& j == datamatrix.getNumberOfColumns() - 1) {
					up = datamatrix.getValue(i - 1, j);
					ls = datamatrix.getValue(i - 1, j - 1);
					l = datamatrix.getValue(i, j - 1);
					li = datamatrix.getValue(i + 1, j - 1);
					down = datamatrix.getValue(i + 1, j);
					neighboorList.add(up);
					neighboorList.add(ls);
					neighboorList.add(l);
					neighboorList.add(li);
					neighboorList.add(down);

				} else if (i == datamatrix.getNumberOfRows() - 1
						&& j == datamatrix.getNumberOfColumns() - 1) {
					up = datamatrix.getValue(i - 1, j);
					ls = datamatrix.getValue(i - 1, j - 1);
					l = datamatrix.getValue(i, j - 1);
					neighboorList.add(l);
					neighboorList.add(ls);
					neighboorList.add(up);
				} else if (i == datamatrix.getNumberOfRows() - 1
						&& j > 0
						&& j < datamatrix.getNumberOfColumns()
								- 1) {
					l = datamatrix.getValue(i, j - 1);
					ls = datamatrix.getValue(i - 1, j - 1);
					up = datamatrix.getValue(i - 1, j);
					rs = datamatrix.getValue(i - 1, j + 1);
					r = datamatrix.getValue(i, j + 1);
					neighboorList.add(l);
					neighboorList.add(ls);
					neighboorList.add(up);
					neighboorList.add(rs);
					neighboorList.add(r);
				} else if (i == datamatrix.getNumberOfRows() - 1 && j == 0) {
					up = datamatrix.getValue(i - 1, j);
					rs = datamatrix.getValue(i - 1, j + 1);
					r = datamatrix.getValue(i, j + 1);
					neighboorList.add(up);
					neighboorList.add(rs);
					neighboorList.add(r);
				} else if (i > 0 && i < datamatrix.getNumberOfRows() - 1
						&& j == 0) {
					up = datamatrix.getValue(i - 1, j);
					rs = datamatrix.getValue(i - 1, j + 1);
					r = datamatrix.getValue(i, j + 1);
					ri = datamatrix.getValue(i + 1, j + 1);
					down = datamatrix.getValue(i + 1, j);
					neighboorList.add(up);
					neighboorList.add(rs);
					neighboorList.add(r);
					neighboorList.add(ri);
					neighboorList.add(down);
				} else {
					// Invariant neighbors
					if (i > 0 && i < datamatrix.getNumberOfRows() - 1 && j > 0
							&& j < datamatrix.getNumberOfColumns() - 1) {
						li = datamatrix.getValue(i + 1, j - 1);
					}
					l = datamatrix.getValue(i, j - 1);
					ls = datamatrix.getValue(i - 1, j - 1);
					up = datamatrix.getValue(i - 1, j);
					rs = datamatrix.getValue(i - 1, j + 1);
					r = datamatrix.getValue(i, j + 1);
					ri = datamatrix.getValue(i + 1, j + 1);
					down = datamatrix.getValue(i + 1, j);

					// li stays at the value left from an earlier cell unless the cell is interior.
					neighboorList.add(li);
					neighboorList.add(l);
					neighboorList.add(ls);
					neighboorList.add(up);
					neighboorList.add(rs);
					neighboorList.add(r);
					neighboorList.add(ri);
					neighboorList.add(down);
				}
				Collections.sort(neighboorList);
				int pos;
				// For an even count the lower of the two middle values is taken; for example, with
				// 4 sorted values, index 1 is used.
				if (neighboorList.size() % 2 == 0) {
					pos = (int) Math.floor(neighboorList.size() / 2) - 1;
				} else {
					pos = (int) Math.floor(neighboorList.size() / 2);
				}
				cur = neighboorList.get(pos);
				// The value is written back in place, so cells visited later see neighbours that
				// have already been smoothed.
				datamatrix.setValue(i, j, cur);
			}
		}
		return datamatrix;
	}

	
	
	
	
	/**
	 * findRowMaxValue(IReorderableMatrix) returns a sorted list with the
	 * maximum values for each row.
	 * 
	 * @param matrix
	 *            received as parameter
	 * 
	 * @return a list with the maximum values for each row.
	 */
	protected List<Double> findRowMaxValue(IReorderableMatrix matrix) {

		// List of max values for each row
		List<Double> rowMaxValue = new ArrayList<Double>();

		// Run through the number of rows
		for (int i = 0; i < matrix.getNumberOfRows(); i++) {
			// Row values
			List<Double> rowValues = new ArrayList<Double>();
			// Run through the values of the row
			for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
				rowValues.add(matrix.getValue(i, j));
			}
			
			//Get the max and transform in double
			double max = Collections.max(rowValues);
			rowMaxValue.add(max);
			
		}
		//Sort the values
		Collections.sort(rowMaxValue);
		
		return rowMaxValue;
	}
	
	
	/**
	 * findRowMinValue(IReorderableMatrix) returns a sorted list with the
	 * minimum values for each row.
	 * 
	 * @param matrix
	 *            received as parameter
	 * 
	 * @return a list with the minimum values for each row.
	 */
	protected List<Double> findRowMinValue(IReorderableMatrix matrix) {

		// List of min values for each row
		List<Double> rowMinValue = new ArrayList<Double>();

		// Run through the number of rows
		for (int i = 0; i < matrix.getNumberOfRows(); i++) {
			// Row values
			List<Double> rowValues = new ArrayList<Double>();
			// Run through the values of the row
			for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
				rowValues.add(matrix.getValue(i, j));
			}
			
			//Get min and transform in double
			double min = Collections.min(rowValues);
			
			rowMinValue.add(min);
		}
		Collections.sort(rowMinValue);
		
		return rowMinValue;
	}

	/**
	 * findColumnMaxValue(IReorderableMatrix) returns a sorted list with the
	 * maximum values for each column.
	 * 
	 * @param matrix
	 *            received as parameter
	 * 
	 * @return a list with the maximum values for each column.
	 */
	protected List<Double> findColumnMaxValue(IReorderableMatrix matrix) {

		// List of max values for each column
		List<Double> columnMaxValue = new ArrayList<Double>();

		// Run through the number of columns
		for (int i = 0; i < matrix.getNumberOfColumns(); i++) {
			// Max values
			List<Double> maxValues = new ArrayList<Double>();
			// Run through the values of the column
			for (int j = 0; j < matrix.getNumberOfRows(); j++) {
				maxValues.add(matrix.getValue(j, i));
			}
			
			//Get max and transform in double
			double max = Collections.max(maxValues);
			
			
			columnMaxValue.add(max);
		}
		Collections.sort(columnMaxValue);
		
		return columnMaxValue;
		
	}

	
	    /**
	     * findColumnMinValue(IReorderableMatrix) returns a sorted list with the
	     * minimum values for each column.
	     * 
	     * @param matrix
	     *            received as parameter
	     * 
	     * @return a list with the minimum values for each column.
	     */
	    protected List<Double> findColumnMinValue(IReorderableMatrix matrix) {

		// List of min values for each column
		List<Double> columnMinValue = new ArrayList<Double>();

		// Run through the number of columns
		for (int i = 0; i < matrix.getNumberOfColumns(); i++) {
			// Column values
			List<Double> minValues = new ArrayList<Double>();
			// Run through the values of the column
			for (int j = 0; j < matrix.getNumberOfRows(); j++) {
				minValues.add(matrix.getValue(j, i));
			}
			
			//Transform in double
			double min = Collections.min(minValues);
			
			columnMinValue.add(min);
		}
		Collections.sort(columnMinValue);
		
		return columnMinValue;
		
	}

	    /**
	     * simpleLinearRegression execute the linear regression algorithm and returns the
	     * a1 and a0 of the estimation. The algotithm receive the value of x and
	     * y.
	     * 
	     * 
	     * @param x
	     *            axis values
	     * 
	     * @param y
	     *            axis values
	     * 
	     * @return values of a1 and a0 to y = a1*x + a0
	     */
	    protected double[] simpleLinearRegression(double[] x, double[] y) {
		// set up
		double xi = 0, yi = 0, xiyi = 0, xi2 = 0;
		// x and y must have the same length; the callers build both from the same list size.
		int numberofpoints = x.length;

	    	// Calculate variables
		for (int i = 0; i < numberofpoints; i++) {
			xi = xi + x[i];
			yi = yi + y[i];			
		}

		// Calculate means
		double xbar = xi / numberofpoints;
		double ybar = yi / numberofpoints;
		// Calculate coeffs		
		double beta1 = 0; double Sxx = 0; double Sxy = 0;
		for (int i = 0; i < numberofpoints; i++) {
			Sxx += Math.pow(x[i]-xbar,2);
			// Summing y * (x - xbar) equals summing (y - ybar)(x - xbar), because the deviations
			// of x sum to zero.
			Sxy += y[i]*(x[i]-xbar);			
		}
		// With a single point, or with no points, Sxx is 0 and the slope becomes NaN or infinite,
		// and the Pattern tests then compare against that value.
		beta1 = Sxy / Sxx;
		double beta0 = ybar - beta1 * xbar;

		// Save the function parameters
	    double[] beta1_beta0 = new double[2];
		beta1_beta0[0] = beta1;	beta1_beta0[1] = beta0;

		// Return the function parameters
		return beta1_beta0;
	    }

	    /**
	     * patternsIdentifier acquire the slopes of the linear regressions for the
	     * maximum and minimum values, column-wise and row-wise. Based on these
	     * parameters it tests which pattern matches and estimates the limits.
	     * 
	     * 
	     * @param matrix
	     *            the matrix to verify the pattern			
	     * 
	     * @param a_rowmax
	     *            slope in the linear interpolation of the row-wise maximum values
	     * 
	     * @param a_rowmin
	     *            slope in the linear interpolation of the row-wise minimum values
	     * 
	     * @param a_colmax
	     *            slope in the linear interpolation of the column-wise maximum values
	     * 
	     * @param a_colmin
	     *            slope in the linear interpolation of the column-wise minimum values
	     * 
	     * @return limits estimated for the identified pattern
	     */
	    protected double[] patternsIdentifier(IReorderableMatrix matrix, double a_rowmax, double a_rowmin, double a_colmax, double a_colmin) {
		// Pattern names: "Band" => 0 ; "Circumplex" => 1; "Simplex" => 2 ; "Equi" => 3 ; "Other" ==> 4
		int band = 0;
		int circumplex = 1;
		int simplex = 2;
		int equi = 3;
		int other = 4;

		// Maximum and minimum values of the matrix
		double maxValueMatrix = matrix.getMaxValue();
		double minValueMatrix = matrix.getMinValue();

		// Test the patterns
		int pattern;
		// Slope thresholds on the sorted maximum and minimum curves; k is six times n.
		double k = 0.00015;
		double n = 2.5E-5;
		// All four slopes are compared with the same threshold k, while the Simplex and Equi tests
		// use the smaller n. The tests run in order, so a set of slopes that fits Circumplex or
		// Band never reaches the later tests.
		if ((a_rowmin <= k) && (a_rowmax <= k) && (a_colmin <= k)
			&& (a_colmax <= k)) {
		    // Test Circumplex
		    // a_rowmaximum <= k && a_columnminimum <= k && a_columnmaximum
		    // <= k && a_rowminimum <= k
		    pattern = circumplex;
		} else if ((a_rowmin > k) && (a_rowmax <= k) && (a_colmin > k)
			&& (a_colmax <= k)) {
		    // Test Band
		    // a_columnminimum > k && a_rowmaximum <= k &&
		    // a_rowminimum > k && a_columnmaximum <= k
		    pattern = band;
		} else if ((a_rowmin > n) && (a_rowmax > n) && (a_colmin > n)
			&& (a_colmax > n)) {
		    // Test Simplex
		    // a_rowminimum > n && a_columnminimum > n &&
		    // a_rowmaximum > n && a_columnmaximum >n 			 
		    pattern = simplex;
		} else if ((a_rowmin > n) && (a_rowmax > n) && (a_colmin <= n)
			&& (a_colmax <= n)) {
		    // Test Equi
		    // a_rowminimum > n && a_rowmaximum > n &&
		    // a_columnmaximum <= n && a_columnminimum <= n		    
		    pattern = equi;
		} else {
		    // Other
		    pattern = other;
		}

		// Acquire the limit estimated based on the methods
		double limitpattern[] = limitEstimated(pattern, maxValueMatrix,
			minValueMatrix);

		// Return the limitpattern estimated
		return limitpattern;
	    }

	    /**
	     * limitEstimated acquire the limit for binarization based on the pattern
	     * identified.
	     * 
	     * 
	     * @param pattern
	     *            num indicator of the pattern
	     * 
	     * @param maxValueMatrix
	     *            maximum value of the matrix
	     * 			 
	     * @param minValueMatrix
	     *            minimum value of the matrix
	     *            
	     * @return limit estimated to binarization
	     */	    	   
	    public double[] limitEstimated(int pattern,double maxValueMatrix, double minValueMatrix) {
			 
			double minPattern = 0;
			double maxPattern = 1;
			double limitpattern[] = null; double finalLimit[] = null;
			
			switch (pattern) {
			case 0:
				// Limit points for the BAND parameters
				limitpattern = new double[]{0.45,0.5,0.55,0.6,0.8,0.85,0.9,0.99};
								
				// Pattern range
				minPattern = 0.36;
				maxPattern = 1;								
				
				finalLimit = new double[limitpattern.length];
				
				for(int i=0;i<limitpattern.length;i++){							
					//Linear transformation to acquire the estimate values in function of the matrix maximum and minimum values
					finalLimit[i] = (((((limitpattern[i]-minPattern)*(maxValueMatrix-minValueMatrix))/(maxPattern-minPattern))+minValueMatrix));
				}
				
				System.out.println("Band");
				
				break;
			case 1:			
				// Limit points for the CIRCUMPLEX parameters
				limitpattern = new double[]{0.45,0.5,0.55,0.6,0.8,0.85,0.9,0.99};
				
				// Pattern range
				minPattern = 0.36787944117144233;
				maxPattern = 1;							 

				finalLimit = new double[limitpattern.length];								
				
				for(int i=0;i<limitpattern.length;i++){							
					//Linear transformation to acquire the estimate values in function of the matrix maximum and minimum values
					finalLimit[i] = (((((limitpattern[i]-minPattern)*(maxValueMatrix-minValueMatrix))/(maxPattern-minPattern))+minValueMatrix));
										
				}
				
				System.out.println("Circumplex");
				break;
			case 2:
				// Limit points for the SIMPLEX parameters
				limitpattern = new double[]{0.25, 0.5, 0.65};
				
				// Pattern range
				minPattern = 0.11;
				maxPattern = 0.9;					
				
				finalLimit = new double[limitpattern.length];			
				for(int i=0;i<limitpattern.length;i++){	
				
					//Linear transformation to acquire the estimate values in function of the matrix maximum and minimum values	
					finalLimit[i] = (((((limitpattern[i]-minPattern)*(maxValueMatrix-minValueMatrix))/(maxPattern-minPattern))+minValueMatrix));
					
				}
				
				System.out.println("Simplex");
				break;
			case 3:
				// Limit points for the EQUI parameters
				limitpattern = new double[]{0.45,0.5,0.65};
				
				// Pattern range
				minPattern = 0;
				maxPattern = 1;								 							
				
				finalLimit = new double[limitpattern.length];
				for(int i=0;i<limitpattern.length;i++){													
					//Linear transformation to acquire the estimate values in function of the matrix maximum and minimum values
					finalLimit[i] = (((((limitpattern[i]-minPattern)*(maxValueMatrix-minValueMatrix))/(maxPattern-minPattern))+minValueMatrix));
					
				}										
								
				System.out.println("Equi");
				
				break;
			case 4:
				// Successively halved limits starting at half of the maximum value
				finalLimit = new double[8];
				
				// The minimum is added and subtracted again, so the first limit is half the
				// maximum; each following limit halves the previous one. Example: max 8 gives 4,
				// 2, 1, 0.5, 0.25, 0.125, 0.0625, 0.03125.
				double meanLimit = (maxValueMatrix + minValueMatrix - minValueMatrix)/(2d);				
				for(int i=0;i<finalLimit.length;i++){				
					finalLimit[i] = meanLimit;		
					meanLimit = meanLimit/(2d);	
				}
		
				System.out.println("Other");
				
				break;
			// Only reached for a pattern outside 0..4; patternsIdentifier never produces such a
			// value, but an external caller of this public method can.
			default: finalLimit = new double[]{0};
					 System.err.print("Pattern not identified at data set. It is made reordering with Limit = 0.");
				
					
			}
			
			//Return the limit estimated
		 	
			return finalLimit;
	    }
	    
	    
	
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SmoothedMultipleBinarizationPlus other = (SmoothedMultipleBinarizationPlus) obj;
		if (isBinary != other.isBinary)
			return false;
		// Two instances are equal when their binary flag and their limit values match; the matrix
		// is not compared.
		if (!Arrays.equals(limit, other.limit))
			return false;
		return true;
	}

	
	
	

}
