/*
 * Contract for evaluations over a reorderable matrix: either set the matrix with setOriginalMatrix
 * and call evaluate(), or pass it to evaluate(matrix) to do both.
 */
package br.evdalin.ft.mra.evaluation;

import br.evdalin.ft.mra.IReorderableMatrix;

public interface IDataMatrixEvaluation extends IMatrixEvaluationAlgorithm{

   

    public void setOriginalMatrix(IReorderableMatrix matrix);

    public IReorderableMatrix getOriginalMatrix();
    public double evaluate();

    public double evaluate(IReorderableMatrix matrix);

    
    @Override
    public String getAlgorithmName();
    
}
