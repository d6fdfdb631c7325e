/*
 * Reorders rows and then columns in place using a one-dimensional FastMap projection. For each
 * axis it copies the elements into a float DenseMatrix, with columns read as rows of a transposed
 * copy. It then builds a Euclidean DistanceMatrix and projects every element to a single
 * coordinate. The elements are sorted by that coordinate, translated through getRowIndex or
 * getColumnIndex, and applied with reorderRows or reorderColumns. Both passes change
 * originalMatrix, which is returned.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import visualizer.matrix.DenseMatrix;
import visualizer.matrix.DenseVector;
import visualizer.projection.FastmapProjection;
import visualizer.projection.distance.Dissimilarity;
import visualizer.projection.distance.DissimilarityFactory;
import visualizer.projection.distance.DissimilarityType;
import visualizer.projection.distance.DistanceMatrix;

public class FastMap extends AbstractMatrixReorderingAlgorithm {

    public FastMap() {
    }

    public FastMap(IReorderableMatrix originalMatrix) {
        super(originalMatrix);
    }

    public IReorderableMatrix sort() {
        sortElements(true);
        sortElements(false);
        return originalMatrix;
    }

    /**
     * Returns originalMatrix after this axis's pass, whether or not the projection succeeded.
     */
    public IReorderableMatrix sortElements(boolean isRowSorting) {
        DenseMatrix matrix = new DenseMatrix();
        if (isRowSorting) {
            for (int i = 0; i < originalMatrix.getNumberOfRows(); i++) {
                float[] floatVector = new float[originalMatrix.getNumberOfColumns()];
                for (int j = 0; j < originalMatrix.getNumberOfColumns(); j++) {
                    // Values are narrowed from double to float, so elements that differ only
                    // beyond float precision can become identical vectors.
                    floatVector[j] = (float) originalMatrix.getValue(i, j);
                }
                matrix.addRow(new DenseVector(floatVector));
            }
        } else {
            // Em geral o tamanho da for external e o tamanho da matriz transposta
            // que e a quantidade de colunas
            for (int j = 0; j < originalMatrix.getNumberOfColumns(); j++) {
                float[] floatVector = new float[originalMatrix.getNumberOfRows()];
                for (int i = 0; i < originalMatrix.getNumberOfRows(); i++) {
                    floatVector[i] = (float) originalMatrix.getValue(i, j);
                }
                matrix.addRow(new DenseVector(floatVector));
            }
        }

        Dissimilarity diss = DissimilarityFactory.getInstance(DissimilarityType.EUCLIDEAN);
        // If building the distance matrix or projecting throws IOException, the error is logged at
        // SEVERE and this axis is left in its current order.
        try {
            DistanceMatrix d = new DistanceMatrix(matrix, diss);
            // One target dimension, so output[i][0] is element i's only coordinate and the sort
            // below orders elements along that line.
            FastmapProjection f = new FastmapProjection(1);
            float[][] output = f.project(d);
            List<Pair> list = new ArrayList<Pair>();
            for (int i = 0; i < output.length; i++) {
                list.add(new Pair(i, output[i][0]));
            }

            // Ascending by coordinate; equal coordinates tie, and the stable sort keeps them in
            // index order.
            Collections.sort(list);
            int[] newOrder = new int[output.length];

            int i = 0;
            if (isRowSorting) {
                for (Pair p : list) {
                    // Translates the sorted position into the matrix's own row index before
                    // reorderRows applies it.
                    newOrder[i] = originalMatrix.getRowIndex(p.index);
                    i++;
                }
                originalMatrix.reorderRows(newOrder);
            } else {
                for (Pair p : list) {
                    newOrder[i] = originalMatrix.getColumnIndex(p.index);
                    i++;
                }
                originalMatrix.reorderColumns(newOrder);
            }

        } catch (IOException ex) {
            Logger.getLogger(FastMap.class.getName()).log(Level.SEVERE, null, ex);
        }
        return originalMatrix;
    }

    public String getAlgorithmName() {
        return "FastMap";
    }

    public String getShortAlgorithmName() {
        return "FastMap";
    }

    /**
     * Pairs an element's position with its projected coordinate and orders by the sign of their
     * difference.
     */
    private class Pair implements Comparable {

        int index;
        double value;

        private Pair(int index, double value) {
            this.index = index;
            this.value = value;
        }

        public int compareTo(Object o) {
            double d = value - ((Pair) o).value;
            return (int) Math.signum(d);
        }
    }
}
