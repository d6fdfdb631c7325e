package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IMatrix;
import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ViewMatrix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AverageLinkageClustering extends AbstractMatrixReorderingAlgorithm {

	@Override
	public IReorderableMatrix sort() {

		IReorderableMatrix matrix = new ViewMatrix(originalMatrix);

		double[][] AverageMatrix;

		int rows = matrix.getNumberOfRows();
		int columns = matrix.getNumberOfColumns();
		
		// Clusters First contain only one element. When a cluster is clusterized
		// with another, the insertion of global index of rows and columns is made
		// and data structures are updated
		List<List<Integer>> listClusterRow = new ArrayList<>();

		// Clusters First contain only one element. When a cluster is clusterized
		// with another, the insertion of global index of rows and columns is made
		// and data structures are updated
		List<List<Integer>> listClusterColumn = new ArrayList<>();

		No listRow = new No(); // stores final sorted rows
		
		No listColumn = new No(); // stores final sorted columns

		No nodeDendrogram = new No();
		
		Dados dataNodeDendrogram = new Dados(null, null, null);
		
		Map<No, Dados> dendrogramRow = new HashMap<>();
		
		Map<No, Dados> dendrogramColumn = new HashMap<>();

		// creating the euclidean distance matrixes (rows and columns)
		double[][] rowEuclideanDistMatrix = createEuclideanDistanceMatrixforRows(matrix, rows);
		double[][] columnEuclideanDistMatrix = createEuclideanDistanceMatrixforColumns(matrix, columns);

		int i = 0;
		
		//Store auxiliary leaves, making them easier to manage
		nodeDendrogram.add(-1);

		// All leaves share this one Dados and its single No; a mutating setter such as setPai
		// would change every leaf at once.
		dataNodeDendrogram = new Dados(nodeDendrogram, nodeDendrogram, nodeDendrogram);
		
		for (i = 0; i < matrix.getNumberOfRows(); i++) {
			No NodeRow = new No();

			NodeRow.add(i);

			listClusterRow.add(NodeRow);

			dendrogramRow.put(NodeRow, dataNodeDendrogram);
		}

		// Each pass merges the closest pair of clusters, so n rows take n-1 passes.
		// getRowColumnCluster is O(n^2) over clusters on every pass.
		while (listClusterRow.size() > 1) {

			AverageMatrix = new double[listClusterRow.size()][listClusterRow.size()];
			// getting position in matrix of the minimum value
			No rowColumnCluster = getRowColumnCluster((ArrayList<List<Integer>>) listClusterRow, AverageMatrix,
					rowEuclideanDistMatrix);

			int row = rowColumnCluster.get(0); // getting row of minimum value
			int column = rowColumnCluster.get(1); // getting column of minimum value

			nodeDendrogram = new No();
			
			nodeDendrogram.add(-1);
			
			// The two children are the exact cluster lists taken from listClusterRow before
			// createCluster removes them, so they stay usable as keys into dendrogramRow.
			dataNodeDendrogram = new Dados((No) listClusterRow.get(row), (No) listClusterRow.get(column), nodeDendrogram);
			
			No updateNode = createCluster((ArrayList<List<Integer>>) listClusterRow, row, column);

			// The merged cluster goes to the end of the list, so once one cluster remains, its
			// element order is the leaf order of the whole tree, left subtree before right.
			listClusterRow.add(updateNode);

			dendrogramRow.put(updateNode, dataNodeDendrogram);

			No auxF1 = new No();

			auxF1.addAll(dendrogramRow.get(updateNode).getFilhoE());

			// No extends ArrayList, so equals and hashCode come from the element list; auxF1 is a
			// fresh copy that finds the child's entry by content, and its parent is rewritten to
			// the merged cluster.
			Dados listCluster = new Dados(dendrogramRow.get(auxF1).getFilhoE(), dendrogramRow.get(auxF1).getFilhoD(), updateNode);

			dendrogramRow.put(auxF1, listCluster);

			No auxF2 = new No();

			auxF2.addAll(dendrogramRow.get(updateNode).getFilhoD());

			listCluster = new Dados(dendrogramRow.get(auxF2).getFilhoE(), dendrogramRow.get(auxF2).getFilhoD(), updateNode);

			dendrogramRow.put(auxF2, listCluster);
		}

		int cont = 0;
		No T = new No();

		System.out.println("Final dendrogramRow:");
		for (No key :dendrogramRow.keySet()) {
			System.out.println(key + " -> [" + dendrogramRow.get(key).getFilhoE() + ", "
					+ dendrogramRow.get(key).getFilhoD() + ", " + dendrogramRow.get(key).getPai() + "]");

			// T is the fourth key in HashMap iteration order (the last one when there are fewer),
			// which depends on hashing, so which subtree gets printed can differ from run to run.
			if (cont == Math.min(3, dendrogramRow.size() - 1)) {
				T.addAll(key);
			}

			cont++;
		}

		List <No> listNos = new ArrayList<>();
		Map<No, Integer> contNos = new HashMap<>();

		// This block only prints to standard output and does not affect the returned ordering.
		System.out.println("\nTeste com " + T + ": " + "\n");
		listNos.addAll(imprimirArvore(T, dendrogramRow));
		contNos.putAll(contarNos(T, dendrogramRow));

		for(i=0; i < listNos.size(); i++){
			System.out.println(i + ": " + listNos.get(i));
		}

		System.out.println("");

		for(No key : contNos.keySet()){
			System.out.println(key + " -> [" + contNos.get(key) + " nos]");
		}

		nodeDendrogram = new No();

		nodeDendrogram.add(-1);

		dataNodeDendrogram = new Dados(nodeDendrogram, nodeDendrogram, nodeDendrogram);

		for (i = 0; i < matrix.getNumberOfColumns(); i++) {
			No clusterColumn = new No();
			
			clusterColumn.add(i);

			listClusterColumn.add(clusterColumn);
			
			dendrogramColumn.put(clusterColumn, dataNodeDendrogram);
		}

		while (listClusterColumn.size() > 1) {

			AverageMatrix = new double[listClusterColumn.size()][listClusterColumn.size()];

			// getting position in matrix of the minimum value
			No rowColumnCluster = getRowColumnCluster((ArrayList<List<Integer>>) listClusterColumn, AverageMatrix,
					columnEuclideanDistMatrix);

			int row = rowColumnCluster.get(0); // getting row of minimum value
			int column = rowColumnCluster.get(1); // getting column of minimum value
			
			nodeDendrogram = new No();
			
			nodeDendrogram.add(-1);
			
			dataNodeDendrogram = new Dados((No) listClusterColumn.get(row), (No) listClusterColumn.get(column), nodeDendrogram);
			
			No updateCluster = createCluster((ArrayList<List<Integer>>) listClusterColumn, row, column);

			listClusterColumn.add(updateCluster);

			dendrogramColumn.put(updateCluster, dataNodeDendrogram);
			
			No auxF1 = new No();

			auxF1.addAll(dendrogramColumn.get(updateCluster).getFilhoE());

			Dados listCluster = new Dados(dendrogramColumn.get(auxF1).getFilhoE(), dendrogramColumn.get(auxF1).getFilhoD(), updateCluster);

			dendrogramColumn.put(auxF1, listCluster);
			
			No auxF2 = new No();

			auxF2.addAll(dendrogramColumn.get(updateCluster).getFilhoD());

			listCluster = new Dados(dendrogramColumn.get(auxF2).getFilhoE(), dendrogramColumn.get(auxF2).getFilhoD(), updateCluster);

			dendrogramColumn.put(auxF2, listCluster);
		}

		listRow.clear();
		listColumn.clear();
		
		// The remaining cluster lists every original index once, in merge order, e.g. merging
		// {0,2} with {1} gives [0,2,1].
		listRow = (No) listClusterRow.get(0);
		listColumn = (No) listClusterColumn.get(0);
		
		int[] rowOrder = new int[matrix.getNumberOfRows()];
		int[] columnsOrder = new int[matrix.getNumberOfColumns()];

		// getRowIndex maps a view position to the index in the underlying matrix, so rowOrder is
		// expressed in underlying indices.
		for (int k = 0; k < listRow.size(); k++) {
			rowOrder[k] = matrix.getRowIndex(listRow.get(k));
		}

		for (int k = 0; k < listColumn.size(); k++) {
			columnsOrder[k] = matrix.getColumnIndex(listColumn.get(k));
		}

		// Rows and columns are clustered separately, so reordering rows first does not affect the
		// column order.
		matrix.reorderRows(rowOrder);
		matrix.reorderColumns(columnsOrder);

		return matrix;
	}

	private double[][] createEuclideanDistanceMatrixforRows(IReorderableMatrix matrix, int size) {

		// instantiating EuclideanDistance object
		EuclideanDistance eucDist = new EuclideanDistance();

		double[][] rowEuclideanDistMatrix = new double[matrix.getNumberOfRows()][matrix.getNumberOfRows()];

		for (int i = 0; i < size; i++) {
			// Distance is symmetric, so only j >= i is computed and the value is mirrored. The
			// diagonal is 0.
			for (int j = i; j < size; j++) {
				double dist = eucDist.compareRows(matrix, i, j);
				rowEuclideanDistMatrix[i][j] = dist;
				rowEuclideanDistMatrix[j][i] = dist;
			}
		}

		return rowEuclideanDistMatrix;
	}

	private double[][] createEuclideanDistanceMatrixforColumns(IReorderableMatrix matrix, int size) {

		// instantiating EuclideanDistance object
		EuclideanDistance eucDist = new EuclideanDistance();

		double[][] columnEuclideanDistMatrix = new double[matrix.getNumberOfColumns()][matrix.getNumberOfColumns()];

		for (int i = 0; i < size; i++) {
			for (int j = i; j < size; j++) {
				double dist = eucDist.compareColumns(matrix, i, j);
				columnEuclideanDistMatrix[i][j] = dist;
				columnEuclideanDistMatrix[j][i] = dist;
			}
		}

		return columnEuclideanDistMatrix;
	}

	public String getAlgoritmName() {
		return "Clustering Average Linkage";
	}

	/**
	 * Returns [i, j] for the pair of clusters with the smallest average pairwise distance, with i
	 * != j. The full matrixAvg is filled as a side effect. A list with a single cluster returns an
	 * empty No, and get(0) on it then throws.
	 */
	private No getRowColumnCluster(ArrayList<List<Integer>> listClusters, double[][] matrixAvg,
			double[][] euclideanMatrix) {

		// x, y, sum and contSum are shared across every (i, j) pair and must be reset after each
		// average, or values from one pair leak into the next.
		int x = 0, y = 0;
		No rowColumn = new No();
		double sum = 0;
		double minValue = Double.POSITIVE_INFINITY;
		int contSum = 0;

		for (int i = 0; i < listClusters.size(); i++) {

			for (int j = 0; j < listClusters.size(); j++) {

				// k-element (row) of listClusters has more than one element
				if (listClusters.get(i).size() > 1) {

					while (x < listClusters.get(i).size()) {

						// if the element (column) of listClusters k has more than one element
						// then calculate the average of the sums of distances
						if (listClusters.get(j).size() > 1) {

							while (y < listClusters.get(j).size()) {
								// For a multi-element cluster paired with itself, the average is
								// forced to 0/1 = 0. The i != j check below still keeps it from
								// being chosen.
								if (j != i) {
									double value = euclideanMatrix[listClusters.get(i).get(x)][listClusters.get(j)
											.get(y)];
									sum = sum + value;
									contSum++;
									y++;
								} else { // if it is in the diagonal, then the distance calculation
									       // (euclidean) = 0
									// finishing y loop
									double value = 0;
									sum = 0;
									contSum = 1;
									y = listClusters.get(j).size();
								}
							}

							// if the element (column) of listClusters[k] has only one element
							// then its just the euclidean distance to be used
						} else if (listClusters.get(j).size() == 1) {
							double value = euclideanMatrix[listClusters.get(i).get(x)][listClusters.get(j).get(0)];
							sum = sum + value;
							contSum++;
						}

						// if x < listClusters.get(i).size() then need to execute the loop from its
						// start
						if (x < listClusters.get(i).size()) {
							y = 0;
							x++;
						}
					}

					// calculating average result
					double dist = averageLink(sum, contSum);

					x = 0;
					y = 0;
					sum = 0;
					contSum = 0;

					// inserting average value on auxiliary matrix created
					matrixAvg[i][j] = dist;

					// then dist is less than minValue and i != j
					if (dist < minValue && i != j) {
						minValue = dist;
						int row = i;
						int column = j;
						rowColumn.clear();
						rowColumn.add(row);
						rowColumn.add(column);
					}

				} // if the element (row: k) of listClusters has only one element
				else if (listClusters.get(i).size() == 1) {

					if (listClusters.get(j).size() > 1) {

						while (y < listClusters.get(j).size()) {
							double value = euclideanMatrix[listClusters.get(i).get(0)][listClusters.get(j).get(y)];
							sum = sum + value;
							contSum++;
							y++;
						}

					} else if (listClusters.get(j).size() == 1) {
						double value = euclideanMatrix[listClusters.get(i).get(0)][listClusters.get(j).get(0)];
						sum = sum + value;
						contSum++;
					}

					// calculating average result
					double dist = averageLink(sum, contSum);

					x = 0;
					y = 0;
					sum = 0;
					contSum = 0;

					// inserting average on auxiliary matrix created
					matrixAvg[i][j] = dist;

					// then dist is less than minValue and i != j
					if (dist < minValue && i != j) {
						minValue = dist;
						int row = i;
						int column = j;
						rowColumn.clear();
						rowColumn.add(row);
						rowColumn.add(column);
					}
				}

			} // loop j

		} // loop i

		return rowColumn;
	}

	/**
	 * contSum is at least 1 whenever both clusters are non-empty; with 0 the double division
	 * yields NaN rather than throwing.
	 */
	private double averageLink(double sum, int contSum) {
		return sum / contSum;
	}

	private No createCluster(ArrayList<List<Integer>> listClusters, int row, int column) {

		No addCluster = new No();
		
		// adding elements from listCluster[row] and listCluster[column] on
		// list.addCluster
		if (listClusters.get(row).size() > 1) {
			for (int i = 0; i < listClusters.get(row).size(); i++) {
				Integer rowValue = listClusters.get(row).get(i);
				addCluster.add(rowValue);
			}
		} else if (listClusters.get(row).size() == 1) {
			Integer rowValue = listClusters.get(row).get(0);
			addCluster.add(rowValue);
		}

		if (listClusters.get(column).size() > 1) {
			for (int i = 0; i < listClusters.get(column).size(); i++) {
				Integer columnValue = listClusters.get(column).get(i);
				addCluster.add(columnValue);
			}
		} else if (listClusters.get(column).size() == 1) {
			Integer columnValue = listClusters.get(column).get(0);
			addCluster.add(columnValue);
		}

		// removing elements elements from listCluster[row] and listCluster[column]
		if (row > column) {
			listClusters.remove(row);
			listClusters.remove(column);
		} else {
			listClusters.remove(row);
			listClusters.remove(column - 1);
		}

		return addCluster;
	}

	/**
	 * Equality and hashing come from the list contents, so any No used as a map key must not be
	 * modified after insertion.
	 */
	public class No extends ArrayList<Integer>{}

	/**
	 * Holds a node's left child, right child and parent.
	 */
	public class Dados {
		private No filhoE;
		private No filhoD;
		private No pai;

		public Dados(No filhoE, No filhoD, No pai){
			this.filhoE = filhoE;
			this.filhoD = filhoD;
			this.pai = pai;
		}

		/**
		 * The setters append to the existing lists instead of replacing them.
		 */
		public void setPai(No pai){
			this.pai.addAll(pai);
		}

		public void setFilhoE(No filhoE){
			this.filhoE.addAll(filhoE);
		}

		public void setFilhoD(No filhoD){
			this.filhoD.addAll(filhoD);
		}

		public No getPai(){
			return pai;
		}

		public No getFilhoE(){
			return filhoE;
		}

		public No getFilhoD(){
			return filhoD;
		}
	}

	public class MKey{
		private No v;
		private No leftmost;
		private No rightmost;

		public MKey(No v, No leftmost, No rightmost){
			this.v = v;
			this.leftmost = leftmost;
			this.rightmost = rightmost;
		}

		public void setRightmost(No rightmost){
			this.rightmost.clear();
			this.rightmost.addAll(rightmost);
		}

		public void setV(No v){
			this.v.clear();
			this.v.addAll(v);
		}

		public void setLeftmost(No leftmost){
			this.leftmost.clear();
			this.leftmost.addAll(leftmost);
		}

		public No getRightmost(){
			return rightmost;
		}

		public No getV(){
			return v;
		}

		public No getLeftmost(){
			return leftmost;
		}

		@Override
		public boolean equals(Object o){
			return o instanceof MKey && v.equals(((MKey) o).v) && leftmost.equals(((MKey) o).leftmost)
					&& rightmost.equals(((MKey) o).rightmost);
		}

		@Override
		public int hashCode(){
			return java.util.Objects.hash(v, leftmost, rightmost);
		}
	}

	//Processo de impressão da arvore
	public List <No> imprimirArvore(No T, Map<No, Dados> dendrogram){
		List <No> listNo = new ArrayList<>();
		No folha = new No();
		
		folha.add(-1);

		if(T != null && !T.equals(folha)) //visitar
		{
			if(!dendrogram.get(T).getFilhoE().equals(folha)){
				listNo.addAll(imprimirArvore(dendrogram.get(T).getFilhoE(), dendrogram));
			}

			if(!dendrogram.get(T).getFilhoD().equals(folha)){
				listNo.addAll(imprimirArvore(dendrogram.get(T).getFilhoD(), dendrogram));
			}

			listNo.add(T);
			return listNo;
		}else{
			return listNo;
		}
	}

	/**
	 * Maps each node in T's subtree to its node count; a node with both children counts 1 plus
	 * both child counts, and any other node counts 1.
	 */
	public Map<No, Integer> contarNos(No T, Map<No, Dados> dendrogram){
		Map<No, Integer> m = new HashMap<>();
		No folha = new No();
		int numNosT;
		folha.add(-1);

		if(T != null && !T.equals(folha)){
			if(!dendrogram.get(T).getFilhoE().equals(folha))
				m.putAll(contarNos(dendrogram.get(T).getFilhoE(), dendrogram));

			if(!dendrogram.get(T).getFilhoD().equals(folha))
				m.putAll(contarNos(dendrogram.get(T).getFilhoD(), dendrogram));

			if(!dendrogram.get(T).getFilhoE().equals(folha) && !dendrogram.get(T).getFilhoD().equals(folha)){
				numNosT = 1 + m.get(dendrogram.get(T).getFilhoE()) + m.get(dendrogram.get(T).getFilhoD());
				m.put(T, numNosT);
			}else{
				numNosT = 1;
				m.put(T, numNosT);
			}
			
			return m;
		}else{
			return m;
		}
	}

	/**
	 * Builds a map from (node, leftmost leaf, rightmost leaf) to a score, taking the maximum over
	 * inner leaf pairs plus the S similarity. MKey equality comes from its three lists, so lookups
	 * with new MKey instances find the stored entries.
	 */
	public Map <MKey, Double> OptOrdering(Map<No, Dados> dendrogram, No V, double [][] S){
		No folha = new No();
		
		folha.add(-1);

		No VL = dendrogram.get(V).getFilhoE();
		No VLL = new No();
		
		if(!VL.equals(folha)){
			VLL = dendrogram.get(VL).getFilhoE();
		}else{
			VLL.addAll(folha);
		}
		No VLR = new No();
		
		if(!VL.equals(folha)){
			VLR = dendrogram.get(VL).getFilhoD();
		}else{
			VLR.addAll(folha);
		}

		No VR = dendrogram.get(V).getFilhoD();
		No VRR = new No();
		
		if(!VR.equals(folha)){
			VRR = dendrogram.get(VR).getFilhoD();
		}else{
			VRR.addAll(folha);
		}

		No VRL = new No();
		
		if(!VR.equals(folha)){
			VRL = dendrogram.get(VR).getFilhoE();
		}else{
			VRL.addAll(folha);
		}

		Map<MKey, Double> mapa = new HashMap<>();

		if(V.size() == 1){
			// Leaves score 0, with the leaf itself as both ends.
			mapa.put(new MKey(V, V, V), 0.0);
		}else{
			if(!VL.equals(folha) && !VR.equals(folha)){
				mapa.putAll(OptOrdering(dendrogram, VL, S));
				mapa.putAll(OptOrdering(dendrogram, VR, S));

				for(int i=0; i<VL.size(); i++){
					No u = new No();
					u.add(VL.get(i));

					for(int j=0; j<VR.size(); j++){
						No w = new No();
						w.add(VR.get(j));

						Double max = 0.0;

						for(int p=0; p<VLR.size(); p++){
							No m = new No();
							m.add(VLR.get(p));

							for(int q=0; q<VRL.size(); q++){
								No k = new No();
								k.add(VRL.get(q));

								Double value = mapa.get(new MKey(VL, u, m)) + mapa.get(new MKey(VR, w, k)) + S[m.get(0)][k.get(0)];
								if(value > max)
									max = value;
							}
						}
						mapa.put(new MKey(V, u, w), max);
						mapa.put(new MKey(V, w, u), max);
					}
				}
			}
		}
		
		return mapa;
	}

	public void removeFilhoE(Map<No, Dados> dendrogram, No cluster){
		No removed = new No();
		removed.add(-1);

		Dados data = new Dados(removed, dendrogram.get(cluster).filhoD, dendrogram.get(cluster).pai);
		
		dendrogram.put(cluster, data);

	}

	public void removeFilhoD(Map<No, Dados> dendrogram, No cluster){
		No removed = new No();
		
		removed.add(-1);

		Dados data = new Dados(dendrogram.get(cluster).filhoE, removed, dendrogram.get(cluster).pai);

		dendrogram.put(cluster, data);
	}

	public void removePai(Map<No, Dados> dendrogram, No cluster){
		No removed = new No();
		removed.add(-1);
		
		Dados data = new Dados(dendrogram.get(cluster).filhoE, dendrogram.get(cluster).filhoD, removed);

		dendrogram.put(cluster, data);

	}

	public Dados getClusterData(Map<No, Dados> dendrogram, No cluster){

		// Built with empty lists, which the setters below fill.
		Dados data = new Dados(new No(), new No(), new No());

		data.setFilhoE(dendrogram.get(cluster).getFilhoE());
		data.setFilhoD(dendrogram.get(cluster).getFilhoD());
		data.setPai(dendrogram.get(cluster).getPai());

		return data;

	}

	public void keepNodes(Map<No, Dados> dendrogram, No cluster){
	}

	public void switchNodes(Map<No, Dados> dendrogram, No no){
		No novoNo = new No();
		No pai = new No();
		No filhoE = new No();
		No filhoD = new No();

		if(no.size() > 1){

			// Swaps the children. The node is re-keyed because the merged element order changes,
			// e.g. [1,2] becomes [2,1], and the parent's and children's links are rewritten to
			// point to the new key.
			Dados data = new Dados(dendrogram.get(no).getFilhoD(), dendrogram.get(no).getFilhoE(), dendrogram.get(no).getPai());

			novoNo.addAll(data.getFilhoE());
			novoNo.addAll(data.getFilhoD());

			filhoE.addAll(data.getFilhoE());
			filhoD.addAll(data.getFilhoD());
			pai.addAll(data.getPai());

			Dados dataFilhoE = new Dados(dendrogram.get(filhoE).getFilhoE(), dendrogram.get(filhoE).getFilhoD(), novoNo);
			
			dendrogram.put(filhoE, dataFilhoE);

			Dados dataFilhoD = new Dados(dendrogram.get(filhoD).getFilhoE(), dendrogram.get(filhoD).getFilhoD(), novoNo);
			
			dendrogram.put(filhoD, dataFilhoD);

			// The root's parent is the sentinel, which is no key, so there is no parent to relink.
			if(dendrogram.containsKey(pai) && no.equals(dendrogram.get(pai).getFilhoE())){
				Dados dataPai = new Dados(novoNo, dendrogram.get(pai).getFilhoD(), dendrogram.get(pai).getPai());
				dendrogram.put(pai, dataPai);
			}else if(dendrogram.containsKey(pai) && no.equals(dendrogram.get(pai).getFilhoD())){
				Dados dataPai = new Dados(dendrogram.get(pai).getFilhoE(), novoNo, dendrogram.get(pai).getPai());
				dendrogram.put(pai, dataPai);
			}

			// The old key must be removed before the new one is put, since the two lists differ
			// and both would otherwise stay in the map.
			dendrogram.remove(no);

			dendrogram.put(novoNo, data);
		}
	}

	public class EuclideanDistance {

		public double compareColumns(IMatrix matrix, int columnIndex1, int columnIndex2) {

			double sum = 0;

			for (int j = 0; j < matrix.getNumberOfRows(); j++) {
				sum += Math.pow(matrix.getValue(j, columnIndex1) - matrix.getValue(j, columnIndex2), 2);
			}

			return Math.sqrt(sum);
		}

		/**
		 * Plain Euclidean distance between two rows over every column; compareColumns does the
		 * same for columns over every row.
		 */
		public double compareRows(IMatrix matrix, int rowIndex1, int rowIndex2) {

			double sum = 0;

			for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
				sum += Math.pow(matrix.getValue(rowIndex1, j) - matrix.getValue(rowIndex2, j), 2);
			}

			return Math.sqrt(sum);
		}

	}

	public ArrayList<Integer> copy(ArrayList<Integer> original) {

		List<Integer> copy = new ArrayList<>();

		copy.addAll(original);

		return (ArrayList<Integer>) copy;
	}

	@Override
	public String getAlgorithmName() {
		return "Average Linkage Clustering";
	}

	@Override
	public String getShortAlgorithmName() {
		return "Average Link";
	}
	
}
