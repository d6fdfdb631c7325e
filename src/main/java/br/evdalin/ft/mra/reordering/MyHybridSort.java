/*
 * Picks a reordering for a matrix by first classifying its pattern and then dispatching to a
 * matching sorter. sort labels a view of the original matrix with PatternIdentifier. Band and
 * circumplex go to ClassicalMDSPolar, equi and simplex go to FeatureVectorBasedSort, and block
 * goes to BlockReordering. For "other" it runs three candidate sorts, scores each with
 * StressNeighborhoodMoore, and keeps the lowest score through EvaluatedMatrix ordering. Any other
 * label returns the view unchanged.
 */
package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ReorderableMatrix;
import br.evdalin.ft.mra.ViewMatrix;
import br.evdalin.ft.mra.evaluation.StressNeighborhoodMoore;
import br.evdalin.ft.mra.reordering.classifier.PatternIdentifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyHybridSort extends AbstractMatrixReorderingAlgorithm {
	
	/**
	 * Fixed at construction; false for the no-argument and one-argument constructors.
	 */
	private final boolean isBinary;
	
	public MyHybridSort() {
		this.isBinary = false;
	}
	
	public MyHybridSort(IReorderableMatrix originalMatrix) {
		super(originalMatrix);
		this.isBinary = false;
	}
	
	public MyHybridSort(IReorderableMatrix originalMatrix, boolean isBinary) {
		super(originalMatrix);
		this.isBinary = isBinary;
	}
	
	@Override
	public IReorderableMatrix sort() {
		
		// Classification and every sorter work on this view of originalMatrix, and it is also the
		// result when the label matches no case.
		IReorderableMatrix matrix = new ViewMatrix(this.originalMatrix);
		
		PatternIdentifier pi = new PatternIdentifier(matrix);
		String pattern = pi.identify();
		
		IReorderableMatrix brMatrix;
		IReorderableMatrix classicalMDSPolarMatrix;
		IReorderableMatrix fvsMatrix;
		
		// Evaluation
		double evaluationClassicalMDSPolar = 0.0;
		double evaluationSMBPlus = 0.0;
		double evaluationFVS = 0.0;
		double evaluationBr = 0.0;
		

		// A null label makes this switch throw NullPointerException.
		switch(pattern) {
	    
		case "band":
	       matrix = new ReorderableMatrix((new ClassicalMDSPolar(matrix).sort()));
	       break;
	     
	    case "circumplex":
	    	matrix = new ReorderableMatrix((new ClassicalMDSPolar(matrix).sort()));
	       break;
	     
	    case "equi":
	    	matrix = new FeatureVectorBasedSort().sort(matrix);

	    	break;
	     
	    case "simplex":
	    	matrix = new FeatureVectorBasedSort().sort(matrix);
	    	break;
	    
	    case "block":
	      matrix = new BlockReordering().sort(matrix);
	      break;
	     
	    case "other":
	       
	       
	       	// All three candidates start from the same view, each score is the sum of two
	       	// StressNeighborhoodMoore evaluations of that candidate, and lower is better.
	       	classicalMDSPolarMatrix = matrix;
	       	brMatrix = matrix;
	       	fvsMatrix = matrix;

	       	// Sort with ClassicalMDSPolar
	       	classicalMDSPolarMatrix = new ReorderableMatrix((new ClassicalMDSPolar(classicalMDSPolarMatrix).sort()));

	       	// Evaluate: ClassicalMDSPolar result
	       	evaluationClassicalMDSPolar = new StressNeighborhoodMoore(classicalMDSPolarMatrix).evaluate() + 
	       									new StressNeighborhoodMoore(classicalMDSPolarMatrix).evaluate();
	       										       	     
	       	// Sort with FVS
	       	fvsMatrix = new FeatureVectorBasedSort().sort(fvsMatrix);

	       	// Evaluate: FVS result
	       	evaluationFVS =   new StressNeighborhoodMoore(fvsMatrix).evaluate() + 
	       						new StressNeighborhoodMoore(fvsMatrix).evaluate();

	       	// Sort with FVS again
	       	brMatrix = new FeatureVectorBasedSort().sort(brMatrix);

	       	// Evaluate: second FVS result
	       	evaluationBr = new StressNeighborhoodMoore(brMatrix).evaluate() + 
	       					new StressNeighborhoodMoore(brMatrix).evaluate();

	       	List<EvaluatedMatrix> results = new ArrayList<>();
	       	results.add(new EvaluatedMatrix(classicalMDSPolarMatrix, evaluationClassicalMDSPolar));
	       	results.add(new EvaluatedMatrix(fvsMatrix, evaluationFVS));
	       	results.add(new EvaluatedMatrix(brMatrix, evaluationBr));
	       	
	       	// Collections.min orders by EvaluatedMatrix.compareTo, so the smallest summed stress
	       	// wins; under Double.compare a NaN score ranks above every number and never beats a
	       	// real one.
	       	EvaluatedMatrix minStressMatrix = Collections.min(results);
	       	
	       	matrix = minStressMatrix.matrix;
	      
	       	break;
	      
	    default:
	       break;
	       
	    }

	return matrix;
}
	  
	@Override
	public String getAlgorithmName() {
		return "HybridSort";
	}

	@Override
	public String getShortAlgorithmName() {
		return "Hybrid";
	}
	
	/**
	 * Pairs a candidate matrix with its stress so Collections.min can pick one; it implements raw
	 * Comparable, hence the Object parameter and the class check.
	 */
	private class EvaluatedMatrix implements Comparable {

		IReorderableMatrix matrix;
		double stress;

		public EvaluatedMatrix(IReorderableMatrix matrix, double stress) {
			this.matrix = matrix;
			this.stress = stress;
		}

		// Order ascending by stress
		@Override
		public int compareTo(Object o) {
			// An argument of another class compares as equal, and a null argument throws
			// NullPointerException from getClass.
			if (o.getClass() == this.getClass()) {
				EvaluatedMatrix obj = (EvaluatedMatrix) o;
				return Double.compare(this.stress, obj.stress);
			} else { 
				return 0;
			}
		}
		
	}
}
