package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.utils.HashCodeGenerator;

public abstract class AbstractMatrixReorderingAlgorithm implements
        IMatrixReorderingAlgorithm {

    /**
     * Null until set by the constructor, setOriginalMatrix or sort(matrix); sort() needs it set.
     */
    IReorderableMatrix originalMatrix;

    /**
     * Constructor which does not set the original matrix IMPORTANT The original
     * matrix can be set using setOriginalMatrix method
     */
    public AbstractMatrixReorderingAlgorithm() {
        originalMatrix = null;
    }

    public AbstractMatrixReorderingAlgorithm(IReorderableMatrix matrix) {
        originalMatrix = matrix;
    }

    @Override
    public void setOriginalMatrix(IReorderableMatrix matrix) {
        originalMatrix = matrix;
    }

    @Override
    public IReorderableMatrix sort(IReorderableMatrix matrix) {
        // Replaces the matrix held by this instance before sorting it.
        setOriginalMatrix(matrix);
        return sort();
    }

    /**
     * Taken from the generator once, so each instance keeps its own hash, as identity equality
     * needs.
     */
    private final int hashCode = HashCodeGenerator.getInstance().getNewHashCode();

    @Override
    public int hashCode() {
        return hashCode;
    }
}
