package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.EigenDecomposition;
import org.apache.commons.math3.stat.correlation.PearsonsCorrelation;

/**
 * Rank-two elliptical seriation: correlation matrices are taken of correlation matrices until
 * they are of rank two, and the elements are ordered by their angle in the plane of the two
 * leading eigenvectors.
 */
public class EllipticalSeriation extends AbstractMDSPolar {

	private static final int MAX_ITERATIONS = 100;
	private static final double NEGLIGIBLE = 1e-8;

	public EllipticalSeriation(IReorderableMatrix originalMatrix) {
		super(originalMatrix);
	}

	public EllipticalSeriation() {
	}

	@Override
	public double[][] solveMDS(double[][] dissimilarityMatrix) {
		int n = dissimilarityMatrix.length;
		// The matrix is symmetric, so the correlations of its columns are those of its rows.
		double[][] correlation = new PearsonsCorrelation().computeCorrelationMatrix(dissimilarityMatrix).getData();
		EigenDecomposition eigen = new EigenDecomposition(new Array2DRowRealMatrix(correlation, false));
		// Commons Math returns the eigenvalues of a symmetric matrix in descending order, so index
		// 2 is the third largest. The loop stops after MAX_ITERATIONS, when there is no third
		// element, or once that eigenvalue is negligible beside the first.
		for (int iteration = 0; iteration < MAX_ITERATIONS && n > 2
				&& Math.abs(eigen.getRealEigenvalue(2)) > NEGLIGIBLE * Math.abs(eigen.getRealEigenvalue(0)); iteration++) {
			correlation = new PearsonsCorrelation().computeCorrelationMatrix(correlation).getData();
			eigen = new EigenDecomposition(new Array2DRowRealMatrix(correlation, false));
		}
		// Row k holds coordinate k of every element.
		double[][] result = new double[2][n];
		for (int k = 0; k < 2; k++) {
			// A negative eigenvalue is clamped to zero, so the square root is defined and that
			// axis collapses to zero.
			double scale = Math.sqrt(Math.max(eigen.getRealEigenvalue(k), 0));
			for (int i = 0; i < n; i++) {
				result[k][i] = eigen.getEigenvector(k).getEntry(i) * scale;
			}
		}
		return result;
	}

	@Override
	public String getAlgorithmName() {
		return "Elliptical Seriation";
	}

	@Override
	public String getShortAlgorithmName() {
		return "Elliptical";
	}
}
