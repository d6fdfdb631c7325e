/*
 * Orders the rows of originalMatrix in stages that each look at only part of the data. The rows
 * are cut into consecutive chunks, each chunk is ordered by angle in its own two-dimensional
 * classical MDS layout, and the chunks are glued in sequence. A later chunk is reversed when its
 * first element is farther than its last from the first element of the whole order. Finally, every
 * element after the first chunk is moved, one at a time, to a slot chosen from Pearson
 * correlations, and the result is applied to originalMatrix.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.SimilarityMatrix;
import br.evdalin.ft.mra.ViewMatrix;
import br.evdalin.ft.mra.coefficient.EuclideanDistance;
import br.evdalin.ft.mra.coefficient.ICoefficient;
import br.evdalin.ft.mra.coefficient.PearsonCorrelation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mdsj.MDSJ;

public class ClassicalMDSPolarScalable extends AbstractMatrixReorderingAlgorithm {

	public ClassicalMDSPolarScalable(IReorderableMatrix originalMatrix) {
		super(originalMatrix);
	}

	public ClassicalMDSPolarScalable() {
	}

	@Override
	public IReorderableMatrix sort() {
		sort(true);

		return originalMatrix;
	}

	public void sort(boolean isRowSorting) {
		List<ViewMatrix> viewList = new ArrayList<>();
		int numElements = isRowSorting ? originalMatrix.getNumberOfRows()
				: originalMatrix.getNumberOfColumns();

		// split the elements into four chunks, at least one element each
		int size = Math.max(1, numElements / 4);

		int[] allIndexesOfTheOtherElement = isRowSorting ? originalMatrix
				.getColumnOrder() : originalMatrix.getRowOrder();

		int[] elementOrder = isRowSorting ? originalMatrix.getRowOrder()
				: originalMatrix.getColumnOrder();

		// Chunks hold size elements each, with a shorter last one when needed: 10 rows give size 2
		// and five chunks, and 3 rows give size 1 and three chunks. Each chunk is a view over
		// consecutive entries of the current order crossed with every element of the other
		// dimension.
		for (int i = 0; i < numElements;) {
			int end = Math.min(i + size, numElements);
			int[] selectedElementIndexes = Arrays.copyOfRange(elementOrder, i,
					end);

			ViewMatrix view;
			if (isRowSorting) {
				view = new ViewMatrix(originalMatrix, selectedElementIndexes,
						allIndexesOfTheOtherElement);
			} else {
				view = new ViewMatrix(originalMatrix,
						allIndexesOfTheOtherElement, selectedElementIndexes);
			}
			viewList.add(view);
			i += size;
		}

		int i = 0;

		for (ViewMatrix view : viewList) {
			sortElements(view, isRowSorting);

			// Debug images of each chunk go only to a folder named by -DdebugScalable=folder.
			if (System.getProperty("debugScalable") != null)
				view.printPNG(new java.io.File(System.getProperty("debugScalable"), "view" + i
					+ ".png").getPath(), false);
			i++;
		}

		int[] newOrder = new int[0];
		for (ViewMatrix view : viewList) {
			int[] order = isRowSorting ? view.getRowOrder() : view
					.getColumnOrder();

			newOrder = glue(newOrder, order);
		}

		// The distance matrix follows the glued, not yet flipped order, so each chunk's start
		// position equals the total length glued before it.
		IReorderableMatrix secondStepResult = new ViewMatrix(originalMatrix);
		if (isRowSorting) {
			secondStepResult.reorderRows(newOrder);
		} else {
			secondStepResult.reorderColumns(newOrder);
		}

		ICoefficient coef = new EuclideanDistance();
		SimilarityMatrix distanceMatrix = new SimilarityMatrix(
				secondStepResult, isRowSorting, coef, true);
		newOrder = new int[numElements];
		int[] orderOfTheFirstView = new int[0];
		for (ViewMatrix view : viewList) {
			if (view == viewList.get(0)) {
				newOrder = isRowSorting ? view.getRowOrder() : view
						.getColumnOrder();
				orderOfTheFirstView = Arrays.copyOf(newOrder, newOrder.length);
				continue;
			}

			int[] order = isRowSorting ? view.getRowOrder() : view
					.getColumnOrder();

			// newOrder.length is this chunk's start position, and position 0 is the first element
			// of the first chunk. Flipping only reverses entries inside a chunk, so later start
			// positions stay valid.
			order = flipOrderIfNecessary(orderOfTheFirstView, order, 0,
					newOrder.length, distanceMatrix);

			newOrder = glue(newOrder, order);
		}

		IReorderableMatrix thirdStepResult = new ViewMatrix(originalMatrix);
		if (isRowSorting) {
			thirdStepResult.reorderRows(newOrder);
		} else {
			thirdStepResult.reorderColumns(newOrder);
		}



		coef = new PearsonCorrelation();
		// The first chunk stays as placed; insertion starts right after it.
		i = isRowSorting ? viewList.get(0).getNumberOfRows() : viewList.get(0)
				.getNumberOfColumns();
		System.out.println("startIndex=" + i);
		SimilarityMatrix similarityMatrix = new SimilarityMatrix(
				originalMatrix, isRowSorting, coef, true);
		// The similarity matrix and originalMatrix are both brought into newOrder before any
		// positions are compared.
		similarityMatrix.reorderElements(newOrder);
		if (isRowSorting) {
			originalMatrix.reorderRows(newOrder);
		} else {
			originalMatrix.reorderColumns(newOrder);
		}

		IReorderableMatrix view = new ViewMatrix(originalMatrix);

		// Debug images of each step go only to a folder named by -DdebugScalable=folder.
		if (System.getProperty("debugScalable") != null)
			view.printPNG(new java.io.File(System.getProperty("debugScalable"), "debugScalable"
						+ 0 + ".png").getPath(), false);

		// For the element at position iter, the slot after leftElement (up to iter-2) qualifies
		// when the element correlates with leftElement more than leftElement does with its right
		// neighbour. Among qualifying slots, the highest correlation to the left wins, the
		// earliest on ties. If none qualifies, insertionIndex stays 0 and the element goes to the
		// front.
		for (int iter = i; iter < newOrder.length; iter++) {
			int insertionIndex = 0;
			double bestCorrelationLeftToNew = -1;
			double bestCorrelationRightToNew = -1;
			for (int leftElement = 0; leftElement < iter - 1; leftElement++) {
				int rightElement = leftElement + 1;
				double correlationLeftToNew = similarityMatrix.getValue(
						leftElement, iter);
				double correlationRightToNew = similarityMatrix.getValue(
						rightElement, iter);
				double correlationLeftToRight = similarityMatrix.getValue(
						leftElement, rightElement);


				if (correlationLeftToNew > correlationLeftToRight
						&& correlationLeftToNew > bestCorrelationLeftToNew) {
					bestCorrelationLeftToNew = correlationLeftToNew;
					bestCorrelationRightToNew = correlationRightToNew;
					insertionIndex = leftElement + 1;
				}
			}

			System.out.println("Element from index " + iter
					+ " will be moved to index " + insertionIndex);
			int value = newOrder[iter];
			// With iter 5 and insertionIndex 3, entries 4 and 3 move one step right and the saved
			// value goes into slot 3; entries after iter are untouched.
			for (int column = iter - 1; column >= insertionIndex; column--) {
				newOrder[column + 1] = newOrder[column];
				System.out.println("newOrder[" + (column + 1)
						+ "] = newOrder[" + column + "];");
			}
			newOrder[insertionIndex] = value;
			if (isRowSorting) {
				view.reorderRows(newOrder);
			} else {
				view.reorderColumns(newOrder);
			}
			if (System.getProperty("debugScalable") != null)
				view.printPNG(new java.io.File(System.getProperty("debugScalable"), "debugScalable"
							+ iter + ".png").getPath(), false);

			// Reordered by the updated newOrder before the next element is scored.
			similarityMatrix.reorderElements(newOrder);
		}

		if (isRowSorting) {
			originalMatrix.reorderRows(newOrder);
		} else {
			originalMatrix.reorderColumns(newOrder);
		}




	}

	private int[] getElementOrder(IReorderableMatrix matrix,
			boolean isRowSorting) {
		return isRowSorting ? matrix.getRowOrder() : matrix.getColumnOrder();
	}

	/**
	 * Reverses order2 in place and returns the same array when the element at beginPosOrder1 is
	 * farther from order2's first position than from its last; order1 is not read. Distances of
	 * 4.0 to the start and 1.5 to the end flip the chunk.
	 */
	public int[] flipOrderIfNecessary(int[] order1, int[] order2,
			int beginPosOrder1, int beginPosOrder2,
			SimilarityMatrix distanceMatrix) {

		int endPosOrder2 = beginPosOrder2 + order2.length - 1;


		double distanceA = distanceMatrix.getValue(beginPosOrder1,
				beginPosOrder2);
		double distanceB = distanceMatrix.getValue(beginPosOrder1,
				endPosOrder2);

		for (int i = 0; i < 50; i++) {
		}
		System.out.println("flipOrderIfNecessary");
		System.out.println("DistanceA = " + distanceA);
		System.out.println("DistanceB = " + distanceB);
		if (distanceA > distanceB) {
			for (int i = 0; i < order2.length / 2; i++) {
				int j = (order2.length - 1) - i;
				int temp = order2[i];
				order2[i] = order2[j];
				order2[j] = temp;
			}
			System.out.println("Flip was executed");
		}else{
			System.out.println("Flip was not necessary");
		}

		return order2;

	}

	/**
	 * Merges two orders greedily. Starting from order1[0], each step takes the next entry of
	 * order1 or order2, whichever is nearer to the element added last, with ties going to order2.
	 * Once either order runs out, the rest of the other is appended. In distanceMatrix, order2's
	 * positions follow order1's, offset by order1.length.
	 */
	private int[] interleave(int[] order1, int[] order2,
			SimilarityMatrix distanceMatrix) {
		int[] newOrder = new int[order1.length + order2.length];
		newOrder[0] = order1[0];
		int posOrder1 = 1;
		int posOrder2 = 0;
		int posLastAdded = 0;
		for (int posNewOrder = 1; posNewOrder < newOrder.length; posNewOrder++) {
			System.out.print("posNewOrder=" + posNewOrder + "\t");
			if (posOrder1 >= order1.length) {
				newOrder[posNewOrder] = order2[posOrder2];
				posOrder2++;
			} else if (posOrder2 >= order2.length) {
				newOrder[posNewOrder] = order1[posOrder1];
				posOrder1++;
			} else {
				int indexToCompare = posLastAdded;
				double d1 = distanceMatrix.getValue(indexToCompare, posOrder1);
				double d2 = distanceMatrix.getValue(indexToCompare,
						order1.length + posOrder2);

				if (d1 < d2) {
					newOrder[posNewOrder] = order1[posOrder1];
					posLastAdded = posOrder1;
					posOrder1++;
				} else {
					newOrder[posNewOrder] = order2[posOrder2];
					posLastAdded = order1.length + posOrder2;
					posOrder2++;
				}

			}
		}
		return newOrder;
	}

	/**
	 * Plain concatenation; either argument may be empty, as the first call with new int[0] relies
	 * on.
	 */
	public int[] glue(int[] order1, int[] order2) {
		int[] newOrder = new int[order1.length + order2.length];
		int pos = 0;
		for (int i = 0; i < order1.length; i++) {
			newOrder[pos++] = order1[i];
		}

		for (int i = 0; i < order2.length; i++) {
			newOrder[pos++] = order2[i];
		}
		return newOrder;
	}

	/**
	 * Positions inside the chunk view index the Euclidean distance matrix, and the MDS output is
	 * read as output[dimension][point], so output[0].length is the number of points.
	 */
	public void sortElements(ViewMatrix matrix, boolean isRowSorting) {
		ICoefficient coef = new EuclideanDistance();

		SimilarityMatrix dissimilarityMatrix = new SimilarityMatrix(matrix,
				isRowSorting, coef, true);
		double[][] output = solveMDS(dissimilarityMatrix.getMatrixCopy());
		List<PointXY> list = new ArrayList<>();
		for (int i = 0; i < output[0].length; i++) {
			list.add(new PointXY(i, output[0][i], output[1][i]));
		}

		double avgx = 0;
		double avgy = 0;
		for (PointXY p : list) {
			avgx += p.x;
			avgy += p.y;
		}
		avgx /= list.size();
		avgy /= list.size();

		for (PointXY p : list) {
			// atan2 gives angles from -π to π around the centroid, so sorting by angle walks once
			// around it.
			p.angle = Math.atan2(p.y - avgy, p.x - avgx);
		}

		Collections.sort(list);

		// cut the circle at the widest angular gap between neighbouring points
		double maxDelta = 0;
		// delta takes the shorter way round, which matters for the last-to-first pair. Sorted
		// angles -3.0, -1.0, 0.5, 2.0 give gaps 2.0, 1.5 and 1.5, and 2π-5.0 ≈ 1.28 from 2.0 back
		// to -3.0, so the cut falls between the first two points.
		int cutPoint1 = 0;
		int cutPoint2 = list.size() - 1;

		for (int i = 0; i < list.size(); i++) {
			int i2 = (i + 1) % list.size();
			PointXY p1 = list.get(i);
			PointXY p2 = list.get(i2);

			double delta1 = Math.abs(p1.angle - p2.angle);
			double delta2 = Math.PI * 2 - delta1;
			double delta = Math.min(delta1, delta2);
			if (maxDelta < delta) {
				cutPoint1 = i;
				cutPoint2 = i2;
				maxDelta = delta;
			}
		}

		// Rotating left by cutPoint2 puts the point after the widest gap first, so the gap lies
		// between the last and first points; the example becomes -1.0, 0.5, 2.0, -3.0. With a
		// single point, cutPoint2 stays 0 and nothing moves.
		Collections.rotate(list, -cutPoint2);

		int[] newOrder = new int[output[0].length];
		int i = 0;
		if (isRowSorting) {
			for (PointXY t : list) {
				// t.index is a position in the chunk view, and getRowIndex turns it into the index
				// that reorderRows takes.
				newOrder[i] = matrix.getRowIndex(t.index);
				i++;
			}
			matrix.reorderRows(newOrder);
		} else {
			for (PointXY t : list) {
				newOrder[i] = matrix.getColumnIndex(t.index);
				i++;
			}
			matrix.reorderColumns(newOrder);
		}
	}

	/**
	 * compareTo uses the sign of the angle difference, so a difference such as 0.3 still gives 1
	 * instead of being cut to 0 by the int cast. Equal angles compare as 0 and keep their MDS
	 * order under the stable sort.
	 */
	private class PointXY implements Comparable {

		int index;
		double x;
		double y;
		double angle = 0;

		private PointXY(int index, double x, double y) {
			this.index = index;
			this.x = x;
			this.y = y;
		}

		@Override
		public int compareTo(Object o) {
			return (int) Math.signum(this.angle - ((PointXY) o).angle);
		}
	}

	/**
	 * Two dimensions give the x and y values that sortElements reads from output[0] and output[1].
	 */
	public double[][] solveMDS(double[][] input) {
		return MDSJ.classicalScaling(input, 2);
	}

	@Override
	public String getAlgorithmName() {
		return "Scalable Classical MDS Polar ";
	}

	@Override
	public String getShortAlgorithmName() {
		return "ScalableMDS";
	}

}
