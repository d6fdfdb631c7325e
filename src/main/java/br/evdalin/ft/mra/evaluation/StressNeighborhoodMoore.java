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
                // k runs over the rows i-1 to i+1 and l over the columns j-1 to j+1 that lie inside
                // the matrix, so each cell is compared with its up to eight neighbours (and with
                // itself, which adds nothing).
                for (int k = Math.max(0, i - 1); k < Math.min(m.getNumberOfRows(), i + 2); k++) {
                    for (int l = Math.max(0, j - 1); l < Math.min(m.getNumberOfColumns(), j + 2); l++) {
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
        return 11;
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
