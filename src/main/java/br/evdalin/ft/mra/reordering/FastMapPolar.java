/*
 * Reorders rows and then columns in place by projecting each element onto two FastMap dimensions
 * and walking around the points by angle. For each axis it builds a float DenseMatrix of the
 * elements, a Euclidean DistanceMatrix and a 2-D projection. Each point's angle around the
 * centroid of all points is computed, and the points are sorted by that angle. The circle is then
 * cut at its widest angular gap, so the sequence starts just after it. That sequence goes through
 * getRowIndex or getColumnIndex into reorderRows or reorderColumns on originalMatrix.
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

public class FastMapPolar extends AbstractMatrixReorderingAlgorithm {

    public FastMapPolar(IReorderableMatrix originalMatrix) {
        super(originalMatrix);
    }

    public FastMapPolar() {
    }

    @Override
    public IReorderableMatrix sort() {
        sortElements(true);
        sortElements(false);
        return originalMatrix;
    }

    /**
     * Changes originalMatrix directly instead of returning it; an IOException during projection is
     * logged and leaves this axis unchanged.
     */
    public void sortElements(boolean isRowSorting) {
        DenseMatrix matrix = new DenseMatrix();
        if (isRowSorting) {
            for (int i = 0; i < originalMatrix.getNumberOfRows(); i++) {
                float[] floatVector = new float[originalMatrix.getNumberOfColumns()];
                for (int j = 0; j < originalMatrix.getNumberOfColumns(); j++) {
                    // Narrowed to float, as the projection's DenseVector stores float values.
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
        try {
            DistanceMatrix d = new DistanceMatrix(matrix, diss);
            FastmapProjection f = new FastmapProjection(2); // number of target dimensions
            float[][] output = f.project(d);
            List<PointXY> list = new ArrayList<FastMapPolar.PointXY>();
            for (int i = 0; i < output.length; i++) {
                list.add(new PointXY(i, output[i][0], output[i][1]));
                // Writes each projected point to standard output as "index,x,y".
                System.out.println(i+","+output[i][0]+","+output[i][1]);
            }
            // Angle of each point around the centroid
            double avgx=0,avgy=0;
            for(PointXY p:list) {
                avgx+=p.x;
                avgy+=p.y;
            }
            // The centroid is the mean x and mean y of all projected points, so the angles measure
            // direction around the cloud's centre rather than around the origin.
            avgx/=list.size();
            avgy/=list.size();
            for(PointXY p:list) {
                // atan2 gives angles in (-pi, pi], with the quadrant taken from the signs of both
                // offsets.
                p.angle=Math.atan2(p.y-avgy, p.x-avgx);
            }
            // Sort points
            Collections.sort(list);
            // find cut point
            double maxDelta=0;
            int cutPoint1=0;
            int cutPoint2=list.size()-1;
            // Gaps are measured the shorter way around the circle, with the last point paired back
            // to the first; e.g. angles [-3.0, -2.9, 0.5] give gaps 0.1, min(3.4, 2pi-3.4)=2.88
            // and min(3.5, 2pi-3.5)=2.78, so cutPoint2=2.
            for(int i=0;i<list.size();i++) {
                int i2=(i+1)%list.size();
                PointXY p1=list.get(i);
                PointXY p2=list.get(i2);
                double delta1=Math.abs(p1.angle-p2.angle);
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
            // reorder
            int[] newOrder = new int[output.length];
            int i = 0;
            if (isRowSorting) {
                for (PointXY t : list) {
                    // Translates the sorted position into the matrix's own row index for
                    // reorderRows.
                    newOrder[i] = originalMatrix.getRowIndex(t.index);
                    i++;
                }
                originalMatrix.reorderRows(newOrder);
            } else {
                for (PointXY t : list) {
                    newOrder[i] = originalMatrix.getColumnIndex(t.index);
                    i++;
                }
                originalMatrix.reorderColumns(newOrder);
            }
        } catch (IOException ex) {
            Logger.getLogger(FastMap.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public String getAlgorithmName() {
        return "FastMap Polar";
    }

    @Override
    public String getShortAlgorithmName() {
        return "FastMap Polar";
    }

    /**
     * Holds a projected point and its angle around the centroid; the angle is filled in after
     * construction and used as the sort key.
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
