/*
 * Serves as a map or set key that identifies one result by matrix number, reordering algorithm,
 * coefficient and similarity evaluation. Two keys match only when the numbers are equal and all
 * three objects are the very same instances. hashCode mixes the same four fields, so matching keys
 * always hash alike.
 */
package br.evdalin.ft.mra.experiment;

import br.evdalin.ft.mra.coefficient.ICoefficient;
import br.evdalin.ft.mra.evaluation.ISimilarityMatrixEvaluation;
import br.evdalin.ft.mra.reordering.IMatrixReorderingAlgorithm;

//~--- classes ----------------------------------------------------------------

public class CopyOfResultKey {

    private int matrixID;

    private IMatrixReorderingAlgorithm reorderingAlg;

    private ICoefficient coef;

    private ISimilarityMatrixEvaluation simEval;

    //~--- constructors -----------------------------------------------------------

    public CopyOfResultKey(int matrixID, IMatrixReorderingAlgorithm reorderingAlg, ICoefficient coef,
                     ISimilarityMatrixEvaluation simEval) {
        this.matrixID    = matrixID;
        this.reorderingAlg = reorderingAlg;
        this.coef          = coef;
        this.simEval       = simEval;
    }

    //~--- methods ----------------------------------------------------------------

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // Comparing exact classes means a subclass instance never equals a key of this class.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final CopyOfResultKey other = (CopyOfResultKey) obj;

        // Uses == rather than equals, so two distinct but equal-looking algorithm objects give
        // different keys.
        return other.matrixID == matrixID && other.reorderingAlg == reorderingAlg && other.coef == coef &&
               other.simEval == simEval;
    }

    @Override
    public int hashCode() {
        int hash = 7;

        hash = 53 * hash + this.matrixID;
        // A null field contributes 0, so keys with null fields still hash without failing.
        hash = 53 * hash + ((this.reorderingAlg != null)
                          ? this.reorderingAlg.hashCode()
                          : 0);

        hash = 53 * hash + ((this.coef != null)
                          ? this.coef.hashCode()
                          : 0);
        hash = 53 * hash + ((this.simEval != null)
                          ? this.simEval.hashCode()
                          : 0);

        return hash;
    }
}
