/*
 * Stand-in for the projection library's visualizer package, which no registry serves: only the
 * members FastMap and FastMapPolar call.
 */
package visualizer.projection.distance;

public class DissimilarityFactory {

	/** Only EUCLIDEAN is asked for. */
	public static Dissimilarity getInstance(DissimilarityType type) {
		return (a, b) -> {
			float[] x = a.getValues(), y = b.getValues();
			double sum = 0;
			for (int i = 0; i < x.length; i++) {
				sum += (x[i] - y[i]) * (x[i] - y[i]);
			}
			return (float) Math.sqrt(sum);
		};
	}
}
