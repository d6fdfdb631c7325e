/*
 * Orders the elements by solving a minimum-cost travelling salesman cycle with the Gurobi solver,
 * reading each pair's cost from the dissimilarity matrix. exec builds the model, with one binary
 * variable per unordered pair and a degree of two for each element. SubtourCut rejects every
 * integer solution made of several smaller cycles by adding a lazy constraint for it. Its tour
 * method also reads the final cycle from the solution values, and both places rely on the
 * lower-triangle order produced by flatten.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.SimilarityMatrix;

import com.gurobi.gurobi.GRB;
import com.gurobi.gurobi.GRBCallback;
import com.gurobi.gurobi.GRBEnv;
import com.gurobi.gurobi.GRBException;
import com.gurobi.gurobi.GRBLinExpr;
import com.gurobi.gurobi.GRBModel;
import com.gurobi.gurobi.GRBVar;

/**
 * Solves the travelling salesman tour over a dissimilarity matrix with Gurobi: one binary
 * variable per pair of elements, two chosen pairs per element, subtours cut by lazy constraints.
 */
public class TspSolverGurobi {

	/**
	 * Returns the positions of the matrix in tour order, starting from position 0. When Gurobi
	 * fails (no licence, for one) the positions come back in their current order.
	 */
	public static int[] exec(SimilarityMatrix dissimilarity) {
		int n = dissimilarity.getNumberOfRows();
		try {
			// The true argument creates an empty environment, so the output flag is set before
			// start() takes effect.
			GRBEnv env = new GRBEnv(true);
			env.set(GRB.IntParam.OutputFlag, 0);
			env.start();
			GRBModel model = new GRBModel(env);
			// Gurobi accepts the callback's addLazy only when this parameter is on.
			model.set(GRB.IntParam.LazyConstraints, 1);
			GRBVar[][] pairs = new GRBVar[n][n];
			for (int i = 0; i < n; i++) {
				for (int j = 0; j < i; j++) {
					// Only pairs with j below i get a variable, shared by both cells; the diagonal
					// stays null and is skipped by the degree loop.
					pairs[i][j] = pairs[j][i] = model.addVar(0, 1, dissimilarity.getValue(i, j), GRB.BINARY, "x" + i + "_" + j);
				}
			}
			for (int i = 0; i < n; i++) {
				GRBLinExpr degree = new GRBLinExpr();
				for (int j = 0; j < n; j++) {
					if (j != i) {
						degree.addTerm(1, pairs[i][j]);
					}
				}
				// Every element touches exactly two chosen pairs, which alone still allows several
				// disjoint cycles.
				model.addConstr(degree, GRB.EQUAL, 2, "degree" + i);
			}
			SubtourCut cut = new SubtourCut(pairs);
			model.setCallback(cut);
			model.optimize();
			// The values come back in flatten's order, which is the order tour() reads them in.
			int[] tour = cut.tour(model.get(GRB.DoubleAttr.X, flatten(pairs)));
			model.dispose();
			env.dispose();
			return tour;
		} catch (GRBException e) {
			System.err.println("The TSP algorithm failed. Keeping the current order.");
			System.err.println("Exception: " + e.getMessage());
			// Fallback identity order, 0 to n - 1, so callers always get a full permutation.
			int[] order = new int[n];
			for (int i = 0; i < n; i++) {
				order[i] = i;
			}
			return order;
		}
	}

	private static GRBVar[] flatten(GRBVar[][] pairs) {
		int n = pairs.length;
		// One slot per unordered pair: n = 4 gives 6, filled row by row from the lower triangle.
		GRBVar[] flat = new GRBVar[n * (n - 1) / 2];
		int k = 0;
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < i; j++) {
				flat[k++] = pairs[i][j];
			}
		}
		return flat;
	}

	private static class SubtourCut extends GRBCallback {

		private final GRBVar[][] pairs;

		SubtourCut(GRBVar[][] pairs) {
			this.pairs = pairs;
		}

		/** The cycle through position 0, read from the flattened pair values. */
		int[] tour(double[] values) {
			int n = pairs.length;
			boolean[][] chosen = new boolean[n][n];
			int k = 0;
			for (int i = 0; i < n; i++) {
				for (int j = 0; j < i; j++) {
					chosen[i][j] = chosen[j][i] = values[k++] > 0.5;
				}
			}
			int[] cycle = new int[n];
			boolean[] seen = new boolean[n];
			int length = 0;
			// Starts at element 0 and follows the first unseen chosen neighbour until none is
			// left, so a subtour stops the walk early.
			for (int current = 0; current >= 0 && !seen[current];) {
				seen[current] = true;
				cycle[length++] = current;
				int next = -1;
				for (int j = 0; j < n && next < 0; j++) {
					if (chosen[current][j] && !seen[j]) {
						next = j;
					}
				}
				current = next;
			}
			return java.util.Arrays.copyOf(cycle, length);
		}

		@Override
		protected void callback() {
			try {
				if (where == GRB.CB_MIPSOL) {
					int[] cycle = tour(getSolution(flatten(pairs)));
					// A cycle shorter than n is a subtour that must be cut.
					if (cycle.length < pairs.length) {
						GRBLinExpr inside = new GRBLinExpr();
						for (int a = 0; a < cycle.length; a++) {
							for (int b = 0; b < a; b++) {
								inside.addTerm(1, pairs[cycle[a]][cycle[b]]);
							}
						}
						// A set of k elements may hold at most k - 1 chosen pairs, so a
						// three-element cycle such as 0, 2, 5 with three pairs is ruled out.
						addLazy(inside, GRB.LESS_EQUAL, cycle.length - 1);
					}
				}
			} catch (GRBException e) {
				System.err.println("Exception: " + e.getMessage());
			}
		}
	}
}
