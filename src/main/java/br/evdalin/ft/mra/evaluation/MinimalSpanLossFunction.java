/*
 * Sums the similarity in cell (i, i+1) for each column and its successor, or the dissimilarity 1
 * minus similarity when isBinary is set, and skips NaN cells.
 */
package br.evdalin.ft.mra.evaluation;

import br.evdalin.ft.mra.IMatrix;
import br.evdalin.ft.mra.SimilarityMatrix;

public class MinimalSpanLossFunction extends AbstractSimilarityMatrixEvaluation {

    @Override
    public double evaluate(boolean isBinary) {

        SimilarityMatrix m = getMatrix();

        double sum = 0;


        // Adds neighbour similarities (i,i+1) for i up to n-2, so with 5 columns the pairs are
        // (0,1), (1,2), (2,3) and (3,4).
        for (int i = 0; i < m.getNumberOfColumns() - 1; i++) {

            // With zero or one column the loop never runs, so the sum is 0.
            double similarity = m.getValue(i, i + 1);

            if (Double.isNaN(similarity)) continue;

            // For neighbour similarities 0.5 and 0.9 the binary sum is 0.5 + 0.1 = 0.6 and the
            // other sum is 1.4.
            if (isBinary) {
                double dissimilarity = 1 - similarity;
                sum += dissimilarity;
            } else {
                sum += similarity;
            }
        }
        return sum;
    }

    @Override
    public String getAlgorithmName() {
        return "Minimal Span Loss Function";
    }

    @Override
    public int hashCode() {
        return 5;
    }

    /**
     * Equality depends only on the class, which matches the constant hash.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        return true;
    }

    public double evaluate(IMatrix matrix) {
        return 0;
    }

}
