/*
 * Gives AbstractMDS its scaling step: MDSJ classical scaling of the input distances into a single
 * dimension, plus the algorithm names.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;

import mdsj.MDSJ;

public class ClassicalMDS extends AbstractMDS {

	public ClassicalMDS(IReorderableMatrix originalMatrix) {
		super(originalMatrix);
	}

	public ClassicalMDS() {
	};

	@Override
	public double[][] solveMDS(double[][] input) {
		return MDSJ.classicalScaling(input, 1);
	}

	@Override
	public String getAlgorithmName() {
		return "Classical MDS";
	}

	@Override
	public String getShortAlgorithmName() {
		return "Classical_MDS";
	}

}
