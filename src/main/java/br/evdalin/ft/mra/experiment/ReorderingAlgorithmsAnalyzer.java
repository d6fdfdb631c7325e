/*
 * Sorts reordering algorithms into a best group and a worst group from pairwise t-values compared
 * against a critical threshold. Each tuple names two algorithms and a t-value. An algorithm enters
 * a group only if none of the tuples it takes part in breaks that group's rule, so an algorithm
 * named in no tuple lands in both groups.
 */
package br.evdalin.ft.mra.experiment;

import br.evdalin.ft.mra.reordering.IMatrixReorderingAlgorithm;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ReorderingAlgorithmsAnalyzer {
        
    private List<TvalueTuple> tvalueList;
	private List<IMatrixReorderingAlgorithm> algorithmList;
	private double criticalTValue;
    
    public ReorderingAlgorithmsAnalyzer( List<TvalueTuple> tvalueList,  
            List<IMatrixReorderingAlgorithm> algorithmList,
            double criticalTValue ) {
        this.tvalueList = tvalueList;
        this.algorithmList = algorithmList;
        // Storing the absolute value lets callers pass the threshold with either sign.
        this.criticalTValue = Math.abs( criticalTValue );
    
    }
    
    public Set<IMatrixReorderingAlgorithm> getBestAlgorithmSet() {
        // LinkedHashSet keeps the results in algorithmList order.
        Set<IMatrixReorderingAlgorithm> bestAlgorithmSet = new LinkedHashSet<IMatrixReorderingAlgorithm>();
        
        for ( IMatrixReorderingAlgorithm algorithm : algorithmList ) {
            boolean addAlgorithmToSet = true;
            // Stops scanning as soon as one tuple rules the algorithm out. Example with threshold
            // 2: tuple (A, B, 2.5) drops A from the best group and B from the worst, while A stays
            // eligible for worst and B for best.
            for ( int i = 0 ; i < tvalueList.size() && addAlgorithmToSet ; i++ ) {
                TvalueTuple tvalue = tvalueList.get(i);
                // The else-if means a tuple naming the same algorithm in both places is checked
                // only by the first rule.
                if ( tvalue.getAlg1().equals(algorithm) ) {
                    // We are the first, so we must not be above the critical Tvalue found
                    if ( tvalue.getT().isNaN() || tvalue.getT() > criticalTValue ) {
                        addAlgorithmToSet = false;
                    }
                } else if ( tvalue.getAlg2().equals(algorithm) ) {
                    // We are the second, so we must not be below the negative critical Tvalue found
                    if ( tvalue.getT().isNaN() || tvalue.getT() < -1 * criticalTValue ) {
                        addAlgorithmToSet = false;
                    }
                }
            }
            if ( addAlgorithmToSet ) {
                bestAlgorithmSet.add(algorithm);
            }
        }
        
        return bestAlgorithmSet;
    }
    
    public Set<IMatrixReorderingAlgorithm> getWorstAlgorithmSet() {
        Set<IMatrixReorderingAlgorithm> worstAlgorithmSet = new LinkedHashSet<IMatrixReorderingAlgorithm>();
        
        for ( IMatrixReorderingAlgorithm algorithm : algorithmList ) {
            boolean addAlgorithmToSet = true;
            for ( int i = 0; i < tvalueList.size() && addAlgorithmToSet ; i++ ) {
                TvalueTuple tvalue = tvalueList.get(i);
                if ( tvalue.getAlg1().equals(algorithm) ) {
                    // We are the first, so we must not be below the negative critical Tvalue found
                    if ( tvalue.getT().isNaN() || tvalue.getT() < -1 * criticalTValue ) {
                        addAlgorithmToSet = false;
                    }
                } else if ( tvalue.getAlg2().equals(algorithm) ) {
                    // We are the second, so we must not be above the critical Tvalue found
                    if ( tvalue.getT().isNaN() || tvalue.getT() > criticalTValue ) {
                        addAlgorithmToSet = false;
                    }
                }
            }
            if ( addAlgorithmToSet ) {
                worstAlgorithmSet.add(algorithm);
            }
        }
        
        return worstAlgorithmSet;
    }

	public List<TvalueTuple> getTvalue() {
        return tvalueList;
    }

    public void setTvalue(List<TvalueTuple> tvalue) {
        this.tvalueList = tvalue;
    }

	public List<IMatrixReorderingAlgorithm> getAlgorithmList() {
		return algorithmList;
	}

	public void setAlgorithmList(List<IMatrixReorderingAlgorithm> algorithmList) {
		this.algorithmList = algorithmList;
	}
}
