/*
 * Counts index triples i<j<k in a similarity matrix where row i's value at the nearer column j
 * compares one way with its value at the farther column k, skipping pairs with NaN. The result is
 * a raw count, not a normalised score.
 */
package br.evdalin.ft.mra.evaluation;

import br.evdalin.ft.mra.SimilarityMatrix;

public class AntiRobinsonLossFunction extends AbstractSimilarityMatrixEvaluation {

    @Override
    public double evaluate(boolean isBinary) {

        SimilarityMatrix m = getMatrix();

        double sum = 0;

        // getNumberOfColumns bounds all three loops and only row i is read, so j and k are
        // compared as columns of the same row.
        for (int i = 0; i < m.getNumberOfColumns(); i++) {
            for (int j = i + 1; j < m.getNumberOfColumns(); j++) {
                for (int k = j + 1; k < m.getNumberOfColumns(); k++) {
                    double similarityIJ = m.getValue(i, j);
                    double similarityIK = m.getValue(i, k);
                    if (Double.isNaN(similarityIJ) || Double.isNaN(similarityIK)) continue;
                    // Because 1 - a > 1 - b exactly when a < b, binary mode counts triples whose
                    // nearer value is smaller, and the other branch counts those whose nearer
                    // value is larger; for example, s(i,j)=0.2 and s(i,k)=0.7 add 1 only in binary
                    // mode.
                    if (isBinary) {
                        double dissimilarityIJ = 1 - similarityIJ;
                        double dissimilarityIK = 1 - similarityIK;
                        
                        if(dissimilarityIJ > dissimilarityIK){
                            sum++;
                        }
                        
                    } else {
                        if (similarityIJ > similarityIK) {
                            sum++;
                        }
                    }
                }
            }
        }

        return sum;
    }

    @Override
    public String getAlgorithmName() {
        return "Anti-Robinson Loss Function";
    }

    /**
     * Every instance equals every other of the same class, so a constant hash keeps the
     * equals/hashCode contract.
     */
    @Override
    public int hashCode() {
        return 13;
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

   

}
