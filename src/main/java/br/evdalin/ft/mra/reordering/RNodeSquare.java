package br.evdalin.ft.mra.reordering;

/**
 * The element numbers found directly inside an R node of the row PQR tree, and the column set
 * given to them; compared by the number of row nodes.
 */
public class RNodeSquare implements Comparable<RNodeSquare> {

	int[] rowNodes;
	/**
	 * Stays null until setColumnNodes is called.
	 */
	int[] columnNodes = null;

	public RNodeSquare(String[] rowNodes) {
		// Every string must be an integer, or NumberFormatException is thrown.
		this.rowNodes = parse(rowNodes);
	}

	private static int[] parse(String[] nodes) {
		int[] numbers = new int[nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			numbers[i] = Integer.parseInt(nodes[i]);
		}
		return numbers;
	}

	public void setColumnNodes(String[] columnNodes) {
		this.columnNodes = parse(columnNodes);
	}

	public int[] getRowNodes() {
		return rowNodes;
	}

	public int[] getColumnNodes() {
		return columnNodes;
	}

	@Override
	public int compareTo(RNodeSquare other) {
		// Squares with the same number of row nodes compare as equal whatever their contents.
		return Integer.compare(rowNodes.length, other.rowNodes.length);
	}
}
