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
        for (int i = 0; i < m.getNumberOfRows(); i++) {
            for (int j = 0; j < m.getNumberOfColumns(); j++) {
                // The row loop reaches only k=i-1, and only when i is at least 2 and still below
                // the row count.
                for (int k = Math.max(1, i - 1); k < Math.min(m.getNumberOfRows(), i + 1); k++) {
                    sum += Math.pow(m.getValue(i, j) - m.getValue(k, j), 2);
                }
                
                // The column loop likewise reaches only l=j-1, and only when j is at least 2.
                for(int l = Math.max(1, j - 1); l < Math.min(m.getNumberOfColumns(), j + 1); l++) {
                    sum += Math.pow(m.getValue(i, j) - m.getValue(i, l), 2);
                }
            }
        }
        return sum;
    }

    
    @Override
    public int hashCode() {
        int hash = 10;
        return hash;
    }

    @Override
    public String getAlgorithmName() {
        return "StressNeighborhoodNeuman";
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

    /**
     * This overload returns 0 and does not use the argument.
     */
    public double evaluate(IMatrix matrix, boolean isBinary) {
        return 0;
    }
}
