/*
 * Declares read access to a matrix of doubles by row and column, plus its size, minimum, maximum
 * and mean.
 */
package br.evdalin.ft.mra;

public interface IMatrix {

    public int getNumberOfRows();

    public int getNumberOfColumns();

    public double getValue(int rowIndex, int columnIndex);

    public double getMaxValue();

    public double getMinValue();

    public double getMeanValue();

}
