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
 * This class is SMB algorithm for matrix reordering. It is based on PQR sort.
 */
public class SmoothedMultipleBinarization extends AbstractMatrixReorderingAlgorithm {
    double[] limit;
    /** Limits given to a constructor, which sort() uses instead of estimating them; null when none. */
    double[] givenLimit;
    boolean isBinary;
    String type;
    
    /**
     * Construction without parameters.
     */
    public SmoothedMultipleBinarization() {
    	this.isBinary = false;
    }
    
    /**
     * Construction with one parameter.
     * 
     * @param isBinary Indicates if the algorithm will consider the matrix binary or not.
     */
    public SmoothedMultipleBinarization(boolean isBinary){
    	this.isBinary = isBinary;
    }


    /**
     * Constructor given reference values.
     * 
     * @param originalMatrix  the original data matrix.
     * @param limit   iso-level curves.
     */
    public SmoothedMultipleBinarization(IReorderableMatrix originalMatrix, double[] limit) {
        super(originalMatrix);
        // The second assignment makes limit refer to the caller's array itself, so the fresh array
        // above is discarded. Changes to either array are seen by both.
        this.limit = limit;
        this.givenLimit = limit;
    }
    
    /**
    * Constructor given the iso-level curves.
    *
    * @param limit   iso-level curves.
    */
    public SmoothedMultipleBinarization(double[] limit) {
        // The array is kept by reference, and sort() binarizes with it.
        this.limit = limit;
        this.givenLimit = limit;
    }

    /**
     * 
     * @param originalMatrix  the original data matrix.
     * @param isBinary   indicates if the matrix should be binarized or not.
     */
    public SmoothedMultipleBinarization(IReorderableMatrix originalMatrix, boolean isBinary) {
        super(originalMatrix);
        this.isBinary = isBinary;
    }
    
    /**
    * There will be two type of smoothing for this algorithm:
     * <br><br>
     * If smoothtype equals Mean then the the algorithm will use a smooth based on the mean of the neighborhood.
     * <br><br>
     * Otherwise the algorithm will use a smooth based on the median of the neighborhood.
     *
     * @param isBinary Indicates if the algorithm will consider the matrix binary or not.
     * @param smoothtype the type which will be Mean or Median.
     */
    public SmoothedMultipleBinarization(boolean isBinary, String smoothtype) {
        this.type=smoothtype;
        this.isBinary = isBinary;

    }

    @Override
    public String getShortAlgorithmName() {
        return "SMB";
    }

    @Override
    public String getAlgorithmName() {
        // A null type yields "SMB". Otherwise the type is appended as given, for example "SMBMean"
        // or "SMBMedian".
        return this.type==null ? "SMB" : "SMB"+type;
    }

    /**
     * sort the matrix by running PQRSort with multiple binarization.
     *
     * @param matrix to be sorted.
     * @return sorted matrix.
     */
    public IReorderableMatrix multiBinSort(IReorderableMatrix matrix) {

        /* Creates a list to contain the binary matrices. */
        List<int[][]> listbinarymatrix = new ArrayList<int[][]>();
        /* This FOR cycle fills the list with all the binary matrices trough cutting points. */
        for (int i = 0; i < limit.length; i++) {
            // One binary matrix is made per limit, in limit order. Index i in this list must match
            // index i in limit, because the restriction maps below are keyed by that index.
            listbinarymatrix.add(i, createBinaryMatrix(matrix, limit[i]));
        }

        /* Creates two lists to contain the row and column restrictions. */
        List<Vector<Integer>> allRowRestrictions = new ArrayList<Vector<Integer>>();
        List<Vector<Integer>> allColumnRestrictions = new ArrayList<Vector<Integer>>();

        /* Creates two maps to contain the restrictions sets of the columns and the rows. */
        Map<Integer, List<Vector<Integer>>> mapRowRestrictions = new HashMap<Integer, List<Vector<Integer>>>();
        Map<Integer, List<Vector<Integer>>> mapColumnRestrictions = new HashMap<Integer, List<Vector<Integer>>>();

        /* This FOR cycle fills the two maps with the restrictions of each binary matrix. */
        for (int a = 0; a < limit.length; a++) {
            // Keys run 0..limit.length-1 with no gaps. allRowRestrictions and
            // allColumnRestrictions read the maps by those integer keys.
            mapRowRestrictions.put(a, CreateRowRestrictions(matrix, a, listbinarymatrix));
            mapColumnRestrictions.put(a, CreateColumnRestrictions(matrix, a, listbinarymatrix));
        }

        /* Creates the list that contains all row restrictions of the binary matrices. */
        allRowRestrictions = allRowRestrictions(mapRowRestrictions);
        /* Creates the list that contains all column restrictions of the binary matrices. */
        allColumnRestrictions = allColumnRestrictions(mapColumnRestrictions);

        /* Calls the method this unite the binary matrices restrictions. */
        List<Vector<Integer>> newListRowRestrictions = unionRestrictions(allRowRestrictions);
        // unionRestrictions removes duplicates from the list it is given, so allRowRestrictions
        // and allColumnRestrictions are changed by these calls.
        List<Vector<Integer>> newListColumnRestrictions = unionRestrictions(allColumnRestrictions);

        // The ordering step empties newListRowRestrictions as it fills the sorted list, so only
        // the returned lists may be used afterwards.
        List<Vector<Integer>> sortedRowRestrictions = orderRowRestrictions(newListRowRestrictions);
        List<Vector<Integer>> sortedColumnRestrictions = orderColumnRestrictions(newListColumnRestrictions);

        // PQR Tree declaration and initialization.
        // Each tree starts from the full set of row or column indexes of the matrix, so any index
        // that no restriction mentions still appears in the final order.
        PQRTree pqrRow = new PQRTree(PQRSortWithSortedRestrictions.extractRowUniverse(matrix));
        PQRTree pqrColumn = new PQRTree(PQRSortWithSortedRestrictions.extractColumnUniverse(matrix));


        /* Reorder rows and/or columns using PQR algorithms. */
        PQRTree lastTree;
        // Restrictions arrive sorted by ascending size, so smaller sets are tried first. A later
        // set that would make the tree unsatisfiable is the one dropped, not an earlier one.
        for (int i = 0; i < sortedRowRestrictions.size(); i++) {
            Vector<Integer> vet = sortedRowRestrictions.get(i);
            int vet2[] = new int[vet.size()];
            for (int j = 0; j < vet.size(); j++) {
                vet2[j] = vet.get(j);
            }
            try {
                /* Saves a tree version to use when the restriction is redundant.  */
                lastTree = new PQRTree(pqrRow);
                /* Adds the restriction to the PQR Tree. */
                pqrRow.addSet(vet2);
                /* Verifies if the addicted restriction created a redundancy. */
                if (pqrRow.preOrder().contains("R")) {
                    /* If it is, then backward the tree to its last version, without the added restriction. */
                    pqrRow = new PQRTree(lastTree);
                }
            } catch (Exception e) {
                // A failing set is only reported. The loop goes on with the tree as it was left,
                // so one bad restriction does not abort the sort.
                e.printStackTrace();
            }
        }
        // Same procedure as for rows, applied to the column tree with its own restriction list.
        for (int i = 0; i < sortedColumnRestrictions.size(); i++) {
            Vector<Integer> vet = sortedColumnRestrictions.get(i);
            int vet2[] = new int[vet.size()];
            for (int j = 0; j < vet.size(); j++) {
                vet2[j] = vet.get(j);
            }
            try {
                /* Saves a tree version to use when the restriction is redundant.  */
                lastTree = new PQRTree(pqrColumn);
                /* Adds the restriction to the PQR Tree. */
                pqrColumn.addSet(vet2);
                /* Verifies if the addicted restriction created a redundancy. */
                if (pqrColumn.preOrder().contains("R")) {
                    /* If it is, then backward the tree to its last version, without the added restriction. */
                    pqrColumn = new PQRTree(lastTree);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* Gets the new matrix ordering. */
        int[] rowOrder = PQRSortWithSortedRestrictions.pqrParser(pqrRow.preOrder());
        int[] columnOrder = PQRSortWithSortedRestrictions.pqrParser(pqrColumn.preOrder());

        /*Applies the ordering to the matrix to sort it. */
        matrix.reorderRows(rowOrder);
        matrix.reorderColumns(columnOrder);
        /* Returns the sorted matrix */
        return matrix;
    }

    /**
     * Executes SMB algorithm to a quantitative matrix. 
     * 
     * @return the reordered matrix, or a copy of the original matrix if the algorithm fails.
     */
    @Override
    public IReorderableMatrix sort() {

        /* Creates the view matrix that will be sorted. */
        IReorderableMatrix matrix = new ViewMatrix(originalMatrix);
        // Any exception from here on makes the method return a plain copy of the original matrix
        // instead of a reordered view.
        try {
            /* Creates an auxiliary matrix, while the ViewMatrix holds the ordering. */
            ReorderableMatrix auxmatrix = new ReorderableMatrix(originalMatrix);

            // For a binary input the single limit 0 turns every cell above zero into a one. The
            // regression and pattern steps are skipped.
            if (givenLimit != null) {
            	limit = givenLimit;
            } else if (isBinary) {
            	limit = new double[] {0};
            } else {
            	
            	/* Creates a list to store the row and column maximum values. */
            	/* Fills the list with the values from each row to calculate linear regression later. */
            	List<Double> auxlist = findRowMaxValue(auxmatrix);

            	double[] x_values = new double[auxlist.size()];

            	/* Creates a vector to store the row maximum values. */
            	double[] rowMaxVet = new double[auxmatrix.getNumberOfRows()];

            	/* Fills the vector with the values from the list to calculate linear regression later. */
            	for (int i = 0; i < auxlist.size(); i++) {
            		// auxlist has one entry per row, so rowMaxVet is filled completely. x_values
            		// is the rank 0..n-1 used as the regression abscissa.
            		rowMaxVet[i] = auxlist.get(i);
            		x_values[i] = i;
            	}

            	/* Calculates linear regression just to the values of row maximum. */
            	/* Calculates de 1st order coefficient. */
            	double[] rowMaxCoef = simpleLinearRegression(x_values,rowMaxVet);
            	// Index 0 of the regression result is the slope. Only the slopes are passed to
            	// patternsIdentifier, which picks the limits.
            	double a_rowMax = rowMaxCoef[0];
            	/* Calculates de 0 order coefficient. */
            	double b_rowMax = rowMaxCoef[1];

            	auxlist = findRowMinValue(auxmatrix);

            	x_values = new double[auxlist.size()];
            	/* Creates a vector to store the row minimum values. */
            	double[] rowMinVet = new double[auxmatrix.getNumberOfRows()];

            	/* Fills the vector with the values from the list to calculate linear regression later. */
            	for (int i = 0; i < auxlist.size(); i++) {
            		rowMinVet[i] = auxlist.get(i);
            		x_values[i] = i;
            	}

            	/* Calculates linear regression just to the values of row minimum. */
            	double[] rowMincoef = simpleLinearRegression(x_values, rowMinVet);
            	double a_rowMin = rowMincoef[0];
            	double b_rowMin = rowMincoef[1];

            	auxlist = findColumnMaxValue(auxmatrix);

            	x_values = new double[auxlist.size()];
            	/* Creates a vector to store the column maximum values. */
            	double[] columnMaxVet = new double[auxmatrix.getNumberOfColumns()];

            	/* Fills the vector with the values from the list to calculate linear regression later. */
            	for (int i = 0; i < auxlist.size(); i++) {
            		columnMaxVet[i] = auxlist.get(i);
            		x_values[i] = i;
            	}

            	/* Calculates linear regression just to the values of column maximum. */
            	double[] colMaxCoef = simpleLinearRegression(x_values,columnMaxVet);
            	double a_colMax = colMaxCoef[0];
            	double b_colMax = colMaxCoef[1];

            	auxlist = findColumnMinValue(auxmatrix);

            	x_values = new double[auxlist.size()];
            	//Creates a vector to store the column minimum values.
            	double[] columnMinVet = new double[auxmatrix.getNumberOfColumns()];

            	//Fills the vector with the values from the list to calculate linear regression later.
            	for (int i = 0; i < auxlist.size(); i++) {
            		columnMinVet[i] = auxlist.get(i);
            		x_values[i] = i;
            	}

            	//Calculates linear regression just to the values of column minimum.
            	double[] colMinCoef = simpleLinearRegression(x_values,columnMinVet);
            	double a_colMin = colMinCoef[0];
            	double b_colMin = colMinCoef[1];

            	// The pattern is judged from the four slopes only. The limits are then scaled to
            	// the min and max of the view matrix.
            	limit = patternsIdentifier(matrix, a_rowMax, a_rowMin, a_colMax, a_colMin);
            }
            
            // The first pass sorts the raw copy, so smoothing below works on neighbours in the new
            // order rather than the original layout.
            auxmatrix = (ReorderableMatrix) multiBinSort(auxmatrix);
            
            /* Smooths the sorted matrix and sorts it again. */
            if ("Mean".equals(type) || "mean".equals(type)) {
            	auxmatrix = smoothMatrix(auxmatrix);
            	// The limits are not recomputed after smoothing. The second pass binarizes the
            	// smoothed values with the same thresholds.
            	auxmatrix = (ReorderableMatrix) multiBinSort(auxmatrix);
            } else {
                auxmatrix = smoothMatrixMedian(auxmatrix);
                auxmatrix = (ReorderableMatrix) multiBinSort(auxmatrix);
            }

            // Sizes come from the view, which has the same dimensions as auxmatrix because both
            // were built from originalMatrix.
            int[] roworder = new int[matrix.getNumberOfRows()];
            int[] columnorder = new int[matrix.getNumberOfColumns()];

            /* Copies the row order from the auxiliary matrix to the view matrix. */
            for (int pos = 0; pos < roworder.length; pos++) {
                // getRowIndex(pos) gives the original row now at position pos. Copying these
                // indexes lets the view show the final ordering without the smoothed values.
                roworder[pos] = auxmatrix.getRowIndex(pos);
            }
            /* Copies the column order from the auxiliary matrix to the view matrix. */
            for (int pos = 0; pos < columnorder.length; pos++) {
                columnorder[pos] = auxmatrix.getColumnIndex(pos);
            }

            matrix.reorderRows(roworder);
            matrix.reorderColumns(columnorder);

        } catch (Exception e) {
            System.err.println("The " + getAlgorithmName() + " algorithm failed. Using the original matrix as its result.");
            System.err.println("Exception: " + e.getMessage());
            // On failure the result is a plain copy, not the view, so the caller still gets a
            // matrix of the original size and values.
            matrix = new ReorderableMatrix(originalMatrix);
        }
        return matrix;
    }

    /**
     * The following methods will be used to determine the partial ordering of each binary matrix in isolation.
     *
     */
    protected int[][] createBinaryMatrix(IReorderableMatrix quantitativematrix, double delimiter) {

        // A cell becomes 1 only when strictly greater than the delimiter. A value equal to the
        // limit is 0, so with limit 0 a zero cell stays 0.
        int[][] binarymatrix;
        binarymatrix = new int[quantitativematrix.getNumberOfRows()][quantitativematrix.getNumberOfColumns()];

        for (int i = 0; i < quantitativematrix.getNumberOfRows(); i++) {
            for (int j = 0; j < quantitativematrix.getNumberOfColumns(); j++) {
                if (quantitativematrix.getValue(i, j) > delimiter) {
                    binarymatrix[i][j] = 1;
                } else {
                    binarymatrix[i][j] = 0;
                }
            }

        }

        return binarymatrix;
    }

    /**
     * Builds the row restrictions of one binary matrix. For each column, the rows holding a one
     * form a set that the PQR tree should keep consecutive.
     */
    protected List<Vector<Integer>> CreateRowRestrictions(IReorderableMatrix matrix, int positionmatrix, List<int[][]> listbinarymatrix) {

        // The stored binary matrix's dimensions, not matrix's, decide what is read. Both must
        // agree.
        int[][] binarymatrix = listbinarymatrix.get(positionmatrix);

        List<Vector<Integer>> rowRestrictions = new ArrayList<Vector<Integer>>();

        int a = 0;
        /* For each column, collects the indexes of the rows holding a one. */
        for (int i = 0; i < matrix.getNumberOfColumns(); i++) {
            Vector<Integer> restrictionsVet = new Vector<Integer>();
            int b = 0;
            for (int j = 0; j < matrix.getNumberOfRows(); j++) {
                if (binarymatrix[j][i] == 1) {
                    // Rows are appended in ascending order. verifyEquality compares element by
                    // element, so this fixed order is what lets identical sets be recognised as
                    // duplicates.
                    restrictionsVet.add(b, j);
                    b++;
                }
            }
            // A set of zero or one rows places no constraint on the order, so it is not kept. A
            // matrix with no such columns yields an empty list.
            if (b > 1) {
                /* Only columns with at least two ones give a restriction. */
                rowRestrictions.add(a, restrictionsVet);
                a++;
            }
        }
        /* Returns one restriction per column, each listing the row indexes of its ones. */
        return rowRestrictions;
    }

    /**
     * Mirror of CreateRowRestrictions. For each row, the columns holding a one form a set to keep
     * consecutive in the column order.
     */
    protected List<Vector<Integer>> CreateColumnRestrictions(IReorderableMatrix matrix, int positionmatrix, List<int[][]> listbinarymatrix) {
        int[][] binarymatrix = listbinarymatrix.get(positionmatrix);

        List<Vector<Integer>> columnRestrictions = new ArrayList<Vector<Integer>>();

        int a = 0;

        /* For each row, collects the indexes of the columns holding a one. */
        for (int i = 0; i < matrix.getNumberOfRows(); i++) {
            Vector<Integer> restrictionsVet = new Vector<Integer>();
            int b = 0;
            for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
                if (binarymatrix[i][j] == 1) {
                    restrictionsVet.add(b, j);
                    b++;
                }
            }
            // Rows with fewer than two ones give no constraint and are dropped.
            if (b > 1) {
                columnRestrictions.add(a, restrictionsVet);
                a++;
            }
        }
        return columnRestrictions;
    }

    /**
     * Concatenates the per-limit lists in limit order. Keys are read as 0..size-1, so the map must
     * hold exactly those keys.
     */
    protected List<Vector<Integer>> allRowRestrictions(Map<Integer, List<Vector<Integer>>> mapRowRestrictions) {
        List<Vector<Integer>> allRowRestrictions = new ArrayList<Vector<Integer>>();
        for (int i = 0; i < mapRowRestrictions.size(); i++) {
            for (int j = 0; j < mapRowRestrictions.get(i).size(); j++) {
                allRowRestrictions.add(mapRowRestrictions.get(i).get(j));
            }
        }
        return allRowRestrictions;
    }

    /**
     * Same concatenation for the column restrictions, also relying on keys 0..size-1.
     */
    protected List<Vector<Integer>> allColumnRestrictions(Map<Integer, List<Vector<Integer>>> mapColumnRestrictions) {
        List<Vector<Integer>> allColumnRestrictions = new ArrayList<Vector<Integer>>();

        for (int i = 0; i < mapColumnRestrictions.size(); i++) {
            for (int j = 0; j < mapColumnRestrictions.get(i).size(); j++) {
                allColumnRestrictions.add(mapColumnRestrictions.get(i).get(j));
            }

        }
        return allColumnRestrictions;
    }

    /**
     * Two restrictions are equal only with the same length and the same value at every position.
     * The same indexes in another order count as different.
     */
    protected boolean verifyEquality(Vector<Integer> restrictionA, Vector<Integer> restrictionB) {
        boolean equal = false;
        if (restrictionA.size() == restrictionB.size()) {
            int verify = 0;

            /* Counts the positions where the restrictions differ. */
            for (int i = 0; i < restrictionA.size(); i++) {
                if (restrictionA.get(i).intValue() != restrictionB.get(i).intValue()) {
                    verify++;
                }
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
     * Removes every later duplicate of each restriction, keeping the first occurrence. The list
     * passed in is changed and then returned itself.
     */
    protected List<Vector<Integer>> unionRestrictions(List<Vector<Integer>> restrictions) {
        List<Vector<Integer>> newRestrictionsSet = new ArrayList<Vector<Integer>>();
        Vector<Integer> v1 = new Vector<Integer>();

        for (int i = 0; i < restrictions.size(); i++) {

            /* Receive a restriction from the list. */
            v1 = restrictions.get(i);
            /* Creates a vector to store in which position of the list the same restriction are. */
            Vector<Integer> vet = new Vector<Integer>();

            // Only later positions are compared, so the first copy of a restriction always
            // survives and later ones are marked for removal.
            for (int j = i + 1; j < restrictions.size(); j++) {
                Vector<Integer> v2 = restrictions.get(j);
                if (verifyEquality(v1, v2)) {
                    /* Adds in the vector the position in wich the equal restriction is. */
                    vet.add(j);
                }
            }
            // Positions are removed from the highest down, so each removal leaves the smaller
            // marked positions still pointing at the right elements.
            for (int k = vet.size(); k > 0; k--) {
                int pos = vet.get(k - 1);
                // pos is an int, so List.remove(int) removes by position, not by value.
                restrictions.remove(pos);

            }
        }
        newRestrictionsSet = restrictions;
        return newRestrictionsSet;
    }

    /**
     * Returns the restrictions sorted by ascending size. Restrictions of equal size keep their
     * original relative order, and the input list is emptied in the process.
     */
    protected List<Vector<Integer>> orderRowRestrictions(List<Vector<Integer>> restrictionList) {
        int[] vetSize = new int[restrictionList.size()];

        /* Stores all the restrictions sizes in a vector to sort them later. */
        for (int i = 0; i < vetSize.length; i++) {
            vetSize[i] = restrictionList.get(i).size();
        }

        /* Sorts the vector with the vector sizes in ascending order. */
        for (int a = 0; a < vetSize.length; a++) {
            for (int b = 0; b < vetSize.length; b++) {
                if((b<vetSize.length-1) && (vetSize[b]>vetSize[b+1])){
                    int v1 = vetSize[b];
                    vetSize[b]= vetSize[b+1];
                    vetSize[b+1] = v1;
                }
            }
        }
        List<Vector<Integer>> sortedRowRestrictions= new ArrayList<Vector<Integer>>();
        // An empty input returns at once. Otherwise the do-while would read vetSize[0] and
        // restrictionList.get(0).
        if (vetSize.length == 0) {
            return sortedRowRestrictions;
        }
        int i=0, j=0;
        do{
            // The first remaining restriction whose size matches is taken and removed. For sizes
            // [3,2,3] the result is [2,3,3] with the two size-3 sets in their original order.
            if (vetSize[i] ==  restrictionList.get(j).size()){
                Vector<Integer> aux = restrictionList.get(j);
                sortedRowRestrictions.add(i, aux);
                restrictionList.remove(j);
                i++; j = 0;
            } else {
                j++;
            }
        }while(i<vetSize.length);

        return sortedRowRestrictions;
    }

    /**
     * Same ordering as orderRowRestrictions, applied to the column restrictions. The input list is
     * emptied here as well.
     */
    protected List<Vector<Integer>> orderColumnRestrictions(List<Vector<Integer>> restrictionList) {
        int[] vetSize = new int[restrictionList.size()];

        /* Stores all the restrictions sizes in a vector to sort them later. */
        for (int i = 0; i < vetSize.length; i++) {
            vetSize[i] = restrictionList.get(i).size();
        }

        /* Sorts the vector with the vector sizes in ascending order. */
        for (int a = 0; a < vetSize.length; a++) {
            for (int b = 0; b < vetSize.length; b++) {
                if((b<vetSize.length-1) && (vetSize[b]>vetSize[b+1])){
                    int v1 = vetSize[b];
                    vetSize[b]= vetSize[b+1];
                    vetSize[b+1] = v1;
                }
            }
        }
        List<Vector<Integer>> sortedColumnRestrictions= new ArrayList<Vector<Integer>>();
        // Guards the do-while below against an empty list.
        if (vetSize.length == 0) {
            return sortedColumnRestrictions;
        }
        int i=0, j=0;
        do{
            // Takes the first remaining restriction of the wanted size, which keeps equal-size
            // sets in input order.
            if (vetSize[i] ==  restrictionList.get(j).size()){
                Vector<Integer> aux = restrictionList.get(j);
                sortedColumnRestrictions.add(i, aux);
                restrictionList.remove(j);
                i++; j = 0;
            } else {
                j++;
            }
        }while(i<vetSize.length);
        return sortedColumnRestrictions;
    }

    /**
     * Replaces each cell in place with the sum of its existing 3x3 neighbourhood divided by 9.
     * Cells later in row-major order therefore see neighbours that are already smoothed.
     */
    protected ReorderableMatrix smoothMatrix(ReorderableMatrix matrix) {

        int k = 0;

        for (int a = 0; a < matrix.getNumberOfRows(); a++) {
            for (int b = 0; b < matrix.getNumberOfColumns(); b++) {
                double averagenoise = 0;
                if (a == 0 && b == 0) {

                    double sum = matrix.getValue(a, b) + matrix.getValue(a, b + 1)
                            + matrix.getValue(a + 1, b) + matrix.getValue(a + 1, b + 1);
                    // The divisor stays 9 even for a corner with four cells. For example, four
                    // ones at the top-left give 4/9, about 0.44, not 1.
                    averagenoise = sum / 9.0;
                } else if (a == 0 && b > 0 && b < matrix.getNumberOfColumns() - 1) {

                    double sum = matrix.getValue(a, b) + matrix.getValue(a, b - 1) + matrix.getValue(a, b + 1)
                            + matrix.getValue(a + 1, b - 1) + matrix.getValue(a + 1, b)
                            + matrix.getValue(a + 1, b + 1);
                    averagenoise = sum / 9.0;

                } else if (a > 0 && a < matrix.getNumberOfRows() - 1 && b == 0) {

                    double sum = matrix.getValue(a, b) + matrix.getValue(a - 1, b)
                            + matrix.getValue(a - 1, b + 1) + matrix.getValue(a, b + 1)
                            + matrix.getValue(a + 1, b + 0) + matrix.getValue(a + 1, b + 1);
                    averagenoise = sum / 9.0;

                } else if (a > 0 && a < matrix.getNumberOfRows() - 1 && b > 0 && b < matrix.getNumberOfColumns() - 1) {

                    double sum = matrix.getValue(a, b) + matrix.getValue(a - 1, b - 1) + matrix.getValue(a - 1, b)
                            + matrix.getValue(a - 1, b + 1) + matrix.getValue(a, b - 1) + matrix.getValue(a, b + 1)
                            + matrix.getValue(a + 1, b - 1) + matrix.getValue(a + 1, b) + matrix.getValue(a + 1, b + 1);
                    averagenoise = sum / 9.0;

                } else if (a == matrix.getNumberOfRows() - 1 && b == 0) {

                    // Bottom-left corner. Only the four cells inside the matrix are summed, still
                    // over 9.
                    double sum = matrix.getValue(a, b) + matrix.getValue(a - 1, b)
                            + matrix.getValue(a - 1, b + 1) + matrix.getValue(a, b + 1);
                    averagenoise = sum / 9.0;

                } else if (a == 0 && b == matrix.getNumberOfColumns() - 1) {

                    double sum = matrix.getValue(a, b) + matrix.getValue(a, b - 1)
                            + matrix.getValue(a + 1, b - 1) + matrix.getValue(a + 1, b);
                    averagenoise = sum / 9.0;
                } else if (a == matrix.getNumberOfRows() - 1 && b == matrix.getNumberOfColumns() - 1) {

                    double sum = matrix.getValue(a, b) + matrix.getValue(a - 1, b - 1)
                            + matrix.getValue(a - 1, b) + matrix.getValue(a, b - 1);
                    averagenoise = sum / 9.0;

                } else if (a == matrix.getNumberOfRows() - 1 && b > 0 && b < matrix.getNumberOfColumns() - 1) {

                    double sum = matrix.getValue(a, b) + matrix.getValue(a, b - 1) + matrix.getValue(a, b + 1)
                            + matrix.getValue(a - 1, b - 1) + matrix.getValue(a - 1, b)
                            + matrix.getValue(a - 1, b + 1);
                    averagenoise = sum / 9.0;

                } else if (a > 0 && a < matrix.getNumberOfRows() - 1 && b == matrix.getNumberOfColumns() - 1) {

                    double sum = matrix.getValue(a, b) + matrix.getValue(a - 1, b)
                            + matrix.getValue(a - 1, b - 1) + matrix.getValue(a, b - 1)
                            + matrix.getValue(a + 1, b - 1) + matrix.getValue(a + 1, b);
                    averagenoise = sum / 9.0;

                }
                // A cell that matches no branch, such as one in a single-row or single-column
                // matrix, is written as 0.
                matrix.setValue(a, b, averagenoise);
                k++;
            }
        }
        return matrix;
    }

    /**
     * Replaces each cell in place with the median of itself and its neighbours inside the matrix.
     * Later cells read already smoothed neighbours.
     */
    private ReorderableMatrix smoothMatrixMedian(ReorderableMatrix datamatrix){
        /* Creates auxliar variables for each possible neighbor. */
        double l = 0, ls = 0, li = 0, up= 0, down=0, r= 0, rs= 0, ri= 0, cur= 0;
        /* For loop with all the elements of the dataMatrix */
        for(int i=0; i<datamatrix.getNumberOfRows(); i++){
            for(int j=0; j<datamatrix.getNumberOfColumns(); j++){
                /* Passes the neighboors cells to a List to calculate the median. */
                List<Double> neighboorList = new ArrayList<Double>();
                /* Gets the current position. */
                cur = datamatrix.getValue(i, j);
                /* Adds the current position to the list. */
                neighboorList.add(cur);
                /* Verifies if the current position is the top-left corner. */
                if((i==0 & j==0)){//case 1
                    /* Gets the right, down-right and down neighboors. */
                    r = datamatrix.getValue(i, j+1); ri=datamatrix.getValue(i+1, j+1);  down = datamatrix.getValue(i+1, j);
                    /* Adds all the neighboors to the list. */
                    neighboorList.add(r);
                    neighboorList.add(ri);
                    neighboorList.add(down);
                }else if((i==0 && j>0 && j< datamatrix.getNumberOfColumns()-1)) {//case 2
                    /* Gets the left, down-left, diwn, down-right and right neighboors. */
                    l=datamatrix.getValue(i, j-1); li = datamatrix.getValue(i+1, j-1);  down = datamatrix.getValue(i+1, j);
                    ri=datamatrix.getValue(i+1, j+1); r=datamatrix.getValue(i, j+1);
                    /* Adds all the neighboors to the list. */
                    neighboorList.add(l);
                    neighboorList.add(li);
                    neighboorList.add(down);
                    neighboorList.add(ri);
                    neighboorList.add(r);
                }else if((i==0 && j==datamatrix.getNumberOfColumns()-1)){//case 3
                    /* Gets the left, down-left and down neighboors. */
                    l=datamatrix.getValue(i, j-1); li = datamatrix.getValue(i+1, j-1);  down = datamatrix.getValue(i+1, j);
                    /* Adds all the neighboors to the list. */
                    neighboorList.add(l);
                    neighboorList.add(li);
                    neighboorList.add(down);
                }else if((i>0 && i<datamatrix.getNumberOfRows()-1 && j==datamatrix.getNumberOfColumns()-1)) {//case 4
                    /* Gets the up, up-left, left, down-left and down neighboors. */
                    up = datamatrix.getValue(i-1, j); ls = datamatrix.getValue(i-1, j-1); l=datamatrix.getValue(i, j-1);
                    li = datamatrix.getValue(i+1, j-1);  down = datamatrix.getValue(i+1, j);
                    /* Adds all the neighboors to the list. */
                    neighboorList.add(up);
                    neighboorList.add(ls);
                    neighboorList.add(l);
                    neighboorList.add(li);
                    neighboorList.add(down);
                }else if((i==datamatrix.getNumberOfRows()-1 && j==datamatrix.getNumberOfColumns()-1)) {//case 5
                    /* Gets the up, up-left and left neighboors. */
                    up = datamatrix.getValue(i-1, j); ls = datamatrix.getValue(i-1, j-1); l=datamatrix.getValue(i, j-1);
                    /* Adds all the neighboors to the list. */
                    neighboorList.add(l);
                    neighboorList.add(ls);
                    neighboorList.add(up);


                }else if((i==datamatrix.getNumberOfRows()-1 && j>0 && j< datamatrix.getNumberOfColumns()-1)) {//case 6
                    /* Gets the left, up-left, up, up-right and right neighboors. */
                    l=datamatrix.getValue(i, j-1); ls = datamatrix.getValue(i-1, j-1); up = datamatrix.getValue(i-1, j);
                    rs = datamatrix.getValue(i-1, j+1); r = datamatrix.getValue(i, j+1);
                    /* Adds all the neighboors to the list. */
                    neighboorList.add(l);
                    neighboorList.add(ls);
                    neighboorList.add(up);
                    neighboorList.add(rs);
                    neighboorList.add(r);
                }else if((i==datamatrix.getNumberOfRows()-1 && j==0)) {//case 7
                    /* Gets the up, up-right and right neighboors. */
                    up = datamatrix.getValue(i-1, j); rs = datamatrix.getValue(i-1, j+1); r = datamatrix.getValue(i, j+1);
                    /* Adds all the neighboors to the list. */
                    neighboorList.add(up);
                    neighboorList.add(rs);
                    neighboorList.add(r);
                }else if((i>0 && i<datamatrix.getNumberOfRows()-1 && j==0)) {//case 8
                    /* Gets the up, up-right, right, down-right and down neighboors. */
                    up = datamatrix.getValue(i-1, j); rs = datamatrix.getValue(i-1, j+1); r= datamatrix.getValue(i, j+1);
                    ri= datamatrix.getValue(i+1, j+1); down = datamatrix.getValue(i+1, j);
                    /* Adds all the neighboors to the list. */
                    neighboorList.add(up);
                    neighboorList.add(rs);
                    neighboorList.add(r);
                    neighboorList.add(ri);
                    neighboorList.add(down);
                }else{
                    /* Gets the down-left if the position is an interior cell. */
                    if(i>0 && i<datamatrix.getNumberOfRows()-1 && j>0 && j<datamatrix.getNumberOfColumns()-1){
                        // The down-left neighbour is read again only for interior cells. Otherwise
                        // li keeps the value left from the previous cell.
                        li = datamatrix.getValue(i+1, j-1);
                    }
                    /* Gets the left,up-left, up, up-right, right, down-right, down neighboors. */
                    l = datamatrix.getValue(i, j-1); ls = datamatrix.getValue(i-1, j-1); up = datamatrix.getValue(i-1, j);
                    rs = datamatrix.getValue(i-1, j+1); r = datamatrix.getValue(i, j+1); ri= datamatrix.getValue(i+1, j+1);
                    down = datamatrix.getValue(i+1, j);
                    /* Adds all the neighboors to the list. */
                    neighboorList.add(li);
                    neighboorList.add(l);
                    neighboorList.add(ls);
                    neighboorList.add(up);
                    neighboorList.add(rs);
                    neighboorList.add(r);
                    neighboorList.add(ri);
                    neighboorList.add(down);
                }
                /* Sorts the cells for picking the median value. */
                Collections.sort(neighboorList);
                int pos;
                // For an even count the lower middle is taken. A corner has four values, so pos =
                // 4/2-1 = 1, the second smallest.
                if(neighboorList.size()%2==0){
                    pos = (int) Math.floor(neighboorList.size()/2)-1;
                }else{
                    // For an odd count this is the true middle. An interior cell has nine values,
                    // so pos = 4.
                    pos = (int) Math.floor(neighboorList.size()/2);
                }
                /* Gets the median value. */
                cur = neighboorList.get(pos);
                /* Updates matrix with the smoothed value. */
                datamatrix.setValue(i, j, cur);
            }
        }
        return datamatrix;
    }
    
    /**
     * Builds a 256-bin histogram of the values and returns, as limits, the lower edge of every bin
     * holding at least about 0.585% of all cells.
     */
    private double[] limitestimation(ReorderableMatrix matrix){
        int histvet[] = new int[256];

        double min = matrix.getMinValue();
        double max = matrix.getMaxValue();

        /* Clears histogram vector. */
        for (int i=0; i<256; i++){
            histvet[i]=0;
        }
        /* Fills histogram vector. */
        for (int j=0; j<matrix.getNumberOfRows(); j++){
            for (int k=0; k<matrix.getNumberOfColumns(); k++){
                // The value is mapped linearly so that min falls in bin 0 and max in bin 255. For
                // min 0 and max 10, the value 5 goes to bin (int)127.5 = 127.
                int histclass = (int) (255*(matrix.getValue(j, k)-min)/(max-min));
                histvet[histclass]++;
            }
        }
        /* Prints the histogram in the terminal to verify value distribution. */
        for (int i=0; i<256; i++){
            System.out.println(i+"\t"+histvet[i]);
        }
        System.out.println();

        int count =0;
        Vector<Double> limitvec = new Vector<Double>();
        int elementstotalnumber = matrix.getNumberOfRows()*matrix.getNumberOfColumns();
        // For a 100x100 matrix, 10000 cells give a threshold of about 58.5 cells, so a bin needs
        // 59 or more to yield a limit.
        double estimation = elementstotalnumber*0.00585375;

        for(count = 0; count < histvet.length; count++){
            if(histvet[count]>=estimation){
                // Inverts the bin mapping to a value. For min 0 and max 10, bin 127 gives
                // 127*10/255, about 4.98.
                double limit = ((count*(max-min))+(255*min))/255;
                limitvec.add(limit);
            }
        }
        double[] delimiters = new double[limitvec.size()];
        for(int x = 0; x< limitvec.size();x++){
            delimiters[x]= limitvec.get(x);
        }
        return delimiters;
    }

    /**
     * Returns the maximum of each row, sorted ascending across rows. Each row needs at least one
     * column, or the get below fails.
     */
    protected List<Double> findRowMaxValue (IReorderableMatrix matrix){
        /* Creates a dynamic list of lists to thansform the dataMatrix in a dynamic list of lines and columns. */
        Vector<List<Double>> mat = new Vector<List<Double>>();
        /* Fills the list of list with lines and columns. */
        for (int i=0; i<matrix.getNumberOfRows(); i++){
            List<Double> matList = new ArrayList<Double>();
            for (int j=0; j<matrix.getNumberOfColumns(); j++){
                matList.add((double) matrix.getValue(i, j));
            }
            /* Sorts lines and columns. */
            Collections.sort(matList);
            mat.add(i, matList);
        }
        List<Double> rowsmaxvalue = new ArrayList<Double>();
        // After sorting a row ascending, its last element is the row maximum.
        int lastposition = matrix.getNumberOfColumns()-1;
        for (int i=0; i<mat.size(); i++){
            rowsmaxvalue.add(mat.get(i).get(lastposition));
        }
        // Sorting loses the link to row positions, so the regression sees a monotone curve of
        // maxima.
        Collections.sort(rowsmaxvalue);
        return rowsmaxvalue;
    }

    /**
     * Returns the minimum of each row, taken as the first element after sorting, and sorted
     * ascending across rows.
     */
    protected List<Double> findRowMinValue (IReorderableMatrix matrix){
        /* Creates a dynamic list of lists to thansform the dataMatrix in a dynamic list of lines and columns. */
        Vector<List<Double>> mat = new Vector<List<Double>>();
        /* Fills the list of list with lines and columns. */
        for (int i=0; i<matrix.getNumberOfRows(); i++){
            List<Double> matList = new ArrayList<Double>();
            for (int j=0; j<matrix.getNumberOfColumns(); j++){
                matList.add((double) matrix.getValue(i, j));
            }
            /* Sorts lines and columns. */
            Collections.sort(matList);
            mat.add(i, matList);
        }
        List<Double> rowsminvalue = new ArrayList<Double>();
        int firstposition = 0;
        for (int i=0; i<mat.size(); i++){
            rowsminvalue.add(mat.get(i).get(firstposition));
        }
        Collections.sort(rowsminvalue);
        return rowsminvalue;
    }

    /**
     * Returns the maximum of each column, sorted ascending across columns.
     */
    protected List<Double> findColumnMaxValue(IReorderableMatrix matrix){
        /* Creates a dynamic list of lists to thansform the dataMatrix in a dynamic list of lines and columns. */
        /* Fills the list of list with lines and columns. */
        Vector<List<Double>> mat = new Vector<List<Double>>();
        for (int i=0; i<matrix.getNumberOfColumns(); i++){
            List<Double> matList = new ArrayList<Double>();
            for (int j=0; j<matrix.getNumberOfRows(); j++){
                matList.add((double) matrix.getValue(j, i));
            }
            /* Sorts lines and columns. */
            Collections.sort(matList);
            mat.add(i, matList);
        }
        List<Double> columnsmaxvalue = new ArrayList<Double>();
        int lastposition = matrix.getNumberOfRows()-1;
        for (int i=0; i<mat.size(); i++){
            columnsmaxvalue.add(mat.get(i).get(lastposition));
        }
        Collections.sort(columnsmaxvalue);
        return columnsmaxvalue;
    }

    /**
     * Returns the minimum of each column, found at position 0 after sorting, and sorted ascending
     * across columns.
     */
    protected List<Double> findColumnMinValue(IReorderableMatrix matrix){
        /* Creates a dynamic list of lists to thansform the dataMatrix in a dynamic list of lines and columns. */
        /* Fills the list of list with lines and columns. */
        Vector<List<Double>> mat = new Vector<List<Double>>();
        for (int i=0; i<matrix.getNumberOfColumns(); i++){
            List<Double> matList = new ArrayList<Double>();
            for (int j=0; j<matrix.getNumberOfRows(); j++){
                matList.add((double) matrix.getValue(j, i));
            }
            /* Sorts lines and columns. */
            Collections.sort(matList);
            mat.add(i, matList);
        }
        List<Double> columnsminvalue = new ArrayList<Double>();
        int lastposition = 0;
        for (int i=0; i<mat.size(); i++){
            columnsminvalue.add(mat.get(i).get(lastposition));
        }
        Collections.sort(columnsminvalue);
        return columnsminvalue;
    }

    /**
     * Least-squares fit of y = beta1*x + beta0, returned as {slope, intercept}. For x = {0,1,2}
     * and y = {1,3,5} this gives {2, 1}.
     */
    protected double[] simpleLinearRegression(double[] x, double[] y){
        double xi=0, yi=0, xiyi=0, xi2 = 0;
        int numberofpoints = x.length;

        for(int i=0; i<numberofpoints; i++){
            xi=xi+x[i];
            yi=yi+y[i];
        }
        double xbar= xi/numberofpoints;
        double ybar=yi/numberofpoints;
        double beta1=0;
        double Sxx=0, Sxy=0;
        for(int i=0; i<numberofpoints; i++){
            Sxx=Sxx+Math.pow((x[i]-xbar),2);
            // Using y instead of y-ybar gives the same Sxy, because the terms (x-xbar) sum to
            // zero.
            Sxy=Sxy+(y[i]*(x[i]-xbar));
        }
        // With fewer than two distinct x values Sxx is 0, so the slope becomes NaN or infinite.
        // Comparisons with NaN below are all false.
        beta1=Sxy/Sxx;

        double beta0=ybar-(beta1*xbar);
        double[] beta1_beta0 = new double [2];

        beta1_beta0[0]= beta1;
        beta1_beta0[1]= beta0;

        return beta1_beta0;
    }
    /**
     * Picks a pattern code from the four slopes and returns the matching limits. The codes 0..4
     * must match the cases in limitEstimated.
     */
    protected double[] patternsIdentifier(IReorderableMatrix matrix, double a_rowmax, double a_rowmin, double a_colmax, double a_colmin ){

        int pattern;
        double n, k;
        int band = 0, circumplex=1, simplex=2, equi=3, other= 4;
        /* Pick the max and min value from the matrix to estimate the equivalence of the pattern observed via regression. */
        double maxValueMatrix = matrix.getMaxValue();
        double minValueMatrix = matrix.getMinValue();

        /* Creates a constant to indicate the tolerance of angle in every pattern. */
        k = 0.00015;
        n = 2.50e-5;

        // The checks run in order and the first match wins. Flat slopes everywhere, at most k, are
        // read as circumplex before band is considered.
        if ((a_rowmin<= k && a_rowmax<= k) && (a_colmin<= k && a_colmax <= k )){//Verify if the pattern is circumplex
        	pattern = circumplex;
        } else{
            // Band needs rising minimum curves above k while the maximum curves stay at or below
            // k, for both rows and columns.
            if (((a_rowmin> k) && (a_rowmax<= k)) && ((a_colmin> k) && (a_colmax<= k))){//Verify if the pattern is band
                pattern = band;
            } else{
                if ((a_rowmin> n && a_rowmax> n)&& (a_colmin> n && a_colmax> n)){//Verify if the pattern is simplex
                    pattern = simplex;
                }else{
                    // Equi needs the row curves rising above n while both column curves stay at or
                    // below n. Anything unmatched falls through to other.
                    if ((a_rowmin> n && a_rowmax> n)&& (a_colmin<= n && a_colmax<= n)){//Verify if the pattern is equi
                    	pattern = equi;
                    }else{
                    	pattern = other;
                    }
                }
            }
        }

        double[] limitpattern = limitEstimated(pattern, maxValueMatrix, minValueMatrix);
        return limitpattern;
    }

    /**
     * Builds the limits for the given pattern. Each pattern has its own set of relative limits,
     * which are mapped to the value range of the matrix.
     *
     * @param pattern the identified pattern.
     * @param maxValueMatrix the maximum value of the matrix.
     * @param minValueMatrix the minimum value of the matrix.
     * @return the limits used for the binarizations.
     */
    public double[] limitEstimated(int pattern, double maxValueMatrix, double minValueMatrix){
        double[] limitpattern;
        double minPattern = 0;
        double maxPattern = 1;
        double finalLimit[] = null;
        switch(pattern){
        	case 0://Band Pattern
        		limitpattern = new double[]{0.45, 0.5, 0.55, 0.6, 0.8, 0.85, 0.9, 0.99};
        		minPattern = 0.36;
            	maxPattern = 1.0;
        		finalLimit = new double[limitpattern.length];
        	
        		for(int i=0; i<limitpattern.length; i++){
        			// For a matrix ranging 0..1, band limit 0.45 maps to (0.45-0.36)/0.64 =
        			// 0.140625. A limit below minPattern would fall under the matrix minimum.
        			finalLimit[i] = ((limitpattern[i]-minPattern)*(maxValueMatrix - minValueMatrix))/(maxPattern-minPattern) + minValueMatrix;
        		}
        		System.out.println("Band");
        		break;
        
        	case 1://Circumplex Pattern
        		limitpattern = new double[]{0.45, 0.5, 0.55, 0.6, 0.8, 0.85, 0.9, 0.99};
        		// The circumplex range starts at 1/e, about 0.3679. With values 0..1, limit 0.45
        		// maps to about 0.130.
        		minPattern = 1.0/Math.E;
        		maxPattern = 1.0;
        		finalLimit = new double[limitpattern.length];
        	
        		for(int i=0; i<limitpattern.length; i++){
        			finalLimit[i] = ((limitpattern[i]-minPattern)*(maxValueMatrix - minValueMatrix))/(maxPattern-minPattern) + minValueMatrix;
        		}
        		System.out.println("Circumplex");
        		break;
        
        	case 2://Simplex Pattern
        		limitpattern = new double[]{0.25, 0.5, 0.65};
        		minPattern = 0.11;
        		maxPattern =0.90;
        		finalLimit = new double[limitpattern.length];
        	
        		for(int i=0; i<limitpattern.length; i++){
        			// With values 0..1, simplex limit 0.25 maps to 0.14/0.79, about 0.177. Limit
        			// 0.65 maps to 0.54/0.79, about 0.684.
        			finalLimit[i] = ((limitpattern[i]-minPattern)*(maxValueMatrix - minValueMatrix))/(maxPattern-minPattern) + minValueMatrix;
        		}
        		System.out.println("Simplex");
        		break;
        
        	case 3://Equi Pattern
        		limitpattern = new double[]{0.45, 0.50, 0.65};
        		// The equi range is 0..1, so its limits scale directly. With values 0..10, 0.45
        		// becomes 4.5.
        		minPattern = 0.0;
        		maxPattern =1.0;
        		finalLimit = new double[limitpattern.length];
        	
        		for(int i=0; i<limitpattern.length; i++){
        			finalLimit[i] = ((limitpattern[i]-minPattern)*(maxValueMatrix - minValueMatrix))/(maxPattern-minPattern) + minValueMatrix;
        		}
        		System.out.println("Equi");
        		break;
        
        	case 4://Other patter
        		finalLimit = new double[8];
        		// The minimum cancels, so the first limit is half the maximum. Eight limits follow
        		// by halving: a maximum of 100 gives 50, 25, 12.5 and so on down to 0.390625.
        		double meanLimit = ((maxValueMatrix + minValueMatrix) - minValueMatrix)/2;
        	
        		for(int i=0; i<finalLimit.length; i++){
        			finalLimit[i] = meanLimit;
        			meanLimit = meanLimit/2;
        		}
        		System.out.println("Other");
        		break;

        default:
        	// An unknown code falls back to the single limit 0, as used for binary matrices.
        	finalLimit = new double[]{0};
        	System.err.print("Pattern not identified at data set. It is made reordering with Limit = 0.");
        	break;
        }
        return finalLimit;
    }
}
