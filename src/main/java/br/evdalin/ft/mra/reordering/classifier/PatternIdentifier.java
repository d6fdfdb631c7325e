package br.evdalin.ft.mra.reordering.classifier;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ReorderableMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The class responsible for classifying all the matrices
 * of the confusion matrix according to the defined patterns
 * (circumplex, band, simplex, equi, block).
 *
 * This is achieved using these steps:
 *
 * 1ª) normalize the matrix values
 * 2ª) compute the linear regressions
 * (rowmax, rowmin, colmin and colmax)
 * 3ª) compare the regression coefficients against the limits that
 * generate different classifications for different ranges
 */


public class PatternIdentifier {

    /*
     * Linear regression coefficients:
     *
     * a - angular coefficient
     * b - y intercept on y axis
     */



    private double a_rowmin;
    private double a_rowmax;
    private double a_colmin;
    private double a_colmax;

    /*
     * Linear regression coefficients:
     *
     * a - angular coefficient
     * b - y intercept on y axis
     */

    private double b_rowmin;
    private double b_rowmax;
    private double b_colmin;
    private double b_colmax;
    private ReorderableMatrix matrix;

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    /**
     *
     * This constructor works on a normalized copy of the given matrix.
     *
     * @param matrix the matrix whose pattern will be identified
     */
    public PatternIdentifier(IReorderableMatrix matrix) {
        // The stored matrix is a new ReorderableMatrix built from the argument and then
        // overwritten with rescaled values. All later steps read this copy, so the fixed limits in
        // identify assume values in [0,1].
        this.matrix = normalize(matrix);
    }

    public PatternIdentifier() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    // </editor-fold>

    /**
     * This method normalizes the values of a given matrix to values between 0 and 1.
     * It rescales the original values to the closed interval [0,1], with min-max
     * normalization, so that the limits used by the classifier apply to any
     * value range.
     *
     * @param matrix that must be normalized in order to serve as an input for the
     * classifier.
     * @return a normalized ReorderableMatrix (values varying in the interval [0,1]).
     */
    public ReorderableMatrix normalize(IReorderableMatrix matrix){
        double max = matrix.getMaxValue();
        double min = matrix.getMinValue();
        ReorderableMatrix result = new ReorderableMatrix(matrix);
        for (int i = 0; i < result.getNumberOfRows(); i++) {
            for (int j = 0; j < result.getNumberOfColumns(); j++) {
                double value = matrix.getValue(i, j);
                // Example: with min 2 and max 10, the value 6 becomes 0.5. A constant matrix makes
                // max - min zero, so every cell becomes NaN.
                double newValue = (value - min) / (max - min);
                result.setValue(i, j, newValue);
            }
        }
        return result;
    }

    /**
     * Find the max value per row, store it in a List and then
     * sort the list. The sorted values are the input of the rowmax
     * linear regression (y = a(rowmax)x + b(rowmax)).
     *
     * @return the sorted list of the maximum value of each row.
     */
    public List<Double> findRowMaxValue() {
        List<Double> rowMaxValue = new ArrayList<>();
        for (int j = 0; j < matrix.getNumberOfRows(); j++) {
            List<Double> maxValues = new ArrayList<>();

            for (int i = 0; i < matrix.getNumberOfColumns(); i++) {
                maxValues.add(matrix.getValue(j, i));
            }
            double max = Collections.max(maxValues);
            rowMaxValue.add(max);
        }
        // Sorting turns the maxima into a non-decreasing curve. The regression then measures how
        // that curve rises, not the row order of the matrix.
        Collections.sort(rowMaxValue);
        return rowMaxValue;
    }

    /**
     * Find the min value per row, store it in a List and then
     * sort the list. The sorted values are the input of the rowmin
     * linear regression (y = a(rowmin)x + b(rowmin)).
     *
     * @return the sorted list of the minimum value of each row.
     */
    public List<Double> findRowMinValue() {
        List<Double> rowMinValue = new ArrayList<>();
        for (int j = 0; j < matrix.getNumberOfRows(); j++) {
            List<Double> minValues = new ArrayList<>();

            for (int i = 0; i < matrix.getNumberOfColumns(); i++) {
                minValues.add(matrix.getValue(j, i));
            }
            // Collections.min throws NoSuchElementException on an empty list, so a matrix with
            // zero columns fails here.
            double min = Collections.min(minValues);
            rowMinValue.add(min);
        }
        Collections.sort(rowMinValue);
        return rowMinValue;
    }

    /**
     * Find the max value per column, store it in a List and then
     * sort the list. The sorted values are the input of the colmax
     * linear regression (y = a(colmax)x + b(colmax)).
     *
     * @return the sorted list of the maximum value of each column.
     */
    public List<Double> findColumnMaxValue() {
        List<Double> columnMaxValue = new ArrayList<>();
        for (int i = 0; i < matrix.getNumberOfColumns(); i++) {
            List<Double> maxValues = new ArrayList<>();

            for (int j = 0; j < matrix.getNumberOfRows(); j++) {

                maxValues.add(matrix.getValue(j, i));
            }
            double max = Collections.max(maxValues);
            columnMaxValue.add(max);
        }
        Collections.sort(columnMaxValue);

        return columnMaxValue;
    }

    /**
     * Find the min value per column, store it in a List and then
     * sort the list. The sorted values are the input of the colmin
     * linear regression (y = a(colmin)x + b(colmin)).
     *
     * @return the sorted list of the minimum value of each column.
     */

    public List<Double> findColumnMinValue() {
        List<Double> columnMinValue = new ArrayList<>();
        for (int i = 0; i < matrix.getNumberOfColumns(); i++) {
            List<Double> minValues = new ArrayList<>();

            for (int j = 0; j < matrix.getNumberOfRows(); j++) {
                minValues.add(matrix.getValue(j, i));
            }
            double min = Collections.min(minValues);
            columnMinValue.add(min);
        }
        Collections.sort(columnMinValue);

        return columnMinValue;
    }



    /**
     *
     * Simple linear regression to fit the list of values, using
     * x_i = i / size as the x coordinate of the i-th value.
     *
     * @param size the number of points to fit
     * @param y the values to fit
     * @return an array with the slope at index 0 and the y intercept at index 1
     */

    public double[] simpleLinearRegression(int size, List<Double> y) {

        double[] beta1_beta0 = new double[2];
        int numberofpoints = size;
        double sumXi = 0;
        double sumYi = 0;
        for (int i = 0; i < numberofpoints; i++) {
            // The x values are i/size, so they run over [0, 1) whatever the matrix size. This
            // keeps the slopes comparable between sizes; with size 4 they are 0, 0.25, 0.5 and
            // 0.75.
            sumXi += ((double) i / (double) numberofpoints);
            sumYi += y.get(i);
        }

        double xbar = sumXi / numberofpoints;
        double ybar = sumYi / numberofpoints;
        double beta1 = 0.0;
        double Sxx = 0.0;
        double Sxy = 0.0;
        for (int i = 0; i < numberofpoints; i++) {
            double xi = ((double) i / (double) numberofpoints);
            Sxx += Math.pow((xi - xbar), 2);
            Sxy += (y.get(i) - ybar) * (xi - xbar);
        }

        // With a single point Sxx is 0, so the slope is NaN or infinite. The y list must hold at
        // least size values or get throws.
        beta1 = Sxy / Sxx;
        // Example: y = 0, 0.25, 0.5, 0.75 at x = 0, 0.25, 0.5, 0.75 gives slope 1 and intercept 0.
        double beta0 = ybar - beta1 * xbar;
        beta1_beta0[0] = beta1;
        beta1_beta0[1] = beta0;
        return beta1_beta0;
    }

    /**
     * Identifies the pattern of the matrix. It computes the row max, row min,
     * col max and col min linear regressions of the matrix and stores their
     * slopes and y intercepts (y = a*x + b). The pattern is chosen by comparing
     * these coefficients against fixed limits.
     *
     * Block patterns are detected first, by checking whether the columns have
     * balanced values and the rows are made mostly of values near 0 or 1.
     *
     * @return the name of the detected pattern ("block", "circumplex", "band",
     * "equi" or "simplex").
     */


    public String identify() {

        String pattern;
        int numberofrows = this.matrix.getNumberOfRows();
        int numberofcolumns = this.matrix.getNumberOfColumns();


        // ROWS

        // Regression over the sorted row minima
        double[] ab_rowmin = simpleLinearRegression(numberofrows, findRowMinValue());
        a_rowmin = ab_rowmin[0];
        b_rowmin = ab_rowmin[1];

        // Regression over the sorted row maxima
        double[] ab_rowmax = simpleLinearRegression(numberofrows, findRowMaxValue());
        a_rowmax = ab_rowmax[0];
        b_rowmax = ab_rowmax[1];

        // COLUMNS & RULES

        // Regression over the sorted column minima
        double[] ab_colmin = simpleLinearRegression(numberofcolumns, findColumnMinValue());
        a_colmin = ab_colmin[0];
        b_colmin = ab_colmin[1];

        // Regression over the sorted column maxima
        double[] ab_colmax = simpleLinearRegression(numberofcolumns, findColumnMaxValue());
        a_colmax = ab_colmax[0];
        b_colmax = ab_colmax[1];

        // The block test runs before any slope rule, so a matrix that passes both block checks is
        // labelled block whatever its coefficients.
        if (hasBalancedValuesInColumns() && hasRowsSimilarToBlockPattern()) {

            pattern = "block";

        }
        else if (a_rowmin <= 1e-30) {
            pattern = "circumplex";
        }
        else if (a_rowmin <= 2.58e-09) {
            pattern = "band";
        }
        else if (2.58e-09 <= a_rowmin && a_rowmin <= 0.00533) {
            pattern = "circumplex";
        }
        else if (0.00533 < a_rowmin && a_rowmin < 0.015) {
            pattern = "band";
        }
        // Rows Max <= 0.005 & Rows Min > 0.015
        else if (a_rowmax <= 0.005 && a_rowmin > 0.015) {
            pattern = "band";
        }
        // b colmin < -0.025 & Rows Min > 0.015 & Rows Max > 0.005
        else if (b_colmin < -0.025 && a_rowmin > 0.015 && a_rowmax > 0.005) {
            pattern = "simplex";
        }
        // Rows Min > 0.12 & Rows Max > 0.005 & b colmin >= -0.025
        else if (a_rowmin > 0.12 && a_rowmax > 0.005 && b_colmin >= -0.025) {
            pattern = "equi";
        }
        else if (b_colmin > -0.00627 && 0.015 <= a_rowmin && a_rowmin < 0.12 && a_rowmax > 0.005) {
            pattern = "equi";
        }
        else {
            pattern = "simplex";
        }
        return pattern;
    }

    /**
     * This condition verifies if at least 80% of the columns of the
     * matrix have a balance of values in the two poles (0 and 1), i.e. the
     * ratio of values >= 0.5 in the column lies between 0.4 and 0.6.
     * This condition is used for detecting block matrices.
     */
    private boolean hasBalancedValuesInColumns() {
        // The thresholds below use 0.5 as the split point between high and low, which only makes
        // sense on the values normalize has scaled to [0,1].
        double columnAcceptanceThreshold = 0.80; // This attribute can be changed to provide more flexibility for the algorithm.
        double delta = 0.1;
        int numberOfColumns = matrix.getNumberOfColumns();
        int numberOfRows = matrix.getNumberOfRows();
        int numberOfAcceptedColumns = 0;
        for (int j = 0; j < numberOfColumns; j++) {
            // first loop - column
            int numberOfHighValues = 0;
            for (int i = 0; i < numberOfRows; i++) {
                // second loop - row
                if (matrix.getValue(i, j) >= 0.5) {
                    numberOfHighValues++;
                }
            }

            double highValuesRatio = (double) numberOfHighValues / numberOfRows;

            // With delta 0.1 a column passes when 40% to 60% of its cells are at least 0.5; for 50
            // rows that is 20 to 30 high cells.
            if (highValuesRatio >= (0.5 - delta) && highValuesRatio <= (0.5 + delta)) {
                numberOfAcceptedColumns++;
            }

        }
        double acceptedRate = numberOfAcceptedColumns / (double) numberOfColumns;

        boolean result = acceptedRate >= columnAcceptanceThreshold;

        return result;

    }

    /**
     * This condition verifies if at least 70% of the rows of the matrix have
     * at least 70% of their cells close to one of the two poles (below 0.2
     * or above 0.8). This condition is used for detecting block matrices.
     */
    private boolean hasRowsSimilarToBlockPattern() {
        int numberOfColumns = matrix.getNumberOfColumns();
        int numberOfRows = matrix.getNumberOfRows();

        double cellAcceptanceThreshold = 0.2; // This attribute can be changed to provide more flexibility for the algorithm.
        double rowAcceptanceThreshold = 0.7;
        double matrixAcceptanceThreshold = 0.7;

        int numberOfAcceptedRows = 0;

        for (int i = 0; i < numberOfRows; i++) {
            int numberOfAcceptedCells = 0;
            for (int j = 0; j < numberOfColumns; j++) {
                double v = matrix.getValue(i, j);
                // With threshold 0.2 a cell counts when it is below 0.2 or above 0.8; cells in the
                // middle band make the row less block-like.
                if (v < cellAcceptanceThreshold || v > (1 - cellAcceptanceThreshold)) {
                    numberOfAcceptedCells++;
                }
            }
            double cellAcceptanceRatio = (double) numberOfAcceptedCells / (double) numberOfColumns;
            if (cellAcceptanceRatio >= rowAcceptanceThreshold) {
                numberOfAcceptedRows++;
            }

        }

        // Example: 100 rows need at least 70 accepted rows. Each row needs 70% of its cells near 0
        // or 1, so 35 of 50 cells.
        double acceptanceRatio = (double) numberOfAcceptedRows / (double) numberOfRows;
        boolean result = acceptanceRatio >= matrixAcceptanceThreshold;

        return result;

    }

    // <editor-fold defaultstate="collapsed" desc="GETTERS">

    /**
     * @return the a_rowmin
     */
    public double getA_rowmin() {
        return a_rowmin;
    }

    /**
     * @return the a_rowmax
     */
    public double getA_rowmax() {
        return a_rowmax;
    }

    /**
     * @return the a_colmin
     */
    public double getA_colmin() {
        return a_colmin;
    }

    /**
     * @return the a_colmax
     */
    public double getA_colmax() {
        return a_colmax;
    }

    /**
     * @return the b_rowmin
     */
    public double getB_rowmin() {
        return b_rowmin;
    }

    /**
     * @return the b_rowmax
     */
    public double getB_rowmax() {
        return b_rowmax;
    }

    /**
     * @return the b_colmin
     */
    public double getB_colmin() {
        return b_colmin;
    }

    /**
     * @return the b_colmax
     */
    public double getB_colmax() {
        return b_colmax;
    }
    // </editor-fold>
}
