/*
 * Groups columns into blocks with similar 0/1 patterns, then moves rows so that the rows each
 * block marks come together. Each column is cut at 0.5 into true/false values. The most balanced
 * remaining column becomes a pivot, and every remaining column that agrees with it on at least 60%
 * of rows joins its block. The column order found this way is reversed as a whole. Each block's
 * row profile then drives a stable row pass, and every pass works directly on originalMatrix,
 * which sort() returns.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ReorderableMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BlockReordering extends AbstractMatrixReorderingAlgorithm {

	public BlockReordering() {

	}

	public BlockReordering(ReorderableMatrix originalMatrix) {
		super(originalMatrix);
	}

	@Override
	public String getAlgorithmName() {
		return "Block Reordering";
	}

	@Override
	public String getShortAlgorithmName() {
		return "BR";
	}

	@Override
	public IReorderableMatrix sort() {

		// Filled block by block in discovery order with underlying column indexes; first is the
		// slot where the next block starts.
		int[] orderOfColumns = new int[originalMatrix.getNumberOfColumns()];
		int first = 0;

		Double SISTERHOOD_BOUNDARY = 0.6;

		List<IndexedList> columns = new ArrayList<IndexedList>(
				originalMatrix.getNumberOfColumns());

		for (int i = 0; i < originalMatrix.getNumberOfColumns(); i++) {
			IndexedList col = new IndexedList(i);
			int numberZeros = 0;
			for (int j = 0; j < originalMatrix.getNumberOfRows(); j++) {
				Double cellVal = originalMatrix.getValue(j, i);
				Boolean indexedListVal = (cellVal >= 0.5);

				col.list.add(indexedListVal);
				if (!indexedListVal) {
					numberZeros++;
				}
			}
			// distance of the zero count from half the column, relative to the column size
			col.noise = Math
					.abs((double) numberZeros - col.list.size() / 2.0)
					/ col.list.size();
			columns.add(col);
		}

		ArrayList<Boolean[]> optimals = new ArrayList<Boolean[]>();

		while (!columns.isEmpty()) {

			// The pivot has the lowest noise, so its zero count is nearest half its length; with
			// 10 rows, 5 zeros give noise 0 and 10 zeros give 0.5.
			Collections.sort(columns, NOISE_RANK);
			IndexedList pivot = columns.get(0);

			int i = 0;
			for (IndexedList col : columns) {
				// The pivot gets 1.0, so it always passes the 0.6 boundary; each round therefore
				// removes at least one column, and the while loop ends.
				if (col == pivot) {
					col.similarity = 1.0;
					continue;
				}
				col.similarity = 0.0;
				for (int j = 0; j < col.list.size(); j++) {
					if (pivot.list.get(j) == col.list.get(j)) {
						col.similarity++;
					}
				}
				// Similarity is the fraction of rows where the column matches the pivot; 7 matches
				// out of 10 rows gives 0.7, which makes it a sister.
				col.similarity = col.similarity / col.list.size();
			}

			Collections.sort(columns, SIMILARITY_RANK);
			// Sorting in descending similarity makes the sisters a prefix, so the loop below stops
			// at the first column under the boundary.
			Collections.reverse(columns);

			int numberOfSisters = 0;
			for (IndexedList col : columns) {
				if (col.similarity >= SISTERHOOD_BOUNDARY) {
					orderOfColumns[first + numberOfSisters] = originalMatrix
							.getColumnIndex(col.ind);
					numberOfSisters++;
				} else {
					break;
				}
			}

			Boolean[] optimal = new Boolean[originalMatrix.getNumberOfRows()];
			for (i = 0; i < originalMatrix.getNumberOfRows(); i++) {
				int qtdZeros = 0;
				for (IndexedList col : columns.subList(0, numberOfSisters)) {
					if (!col.list.get(i)) {
						qtdZeros++;
					}
				}
				// The row is marked true when zeros make up at least half the group. For example,
				// 3 sisters need 2 zeros.
				optimal[i] = (qtdZeros >= numberOfSisters / 2.0);
			}
			// One profile per block, in discovery order, indexed by the current row position in
			// originalMatrix.
			optimals.add(optimal);

			columns.removeAll(columns.subList(0, numberOfSisters));
			first += numberOfSisters;
		}


		// Reversing the whole array puts the last-found block first and also reverses the columns
		// inside each block.
		int length = orderOfColumns.length;
		for (int i = 0; i < length / 2; i++) {
			int f = (length - 1) - i;
			int temp = orderOfColumns[i];
			orderOfColumns[i] = orderOfColumns[f];
			orderOfColumns[f] = temp;
		}

		originalMatrix.reorderColumns(orderOfColumns);

		// The profiles are reversed to match the reversed column layout.
		Collections.reverse(optimals);
		for (Boolean[] optimal : optimals) {
			// Each pass is an insertion-style stable pass that lifts rows flagged true above rows
			// flagged false. Because every pass is stable, the last pass, which belongs to the
			// first-found block, sets the row order most strongly, and earlier passes only break
			// its ties.
			for (int i = 1; i < originalMatrix.getNumberOfRows(); i++) {
				for (int j = i; j > 0 && optimal[j] && !optimal[j - 1]; j--) {
					// Swapping the entry in every profile keeps all profiles aligned with the row
					// positions that permuteRow has just changed.
					for (Boolean[] auxOptimal : optimals) {
						Boolean temp = auxOptimal[j];
						auxOptimal[j] = auxOptimal[j - 1];
						auxOptimal[j - 1] = temp;
					}
					originalMatrix.permuteRow(j, j - 1);
				}
			}
		}
		return originalMatrix;
	}

	/**
	 * Column record: ind is the column's position in originalMatrix, list holds its binarised
	 * cells by row, and noise and similarity are the ranking keys; the natural order is by ind.
	 */
	class IndexedList implements Comparable<IndexedList> {
		public Integer ind;
		public Double noise;
		public Double similarity;
		public ArrayList<Boolean> list;

		public IndexedList(Integer i) {
			ind = i;
			noise = null;
			list = new ArrayList<Boolean>();
		}

		@Override
		public int compareTo(IndexedList arg0) {
			return ind.compareTo(arg0.ind);
		}
	}

	Comparator<IndexedList> NOISE_RANK = new Comparator<IndexedList>() {
		@Override
		public int compare(IndexedList o1, IndexedList o2) {
			return o1.noise.compareTo(o2.noise);
		}
	};

	Comparator<IndexedList> SIMILARITY_RANK = new Comparator<IndexedList>() {
		@Override
		public int compare(IndexedList o1, IndexedList o2) {
			return o1.similarity.compareTo(o2.similarity);
		}
	};
}
