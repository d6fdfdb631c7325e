/*
 * Scores a similarity matrix by summing each cell's dissimilarity (1 minus its value), weighted by
 * the squared distance between its row and column indices, and skips NaN cells. Large
 * dissimilarities far from the diagonal raise the total most.
 */
package br.evdalin.ft.mra.evaluation;

import br.evdalin.ft.mra.IMatrix;
import br.evdalin.ft.mra.SimilarityMatrix;

public class CriterionInertia extends AbstractSimilarityMatrixEvaluation {

    /**
     * isBinary is not read, so both modes return the same sum.
     */
    @Override
    public double evaluate(boolean isBinary) {

        SimilarityMatrix m = getMatrix();

        double sum = 0;


        // Both (i,j) and (j,i) are visited and the diagonal adds nothing; for example, similarity
        // 0.2 at distance 2 adds 0.8 * 4 = 3.2.
        for (int i = 0; i < m.getNumberOfColumns(); i++) {
            for (int j = 0; j < m.getNumberOfColumns(); j++) {
                double similarity = m.getValue(i, j);
                if (Double.isNaN(similarity)) continue;
                double dissimilarity = 1 - similarity;
                sum += dissimilarity * Math.pow(Math.abs(i - j), 2);
            }
        }

        return sum;
    }

   

    @Override
    public String getAlgorithmName() {
        return "Criterion Inertia";

    }

    @Override
    public int hashCode() {
        return 7;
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
