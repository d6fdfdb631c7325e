package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ReorderableMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

public class EM extends AbstractMatrixReorderingAlgorithm {

	/**
	 * Creates an object of this class.
	 */
	public EM() {
		super();
	}

	/**
	 * Creates an object of this class.
	 * 
	 * @param originalMatrix the matrix to be reordered
	 */
	public EM(IReorderableMatrix originalMatrix) {
		super(originalMatrix);
	}

	@Override
	public IReorderableMatrix sort() {
		ReorderableMatrix matrix = new ReorderableMatrix(originalMatrix);
		matrix = EMsort(matrix);
		matrix.transposeMatrix();
		matrix = EMsort(matrix);
		matrix.transposeMatrix();
		return matrix;
	}

	/**
	 * Alternates a tree-based TSP reordering of rows with an entropy check. matrix is reordered in
	 * place and returned. sigma is recomputed after each reordering from the new adjacent-row
	 * differences.
	 */
	private ReorderableMatrix EMsort(ReorderableMatrix matrix) {
		ReorderableMatrix matrixDPC = new ReorderableMatrix(matrix); // dpc
		ReorderableMatrix matrixData = new ReorderableMatrix(matrix); // dados divididos por sigma
		int[] res = new int[matrix.getNumberOfRows()]; // reordenação dos dados
		int[] oldRes = new int[matrix.getNumberOfRows()]; // reordenação armazenada
		boolean convergencia = false; // critério de convergência
		double[] sigma = new double[matrix.getNumberOfColumns()]; // desvio padrão
		int cont = 0;

		for (int i = 0; i < matrix.getNumberOfRows(); i++)
			oldRes[i] = matrix.getRowIndex(i);

		// DPC
		for (int i = 1; i < matrix.getNumberOfRows(); i++)
			for (int j = 0; j < matrix.getNumberOfColumns(); j++)
				matrixDPC.setValue(i, j, matrix.getValue(i, j) - matrix.getValue(i - 1, j));

		// DESVIO PADRAO (calcula o sigma)
		for (int i = 0; i < matrix.getNumberOfColumns(); i++) {
			sigma[i] = 0; // inicializa o vetor das colunas em 0
			for (int j = 1; j < matrix.getNumberOfRows(); j++)
				sigma[i] += Math.pow(matrixDPC.getValue(j, i), 2);
			// Root mean square of the differences between consecutive rows, over rows - 1
			// differences. A column that is constant between neighbours takes sigma 1, which
			// leaves it unscaled.
			sigma[i] = Math.sqrt(sigma[i] / (matrix.getNumberOfRows() - 1));
			if (sigma[i] == 0) sigma[i] = 1;
		}

		// DIVIDE DPC POR SIGMA
		for (int i = 0; i < matrix.getNumberOfRows(); i++)
			for (int j = 0; j < matrix.getNumberOfColumns(); j++)
				matrixDPC.setValue(i, j, matrixDPC.getValue(i, j) / sigma[j]);

		// Calcula entropia no inicio
		double oldEntropy = Entropy(sigma, matrix, matrixDPC);

		do {

			// DIVIDE DADOS POR SIGMA
			for (int i = 0; i < matrix.getNumberOfRows(); i++)
				for (int j = 0; j < matrix.getNumberOfColumns(); j++)
					matrixData.setValue(i, j, (matrix.getValue(i, j)) / sigma[j]);

			// REORDENAÇÃO USANDO TSP
			// MELHOR REORDENAÇÃO FICA NO VETOR res.
			res = TSPmeans(matrixData, (int) Math.ceil(0.5 * Math.log(matrix.getNumberOfRows()) / Math.log(2)));
			matrix.reorderRows(res);

			// DPC
			matrixData = new ReorderableMatrix(matrix);
			matrixDPC = new ReorderableMatrix(matrixData);
			for (int i = 1; i < matrix.getNumberOfRows(); i++)
				for (int j = 0; j < matrix.getNumberOfColumns(); j++)
					matrixDPC.setValue(i, j, matrixData.getValue(i, j) - matrixData.getValue(i - 1, j));

			// DESVIO PADRAO
			for (int i = 0; i < matrix.getNumberOfColumns(); i++) {
				sigma[i] = 0; // inicializa o vetor das colunas em 0
				for (int j = 1; j < matrix.getNumberOfRows(); j++)
					sigma[i] += Math.pow(matrixDPC.getValue(j, i), 2);
				sigma[i] = Math.sqrt(sigma[i] / (matrix.getNumberOfRows() - 1));
				if (sigma[i] == 0) sigma[i] = 1;
			}

			// DIVIDE DPC POR SIGMA
			for (int i = 0; i < matrix.getNumberOfRows(); i++)
				for (int j = 0; j < matrix.getNumberOfColumns(); j++)
					matrixDPC.setValue(i, j, matrixDPC.getValue(i, j) / sigma[j]);
			// Calcula entropia do novo arranjo
			double newEntropy = Entropy(sigma, matrixData, matrixDPC);

			System.out.println(oldEntropy + " <--> " + newEntropy);

			// Continua enquanto a nova entropia * 1.1 for maior que a anterior, no maximo 5
			// iteracoes
			if (newEntropy * 1.1 > oldEntropy && cont < 5)
			{
				System.arraycopy(res, 0, oldRes, 0, res.length);
				cont++;
				oldEntropy = newEntropy;
			} else {
				// oldRes holds row indices as reported by getRowIndex, the same form TSPmeans
				// returns, so reorderRows receives them the same way as res.
				matrix.reorderRows(oldRes);// a matrix final volta a ser a reordenação armazenada
				convergencia = true;
			}
		} while (!convergencia);
		return matrix;
	}

	/**
	 * Entropy of a row order from the per-column sigma and the sigma-scaled row differences. Rows
	 * must be at least 2, or the divisions by rows - 1 are by zero; a zero sigma makes Math.log
	 * return negative infinity.
	 */
	private double Entropy(double[] sigma, ReorderableMatrix matrix, ReorderableMatrix dpc) {
		double log = 0;
		for (double i : sigma)
			log += Math.log(i);

		double res, aux = 0;
		for (int i = 1; i < matrix.getNumberOfRows(); i++)
			for (int j = 0; j < matrix.getNumberOfColumns(); j++)
				aux += Math.pow(dpc.getValue(i, j), 2) / Math.pow(sigma[j], 2);
		aux /= (2 * (matrix.getNumberOfRows() - 1));

		// The factor rows / (2 * (rows - 1)) is taken in double, for example rows 10 gives 10 / 18.
		res = ((double) matrix.getNumberOfRows() / (2 * (matrix.getNumberOfRows() - 1))) * (matrix.getNumberOfColumns() * Math.log(2 * Math.PI) + log) + aux;
		return res;
	}

	/**
	 * Builds a cluster tree over the rows, then walks it breadth first, ordering each node's
	 * children with LK and splicing them into listaL in place of the parent. The leaves of listaL,
	 * read in order, give the new row sequence as row indices from getRowIndex.
	 */
	private int[] TSPmeans(ReorderableMatrix dpc, int SubDepthTree) {
		Tree tree = new Tree();
		Node root = new Node();
		int[] res = new int[dpc.getNumberOfRows()];
		int auxIndex = 0;

		// seção que determina o centroide da arvore (root). vetor que mostra o
		// centroide é centroid
		double[] centroid = new double[dpc.getNumberOfColumns()];
		// inserção de todas as linhas no nó raiz
		for (int i = 0; i < dpc.getNumberOfColumns(); i++) {
			double aux = 0;
			for (int j = 0; j < dpc.getNumberOfRows(); j++) {
				aux += dpc.getValue(j, i);
				// Fills root with every row index exactly once, during the first column pass;
				// later columns see the list already full.
				if (root.indexRow.size() != dpc.getNumberOfRows())
					root.indexRow.add(j);
			}

			centroid[i] = aux / dpc.getNumberOfRows();
		}

		root.newCentroid(centroid);
		root.parent = null;
		tree.root = root;
		// Caminho 1 (criação da arvore binária). divide ate cada folha ter no maximo 2^n
		// linhas
		createBinaryTree(root, SubDepthTree, dpc);
		// Caminho 2 (cria uma sub arvore binária partindo das folhas geradas em cima)
		// atua sobre as folhas criadas na arvore binária
		tree = this.SubDepthTreeGenerator(tree, SubDepthTree);

		boolean neighborFlag = false;
		boolean leafFlag = false;
		boolean firstFlag = false;
		boolean lastFlag = false;
		Queue<Node> fila = new LinkedList<Node>();
		LinkedList<Node> listaL = new LinkedList<Node>();
		List<Node> graph = new LinkedList<Node>();

		// varredura do TSP
		fila.offer(root);
		listaL.add(root); // mantém a reordenação
		while (fila.size() != 0) {
			graph.clear();
			neighborFlag = false;
			leafFlag = false;
			firstFlag = false;
			lastFlag = false;
			Node auxNode = fila.poll();
			if (auxNode != null) {
				if (auxNode.sons.isEmpty())
					leafFlag = true;
				else {
					// firstFlag and lastFlag say whether the node sits at an end of the current
					// order. Only an interior node gets its two neighbours in listaL added as
					// fixed endpoints for LK.
					if (listaL.indexOf(auxNode) == 0)
						firstFlag = true;
					if (listaL.indexOf(auxNode) == (listaL.size() - 1))
						lastFlag = true;
					if ((firstFlag == false) && (lastFlag == false)) {
						neighborFlag = true;
						graph.add(listaL.get(listaL.indexOf(auxNode) - 1));
					}
					graph.addAll(auxNode.sons);
					if (neighborFlag)
						graph.add(listaL.get(listaL.indexOf(auxNode) + 1));

					// chama o lin-kernighan (LK) para a lista graph
					LK(graph, dpc, neighborFlag);

					if (neighborFlag) {
						// LK kept the neighbours at the ends, so dropping the last and the first
						// entries leaves only the reordered children.
						graph.remove(graph.size() - 1); // remover vizinho da lista
						graph.remove(0); // remover vizinho da lista
					}
					// Only nodes with sons are expanded; leaves polled from the queue are skipped
					// and stay in listaL as they are.
					fila.addAll(graph);

					// remove o nó reordenado da lista e insere no lugar dele os nós de graph
					if (firstFlag) {
						listaL.remove(auxNode);
						LinkedList<Node> auxList = new LinkedList<Node>();
						auxList.addAll(listaL);
						listaL.clear();
						listaL.addAll(graph);
						listaL.addAll(auxList);
					} else if (lastFlag) {
						listaL.remove(auxNode);
						LinkedList<Node> auxList = new LinkedList<Node>();
						auxList.addAll(listaL);
						listaL.clear();
						listaL.addAll(auxList);
						listaL.addAll(graph);
					} else {
						LinkedList<Node> headList = new LinkedList<Node>();
						LinkedList<Node> tailList = new LinkedList<Node>();
						// remove o node da fila da lista que inseriu a reordenação
						int removedIndex = listaL.indexOf(auxNode);
						listaL.remove(auxNode);
						for (int i = 0; i < listaL.size(); i++)
							if (i < removedIndex)
								headList.add(listaL.get(i));
							else
								tailList.add(listaL.get(i));

						listaL.clear();
						listaL.addAll(headList);
						listaL.addAll(graph);
						listaL.addAll(tailList);
					}
				}
			}
		}

		for (Node i : listaL)
			for (int j : i.indexRow) {
				res[auxIndex] = dpc.getRowIndex(j);
				auxIndex++;
			}
		return res;
	}

	/**
	 * Orders the nodes of graph along a short path between their centroids. When vizinho is true,
	 * graph[0] and the last node are neighbours that must stay at the ends: their shared edge has
	 * distance 0 and every other edge gets 100 added. graph is replaced with the new order.
	 */
	private void LK(List<Node> graph, ReorderableMatrix dpc, boolean vizinho) {
		Ciclo ciclo = new Ciclo();
		Aresta[][] matrizDistancia = new Aresta[graph.size()][graph.size()];
		LinkedList<Aresta> lSai = new LinkedList<Aresta>();
		LinkedList<Aresta> lEntra = new LinkedList<Aresta>();
		// Zero cost, so removeMaisCara never picks this edge while any other edge remains.
		Aresta vizinhoAresta = new Aresta(0, graph.size() - 1, 0);

		boolean flagErro15 = false;
		boolean flagFinal = false;

		int auxTerminal1 = -1;
		int auxTerminal2 = -1;
		double ganho = 0;

		// calcula a distancia entre cada um dos vertices do grafo
		// a matriz é simétrica; apenas a diagonal principal fica null.
		for (int i = 0; i < graph.size(); i++) {
			for (int j = i; j < graph.size(); j++) {
				// Only the upper triangle is walked; both halves point to the same Aresta object,
				// so the contains and indexOf lookups by identity match from either side.
				if ((i == 0) && (j == (graph.size() - 1)) && vizinho) { // caso seja o vizinho que esta sendo avaliado
					matrizDistancia[i][j] = vizinhoAresta;
					matrizDistancia[j][i] = vizinhoAresta;
				} else if (i != j) { // caso nao seja o vizinho, mas nao seja avaliando ele mesmo
					double auxDist = 0;
					for (int k = 0; k < dpc.getNumberOfColumns(); k++)
						auxDist += Math.pow(graph.get(i).centroid[k] - graph.get(j).centroid[k], 2);
					// para que na região do vizinho não possa ser reordenada, na hora da matriz de
					// adjancecia, soma 100 à distancia. Afim de forçar que o vizinho seja
					// sempre a ultima aresta escolhida e sejam desconectadas
					matrizDistancia[i][j] = new Aresta(i, j, Math.sqrt(auxDist) + 100);
					matrizDistancia[j][i] = matrizDistancia[i][j];
				} else // caso esta sendo avaliando ele mesmo
					matrizDistancia[i][j] = null;
			}
		}

		// cria o ciclo com os vizinhos (cada numero)
		for (int i = 0; i < graph.size(); i++)
			if (i == (graph.size() - 1))
				ciclo.tour.add(matrizDistancia[0][i]);
			else
				ciclo.tour.add(matrizDistancia[i][i + 1]);

		// The starting cycle visits the nodes in their given order and closes with the edge from
		// the last node back to the first.
		ciclo.calculaCusto();
		Ciclo cMelhor = new Ciclo(ciclo);
		// Each outer pass removes the costliest edge, then greedily adds the cheapest edge from a
		// free end while the total removed minus the total added stays positive. The outer loop
		// ends when a pass gives no cheaper cycle.
		do {
			Ciclo cInd = new Ciclo(ciclo);
			lEntra.clear();
			lSai.clear();
			// Each pass starts its own improvement chain.
			flagErro15 = false;
			// remover aresta com maior peso.
			Aresta ultimaRemovida = cInd.removeMaisCara();
			cInd.terminal1 = ultimaRemovida.row;
			cInd.terminal2 = ultimaRemovida.column;
			do {
				lSai.add(ultimaRemovida);
				// Procurar uma aresta com menor peso. Deve-se obter um dos vertices da aresta
				// removida (terminal1 ou terminal2) e tentar achar a aresta na tabela que não
				// exista em lSai (arestas removidas), não exista no ciclo atual e nem em
				// lEntra (caminho de arestas que irão ser inseridas)
				double auxDist = Double.MAX_VALUE;
				boolean flag = false;
				int auxRow = -1;
				int auxColumn = -1;
				for (int j = 0; j < graph.size(); j++) {
					if ((cInd.terminal1 != j) && (cInd.terminal2 != j)) {
						if ((cInd.tour.indexOf(matrizDistancia[cInd.terminal1][j]) == -1)
								&& (lSai.indexOf(matrizDistancia[cInd.terminal1][j]) == -1)
								&& (lEntra.indexOf(matrizDistancia[cInd.terminal1][j]) == -1)) {
							// >= lets a later edge of equal distance replace the earlier pick.
							if (auxDist >= matrizDistancia[cInd.terminal1][j].distance) {
								auxDist = matrizDistancia[cInd.terminal1][j].distance;
								auxRow = cInd.terminal1;
								auxTerminal1 = cInd.terminal1;
								auxTerminal2 = cInd.terminal2;
								auxColumn = j;
								flag = true;
							}
						}
						if ((cInd.tour.indexOf(matrizDistancia[cInd.terminal2][j]) == -1)
								&& (lSai.indexOf(matrizDistancia[cInd.terminal2][j]) == -1)
								&& (lEntra.indexOf(matrizDistancia[cInd.terminal2][j]) == -1)) {
							if (auxDist >= matrizDistancia[cInd.terminal2][j].distance) {
								auxDist = matrizDistancia[cInd.terminal2][j].distance;
								auxRow = cInd.terminal2;
								// supoem que agr terminal 2 vai ser o novo terminal 1 e vice versa
								auxTerminal1 = cInd.terminal2;
								auxTerminal2 = cInd.terminal1;
								auxColumn = j;
								flag = true;
							}
						}
					}
				}
				if (flag) {
					// adicionar a aresta selecionada na lista de arestas inseridas
					Aresta ultimaAdicionada = matrizDistancia[auxRow][auxColumn];
					lEntra.add(ultimaAdicionada);
					cInd.tour.add(ultimaAdicionada);
					cInd.terminal1 = auxTerminal1;
					cInd.terminal2 = auxTerminal2;
					// Caso a soma da distancia das arestas removidas seja menor que a soma das
					// arestas inseridas, não compensa fazer isso
					double entra = 0;
					double sai = 0;
					for (Aresta k : lEntra)
						entra += k.distance;
					for (Aresta k : lSai)
						sai += k.distance;
					ganho = sai - entra;
					LinkedList<Aresta> listaCiclo = new LinkedList<Aresta>();
					listaCiclo.add(ultimaAdicionada);
					int currentRow = cInd.terminal1;
					int j = 0;// auxRow e auxColumn devem ser mantidos nesse bloco, apenas currentRow e a
					// coluna "j" que eh zerada sempre q eu adiciono uma aresta
					auxRow = -1;
					auxColumn = -1;
					int iterationCont = 0;
					boolean flagCiclo = false;
					do {
						int cont = 0;
						for (; j < graph.size(); j++) {
							if (cInd.tour.contains(matrizDistancia[currentRow][j])) {
								cont++;
								if (!listaCiclo.contains(matrizDistancia[currentRow][j])) {
									auxRow = currentRow;
									auxColumn = j;
								}
							}
						}
						if (cont > 2) {
							for (int k = 0; k < graph.size(); k++) {
								if ((!lEntra.contains(matrizDistancia[currentRow][k]))
										&& (listaCiclo.contains(matrizDistancia[currentRow][k]))
										&& (cInd.tour.contains(matrizDistancia[currentRow][k]))) {
									// se a aresta atual não esta la lista de entrada, mas esta na
									// lista de ciclos simples (inteiro) com o terminal inicial
									// consigo formar um ciclo
									ultimaRemovida = matrizDistancia[currentRow][k];
									auxRow = ultimaRemovida.row;
									auxColumn = ultimaRemovida.column;
									cInd.tour.remove(ultimaRemovida);
									flagCiclo = true;
									cInd.terminal1 = k;
								}
							}
						} else {
							listaCiclo.add(matrizDistancia[auxRow][auxColumn]);
							currentRow = auxColumn;
							j = 0;// começa a procurar a partir de 0 novamente
						}
						iterationCont++;
						// Bounds the walk to graph.size() steps; reaching it ends the current
						// improvement chain without accepting it.
						if (iterationCont >= graph.size()) {
							flagErro15 = true;
							break;
						}
					} while (!flagCiclo);
					if (flagCiclo && !flagErro15) {
						cInd.tour.add(matrizDistancia[cInd.terminal1][cInd.terminal2]);
						cInd.calculaCusto();
						if (cInd.custo < cMelhor.custo)
							cMelhor = new Ciclo(cInd);
						// The closing edge is added only to price the cycle and is taken off again
						// before the search continues.
						cInd.tour.removeLast();
					} else
						flagErro15 = true;
				} else
					flagErro15 = true;
			} while (!flagErro15 && ganho > 0);
			// Se o melhor custo for menor que ciclo (default para no melhor o ciclo inteiro e sem reordenação), entao substitui 
			// Caso contrario, termina
			if (cMelhor.custo < ciclo.custo)
				ciclo = new Ciclo(cMelhor);
			else
				flagFinal = true;
		} while (!flagFinal);

		// determinar sequência de reordenação a partir da melhor sequência
		List<Node> auxGraph = new LinkedList<Node>();
		Aresta t;
		// Se um vizinho foi inserido na lista, a aresta dele é a removida
		if (vizinho) {
			// With neighbours, the path is opened at their shared edge so they end up at the two
			// ends of the result.
			ciclo.tour.remove(matrizDistancia[0][graph.size() - 1]);
			t = matrizDistancia[0][graph.size() - 1];
		} else
			t = (Aresta) ciclo.removeMaisCara();
		int k = t.row;
		// Follows edges from endpoint k, removing each edge once it is used. In the last outer
		// pass, a node with no remaining edge is still appended, so the far endpoint is included.
		for (int i = 0; i < graph.size(); i++)
			for (int j = 0; j < graph.size(); j++)
				if (ciclo.tour.contains(matrizDistancia[k][j])) {
					auxGraph.add(graph.get(k));
					ciclo.tour.remove(matrizDistancia[k][j]);
					k = j;
				} else if (i == (graph.size() - 1)) {// forçando a inclusão do ultimo nó na ordenação
					auxGraph.add(graph.get(k));
					ciclo.tour.remove(matrizDistancia[k][j]);
					k = j;
					break;
				}

		graph.clear();
		graph.addAll(auxGraph);
	}

	private class Aresta {
		private int row;
		private int column;
		private double distance;

		public Aresta(int x, int y, double dist) {
			row = x;
			column = y;
			distance = dist;
		}
	}

	private class Ciclo {
		private LinkedList<Aresta> tour = new LinkedList<Aresta>();
		private double custo;
		private int terminal1;
		private int terminal2;

		public Ciclo() {
		}

		public Ciclo(Ciclo c) {
			this.tour.addAll(c.tour);
			this.custo = c.custo;
			this.terminal1 = c.terminal1;
			this.terminal2 = c.terminal2;
		}

		private void calculaCusto() {
			double aux = 0;
			for (Aresta i : tour)
				aux += i.distance;
			custo = aux;
		}

		/**
		 * Removes the first edge of strictly greatest distance. If every edge is 0, the first edge
		 * is removed.
		 */
		private Aresta removeMaisCara() {
			double aux = 0;
			int index = 0;
			for (int i = 0; i < tour.size(); i++)
				if (tour.get(i).distance > aux) {
					aux = tour.get(i).distance;
					index = i;
				}
			return tour.remove(index);
		}
	}

	/**
	 * Splits a node into two children by 2-means while it holds more than 2^SubDepthTree rows.
	 * Seeding is random, so results vary between runs.
	 */
	private void createBinaryTree(Node root, int SubDepthTree, ReorderableMatrix dpc) {
		// CONDIÇÃO DE PARADA DA ARVORE: o nó é dividido enquanto tiver mais de 2^n linhas
		// (n = SubDepthTree)
		if (root.indexRow.size() > Math.pow(2, SubDepthTree)) {
			Node k1, k2;
			Random rand = new Random();
			double[] centroid1 = new double[dpc.getNumberOfColumns()];
			double[] centroid2 = new double[dpc.getNumberOfColumns()];
			int aux1, aux2;
			// Needs at least 2 rows, or this loop never ends; the size check above already
			// guarantees that.
			do {
				// Pega 2 valores aleatórios a partir do root
				aux1 = rand.nextInt(root.getIndexRowSize());
				aux2 = rand.nextInt(root.getIndexRowSize());
			} while (aux1 == aux2);
			for (int i = 0; i < dpc.getNumberOfColumns(); i++) {
				centroid1[i] = dpc.getValue(root.indexRow.get(aux1), i);
				centroid2[i] = dpc.getValue(root.indexRow.get(aux2), i);
			}
			k1 = new Node(centroid1, root);
			k2 = new Node(centroid2, root);
			boolean repeat;
			int auxEmptyCluster = -1;

			do {
				System.arraycopy(k1.centroid, 0, centroid1, 0, dpc.getNumberOfColumns());
				System.arraycopy(k2.centroid, 0, centroid2, 0, dpc.getNumberOfColumns());
				k1.indexRow.clear();
				k2.indexRow.clear();
				for (int i = 0; i < root.indexRow.size(); i++) {
					double auxDist1 = 0;
					double auxDist2 = 0;
					for (int j = 0; j < dpc.getNumberOfColumns(); j++) {
						auxDist1 += Math.pow(centroid1[j] - dpc.getValue(root.indexRow.get(i), j), 2);
						auxDist2 += Math.pow(centroid2[j] - dpc.getValue(root.indexRow.get(i), j), 2);
					}
					// Se a distancia para k1 for menor ou igual que a de k2 entra em k1. Entra em
					// k2 caso contrario
					if (Math.sqrt(auxDist1) <= Math.sqrt(auxDist2)) {
						k1.indexRow.add(root.indexRow.get(i));
						// busca por cluster que tem o mesmo valor que k2, tem que buscar indice
						if (Math.sqrt(auxDist1) == Math.sqrt(auxDist2))
							auxEmptyCluster = root.indexRow.get(i);
					} else if (Math.sqrt(auxDist1) > Math.sqrt(auxDist2))
						k2.indexRow.add(root.indexRow.get(i));
				}
				k1.updateCentroid(dpc);
				k2.updateCentroid(dpc);

				// para assim que um dos centroides deixar de mudar
				if (Arrays.equals(centroid1, k1.centroid) || Arrays.equals(centroid2, k2.centroid))
					repeat = false;
				else
					repeat = true;
			} while (repeat);
			// se k2 ficar sem elementos ele remove do primeiro e coloca no
			// cluster vazio.
			if (k2.getIndexRowSize() == 0 && auxEmptyCluster != -1) {
				k2.indexRow.add(k1.indexRow.remove(k1.indexRow.indexOf(auxEmptyCluster)));
				// recalcula o centroide do k1 e do k2
				k1.updateCentroid(dpc);
				k2.updateCentroid(dpc);
			}

			// chama o recursivo para os clusters
			createBinaryTree(k1, SubDepthTree, dpc);
			createBinaryTree(k2, SubDepthTree, dpc);
		}
	}

	class Tree {
		private Node root;

		public Tree() {
		}
	}

	class Node {
		private double[] centroid;
		private List<Integer> indexRow = new ArrayList<Integer>();
		private List<Node> sons = new ArrayList<Node>();
		private Node parent = null;

		public int getIndexRowSize() {
			return indexRow.size();
		}

		public Node() {
			parent = null;
		}

		public Node(double[] centroid, Node parent) {
			this.centroid = centroid.clone();
			this.parent = parent;
			if (parent != null)
				parent.sons.add(this);
		}

		public void newCentroid(double[] centroid) {
			this.centroid = centroid.clone();
		}

		public void updateCentroid(ReorderableMatrix dpc) {
			// calculo para encontrar o novo centroide.
			if (indexRow.isEmpty()) {
				for (int i = 0; i < dpc.getNumberOfColumns(); i++)
					centroid[i] = 0;
			} else
				for (int i = 0; i < dpc.getNumberOfColumns(); i++) {
					double aux = 0;
					for (int index : indexRow) {
						aux += dpc.getValue(index, i);
					}
					centroid[i] = aux / indexRow.size();
				}
		}
	}

	class Item {
		private Node item = null;
		private int lvl;
		private Node validNode = null;

		public Item(Node item, int lvl) {
			this.item = item;
			this.lvl = lvl;
		}

		public Item(Node item, int lvl, Node validNode) {
			this.item = item;
			this.lvl = lvl;
			this.validNode = validNode;
		}

	}

	/**
	 * Keeps only the levels that are multiples of SubDepthTree as internal nodes: every other node
	 * is relinked under the nearest kept ancestor (validNode), and every leaf is moved under it
	 * too. Example: depth 2 keeps levels 0, 2, 4, and each kept node gets up to 4 children. The
	 * tree is changed in place and the same object is returned.
	 */
	private Tree SubDepthTreeGenerator(Tree tree, int SubDepthTree) {
		Queue<Item> fila = new LinkedList<Item>();
		Tree nLTree = null;
		// validNode setado no começo para o root não ter problema
		fila.offer(new Item(tree.root, 0, tree.root));
		while (fila.size() != 0) {
			boolean leafFlag = false;
			Item itemAux = fila.poll();
			if (itemAux.item.sons.isEmpty())
				leafFlag = true;
			else
				for (int i = 0; i < itemAux.item.sons.size(); i++) {
					// se o nivel for divisivel pelo subDepthTree, entao esse nó entra no novo
					// filho. caso contrario, os filhos consideram o mesmo nó valido que seu pai.
					if (itemAux.lvl % SubDepthTree == 0)
						fila.offer(new Item(itemAux.item.sons.get(i), itemAux.lvl + 1, itemAux.item));
					else
						fila.offer(new Item(itemAux.item.sons.get(i), itemAux.lvl + 1, itemAux.validNode));
				}

			if (!leafFlag) {
				// Clearing happens after the children were queued, so the traversal still reaches
				// the old structure.
				itemAux.item.sons.clear();
				// nós em niveis multiplos de SubDepthTree são religados ao seu nó valido
				if ((itemAux.lvl % SubDepthTree == 0) && (itemAux.lvl != 0)) {
					itemAux.item.parent = itemAux.validNode;
					if (itemAux.item.parent != null)
						itemAux.item.parent.sons.add(itemAux.item);
				}
			} else {
				// ao achar uma folha, o parent dela vira o nó valido (e atualiza os filhos)
				if (itemAux.item.parent != null) {
					itemAux.item.parent = itemAux.validNode;
					itemAux.item.parent.sons.add(itemAux.item);
				}
			}
		}
		return tree;
	}
	
	@Override
	public String getAlgorithmName() {
		return "Entropy Minimization";
	}

	@Override
	public String getShortAlgorithmName() {
		return "EM";
	}

}
