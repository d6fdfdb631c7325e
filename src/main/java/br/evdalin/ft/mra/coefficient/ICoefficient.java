package br.evdalin.ft.mra.coefficient;

import br.evdalin.ft.mra.IMatrix;

/**
 * Implementations return either a similarity or a distance, so callers must know which kind a
 * given coefficient gives.
 */
public interface ICoefficient {
	
	/**
	 * Returns the name of the coefficient.
	 * @return name of the coefficient.
	 */
	public String getName();
	
	/**
	 * Compute similarity or distance coefficient between two given 
	 * rows.
	 * @return similarity or distance coefficient between two given rows.
	 * @param matrix matrix that contains rows en columns.
	 * @param rowIndex1 index Row one.
	 * @param rowIndex2 index	Row two.
	 */
	public double compareRows(IMatrix matrix, int rowIndex1, int rowIndex2);
	
	/**
	 * Compute similarity or distance coefficient between two given 
	 * columns.
	 * @return similarity or distance coefficient between two given 
	 * columns.
	 * @param matrix matrix that contains rows en columns.
	 * @param columnIndex1 index Column one.
	 * @param columnIndex2 index	Column two.
	 */
	public double compareColumns(IMatrix matrix, int columnIndex1, int columnIndex2);
	
}
