package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.SimilarityMatrix;
import br.evdalin.ft.mra.coefficient.EuclideanDistance;
import br.evdalin.ft.mra.coefficient.ICoefficient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractMDS extends AbstractMatrixReorderingAlgorithm {

    public AbstractMDS(IReorderableMatrix originalMatrix) {
        super(originalMatrix);
    }

    public AbstractMDS() {

    }

    /**
     * Rows are sorted first, then columns, both in place on the original matrix, which is also
     * returned.
     */
    @Override
    public IReorderableMatrix sort() {
        sortElements(true);
        sortElements(false);
        return originalMatrix;
    }

    /**
     *
     * @param dissimilarityMatrix: The dissimilarity matrix to be solved by mds
     * algorithm
     * @return array with the result: array[0] = coordinate X, array[1] =
     * coordinate Y,...
     *
     *
     */
    public abstract double[][] solveMDS(double[][] dissimilarityMatrix);

    /**
     * @param isRowSorting: if it is row sorting, set true else set false for
     * column sorting.
     * Only for Euclidean distance Is it possible to get a euclidian space
     * with a dissimilarity matrix calculated from a euclidian distance. So
     * eucliadian distance is used to calculate the similarity matrix.
     */
    public void sortElements(boolean isRowSorting) {
        ICoefficient coef = new EuclideanDistance();
        // A matrix of Euclidean distances between rows, or between columns, is built and passed to
        // solveMDS.
        SimilarityMatrix dissimilarityMatrix = new SimilarityMatrix(originalMatrix, isRowSorting, coef);
        double output[][] = solveMDS(dissimilarityMatrix.getMatrixCopy());
        List<Pair> list = new ArrayList<Pair>();
        // Only the first coordinate is used; elements are ordered along that one axis.
        for (int i = 0; i < output[0].length; i++) {
            list.add(new Pair(i, output[0][i]));
        }
        // The sort is stable, so elements with equal coordinates keep their earlier relative
        // order.
        Collections.sort(list);
        int newOrder[] = new int[output[0].length];
        int i = 0;
        if (isRowSorting) {
            //create the new order for rows
            for (Pair p : list) {
                // The position in the sorted list is mapped through getRowIndex before reordering.
                newOrder[i] = originalMatrix.getRowIndex(p.index);
                i++;
            }
            //reorders the matrix in order given by the array
            originalMatrix.reorderRows(newOrder);
        } else {
            //create the new order for columns
            for (Pair p : list) {
                newOrder[i] = originalMatrix.getColumnIndex(p.index);
                i++;
            }
            //reorders the matrix in order given by the array
            originalMatrix.reorderColumns(newOrder);
        }
    }

    private class Pair implements Comparable {

        int index;
        double value;

        private Pair(int index, double value) {
            this.index = index;
            this.value = value;
        }

        @Override
        public int compareTo(Object o) {
            // Math.signum makes the result -1, 0 or 1, so small differences are not truncated to 0
            // by the int cast; a NaN difference casts to 0.
            double d = value - ((Pair) o).value;
            return (int) Math.signum(d);
        }
    }
}
