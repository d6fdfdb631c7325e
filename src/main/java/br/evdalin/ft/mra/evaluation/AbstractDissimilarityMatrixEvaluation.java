/*
 * Abstract base for dissimilarity evaluations, with no members of its own beyond the inherited
 * getAlgorithmName.
 */
package br.evdalin.ft.mra.evaluation;

public abstract class AbstractDissimilarityMatrixEvaluation implements IMatrixEvaluationAlgorithm {

   

   

}
