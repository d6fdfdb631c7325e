/*
 * Base for evaluations that compare a row or column order with its identity order through
 * Spearman's rank coefficient; subclasses choose which order.
 */
package br.evdalin.ft.mra.evaluation;

import br.evdalin.ft.mra.IReorderableMatrix;

public abstract class AbstractSpearmanCorrelation extends AbstractDataMatrixEvaluation {

    public AbstractSpearmanCorrelation() {
    }

    public AbstractSpearmanCorrelation(IReorderableMatrix originalMatrix) {
        super(originalMatrix);
    }


    /**
     * [2,1,0] gives a squared-gap sum of 8 and 1 - 48/24 = -1, while [0,1,2] gives 1; a
     * one-element vector yields 0/0, hence NaN.
     */
    protected double compareVectorAndIndexes(int[] indexVector) {
        double sum = 0;
        double n = indexVector.length;
        for (int i = 0; i < n; i++) {
            double d = i - indexVector[i];
            sum += d * d;
        }
        return 1 - ((6 * sum) / (n * (n * n - 1)));
    }

    
    
    
    
    
    
    
}
