/*
 * Reorders the rows and columns of a copy of the inherited original matrix by first classifying
 * its value pattern and then choosing one of two strategies. The public sort asks
 * PatternRecognition for a label computed from the slopes of sorted row and column minima and
 * maxima. The band, circumplex and other labels go to SmoothedMultipleBinarization, with
 * thresholds rescaled to the matrix's value range, while the equi and simplex labels go to
 * FeatureVectorSort. The inner classes read the enclosing originalMatrix, and the threshold choice
 * reads the isBinary flag; each strategy's sort builds its result from fresh copies of
 * originalMatrix.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ReorderableMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import pqrtree.PQRTree;

public class SMBFVS extends AbstractMatrixReorderingAlgorithm {

	/**
	 * Picks the threshold set in sort: false gives eight thresholds, true gives a single threshold
	 * at the bottom of the scale.
	 */
	private final boolean isBinary;

	/**
	 * Relies on the superclass's no-argument constructor and selects the non-binary threshold set.
	 */
	public SMBFVS() {
		this.isBinary = false;
	}

	public SMBFVS(IReorderableMatrix originalMatrix, boolean isBinary) {
		super(originalMatrix);
		this.isBinary = isBinary;
	}

	/**
	 * Orders rows and columns by their mean value, smallest first, in one pass and without
	 * thresholds.
	 */
	class FeatureVectorSort {

		/**
		 * Pairs an original row or column index with its mean so the index survives sorting.
		 */
		class IndexAndValue implements Comparable<IndexAndValue> {
			int index;
			double value;

			public IndexAndValue( int index, double value ) {
				this.index = index;
				this.value = value;
			}

			/**
			 * Compares by value alone, so equal means compare as 0; Collections.sort is stable and
			 * keeps such ties in their original index order.
			 */
			@Override
			public int compareTo( IndexAndValue other ) {
				if ( this.value < other.value ) {
					return -1;
				}

				if ( this.value > other.value ) {
					return 1;
				}

				return 0;
			}
		}

		/**
		 * Works on a fresh copy of originalMatrix and sorts row means and column means
		 * independently before applying both orders. Example: row means 4, 1, 3 sort to indices 1,
		 * 2, 0.
		 */
		public ReorderableMatrix sort() {
			ReorderableMatrix matrix = new ReorderableMatrix( originalMatrix );

			// Assuming a matrix sorted by each row features, calculate an
			// object feature vector with the average of each row.
			List<IndexAndValue> rowFeatureVector = new ArrayList<IndexAndValue>();
			for ( int i = 0; i < matrix.getNumberOfRows(); i++ ) {
				double sum = 0.0;

				for ( int j = 0; j < matrix.getNumberOfColumns(); j++ ) {
					double value = matrix.getValue( i, j );
					sum += value;
				}

				// Dividing by the column count turns the sum into a mean; every row is divided by
				// the same count, so the order matches what the plain sums would give.
				rowFeatureVector.add( new IndexAndValue( i, sum / matrix.getNumberOfColumns() ) );
			}
			Collections.sort( rowFeatureVector );

			// Assuming a matrix sorted by each column features, calculate an
			// object feature vector with the average of each column.
			List<IndexAndValue> columnFeatureVector = new ArrayList<IndexAndValue>();
			for ( int j = 0; j < matrix.getNumberOfColumns(); j++ ) {
				double sum = 0.0;

				for ( int i = 0; i < matrix.getNumberOfRows(); i++ ) {
					double value = matrix.getValue( i, j );
					sum += value;
				}

				columnFeatureVector.add( new IndexAndValue( j, sum / matrix.getNumberOfRows() ) );
			}
			Collections.sort( columnFeatureVector );

			// Based on the object feature vectors calculated, reorder the rows
			// and columns of the matrix to obtain the new features vectors
			int[] newRowOrder = new int[matrix.getNumberOfRows()];
			int[] newColumnOrder = new int[matrix.getNumberOfColumns()];

			for ( int i = 0; i < matrix.getNumberOfRows(); i++ ) {
				// Each sorted position takes the matrix's row index for the sorted entry's
				// original index, so newRowOrder lists rows from the smallest mean to the largest.
				newRowOrder[i] = matrix.getRowIndex( rowFeatureVector.get( i ).index );
			}

			matrix.reorderRows( newRowOrder );

			// Column means were gathered before the row reorder; moving rows does not change any
			// column's sum, so those means still hold.
			for ( int j = 0; j < matrix.getNumberOfColumns(); j++ ) {
				newColumnOrder[j] = matrix.getColumnIndex( columnFeatureVector.get( j ).index );
			}

			matrix.reorderColumns( newColumnOrder );

			return matrix;
		}
	}

	/**
	 * Turns the matrix into one binary matrix per threshold and collects the sets of rows and of
	 * columns that share 1s. It then feeds these sets to PQR trees, which find orders that keep
	 * each accepted set consecutive.
	 */
	class SmoothedMultipleBinarization {
		/**
		 * Reorders and returns the given matrix itself. The row order comes from row sets taken
		 * from the columns of every binary matrix, and the column order from column sets taken
		 * from the rows.
		 */
		public ReorderableMatrix multiBinSort( ReorderableMatrix matrix, double[] vetlimiar ) {
			// Create the binary matrices - 1 for each limiar value used.
			List<int[][]> listbinarymatrix = new ArrayList<int[][]>();
			for ( int i = 0; i < vetlimiar.length; i++ ) {
				listbinarymatrix.add( i, createBinaryMatrix( matrix, vetlimiar[i] ) );
			}

			// Consider the binary matrices to find row restrictions that was
			// consecutively satisfied
			List<int[]> rowRestrictions = CreateRowRestrictions( matrix, listbinarymatrix );

			// Consider the binary matrices to find column restrictions that was
			// consecutively satisfied
			List<int[]> columnRestrictions = CreateColumnRestrictions( matrix, listbinarymatrix );

			// Run PQR-Sort algorithm
			PQRTree pqrRow = new PQRTree( PQRSortWithSortedRestrictions.extractRowUniverse( matrix ) );
			PQRTree pqrColumn = new PQRTree( PQRSortWithSortedRestrictions.extractColumnUniverse( matrix ) );
			PQRTree lastTree;

			// Restrictions arrive shortest first. Each one is tried on the current tree after a
			// copy is taken; if the tree's pre-order text then contains an R node, the copy is
			// restored, so that restriction is dropped and later ones are tried against the
			// earlier tree.
			for ( int i = 0; i < rowRestrictions.size(); i++ ) {
				try {
					lastTree = new PQRTree( pqrRow );

					pqrRow.addSet( rowRestrictions.get( i ) );

					if ( pqrRow.preOrder().contains( "R" ) ) {
						pqrRow = new PQRTree( lastTree );
					}
				} catch ( Exception e ) {
					e.printStackTrace();
				}
			}

			// Same accept-or-roll-back loop as for rows, on the column universe.
			for ( int i = 0; i < columnRestrictions.size(); i++ ) {
				try {
					lastTree = new PQRTree( pqrColumn );

					pqrColumn.addSet( columnRestrictions.get( i ) );

					if ( pqrColumn.preOrder().contains( "R" ) ) {
						pqrColumn = new PQRTree( lastTree );
					}
				} catch ( Exception e ) {
					e.printStackTrace();
				}
			}

			// Extract rows and columns order from PQR tree
			int[] rowOrder = PQRSortWithSortedRestrictions.pqrParser( pqrRow.preOrder() );
			int[] columnOrder = PQRSortWithSortedRestrictions.pqrParser( pqrColumn.preOrder() );

			// Apply the row order and column order changes calculated on the
			// given matrix
			matrix.reorderRows( rowOrder );
			matrix.reorderColumns( columnOrder );

			return matrix;
		}

		/**
		 * Runs the binarization twice on a working copy, the second time on a smoothed version of
		 * the first result. It then carries only the final order over to a separate copy that
		 * still holds the original values.
		 */
		public ReorderableMatrix sort( double[] limiarization ) {
			ReorderableMatrix matrix = new ReorderableMatrix( originalMatrix );

			try {
				ReorderableMatrix auxmatrix = new ReorderableMatrix( originalMatrix );

				// Multiple binarization executed 2 times
				auxmatrix = multiBinSort( auxmatrix, limiarization );

				// smoothMatrix overwrites auxmatrix's values in place before the second pass,
				// which is why the result is built on the separate copy named matrix.
				auxmatrix = multiBinSort( smoothMatrix( auxmatrix ), limiarization );

				// Reordering the original matrix base in the result obtained
				int[] roworder = new int[matrix.getNumberOfRows()];
				int[] columnorder = new int[matrix.getNumberOfColumns()];
				// Reads, for each position, the row index reported by the reordered working copy;
				// applying these orders to the unsmoothed copy puts the original values in the new
				// order.
				for ( int pos = 0; pos < roworder.length; pos++ ) {
					roworder[pos] = auxmatrix.getRowIndex( pos );
				}
				for ( int pos = 0; pos < columnorder.length; pos++ ) {
					columnorder[pos] = auxmatrix.getColumnIndex( pos );
				}
				matrix.reorderRows( roworder );
				matrix.reorderColumns( columnorder );
			} catch ( Exception e ) {
				System.err.println( "The " + getAlgorithmName()
					+ " algorithm failed. Using the original matrix as its result." );
				System.err.println( "Exception: " + e.getMessage() );

				matrix = new ReorderableMatrix( originalMatrix );
			}

			return matrix;
		}

		/**
		 * Marks a cell 1 only when it is strictly above the delimiter, so a value equal to the
		 * delimiter becomes 0. Example: with delimiter 0.5, the value 0.7 gives 1 and 0.5 gives 0.
		 */
		protected int[][] createBinaryMatrix( ReorderableMatrix quantitativematrix, double delimiter ) {

			int[][] binarymatrix = new int[quantitativematrix.getNumberOfRows()][quantitativematrix
				.getNumberOfColumns()];
			for ( int i = 0; i < quantitativematrix.getNumberOfRows(); i++ ) {
				for ( int j = 0; j < quantitativematrix.getNumberOfColumns(); j++ ) {
					binarymatrix[i][j] = ( ( quantitativematrix.getValue( i, j ) > delimiter ) ? 1 : 0 );
				}
			}

			return binarymatrix;
		}

		/**
		 * For each binary matrix and each column, gathers the rows holding 1 in that column, in
		 * ascending row order; each such set is a group of rows that the row order should keep
		 * together.
		 */
		protected List<int[]> CreateRowRestrictions( ReorderableMatrix matrix, List<int[][]> listbinarymatrix ) {

			List<int[]> listRestrictions = new ArrayList<int[]>();
			for ( int binmatrix = 0; binmatrix < listbinarymatrix.size(); binmatrix++ ) {
				int[][] binarymatrix = listbinarymatrix.get( binmatrix );

				for ( int column = 0; column < matrix.getNumberOfColumns(); column++ ) {
					Vector<Integer> restriction = new Vector<Integer>();

					for ( int row = 0; row < matrix.getNumberOfRows(); row++ ) {
						if ( binarymatrix[row][column] == 1 ) {
							restriction.add( row );
						}
					}

					int[] rest = new int[restriction.size()];
					for ( int i = 0; i < restriction.size(); i++ ) {
						rest[i] = restriction.get( i );
					}

					// Sets with fewer than two rows are left out, since zero or one row is
					// consecutive in any order.
					if ( ( !listRestrictions.contains( rest ) ) && rest.length > 1 ) {
						listRestrictions.add( rest );
					}
				}
			}

			// Sorts by length only, shortest first; List.sort is stable, so sets of equal length
			// keep their threshold-then-column order.
			Comparator<int[]> compVet = new Comparator<int[]>() {

				@Override
				public int compare( int[] v1, int[] v2 ) {
					return ( ( v1.length < v2.length ) ? -1 : ( ( v1.length > v2.length ) ? 1 : 0 ) );
				}
			};
			listRestrictions.sort( compVet );

			return listRestrictions;

		}

		/**
		 * Mirrors CreateRowRestrictions: for each binary matrix and each row, the columns holding
		 * 1 form one set for the column order, with the same size filter and shortest-first sort.
		 */
		protected List<int[]> CreateColumnRestrictions( ReorderableMatrix matrix, List<int[][]> listbinarymatrix ) {

			List<int[]> listRestrictions = new ArrayList<int[]>();
			for ( int binmatrix = 0; binmatrix < listbinarymatrix.size(); binmatrix++ ) {
				int[][] binarymatrix = listbinarymatrix.get( binmatrix );

				for ( int row = 0; row < matrix.getNumberOfRows(); row++ ) {
					Vector<Integer> restriction = new Vector<Integer>();

					for ( int column = 0; column < matrix.getNumberOfColumns(); column++ ) {
						if ( binarymatrix[row][column] == 1 ) {
							restriction.add( column );
						}
					}

					int[] rest = new int[restriction.size()];
					for ( int i = 0; i < restriction.size(); i++ ) {
						rest[i] = restriction.get( i );

					}
					if ( ( !listRestrictions.contains( rest ) ) && rest.length > 1 ) {
						listRestrictions.add( rest );
					}
				}
			}
			Comparator<int[]> compVet = new Comparator<int[]>() {

				@Override
				public int compare( int[] v1, int[] v2 ) {
					return v1.length < v2.length ? -1 : v1.length > v2.length ? 1 : 0;
				}
			};
			listRestrictions.sort( compVet );

			return listRestrictions;

		}

		/**
		 * Flattens the map's lists into one list, reading keys 0 through size minus 1 in turn, so
		 * the keys are expected to be exactly those integers.
		 */
		protected List<Vector<Integer>> allRowRestrictions( Map<Integer, List<Vector<Integer>>> mapRowRestrictions ) {

			List<Vector<Integer>> allRowRestrictions = new ArrayList<Vector<Integer>>();
			for ( int i = 0; i < mapRowRestrictions.size(); i++ ) {
				for ( int j = 0; j < mapRowRestrictions.get( i ).size(); j++ ) {
					allRowRestrictions.add( mapRowRestrictions.get( i ).get( j ) );
				}
			}

			return allRowRestrictions;
		}

		protected List<Vector<Integer>> allColumnRestrictions( Map<Integer, List<Vector<Integer>>> mapColumnRestrictions ) {

			List<Vector<Integer>> allColumnRestrictions = new ArrayList<Vector<Integer>>();
			for ( int i = 0; i < mapColumnRestrictions.size(); i++ ) {
				for ( int j = 0; j < mapColumnRestrictions.get( i ).size(); j++ ) {
					allColumnRestrictions.add( mapColumnRestrictions.get( i ).get( j ) );
				}
			}

			return allColumnRestrictions;
		}

		/**
		 * Returns true only when the sizes match and the elements at each position are equal,
		 * since the sum of absolute differences is 0 only then. Order matters: [1,2] and [2,1]
		 * give a sum of 2 and compare unequal.
		 */
		protected boolean verifyEquality( Vector<Integer> restrictionA, Vector<Integer> restrictionB ) {

			if ( restrictionA.size() == restrictionB.size() ) {
				int verify = 0;
				for ( int i = 0; i < restrictionA.size(); i++ ) {
					verify = verify + Math.abs( restrictionA.get( i ) - restrictionB.get( i ) );

				}
				return ( ( verify == 0 ) ? true : false );

			} else {
				return false;
			}

		}

		/**
		 * Removes the later duplicates of each entry from the list passed in and returns that same
		 * list rather than a new one.
		 */
		protected List<Vector<Integer>> unionRestrictions( List<Vector<Integer>> restrictions ) {

			List<Vector<Integer>> newRestrictionsSet = new ArrayList<Vector<Integer>>();
			for ( int i = 0; i < restrictions.size(); i++ ) {
				Vector<Integer> v1 = restrictions.get( i );

				Vector<Integer> vet = new Vector<Integer>();

				for ( int j = i + 1; j < restrictions.size(); j++ ) {
					Vector<Integer> v2 = restrictions.get( j );
					if ( verifyEquality( v1, v2 ) ) {
						vet.add( j );
					}
				}

				// Removes the matched positions from the highest down, so the positions still to
				// be removed keep pointing at the right entries.
				for ( int k = vet.size(); k > 0; k-- ) {
					int pos = vet.get( k - 1 );
					restrictions.remove( pos );
				}
			}

			newRestrictionsSet = restrictions;

			return newRestrictionsSet;
		}

		/**
		 * Bubble-sorts the sizes, then, for each sorted size in turn, moves the first remaining
		 * restriction of that size into the result; the input list is emptied as a side effect.
		 * Example: sizes 3, 2, 3 sort to 2, 3, 3, and the result holds the second entry, then the
		 * first, then the third.
		 */
		protected List<Vector<Integer>> orderRowRestrictions( List<Vector<Integer>> restrictionList ) {

			int[] vetSize = new int[restrictionList.size()];
			for ( int i = 0; i < vetSize.length; i++ ) {
				vetSize[i] = restrictionList.get( i ).size();
			}

			for ( int a = 0; a < vetSize.length; a++ ) {
				for ( int b = 0; b < vetSize.length; b++ ) {
					if ( b < vetSize.length - 1 ) {
						if ( vetSize[b] > vetSize[b + 1] ) {
							int v1 = vetSize[b];
							vetSize[b] = vetSize[b + 1];
							vetSize[b + 1] = v1;
						}
					}
				}
			}

			List<Vector<Integer>> sortedRowRestrictions = new ArrayList<Vector<Integer>>();
			int i = 0;
			int j = 0;
			do {
				if ( vetSize[i] == restrictionList.get( j ).size() ) {
					Vector<Integer> aux = restrictionList.get( j );
					sortedRowRestrictions.add( i, aux );
					restrictionList.remove( j );
					i++;
					// j restarts at 0 because the removal shifted the remaining entries left.
					j = 0;
				} else {
					j++;
				}
			} while ( i < vetSize.length );

			return sortedRowRestrictions;
		}

		/**
		 * Same procedure as orderRowRestrictions, applied to column restrictions.
		 */
		protected List<Vector<Integer>> orderColumnRestrictions( List<Vector<Integer>> restrictionList ) {

			int[] vetSize = new int[restrictionList.size()];
			for ( int i = 0; i < vetSize.length; i++ ) {
				vetSize[i] = restrictionList.get( i ).size();
			}

			for ( int a = 0; a < vetSize.length; a++ ) {
				for ( int b = 0; b < vetSize.length; b++ ) {
					if ( b < vetSize.length - 1 ) {
						if ( vetSize[b] > vetSize[b + 1] ) {
							int v1 = vetSize[b];
							vetSize[b] = vetSize[b + 1];
							vetSize[b + 1] = v1;
						}
					}
				}
			}

			List<Vector<Integer>> sortedColumnRestrictions = new ArrayList<Vector<Integer>>();
			int i = 0;
			int j = 0;
			do {
				if ( vetSize[i] == restrictionList.get( j ).size() ) {
					Vector<Integer> aux = restrictionList.get( j );
					sortedColumnRestrictions.add( i, aux );
					restrictionList.remove( j );
					i++;
					j = 0;
				} else {
					j++;
				}
			} while ( i < vetSize.length );

			return sortedColumnRestrictions;
		}

		/**
		 * Replaces each cell, in row-major order and in place, with the sum of itself and its
		 * neighbours inside the matrix divided by 9, choosing the neighbourhood by whether the
		 * cell sits on an edge or a corner. Because the writes happen in place, the cells above
		 * and to the left have already been replaced when a cell reads them. Example: a top-left
		 * corner of four 9s becomes 36 / 9 = 4.
		 */
		protected ReorderableMatrix smoothMatrix( ReorderableMatrix matrix ) {

			int k = 0;
			for ( int a = 0; a < matrix.getNumberOfRows(); a++ ) {
				for ( int b = 0; b < matrix.getNumberOfColumns(); b++ ) {
					double averagenoise = 0;

					if ( ( a == 0 ) && ( b == 0 ) ) {
						/*-----------------
						[a,b] [a, b+1]
						[a+1,b][a+1,b+1]
						------------------*/
						double sum = matrix.getValue( a, b ) + matrix.getValue( a, b + 1 ) + matrix.getValue( a + 1, b )
							+ matrix.getValue( a + 1, b + 1 );
						averagenoise = sum / 9.0;

					} else if ( ( a == 0 ) && ( b > 0 ) && ( b < matrix.getNumberOfColumns() - 1 ) ) {
						/*-----------------
						[a,b-1] [a, b] [a, b+1]
						[a+1,b-1][a+1,b][a+1,b+1]
						------------------*/
						double sum = matrix.getValue( a, b ) + matrix.getValue( a, b - 1 ) + matrix.getValue( a, b + 1 )
							+ matrix.getValue( a + 1, b - 1 ) + matrix.getValue( a + 1, b )
							+ matrix.getValue( a + 1, b + 1 );
						averagenoise = sum / 9.0;

					} else if ( ( a > 0 ) && ( a < matrix.getNumberOfRows() - 1 ) && ( b == 0 ) ) {
						/*-----------------
						[a-1,b] [a-1, b+1]
						[a,b]   [a, b+1]
						[a+1,b] [a+1, b+1]
						------------------*/
						double sum = matrix.getValue( a, b ) + matrix.getValue( a - 1, b ) + matrix.getValue( a - 1,
							b + 1 ) + matrix.getValue( a, b + 1 ) + matrix.getValue( a + 1, b ) + matrix.getValue( a + 1,
								b + 1 );
						averagenoise = sum / 9;

					} else if ( ( a > 0 ) && ( a < matrix.getNumberOfRows() - 1 ) && ( b > 0 ) && ( b < matrix
						.getNumberOfColumns() - 1 ) ) {
						/*-----------------
						[a-1,b-1] [a-1, b] [a-1, b+1]
						[a,b-1]   [a, b]   [a, b+1]
						[a+1,b-1] [a+1,b]  [a+1, b+1]
						------------------*/
						double sum = matrix.getValue( a, b ) + matrix.getValue( a - 1, b - 1 ) + matrix.getValue( a - 1,
							b ) + matrix.getValue( a - 1, b + 1 ) + matrix.getValue( a, b - 1 ) + matrix.getValue( a,
								b + 1 ) + matrix.getValue( a + 1, b - 1 ) + matrix
									.getValue( a + 1, b ) + matrix.getValue( a + 1, b + 1 );
						averagenoise = sum / 9;

					} else if ( ( a == matrix.getNumberOfRows() - 1 ) && ( b > 0 ) && ( b < matrix.getNumberOfColumns() - 1 ) ) {
						/*-----------------
						[a-1,b-1][a-1,b][a-1,b+1]
						[a,b-1] [a, b] [a, b+1]
						------------------*/
						double sum = matrix.getValue( a, b ) + matrix.getValue( a, b - 1 ) + matrix.getValue( a, b + 1 )
							+ matrix.getValue( a - 1, b - 1 ) + matrix.getValue( a - 1, b )
							+ matrix.getValue( a - 1, b + 1 );
						averagenoise = sum / 9;

					} else if ( ( a > 0 ) && ( a < matrix.getNumberOfRows() - 1 ) && ( b == matrix.getNumberOfColumns() - 1 ) ) {
						/*-----------------
						[a-1,b-1] [a-1, b]
						[a,b-1]   [a, b]
						[a+1,b-1] [a+1, b]
						------------------*/
						double sum = matrix.getValue( a, b ) + matrix.getValue( a - 1, b ) + matrix.getValue( a - 1,
							b - 1 ) + matrix.getValue( a, b - 1 ) + matrix.getValue( a + 1, b ) + matrix.getValue( a + 1,
								b - 1 );
						averagenoise = sum / 9;

					} else if ( ( a == matrix.getNumberOfRows() - 1 ) && ( b == 0 ) ) {
						/*-----------------
						[a-1,b] [a-1, b+1]
						[a,b]   [a, b+1]
						------------------*/
						double sum = matrix.getValue( a, b ) + matrix.getValue( a - 1, b ) + matrix.getValue( a - 1,
							b + 1 ) + matrix.getValue( a, b + 1 );
						averagenoise = sum / 9;

					} else if ( ( a == 0 ) && ( b == matrix.getNumberOfColumns() - 1 ) ) {
						/*-----------------
						[a,b-1] [a, b]
						[a+1,b-1][a+1,b]
						------------------*/
						double sum = matrix.getValue( a, b ) + matrix.getValue( a, b - 1 ) + matrix.getValue( a + 1,
							b - 1 ) + matrix.getValue( a + 1, b );
						averagenoise = sum / 9;

					} else if ( ( a == matrix.getNumberOfRows() - 1 ) && ( b == matrix.getNumberOfColumns() - 1 ) ) {
						/*-----------------
						[a-1,b-1] [a-1, b]
						[a,b-1]   [a, b]
						------------------*/
						double sum = matrix.getValue( a, b ) + matrix.getValue( a - 1, b - 1 ) + matrix.getValue( a - 1,
							b ) + matrix.getValue( a, b - 1 );
						averagenoise = sum / 9;
					}

					matrix.setValue( a, b, averagenoise );

					k++;
				}

			}
			return matrix;
		}
	}

	/**
	 * Labels a matrix by how steeply its sorted row and column extrema rise.
	 */
	class PatternRecognition {

		/**
		 * Collects each row's maximum and sorts the list ascending, so positions no longer match
		 * rows and only the spread of maxima is kept. Collections.max throws on a row with no
		 * values.
		 */
		protected List<Double> findRowMaxValue( ReorderableMatrix matrix ) {

			List<Double> rowMaxValue = new ArrayList<Double>();

			for ( int i = 0; i < matrix.getNumberOfRows(); i++ ) {
				List<Double> rowValues = new ArrayList<Double>();
				for ( int j = 0; j < matrix.getNumberOfColumns(); j++ ) {
					rowValues.add( matrix.getValue( i, j ) );
				}
				double max = Collections.max( rowValues );
				rowMaxValue.add( max );
			}
			Collections.sort( rowMaxValue );
			return rowMaxValue;
		}

		protected List<Double> findRowMinValue( ReorderableMatrix matrix ) {

			List<Double> rowMinValue = new ArrayList<Double>();

			for ( int i = 0; i < matrix.getNumberOfRows(); i++ ) {
				List<Double> rowValues = new ArrayList<Double>();
				for ( int j = 0; j < matrix.getNumberOfColumns(); j++ ) {
					rowValues.add( matrix.getValue( i, j ) );
				}
				double min = Collections.min( rowValues );
				rowMinValue.add( min );
			}
			Collections.sort( rowMinValue );
			return rowMinValue;
		}

		/**
		 * Here the loop variable i is the column and j is the row.
		 */
		protected List<Double> findColumnMaxValue( ReorderableMatrix matrix ) {
			List<Double> columnMaxValue = new ArrayList<Double>();
			for ( int i = 0; i < matrix.getNumberOfColumns(); i++ ) {
				List<Double> maxValues = new ArrayList<Double>();
				for ( int j = 0; j < matrix.getNumberOfRows(); j++ ) {
					maxValues.add( matrix.getValue( j, i ) );
				}
				double max = Collections.max( maxValues );
				columnMaxValue.add( max );
			}
			Collections.sort( columnMaxValue );
			return columnMaxValue;
		}

		protected List<Double> findColumnMinValue( ReorderableMatrix matrix ) {
			List<Double> columnMinValue = new ArrayList<Double>();
			for ( int i = 0; i < matrix.getNumberOfColumns(); i++ ) {
				List<Double> minValues = new ArrayList<Double>();
				for ( int j = 0; j < matrix.getNumberOfRows(); j++ ) {
					minValues.add( matrix.getValue( j, i ) );
				}
				double min = Collections.min( minValues );
				columnMinValue.add( min );
			}
			Collections.sort( columnMinValue );
			return columnMinValue;
		}

		/**
		 * Gives the least-squares slope of y against x = 0, 1, ..., size-1, computed as Sxy / Sxx
		 * around the mean x. Example: y = 1, 2, 3 gives xbar 1, Sxx 2, Sxy 2 and a slope of 1.
		 * With size 1 both sums are 0, so the slope is NaN.
		 */
		protected double simpleLinearRegression( int size, List<Double> y ) {
			double xi = 0;

			int numberofpoints = size;

			for ( int i = 0; i < numberofpoints; i++ ) {
				xi += i;
			}

			double xbar = xi / ( numberofpoints );

			// Calculating the linear regression coefficients
			double beta1 = 0;
			double Sxx = 0;
			double Sxy = 0;

			for ( int i = 0; i < numberofpoints; i++ ) {
				Sxx += Math.pow( i - xbar, 2 );
				Sxy += y.get( i ) * ( i - xbar );
			}

			beta1 = Sxy / Sxx;

			return beta1;
		}

		/**
		 * Each input list is sorted ascending, so every slope is zero, positive or NaN. The tests
		 * run in order and the first match wins: if all four slopes are at most k the label is
		 * circumplex, even when some exceed n. A NaN slope fails every comparison and leads to
		 * other.
		 */
		protected String patternsIdentifier( ReorderableMatrix matrix ) {
			int numberofrows = matrix.getNumberOfRows();
			int numberofcolumns = matrix.getNumberOfColumns();

			double a_rowmin = simpleLinearRegression( numberofrows, findRowMinValue( matrix ) );
			double a_rowmax = simpleLinearRegression( numberofrows, findRowMaxValue( matrix ) );
			double a_colmin = simpleLinearRegression( numberofcolumns, findColumnMinValue( matrix ) );
			double a_colmax = simpleLinearRegression( numberofcolumns, findColumnMaxValue( matrix ) );

			double k = 0.00015;
			double n = 0.000025;

			String pattern;

			if ( ( a_rowmin <= k ) && ( a_rowmax <= k ) && ( a_colmin <= k ) && ( a_colmax <= k ) ) {
				pattern = "circumplex";
			} else if ( ( a_rowmin > k ) && ( a_rowmax <= k ) && ( a_colmin > k ) && ( a_colmax <= k ) ) {
				pattern = "band";
			} else if ( ( a_rowmin > n ) && ( a_rowmax > n ) && ( a_colmin > n ) && ( a_colmax > n ) ) {
				pattern = "simplex";
			} else if ( ( a_rowmin > n ) && ( a_rowmax > n ) && ( a_colmin <= n ) && ( a_colmax <= n ) ) {
				pattern = "equi";
			} else {
				pattern = "other";
			}
			return pattern;
		}
	}

	/**
	 * Classifies a copy of the original and returns whatever the chosen strategy builds.
	 */
	@Override
	public ReorderableMatrix sort() {
		ReorderableMatrix matrix = new ReorderableMatrix( originalMatrix );

		PatternRecognition ptn = new PatternRecognition();
		String pattern = ptn.patternsIdentifier( matrix );

		// patternsIdentifier returns only these five labels, so exactly one branch runs.
		if ( ( pattern.equals( "band" ) ) || ( pattern.equals( "circumplex" ) ) || ( pattern.equals( "other" ) ) ) {
			System.out.println( "SMB" );
			// The limiar values are with the intervals below: for non-binary
			// matrices
			double[] limit;

			// Thresholds are given on a 0.36..1 scale and rescaled to the matrix's own value range
			// further below. The binary threshold is the bottom of the scale, which becomes the
			// matrix minimum, so only the cells above it become 1.
			if ( !isBinary ) {
				limit = new double[] { 0.45, 0.5, 0.55, 0.6, 0.80, 0.85, 0.90, 0.99 };
			} else {
				limit = new double[] { 0.36 };
			}

			double minPattern = 0.36;
			double maxPattern = 1;

			double minValueMatrix = matrix.getMinValue();
			double maxValueMatrix = matrix.getMaxValue();

			double[] finalLimit = new double[limit.length];

			// Maps each threshold linearly from the 0.36..1 scale onto the matrix range. Example:
			// minimum 0, maximum 10 and threshold 0.68 give (0.32 × 10) / 0.64 + 0 = 5. If the
			// minimum equals the maximum, every threshold becomes that value and every cell
			// binarizes to 0.
			for ( int i = 0; i < limit.length; i++ ) {
				finalLimit[i] = ( ( limit[i] - minPattern ) * ( maxValueMatrix - minValueMatrix ) ) / ( maxPattern
					- minPattern ) + minValueMatrix;
			}

			limit = finalLimit;

			SmoothedMultipleBinarization smb = new SmoothedMultipleBinarization();
			matrix = smb.sort( limit );
		} else if ( ( pattern.equals( "equi" ) ) || ( pattern.equals( "simplex" ) ) ) {
			System.out.println( "FVS" );
			FeatureVectorSort fvs = new FeatureVectorSort();
			matrix = fvs.sort();
		}

		return matrix;
	}

	/**
	 * This full name also appears in SmoothedMultipleBinarization's failure message.
	 */
	@Override
	public String getAlgorithmName() {
		return "SMB&FVS";
	}

	@Override
	public String getShortAlgorithmName() {
		return "SMBFVS";
	}

}
