/*
 * Scores a similarity matrix by the squared gap between each cell's dissimilarity (1 minus its
 * value) and the distance |i - j| of its indices, summed over all non-NaN cells.
 */
package br.evdalin.ft.mra.evaluation;

import br.evdalin.ft.mra.IMatrix;
import br.evdalin.ft.mra.SimilarityMatrix;

public class CriterionLeastSquares extends AbstractSimilarityMatrixEvaluation {

    @Override
    public double evaluate(boolean isBinary) {

        SimilarityMatrix m = getMatrix();

        double sum = 0;

        // Every ordered pair is visited, including the diagonal, where the gap is the
        // dissimilarity itself; for example, similarity 0.2 at distance 1 adds (0.8 - 1)^2 = 0.04.
        // isBinary does not change the sum.
        for (int i = 0; i < m.getNumberOfColumns(); i++) {
            for (int j = 0; j < m.getNumberOfColumns(); j++) {
                double similarity = m.getValue(i, j);
                if (Double.isNaN(similarity)) continue;
                double dissimilarity = 1 - similarity;
                sum += Math.pow(dissimilarity - Math.abs(i - j), 2);
            }

        }

        return sum;
    }

   

    @Override
    public String getAlgorithmName() {
        return "CriterionLeastSquares";

    }

    @Override
    public int hashCode() {
        return 8;
    }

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

    @Override
    public double evaluate(IMatrix matrix, boolean isBinary) {
        return 0;
    }
}
