/*
 * Applies the rotation-tolerant Spearman score to the column order of the stored matrix.
 */
package br.evdalin.ft.mra.evaluation;

import br.evdalin.ft.mra.IReorderableMatrix;

public class CircularCorrelationForColumns extends AbstractCircularCorrelation {

    public CircularCorrelationForColumns() {
    }

    public CircularCorrelationForColumns(IReorderableMatrix originalMatrix) {
        super(originalMatrix);
    }


    /**
     * A matrix must be set beforehand through the constructor or setOriginalMatrix, since the
     * field starts null.
     */
    @Override
    public int[] getIndexVector() {
        return getOriginalMatrix().getColumnOrder();
    }

    
    @Override
    public String getAlgorithmName() {
        return "Circular Correlation (for columns)";

    }
}
