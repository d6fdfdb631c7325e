/*
 * Extends IMatrix with row and column index mapping, swapping, reordering from an index array and
 * reading the current orders. It also adds labels, legend and palette control, and output as PNG,
 * PBM, CSV, console text or a string. The shuffle operation used before reordering is declared
 * here too.
 */
package br.evdalin.ft.mra;

import java.awt.Color;

public interface IReorderableMatrix extends IMatrix{

	public int getRowIndex(int i);
	public int getColumnIndex(int j);

	public boolean compareIndexes(IReorderableMatrix anotherMatrix);

	public void permuteRow(int i, int j);
	public void permuteColumn(int i, int j);

	public void reorderRows(int[] newIndexes);
	public void reorderColumns(int[] newIndexes);

	public int[] getRowOrder();
	public int[] getColumnOrder();

	public String getRowLabels(int rowIndex);
	public String getColumnLabels(int columnIndex);

	public boolean isShowLegend();
	public void setShowLegend(boolean showLegend);

	public void printPNG(String fileName, GUI gui, boolean isBinary);
	public void printPBM(String fileName, GUI gui, boolean isBinary);
	public void printPNG(String fileName, boolean isBinary);
	public void printPBM(String fileName);
	public void printCSV(String fileName);

	public void setPalette(Palette palette);
	public Color getColor(Double value);
	public Palette getPalette();

	public void print();

	public void shuffle();

	public String returnString();

 }
