/*
 * Gives AbstractMDSPolar its scaling step: MDSJ classical scaling of the input distances into two
 * dimensions, one x and one y per element, plus the algorithm names.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;

import mdsj.MDSJ;

public class ClassicalMDSPolar extends AbstractMDSPolar {

	public ClassicalMDSPolar(IReorderableMatrix originalMatrix) {
		super(originalMatrix);
	}

	public ClassicalMDSPolar() {
	};

	@Override
	public double[][] solveMDS(double[][] input) {
		return MDSJ.classicalScaling(input, 2);
	}

	@Override
	public String getAlgorithmName() {
		return "Classical MDS Polar";
	}

	@Override
	public String getShortAlgorithmName() {
		return "Cl. MDS Polar";
	}

}
