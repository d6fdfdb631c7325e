/*
 * Stand-in for the MDSJ multidimensional scaling library, which no registry serves. Only the two
 * calls this project makes are here, computed with commons-math3.
 */
package mdsj;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.EigenDecomposition;
import org.apache.commons.math3.linear.RealMatrix;

public class MDSJ {

	/**
	 * Classical (Torgerson) scaling: the squared dissimilarities are double-centred and the dim
	 * largest eigenpairs give the coordinates, eigenvector times the root of its eigenvalue.
	 * Returns result[k][i], coordinate k of element i.
	 */
	public static double[][] classicalScaling(double[][] d, int dim) {
		int n = d.length;
		double[][] b = new double[n][n];
		double[] rowMean = new double[n];
		double mean = 0;
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				b[i][j] = d[i][j] * d[i][j];
				rowMean[i] += b[i][j] / n;
			}
			mean += rowMean[i] / n;
		}
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				b[i][j] = -0.5 * (b[i][j] - rowMean[i] - rowMean[j] + mean);
			}
		}
		EigenDecomposition eigen = new EigenDecomposition(new Array2DRowRealMatrix(b, false));
		double[] values = eigen.getRealEigenvalues();
		Integer[] byValue = new Integer[n];
		for (int i = 0; i < n; i++) {
			byValue[i] = i;
		}
		java.util.Arrays.sort(byValue, (x, y) -> Double.compare(values[y], values[x]));
		double[][] result = new double[dim][n];
		for (int k = 0; k < dim && k < n; k++) {
			double scale = Math.sqrt(Math.max(values[byValue[k]], 0));
			double[] vector = eigen.getEigenvector(byValue[k]).toArray();
			for (int i = 0; i < n; i++) {
				result[k][i] = vector[i] * scale;
			}
		}
		return result;
	}

	/**
	 * Stress majorization (SMACOF) started from classical scaling. Returns result[k][i].
	 */
	public static double[][] stressMinimization(double[][] d, int dim) {
		int n = d.length;
		RealMatrix x = new Array2DRowRealMatrix(classicalScaling(d, dim)).transpose();
		for (int iteration = 0; iteration < 300; iteration++) {
			RealMatrix next = new Array2DRowRealMatrix(n, dim);
			for (int i = 0; i < n; i++) {
				for (int j = 0; j < n; j++) {
					if (i == j) {
						continue;
					}
					double distance = x.getRowVector(i).getDistance(x.getRowVector(j));
					double ratio = distance > 1e-12 ? d[i][j] / distance : 0;
					for (int k = 0; k < dim; k++) {
						double xi = x.getEntry(i, k), xj = x.getEntry(j, k);
						next.addToEntry(i, k, ratio * (xi - xj) / n);
					}
				}
			}
			double change = next.subtract(x).getFrobeniusNorm();
			x = next;
			if (change < 1e-9) {
				break;
			}
		}
		return x.transpose().getData();
	}
}
