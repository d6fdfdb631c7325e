/*
 * Base for coefficients on real-valued cells, such as EuclideanDistance; it adds no state or
 * behaviour.
 */
package br.evdalin.ft.mra.coefficient;

import br.evdalin.ft.mra.IMatrix;

public abstract class AbstractDataSimilarityCoefficients implements ICoefficient {

	
	@Override
	public abstract double compareRows(IMatrix matrix, int rowIndex1, int rowIndex2);

	@Override
	public abstract double compareColumns(IMatrix matrix, int columnIndex1, int columnIndex2);

}
