/*
 * Base for evaluations that read an IReorderableMatrix held in one mutable field, which starts
 * null unless the constructor is given a matrix.
 */
package br.evdalin.ft.mra.evaluation;

import br.evdalin.ft.mra.IReorderableMatrix;

public abstract class AbstractDataMatrixEvaluation implements IDataMatrixEvaluation {

    private IReorderableMatrix originalMatrix;

    public AbstractDataMatrixEvaluation() {
        this.originalMatrix = null;
    }

    public AbstractDataMatrixEvaluation(IReorderableMatrix originalMatrix) {
        this.originalMatrix = originalMatrix;
    }

    @Override
    public void setOriginalMatrix(IReorderableMatrix matrix) {
        this.originalMatrix = matrix;
    }

    @Override
    public IReorderableMatrix getOriginalMatrix() {
        return originalMatrix;
    }

    /**
     * Replaces the stored matrix before delegating to the subclass's evaluate(), so the matrix
     * stays set for later no-argument calls.
     */
    @Override
    public double evaluate(IReorderableMatrix matrix) {
        setOriginalMatrix(matrix);
        return evaluate();
    }

    

}
