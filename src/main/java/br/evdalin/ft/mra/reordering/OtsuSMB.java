package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;

/**
 * Smoothed Multiple Binarization whose single binarization limit for a non-binary matrix is the
 * Otsu threshold of its values instead of the limits estimated from its pattern.
 */
public class OtsuSMB extends SmoothedMultipleBinarization {

	private static final int BINS = 256;

	public OtsuSMB() {
		super();
	}

	public OtsuSMB(boolean isBinary) {
		super(isBinary);
	}

	/**
	 * The cut of a 256-bin histogram between the minimum and maximum value that maximises the
	 * between-class variance.
	 */
	@Override
	protected double[] patternsIdentifier(IReorderableMatrix matrix, double a_rowmax, double a_rowmin, double a_colmax, double a_colmin) {
		double min = matrix.getMinValue();
		// Values from 0 to 1 give bins 1/256 wide.
		double width = (matrix.getMaxValue() - min) / BINS;
		double[] histogram = new double[BINS];
		for (int i = 0; i < matrix.getNumberOfRows(); i++) {
			for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
				// A constant matrix puts every value in bin 0; no cut then has both sides filled,
				// bestBin stays 0 and the limit is the minimum.
				int bin = width == 0 ? 0 : (int) ((matrix.getValue(i, j) - min) / width);
				// The maximum value lands on index 256, so it is clamped into the last bin.
				histogram[Math.min(bin, BINS - 1)]++;
			}
		}
		double total = 0, sum = 0;
		for (int b = 0; b < BINS; b++) {
			total += histogram[b];
			// Bin indices stand in for values; the means are in bin units, which moves no maximum.
			sum += b * histogram[b];
		}
		double weightBelow = 0, sumBelow = 0, bestVariance = -1;
		int bestBin = 0;
		for (int b = 0; b < BINS; b++) {
			weightBelow += histogram[b];
			sumBelow += b * histogram[b];
			double weightAbove = total - weightBelow;
			if (weightBelow == 0 || weightAbove == 0) {
				continue;
			}
			double meanDifference = sumBelow / weightBelow - (sum - sumBelow) / weightAbove;
			// The between-class variance without its constant factor of one over total squared,
			// which does not change which cut wins.
			double variance = weightBelow * weightAbove * meanDifference * meanDifference;
			// The strict comparison keeps the lowest bin among equal variances.
			if (variance > bestVariance) {
				bestVariance = variance;
				bestBin = b;
			}
		}
		// Values in bins up to bestBin fall below the limit.
		return new double[] {min + (bestBin + 1) * width};
	}

	@Override
	public String getAlgorithmName() {
		return "Otsu SMB";
	}

	@Override
	public String getShortAlgorithmName() {
		return "OtsuSMB";
	}
}
