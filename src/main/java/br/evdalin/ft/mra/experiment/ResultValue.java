/*
 * Holds the evaluation scores for one result. The constructor used decides the form: either a pair
 * of scores for the row and column similarity matrices, or a single score for the data matrix.
 */
package br.evdalin.ft.mra.experiment;

public class ResultValue {

    private double evaluationOfSimilarityMatrixForRows;
    private double evaluationOfSimilarityMatrixForColumns;
    private double evaluationOfDataMatrix;

    /**
     * With this constructor the data-matrix score stays at the default 0.0.
     */
    public ResultValue(double evaluationOfSimilarityMatrixForRows, double evaluationOfSimilarityMatrixForColumns) {
        this.evaluationOfSimilarityMatrixForRows = evaluationOfSimilarityMatrixForRows;
        this.evaluationOfSimilarityMatrixForColumns = evaluationOfSimilarityMatrixForColumns;
    }

    /**
     * Both similarity scores stay at 0.0 here, and only their setters change them afterwards.
     */
    public ResultValue(double evaluationOfDataMatrix) {
        this.evaluationOfDataMatrix = evaluationOfDataMatrix;
    }

    public double getEvaluationOfSimilarityMatrixForColumns() {
        return evaluationOfSimilarityMatrixForColumns;
    }

    public void setEvaluationOfSimilarityMatrixForColumns(double evaluationOfSimilarityMatrixForColumns) {
        this.evaluationOfSimilarityMatrixForColumns = evaluationOfSimilarityMatrixForColumns;
    }

    public double getEvaluationOfSimilarityMatrixForRows() {
        return evaluationOfSimilarityMatrixForRows;
    }

    public void setEvaluationOfSimilarityMatrixForRows(double evaluationOfSimilarityMatrixForRows) {
        this.evaluationOfSimilarityMatrixForRows = evaluationOfSimilarityMatrixForRows;
    }

    public double getEvaluationOfDataMatrix() {
        return evaluationOfDataMatrix;
    }

    public void setEvaluationOfDataMatrix(double evaluationOfDataMatrix) {
        this.evaluationOfDataMatrix = evaluationOfDataMatrix;
    }
}
