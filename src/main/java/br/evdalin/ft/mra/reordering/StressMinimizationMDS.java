/*
 * Plugs stress-minimising multidimensional scaling from MDSJ into AbstractMDS as its solveMDS
 * step, asking for one output dimension, and names the method for display.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;

import mdsj.MDSJ;

public class StressMinimizationMDS extends AbstractMDS {
	
	public StressMinimizationMDS(IReorderableMatrix originalMatrix){
		super(originalMatrix);
	}

	public StressMinimizationMDS(){
		
	}

	

	@Override
	public double[][] solveMDS(double[][] input) {
		 // Uses Stress Minimisation
		return MDSJ.stressMinimization(input, 1); 
	}

	@Override
	public String getAlgorithmName() {
		return "Stress Minimization MDS";
	}

	@Override
	public String getShortAlgorithmName() {
		return "St.Min.MDS";
	}

}
