package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ReorderableMatrix;
import br.evdalin.ft.mra.ViewMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import pqrtree.PQRTree;

/**
 * Rows and columns are reordered repeatedly with PQR-trees built from binary biclusters, keeping
 * the result with the lowest Moore stress.
 */
public class BiSim extends AbstractMatrixReorderingAlgorithm {
	
	// Maps with bicluster key
	// The vector key contains columns and the map Value contains rows that forms a bicluster
	Map<Vector<Integer>, Vector<Integer>> mapVetBiclusters = new HashMap<Vector<Integer>, Vector<Integer>>(); 
	List<Vector<Integer>> keysList = new ArrayList<Vector<Integer>>(); 
	List<Vector<Integer>> valuesList = new ArrayList<Vector<Integer>>(); 
	double limit;

	public BiSim(IReorderableMatrix originalmatrix){
		super(originalmatrix);
	}
	
	public BiSim(IReorderableMatrix originalmatrix, double limit){
		super(originalmatrix);
		this.limit = limit;
	}
	
	public BiSim(double limit){
		this.limit=limit;
	}

	// creates a binary matrix with threshold cutt-off
	public ReorderableMatrix createBinaryMatrix(IReorderableMatrix matrix, double threshold){
 
			ReorderableMatrix binarymatrix = new ReorderableMatrix(matrix.getNumberOfRows(), matrix.getNumberOfColumns());
			for(int i = 0; i < matrix.getNumberOfRows(); i++){	
				for(int j = 0; j < matrix.getNumberOfColumns(); j++){
					// Values at or above the threshold become 1; all others become 0.
					if(matrix.getValue(i, j) >= threshold){
						binarymatrix.setValue(i, j, 1);
					}else{
						binarymatrix.setValue(i, j, 0);
					}
				}
			}
				
			return binarymatrix;
	}
	
	// creates biclusters and store in a map with vector key containing the columns that forms a bicluster 
	// and value contains the rows
	protected Map<Vector<Integer>, Vector<Integer>> createBicluster(ReorderableMatrix binarymatrix){		
		Map<Vector<Integer>, Vector<Integer>> mapBicluster = new HashMap<Vector<Integer>, Vector<Integer>>();
		
		for(int rowIndex = 0; rowIndex < binarymatrix.getNumberOfRows(); rowIndex++){
			int columnIndex = 0;
			// Each maximal run of consecutive 1s in a row becomes one column key. Rows that share
			// an identical run are grouped under that key.
			while(columnIndex < binarymatrix.getNumberOfColumns()){
				//verify binary value equals to zero
				while(columnIndex < binarymatrix.getNumberOfColumns() && binarymatrix.getValue(rowIndex, columnIndex) == 0){
					columnIndex++;
				}
				if(columnIndex < binarymatrix.getNumberOfColumns()){
					Vector<Integer> biclustercolumns = new Vector<Integer>();
					//initialize the column position in each row
					int colStart = columnIndex;
					int colEnd;
					while(columnIndex < binarymatrix.getNumberOfColumns() && binarymatrix.getValue(rowIndex, columnIndex) == 1){
						columnIndex++;
					}
					colEnd = columnIndex-1;
					//columns within a bicluster
					for(int i = colStart; i <= colEnd; i++){
						biclustercolumns.add(i);
					}
					Collections.sort(biclustercolumns);
					// Vector equality and hash are content-based, so equal column runs from
					// different rows land on the same key.
					if(mapBicluster.containsKey(biclustercolumns)){ // is the key present?
						Vector<Integer> aux = mapBicluster.get(biclustercolumns);// get the rows already in that bicluster
						aux.add(rowIndex); // add +1 rowIndex existent on map with the same key
						mapBicluster.put(biclustercolumns, aux);
					}else{
						Vector<Integer> aux = new Vector<Integer>();
						aux.add(rowIndex);
						mapBicluster.put(biclustercolumns, aux);
					}
				}
			}
		}	
		
		// Keys with identical row sets are merged so that each row set appears under a single
		// column key.
		mapBicluster = join(mapBicluster);
		return mapBicluster;		
	}

	//merges the column keys at index and index2 into one key mapped to the rows at index
	public Map<Vector<Integer>, Vector<Integer>> joinEqualRows(Map<Vector<Integer>, Vector<Integer>> biclustersVet,
			List<Vector<Integer>> keysList, List<Vector<Integer>> valuesList, int index, int index2) {
		
		Vector<Integer> vetKeyAux = new Vector<Integer>();
			
		for (int i=0; i< keysList.get(index).size(); i++) {
			if(!vetKeyAux.contains(keysList.get(index).get(i)))
				vetKeyAux.add(keysList.get(index).get(i));
		}
		for (int i=0; i< keysList.get(index2).size(); i++) {
			if(!vetKeyAux.contains(keysList.get(index2).get(i)))
				vetKeyAux.add(keysList.get(index2).get(i));
		}
			
		biclustersVet.put(vetKeyAux, valuesList.get(index));
		return biclustersVet;
	}
		
		
	//merges the row lists at index and index2 under key1 and removes key2
	public Map<Vector<Integer>, Vector<Integer>> joinColumns(Map<Vector<Integer>, Vector<Integer>> biclustersVet, Vector<Integer> key1,
			Vector<Integer> key2, List<Vector<Integer>> valuesList, int index, int index2) {
		
		Vector<Integer> vetValuesAux = new Vector<Integer>();
			
		for (int i=0; i< valuesList.get(index).size(); i++) {
			if(!vetValuesAux.contains(valuesList.get(index).get(i)))
				vetValuesAux.add(valuesList.get(index).get(i));
		}
		for (int i=0; i< valuesList.get(index2).size(); i++) {
			if(!vetValuesAux.contains(valuesList.get(index2).get(i)))
				vetValuesAux.add(valuesList.get(index2).get(i));
		}
			
		biclustersVet.remove(key2);
		biclustersVet.put(key1, vetValuesAux);
		return biclustersVet;
	}
		
	//join the biclusters that share the same rows
	public Map<Vector<Integer>, Vector<Integer>> join(Map<Vector<Integer>, Vector<Integer>> biclustersVet) {
			
		List<Vector<Integer>> keysList = new ArrayList<Vector<Integer>>();
		List<Vector<Integer>> valuesList = new ArrayList<Vector<Integer>>();
			
		Set keys = biclustersVet.keySet();
		for (Object key : keys) {
			Vector<Integer> k = (Vector<Integer>) key;
			keysList.add(k);
			valuesList.add(biclustersVet.get(key));
		}
			
		// After a merge both entries are removed and the merged entry is appended at the end.
		// Decrementing index makes the same index be checked again, since the list has shifted
		// down by one.
		for (int index = 0; index < valuesList.size(); index++) {
			for (int index2 = index+1; index2 < valuesList.size(); index2++) {
				Vector<Integer> vetKeyAux = new Vector<Integer>();
				if (valuesList.get(index).equals(valuesList.get(index2))) {
					for (int i=0; i< keysList.get(index).size(); i++) {
						if(!vetKeyAux.contains(keysList.get(index).get(i)))
							vetKeyAux.add(keysList.get(index).get(i));
					}
					for (int i=0; i< keysList.get(index2).size(); i++) {
						if(!vetKeyAux.contains(keysList.get(index2).get(i)))
							vetKeyAux.add(keysList.get(index2).get(i));
					}
					// The merged key is put before the old keys are removed. If vetKeyAux equals
					// one of the old keys, that mapping is removed again.
					biclustersVet.put(vetKeyAux, valuesList.get(index));
					biclustersVet.remove(keysList.get(index2));
					biclustersVet.remove(keysList.get(index));
					
					valuesList.add(valuesList.get(index));
					valuesList.remove(index2);
					valuesList.remove(index);
					keysList.add(vetKeyAux);
					keysList.remove(index2);
					keysList.remove(index);
					index2=valuesList.size();//restarts examination
					index--;
				}
			}
		}
		return biclustersVet;
	}
		
	public List<int []> createRowRestrictionsBicluster(Map<Vector<Integer>, Vector<Integer>> mapBicluster){
		List<int[]> rowRestrictionList = new ArrayList<>();
		Set keys = mapBicluster.keySet();
		for (Object key : keys) {
			int size = mapBicluster.get(key).size();			
			int[] rowRestriction = new int[size];
			for(int j = 0; j < mapBicluster.get(key).size(); j++){
				rowRestriction[j] = mapBicluster.get(key).get(j);				
			}
			rowRestrictionList.add(rowRestriction);
		}
		return rowRestrictionList;	
	}
	
	public List<int[]> createColumnRestrictionsBicluster(Map<Vector<Integer>, Vector<Integer>> mapBicluster){
		List<int[]> columnRestrictionList = new ArrayList<>();
		Set keys = mapBicluster.keySet();
		for (Object k : keys) {
			Vector<Integer> key = (Vector<Integer>) k;
			int[] columnRestriction = new int[key.size()];
			for(int i = 0; i < key.size(); i++){
				columnRestriction[i] = key.get(i);
			}
			columnRestrictionList.add(columnRestriction);
		}
		return columnRestrictionList;			
	}
	
	
	/**
	 * Evaluate Moore's Stress measure over the neighbourhood of each cell.
	 * STRESS = $ \sum_{ i and j } \sum_{ k and l } ( Pij - Pkl )^2 $
	 * i and j are neighboors
	 * k and l are neighboors
	 * STRESS is 0 if Pij == Pkl
	 */
	public double evaluateStressMoore(IReorderableMatrix matrix){
		double sum = 0;
		for (int i = 0; i < matrix.getNumberOfRows(); i++) {
			for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
				// Value of Pij
				double valueIJ = matrix.getValue(i, j);
				// Each cell is compared with its up to eight neighbours inside the matrix (and with
				// itself, which adds nothing).
				for (int k = Math.max(0,i-1); k < Math.min(matrix.getNumberOfRows(), i+2); k++) {
					for (int l = Math.max(0,j-1); l < Math.min(matrix.getNumberOfColumns(),j+2); l++) {
						double valueKL = matrix.getValue(k, l);
						sum = sum + Math.pow( valueIJ - valueKL, 2);
					}
				}
			}
		}	
		return sum;
	}
	
	
	@Override
	public IReorderableMatrix sort() {
		// The view is reordered in place; currentMatrix is a view of the best order so far, which
		// later reorderings of matrix leave as it is.
		IReorderableMatrix matrix =  new ViewMatrix(originalMatrix);
		double threshold = limit; 
		
		// Moore Stress Evaluation
		double evaluateValueOld = this.evaluateStressMoore(matrix);
		boolean continua = false;
		int verify = 0;
		IReorderableMatrix currentMatrix = new ViewMatrix(matrix);
		
		do{
			ReorderableMatrix binarymatrix = createBinaryMatrix(matrix, threshold); 

			Map<Vector<Integer>, Vector<Integer>> mapRestrictions = createBicluster(binarymatrix);
			
			// Applies the bicluster restrictions 10 times to the current matrix
			for(int it = 0; it < 10; it++){
					
				List<int []> rowRestrictions = createRowRestrictionsBicluster(mapRestrictions);			
							
				List<int[]> columnRestrictions = createColumnRestrictionsBicluster(mapRestrictions);
				
				// LINE PQR TREE
				PQRTree pqrRow = new PQRTree(PQRSortWithSortedRestrictions.extractRowUniverse(matrix));
				for(int i = 0; i < rowRestrictions.size(); i++){
				  	int[] restriction = rowRestrictions.get(i);
				  	try{
				  		pqrRow.addSet(restriction);
				  	} catch(Exception e) {
				  		e.printStackTrace();
				   	}
				}
				
				// COLUMN PQR TREE
				PQRTree pqrColumn = new PQRTree(PQRSortWithSortedRestrictions.extractColumnUniverse(matrix));
				for(int i = 0; i < columnRestrictions.size(); i++){
				    int[] restriction = columnRestrictions.get(i);
				    try{
				    	pqrColumn.addSet(restriction);
				    } catch(Exception e) {
				    	e.printStackTrace();
				    }
				}
				
				int[] rowOrder = PQRSortWithSortedRestrictions.pqrParser(pqrRow.preOrder());
				int[] columnOrder = PQRSortWithSortedRestrictions.pqrParser(pqrColumn.preOrder());
				
				// Columns and rows are reordered incessantly
				matrix.reorderRows(rowOrder);
				matrix.reorderColumns(columnOrder);
				
				// rebuild the biclusters on the reordered matrix
				binarymatrix = createBinaryMatrix(matrix, threshold);
				mapRestrictions = createBicluster(binarymatrix);
			}	
				
			// Moore STRESS Evaluation
			double evaluateValueCurrent = this.evaluateStressMoore(matrix);	
	
			// The loop repeats only while stress strictly drops. An equal value stops it, and a
			// rise leaves continua as set by the last improvement. Three non-improving rounds stop
			// it in any case.
			if(evaluateValueOld > evaluateValueCurrent){
				// If the stress from the current solution is better than the stress from the previous one, the matrix considered as best is the current one.
				currentMatrix = new ViewMatrix(matrix);
				evaluateValueOld = evaluateValueCurrent;
				continua = true;
			}else if(evaluateValueOld == evaluateValueCurrent){
				continua = false;
				verify++;
			}else if(evaluateValueOld < evaluateValueCurrent){
				verify++;
			}
			
		}while(continua && verify < 3);
		
		// the best matrix is considered as one with the least stress Moore' value.
		matrix = currentMatrix;
		
		return matrix;
	}

	@Override
	public String getAlgorithmName() {
		return "Bisim";
	}

	@Override
	public String getShortAlgorithmName() {
		return "Bisim";
	}

}
