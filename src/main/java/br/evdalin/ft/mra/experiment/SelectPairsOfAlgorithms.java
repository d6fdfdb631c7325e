/*
 * Walks through all unordered pairs of indices into a list of reordering algorithms. Each pair is
 * visited once with the lower index first, and each getNextPair call hands out one pair.
 */
package br.evdalin.ft.mra.experiment;

import br.evdalin.ft.mra.reordering.IMatrixReorderingAlgorithm;

import java.util.ArrayList;
import java.util.List;

public class SelectPairsOfAlgorithms {

    private List<IMatrixReorderingAlgorithm> reorderingAlgorithms;
    int indexAlgorithm1;
    int indexAlgorithm2;

    public SelectPairsOfAlgorithms(List<IMatrixReorderingAlgorithm> reorderingAlgorithms) {
        this.reorderingAlgorithms = reorderingAlgorithms;
        indexAlgorithm1 = 0;
        indexAlgorithm2 = 1;
    }

    public List<Integer> getNextPair() {
        List<Integer> indexOfPair = new ArrayList<>(2);
        indexOfPair.add(indexAlgorithm1);
        indexOfPair.add(indexAlgorithm2);
        calcNewPair();
        return indexOfPair;
    }

    /**
     * For three algorithms the calls return [0,1], [0,2] and [1,2], and then [-1,-1] once both
     * indices have run past the end.
     */
    private void calcNewPair() {
        if (indexAlgorithm2 + 1 <= reorderingAlgorithms.size() - 1) {
            indexAlgorithm2++;
        } else if (indexAlgorithm1 + 1 < reorderingAlgorithms.size() - 1) {
            indexAlgorithm1++;
            indexAlgorithm2 = indexAlgorithm1 + 1;
        } else {
            indexAlgorithm1 = -1;
            indexAlgorithm2 = -1;
        }
    }

    /**
     * Gives n(n-1)/2: 3 for three algorithms, and 0 for fewer than two.
     */
    public int getNumberOfPairs() {
        int size = reorderingAlgorithms.size();
        return (size * size - size) / 2;
    }
}
