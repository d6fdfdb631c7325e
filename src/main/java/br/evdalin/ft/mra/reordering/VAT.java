/*
 * Orders rows and columns independently from Euclidean dissimilarities of originalMatrix and
 * applies both orders to a view. VATSort starts with an element of the most dissimilar pair. It
 * then repeatedly appends the unplaced element nearest to any element already placed, growing the
 * order the way Prim's algorithm grows a minimum spanning tree.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.SimilarityMatrix;
import br.evdalin.ft.mra.ViewMatrix;
import br.evdalin.ft.mra.coefficient.EuclideanDistance;

import java.util.ArrayList;
import java.util.List;

public class VAT extends AbstractMatrixReorderingAlgorithm {
	
	public VAT(){
		
	}

	public VAT(IReorderableMatrix originalMatrix) {
		super(originalMatrix);
	}

	@Override
	public IReorderableMatrix sort() {
		IReorderableMatrix matrix = new ViewMatrix(originalMatrix);

		
		EuclideanDistance coefficient = new EuclideanDistance();
		SimilarityMatrix rowDissMatrix = new SimilarityMatrix(originalMatrix, SimilarityMatrix.ROW_SIMILARITY_MATRIX, coefficient);
		SimilarityMatrix columnDissMatrix = new SimilarityMatrix(originalMatrix, SimilarityMatrix.COLUMN_SIMILARITY_MATRIX, coefficient);
		
		int [] rowVAT = VATSort(rowDissMatrix);
		int [] columnVAT = VATSort(columnDissMatrix);
		
		matrix.reorderRows(rowVAT);
		matrix.reorderColumns(columnVAT);
		
		return matrix;
	}
	/**
	 * Returns element indexes in visiting order. Positions chosen while it runs refer to dissMat
	 * and are translated only at the end.
	 */
	private int[] VATSort(SimilarityMatrix dissMat) {
		
		List<Integer> posX = new ArrayList<Integer>();
		List<Integer> posY = new ArrayList<Integer>();
		List<Integer> lastX = new ArrayList<Integer>();
		List<Integer> lastY = new ArrayList<Integer>();
		// dissMat is read as square and sized by its rows.
		int maxSize = dissMat.getNumberOfRows();
		
	    //Set of indexes
	    List<Integer> K = new ArrayList<Integer>();
	    List<Integer> I1 = new ArrayList<Integer>();
	    List<Integer> J = new ArrayList<Integer>();
	    
	    //Permutation array
	    int[] P = new int[maxSize];
	    int auxP = 0;
	    
		double argMax = 0;
		double argMin = -10;
		int auxI = -10;
		int auxJ = -10;
		int auxX = 0;
		int auxY = 0;
		

	    
	    //Gets highest value in matrix. (R,S values)
	    //Set K starts with all indexes
	    for (int i = 0; i < maxSize; i++) {
	      K.add(i);
	    }
	    
	    // Only the upper triangle is scanned and the comparison is strict, so the first largest
	    // pair wins and its lower index starts the order. If no value exceeds 0, element 0 starts.
	    for (int i = 0; i < maxSize; i++) {
	      for (int j = i + 1; j < maxSize; j++) {
	        if (dissMat.getValue(i, j) > argMax) {
	        	argMax = dissMat.getValue(i, j);
	        	auxX = i;
	        	auxY = j;
	        }
	      }
	    }
	    lastX.add(auxX);
	    lastY.add(auxY);
	    //Sets P[0] to R
	    P[0] = auxX;
	    
	    //Updates I1 and K and J
	    I1.add(auxX);
	    // Integer.valueOf makes remove drop that value rather than the entry at that position.
	    K.remove(Integer.valueOf(auxX));//Removes from K the index that received the highest value.
	    J.addAll(K);
	    boolean flag2 = false;
	    boolean flag1 = false;
	    double distAux = 0;
	    // Needs maxSize >= 1, because P[0] is written before this loop. E.g. d(0,1) = 5, d(0,2) =
	    // 1 and d(1,2) = 2 start at 0, then pick 2 (d = 1), then 1 (d = 2), giving 0, 2, 1.
	    for (int r = 1; r < maxSize; r++) {
	      //Sets (i,j) to pair belonging to I1 and J that has smallest value,(i,j) in I1 x J.
	      for (int i : I1) {
	        for (int j : J) {
	          // -10 marks that no minimum has been found yet. With the strict comparison, the
	          // first of several equal minima is kept.
	          if(argMin > dissMat.getValue(i,j) || argMin == -10){
	        	  argMin = dissMat.getValue(i,j);
	        	  auxI = i;
	        	  auxJ = j;
	          }
	          else if(argMin == dissMat.getValue(i,j)){
	        	  if(!flag1){
	        		  flag1 = true;
	        		  posX.add(auxI);
	        		  posY.add(auxJ);
	        	  }
	        	  posX.add(i);
	        	  posY.add(j);
	          }
	        	  
	        }
	      }
	      
	       double[][] dist = new double[lastX.size()][posX.size()];
	       for(int t = 0; t < lastX.size(); t++){
	    	   for(int m = 0; m < posX.size(); m++){
	    		   dist[t][m] = Math.abs(Math.sqrt(Math.pow(lastX.get(t)-posX.get(m), 2) + Math.pow(lastY.get(t)-posY.get(m), 2)));
	    		   flag2 = true;
	    	   }
	       }
	       
	       
	       if(flag1 && flag2){
		       for(int t = 0; t < lastY.size(); t++){
			    	   for(int m = 0; m < posY.size(); m++){
			    		   if(((dist[t][m] != 0) && (dist[t][m] <= distAux)) || (flag1&&flag2&&dist[t][m]!=0)){
			    			   distAux = dist[t][m];
			    			   flag1 = false;
			    			   flag2 = false;
			    		   }
		    	   }
		       }
	       }
	       flag1 = false;
    	   flag2 = false;
	       
	       lastX.add(auxI);
		   lastY.add(auxJ);
		   
		   if(lastX.size() > 3 && lastY.size() > 3){
			   	lastX.remove(0);
			   	lastY.remove(0);
		   }
		   

	      //Updates I1 and J, and sets P[r]:=j
	      argMin = -10;
	      // The chosen element moves from J to I1, so each round places exactly one new element.
	      P[r] = auxJ;
	      I1.add(auxJ);
	      J.remove(Integer.valueOf(auxJ));
	      
	      
	    }
	    for(int i = 0; i < P.length; i++){
	    	// Translates positions into the element indexes that reorderRows and reorderColumns
	    	// receive.
	    	P[i] = dissMat.getElementIndex(P[i]);
	    }
	    
	    return P;
	}

	@Override
	public String getAlgorithmName() {
		return "Visual Assessment of Cluster Tendency";
	}

	@Override
	public String getShortAlgorithmName() {
		return "VAT";
	}

}
