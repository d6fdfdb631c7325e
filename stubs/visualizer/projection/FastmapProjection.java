/*
 * Stand-in for the projection library's visualizer package, which no registry serves: only the
 * members FastMap and FastMapPolar call.
 */
package visualizer.projection;

import visualizer.projection.distance.DistanceMatrix;

public class FastmapProjection {

	private final int dimensions;

	public FastmapProjection(int dimensions) {
		this.dimensions = dimensions;
	}

	/**
	 * FastMap: for each dimension a pivot pair is picked by the farthest-point heuristic, every
	 * element is projected on the line between them, and the distances are reduced by that
	 * coordinate for the next dimension. Returns one row of coordinates per element.
	 */
	public float[][] project(DistanceMatrix dmat) {
		int n = dmat.getElementCount();
		float[][] projection = new float[n][dimensions];
		for (int k = 0; k < dimensions; k++) {
			int a = farthest(dmat, projection, k, 0);
			int b = farthest(dmat, projection, k, a);
			a = farthest(dmat, projection, k, b);
			double dab = squared(dmat, projection, k, a, b);
			for (int i = 0; i < n; i++) {
				projection[i][k] = dab == 0 ? 0 : (float) ((squared(dmat, projection, k, a, i)
						+ dab - squared(dmat, projection, k, b, i)) / (2 * Math.sqrt(dab)));
			}
		}
		return projection;
	}

	/** The squared distance between i and j left once the first k coordinates are taken out. */
	private static double squared(DistanceMatrix dmat, float[][] projection, int k, int i, int j) {
		double d = (double) dmat.getDistance(i, j) * dmat.getDistance(i, j);
		for (int c = 0; c < k; c++) {
			d -= (projection[i][c] - projection[j][c]) * (projection[i][c] - projection[j][c]);
		}
		return Math.max(d, 0);
	}

	private static int farthest(DistanceMatrix dmat, float[][] projection, int k, int from) {
		int best = from;
		for (int i = 0; i < projection.length; i++) {
			if (squared(dmat, projection, k, from, i) > squared(dmat, projection, k, from, best)) {
				best = i;
			}
		}
		return best;
	}
}
