/*
 * Reorders a matrix's rows and then its columns in place by spectral ordering. For each axis it
 * builds a Pearson correlation SimilarityMatrix, copies it into a commons-math matrix and takes
 * the eigenvectors at indices 0 and 1 of its eigendecomposition. Each element becomes a point in
 * the plane of those two vectors. The points are sorted by angle, and the resulting circle is
 * opened at its widest angular gap. That sequence is translated through the matrix's own row or
 * column indices and applied with reorderRows or reorderColumns.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IMatrix;
import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.SimilarityMatrix;
import br.evdalin.ft.mra.coefficient.ICoefficient;
import br.evdalin.ft.mra.coefficient.PearsonCorrelation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.math3.linear.BlockRealMatrix;
import org.apache.commons.math3.linear.EigenDecomposition;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;

public class EigenDecompositionSort extends AbstractMatrixReorderingAlgorithm {

    public EigenDecompositionSort(IReorderableMatrix originalMatrix) {
        super(originalMatrix);
    }

    public EigenDecompositionSort() {
    }

    /**
     * The row pass runs first, so the column pass builds its SimilarityMatrix from the matrix with
     * its rows already moved; both passes change originalMatrix, and that same instance is
     * returned.
     */
    @Override
    public IReorderableMatrix sort() {
        sortElements(true);
        sortElements(false);
        return originalMatrix;

    }

    /**
     * Decomposes the input with commons-math and returns the eigenvector at index 0, in the order
     * the decomposition reports them.
     */
    public RealVector getFirstEigenvector(RealMatrix input) {
        EigenDecomposition ed = new EigenDecomposition(input);
        RealVector firstEigenvector = ed.getEigenvector(0);
        return firstEigenvector;

    }

    /**
     * Runs one decomposition and returns the eigenvectors at indices 0 and 1 together, so the pair
     * comes from the same decomposition.
     */
    public RealVector[] getFirstTwoEigenvectors(RealMatrix input) {
        EigenDecomposition ed = new EigenDecomposition(input);
        RealVector[] answer = new RealVector[2];
        answer[0] = ed.getEigenvector(0);
        answer[1] = ed.getEigenvector(1);
        return answer;
    }

    /**
     * Copies every entry into a new BlockRealMatrix of the same size for the commons-math
     * routines; the casts to RealMatrix do not change the object.
     */
    public RealMatrix getRealMatrix(IMatrix matrix) {
        int numOfRows = matrix.getNumberOfRows();
        int numOfColumns = matrix.getNumberOfColumns();
        BlockRealMatrix matrix1 = new BlockRealMatrix(numOfRows, numOfColumns);
        for (int i = 0; i < numOfRows; i++) {
            for (int j = 0; j < numOfColumns; j++) {
                ((RealMatrix) matrix1).setEntry(i, j, matrix.getValue(i, j));
            }

        }
        return (RealMatrix) matrix1;
    }

    public void sortElements(boolean isRowSorting) {
        ICoefficient coef = new PearsonCorrelation();
        // isRowSorting is passed through so the coefficient compares rows on the row pass and
        // columns on the column pass.
        SimilarityMatrix dissimilarityMatrix = new SimilarityMatrix(originalMatrix, isRowSorting, coef);
        RealVector[] eigenvectors = getFirstTwoEigenvectors(getRealMatrix(dissimilarityMatrix));
        
        List<Pair> list = new ArrayList<Pair>();
        int size = dissimilarityMatrix.getNumberOfColumns(); // it assumes that the matrix is square
        for (int i = 0; i < size; i++) {
            // Entry i of the two eigenvectors gives element i's x and y coordinates in the plane
            // they span.
            double ei1=eigenvectors[0].getEntry(i);
            double ei2=eigenvectors[1].getEntry(i);
            // angle of the point given by the first two eigenvectors
            double alpha=ei1>0?Math.atan(ei2/ei1):Math.atan(ei2/ei1)+Math.PI;
            list.add(new Pair(i, alpha));
        }

        // Pair compares by the sign of the difference, so equal angles tie, and the stable
        // Collections.sort keeps tied elements in index order.
        Collections.sort(list);

        // find cut point
        double maxDelta=0;
        int cutPoint1=0;
        // If no gap exceeds 0, as with all angles equal, this stays at size-1, and the rotation
        // moves the last element to the front.
        int cutPoint2=list.size()-1;
        // Each gap is the shorter way around the circle between neighbours, with the last element
        // paired back to the first; e.g. sorted [-1.0, 0.0, 3.0] gives gaps 1.0, 3.0 and min(4.0,
        // 2pi-4.0)=2.28, so cutPoint2=2.
        for(int i=0;i<list.size();i++) {
            int i2=(i+1)%list.size();
            double alpha1=list.get(i).value;
            double alpha2=list.get(i2).value;
            double delta1=Math.abs(alpha1-alpha2);
            double delta2=2*Math.PI-delta1;
            double delta=Math.min(delta1, delta2);
            if(maxDelta<delta) {
                cutPoint1=i;
                cutPoint2=i2;
                maxDelta=delta;
            }
        }
        // rotate list
        Collections.rotate(list, -cutPoint2);

        int[] newOrder = new int[size];

        int i = 0;
        if (isRowSorting) {
            for (Pair p : list) {
                // p.index is a position in the current layout; it is passed through getRowIndex so
                // that the array reorderRows receives holds the matrix's own row indices.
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
    }

    @Override
    public String getAlgorithmName() {
        return "Eigen Decomposition";
    }

    @Override
    public String getShortAlgorithmName() {
        return "Eigen";
    }

    /**
     * Holds an element's position and its angle, and orders by angle ascending through the sign of
     * the difference, cast to -1, 0 or 1.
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
    /**
     * Orders points by the angle field; angle starts at 0 and is not set by the constructor.
     */
    private class PointXY implements Comparable {

        int index;
        double x, y, angle = 0;

        private PointXY(int index, double x, double y) {
            this.index = index;
            this.x = x;
            this.y = y;
        }

        public int compareTo(Object o) {
            return (int) Math.signum(angle - ((PointXY) o).angle);
        }
    }
}
