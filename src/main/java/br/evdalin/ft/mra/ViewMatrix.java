/*
 * Presents a subset of a ReorderableMatrix's rows and columns, in a chosen order, without copying
 * cells. rowIndex and columnIndex map each view position to a row or column of the base matrix,
 * and every value, label and size lookup goes through them. Swaps and reorders change only these
 * arrays. Max, min and mean come from the whole base matrix, not the view.
 */
package br.evdalin.ft.mra;

public class ViewMatrix extends AbstractReorderableMatrix {

	private ReorderableMatrix originalMatrix;
	private int[] rowIndex;
	private int[] columnIndex;
	
	
	
	public ViewMatrix(IReorderableMatrix matrix, int[] rowIndexes, int[] columnIndexes)
	{
		// Matches exact classes; a view unwraps to its base matrix, so the given index arrays name
		// base rows and columns, not the parent view's positions.
		if (matrix.getClass().equals(ViewMatrix.class))
			originalMatrix = (((ViewMatrix)matrix).getOriginalMatrix());
		else if (matrix.getClass().equals(ReorderableMatrix.class))
			originalMatrix = (ReorderableMatrix)matrix;
		
		// Arrays are kept, not copied, so later swaps write into the caller's arrays.
		rowIndex = rowIndexes;
		columnIndex = columnIndexes;
		
	}
	
	public ViewMatrix(IReorderableMatrix matrix)
	{
		if (matrix.getClass().equals(ViewMatrix.class))
			originalMatrix = (((ViewMatrix)matrix).getOriginalMatrix());
		else if (matrix.getClass().equals(ReorderableMatrix.class))
			originalMatrix = (ReorderableMatrix)matrix;
		
		// Stores the source's own order arrays; with a ViewMatrix source the two views then share
		// and swap the same arrays.
		rowIndex = matrix.getRowOrder();
		columnIndex = matrix.getColumnOrder();
		
	}
	
	public ReorderableMatrix getOriginalMatrix()
	{
		return originalMatrix;
	}
	
	@Override
	public int getRowIndex(int i) {
		return this.rowIndex[i];
	}

	@Override
	public int getColumnIndex(int i) {
		return this.columnIndex[i];
	}

	@Override
	public void permuteRow(int row1, int row2) {
        int aux = rowIndex[row1];
		
		rowIndex[row1] = rowIndex[row2];
		rowIndex[row2] = aux;
	}

	@Override
	public void permuteColumn(int column1, int column2) {
		int aux = columnIndex[column1];
		
		columnIndex[column1] = columnIndex[column2];
		columnIndex[column2] = aux;
	}

	@Override
	public void reorderColumns(int[] newOrder) {
		this.columnIndex = newOrder;
	}

	@Override
	public void reorderRows(int[] newOrder) {
		this.rowIndex = newOrder;
		
	}

	@Override
	public int getNumberOfRows() {
		return this.rowIndex.length;
	}

	@Override
	public int getNumberOfColumns() {
		return this.columnIndex.length;
	}

	@Override
	public double getValue(int row, int column) {
		// Example: rowIndex {7,2} and columnIndex {0,3} make getValue(1,1) read base cell [2][3].
		return originalMatrix.matrix[this.rowIndex[row]][this.columnIndex[column]];
	}

	@Override
	public double getMaxValue() {
		return originalMatrix.getMaxValue();
	}

	@Override
	public double getMinValue() {
		return originalMatrix.getMinValue();
	}

	@Override
	public double getMeanValue() {
		return originalMatrix.getMeanValue();
	}

	@Override
	public int[] getRowOrder() {
		return rowIndex;
	}

	@Override
	public int[] getColumnOrder() {
		return columnIndex;
	}

	@Override
	public String getRowLabels(int row) {
		return originalMatrix.rowLabels[this.getRowIndex(row)];
	}

	@Override
	public String getColumnLabels(int column) {
		return originalMatrix.columnLabels[this.getColumnIndex(column)];	
	}
	
	@Override
	public boolean compareIndexes(IReorderableMatrix matrix1)
	{
		int numberOfRows = getNumberOfRows();
		int numberOfColumns = getNumberOfColumns();
		boolean equal = true;
		
		// Different sizes mean unequal; otherwise each position's base index is compared, and the
		// loops run to the end.
		if (numberOfRows != matrix1.getNumberOfRows() || numberOfColumns != matrix1.getNumberOfColumns())
			return false;
		
		for (int i = 0; i < numberOfRows; i++)
		{
			if(rowIndex[i] != matrix1.getRowIndex(i))
				equal = false;
		}
		
		for(int i = 0;i< numberOfColumns;i++)
		{
			if (columnIndex[i] != matrix1.getColumnIndex(i))
				equal = false;
		}
		
		return equal;
		
	}


}
