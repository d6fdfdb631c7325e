/*
 * Runs the console batch mode, the Experiment class, the evaluators, two binary coefficients and
 * the pattern identifier on small fixed or generated matrices and checks their results. The batch
 * test deletes the earlier result files first, so that it checks only what the run writes. The
 * other tests build matrices in memory and compare each score with a value worked out by hand or
 * with the score of a shuffled copy.
 */
package br.evdalin.ft.mra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.evdalin.ft.mra.coefficient.EuclideanDistance;
import br.evdalin.ft.mra.coefficient.ICoefficient;
import br.evdalin.ft.mra.coefficient.Michael;
import br.evdalin.ft.mra.coefficient.Phi;
import br.evdalin.ft.mra.evaluation.AbstractCircularCorrelation;
import br.evdalin.ft.mra.evaluation.IDataMatrixEvaluation;
import br.evdalin.ft.mra.evaluation.IMatrixEvaluationAlgorithm;
import br.evdalin.ft.mra.evaluation.ISimilarityMatrixEvaluation;
import br.evdalin.ft.mra.evaluation.MinimalSpanLossFunction;
import br.evdalin.ft.mra.evaluation.StressNeighborhoodMoore;
import br.evdalin.ft.mra.evaluation.StressNeighborhoodNeuman;
import br.evdalin.ft.mra.evaluation.old.AllNeighbours;
import br.evdalin.ft.mra.experiment.Experiment;
import br.evdalin.ft.mra.experiment.Experiment.MatrixType;
import br.evdalin.ft.mra.reordering.FastMap;
import br.evdalin.ft.mra.reordering.PQRSort;
import br.evdalin.ft.mra.reordering.classifier.PatternIdentifier;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * The experiment runner, the evaluators it offers and the pattern identification.
 */
public class ConsoleTest {

	@Test
	public void batchModeWritesTheResultFiles() throws Exception {
		// The folder and file names encode the batch arguments given below: quantity 2, size 12 by
		// 12, noise 0.05 and parameter 0.2.
		File results = new File("experiments/batch-BAND-b0.2-q2-s12x12-d0.05/batch-BAND-b0.2-q2-s12x12-d0.05_results.csv");
		// Deleted so that a file left by an earlier run cannot pass the test.
		Files.deleteIfExists(results.toPath());
		// Holds one folder per run date; listFiles gives null when the folder is missing, hence
		// the empty array.
		File[] earlier = new File("hypothesis test").listFiles();
		for (File date : earlier == null ? new File[0] : earlier) {
			for (File old : date.listFiles()) {
				old.delete();
			}
			date.delete();
		}
		Console.main(new String[] {"batch", "2", "12", "0.05", "0", "PQRSort,ClassicalMDS", "0", "0", "0.2"});
		// Only the rows labelled m followed by a digit carry per-matrix numbers.
		List<String> matrixRows = Files.readAllLines(results.toPath()).stream().filter(l -> l.matches("m\\d,.*")).collect(Collectors.toList());
		// One row per matrix for the evaluation and one for the times.
		assertEquals(4, matrixRows.size());
		for (String row : matrixRows) {
			// Collapses a doubled comma, so one empty separator cell between value groups is not
			// parsed as a number.
			String[] cells = row.replace(",,", ",").split(",");
			for (int k = 1; k < cells.length; k++) {
				assertTrue(row, Double.isFinite(Double.parseDouble(cells[k])));
			}
		}
		// Each of the three summary files must be non-empty in at least one date folder.
		File[] dates = new File("hypothesis test").listFiles();
		for (String kind : new String[] {"processed_result", "summarized_result", "timeExperiment"}) {
			boolean found = false;
			for (File date : dates) {
				found |= new File(date, "batch-" + kind + ".csv").length() > 0;
			}
			assertTrue(kind, found);
		}
		// The paired t value over the two matrices is the mean difference times the square root
		// of two over the deviation.
		for (File date : dates) {
			for (String kind : new String[] {"processed_result", "timeExperiment"}) {
				List<String[]> lines = Files.readAllLines(new File(date, "batch-" + kind + ".csv").toPath()).stream().map(l -> l.split(",")).collect(Collectors.toList());
				// Starts at 2 so that every line checked has the two lines before it.
				for (int i = 2; i < lines.size(); i++) {
					String[] mean = lines.get(i - 2), deviation = lines.get(i - 1), t = lines.get(i);
					// Each T row follows its Mean and St. Dev rows, with the values after the label.
					for (int k = Arrays.asList(t).indexOf("T") + 1; k > 0 && k < t.length && t[k].matches("-?[0-9].*"); k++) {
						// With two matrices, t = mean times the square root of 2 over the
						// deviation; a mean of 0.3 and a deviation of 0.1 give about 4.243.
						double expected = Double.parseDouble(mean[k]) * Math.sqrt(2) / Double.parseDouble(deviation[k]);
						// The tolerance is relative, one part in a million of the expected value.
						assertEquals(kind, expected, Double.parseDouble(t[k]), 1e-6 * Math.abs(expected));
					}
				}
			}
		}
	}

	@Test
	public void experimentsRunEveryMatrixTypeAndASimilarityEvaluatorWithoutCoefficient() throws Exception {
		Map<IMatrixEvaluationAlgorithm, List<ICoefficient>> none = new LinkedHashMap<IMatrixEvaluationAlgorithm, List<ICoefficient>>();
		// An evaluator with an empty coefficient list, which the experiment must still handle.
		none.put(new MinimalSpanLossFunction(), new ArrayList<ICoefficient>());
		for (MatrixType type : new MatrixType[] {MatrixType.RANDOM_MATRIX, MatrixType.MATRIX_WITH_RECTANGLES}) {
			Experiment experiment = new Experiment("types-" + type, 2, 8, 8, 0, 0.1, true, type, Arrays.asList(new PQRSort(), new FastMap()), none, 0.01f, false, true);
			// The time report must name the matrix type that was run.
			assertTrue(experiment.getTimeExperiment().contains(type.name()));
		}
	}

	@Test
	public void everyEvaluatorScoresABandInOrderBetterThanShuffled() {
		// Euclidean distances: the losses are lower the closer the neighbours.
		ReorderableMatrix ordered = new Patterns().bandMatrix(20, 20, 0, false, 0.25);
		// The view clones the orders, so the permutations below leave the ordered band as it is.
		ViewMatrix shuffled = new ViewMatrix(ordered, ordered.getRowOrder().clone(), ordered.getColumnOrder().clone());
		shuffled.reorderRows(new int[] {7, 14, 2, 19, 10, 4, 16, 0, 12, 5, 18, 9, 1, 15, 6, 11, 3, 17, 8, 13});
		shuffled.reorderColumns(new int[] {13, 8, 17, 3, 11, 6, 15, 1, 9, 18, 5, 12, 0, 16, 4, 10, 19, 2, 14, 7});
		// Option 5 with coefficient 0 must give six evaluators, each checked below.
		Map<IMatrixEvaluationAlgorithm, List<ICoefficient>> evaluators = Console.evaluationFunction(5, Console.coefficient(0));
		assertEquals(6, evaluators.size());
		for (Map.Entry<IMatrixEvaluationAlgorithm, List<ICoefficient>> entry : evaluators.entrySet()) {
			IMatrixEvaluationAlgorithm evaluator = entry.getKey();
			if (evaluator instanceof ISimilarityMatrixEvaluation) {
				for (ICoefficient coefficient : entry.getValue()) {
					ISimilarityMatrixEvaluation similarity = (ISimilarityMatrixEvaluation) evaluator;
					// Each similarity evaluator is tried with every coefficient it is listed with.
					double inOrder = similarity.evaluate(new SimilarityMatrix(ordered, true, coefficient), false);
					double mixed = similarity.evaluate(new SimilarityMatrix(shuffled, true, coefficient), false);
					assertTrue(evaluator.getAlgorithmName() + " " + coefficient.getName() + ": " + inOrder + " " + mixed, inOrder < mixed);
				}
			} else {
				IDataMatrixEvaluation data = (IDataMatrixEvaluation) evaluator;
				double inOrder = data.evaluate(ordered);
				double mixed = data.evaluate(shuffled);
				// A circular correlation is higher the closer the order is; a stress is lower.
				boolean better = evaluator instanceof AbstractCircularCorrelation ? inOrder > mixed : inOrder < mixed;
				assertTrue(evaluator.getAlgorithmName() + ": " + inOrder + " " + mixed, better);
			}
		}
	}

	@Test
	public void neighbourStressesAndSpanTakeEveryNeighbour() {
		// A 2 by 2 checkerboard, where each cell differs from both of its edge neighbours.
		ReorderableMatrix crossed = TestMatrices.matrix(new double[][] {{0, 1}, {1, 0}});
		// Moore: each cell differs from two of its three neighbours; Neumann: from both.
		assertEquals(8, new StressNeighborhoodMoore(crossed).evaluate(), 0);
		assertEquals(8, new StressNeighborhoodNeuman(crossed).evaluate(), 0);
		ReorderableMatrix line = TestMatrices.matrix(new double[][] {{0}, {1}, {3}});
		// Option 0's first evaluator is the minimal span loss, checked here on a single column.
		ISimilarityMatrixEvaluation span = (ISimilarityMatrixEvaluation) Console.evaluationFunction(0, Console.coefficient(0)).keySet().iterator().next();
		// Neighbouring values 0, 1 and 3 lie at Euclidean distances 1 and 2, which add up to 3.
		assertEquals(1 + 2, span.evaluate(new SimilarityMatrix(line, true, new EuclideanDistance()), false), 0);
		// A 4 by 4 matrix of zeros, whose score must be 1 within 1e-6.
		assertEquals(1, new AllNeighbours(TestMatrices.matrix(new double[4][4])).evaluate(), 1e-6);
	}

	@Test
	public void binaryCoefficientsCountMatchesAndMismatches() {
		// Columns with a = 2 (1,1), b = 1 (1,0), c = 1 (0,1), d = 4 (0,0).
		double[][] columns = {{1, 1}, {1, 1}, {1, 0}, {0, 1}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
		// The same data transposed, so that compareRows must give what compareColumns gives.
		double[][] rows = new double[2][8];
		for (int i = 0; i < 8; i++) {
			rows[0][i] = columns[i][0];
			rows[1][i] = columns[i][1];
		}
		for (ICoefficient coefficient : new ICoefficient[] {new Phi(), new Michael()}) {
			// Phi is (ad - bc) over the square root of (a+b)(c+d)(a+c)(b+d): 7 over the square
			// root of 225, or 7/15. Michael is 4(ad - bc) over (a+d) squared plus (b+c) squared:
			// 28 over 40.
			double expected = coefficient instanceof Phi ? 7.0 / 15 : 4.0 * 7 / (36 + 4);
			assertEquals(coefficient.getName(), expected, coefficient.compareColumns(TestMatrices.matrix(columns), 0, 1), 1e-9);
			assertEquals(coefficient.getName(), expected, coefficient.compareRows(TestMatrices.matrix(rows), 0, 1), 1e-9);
		}
	}

	@Test
	public void patternIdentifierNamesNoiselessPatterns() {
		Patterns patterns = new Patterns();
		// Noiseless patterns of 50 by 50 must each be named by the identifier.
		assertEquals("band", new PatternIdentifier(patterns.bandMatrix(50, 50, 0, false, 0.25)).identify());
		assertEquals("simplex", new PatternIdentifier(patterns.simplexMatrix(50, 50, 0, false, 0.5)).identify());
		assertEquals("equi", new PatternIdentifier(patterns.equiMatrix(50, 50, 0, false, 2)).identify());
	}
}
