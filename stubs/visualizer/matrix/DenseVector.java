/*
 * Stand-in for the projection library's visualizer package, which no registry serves: only the
 * members FastMap and FastMapPolar call.
 */
package visualizer.matrix;

public class DenseVector {

	private final float[] values;

	public DenseVector(float[] values) {
		this.values = values;
	}

	public float[] getValues() {
		return values;
	}
}
