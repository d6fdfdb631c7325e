/*
 * Applies the rotation-tolerant Spearman score to the row order of the stored matrix.
 */
package br.evdalin.ft.mra.evaluation;

import br.evdalin.ft.mra.IReorderableMatrix;

public class CircularCorrelationForRows extends AbstractCircularCorrelation {

    public CircularCorrelationForRows() {
    }

    public CircularCorrelationForRows(IReorderableMatrix originalMatrix) {
        super(originalMatrix);
    }

    /**
     * A matrix must be set through the constructor or setOriginalMatrix before evaluate runs.
     */
    @Override
    public int[] getIndexVector() {
        return getOriginalMatrix().getRowOrder();
    }


    @Override
    public String getAlgorithmName() {
        return "Circular Correlation (for rows)";
    }
}
