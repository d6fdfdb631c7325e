/*
 * Checks the reordering algorithms on small matrices built so that the right order is known: rows
 * on a line, the cyclic sets of cycle(), bands, a block with known keys and a circumplex. Most
 * tests build a matrix, scramble its rows or columns, sort it and test the shape of the result
 * with monotone, consecutiveColumns or the TestMatrices checks. sortQuietly captures standard
 * error while an algorithm runs and returns it, so tests can require silence or a specific
 * message. A few tests read fields the algorithms expose, such as nodes or limit, after sort has
 * run.
 */
package br.evdalin.ft.mra.reordering;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static br.evdalin.ft.mra.TestMatrices.matrix;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.Patterns;
import br.evdalin.ft.mra.ReorderableMatrix;
import br.evdalin.ft.mra.TestMatrices;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The rules the reordering algorithms rest on, each through the algorithm that uses it.
 */
public class ReorderingTest {

	/**
	 * True only when the order rises strictly or falls strictly; arrays of length 0 or 1 pass, and
	 * two equal neighbours fail both directions.
	 */
	private static boolean monotone(int[] order) {
		boolean up = true, down = true;
		for (int i = 1; i < order.length; i++) {
			up &= order[i] > order[i - 1];
			down &= order[i] < order[i - 1];
		}
		return up || down;
	}

	/** What the algorithm prints on standard error while it sorts. */
	private static String sortQuietly(IMatrixReorderingAlgorithm alg, IReorderableMatrix m, IReorderableMatrix[] result) {
		// Puts the sorted matrix in result[0] and returns what was printed; the finally block
		// restores System.err even when sort throws.
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try {
			result[0] = alg.sort(m);
		} finally {
			System.setErr(err);
		}
		return printed.toString();
	}

	@Test
	public void mdsAndFastMapPutRowsOnALineBackInLineOrder() {
		// Row i is (3, 3, 3, 3) plus i times (1, 2, 3, 4), so the rows lie on one line in order of
		// i; for example, row 2 is (5, 7, 9, 11).
		double[][] values = new double[12][4];
		for (int i = 0; i < 12; i++) {
			for (int j = 0; j < 4; j++) {
				values[i][j] = i * (j + 1) + 3;
			}
		}
		for (IMatrixReorderingAlgorithm alg : new IMatrixReorderingAlgorithm[] {new ClassicalMDS(), new FastMap()}) {
			ReorderableMatrix m = matrix(values);
			m.shuffle();
			// Either direction passes, since a projection onto the line may come out reversed.
			assertTrue(alg.getAlgorithmName(), monotone(alg.sort(m).getRowOrder()));
		}
	}

	/** Column c holds ones in rows c and c + 1, round the end: no row order keeps all five. */
	private static double[][] cycle() {
		double[][] values = new double[5][5];
		for (int c = 0; c < 5; c++) {
			values[c][c] = 1;
			values[(c + 1) % 5][c] = 1;
		}
		return values;
	}

	private static int consecutiveColumns(IReorderableMatrix m) {
		// Copies each column into a one-row array so that onesConsecutive can judge it in the
		// matrix's current row order, and counts the columns that pass.
		double[][] columns = new double[m.getNumberOfColumns()][m.getNumberOfRows()];
		int count = 0;
		for (int j = 0; j < m.getNumberOfColumns(); j++) {
			for (int i = 0; i < m.getNumberOfRows(); i++) {
				columns[j][i] = m.getValue(i, j);
			}
			count += TestMatrices.onesConsecutive(new double[][] {columns[j]}) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void pqSortDropsTheSetThatWouldMakeAnRNode() {
		ReorderableMatrix m = matrix(cycle());
		// After this order, rows 0, 2, 4, 1 and 3 stand at positions 0 to 4. Column 0's ones, in
		// rows 0 and 1, are at positions 0 and 3, and every other column is split the same way, so
		// the count is 0.
		m.reorderRows(new int[] {0, 2, 4, 1, 3});
		assertEquals(0, consecutiveColumns(m));
		IReorderableMatrix[] result = new IReorderableMatrix[1];
		String errors = sortQuietly(new PQSort(1), m, result);
		assertEquals("", errors);
		// Four of the five columns become consecutive: all five cannot, because of how cycle() is
		// built.
		assertEquals(4, consecutiveColumns(result[0]));
	}

	@Test
	public void pqrbcSortRunsItsIntervalsOverConflictingRestrictions() {
		ReorderableMatrix m = matrix(cycle());
		PQRBCSort alg = new PQRBCSort(0.5);
		IReorderableMatrix[] result = new IReorderableMatrix[1];
		String errors = sortQuietly(alg, m, result);
		assertEquals("", errors);
		// The conflicting cycle ends up as one node covering all five rows, with column nodes set.
		assertEquals(1, alg.nodes.size());
		assertEquals(5, alg.nodes.get(0).getRowNodes().length);
		assertNotNull(alg.nodes.get(0).getColumnNodes());
		assertEquals(5, result[0].getNumberOfRows());
	}

	@Test
	public void binarizationSortsOrderAShuffledBand() {
		for (IMatrixReorderingAlgorithm alg : new IMatrixReorderingAlgorithm[] {new SmoothedMultipleBinarization(), new MultipleBinarization(false)}) {
			ReorderableMatrix m = new Patterns().bandMatrix(30, 30, 0, false, 0.2);
			m.shuffle();
			// The test starts only from an order that fails isBand.
			assertFalse(TestMatrices.isBand(m));
			IReorderableMatrix[] result = new IReorderableMatrix[1];
			sortQuietly(alg, m, result);
			assertTrue(alg.getAlgorithmName(), TestMatrices.isBand(result[0]));
		}
	}

	@Test
	public void binarizationsSortWithTheLimitsTheyAreGiven() {
		double[] given = {0.5};
		MultipleBinarization mb = new MultipleBinarization(given);
		SmoothedMultipleBinarization smb = new SmoothedMultipleBinarization(given);
		SmoothedMultipleBinarizationPlus smbPlus = new SmoothedMultipleBinarizationPlus(given);
		for (IMatrixReorderingAlgorithm alg : new IMatrixReorderingAlgorithm[] {mb, smb, smbPlus}) {
			ReorderableMatrix m = new Patterns().bandMatrix(20, 20, 0, false, 0.2);
			m.shuffle();
			sortQuietly(alg, m, new IReorderableMatrix[1]);
		}
		// After sorting, each algorithm still holds exactly the limits it was given.
		assertArrayEquals(given, mb.limit, 0);
		assertArrayEquals(given, smb.limit, 0);
		assertArrayEquals(given, smbPlus.limit, 0);
	}

	@Test
	public void smbAndFvsSortsABinaryBandAndSmoothsEveryEdge() {
		ReorderableMatrix m = matrix(TestMatrices.band(20, 4));
		m.shuffle();
		IReorderableMatrix[] result = new IReorderableMatrix[1];
		PrintStream out = System.out;
		// SMBFVS also prints to standard output, which is discarded here.
		System.setOut(new PrintStream(new ByteArrayOutputStream()));
		try {
			sortQuietly(new SMBFVS(m, true), m, result);
		} finally {
			System.setOut(out);
		}
		assertTrue(TestMatrices.isBand(result[0]));
		double[][] nines = new double[4][5];
		for (double[] row : nines) {
			java.util.Arrays.fill(row, 9);
		}
		// The inner smoother is reached through an SMBFVS instance. Both smoothers, given a matrix
		// of nines, must leave every cell positive, edges and corners included.
		ReorderableMatrix[] smoothed = {new SMBFVS().new SmoothedMultipleBinarization().smoothMatrix(matrix(nines)),
				new SmoothedMultipleBinarizationPlus().smoothMatrix(matrix(nines))};
		for (ReorderableMatrix s : smoothed) {
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 5; j++) {
					assertTrue(i + "," + j, s.getValue(i, j) > 0);
				}
			}
		}
	}

	@Test
	public void smallestSortedRestrictionsBoundRowSetsByTheRows() {
		// Ten rows, four columns: column c holds ones in rows 2c to 2c + 3.
		double[][] values = new double[10][4];
		for (int c = 0; c < 4; c++) {
			for (int r = 2 * c; r < 2 * c + 4; r++) {
				values[r][c] = 1;
			}
		}
		ReorderableMatrix m = matrix(values);
		// The swaps 1↔9 and 3↔7 split each column's run of four ones.
		m.reorderRows(new int[] {0, 9, 2, 7, 4, 5, 6, 3, 8, 1});
		IReorderableMatrix[] result = new IReorderableMatrix[1];
		sortQuietly(new PQRSmallestSortedRestrictions(1, 1, 1, 0.5f), m, result);
		// All four columns have their ones back in adjacent rows.
		assertEquals(4, consecutiveColumns(result[0]));
	}

	@Test
	public void sugiyamaIntervalsSortABlockThatNeedsSeveralSwaps() {
		// Row r holds its one at the column of key[r] - 1: the rows sort as 1, 2, 0.
		ReorderableMatrix m = matrix(new double[][] {{0, 0, 1}, {1, 0, 0}, {0, 1, 0}});
		// One block spanning every row and column, so the intervals sort the whole matrix.
		RNodeSquare block = new RNodeSquare(new String[] {"0", "1", "2"});
		block.setColumnNodes(new String[] {"0", "1", "2"});
		// Row 1's one is in column 0, row 2's in column 1 and row 0's in column 2, so the order 1,
		// 2, 0 is the only one that puts every one on the diagonal.
		IReorderableMatrix result = new SugiyamaIntervals(m, 0.5, java.util.Arrays.asList(block)).sort();
		for (int i = 0; i < 3; i++) {
			assertEquals(1, result.getValue(i, i), 0);
		}
	}

	@Test
	public void twoDSortWeighsFractionalValues() {
		// Every nonzero value is 0.3, below the 0.5 passed to TwoDSort, yet the diagonal must
		// still be found.
		ReorderableMatrix m = matrix(new double[][] {{0, 0, 0.3}, {0.3, 0, 0}, {0, 0.3, 0}});
		IReorderableMatrix result = new TwoDSort(0.5).sort(m);
		for (int i = 0; i < 3; i++) {
			assertEquals(0.3, result.getValue(i, i), 0);
		}
	}

	@Test
	public void clusteringAndStressRulesCoverSmallMatrices() throws Exception {
		PrintStream out = System.out;
		System.setOut(new PrintStream(new ByteArrayOutputStream()));
		// File count in the working directory before sorting, compared after the finally block.
		String[] before = new java.io.File("").getAbsoluteFile().list();
		try {
			// Two rows give fewer than four dendrogram entries.
			assertEquals(2, new AverageLinkageClustering().sort(matrix(new double[][] {{0, 1, 0}, {1, 0, 1}})).getNumberOfRows());
			// A 12x12 circumplex must sort without throwing.
			new ClassicalMDSPolarScalable().sort(new Patterns().circumplexMatrix(12, 12, 0, false));
		} finally {
			System.setOut(out);
		}
		// Sorting writes no debug image beside the program.
		assertEquals(before.length, new java.io.File("").getAbsoluteFile().list().length);
		// Moore stress of a 2x2 cross: each cell differs from two of its three neighbours.
		assertEquals(8, new BiSim(0.5).evaluateStressMoore(matrix(new double[][] {{0, 1}, {1, 0}})), 0);
	}

	@Test
	public void tspWithoutLicenceKeepsTheOrderAndSaysSo() {
		ReorderableMatrix m = matrix(TestMatrices.band(6, 2));
		m.shuffle();
		// Copies are taken because the arrays returned may be the matrix's own.
		int[] rows = m.getRowOrder().clone();
		int[] columns = m.getColumnOrder().clone();
		IReorderableMatrix[] result = new IReorderableMatrix[1];
		String errors = sortQuietly(new TSP(), m, result);
		// Without the external solver, TSP must report the failure on standard error and leave the
		// row and column orders as they were.
		assertTrue(errors, errors.contains("The TSP algorithm failed"));
		assertArrayEquals(rows, result[0].getRowOrder());
		assertArrayEquals(columns, result[0].getColumnOrder());
	}

	@Test
	public void otsuSMBOrdersANearlyBinaryBand() {
		double[][] values = TestMatrices.band(20, 4);
		for (int i = 0; i < values.length; i++) {
			for (int j = 0; j < values[0].length; j++) {
				// Ones become 0.950 to 0.968 and zeros 0.030 to 0.048. For example, cell (1,2) is
				// inside the band and becomes 0.95 + 0.002 × 3 = 0.956, while cell (0,5) is
				// outside and becomes 0.03.
				values[i][j] = values[i][j] == 1 ? 0.95 + 0.002 * ((i + j) % 10) : 0.03 + 0.002 * ((i * j) % 10);
			}
		}
		ReorderableMatrix m = matrix(values);
		m.shuffle();
		IReorderableMatrix[] result = new IReorderableMatrix[1];
		sortQuietly(new OtsuSMB(), m, result);
		assertTrue(TestMatrices.isBand(result[0]));
	}

	@Test
	public void ellipticalSeriationPutsACircumplexBackInCyclicOrder() {
		int n = 24;
		ReorderableMatrix m = new Patterns().circumplexMatrix(n, n, 0, false);
		m.shuffle();
		int[] order = new EllipticalSeriation().sort(m).getRowOrder();
		for (int k = 0; k < n; k++) {
			// floorMod gives the cyclic step from each position to the next, wrapping the last to
			// the first; for example, 23 followed by 0 gives 1. Steps of 1 or n - 1 accept either
			// direction and any starting row.
			int step = Math.floorMod(order[(k + 1) % n] - order[k], n);
			assertTrue(java.util.Arrays.toString(order), step == 1 || step == n - 1);
		}
	}
}
