/*
 * Reorders the rows and then the columns of originalMatrix by the angle each element makes in the
 * plane of the first two singular vectors. sort decomposes the matrix once and keeps the result in
 * a field. sortElements then reads U for rows and V for columns, sorts the elements by angle,
 * starts the circular order after the widest angular gap, and applies that order to originalMatrix
 * in place. sort returns the same matrix.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IMatrix;
import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.SimilarityMatrix;
import br.evdalin.ft.mra.coefficient.EuclideanDistance;
import br.evdalin.ft.mra.coefficient.ICoefficient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.math3.linear.BlockRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.SingularValueDecomposition;

public class SVD extends AbstractMatrixReorderingAlgorithm {

	/**
	 * Assigned only in sort, and sortElements reads it, so sortElements depends on an earlier sort
	 * call.
	 */
	private SingularValueDecomposition svd;
	
	
	
	public SVD(IReorderableMatrix originalMatrix) {
		super(originalMatrix);
	}

	public SVD() {
		
	}

	@Override
	public IReorderableMatrix sort() {
		svd = new SingularValueDecomposition(getRealMatrix(originalMatrix));
		sortElements(true);
		sortElements(false);

		return originalMatrix;
	}
	
	/**
	 * Copies the matrix cell by cell into a dense matrix of the same shape for the decomposition.
	 */
	public RealMatrix getRealMatrix(IMatrix matrix){
		int numOfRows = matrix.getNumberOfRows();
		int numOfColumns = matrix.getNumberOfColumns();
		RealMatrix realMatrix = new BlockRealMatrix(numOfRows, numOfColumns);
		for(int i=0; i<numOfRows; i++){
			for(int j=0; j<numOfColumns; j++){
				realMatrix.setEntry(i, j, matrix.getValue(i, j));
			}
		}
		return realMatrix;
	}
	
	public void sortElements(boolean isRowSorting){
		ICoefficient coef = new EuclideanDistance();
		SimilarityMatrix dissimilarityMatrix = new SimilarityMatrix(originalMatrix, isRowSorting, coef);
		// Row i of the left factor belongs to row i of the matrix, and row i of the right factor
		// to column i. Reading columns 0 and 1 below needs at least two singular vectors.
		RealMatrix m = isRowSorting ? svd.getU() : svd.getV();
		
		double maxDelta = 0;
		int size = isRowSorting ? dissimilarityMatrix.getNumberOfRows() : dissimilarityMatrix.getNumberOfColumns();
		List<Pair> list = new ArrayList<Pair>();
		
		
		for(int i = 0; i < size; i++){
			double v1 = m.getEntry(i,0);
			double v2 = m.getEntry(i,1);
			// Adding pi when v1 <= 0 spreads the angles over a full turn; e.g. v1 = -1, v2 = 1
			// gives atan(-1) + pi = 3pi/4.
			double alpha = v1 > 0 ? Math.atan(v2 / v1) : Math.atan(v2 / v1) + Math.PI;
			list.add(new Pair(i, alpha));
		}
		Collections.sort(list);
		
		int cutPoint1 = list.size() - 1, cutPoint2 = 0;
		
		// Each gap, including the wrap from last back to first, is taken the shorter way round the
		// circle. E.g. sorted angles 0.0, 0.1, 4.0 give gaps 0.1 and min(3.9, 2.38) = 2.38, and
		// the wrap gives min(4.0, 2.28) = 2.28, so cutPoint2 = 2.
		for(int index = 0; index < list.size(); index++){
			int nextIndex = (index + 1) % list.size();
			double alpha1 = list.get(index).value;
			double alpha2 = list.get(nextIndex).value;
			double _delta1 = Math.abs(alpha1 - alpha2);
			double _delta2 = 2 * Math.PI - _delta1;
			double delta = Math.min(_delta1, _delta2);
			
			if(maxDelta < delta){
				cutPoint1 = index;
				cutPoint2 = nextIndex;
				maxDelta = delta;
			}
		}
		// The element after the widest gap moves to the front, giving 4.0, 0.0, 0.1 in the example
		// above. If no gap exceeds zero, cutPoint2 stays 0 and nothing rotates.
		Collections.rotate(list, -cutPoint2);
		
		int[] newOrder = new int[size];
		int i = 0;
		
		if(isRowSorting){
			for(Pair p : list){
				newOrder[i] = originalMatrix.getRowIndex(p.index);
				i++;				
			}
			originalMatrix.reorderRows(newOrder);
		}else{
			for(Pair p : list){
				newOrder[i] = originalMatrix.getColumnIndex(p.index);
				i++;				
			}
			originalMatrix.reorderColumns(newOrder);
		}
	}
	
	@Override
	public String getAlgorithmName() {
		return "Singular Value Decomposition";
	}
	@Override
	public String getShortAlgorithmName() {
		return "SVD";
	}
	
	private class Pair implements Comparable{
		int index;
		double value;
		private Pair(int index, double value){
			this.index = index;
			this.value = value;
		}
		
		@Override
		public int compareTo(Object o) {
			double d = value - ((Pair)o).value;
			return (int) Math.signum(d);
		}
	}
	
	private class PointXY implements Comparable{
		int index;
		double x;
		double y;
		double angle = 0;
		
		private PointXY(int index, double x, double y){
			this.index = index;
			this.x = x;
			this.y = y;
		}
		
		@Override
		public int compareTo(Object o) {
			return (int) Math.signum(angle - ((PointXY)o).angle);
		}
		
	}

}
