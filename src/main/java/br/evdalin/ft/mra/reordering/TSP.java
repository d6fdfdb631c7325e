/*
 * Orders rows and columns separately from Euclidean dissimilarities, using an order that
 * TspSolverGurobi returns for each, and applies both orders to a view over originalMatrix.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.SimilarityMatrix;
import br.evdalin.ft.mra.ViewMatrix;
import br.evdalin.ft.mra.coefficient.EuclideanDistance;
import br.evdalin.ft.mra.coefficient.ICoefficient;

public class TSP extends AbstractMatrixReorderingAlgorithm implements IMatrixReorderingAlgorithm {

	@Override
	public IReorderableMatrix sort() {
		IReorderableMatrix matrix = new ViewMatrix(originalMatrix);
		ICoefficient coef = new EuclideanDistance();
		SimilarityMatrix rowDissimilarityMatrix = new SimilarityMatrix(originalMatrix, SimilarityMatrix.ROW_SIMILARITY_MATRIX, coef);
		SimilarityMatrix columnDissimilarityMatrix = new SimilarityMatrix(originalMatrix, SimilarityMatrix.COLUMN_SIMILARITY_MATRIX, coef);
		int[] newRowOrder = new int[matrix.getNumberOfRows()];
		int[] newColumnOrder = new int[matrix.getNumberOfColumns()];
		
		// Each entry is used as a position and translated through getRowIndex or getColumnIndex
		// into the form that reorderRows and reorderColumns receive.
		int[] tspRowOrder = TspSolverGurobi.exec(rowDissimilarityMatrix);		
		int[] tspColumnOrder = TspSolverGurobi.exec(columnDissimilarityMatrix);
		
		// Both orders are computed from originalMatrix before either is applied. Each array must
		// hold at least as many entries as there are rows or columns.
		for(int i = 0; i < matrix.getNumberOfRows(); i++){
			newRowOrder[i] = matrix.getRowIndex(tspRowOrder[i]);
		}
		matrix.reorderRows(newRowOrder);
		
		for(int j = 0; j < matrix.getNumberOfColumns(); j++){
			newColumnOrder[j] = matrix.getColumnIndex(tspColumnOrder[j]);
		}
		matrix.reorderColumns(newColumnOrder);
		
		return matrix;
	}

	@Override
	public String getAlgorithmName() {
		return "TSP";
	}

	@Override
	public String getShortAlgorithmName() {
		return "TSP";
	}

}
