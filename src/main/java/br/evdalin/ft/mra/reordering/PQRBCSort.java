/*
 * Orders rows and columns with PQR trees, then refines the result with SugiyamaIntervals over
 * blocks read from the trees' R nodes. Row labels of each R node become RNodeSquare entries in the
 * shared nodes field, and column labels are then attached to them. Entries left without columns
 * are dropped, and the rest go to SugiyamaIntervals after the parsed orders are applied. Any
 * exception falls back to an unsorted view.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ViewMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pqrtree.PQRTree;

public class PQRBCSort extends PQRSort {
	
	List<RNodeSquare> nodes;
	
	public PQRBCSort(double limit) {
		super(limit);
	}

	@Override
	public IReorderableMatrix sort() {
		IReorderableMatrix matrix = new ViewMatrix(originalMatrix);
		try {
			int[][] rowRestrictions = extractRowRestrictions(matrix, getLimit());
			int[][] columnRestrictions = extractColumnRestrictions(matrix, getLimit());
			
			PQRTree pqrRow = new PQRTree(extractRowUniverse(matrix), rowRestrictions);
			PQRTree pqrColumn = new PQRTree(extractColumnUniverse(matrix), columnRestrictions);
			
			// metodo2 and metodo3 edit this field rather than a list passed in, so it must be
			// reset before buildRnodesSquare.
			nodes = new ArrayList<RNodeSquare>();
			nodes = buildRnodesSquare(pqrRow.preOrder(), pqrColumn.preOrder());
			
			// i steps back after each removal so the entry shifted into slot i is still checked.
			for(int i=0; i<nodes.size();i++){
				if(nodes.get(i).getColumnNodes()==null){
					nodes.remove(i);
					i--;
				}
			}
			
			
			int[] rowOrder = pqrParser(pqrRow.preOrder());
			int[] columnOrder = pqrParser(pqrColumn.preOrder());
			
			matrix.reorderRows(rowOrder);
			matrix.reorderColumns(columnOrder);
			SugiyamaIntervals si;
			if(nodes.size()>=1){
				 si = new SugiyamaIntervals(matrix, getLimit(), nodes);
				 matrix=si.sort();
			}
		} catch (Exception e) {
			System.err.println("The "+getAlgorithmName()+" algorithm failed. Using the original matrix as its result.");
			System.err.println("Exception: "+e.getMessage());
			matrix = new ViewMatrix(originalMatrix);
		}
		return matrix;
	}
	
	private List<RNodeSquare> buildRnodesSquare (String preOrderRows, String preOrderColumns ){
		metodo2(preOrderRows, 1, preOrderRows.charAt(1));	
		Collections.sort(nodes);
		Collections.reverse(nodes);
		metodo3(preOrderColumns, 1,preOrderColumns.charAt(1));
		return nodes;
	} 
	
	/**
	 * Walks one node from i to its closing parenthesis and returns that index; a nested R, P or Q
	 * recurses at i+2, past the letter and its parenthesis. Only an R node keeps its other
	 * characters: ' 3 4 ' is trimmed and split to [3, 4] for one RNodeSquare.
	 */
	private int metodo2(String preOrderRows, int i, char object){
		String numero = "";
		while(preOrderRows.charAt(i)!=')'){
			 if(preOrderRows.charAt(i)=='R'||preOrderRows.charAt(i)=='P' ||preOrderRows.charAt(i)=='Q'){
				i=metodo2(preOrderRows, i+2, preOrderRows.charAt(i));
				if((i+1)<preOrderRows.length()){
					i++;
				}
			}else{
				if(object=='R'){
					if(preOrderRows.charAt(i)!='('){
						if(preOrderRows.charAt(i)!=')'){
							numero=numero+preOrderRows.charAt(i);
						}
					}
				}
				i++;
			}
		}
		if(!numero.equals(" ")){ //verifica se numero é apenas um espaço
			if(!numero.isEmpty()){ //verifica se numero está vazio
				numero =numero.trim();
				String[] array = numero.split(" ");
				nodes.add(new RNodeSquare(array));
			}
		}
		
		return i;
	} 
	
	
	/**
	 * Parses column text the same way, but each R node's labels go to every entry with no more
	 * rows than labels, and always to the last entry. With entries of 4 and 2 rows and labels [5,
	 * 6, 7], only the 2-row entry is set; later R nodes overwrite earlier ones.
	 */
	private int metodo3(String preOrderRows, int i , char object){
		String numero = "";
		while(preOrderRows.charAt(i)!=')'){
			
			 if(preOrderRows.charAt(i)=='R'||preOrderRows.charAt(i)=='P' ||preOrderRows.charAt(i)=='Q'){
					i=metodo3(preOrderRows, i+2, preOrderRows.charAt(i));
					if((i+1)<preOrderRows.length()){
						i++;
					}
			}else{
					if(object=='R'){
						if(preOrderRows.charAt(i)!='('){
							if(preOrderRows.charAt(i)!=')'){
								numero=numero+preOrderRows.charAt(i);
							}
						}
					}
					i++;
			}
		}
		if(!numero.equals(" ")){
			if(!numero.isEmpty()){
				numero =numero.trim();
				String[] array = numero.split(" ");
				for(int l=0; l<nodes.size(); l++){
					if(nodes.get(l).getRowNodes().length<=array.length){
						nodes.get(l).setColumnNodes(array);
					}else{
						if(l+1>=nodes.size()){
							nodes.get(l).setColumnNodes(array);
						}
					}
				}
			}
		}
		return i;
	} 
	@Override
	public String getAlgorithmName() {
		return "PQR-BC";
	}

	@Override
	public String getShortAlgorithmName() {
		return "PQR-BC";
	}
}
