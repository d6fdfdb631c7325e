/*
 * Records a t value computed for one pair of reordering algorithms, keeping the pair's two
 * algorithm instances next to the value; setters can change all three fields.
 */
package br.evdalin.ft.mra.experiment;

import br.evdalin.ft.mra.reordering.IMatrixReorderingAlgorithm;

public class TvalueTuple {

    private IMatrixReorderingAlgorithm alg1;
    private IMatrixReorderingAlgorithm alg2;
    /**
     * Boxed, so the value can be null.
     */
    private Double t;

    public TvalueTuple(IMatrixReorderingAlgorithm alg1, IMatrixReorderingAlgorithm alg2, Double t) {
        this.alg1=alg1;
        this.alg2=alg2;
        this.t=t;
    }
    public IMatrixReorderingAlgorithm getAlg1() {
        return alg1;
    }

    public void setAlg1(IMatrixReorderingAlgorithm alg1) {
        this.alg1 = alg1;
    }

    public IMatrixReorderingAlgorithm getAlg2() {
        return alg2;
    }

    public void setAlg2(IMatrixReorderingAlgorithm alg2) {
        this.alg2 = alg2;
    }

    public Double getT() {
        return t;
    }

    public void setT(Double t) {
        this.t = t;
    }


}
