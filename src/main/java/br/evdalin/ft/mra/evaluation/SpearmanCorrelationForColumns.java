/*
 * Scores the stored matrix's column order with the plain Spearman coefficient against positions
 * 0..n-1, without trying rotations.
 */
package br.evdalin.ft.mra.evaluation;

public class SpearmanCorrelationForColumns extends AbstractSpearmanCorrelation {

    @Override
    public double evaluate() {
        return compareVectorAndIndexes(getOriginalMatrix().getColumnOrder());
    }

    @Override
    public String getAlgorithmName() {
        return "Spearman's coefficient for columns";
    }
}
