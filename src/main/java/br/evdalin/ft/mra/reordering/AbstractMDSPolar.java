package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.SimilarityMatrix;
import br.evdalin.ft.mra.coefficient.EuclideanDistance;
import br.evdalin.ft.mra.coefficient.ICoefficient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractMDSPolar extends AbstractMatrixReorderingAlgorithm {

    public AbstractMDSPolar(IReorderableMatrix originalMatrix) {
        super(originalMatrix);
    }

    public AbstractMDSPolar() {

    }

    /**
     * Rows are sorted first, then columns, in place.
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
        SimilarityMatrix dissimilarityMatrix = new SimilarityMatrix(originalMatrix, isRowSorting, coef);
        double output[][] = solveMDS(dissimilarityMatrix.getMatrixCopy());
        List<PointXY> list = new ArrayList<PointXY>();
        for (int i = 0; i < output[0].length; i++) {
            // Needs at least two output dimensions, because output[1] is read.
            list.add(new PointXY(i, output[0][i], output[1][i]));
        }
        double avgx = 0.0;
        double avgy = 0.0;
        for (PointXY p:list){
            avgx+=p.x;
            avgy+=p.y;
        }
        // The centroid is the origin for the angles; an empty list gives NaN.
        avgx = avgx/list.size();
        avgy = avgy/list.size();

        for (PointXY p:list){
            // atan2 returns angles in (-pi, pi], so the sort starts at the negative x direction.
            p.angle = Math.atan2(p.y-avgy, p.x-avgx);
        }

        Collections.sort(list);

        //selecting the angular position to be the start
        double maxDelta=0;
        int cutPoint1=0;
        int cutPoint2=list.size()-1;
        for (int index=0; index<list.size();index++){
            int nextIndex = (index+1)%list.size();
            PointXY p1 = list.get(index);
            PointXY p2 = list.get(nextIndex);
            double delta1 = Math.abs(p1.angle-p2.angle);
            double delta2 = 2*Math.PI-delta1;
            // A gap is measured the short way around the circle; e.g. angles 3.0 and -3.0 are 2pi
            // - 6.0 apart, not 6.0.
            double delta=Math.min(delta1, delta2);
            if (maxDelta<delta){
                cutPoint1=index;
                cutPoint2=nextIndex;
                maxDelta=delta;
            }
        }

        // Rotates so the element after the widest gap comes first; if no gap beats zero it stays
        // at the last element, which is moved to the front.
        Collections.rotate(list, -cutPoint2);

        int newOrder[] = new int[output[0].length];
        int i = 0;
        if (isRowSorting) {
            //create the new order for rows
            for (PointXY t : list) {
                newOrder[i] = originalMatrix.getRowIndex(t.index);
                i++;
            }
            //reorders the matrix in order given by the array
            originalMatrix.reorderRows(newOrder);
        } else {
            //create the new order for columns
            for (PointXY t : list) {
                newOrder[i] = originalMatrix.getColumnIndex(t.index);
                i++;
            }
            //reorders the matrix in order given by the array
            originalMatrix.reorderColumns(newOrder);
        }
    }

    private class PointXY implements Comparable {

        int index;
        double x, y;
        double angle = 0;

        private PointXY(int index, double x, double y) {
            this.index = index;
            this.x = x;
            this.y = y;
        }

        @Override
        public int compareTo(Object o) {
            return (int) Math.signum(angle - ((PointXY) o).angle);
        }
    }
}
