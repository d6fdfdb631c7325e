package br.evdalin.ft.mra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Patterns {

	List<Boolean> depositList = null;

	/**
	 * Function with the goal of generating binary/continous noise matrix.
	 *
	 * @param numberOfRows The number of rows on the matrix.
	 * @param numberOfColumns The number of columns on the matrix.
	 * @param density The density of pixels on the matrix r x c
	 * @param threshold The limit separating values above and below it.
	 * @param max The upper bound of the generated values.
	 * @param isBinary Whether the matrix holds only 0 and 1.
	 * @return return matrix to relate targets and items
	 */
	public ReorderableMatrix randomMatrix(int numberOfRows, int numberOfColumns, double density, double threshold, double max, boolean isBinary){
		int k = 0;
		ReorderableMatrix matrix;

		int numberOfEntries = numberOfColumns * numberOfRows;
		int valuesAboveThreshold = (int)(density * numberOfEntries);

		matrix = new ReorderableMatrix(numberOfRows,numberOfColumns);
		int[] deposit = new int[numberOfEntries];

		if(isBinary){
			// In binary mode the deposit holds exactly valuesAboveThreshold ones, for example
			// density 0.2 on 10x10 gives 20 ones and 80 zeros.
			threshold = 1.0; // SPECIAL CASE, just 0 and 1 will be at the matrix
			for(int a=0; a<valuesAboveThreshold; a++)
				deposit[a] = 1;
			for(int a=valuesAboveThreshold; a<numberOfEntries; a++)
				deposit[a] = 0;
		}else{
			int a = 0;
			while (a < valuesAboveThreshold) {
				// Rejection sampling keeps only integers in [threshold, max); when max is not above
				// threshold, the draw reaches up to threshold itself.
				int aux = (int) (Math.random() * Math.max(max, threshold + 1));
				if (aux >= threshold) {
					deposit[a] = aux;
					a++;
				}
			}
			while (a < numberOfEntries) {
				// Draws integers in [0, threshold), or 0 when the threshold is 0. The check always
				// passes for a threshold of 0 or more.
				int aux = (int)(Math.random() * threshold);
				if(aux <= threshold){
					deposit[a] = aux;
					a++;
				}
			}
		}
		// Shuffle the deposit
		Random rand = new Random();
		// Fisher-Yates shuffle, so the values land at uniformly random positions while their
		// counts are kept.
		for(int i=deposit.length;i>=1;i--){
			k = rand.nextInt(i);
			int aux = deposit[k];
			deposit[k] = deposit[i-1];
			deposit[i-1] = aux;
		}

		k=0;
		for(int a=0; a<numberOfRows; a++){
			for(int b=0; b<numberOfColumns; b++){
				matrix.setValue(a, b, deposit[k]);
				k++;
			}
		}
		return matrix;
	}

	public ReorderableMatrix randomRectanglesMatrix(int numberOfRows, int numberOfColumns, boolean isBinary){
		int rectangleQty = 10;
		int maxWidth = numberOfColumns / 4;
		int maxHeight = numberOfRows / 4;
		ReorderableMatrix matrix;

		matrix = new ReorderableMatrix(numberOfRows,numberOfColumns);

		if(isBinary){
			for(int r=0; r<rectangleQty; r++){
				// Generate the geometrical information
				int h = (int)(Math.random() * (maxHeight-1)) + 1;
				int w = (int)(Math.random() * (maxWidth-1)) + 1;
				// The start position leaves room for the full width, so x2 stays inside the
				// matrix.
				int x1 = (int)(Math.random() * (numberOfColumns-w+1));
				int y1 = (int)(Math.random() * (numberOfRows-h+1));
				int x2 = x1 + w - 1;
				int y2 = y1 + h - 1;
				for(int i=y1; i<=y2; i++){
					for(int j=x1; j<=x2; j++){
						matrix.setValue(i, j, 1);
					}
				}
			}
		}else{
			System.err.println("Must implement this method...!");
		}
		return matrix;
	}

	public ReorderableMatrix diagonalAndAroundMatrix(int numberOfRows, int numberOfColumns, double density, boolean isBinary){
		ReorderableMatrix matrix;

		matrix = new ReorderableMatrix(numberOfRows,numberOfColumns);

		if(isBinary){
			int d = 5; // Around with distance d
			for(int i=0; i<numberOfRows; i++){
				// With d = 5 the band covers the diagonal and 2 cells on each side, clipped at the
				// column bounds.
				for(int j=-d/2; j<=d/2; j++){
					if( (i+j)>=0 && (i+j)<numberOfColumns )
						matrix.setValue(i, i+j, 1);
				}
			}
		}else{
			// TODO: Implement this...
			System.err.println("Must implement this method...!");
		}
		return matrix;
	}

	/**
	 * Squares of ones along the diagonal, plus noise.
	 *
	 * @param numberOfRows
	 * @param numberOfColumns
	 * @param density
	 * @param isBinary
	 * @param numberOfSquares
	 * @return
	 */
	public ReorderableMatrix perfectCaseMatrix(int numberOfRows, int numberOfColumns, double density, boolean isBinary, int numberOfSquares){
		ReorderableMatrix matrix;
		matrix = new ReorderableMatrix(numberOfRows,numberOfColumns);

		int maxSize = Math.min(numberOfRows, numberOfColumns);
		// The size can be fractional, for example min size 10 with 3 squares gives 3.33, and square
		// z takes the whole positions from z up to below z + squareSize: 0-3, 4-6 and 7-9.
		double squareSize =  (double) maxSize / numberOfSquares;
		for(double z=0; z<maxSize; z+=squareSize){
			for(int i=(int)Math.ceil(z); (i<z+squareSize) && (i<numberOfRows); i++){
				for(int j=(int)Math.ceil(z); (j<z+squareSize) && (j<numberOfColumns); j++){
					matrix.setValue(i, j, 1);
				}
			}
		}
		// Now add noise to the matrix
		matrix = addNoiseToMatrix(matrix, density, isBinary);
		return matrix;
	}

	/**
	 * Logistic function of the scaled distance to the diagonal, plus noise.
	 *
	 * @param numberOfRows
	 * @param numberOfColumns
	 * @param density
	 * @param isBinary
	 * @param b
	 * @return
	 */
	public ReorderableMatrix simplexMatrix(int numberOfRows, int numberOfColumns, double density, boolean isBinary, double b){
		double error = 0.0;
		ReorderableMatrix matrix;
		matrix = new ReorderableMatrix(numberOfRows,numberOfColumns);
		for(int i=0; i<numberOfRows; i++){
			for(int j=0; j<numberOfColumns; j++){
				double r = (double)i/(double)numberOfRows;
				double s = (double)j/(double)numberOfColumns;
				// The logistic curve is 0.5 on the scaled diagonal, where s equals r, and smaller
				// b gives a sharper step between the two sides.
				double t = (s-r)/b;
				double value = Math.exp(t) / (1+Math.exp(t)) + error;
				if(isBinary){
					int binaryValue = (value>=0.5) ? 1 : 0;
					matrix.setValue(i, j, binaryValue);
				}else{
					matrix.setValue(i, j, value);
				}
			}
		}
		// Now add noise to the matrix
		matrix = addNoiseToMatrix(matrix, density, isBinary);
		return matrix;
	}

	/**
	 * Gaussian of the scaled distance to the diagonal, plus noise.
	 *
	 * @param numberOfRows
	 * @param numberOfColumns
	 * @param density
	 * @param isBinary
	 * @param b
	 * @return
	 */
	public ReorderableMatrix bandMatrix(int numberOfRows, int numberOfColumns, double density, boolean isBinary, double b){
		double error = 0.0;
		ReorderableMatrix matrix;
		matrix = new ReorderableMatrix(numberOfRows,numberOfColumns);
		for(int i=0; i<numberOfRows; i++){
			for(int j=0; j<numberOfColumns; j++){
				double r = (double)i/(double)numberOfRows;
				double s = (double)j/(double)numberOfColumns;
				double t = (s-r)/b;
				// The curve is 1 on the diagonal and falls to 0.5 when |t| is about 0.83, so
				// binary mode keeps a band of half-width about 0.83*b in scaled units.
				double value = Math.exp(-Math.pow(t, 2)) + error;
				if(isBinary){
					int binaryValue = (value>=0.5) ? 1 : 0;
					matrix.setValue(i, j, binaryValue);
				}else{
					matrix.setValue(i, j, value);
				}
			}
		}
		// Now add noise to the matrix
		matrix = addNoiseToMatrix(matrix, density, isBinary);
		return matrix;
	}

	/**
	 * Gaussian of the cosine of the distance to the diagonal, plus noise.
	 *
	 * @param numberOfRows
	 * @param numberOfColumns
	 * @param density
	 * @param isBinary
	 * @return
	 */
	public ReorderableMatrix circumplexMatrix(int numberOfRows, int numberOfColumns, double density, boolean isBinary){
		double error = 0.0;
		ReorderableMatrix matrix;
		matrix = new ReorderableMatrix(numberOfRows,numberOfColumns);
		for(int i=0; i<numberOfRows; i++){
			for(int j=0; j<numberOfColumns; j++){
				double r = (double)i/(double)numberOfRows;
				double s = (double)j/(double)numberOfColumns;
				// The cosine is periodic, so the pattern wraps: cells whose scaled distance
				// differs by 1 get the same value.
				double t = Math.cos(Math.PI*(s-r));
				double value = Math.exp(-Math.pow(t, 2)) + error;
				if(isBinary){
					int binaryValue = (value>=0.5) ? 1 : 0;
					matrix.setValue(i, j, binaryValue);
				}else{
					matrix.setValue(i, j, value);
				}
			}
		}
		// Now add noise to the matrix
		matrix = addNoiseToMatrix(matrix, density, isBinary);
		return matrix;
	}

	/**
	 * Values growing linearly with the row index, plus noise.
	 *
	 * @param numberOfRows
	 * @param numberOfColumns
	 * @param density
	 * @param isBinary
	 * @param b
	 * @return
	 */
	public ReorderableMatrix equiMatrix(int numberOfRows, int numberOfColumns, double density, boolean isBinary, double b){
		double error = 0.0;
		ReorderableMatrix matrix;
		matrix = new ReorderableMatrix(numberOfRows,numberOfColumns);
		for(int i=0; i<numberOfRows; i++){
			for(int j=0; j<numberOfColumns; j++){
				// Depends only on the row, for example b = 1 gives values from 0 up toward 1, so
				// binary mode sets the lower half of the rows to 1.
				double t = b*i/numberOfRows;
				double value = t + error;
				if(isBinary){
					int binaryValue = (value>=0.5) ? 1 : 0;
					matrix.setValue(i, j, binaryValue);
				}else{
					matrix.setValue(i, j, value);
				}
			}
		}
		// Now add noise to the matrix
		matrix = addNoiseToMatrix(matrix, density, isBinary);
		return matrix;
	}

	/**
	 * Rows follow the bit patterns of their block index, plus noise.
	 *
	 * @param numberOfRows
	 * @param numberOfColumns
	 * @param density
	 * @param isBinary
	 * @param k
	 * @return
	 */
	public ReorderableMatrix blockPatternMatrix(int numberOfRows, int numberOfColumns, double density, boolean isBinary, int k){
		ReorderableMatrix matrix;
		matrix = new ReorderableMatrix(numberOfRows,numberOfColumns);

		// There are 2^k row blocks, and row block n is drawn with the bits of n. Columns are split
		// into k groups of equal (possibly fractional) width, one group per bit.
		double blockHeight = numberOfRows/Math.pow(2,k);
		double blockWidth = (double)numberOfColumns/k;

		for(int i=0; i<numberOfRows; i++){
			int bitPattern = (int)(i/blockHeight);
			for(int j=0; j<numberOfColumns; j++){
				int patternColumn = (int)(j/blockWidth);
				// If the bit gets a value corresponding to 2**k, it's because that bit is 1 and we tick a value on the display
				double value = (bitPattern & (int)Math.pow(2, patternColumn)) > 0 ? 1 : 0;
				matrix.setValue(i, j, value);
			}
		}

		// Now add noise to the matrix
		matrix = addNoiseToMatrix(matrix, density, isBinary);
		return matrix;
	}

	public ReorderableMatrix blockDiagonalPatternMatrix(int numberOfRows, int numberOfColumns, double density, boolean isBinary, int k){
		ReorderableMatrix matrix;
		matrix = new ReorderableMatrix(numberOfRows,numberOfColumns);
		double blockRowSize = (double)numberOfRows/(double)k;
		double blockColumnSize = (double)numberOfColumns/(double)k;
		for(int i=0; i<k; i++){
			int initialRow = (int)(i*blockRowSize);
			int initialColumn = (int)(i*blockColumnSize);
			// Block bounds are fractional, so neighbouring diagonal blocks can share an edge row
			// or column after truncation.
			for(int row=initialRow; row<(initialRow+blockRowSize); row++){
				for(int col=initialColumn; col<(initialColumn+blockColumnSize); col++){
					matrix.setValue(row, col, 1);
				}
			}
		}
		// Now add noise to the matrix
		return addNoiseToMatrix(matrix, density, isBinary);
	}

	public ReorderableMatrix offDiagonalBlockPatternMatrix(int numberOfRows, int numberOfColumns, double density, boolean isBinary, int k){
		ReorderableMatrix matrix;
		matrix = new ReorderableMatrix(numberOfRows,numberOfColumns);
		double blockRowSize = (double)numberOfRows/(double)k;
		double blockColumnSize = (double)numberOfColumns/(double)k;
		for(int i=0; i<k; i++){
			// Generate two distinct random index
			int i2;
			// Redraws until the column block differs from the row block, so no block lies on the
			// diagonal. With k = 1 there is no other block, and the one block stays on it.
			do{
				i2 = (int)(Math.random()*k);
			}while(i==i2 && k > 1);
			int initialRow = (int)(i*blockRowSize);
			int initialColumn = (int)(i2*blockColumnSize);
			for(int row=initialRow; row<(initialRow+blockRowSize); row++){
				for(int col=initialColumn; col<(initialColumn+blockColumnSize); col++){
					matrix.setValue(row, col, 1);
				}
			}
		}
		// Now add noise to the matrix
		return addNoiseToMatrix(matrix, density, isBinary);
	}

	public ReorderableMatrix linesAndStarsMatrix(int numberOfRows, int numberOfColumns, double density, boolean isBinary, int k){
		ReorderableMatrix matrix;
		matrix = new ReorderableMatrix(numberOfRows,numberOfColumns);

		int minSize = 5; // Minimum size of each line
		double minValueOfLineCells = 0.7; // Minimum value of each position of the line
		for(int i=0; i<k; i++){
			// Standing lines
			// At random, select one columnline
			int size = (int)Math.floor(Math.random()*(matrix.getNumberOfColumns()-minSize))+minSize;
			int row = (int)Math.floor(Math.random()*matrix.getNumberOfRows());
			// So now, we have one line and their size, fill position
			int initialColumn = (int)(Math.random()*(matrix.getNumberOfColumns()-size));
			for(int col=initialColumn; col<(initialColumn+size); col++){
				double value;
				if(isBinary)
					value = 1;
				else
					value = minValueOfLineCells+(Math.random()*(1-minValueOfLineCells));
				matrix.setValue(row, col, value);
			}
			// Laying lines
			// At random, select one line
			size = (int)Math.floor(Math.random()*(matrix.getNumberOfRows()-minSize))+minSize;
			int col = (int)(Math.random()*matrix.getNumberOfColumns());
			// So now, we have one line and their size, fill position
			int initialRow = (int)Math.floor(Math.random()*(matrix.getNumberOfRows()-size));
			for(int row2=initialRow; row2<(initialRow+size); row2++){
				double value;
				if(isBinary)
					value = 1;
				else
					value = minValueOfLineCells+(Math.random()*(1-minValueOfLineCells));
				matrix.setValue(row2, col, value);
			}
		}
		return addNoiseToMatrix(matrix, density, isBinary);
	}

	public ReorderableMatrix linesAndStarsMatrix1mode(int numberOfElements, double density, boolean isBinary, int k){
		ReorderableMatrix matrix;
		matrix = new ReorderableMatrix(numberOfElements,numberOfElements);

		int minSize = 5; // Minimum size of each line
		double minValueOfLineCells = 0.7; // Minimum value of each position of the line
		for(int i=0; i<k; i++){
			// Standing lines
			// At random, select one columnline
			int size = (int)Math.floor(Math.random()*(numberOfElements-minSize))+minSize;
			int row = (int)Math.floor(Math.random()*numberOfElements);
			// So now, we have one line and their size, fill position
			int initialColumn = (int)(Math.random()*(numberOfElements-size));
			for(int col=initialColumn; col<(initialColumn+size); col++){
				double value;
				if(isBinary)
					value = 1;
				else
					value = minValueOfLineCells+(Math.random()*(1-minValueOfLineCells));
				matrix.setValue(row, col, value);
				// Writing both (row, col) and (col, row) keeps the matrix symmetric.
				matrix.setValue(col, row, value);
			}
		}
		return addNoiseToMatrix(matrix, density, isBinary);
	}

	/*
	 * Symmetric diagonal bands of the given width; only type 0 draws anything.
	 */
	public ReorderableMatrix bandsMatrix(int numberOfElements, double density, boolean isBinary, int k, int lineWidth, int type){
		ReorderableMatrix matrix;
		matrix = new ReorderableMatrix(numberOfElements,numberOfElements);
		double minValueOfLineCells = 0.7; // Minimum value of each position of the line
		for(int i=0; i<k; i++){
			int topRow = (int)Math.floor(Math.random()*(numberOfElements-1));
			int topColumn;
			do{
				topColumn = (int)Math.floor(Math.random()*(numberOfElements-1));
			}while(topColumn==topRow);
			// Ensure topRow < topColumn
			if(topRow>topColumn){
				int temp = topRow;
				topRow = topColumn;
				topColumn = temp;
			}
			switch(type){
				case 0:
					// Limits the bottom row so that the diagonal walk, which moves one column
					// right per row, stays inside the matrix.
					int maxBottomRow = (numberOfElements-1)-(topColumn-topRow);
					int bottomRow = (int)Math.floor(Math.random()*(maxBottomRow-topRow))+topRow;
					int initialColumn = topColumn;
					for(int row=topRow; row<=bottomRow; row++){
						for(int column=initialColumn; column<Math.min(initialColumn+lineWidth,numberOfElements); column++){
							double value = minValueOfLineCells+(Math.random()*(1-minValueOfLineCells));
							try{
								System.out.println("row="+row+",column="+column+",value="+value);
								matrix.setValue(row, column, value);
								matrix.setValue(column, row, value);
							}catch(Exception e){
								System.out.println(e+"row="+row+",column="+column+",value="+value);
							}
						}
						initialColumn++;
					}
				// Falls through into the break, so type 0 runs only its own case.
				case 1:
				default:
					break;
			}
		}
		return addNoiseToMatrix(matrix, density, isBinary);
	}

	/**
	 * Quick and dirty method to add noise to random generated matrix
	 * @param matrix
	 * @param density
	 * @param isBinary
	 * @return
	 */
	public ReorderableMatrix addNoiseToMatrix(ReorderableMatrix matrix, double density, boolean isBinary){
		int k = 0;
		int numberOfEntries = matrix.getNumberOfRows() * matrix.getNumberOfColumns();
		int valuesAboveThreshold = (int)(density * numberOfEntries);
		int[] deposit = new int[numberOfEntries];
		if(isBinary){
			for(int a=0; a<valuesAboveThreshold; a++)
				deposit[a] = 1;
			// Binary noise marks exactly valuesAboveThreshold cells. Each marked cell is flipped
			// between 0 and 1, not set to 1.
			for(int a=valuesAboveThreshold; a<numberOfEntries; a++)
				deposit[a] = 0;
			Random rand = new Random();
			for(int i=deposit.length;i>=1;i--){
				k = rand.nextInt(i);
				int x = deposit[k];
				deposit[k] = deposit[i-1];
				deposit[i-1] = x;
			}
			// So now, fill the matrix
			for(int a=0; a<matrix.getNumberOfRows(); a++){
				for(int b=0; b<matrix.getNumberOfColumns(); b++){
					// After the shuffle k is left at 0 by the last swap, so the fill indexes from
					// the start of the deposit.
					if(deposit[k]==1)
						matrix.setValue(a, b, 1-matrix.getValue(a, b));
					k++;
				}
			}
		}else{
			// Continuous noise replaces marked cells with uniform values from the current
			// min-to-max range. With zero density nothing changes.
			if(valuesAboveThreshold>0){
				depositList = new ArrayList<Boolean>();
				for(int a=0; a<valuesAboveThreshold; a++){
					depositList.add(true);
				}
				// Now fill the rest of the list with values below or zero
				for(int b=valuesAboveThreshold; b<numberOfEntries; b++){
					depositList.add(false);
				}
				Collections.shuffle(depositList);
				// So now, fill the matrix
				double dif = matrix.getMaxValue()-matrix.getMinValue();
				k = 0;
				for(int a=0; a<matrix.getNumberOfRows(); a++){
					for(int b=0; b<matrix.getNumberOfColumns(); b++){
						if(depositList.get(k)){
							matrix.setValue(a, b, Math.random()*dif+matrix.getMinValue());
						}
						k++;
					}
				}
			}
		}
		return matrix;
	}

	/**
	 * Quick and dirty method to smooth random generated matrix
	 *
	 * WARNING: method still needs review
	 *
	 * @param matrix
	 * @return
	 */
	public ReorderableMatrix smoothMatrix(ReorderableMatrix matrix){
		double averagenoise = 0;
		// The averages go into a copy, so every cell averages the values it was given.
		ReorderableMatrix smoothed = new ReorderableMatrix(matrix);
		for(int a=0; a<matrix.getNumberOfRows(); a++){
			for(int b=0; b<matrix.getNumberOfColumns(); b++){
				if(a==0 && b==0){
					double sum = matrix.getValue(a, b)+matrix.getValue(a, b+1)
							+matrix.getValue(a+1,b)+matrix.getValue(a+1, b+1);
					// Every case divides by the number of cells it sums.
					averagenoise = sum / 4.0;
				}else if(a==0 && b>0 && b<(matrix.getNumberOfColumns()-1)){
					double sum = matrix.getValue(a, b)+matrix.getValue(a, b-1)+matrix.getValue(a, b+1)
							+matrix.getValue(a+1, b-1)+matrix.getValue(a+1,b)+matrix.getValue(a+1, b+1);
					averagenoise = sum / 6.0;
				}else if(a>0 && a<(matrix.getNumberOfRows()-1) && b==0){
					double sum = matrix.getValue(a, b)+matrix.getValue(a-1, b)+matrix.getValue(a-1, b+1)
							+matrix.getValue(a,b+1)+matrix.getValue(a+1, b)+matrix.getValue(a+1, b+1);
					averagenoise = sum / 6.0;
				}else if(a>0 && a<(matrix.getNumberOfRows()-1) && b>0 && b<(matrix.getNumberOfColumns()-1)){
					// OK, middle
					double sum = matrix.getValue(a, b)+matrix.getValue(a-1, b-1)+matrix.getValue(a-1, b) // a-1*
					+matrix.getValue(a-1, b+1)+matrix.getValue(a, b-1)+matrix.getValue(a, b+1) // a*
					+matrix.getValue(a+1, b-1)+matrix.getValue(a+1,b)+matrix.getValue(a+1, b+1); // a+1*
					averagenoise = sum / 9.0;
				}else if(a==(matrix.getNumberOfRows()-1) && b>0 && b<(matrix.getNumberOfColumns()-1)){
					double sum = matrix.getValue(a, b)+matrix.getValue(a, b-1)+matrix.getValue(a, b+1)
							+matrix.getValue(a-1, b-1)+matrix.getValue(a-1,b)+matrix.getValue(a-1, b+1);
					averagenoise = sum / 6.0;
				}else if(a>0 && a<(matrix.getNumberOfRows()-1) && b==(matrix.getNumberOfColumns()-1)){
					double sum = matrix.getValue(a, b)+matrix.getValue(a-1, b)+matrix.getValue(a-1, b-1)
							+matrix.getValue(a,b-1)+matrix.getValue(a+1, b)+matrix.getValue(a+1, b-1);
					averagenoise = sum / 6.0;
				}else if(a==(matrix.getNumberOfRows()-1) && b==0){
					double sum = matrix.getValue(a, b)+matrix.getValue(a-1, b)+matrix.getValue(a-1, b+1)
							+matrix.getValue(a,b+1);
					averagenoise = sum / 4.0;
				}else if(a==0 && b==(matrix.getNumberOfColumns()-1)){
					double sum = matrix.getValue(a, b)+matrix.getValue(a, b-1)
							+matrix.getValue(a+1, b-1)+matrix.getValue(a+1, b);
					averagenoise = sum / 4.0;
				}else if(a==(matrix.getNumberOfRows()-1) && b==(matrix.getNumberOfColumns()-1)){
					double sum = matrix.getValue(a, b)+matrix.getValue(a-1, b-1)+matrix.getValue(a-1, b)
							+matrix.getValue(a, b-1);
					averagenoise = sum / 4.0;
				}
				smoothed.setValue(a, b, averagenoise);
			}
		}
		return smoothed;
	}

}
