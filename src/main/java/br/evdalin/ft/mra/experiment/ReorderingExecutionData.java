/*
 * Holds two coefficient measurements from one reordering run and reduces arrays of runs to a
 * per-field mean and sample standard deviation. deviation calls mean first and then sums squared
 * differences field by field, so the two fields never affect each other.
 */
package br.evdalin.ft.mra.experiment;

public class ReorderingExecutionData {

    private double matrixCoefficient;
    private double matrixCoefficientPercentual;

    public ReorderingExecutionData() {
        this(0, 0);
    }

    public ReorderingExecutionData(double matrixCoefficient, double matrixCoefficientPercentual) {
        this.matrixCoefficient = matrixCoefficient;
        this.matrixCoefficientPercentual = matrixCoefficientPercentual;
    }

    public void setMatrixCoefficient(double matrixCoefficient) {
        this.matrixCoefficient = matrixCoefficient;
    }

    public void setMatrixCoefficientPercentual(double matrixCoefficientPercentual) {
        this.matrixCoefficientPercentual = matrixCoefficientPercentual;
    }

    public double getMatrixCoefficient() {
        return matrixCoefficient;
    }

    public double getMatrixCoefficientPercentage() {
        return matrixCoefficientPercentual;
    }

    /**
     * @return the mean of given array
     */
    public static ReorderingExecutionData mean(ReorderingExecutionData[] array) {
        double matrixCoefficientSum = 0;
        double matrixCoefficientPercentualSum = 0;

        // An empty array leaves both sums at zero, so each quotient is 0/0 and the result holds
        // NaN in both fields; a null element throws NullPointerException.
        for (int i = 0; i < array.length; i++) {
            matrixCoefficientSum += array[i].getMatrixCoefficient();
            matrixCoefficientPercentualSum += array[i].getMatrixCoefficientPercentage();
        }

        ReorderingExecutionData result = new ReorderingExecutionData(matrixCoefficientSum / array.length, matrixCoefficientPercentualSum
                / array.length);
        return result;
    }

    /**
     * Divides by length minus one to get the sample deviation: for coefficients 2, 4 and 6 the
     * mean is 4, the squared differences sum to 8, 8 / 2 = 4, and the square root gives 2.
     */
    public static ReorderingExecutionData deviation(ReorderingExecutionData[] array) {
        /*Calculate the mean*/
        ReorderingExecutionData mean = mean(array);

        /*calculation the deviation*/
        ReorderingExecutionData intermediateSum = new ReorderingExecutionData(0, 0);
        for (int i = 0; i < array.length; i++) {
            intermediateSum.setMatrixCoefficient(intermediateSum.getMatrixCoefficient() + Math.pow((array[i].getMatrixCoefficient() - mean.getMatrixCoefficient()), 2));
            intermediateSum.setMatrixCoefficientPercentual(intermediateSum.getMatrixCoefficientPercentage() + Math.pow((array[i].getMatrixCoefficientPercentage() - mean.getMatrixCoefficientPercentage()), 2));
        }

        // With a single element both sums and the divisor are zero, so both fields come out NaN.
        ReorderingExecutionData deviation = new ReorderingExecutionData(
                Math.sqrt(intermediateSum.getMatrixCoefficient() / (array.length - 1)),
                Math.sqrt(intermediateSum.getMatrixCoefficientPercentage() / (array.length - 1)));

        return deviation;
    }
}
