/*
 * Orders rows by their mean value and columns by their mean value, both ascending, on a ViewMatrix
 * wrapped around originalMatrix, and returns that ViewMatrix. Both sets of means are computed
 * before anything moves, so the column order comes from the starting layout. Rows are reordered
 * first, then columns.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ViewMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeatureVectorBasedSort extends AbstractMatrixReorderingAlgorithm implements IMatrixReorderingAlgorithm {

    /**
     * Pairs a position with its mean and compares by value alone; a NaN mean compares equal to
     * everything.
     */
    class IndexAndValue implements Comparable<IndexAndValue> {

        int index;
        double value;

        public IndexAndValue(int index, double value) {
            this.index = index;
            this.value = value;
        }

        public int compareTo(IndexAndValue other) {
            if (this.value < other.value) {
                return -1;
            } else if (this.value > other.value) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public IReorderableMatrix sort() {
        // All reads and reorders below go through this view, and the view is what sort returns.
        IReorderableMatrix matrix = new ViewMatrix(originalMatrix);

        // Alagoritmo para ordenar linha
        List<IndexAndValue> rowFeatureVector = new ArrayList<IndexAndValue>();
        for (int i = 0; i < matrix.getNumberOfRows(); i++) {
            double sum = 0.0;
            for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
                double value = matrix.getValue(i, j);
                sum += value;
            }
            // With zero columns this is 0.0/0, which gives NaN for each row.
            rowFeatureVector.add(new IndexAndValue(i, sum / matrix.getNumberOfColumns()));
        }
        // Ascending by mean; rows with equal means keep their original order because
        // Collections.sort is stable.
        Collections.sort(rowFeatureVector);

        // Alagoritmo para ordenar colunas
        List<IndexAndValue> columnFeatureVector = new ArrayList<IndexAndValue>();
        for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
            double sum = 0.0;
            // Em geral o tamanho da for external e o tamanho da matriz transposta
            // que e a quantidade de colunas
            for (int i = 0; i < matrix.getNumberOfRows(); i++) {
                double value = matrix.getValue(i, j);
                sum += value;
            }
            columnFeatureVector.add(new IndexAndValue(j, sum / matrix.getNumberOfRows()));
        }
        Collections.sort(columnFeatureVector);

        // Apply new order 
        int[] newRowOrder = new int[matrix.getNumberOfRows()];
        int[] newColumnOrder = new int[matrix.getNumberOfColumns()];

        for (int i = 0; i < matrix.getNumberOfRows(); i++) {
            // Translates each sorted position into the view's own row index before the reorder is
            // applied.
            newRowOrder[i] = matrix.getRowIndex(rowFeatureVector.get(i).index);
        }
        matrix.reorderRows(newRowOrder);

        for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
            newColumnOrder[j] = matrix.getColumnIndex(columnFeatureVector.get(j).index);
        }
        // Applied after the rows have moved, using the column order computed from the starting
        // layout.
        matrix.reorderColumns(newColumnOrder);

        return matrix;
    }

    @Override
    public String getAlgorithmName() {
        return "FeatureVectorBasedSort";
    }

    @Override
    public String getShortAlgorithmName() {
        return "FVS";
    }
}
