/*
 * Scores a row or column order, which a subclass supplies through getIndexVector, by its closeness
 * to the identity order up to a cyclic shift. evaluate copies the vector into a list. It computes
 * Spearman's rank coefficient against positions 0..n-1 for every rotation and keeps the largest
 * absolute value, so a reversed order also scores high.
 */
package br.evdalin.ft.mra.evaluation;

import br.evdalin.ft.mra.IReorderableMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractCircularCorrelation extends AbstractDataMatrixEvaluation {
	

    public AbstractCircularCorrelation() {
    }

    public AbstractCircularCorrelation(IReorderableMatrix originalMatrix) {
        super(originalMatrix);
    }

    /**
     * Squared gaps between position and index; for [1,0,2] the gaps are -1, 1, 0, the sum is 2,
     * and 1 - 12/24 = 0.5.
     */
    private double calculateSpearmanCorrelation(List<Integer> indexList) {
        double sum = 0;
        double n = indexList.size();
        for (int i = 0; i < n; i++) {
            double d = i - indexList.get(i);
            sum += d * d;
        }
        return 1 - (6 * sum / (n * (n * n - 1)));
    }

    public abstract int[] getIndexVector();


    @Override
    public double evaluate() {
        int[] indexVector = getIndexVector();
        List<Integer> indexList = new ArrayList<Integer>();
        for (int i = 0; i < indexVector.length; i++) {
            indexList.add(indexVector[i]);
        }

        // Best absolute correlation over all circular rotations of the order
        double bestCorrelation = 0;
        // [1,0,2] scores 0.5, then rotates to [2,1,0], which scores -1, so the result is 1; an
        // empty order returns 0 and a one-element order yields NaN from 0/0.
        for (int i = 0; i < indexList.size(); i++) {
            double currentCorrelation = calculateSpearmanCorrelation(indexList);
            bestCorrelation = Math.max(bestCorrelation, Math.abs(currentCorrelation));
            Collections.rotate(indexList, 1);
        }

        return bestCorrelation;
    }

}
