/*
 * Stand-in for the projection library's visualizer package, which no registry serves: only the
 * members FastMap and FastMapPolar call.
 */
package visualizer.matrix;

import java.util.ArrayList;
import java.util.List;

public class DenseMatrix {

	private final List<DenseVector> rows = new ArrayList<DenseVector>();

	public void addRow(DenseVector row) {
		rows.add(row);
	}

	public int getRowCount() {
		return rows.size();
	}

	public DenseVector getRow(int i) {
		return rows.get(i);
	}
}
