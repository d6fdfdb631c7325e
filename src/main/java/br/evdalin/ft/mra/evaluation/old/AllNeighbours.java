/*
 * Scores how smooth a matrix is by comparing each cell with every surrounding cell: horizontal,
 * vertical and diagonal, up to eight in all. Each comparison adds 1/(|a-b|+1), which is 1 for
 * equal values and shrinks as they differ. getDCL divides the running sum by the number of
 * comparisons for the matrix size, so the result is an average term between 0 and 1. evaluate
 * returns getDCL, and the matrix comes from the superclass through getOriginalMatrix.
 */
package br.evdalin.ft.mra.evaluation.old;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.evaluation.AbstractDataMatrixEvaluation;

/**
 * All Neighboring Coefficients (DCL) = sum(1/(abs(x[i][j]-x[ii][jj])+1))
 * 
 * The All coefficient calculates de relation of all neighbors of every cell 
 * since from top left until bottom right
 * Because objects are listed in both rows and columns, the fact that a 
 * similarity value is high means that that objects are near to each other 
 * (have to be close to each other)
 */
public class AllNeighbours extends AbstractDataMatrixEvaluation {

    public AllNeighbours(){ }

    /**
     * Hands the matrix to the superclass, which is where getDCL later reads it through
     * getOriginalMatrix.
     */
    public AllNeighbours( IReorderableMatrix originalMatrix ) {
        super(originalMatrix);
    }

    /**
     * Visits every cell once and picks exactly one branch by its position, so corners add three
     * terms, non-corner border cells add five and inner cells add eight. This holds when the
     * matrix has at least two rows and two columns, since the corner branches read a neighbour on
     * both axes. Each neighbouring pair is therefore counted twice, once from each cell, and gives
     * the same term both times because the absolute difference is symmetric.
     */
    public double getDCL() {
        IReorderableMatrix reorderableMatrix = getOriginalMatrix();
        double value = 0;
        double max = 1;
        // Depends only on the matrix size, not on its values. Worked example for a 4x4 matrix:
        // 8*16 - 6*2 - 6*2 - 20 = 84, one term for each cell and each of its neighbours.
        max = 8*reorderableMatrix.getNumberOfRows()*reorderableMatrix.getNumberOfColumns() -
						6*(reorderableMatrix.getNumberOfRows()-2) -
						6*(reorderableMatrix.getNumberOfColumns()-2) - 20;
        
        for(int i=0;i<reorderableMatrix.getNumberOfRows();i++){
            for(int j=0;j<reorderableMatrix.getNumberOfColumns();j++){
                if((i==0)&&(j==0)){//Top Left Extreme (three neighbors)
                    // Each addition is narrowed to float before being stored back in the double,
                    // so the sum keeps only float precision. Example: values 3 and 5 give 1/(2+1),
                    // about 0.333, while equal values give exactly 1.
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i,j+1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i+1,j))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i+1,j+1))+1)));
                    
                }
                // The column neighbours are taken at j-1 because j is the last column and j+1
                // would lie outside the matrix.
                if((i==0)&&(j==reorderableMatrix.getNumberOfColumns()-1)){//Top Extreme Right (three neighbors)
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i,j-1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i+1,j-1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i+1,j))+1)));
                }
                // Row neighbours come from i-1 here because i is the last row.
                if((i==reorderableMatrix.getNumberOfRows()-1)&&(j==0)){//Bottom Extreme Left (three neighbors)
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i-1,j))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i-1,j+1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i,j+1))+1)));
                }
                if((i==reorderableMatrix.getNumberOfRows()-1)&&(j==reorderableMatrix.getNumberOfColumns()-1)){//Bottom Extreme Right (three neighbors)
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i-1,j-1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i-1,j))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i,j-1))+1)));
                }
                // The j>0 and j<columns-1 bounds keep the two top corners out, so those cells are
                // not summed a second time by this branch.
                if((i==0)&&((j>0)&&(j<(reorderableMatrix.getNumberOfColumns()-1)))){//Top side : without extremes (Five neighbors)
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i,j-1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i,j+1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i+1,j-1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i+1,j))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i+1,j+1))+1)));
                }
                if((i==(reorderableMatrix.getNumberOfRows()-1))&&((j>0)&&(j<(reorderableMatrix.getNumberOfColumns()-1)))){//Bottom side : without extremes (Five neighbors)
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i-1,j-1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i-1,j))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i-1,j+1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i,j-1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i,j+1))+1)));
                }
                // Only rows strictly between the first and the last qualify, so this branch and
                // the corner branches never both fire for the same cell.
                if(((i>0)&&(i<(reorderableMatrix.getNumberOfRows()-1)))&&(j==0)){//left side : without extremes (Five neighbors)
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i-1,j))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i-1,j+1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i,j+1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i+1,j))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i+1,j+1))+1)));
                }
                if(((i>0)&&(i<(reorderableMatrix.getNumberOfRows()-1)))&&(j==(reorderableMatrix.getNumberOfColumns()-1))){//Right side : without extremes (Five neighbors)
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i-1,j-1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i-1,j))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i,j-1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i+1,j-1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i+1,j))+1)));
                }
                // Only cells with a neighbour on every side reach here. In a 2x2 matrix no cell
                // does, and in a 4x4 matrix the four centre cells do, adding 32 of the 84 terms.
                if(((i>0)&&(i<(reorderableMatrix.getNumberOfRows()-1)))&&((j>0)&&(j<(reorderableMatrix.getNumberOfColumns()-1)))){
                //Others (eight neighbors)
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i-1,j-1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i-1,j))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i-1,j+1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i,j-1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i,j+1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i+1,j-1))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i+1,j))+1)));
                    value = (float) (value + (1.0/(Math.abs(reorderableMatrix.getValue(i, j)-reorderableMatrix.getValue(i+1,j+1))+1)));
                }
            }
        }
        // Normalises by the pair count, so a matrix whose cells all hold the same value scores 1.
        // Example for a 2x2 matrix holding 0,0,0,1: the six terms touching the 1 are each 0.5 and
        // the six among the zeros are each 1, giving 9/12 = 0.75.
        return value/max;
    }

    @Override
    public double evaluate() {
        // Recomputes the coefficient on each call rather than caching it.
        return getDCL();
    }

    @Override
    public String getAlgorithmName() {
        return "All Neighbours Coefficient";
    }
}
