/*
 * Generates PNG images that compare reordering algorithms on shuffled synthetic matrices. main
 * builds a list of configurations, and for each configuration and example id it creates one matrix
 * and shuffles it. Each algorithm then sorts its own view of that matrix, and the result is
 * written under the examples directory. Files that already exist are skipped, and the console
 * reports the sort time for each new image. SyntheticMatrixConfiguration holds the parameters of
 * one matrix, derives the file-name suffix from them and dispatches to the matching Patterns
 * generator.
 */
package br.evdalin.ft.mra;

import br.evdalin.ft.mra.reordering.FastMap;
import br.evdalin.ft.mra.reordering.FastMapPolar;
import br.evdalin.ft.mra.reordering.IMatrixReorderingAlgorithm;

import java.io.File;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ExampleGenerator {

	public static void main(String[] args) {

		// Examples per configuration; each example id gets a freshly generated and shuffled
		// matrix.
		final int qtdeExamples = 1;
		final boolean isBinary = false;
		final int numRows = 100;
		final int numColumns = 100;
		// Parameters that are null here are left out of the file name by getName.
		final Double smoothness = null;

		final Double bandwidth1 = 0.1;
		final Double bandwidth2 = 0.2;
		final Double bandwidth3 = 0.5;
		final Integer k = null; // block
		final Double multiplyer = null; // equi

		List<IMatrixReorderingAlgorithm> reorderingAlgorithmList = new ArrayList<>();
		reorderingAlgorithmList.add(new FastMap());
		reorderingAlgorithmList.add(new FastMapPolar());

		List<Double> noiseRatioList = new ArrayList<>();
		noiseRatioList.add(0.01);
		noiseRatioList.add(0.05);
		noiseRatioList.add(0.1);

		// Each noise ratio adds three band configurations and one circumplex configuration, so the
		// three ratios give twelve configurations.
		List<SyntheticMatrixConfiguration> exampleList = new ArrayList<>();
		for (Double noiseRatio : noiseRatioList) {
			exampleList.add(new SyntheticMatrixConfiguration(false, numRows, numColumns, noiseRatio, smoothness, k, multiplyer, bandwidth1, "Band"));
			exampleList.add(new SyntheticMatrixConfiguration(false, numRows, numColumns, noiseRatio, smoothness, k, multiplyer, bandwidth2, "Band"));
			exampleList.add(new SyntheticMatrixConfiguration(false, numRows, numColumns, noiseRatio, smoothness, k, multiplyer, bandwidth3, "Band"));

			exampleList.add(new SyntheticMatrixConfiguration(false, numRows, numColumns, noiseRatio, null, null, null, null, "Circumplex"));
		}

		new File("examples").mkdirs();
		for (SyntheticMatrixConfiguration config : exampleList) {
			for (int exampleId = 0; exampleId < qtdeExamples; exampleId++) {
				IReorderableMatrix matrix = config.createMatrix(config);
				// The matrix is shuffled once, before the algorithm loop, so every algorithm
				// receives the same scrambled input.
				matrix.shuffle();

				for (IMatrixReorderingAlgorithm reorderingAlgorithm : reorderingAlgorithmList) {

					String fileName = "examples" + File.separatorChar + reorderingAlgorithm.getShortAlgorithmName() + config.getName() + "-id" + exampleId + ".png";

					System.out.print("Generating file " + fileName + "...");

					// Checks if file exists
					FileSystem fs = FileSystems.getDefault();
					// Skipping existing files lets a rerun produce only the images that are
					// missing.
					if (Files.exists(fs.getPath(fileName))) {
						System.out.println("File already exists... Skipped.");
						continue;
					}

					// Each algorithm sorts its own ViewMatrix of the shuffled matrix, and the
					// matrix returned by sort is the one printed.
					IReorderableMatrix result = new ViewMatrix(matrix);

					// Only the sort call is timed; matrix generation and PNG writing are not
					// included.
					long startTime = System.currentTimeMillis();
					result = reorderingAlgorithm.sort(result);
					long endTime = System.currentTimeMillis();

					result.printPNG(fileName, isBinary);
					System.out.println("done. (Reordering time:" + (endTime - startTime) + "ms)");

				}
			}
		}

	}

	/**
	 * Parameters of one synthetic matrix. The nullable Double and Integer fields mark parameters
	 * that a given pattern does not use.
	 */
	static class SyntheticMatrixConfiguration {

		private boolean isBinary;
		private int numRows;
		private int numColumns;
		private double noiseRatio;
		private Double smoothness;
		private Integer k;
		private Double multiplyer;
		private String patternName;
		private Double bandwidth;

		public SyntheticMatrixConfiguration(boolean isBinary, int numRows, int numColumns, double noiseRatio, Double smoothness, Integer k, Double multiplyer,
				Double bandwidth, String patternName) {
			super();
			this.isBinary = isBinary;
			this.numRows = numRows;
			this.numColumns = numColumns;
			this.noiseRatio = noiseRatio;
			this.smoothness = smoothness;
			this.bandwidth = bandwidth;
			this.k = k;
			this.multiplyer = multiplyer;
			this.patternName = patternName;
		}

		public String getName() {
			// Optional parts are appended only when they are not null. For example, Band at 100 by
			// 100 with noise 0.01 and bandwidth 0.1 gives -pBand-s100,100-n0.01-bw0.1.
			String name = "-p" + patternName + "-s" + numRows + "," + numColumns + "-n" + noiseRatio;
			if (smoothness != null) {
				name += "-sm" + smoothness;
			}
			if (multiplyer != null) {
				name += "-mu" + multiplyer;
			}
			if (bandwidth != null) {
				name += "-bw" + bandwidth;
			}
			if (k != null) {
				name += "-k" + k;
			}
			return name;
		}

		/**
		 * Reads every value from the config argument, not from this instance; main passes the same
		 * object. An unknown pattern name is reported on stderr and returns a 1 by 1
		 * ReorderableMatrix, so the run continues.
		 */
		public IReorderableMatrix createMatrix(SyntheticMatrixConfiguration config) {
			IReorderableMatrix matrix;
			Patterns patternGenerator = new Patterns();
			switch (config.getPatternName()) {
				case "Band":
					matrix = patternGenerator.bandMatrix(config.getNumRows(), config.getNumColumns(), config.getNoiseRatio(), config.isBinary(),
							config.getBandwidth());
					break;
				case "Circumplex":
					matrix = patternGenerator.circumplexMatrix(config.getNumRows(), config.getNumColumns(), config.getNoiseRatio(), config.isBinary());
					break;
				case "Equi":
					matrix = patternGenerator.equiMatrix(config.getNumRows(), config.getNumColumns(), config.getNoiseRatio(), config.isBinary(),
							config.getMultiplyer());
					break;
				case "Block":
					matrix = patternGenerator.equiMatrix(config.getNumRows(), config.getNumColumns(), config.getNoiseRatio(), config.isBinary(), config.getK());
					break;
				case "Simplex":
					matrix = patternGenerator.simplexMatrix(config.getNumRows(), config.getNumColumns(), config.getNoiseRatio(), config.isBinary(),
							config.getSmoothness());
					break;
				default:
					System.err.println("Wrong pattern name:" + config.getPatternName() + ".");
					System.err.println("(Program will continue.)");
					matrix = new ReorderableMatrix(1, 1);
					break;
			}

			return matrix;
		}

		public boolean isBinary() {
			return isBinary;
		}

		public void setIsBinary(boolean isBinary) {
			this.isBinary = isBinary;
		}

		public int getNumRows() {
			return numRows;
		}

		public void setNumRows(int numRows) {
			this.numRows = numRows;
		}

		public int getNumColumns() {
			return numColumns;
		}

		public void setNumColumns(int numColumns) {
			this.numColumns = numColumns;
		}

		public double getNoiseRatio() {
			return noiseRatio;
		}

		public void setNoiseRatio(double noiseRatio) {
			this.noiseRatio = noiseRatio;
		}

		public Double getSmoothness() {
			return smoothness;
		}

		public void setSmoothness(Double smoothness) {
			this.smoothness = smoothness;
		}

		public Integer getK() {
			return k;
		}

		public void setK(Integer k) {
			this.k = k;
		}

		public Double getMultiplyer() {
			return multiplyer;
		}

		public void setMultiplyer(Double multiplyer) {
			this.multiplyer = multiplyer;
		}

		public String getPatternName() {
			return patternName;
		}

		public void setPatternName(String patternName) {
			this.patternName = patternName;
		}

		public Double getBandwidth() {
			return bandwidth;
		}

		public void setBandwidth(Double bandwidth) {
			this.bandwidth = bandwidth;
		}

	}
}
