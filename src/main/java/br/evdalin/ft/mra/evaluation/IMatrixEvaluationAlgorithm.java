package br.evdalin.ft.mra.evaluation;

/**
 * Common interface for all evaluation algorithms. Each algorithm must have an
 * unique name
 */
public interface IMatrixEvaluationAlgorithm {

    /**
     * The name is expected to be unique for each algorithm.
     */
    public String getAlgorithmName();
}
