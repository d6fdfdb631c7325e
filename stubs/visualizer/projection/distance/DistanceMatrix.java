/*
 * Stand-in for the projection library's visualizer package, which no registry serves: only the
 * members FastMap and FastMapPolar call.
 */
package visualizer.projection.distance;

import java.io.IOException;

import visualizer.matrix.DenseMatrix;

public class DistanceMatrix {

	private final float[][] distances;

	public DistanceMatrix(DenseMatrix matrix, Dissimilarity diss) throws IOException {
		int n = matrix.getRowCount();
		distances = new float[n][n];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < i; j++) {
				distances[i][j] = distances[j][i] = diss.calculate(matrix.getRow(i), matrix.getRow(j));
			}
		}
	}

	public int getElementCount() {
		return distances.length;
	}

	public float getDistance(int i, int j) {
		return distances[i][j];
	}
}
