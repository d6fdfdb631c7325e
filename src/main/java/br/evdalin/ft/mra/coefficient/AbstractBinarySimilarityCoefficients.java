/*
 * Base for coefficients that count 1.0/0.0 agreements; it adds no state and leaves comparisons to
 * subclasses.
 */
package br.evdalin.ft.mra.coefficient;

import br.evdalin.ft.mra.IMatrix;

public abstract class AbstractBinarySimilarityCoefficients implements ICoefficient {

	
	@Override
	public abstract double compareRows(IMatrix matrix, int rowIndex1, int rowIndex2);

	@Override
	public abstract double compareColumns(IMatrix matrix, int columnIndex1, int columnIndex2);

}
