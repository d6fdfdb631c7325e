/*
 * Contract for similarity-matrix evaluations, which receive the matrix through setMatrix or the
 * two-argument evaluate, along with a flag that selects binary handling.
 */
package br.evdalin.ft.mra.evaluation;

import br.evdalin.ft.mra.IMatrix;

public interface ISimilarityMatrixEvaluation extends IMatrixEvaluationAlgorithm {

    public void setMatrix(IMatrix matrix);

    public IMatrix getMatrix();

    public double evaluate(IMatrix m, boolean isBinary);

    public double evaluate(boolean isBinary);
    
    public String getAlgorithmName();
}
