/*
 * Measures how rough a reorderable matrix is locally by adding, for every cell, the squared
 * differences to the cells directly above, below, left and right that lie inside the matrix. Lower
 * totals mean neighbouring values are closer. The matrix must be set through the constructor or
 * setOriginalMatrix before evaluate runs.
 */
package br.evdalin.ft.mra.evaluation;

import br.evdalin.ft.mra.IMatrix;
import br.evdalin.ft.mra.IReorderableMatrix;

public class StressNeighborhoodNeuman extends AbstractDataMatrixEvaluation {

    public StressNeighborhoodNeuman() {
    }

    public StressNeighborhoodNeuman(IReorderableMatrix originalMatrix) {
        super(originalMatrix);
    }
  

    @Override
    public double evaluate() {
        IReorderableMatrix m = getOriginalMatrix();
        
        
        double sum = 0;
        // Each neighbour pair is counted once from each of its cells; for the single row [0, 3],
        // cell (0,0) adds 9 and cell (0,1) adds 9, for a total of 18.
        for (int i = 0; i < m.getNumberOfRows(); i++) {
            for (int j = 0; j < m.getNumberOfColumns(); j++) {
                // The row loop takes the rows i-1 to i+1 inside the matrix (the cell itself adds
                // nothing).
                for (int k = Math.max(0, i - 1); k < Math.min(m.getNumberOfRows(), i + 2); k++) {
                    sum += Math.pow(m.getValue(i, j) - m.getValue(k, j), 2);
                }
                
                // The column loop likewise takes the columns j-1 to j+1.
                for(int l = Math.max(0, j - 1); l < Math.min(m.getNumberOfColumns(), j + 2); l++) {
                    sum += Math.pow(m.getValue(i, j) - m.getValue(i, l), 2);
                }
            }
        }
        return sum;
    }

    
    @Override
    public int hashCode() {
        return 10;
    }

    @Override
    public String getAlgorithmName() {
        return "StressNeighborhoodNeuman";
    }

    /**
     * Equality depends only on the class, which is consistent with the constant hash.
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

    public double evaluate(IMatrix matrix, boolean isBinary) {
        return 0;
    }
}
