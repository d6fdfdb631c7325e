package br.evdalin.ft.mra.evaluation.old;

import br.evdalin.ft.mra.IMatrix;
import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.evaluation.AbstractDataMatrixEvaluation;

/**
 * Pair of Neighboring Coefficients (DCL) = 
 *      sum(1/(abs(x[i][j]-x[ii][jj])+1)) among all cells in the matrix
 * 
 * The Pair coefficient calculates de relation between neighbors 
 * (right and bottom) since from top left until bottom right
 * Because objects are listed in both rows and columns, the fact that a 
 * similarity value is high means that that objects are near to each other 
 * (have to be close to each other)
 */
public class PairOfNeighbours extends AbstractDataMatrixEvaluation {

    public PairOfNeighbours(){ }

    public PairOfNeighbours( IReorderableMatrix originalMatrix ) {
        super(originalMatrix);
    }

    /**
     * Compares every cell only with its right and lower neighbour, so each adjacent pair is
     * counted exactly once.
     */
    public double getDCL() {
        IReorderableMatrix matrix = getOriginalMatrix();
        double value = 0;
        
        double max = 1;
        // Equals the number of adjacent pairs, rows*(columns-1) + columns*(rows-1), so the result
        // lies in (0, 1]. Example: for 3x4, 24 - 3 - 4 = 17. A 1x1 matrix gives 0 here and the
        // division yields NaN.
        max = 2 * matrix.getNumberOfRows() * matrix.getNumberOfColumns() - 
                matrix.getNumberOfRows() - matrix.getNumberOfColumns();
        
        int neighborIndex;

        // Compare against the neighbor associated with the nearest column
        for (int row = 0; row < matrix.getNumberOfRows(); row++) {
            // Stops one column early so that column + 1 stays inside the row.
            for(int column=0; column < matrix.getNumberOfColumns()-1; column++){
                neighborIndex = column + 1;
                value += (1.0/(Math.abs(matrix.getValue(row, column)-matrix.getValue(row, neighborIndex))+1));
            }
        }
        
        // Compare against the neighbor associated with the nearest row
        for (int column = 0; column < matrix.getNumberOfColumns(); column++) {
            // Stops one row early so that row + 1 stays inside the column.
            for(int row=0; row < matrix.getNumberOfRows()-1; row++){
                neighborIndex = row + 1;
                value += (1.0/(Math.abs(matrix.getValue(row, column)-matrix.getValue(neighborIndex, column))+1));
            }
        }
        
        return value/max;
    }

    /**
     * Ignores both arguments and scores the matrix given at construction.
     */
    public double evaluate( IMatrix matrix, boolean isBinary ) {
        return getDCL();
    }

    @Override
    public String getAlgorithmName() {
        return "Pair of Neighbours Coefficient";
    }
    
    @Override
    public double evaluate() {
        return getDCL();
    }
}
