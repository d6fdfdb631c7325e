/*
 * Chains two reorderings: PQRSort reorders the original matrix, counting cells at or above the
 * limit, then SugiyamaSort runs on that result with the same limit, and its output is returned.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;

public class PQRSugi extends AbstractMatrixReorderingAlgorithm {
	private int limit;

	public PQRSugi(IReorderableMatrix originalMatrix, int limit) {
		super(originalMatrix);
		setLimit(limit);
	}

	public PQRSugi(int limit) {
		super();
		setLimit(limit);
	}
	
	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	@Override
	public String getShortAlgorithmName() {
		return "PQR + BC";
	}

	@Override
	public IReorderableMatrix sort() {
		PQRSort pqrSort = new PQRSort(originalMatrix, limit);
		// When PQRSort fails, it returns a view of the unchanged matrix, so this step still gets a
		// matrix.
		SugiyamaSort sugiyama = new SugiyamaSort(pqrSort.sort(), limit);
		return sugiyama.sort();
	}

	@Override
	public String getAlgorithmName() {
		return "PQR-Sort + BC";
	}

}
