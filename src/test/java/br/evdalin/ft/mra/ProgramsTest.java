/*
 * Runs the command-line programs through their main methods, feeding them CSV files written by
 * TestMatrices and checking the files or printed text they leave behind. The checks cover image
 * sizes, output file names and folders, the set of images an example generator writes, and whether
 * a reordered CSV keeps each row's ones together. Every input and output is a relative path in the
 * working directory, and the tests do not delete the files afterwards.
 */
package br.evdalin.ft.mra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The command-line programs, run through their main methods in the working directory that the
 * build gives the tests.
 */
public class ProgramsTest {

	@Test
	public void csv2pngDrawsOneCellPerValue() throws Exception {
		// Both inputs have a header row and row labels, so only the cell counts differ: 6x6
		// against 3x4 gives 2 more columns and 3 more rows.
		TestMatrices.writeCSV(new File("small.csv"), new double[3][4], true);
		TestMatrices.writeCSV(new File("large.csv"), new double[6][6], true);
		CSV2PNG.main(new String[] {"small.csv", "small.png"});
		CSV2PNG.main(new String[] {"large.csv", "large.png"});
		BufferedImage small = ImageIO.read(new File("small.png"));
		BufferedImage large = ImageIO.read(new File("large.png"));
		// Cells are 40 pixels wide and the labels are of the same length in both.
		assertEquals(2 * 40, large.getWidth() - small.getWidth());
		assertEquals(3 * 40, large.getHeight() - small.getHeight());
	}

	@Test
	public void aMissingCSVIsReportedAndMatricesOfOtherSizesDiffer() {
		// A file that cannot be read must surface as the unchecked UncheckedIOException, not as a
		// checked exception or a null matrix.
		assertThrows(UncheckedIOException.class, () -> CSV2PNG.readMatrix("missing.csv"));
		// Matrices of different sizes must compare as unequal rather than fail.
		assertFalse(new ReorderableMatrix(3, 3).compareMatrix(new ReorderableMatrix(2, 2)));
	}

	@Test
	public void csv2pngIIWritesOneImagePerFile() throws Exception {
		// band(5, 2) is 5 rows by 6 columns, each row holding two adjacent ones.
		TestMatrices.writeCSV(new File("ii-a.csv"), TestMatrices.band(5, 2), true);
		// The second one in a folder, where its image goes too.
		new File("ii").mkdir();
		// Deletes any earlier image so that the length check sees only this run's output.
		new File("ii/FVS - ii-b.csv.png").delete();
		TestMatrices.writeCSV(new File("ii/ii-b.csv"), TestMatrices.band(7, 3), true);
		// Each image is named "FVS - " plus the full input name plus ".png", and it goes in the
		// input's own folder.
		CSV2PNG_II.main(new String[] {"ii-a.csv", "ii/ii-b.csv"});
		assertTrue(new File("FVS - ii-a.csv.png").length() > 0);
		assertTrue(new File("ii/FVS - ii-b.csv.png").length() > 0);
	}

	@Test
	public void exampleGeneratorWritesFastMapImages() throws Exception {
		// Writes into the folder "examples"; the count of 24 means any other file left in that
		// folder fails the test.
		ExampleGenerator.main(new String[0]);
		List<String> names = Arrays.asList(new File("examples").list());
		assertTrue(names.contains("FastMap-pBand-s100,100-n0.01-bw0.1-id0.png"));
		assertTrue(names.contains("FastMap Polar-pCircumplex-s100,100-n0.1-id0.png"));
		assertEquals(24, names.size());
	}

	@Test
	public void testViewMatrixReordersEachHalf() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// TestViewMatrix prints to System.out, so output is captured by swapping the stream; the
		// finally block restores the console even if main throws.
		System.setOut(new PrintStream(printed, true));
		try {
			TestViewMatrix.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		// Splits the text at blank lines, since \R\R is two line breaks in a row, so each titled
		// block becomes one string.
		String[] blocks = printed.toString().split("\\R\\R");
		for (int half = 1; half <= 2; half++) {
			List<String> rows = rowsAfter(blocks, "Submatrix " + half);
			List<String> reordered = rowsAfter(blocks, "Reordered submatrix " + half);
			assertEquals(5, reordered.size());
			// The same values, row by row, as a set.
			for (String row : reordered) {
				// Sorting a row's values makes the comparison ignore column order: each reordered
				// row must hold the same values as some printed original row.
				double[] values = Arrays.stream(row.trim().split(" ")).mapToDouble(Double::parseDouble).sorted().toArray();
				assertTrue(rows.stream().anyMatch(r -> Arrays.equals(values,
						Arrays.stream(r.trim().split(" ")).mapToDouble(Double::parseDouble).sorted().toArray())));
			}
		}
	}

	/**
	 * Returns the lines after the title of the first block whose first trimmed line equals the
	 * title; it throws if no block has that title.
	 */
	private static List<String> rowsAfter(String[] blocks, String title) {
		for (String block : blocks) {
			List<String> lines = Arrays.asList(block.trim().split("\\R"));
			if (lines.get(0).equals(title)) {
				return lines.subList(1, lines.size());
			}
		}
		throw new AssertionError(title + " not printed");
	}

	@Test
	public void reorderMakesEveryRowsOnesConsecutive() throws Exception {
		// An 8x10 band in which row i holds ones in columns i to i + 2.
		double[][] band = TestMatrices.band(8, 3);
		// For example, shuffled row 0 is band row 5, whose ones in columns 5, 6 and 7 land at
		// positions 9, 3 and 8 of columnOrder, so they are no longer side by side.
		int[] rowOrder = {5, 0, 7, 2, 4, 1, 6, 3};
		int[] columnOrder = {9, 3, 0, 6, 1, 8, 4, 2, 7, 5};
		double[][] shuffled = new double[8][10];
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 10; j++) {
				shuffled[i][j] = band[rowOrder[i]][columnOrder[j]];
			}
		}
		// Confirms that the input really breaks the property before Reorder runs.
		assertFalse(TestMatrices.onesConsecutive(shuffled));
		// Written without labels, because the result is read back below as bare comma-separated
		// numbers.
		TestMatrices.writeCSV(new File("shuffled.csv"), shuffled, false);
		Reorder.main(new String[] {"shuffled.csv"});
		// Reorder writes its result beside the input, with "_result" before ".csv".
		List<String> lines = Files.readAllLines(new File("shuffled_result.csv").toPath());
		double[][] result = lines.stream().map(l -> Arrays.stream(l.split(",")).mapToDouble(Double::parseDouble).toArray()).toArray(double[][]::new);
		assertEquals(8, result.length);
		assertTrue(TestMatrices.onesConsecutive(result));
	}

	@Test
	public void reorderWithAllAlgorithmsWritesOneImagePerAlgorithm() throws Exception {
		// The same band scaled to 0 and 0.8, so the input is not strictly binary.
		double[][] values = TestMatrices.band(12, 3);
		for (double[] row : values) {
			for (int j = 0; j < row.length; j++) {
				row[j] *= 0.8;
			}
		}
		TestMatrices.writeCSV(new File("field.csv"), values, true);
		ReorderWithAllAlgorithms.main(new String[] {"field.csv", "field.png"});
		// Each image is named "test - ", then the algorithm name, then " - ", then the given
		// output name.
		assertTrue(new File("test - TSP - field.png").length() > 0);
		assertTrue(new File("test - FVS - field.png").length() > 0);
	}
}
