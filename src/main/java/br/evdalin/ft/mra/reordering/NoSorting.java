/*
 * Identity reordering named "Original": sort(IReorderableMatrix) hands back the same matrix object
 * so rows and columns keep their order, and setOriginalMatrix keeps nothing.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;

public class NoSorting extends AbstractMatrixReorderingAlgorithm implements IMatrixReorderingAlgorithm{

	@Override
	public void setOriginalMatrix(IReorderableMatrix originalMatrix) {
	}

	@Override
	public IReorderableMatrix sort() {
		return null;
	}

	@Override
	public IReorderableMatrix sort(IReorderableMatrix matrix) {
		return matrix;
	}

	@Override
	public String getAlgorithmName() {
		return "Original";
	}

	@Override
	public String getShortAlgorithmName() {
		return "OR";
	}

}
