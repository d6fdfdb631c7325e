/*
 * Stand-in for the projection library's visualizer package, which no registry serves: only the
 * members FastMap and FastMapPolar call.
 */
package visualizer.projection.distance;

import visualizer.matrix.DenseVector;

public interface Dissimilarity {

	float calculate(DenseVector a, DenseVector b);
}
