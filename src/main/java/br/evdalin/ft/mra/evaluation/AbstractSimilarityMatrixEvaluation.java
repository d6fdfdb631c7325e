/*
 * Holds the SimilarityMatrix that subclasses score in evaluate(boolean); the field starts null
 * unless it is passed to the constructor.
 */
package br.evdalin.ft.mra.evaluation;

import br.evdalin.ft.mra.IMatrix;
import br.evdalin.ft.mra.SimilarityMatrix;

public abstract class AbstractSimilarityMatrixEvaluation implements ISimilarityMatrixEvaluation {

    private SimilarityMatrix similarityMatrix;
    

    public AbstractSimilarityMatrixEvaluation() {
        this.similarityMatrix = null;
    }

    public AbstractSimilarityMatrixEvaluation(SimilarityMatrix matrix) {
        this.similarityMatrix = matrix;
    }

    /**
     * The cast throws ClassCastException for any IMatrix that is not a SimilarityMatrix.
     */
    @Override
    public void setMatrix(IMatrix matrix) {
        this.similarityMatrix = (SimilarityMatrix) matrix;
    }

    @Override
    public SimilarityMatrix getMatrix() {
        return similarityMatrix;
    }

    /**
     * Stores the matrix first, so it stays set for later evaluate(boolean) calls.
     */
    @Override
    public double evaluate(IMatrix matrix, boolean isBinary) {
        setMatrix(matrix);
        return evaluate(isBinary);
    }

    

}
