package br.evdalin.ft.mra.evaluation;

import br.evdalin.ft.mra.IReorderableMatrix;

public class StressNeighborhoodMoore extends AbstractDataMatrixEvaluation {

    public StressNeighborhoodMoore() {
    }

    public StressNeighborhoodMoore(IReorderableMatrix originalMatrix) {
        super(originalMatrix);
    }

    @Override
    public double evaluate() {
        IReorderableMatrix m = getOriginalMatrix();
        double sum = 0;

        for (int i = 0; i < m.getNumberOfRows(); i++) {
            for (int j = 0; j < m.getNumberOfColumns(); j++) {
                double valueIJ = m.getValue(i, j);
                // k runs from max(1,i-1) to below min(columns,i+1), so it takes at most the one
                // value i-1. At i=0 or i=1 it takes k=1 or nothing.
                for (int k = Math.max(1, i - 1); k < Math.min(m.getNumberOfColumns(), i + 1); k++) {
                    // l follows the same rule using j and the row count, so each cell is compared
                    // with at most one other cell.
                    for (int l = Math.max(1, j - 1); l < Math.min(m.getNumberOfRows(), j + 1); l++) {
                        double valueKL = m.getValue(k, l);
                        // Each compared pair adds its squared difference to the stress.
                        sum += Math.pow(valueIJ - valueKL, 2);
                    }
                }
            }
        }
        return sum;
    }

    
    @Override
    public String getAlgorithmName() {
        return "StressNeighborhoodMoore";
    }

    @Override
    public int hashCode() {
        int hash = 11;
        return hash;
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
