/*
 * Scores the stored matrix's row order with the plain Spearman coefficient against positions
 * 0..n-1, without trying rotations.
 */
package br.evdalin.ft.mra.evaluation;

public class SpearmanCorrelationForRows extends AbstractSpearmanCorrelation {

    @Override
    public double evaluate() {
        return compareVectorAndIndexes(getOriginalMatrix().getRowOrder());
    }

  
    @Override
    public String getAlgorithmName() {
        return "Spearman's coefficient for rows";

    }
}
