package br.evdalin.ft.mra;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Matrices and checks the tests share.
 */
public class TestMatrices {

	/** Writes the values as CSV, with a corner cell and labels when asked. */
	public static void writeCSV(File file, double[][] values, boolean labels) throws IOException {
		// PrintWriter(File) replaces any existing file; try-with-resources closes it even on
		// failure.
		try (PrintWriter out = new PrintWriter(file)) {
			if (labels) {
				out.print("name");
				// The header width comes from values[0], so at least one row is required and rows
				// should all have that length.
				for (int j = 0; j < values[0].length; j++) {
					out.print(",c" + j);
				}
				out.println();
			}
			for (int i = 0; i < values.length; i++) {
				List<String> cells = new ArrayList<String>();
				if (labels) {
					cells.add("r" + i);
				}
				for (double v : values[i]) {
					cells.add(Double.toString(v));
				}
				out.println(String.join(",", cells));
			}
		}
	}

	/** A matrix holding the values. */
	public static ReorderableMatrix matrix(double[][] values) {
		ReorderableMatrix m = new ReorderableMatrix(values.length, values[0].length);
		for (int i = 0; i < values.length; i++) {
			for (int j = 0; j < values[0].length; j++) {
				m.setValue(i, j, values[i][j]);
			}
		}
		return m;
	}

	/** A 0/1 band: row i holds ones from column i to column i + width - 1. */
	public static double[][] band(int rows, int width) {
		// For example band(8, 3) is 8 x 10, and row 7 holds ones in columns 7 to 9.
		double[][] values = new double[rows][rows + width - 1];
		for (int i = 0; i < rows; i++) {
			for (int j = i; j < i + width; j++) {
				values[i][j] = 1;
			}
		}
		return values;
	}

	/**
	 * True when the mean position of the cells at or above 0.5 moves one way only down the rows,
	 * as in a band.
	 */
	public static boolean isBand(IReorderableMatrix m) {
		int up = 0, down = 0;
		double last = Double.NaN;
		for (int i = 0; i < m.getNumberOfRows(); i++) {
			double sum = 0;
			int count = 0;
			for (int j = 0; j < m.getNumberOfColumns(); j++) {
				if (m.getValue(i, j) >= 0.5) {
					sum += j;
					count++;
				}
			}
			// A row with no cell at or above 0.5 gives 0/0 = NaN. Every comparison with NaN is
			// false, so that row and the row after it count neither up nor down.
			double centre = sum / count;
			if (centre > last) {
				up++;
			} else if (centre < last) {
				down++;
			}
			last = centre;
		}
		// A matrix with a single row gives true.
		return up == 0 || down == 0;
	}

	/** True when every row's cells at or above 0.5 stand side by side. */
	public static boolean onesConsecutive(double[][] values) {
		for (double[] row : values) {
			int first = -1, last = -1, count = 0;
			for (int j = 0; j < row.length; j++) {
				if (row[j] >= 0.5) {
					if (first < 0) {
						first = j;
					}
					last = j;
					count++;
				}
			}
			// Rows with no ones pass. For 0,1,1,0,1, first is 1, last is 4 and count is 3; 4 - 1 +
			// 1 = 4 differs from 3, so the check fails.
			if (count > 0 && last - first + 1 != count) {
				return false;
			}
		}
		return true;
	}
}
