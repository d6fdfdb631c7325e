package br.evdalin.ft.mra;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * Rows and columns are reordered through rowIndex and columnIndex, never by moving data; position
 * i maps to physical row rowIndex[i], and the same holds for columns.
 */
public class ReorderableMatrix extends AbstractReorderableMatrix {
	// numero de linhas
	private int numberOfRows;
	// número de colunas
	private int numberOfColumns;
	// array que define o mapeamento entre a posição das linhas da matriz e a correspondente posição no array rowIndex.
	private int[] rowIndex;
	// array que define o mapeamento entre a posição da coluna da matriz e a correspondente posição no array columnIndex.
	private int[] columnIndex;
	
	// double que deve conter apenas os valores numericos dos elementos da matriz. 
	protected double[][] matrix;
	// string que deve conter os rotulos das linhas da matriz. 
	protected String[] rowLabels;
	// string que deve conter os rotulos das colunas da matriz. 
	protected String[] columnLabels;
	
	/**
	 * Contrutor da classe ReorderableMatrix.
	 * 
	 * @param numberOfRows número de linhas da nova matriz.
	 * @param numberOfColumns número de colunas da nova matriz.
	 */
	public ReorderableMatrix(int numberOfRows, int numberOfColumns) {
		this.numberOfRows = numberOfRows;
		this.numberOfColumns = numberOfColumns;
		
		this.rowIndex = new int[numberOfRows];
		this.columnIndex = new int[numberOfColumns];
		this.rowLabels = new String [numberOfRows];
		this.columnLabels = new String [numberOfColumns];
		this.matrix = new double[numberOfRows][numberOfColumns];
		
		for (int i = 0; i < numberOfRows; i++){
			for (int j = 0; j < numberOfColumns; j++){
				this.matrix[i][j] = 0;
			}
		}
		
		for (int i = 0; i < numberOfRows; i++){
			this.rowIndex[i] = i;
		}
		for (int i = 0; i < numberOfColumns; i++){
			this.columnIndex[i] = i;
		}
		createDefaultLabels();
	}
	
	/**
	 * Contrutor da classe ReorderableMatrix.
	 * @param fileName nome do arquivo CSV no qual estão os dados da matriz.
	 */
	public ReorderableMatrix(File fileName){
		this(fileName, false);
	}
	
	/**
	 * Construtor da classe ReorderableMatrix para que o campo com rotulos 
	 * da linha e da coluna estejam presentes no arquivo CSV.  
	 * @param fileName nome do arquivo CSV no qual estão os dados da matriz.
	 * @param singleFileHasLabels rotulos estao presentes no arquivo passado como parametro.	
	 */
	public ReorderableMatrix(File fileName, boolean singleFileHasLabels){
		int i = 0, j = 0;
		// Starts at 1 because the first line is read apart from the counting loop below.
		int row = 1; // let's first consider the row with column labels
		int col = 0;
		try{
			BufferedReader inputFile = new BufferedReader(new FileReader(fileName));
			boolean firstColumn = true;
			
			String line = inputFile.readLine();
			// The column count comes only from the first line; a later line with more fields
			// overflows the matrix in setValue.
			StringTokenizer st1 = new StringTokenizer(line, ",", false);
			while(st1.hasMoreTokens()){
				// With labels, the first field of the header is the corner cell and is not counted
				// as a column.
				if (singleFileHasLabels && firstColumn)
					firstColumn = false;
				else
					col++;
				st1.nextToken();
			}
			// descobre o numero de linhas
			while((line = inputFile.readLine()) != null){
				row++;
			}
			inputFile.close();
        }catch(IOException ioe){ throw new UncheckedIOException(ioe); }
		// Example: a labeled file with 1 header line plus 3 data lines gives row = 4, then 3.
		if (singleFileHasLabels) row--;   // row with column labels is not a row with values
		this.numberOfRows = row;
		this.numberOfColumns = col;
		System.out.println("Rows:" + numberOfRows + "   Cols: "+ numberOfColumns);
		System.out.println("Has labels? " + (singleFileHasLabels ? "Yes" : "No"));
		this.rowIndex = new int[numberOfRows];
		this.columnIndex = new int[numberOfColumns];
		this.matrix = new double[numberOfRows][numberOfColumns];
		this.rowLabels = new String[numberOfRows];
		this.columnLabels = new String[numberOfColumns];
		for (i = 0; i < numberOfRows; i++){
			this.rowIndex[i] = i;
		}
		for (i = 0; i < numberOfColumns; i++){
			this.columnIndex[i] = i;
		}
		// With labels the arrays are filled from the file below, so default labels are only made
		// for unlabeled input.
		if (!singleFileHasLabels)
			createDefaultLabels();
		i = 0;j = 0;
		try(BufferedReader inputFile = new BufferedReader(new FileReader(fileName))){
			String line = null;
			boolean firstRow  = true;
			while((line = inputFile.readLine()) != null){
				// Only the first line of a labeled file is the header; every later line is a data
				// row.
				if ((singleFileHasLabels) && (firstRow)){
					firstRow = false;
					boolean firstColumn = true;
					StringTokenizer st2 = new StringTokenizer(line, ",", false);
					while(st2.hasMoreTokens()){
						String token = st2.nextToken();
						if (firstColumn){
							firstColumn = false;
						} else{
							this.columnLabels[j] = token;
							j++;
						}
					}
					// j is reused as the data column counter, so it must go back to 0 after the
					// header.
					j=0;
				} 
				else{
					boolean firstColumn = true;
					StringTokenizer st2 = new StringTokenizer(line, ",", false);
					while(st2.hasMoreTokens()){
						String token = st2.nextToken();
						if ((singleFileHasLabels) && (firstColumn)){
							this.rowLabels[i] = token;
							firstColumn = false;
						}
						else {
							// Cells that do not parse are stored as -1.0, and the error reports
							// the data row and column.
							double value=0.0;
							try{
								value = Double.parseDouble(token);
							} catch(Exception e){ 
								System.err.println("Invalid value at cell (" + i + "," + j +"): " + token);
								System.err.println("Setting this cell as -1.");
								value = -1.0;
							}
							this.setValue(i, j, value);
							j++;
						}
					}
					i++;
					j=0;				
				}
			}
		} catch(IOException ioe){ throw new UncheckedIOException(ioe); }
	}	
	/**
	 * Contrutor da classe ReorderableMatrix. 
	 * @param fileName nome do arquivo CSV no qual estão os dados da matriz.
	 * @param rowLabelsFile nome do arquivo CSV com os rotulos das linhas da matriz.
	 * @param columnLabelsFile nome do arquivo CSV com os rotulos das colunas da matriz.
	 */
	public ReorderableMatrix(File fileName, File rowLabelsFile, File columnLabelsFile) {
		// The main file is read as unlabeled, so default labels exist before the files below
		// overwrite them line by line.
		this(fileName);
		
		int i = 0;
		// abre o arquivo com as labels para ler os rotulos da linha.
		try(BufferedReader inputFile = new BufferedReader(new FileReader(rowLabelsFile))){
			String line = null;
			while ((line = inputFile.readLine()) != null) {
				// A label file with more lines than the matrix has rows throws
				// ArrayIndexOutOfBoundsException, which the IOException handler does not catch.
				this.rowLabels[i++] = line;
			}
		} catch(IOException ioe){
			System.out.println("Problems for reading column file " + rowLabelsFile);
		}
		
		i = 0;
		// abre o arquivo com as labels para ler os rotulos da coluna.
		try(BufferedReader inputFile = new BufferedReader(new FileReader(columnLabelsFile))){
			String line = null;
			while ((line = inputFile.readLine()) != null) {
				this.columnLabels[i++] = line;
			}
		} catch(IOException ioe){
			System.out.println("Problems for reading column file " + columnLabelsFile);
		}
	}
	/**
	 * Contrutor da classe ReorderableMatrix. 
	 * @param originalMatrix matrix já existente a ser usada na criação da cópia.
	 */
	public ReorderableMatrix(final IReorderableMatrix originalMatrix) {
		this(originalMatrix.getNumberOfRows(), originalMatrix.getNumberOfColumns());
		// The index orders are copied first, so each value lands in the physical cell of its
		// original position.
		this.copy(originalMatrix);
	}

	/**
	 * Método responsável por preencher a matriz com valores aleatórios.
	 * @param density densidade desejada.
	 * @param limit valor mínimo desejado.
	 * @param max valor máximo para o intervalo de números aleatórios.
	 * @param isBinary valor to tipo boolean, para indicar se a matriz é binária.
	 */
	public void randomFill(float density, int limit, int max, boolean isBinary) {
		int i;
		int k = 0;
		int numberOfEntries = numberOfRows*numberOfColumns;
		// Example: density 0.25 on a 4x4 matrix gives (int)(0.25*16) = 4 entries at or above
		// limit.
		int valuesAboveLimit = (int) (density*numberOfEntries);
		int[] deposit = new int[numberOfEntries];
		
		if(isBinary) {
			limit = 1;
			for(i = 0; i < valuesAboveLimit; ++i) {
				deposit[i] = 1;
			}
			for(i = valuesAboveLimit; i < numberOfEntries; ++i) {
				deposit[i] = 0;
			}
		}
		else {
			// Retries until a draw reaches limit; if max is at most limit the draw reaches limit
			// itself.
			for(i = 0; i < valuesAboveLimit;) {
				// Ensure that the value will be above the limit
				int aux = (int) (Math.random()*Math.max(max, limit + 1));
				if(aux >= limit) {
					deposit[i++] = aux;
				}
			}
			for(; i < numberOfEntries;) {
				// Ensure that the value will be under the limit, or 0 when the limit is 0
				int aux = (int)(Math.random()*limit);
				if(aux <= limit) {
					deposit[i++] = aux;
				}
			}
		}
		Random rand = new Random();
		// Fisher-Yates shuffle: each step swaps position i-1 with a random position in [0, i).
		for (i = deposit.length; i >= 1; i--){
			// Shuffle the numbers
			k = rand.nextInt (i);
			int aux = deposit[k];
			deposit[k] = deposit[i-1];
			deposit[i-1] = aux;
		}
		for(i = 0; i < numberOfRows; i++) {
			for(int j = 0; j < numberOfColumns; j++) {
				// k still holds the last swap index from the shuffle here; it is not reset to 0.
				matrix[rowIndex[i]][columnIndex[j]] = deposit[k];
				k++;
			}
		}
	}
	
	// imprime a matric no prompt de comando.
    @Override
    public void print(){
		for(int i = 0; i < this.numberOfRows; i++){
			for(int j = 0; j < this.numberOfColumns; j++){
				System.out.print(this.matrix[rowIndex[i]][columnIndex[j]]);
				System.out.print(" ");
			}
			System.out.println();
		}
    }
	
	// imprime a matric no prompt de comando em formato csv.
	public void print_test(){
    	System.out.println();
		for(int i = 0; i < this.numberOfRows; i++){
			System.out.print(this.rowIndex[i] + ",");
			for(int j = 0; j < this.numberOfColumns; j++){
				System.out.print(this.matrix[rowIndex[i]][columnIndex[j]]);
				System.out.print(",");
			}
			System.out.println();
		}
    }
	
	// Encontra a posicao da coluna dentro do array columnIndex.
	public int positionOnColumnIndex(int column) throws Exception{
		for(int i = 0; i < columnIndex.length; i++){
			if(columnIndex[i] == column){
				return i;
			}
		}
		throw new Exception("Index not found");
	}
	
	// encontra a posicao da linha dentro do array rowIndex.
	public int positionOnRowIndex(int row) throws Exception{
		for(int i = 0; i < rowIndex.length; i++){
			if(rowIndex[i] == row){
				return i;
			}
		}
		throw new Exception("Index not found");
	}

    @Override
    public double getValue(int row, int column) {
    	// row and column are display positions; they are mapped through the order arrays to reach
    	// the stored cell.
    	return this.matrix[rowIndex[row]][columnIndex[column]];
    }

    @Override
	public String getRowLabels(int row) {
    	// Labels are indexed by physical row, so a label follows its row through reordering.
    	return this.rowLabels[getRowIndex(row)];
    }

    @Override
	public String getColumnLabels(int column) {
        return this.columnLabels[getColumnIndex(column)];
    }

    public void setRowLabels(int row, String label) {
    	rowLabels[getRowIndex(row)] = label;
    }

    public void setColumnLabels(int column, String label) {
    	columnLabels[getColumnIndex(column)] = label;
    }

    private void createDefaultLabels(){
        String rowPrefix = "Row ";
        String colPrefix = "Column ";
        for(int i = 0; i < numberOfRows; i++){
        	this.rowLabels[i] = rowPrefix + i;
        }
        for(int i = 0; i < numberOfColumns; i++){
        	this.columnLabels[i] = colPrefix + i;
        }
    }

    @Override
	public int getNumberOfRows() {
        return numberOfRows;
    }

    @Override
	public int getNumberOfColumns() {
        return numberOfColumns;
    }

    @Override
	public int getRowIndex(int i) {
    	return rowIndex[i];
    }

    @Override
	public int getColumnIndex(int i) {
    	return columnIndex[i];
    }

    @Override
    public double getMaxValue() {
        // Scans storage directly, so order does not matter; an empty matrix throws here.
        double max = matrix[0][0];

        for(int i=0; i<numberOfRows; i++) {
        	for(int j=0; j<numberOfColumns; j++) {
        		if(matrix[i][j] > max)
        			max = matrix[i][j];
        	}
        }

        return max;
    }

    @Override
    public double getMinValue() {
        double min = matrix[0][0];

    	for(int i=0; i<numberOfRows; i++) {
        	for(int j=0; j<numberOfColumns; j++) {
        		if(matrix[i][j] < min)
        			min = matrix[i][j];
        	}
        }
        return min;
    }

    @Override
	public double getMeanValue() {
        double sum = 0;

        for(int i=0; i<numberOfRows; i++) {
        	for(int j=0; j<numberOfColumns; j++) {
        		sum = sum + matrix[i][j];
        	}
        }

        // A matrix with zero rows or columns gives NaN from 0/0.
        return sum / (numberOfRows * numberOfColumns);
    }

	public void setValue(int i, int j, double value) {
		try {
			// The exception is rethrown after logging, so callers still see the bad index.
			matrix[rowIndex[i]][columnIndex[j]] = value;
		} catch(ArrayIndexOutOfBoundsException e) {
			System.err.println("Erro ao definir valor" + value + " para célula de linha " + i + " e coluna " + j);
			throw e;
		}
	}

    @Override
    public void permuteRow(int row1, int row2) {
        int aux;
        aux = rowIndex[row1];
        rowIndex[row1] = rowIndex[row2];
        rowIndex[row2] = aux;
    }

    @Override
    public void permuteColumn(int column1, int column2) {
        int aux;
        aux = columnIndex[column1];
        columnIndex[column1] = columnIndex[column2];
        columnIndex[column2] = aux;
    }

    public boolean compareMatrix(ReorderableMatrix matrix1) {
        int i = 0;
        int j = 0;
        boolean equal = true;
        
        if( (this.numberOfRows != matrix1.getNumberOfRows()) || (this.numberOfColumns != matrix1.getNumberOfColumns()) ) {
            return false;
        }

        for(i=0; i < this.numberOfRows; i++) {
            for(j=0; j < this.numberOfColumns; j++) {
            	// Compares by display position, so the same data in a different order counts as
            	// unequal.
            	if(this.matrix[rowIndex[i]][columnIndex[j]] != matrix1.getValue(i, j)) {
            		equal = false;                
            	}
            }
        }

        return(equal);
    }

	public void copy(final IReorderableMatrix matrix1) {
        for(int i = 0; i < numberOfRows; i++) {
        	// Order is set before labels and values, because setRowLabels and setValue map through
        	// it.
        	rowIndex[i] = matrix1.getRowIndex(i);
        	setRowLabels(i, matrix1.getRowLabels(i));
        }
        for(int i = 0; i < numberOfColumns; i++) {
        	columnIndex[i] = matrix1.getColumnIndex(i);
        	setColumnLabels(i, matrix1.getColumnLabels(i));
        }

        for(int i = 0; i < numberOfRows; i++) {
            for(int j = 0; j < numberOfColumns; j++) {
            	setValue(i, j, matrix1.getValue(i, j));
            }
        }
    }

    @Override
	public void reorderColumns(int[] newOrder) {
        // Keeps the caller's array itself, so later changes to it reorder this matrix.
        this.columnIndex = newOrder;
    }

    @Override
	public void reorderRows(int[] newOrder) {
        this.rowIndex = newOrder;
    }
    
    /**
     * Aplica a transposta na matriz modificando os indices.
     */
    public void transposeMatrix(){
		// Storage is transposed physically as well; old column index k becomes row index k, so the
		// swapped order arrays still point at the right cells.
		double[][] auxMatrix = new double[getNumberOfColumns()][getNumberOfRows()]; 
		for (int i=0; i < getNumberOfColumns(); i++){
			for (int j=0; j < getNumberOfRows(); j++){
				auxMatrix[i][j] = this.matrix[j][i];
			}
		}
		// transpose rows and columns
		int[]    aux      = Arrays.copyOf(rowIndex, numberOfRows);
		String[] auxLabel = Arrays.copyOf(rowLabels, numberOfRows);
		this.rowIndex     = Arrays.copyOf(columnIndex, numberOfColumns);
		this.rowLabels    = Arrays.copyOf(columnLabels, numberOfColumns);
		this.numberOfRows = this.rowIndex.length;
		
		this.columnIndex     = Arrays.copyOf(aux, aux.length);
		this.columnLabels    = Arrays.copyOf(auxLabel, auxLabel.length);
		this.numberOfColumns = this.columnIndex.length;
		
		this.matrix = new double[getNumberOfRows()][getNumberOfColumns()];
		for (int i=0; i < getNumberOfRows(); i++){
			for (int j=0; j < getNumberOfColumns(); j++){
				this.matrix[i][j] = auxMatrix[i][j];
			}
		}
    }

    @Override
	public int[] getRowOrder() {
        return (this.rowIndex);
    }

    @Override
	public int[] getColumnOrder() {
        return (this.columnIndex);
    }

	public void rotateColumns(int steps){
		int numElements = getNumberOfColumns();
		int[] newOrder = new int[numElements];
		
		for (int i=0;i<numElements;i++){
			 // Shifts right by steps with wrap-around; example: steps 1 on [a,b,c] gives [c,a,b];
			 // negative steps shift left.
			 newOrder[i] = this.columnIndex[Math.floorMod(i-steps, numElements)];
		}
		reorderColumns(newOrder);
	}

	public void rotateRows(int steps){
		int numElements = getNumberOfRows();
		int[] newOrder = new int[numElements];
		
		for (int i=0;i<numElements;i++){
			 newOrder[i] = this.rowIndex[Math.floorMod(i-steps, numElements)];
		}
		reorderRows(newOrder);
	}
	/**
	 * Retorna a matriz de valores.
	 * @return matriz.
	 */
	public double[][] getMatrix() {
		return this.matrix;
	}
	
}
