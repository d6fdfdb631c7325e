/*
 * Identifies one experiment result by a matrix number and the reordering, coefficient and
 * evaluation algorithm objects used, for use as a hash map key. equals compares the algorithm
 * fields by reference, so two keys match only when they hold the very same instances, and hashCode
 * combines the same four fields so that equal keys hash alike.
 */
package br.evdalin.ft.mra.experiment;

import br.evdalin.ft.mra.coefficient.ICoefficient;
import br.evdalin.ft.mra.evaluation.IMatrixEvaluationAlgorithm;
import br.evdalin.ft.mra.reordering.IMatrixReorderingAlgorithm;

/**
 * This class represents the key at the Results hashmap
 */
public class ResultKey {

    private int matrixID;
    private IMatrixReorderingAlgorithm reorderingAlg;
    private ICoefficient coef;
    private IMatrixEvaluationAlgorithm simEval;

    public ResultKey(int matrixID, IMatrixReorderingAlgorithm reorderingAlg, ICoefficient coef, IMatrixEvaluationAlgorithm simEval) {
        this.matrixID = matrixID;
        this.reorderingAlg = reorderingAlg;
        this.coef = coef;
        this.simEval = simEval;
    }

    public ICoefficient getCoef() {
        return coef;
    }

    public IMatrixEvaluationAlgorithm getMatrixEvaluationAlgorithm() {
        return simEval;
    }

    public IMatrixReorderingAlgorithm getMatrixReorderingAlgorithm() {
        return reorderingAlg;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Using getClass rather than instanceof means a subclass instance never equals a plain
        // ResultKey.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ResultKey other = (ResultKey) obj;
        return other.matrixID == this.matrixID && other.reorderingAlg == this.reorderingAlg && other.coef == this.coef && other.simEval == this.simEval;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Each step multiplies the running hash by 53 before adding the next field, and a null
        // field adds 0.
        hash = 53 * hash + this.matrixID;
        // Reordering algorithms derived from AbstractMatrixReorderingAlgorithm hash through a
        // generator, once per instance.
        hash = 53 * hash + (this.reorderingAlg != null ? this.reorderingAlg.hashCode() : 0);
        hash = 53 * hash + (this.coef != null ? this.coef.hashCode() : 0);
        hash = 53 * hash + (this.simEval != null ? this.simEval.hashCode() : 0);
        return hash;
    }
}
