/*
 * Contract for matrix reordering algorithms: a matrix is supplied or passed to sort, which returns
 * the reordered matrix, and each algorithm reports a full and a short name.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;

public interface IMatrixReorderingAlgorithm {

    public void setOriginalMatrix(IReorderableMatrix originalMatrix);

    public IReorderableMatrix sort();

    public IReorderableMatrix  sort(IReorderableMatrix matrix);

    public String getAlgorithmName();

    public String getShortAlgorithmName();

    public boolean equals(Object obj);

    public int hashCode();
}
