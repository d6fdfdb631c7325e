package br.evdalin.ft.mra.experiment;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.Patterns;
import br.evdalin.ft.mra.SimilarityMatrix;
import br.evdalin.ft.mra.coefficient.ICoefficient;
import br.evdalin.ft.mra.evaluation.IDataMatrixEvaluation;
import br.evdalin.ft.mra.evaluation.IMatrixEvaluationAlgorithm;
import br.evdalin.ft.mra.evaluation.ISimilarityMatrixEvaluation;
import br.evdalin.ft.mra.reordering.IMatrixReorderingAlgorithm;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

import umontreal.iro.lecuyer.probdist.StudentDist;

/**
 * Conducts and manages experiments for evaluating rearrangement algorithms.
 */
public class Experiment {

    /**
     * Map that stores the execution times of rearrangement algorithms.
     */
    private Map<String,long[]> executionTimeMap;
    
    /**
     * String representation of the experiment results.
     */
    private String expResult;
    
    /**
     * Brief summary of the experiment results.
     */
    private String briefExperimentResult;
    
    /**
     * String representation of the execution times of the executed algorithms.
     */
    private String timeExperiment;
    
    /**
     * Getter method of timeExperiment.
     * 
     * @return timeExperiment The String representation of the execution times of the executed algorithms.
     */
    public String getTimeExperiment() {
        return timeExperiment;
    }

    /**
     * Setter method of timeExperiment.
     * 
     * @param timeExperiment The String representation of the execution times of the executed algorithms.
     */
    public void setTimeExperiment(String timeExperiment) {
        this.timeExperiment = timeExperiment;
    }

    /**
     * Getter method of briefExperimentResult.
     * 
     * @return briefExperimentResult The brief summary of the experiment results.
     */
    public String getBriefExperimentResult() {
        return briefExperimentResult;
    }

    /**
     * Setter method.
     * 
     * @param briefExperimentResult The brief summary of the experiment results.
     */
    public void setBriefExperimentResult(String briefExperimentResult) {
        this.briefExperimentResult = briefExperimentResult;
    }
    
    /**
     * Getter method of expResult.
     * The expResult contains the string representation of the experiment results.
     * @return expResult String containing the experiment results.
     */
    public String getExpResult() {
        return expResult;
    }

    /**
     * Setter method.
     * @param expResult The string representation of the experiment results.
     */
    public void setExpResult(String expResult) {
        this.expResult = expResult;
    }
    
    /**
     * MatrixType enum defines the type of matrices used in the experiment.
     * These types include generic and specific matrix patterns.
     */
    public  enum MatrixType {RANDOM_MATRIX, MATRIX_WITH_RECTANGLES, MATRIX_WITH_RECTANGLES_AND_NOISE, BLOCK, DEBUG, PERFECT_CASE_5,
                             PERFECT_CASE_9, PERFECT_CASE_15, PERFECT_CASE_50, SIMPLEX, BAND, CIRCUMPLEX, EQUI};

    /**
     * Initializes the execution time map for each rearrangement algorithm.
     * Each algorithm will have an array of size 'numberOfMatrices' to store execution times.
     *
     * @param matrixReorderingAlgorithms A list of rearrangement algorithms to be tested.
     * @param numberOfMatrices The number of matrices to be processed.
     */
    private void initializeExecutionTimeMap(List<IMatrixReorderingAlgorithm> matrixReorderingAlgorithms, int numberOfMatrices) {
        // Each call replaces the map, so timings from an earlier construction are never carried
        // over.
        executionTimeMap = new HashMap<String,long[]>();
        Iterator<IMatrixReorderingAlgorithm> it = matrixReorderingAlgorithms.listIterator();
        while ( it.hasNext()) {
            // Algorithms are keyed by getAlgorithmName(), so two algorithms that report the same
            // name share one array, and the later one overwrites the earlier one's timings.
            executionTimeMap.put(it.next().getAlgorithmName(), new long[numberOfMatrices]);
        }
    }

    /**
     * Experiment constructor.
     * Conducts a series of experiments on rearrangement algorithms using multiple matrices.
     * Optionally evaluates and saves the results to files.
     *
     * @param testName Name of the experiment.
     * @param numberOfMatrices Number of matrices to process.
     * @param numberOfRows Number of rows in each matrix.
     * @param numberOfColumns Number of columns in each matrix.
     * @param paramb Parameter b, used if additional pattern generation is needed.
     * @param density Density of non-zero elements in the matrix.
     * @param isBinary Specifies if the matrices are binary.
     * @param matrixType Type of matrices to be generated.
     * @param matrixReorderingAlgorithms List of rearrangement algorithms.
     * @param evaluators Map of evaluation methods with coefficients.
     * @param significancia Significance level for statistical tests.
     * @param saveMatricesInFiles Whether to save matrices to files.
     * @param evaluate Whether to evaluate the results.
     * @throws IOException If file writing fails.
     * @throws Exception If invalid density is provided.
     */
    public Experiment(
    		String testName,
    		int numberOfMatrices, 
    		int numberOfRows, 
    		int numberOfColumns, 
    		double paramb, 
    		Double density,
    		boolean isBinary, 
    		MatrixType matrixType, 
    		List<IMatrixReorderingAlgorithm> matrixReorderingAlgorithms, 
    		Map<IMatrixEvaluationAlgorithm, List<ICoefficient>> evaluators, 
    		float significancia,
    		boolean saveMatricesInFiles,
    		boolean evaluate) throws IOException, Exception {
    	//get critical t value from Student distribution with α and n = numberOfMatrices-1
    	float criticalTValue =(float) StudentDist.inverseF(numberOfMatrices-1,significancia/2);
		
		// Validate density.
        if (density>1 || density<0) throw new Exception("Density must be a float between 0 and 1");
        
        //The key of the map is an instance of ResultKey class
        //The value of the map is an instance of ResultValue class
        Map<ResultKey,ResultValue> resultMap = new HashMap<ResultKey,ResultValue>();
        
        // Initializes execution time map for all algorithms.
        initializeExecutionTimeMap(matrixReorderingAlgorithms, numberOfMatrices);
        // This overrides the caller's argument, so no PBM file is ever written, whatever
        // saveMatricesInFiles was passed in.
        saveMatricesInFiles = false; // Disable saving matrices.
        
        String myDir = "experiments" + File.separatorChar;
        // mkdir creates only the last path level and its boolean result is ignored. The CSV writer
        // later calls mkdirs on the same path.
        File dir = new File(myDir + testName);
        dir.mkdir();
        // This starts as null and is only replaced inside chooseMatrix for the types that have a
        // case there.
        IReorderableMatrix matrix = null;  // The matrix that will be rearranged by the algorithms
        Patterns pattern = new Patterns();
        boolean hasParamb = false;

        // Only these three types consume paramb. Every other type gets null, and hasParamb tells
        // printFiles whether paramb may be unboxed.
        if (matrixType == MatrixType.SIMPLEX || matrixType == MatrixType.EQUI || matrixType == MatrixType.BAND){
        	hasParamb = true;

    		// The same resultMap instance is filled in place and returned, so the reassignment
    		// keeps the reference unchanged.
    		resultMap = forMatrixType(numberOfMatrices, matrixType, density, matrix, pattern,
        			numberOfRows, numberOfColumns, isBinary, paramb, saveMatricesInFiles, myDir, testName,
        			matrixReorderingAlgorithms, evaluate, evaluators, resultMap);

            printFiles(evaluate, testName, numberOfMatrices, numberOfRows, numberOfColumns, density, isBinary,
            		evaluators, matrixReorderingAlgorithms, resultMap, matrixType, criticalTValue, paramb,hasParamb);
        
        } else {
    		// paramb is null on this path. The matching printFiles call below never unboxes it,
    		// because hasParamb is false.
    		resultMap = forMatrixType(numberOfMatrices, matrixType, density, matrix, pattern,
        			numberOfRows, numberOfColumns, isBinary, null, saveMatricesInFiles, myDir, testName,
        			matrixReorderingAlgorithms, evaluate, evaluators, resultMap);
    		
            printFiles(evaluate, testName, numberOfMatrices, numberOfRows, numberOfColumns, density, isBinary,
            		evaluators, matrixReorderingAlgorithms, resultMap, matrixType, criticalTValue, null,hasParamb);
		}
            
    } // constructor

    /**
     * Processes matrices of a specific type using the provided rearrangement algorithms.
     *
     * @param numberOfMatrices The total number of matrices to process.
     * @param matrixType The type of matrices to generate.
     * @param density The density of non-zero elements in the matrices.
     * @param matrix The reorderable matrix instance used for operations.
     * @param pattern The pattern generator for creating matrices of specific types.
     * @param numberOfRows The number of rows in each matrix.
     * @param numberOfColumns The number of columns in each matrix.
     * @param isBinary Specifies if the matrices are binary (true) or non-binary (false).
     * @param paramb An additional parameter for matrix generation, used for certain types (e.g., BAND, SIMPLEX).
     * @param saveMatricesInFiles Whether to save matrices and their transformations to files.
     * @param myDir Directory path for saving files.
     * @param testName The name of the test or experiment.
     * @param matrixReorderingAlgorithms The list of rearrangement algorithms to be applied.
     * @param evaluate Whether to evaluate the results of the algorithms.
     * @param evaluators The map of evaluation methods with associated coefficients.
     * @param resultMap The map to store evaluation results.
     * @return The updated result map containing evaluation results.
     */
    private Map<ResultKey, ResultValue> forMatrixType(
    		int numberOfMatrices, 
    		MatrixType matrixType,
    		Double density,
    		IReorderableMatrix matrix,
    		Patterns pattern,
    		int numberOfRows, 
    		int numberOfColumns, 
    		boolean isBinary, 
    		Double paramb,
    		boolean saveMatricesInFiles, 
    		String myDir, 
    		String testName, 
    		List<IMatrixReorderingAlgorithm> matrixReorderingAlgorithms, 
    		boolean evaluate,
    		Map<IMatrixEvaluationAlgorithm, List<ICoefficient>> evaluators, 
    		Map<ResultKey, ResultValue> resultMap) {
    	
    	// Main loop. For each Matrix:
        for (int matrixIndex = 0; matrixIndex < numberOfMatrices; matrixIndex++) {
            System.out.println("**************** ");
            System.out.println("Creating matrix " + 
            		matrixType + "(density: "+ density +") "+
            		matrixIndex + "/" + numberOfMatrices + "...");
            
            // A fresh matrix is generated for each index. The previous one is passed in only so
            // that types with no case in chooseMatrix keep it.
            matrix = chooseMatrix(matrixType, matrix, pattern, numberOfRows,
					numberOfColumns, isBinary, density, paramb);
            		
			// If saveMatricesInFiles is true, save the matrix in PBM files
            if (saveMatricesInFiles) matrix.printPBM(myDir + testName + File.separatorChar + "m" + matrixIndex + "_original.pbm");  // Save original matrix.
        
            // Scrambles matrix.
            matrix.shuffle();
            
            // If saveMatricesInFiles is true, save the matrix in PBM files
            if (saveMatricesInFiles) matrix.printPBM(myDir + testName + File.separatorChar + "m" + matrixIndex + "_scrambled.pbm"); // Save scrambled matrix.
            
            // For each reordering algorithm:
            Iterator<IMatrixReorderingAlgorithm> it = matrixReorderingAlgorithms.listIterator();
            while (it.hasNext()) {
                IMatrixReorderingAlgorithm reorderingAlg = it.next();
                System.out.println("Executing reordering algorithm " + reorderingAlg.getAlgorithmName() + "...");
                // Only the sort call is timed. Evaluation and file output fall outside the start
                // and stop readings.
                long start = System.nanoTime();  // Time counter.
                IReorderableMatrix result = reorderingAlg.sort(matrix); // Call sort method. Receives the result matrix
                long stop = System.nanoTime();
                long delta = stop - start;
                System.out.println("... ok. Total time: " + delta + "ns .");
                
                // Add execution time of sort to the execution time map.
                long[] executionTimeArray = executionTimeMap.get(reorderingAlg.getAlgorithmName()); // get execution time values
                // The array was sized to numberOfMatrices in initializeExecutionTimeMap, so it
                // must have been created for this name before the loop.
                executionTimeArray[matrixIndex] = delta;  // save execution time

                // If saveMatricesInFiles is true, save the matrix in PBM files
                if (saveMatricesInFiles) result.printPBM(myDir + testName + File.separatorChar + "m" + matrixIndex +"_"+ reorderingAlg.getAlgorithmName() + ".pbm");

                // Call evaluation method for every coefficient.
                if (evaluate) {
                    System.out.println("Evaluating results...");
                    // Reusing start and stop here measures evaluation separately from the sort
                    // time already stored.
                    start = System.nanoTime();  // Time counter.

                    // For each evaluation method:
                    for (Entry<IMatrixEvaluationAlgorithm, List<ICoefficient>> evaluatorEntry : evaluators.entrySet()) {
                        IMatrixEvaluationAlgorithm evaluationAlg = evaluatorEntry.getKey();

                        // Is evaluator for data matrix:
                        if (evaluationAlg instanceof IDataMatrixEvaluation) {
                            // Evaluate.
                            double evaluationCriteriaForReorderedDataMatrix = ((IDataMatrixEvaluation) evaluationAlg).evaluate(result);
                            // Data-matrix results are stored with a null coefficient. Every reader
                            // must build its key with null as well, or the lookup returns nothing.
                            ResultKey resKey = new ResultKey(matrixIndex, reorderingAlg, null, evaluationAlg);
                            
                            // Add evaluation results to map.
                            resultMap.put(resKey, new ResultValue(evaluationCriteriaForReorderedDataMatrix));
                        }

                        // If evaluator is for the similarity matrix:
                        else {
                            List<ICoefficient> coeffList = evaluatorEntry.getValue();
                            // The lazyMode flag is passed into SimilarityMatrix. Separate
                            // similarity matrices are built from the sorted result for rows (true)
                            // and for columns (false).
                            boolean lazyMode = true;  // Only calculate similarity matrix coefficients when necessary.
                            
                            // For each coefficient:
                            for (int i = 0; i < coeffList.size(); i++) {
                                // Any evaluator that is not an IDataMatrixEvaluation is cast to
                                // ISimilarityMatrixEvaluation. An evaluator implementing neither
                                // interface throws ClassCastException here.
                                double evaluationCriteriaForReorderedMatrixRows = ((ISimilarityMatrixEvaluation) evaluationAlg).evaluate(new SimilarityMatrix(result, SimilarityMatrix.ROW_SIMILARITY_MATRIX, coeffList.get(i), lazyMode), isBinary);
                                double evaluationCriteriaForReorderedMatrixColumns = ((ISimilarityMatrixEvaluation) evaluationAlg).evaluate(new SimilarityMatrix(result, SimilarityMatrix.COLUMN_SIMILARITY_MATRIX, coeffList.get(i), lazyMode), isBinary);
                                ResultKey resKey = new ResultKey(matrixIndex, reorderingAlg, coeffList.get(i), evaluationAlg);
                                // One ResultValue holds both the row and column scores for this
                                // matrix, algorithm, coefficient and evaluator.
                                resultMap.put(resKey, new ResultValue(evaluationCriteriaForReorderedMatrixRows, evaluationCriteriaForReorderedMatrixColumns));
                            } // for coefficient
                        } // else Evaluator

                    } // for Evaluator

                    stop = System.nanoTime();
                    delta = stop - start;
                    System.out.println("... ok. Total time: " + delta + "ns .");
                } // if evaluate

            } // for reordering algorithm
        } // for each matrix
        
		return resultMap;
	}

    /**
     * Writes experiment results to a CSV file and to the result strings.
     *
     * @param evaluate Whether to evaluate the results.
     * @param testName The name of the test.
     * @param numberOfMatrices The total number of matrices processed.
     * @param numberOfRows The number of rows in each matrix.
     * @param numberOfColumns The number of columns in each matrix.
     * @param density The density of non-zero elements in the matrices.
     * @param isBinary Whether the matrices are binary.
     * @param evaluators Map of evaluation methods with associated coefficients.
     * @param matrixReorderingAlgorithms List of rearrangement algorithms.
     * @param resultMap Map containing result values.
     * @param matrixType The type of matrices used in the test.
     * @param criticalTValue Critical t-value for statistical tests.
     * @param paramb Parameter b, used for additional pattern generation.
     * @param hasParamb Whether the matrix type uses parameter b.
     * @throws IOException If file writing fails.
     */
	private void printFiles(
			boolean evaluate, 
			String testName, 
			int numberOfMatrices, 
			int numberOfRows,
			int numberOfColumns, 
			Double density,
			boolean isBinary, 
			Map<IMatrixEvaluationAlgorithm, List<ICoefficient>> evaluators, 
			List<IMatrixReorderingAlgorithm> matrixReorderingAlgorithms, 
			Map<ResultKey, ResultValue> resultMap,
			MatrixType matrixType,
    		float criticalTValue,
    		Double paramb,
    		boolean hasParamb) throws IOException{
		
		// Nothing is written unless evaluate is true. In that case expResult,
		// briefExperimentResult and timeExperiment remain at their previous values, which are null
		// on a new instance.
		if (evaluate) {
			System.out.println();
			System.out.println();
			System.out.println("Storing results...");

			long start = System.nanoTime(); // Time counter.
			// When hasParamb is true, paramb is non-null, so the later paramb > 0 checks are safe.
			// A value of 0 or below prints the plain type name.
			if(hasParamb) {
				writeExperimentResultsToCSVFile(testName, numberOfMatrices, numberOfRows, numberOfColumns, density, isBinary, evaluators, matrixReorderingAlgorithms, resultMap,paramb,matrixType);
				
				// Store hypothesis results in a string.
				writeHypothesisTestToString(testName, density, isBinary, numberOfRows, numberOfColumns, numberOfMatrices, matrixType, evaluators, matrixReorderingAlgorithms, resultMap, criticalTValue, paramb);
				
				// Store brief hypothesis results in a string.
				writeBriefHypothesisTestToString(testName, density, isBinary, numberOfRows, numberOfColumns, numberOfMatrices, matrixType, evaluators, matrixReorderingAlgorithms, resultMap, criticalTValue, paramb);
	
				// Write time experiments to string.
				writeTimeHypothesisTestToString(testName, density, isBinary, numberOfRows, numberOfColumns, numberOfMatrices, matrixType, evaluators, matrixReorderingAlgorithms, executionTimeMap, criticalTValue, paramb);
	
				long stop = System.nanoTime();
				long delta = stop - start;
				System.out.println("... ok. Total time: " + delta + "ns .");
			}else {
				// 0.0 stands in for paramb so that the paramb > 0 checks downstream never unbox
				// null. Because the check fails, the null matrixType passed here is never
				// dereferenced.
				writeExperimentResultsToCSVFile(testName, numberOfMatrices, numberOfRows, numberOfColumns, density, isBinary, evaluators, matrixReorderingAlgorithms, resultMap,0.0,null);
				
				// Store hypothesis results in a string.
				writeHypothesisTestToString(testName, density, isBinary, numberOfRows, numberOfColumns, numberOfMatrices, matrixType, evaluators, matrixReorderingAlgorithms, resultMap, criticalTValue,0.0);
				
				// Store brief hypothesis results in a string.
				writeBriefHypothesisTestToString(testName, density, isBinary, numberOfRows, numberOfColumns, numberOfMatrices, matrixType, evaluators, matrixReorderingAlgorithms, resultMap, criticalTValue,0.0);
	
				// Write time experiments to string.
				writeTimeHypothesisTestToString(testName, density, isBinary, numberOfRows, numberOfColumns, numberOfMatrices, matrixType, evaluators, matrixReorderingAlgorithms, executionTimeMap, criticalTValue,0.0);
				
				long stop = System.nanoTime();
				long delta = stop - start;
				System.out.println("... ok. Total time: " + delta + "ns .");
			}
			
		} //if(evaluate)
	}

	/**
     * Chooses a matrix based on the specified type.
     *
     * @param matrixType The type of matrix to generate.
     * @param matrix The reorderable matrix instance.
     * @param pattern The pattern generator.
     * @param numberOfRows The number of rows in the matrix.
     * @param numberOfColumns The number of columns in the matrix.
     * @param isBinary Whether the matrix is binary.
     * @param density The density of non-zero elements.
     * @param paramb Additional parameter for certain pattern types.
     * @return The generated matrix.
     */
	private IReorderableMatrix chooseMatrix(
			MatrixType matrixType, 
			IReorderableMatrix matrix, 
			Patterns pattern,
			int numberOfRows, 
			int numberOfColumns, 
			boolean isBinary, 
			Double density,
			Double paramb) {
	
		// PERFECT_CASE_* pass the number of clusters as the last argument, and BLOCK always passes
		// 3. RANDOM_MATRIX holds ones at the given density, in both modes.
		switch (matrixType) {
		case RANDOM_MATRIX:
			matrix = pattern.randomMatrix(numberOfRows, numberOfColumns, density, 1, 2, isBinary);
			break;
		case MATRIX_WITH_RECTANGLES:
		case MATRIX_WITH_RECTANGLES_AND_NOISE:
		    matrix = pattern.randomRectanglesMatrix(numberOfRows, numberOfColumns, isBinary);
		    break;
		case BLOCK:
			matrix = pattern.blockPatternMatrix(numberOfRows, numberOfColumns, density, isBinary, 3);
			break;
		case DEBUG:
			matrix = pattern.diagonalAndAroundMatrix(numberOfRows, numberOfColumns, density, isBinary);
			break;
		case PERFECT_CASE_5:
			matrix = pattern.perfectCaseMatrix(numberOfRows, numberOfColumns, density, isBinary, 5);
			break;
		case PERFECT_CASE_9:
			matrix = pattern.perfectCaseMatrix(numberOfRows, numberOfColumns, density, isBinary, 9);
			break;
		case PERFECT_CASE_15:
			matrix = pattern.perfectCaseMatrix(numberOfRows, numberOfColumns, density, isBinary, 15);
			break;
		case PERFECT_CASE_50:
			matrix = pattern.perfectCaseMatrix(numberOfRows, numberOfColumns, density, isBinary, 50);
			break;
		case SIMPLEX:
			matrix = pattern.simplexMatrix(numberOfRows, numberOfColumns, density, isBinary,paramb);
			break;
		case BAND:
			matrix = pattern.bandMatrix(numberOfRows, numberOfColumns, density, isBinary,paramb);
			break;
		case CIRCUMPLEX:
			matrix = pattern.circumplexMatrix(numberOfRows, numberOfColumns, density, isBinary);
			break;
		case EQUI:
			matrix = pattern.equiMatrix(numberOfRows, numberOfColumns, density, isBinary,paramb);
			break;
		// Types with no case return the matrix argument unchanged.
		default:
			break;
		}
		
		return matrix;
	}

	/**
     * Generates the header string for CSV output files.
     *
     * @param matrixReorderingAlgorithms List of rearrangement algorithms used.
     * @return The header string.
     */
    static String printHeader(List<IMatrixReorderingAlgorithm> matrixReorderingAlgorithms) {
        // Column layout: six fixed fields, then one column per pair for rows, columns and data
        // matrix, then best and worst for each. For example, 3 algorithms give 3 pairs and 6 + 9 +
        // 6 = 21 columns.
        String header = "";
        // SelectPairsOfAlgorithms hands out pairs through getNextPair, which advances internal
        // state. Each of the three column blocks therefore needs its own fresh instance.
        SelectPairsOfAlgorithms spa = new SelectPairsOfAlgorithms(matrixReorderingAlgorithms);
        SelectPairsOfAlgorithms spa2 = new SelectPairsOfAlgorithms(matrixReorderingAlgorithms);
        SelectPairsOfAlgorithms spa3 = new SelectPairsOfAlgorithms(matrixReorderingAlgorithms);
        header += "Matrix Type,";
        header += "Density, ";
        header += "Dimensions, ";
        header += "Evaluator, ";
        header += "Coefficient, ";
        header += "Measure, ";
        
        // List of all pairs of algorithms for rows.
        for (int i = 0; i < spa.getNumberOfPairs(); i++) {
            List<Integer> reorderingAlgorithms = spa.getNextPair();
            IMatrixReorderingAlgorithm algorithm1 = matrixReorderingAlgorithms.get(reorderingAlgorithms.get(0));
            IMatrixReorderingAlgorithm algorithm2 = matrixReorderingAlgorithms.get(reorderingAlgorithms.get(1));
            // A pair label "A - B" means the later differences are computed as A's score minus B's
            // score.
            header += algorithm1.getShortAlgorithmName() + " - " + algorithm2.getShortAlgorithmName() + " (rows),";
        }
        // List of all pairs of algorithms for columns.
        for (int i = 0; i < spa2.getNumberOfPairs(); i++) {
            List<Integer> reorderingAlgorithms = spa2.getNextPair();
            IMatrixReorderingAlgorithm algorithm1 = matrixReorderingAlgorithms.get(reorderingAlgorithms.get(0));
            IMatrixReorderingAlgorithm algorithm2 = matrixReorderingAlgorithms.get(reorderingAlgorithms.get(1));
            header += algorithm1.getShortAlgorithmName() + " - " + algorithm2.getShortAlgorithmName() + " (columns),";
        }
        // List of all pairs of algorithms for data matrix.
        for (int i = 0; i < spa3.getNumberOfPairs(); i++) {
           List<Integer> reorderingAlgorithms = spa3.getNextPair();
           IMatrixReorderingAlgorithm algorithm1 = matrixReorderingAlgorithms.get(reorderingAlgorithms.get(0));
           IMatrixReorderingAlgorithm algorithm2 = matrixReorderingAlgorithms.get(reorderingAlgorithms.get(1));
           header += algorithm1.getShortAlgorithmName() + " - " + algorithm2.getShortAlgorithmName() + " (data matrix),";
        }
        
        header += "Best (Rows),";
        header += "Worst (Rows),";
        header += "Best (Columns),";
        header += "Worst (Columns),";
        header += "Best (Data Matrix),";
        header += "Worst (Data Matrix),";

        return header;
    }
    
    /**
     * Generates the header string for time experiment statistics.
     *
     * @param matrixReorderingAlgorithms List of rearrangement algorithms used.
     * @return The header string.
     */
    static String printTimeExperimentHeader(List<IMatrixReorderingAlgorithm> matrixReorderingAlgorithms) {
        String header = "";
        // A single block of pair columns is used here, because timings have no row, column or data
        // split.
        SelectPairsOfAlgorithms spa = new SelectPairsOfAlgorithms(matrixReorderingAlgorithms);

        header += "Matrix Type,";
        header += "Density, ";
        header += "Dimensions, ";
        header += "Measure, ";
        
        // List of all pairs of algorithms.
        for (int i = 0; i < spa.getNumberOfPairs(); i++) {
            List<Integer> reorderingAlgorithms = spa.getNextPair();
            IMatrixReorderingAlgorithm algorithm1 = matrixReorderingAlgorithms.get(reorderingAlgorithms.get(0));
            IMatrixReorderingAlgorithm algorithm2 = matrixReorderingAlgorithms.get(reorderingAlgorithms.get(1));
            header += algorithm1.getShortAlgorithmName() + " - " + algorithm2.getShortAlgorithmName() +",";
        }
        
        header += "Best,";
        header += "Worst,";

        return header;
    }

    /**
     * Generates the header string for brief experiment results.
     *
     * @param testName Name of the experiment.
     * @param numberOfMatrices Number of matrices processed.
     * @param isBinary Whether the matrices are binary.
     * @param matrixReorderingAlgorithms List of rearrangement algorithms used.
     * @return The brief header string.
     */
    static String printHeaderForBrief(
    		String testName, 
    		int numberOfMatrices, 
    		boolean isBinary, 
    		List<IMatrixReorderingAlgorithm> matrixReorderingAlgorithms){
    	
    	  String header ="";
          header += "Test name:" + testName + "\n";
          header += "Number of matrices:" + numberOfMatrices + "   ";
          header += "isBinary:" + isBinary + "   " ;
          header += "List of reordering algorithms: {";
          		  
          // Algorithm names are joined with ';' rather than ',' so the list stays inside one CSV
          // cell.
          for(Iterator<IMatrixReorderingAlgorithm> i = matrixReorderingAlgorithms.iterator(); i.hasNext();) {
          	IMatrixReorderingAlgorithm alg = i.next();
          	header += alg.getAlgorithmName();
              if(i.hasNext()) {
                  header += ";";
              }   
          }
          header += "}\n\n";
          header += "Matrix Type,";
          header += "Density,";
          header += "Dimensions,";
          header += "Evaluator,";
          header += "Coefficient,";
          header += "Best (row),";
          header += "Worst (row),";
          header += "Best (column),";
          header += "Worst (column),";
          header += "Best (data matrix),";
          header += "Worst (data matrix),";
          return header;
    }
    
    /**
     * Retrieves a string of the best-performing algorithms based on t-values.
     *
     * @param tValueList List of t-value tuples.
     * @param matrixReorderingAlgorithms List of rearrangement algorithms.
     * @param criticalTValue Critical t-value for statistical tests.
     * @return A string representation of the best-performing algorithms.
     */
    private String getBestAlgorithmSetString(List<TvalueTuple> tValueList, List<IMatrixReorderingAlgorithm> matrixReorderingAlgorithms,float criticalTValue) {
    	String s="";
		// The set returned by the analyzer is printed in its own iteration order.
		Set<IMatrixReorderingAlgorithm> bestAlgorithmSet = new ReorderingAlgorithmsAnalyzer(tValueList, matrixReorderingAlgorithms,criticalTValue).getBestAlgorithmSet();
		    // An empty set prints "none" so that the CSV cell is never blank.
		    if (bestAlgorithmSet.isEmpty()){
				 s+="none";
		    }else {
		        for(Iterator<IMatrixReorderingAlgorithm> i = bestAlgorithmSet.iterator(); i.hasNext();) {
		            IMatrixReorderingAlgorithm algorithm = i.next();
		            s += algorithm.getAlgorithmName();
		            if(i.hasNext()) {
		                s += ";";
		            }
		        }
		    }
		  return s;
	}
    
    /**
     * Retrieves a string of the worst-performing algorithms based on t-values.
     *
     * @param tValueList List of t-value tuples.
     * @param matrixReorderingAlgorithms List of rearrangement algorithms.
     * @param criticalTValue Critical t-value for statistical tests.
     * @return A string representation of the worst-performing algorithms.
     */
    private String getWorstAlgorithmSetString(List<TvalueTuple> tValueList, List<IMatrixReorderingAlgorithm> matrixReorderingAlgorithms, float criticalTValue) {
    	String s="";
		// Same convention as the best set: "none" when the analyzer returns nothing, otherwise
		// names joined by ';'.
		Set<IMatrixReorderingAlgorithm> worstAlgorithmSet = new ReorderingAlgorithmsAnalyzer(tValueList, matrixReorderingAlgorithms,criticalTValue).getWorstAlgorithmSet();
		if (worstAlgorithmSet.isEmpty()){
			 s+="none";
		}else {
	        for(Iterator<IMatrixReorderingAlgorithm> i = worstAlgorithmSet.iterator(); i.hasNext();) {
	            IMatrixReorderingAlgorithm algorithm = i.next();
	            s += algorithm.getAlgorithmName();
	            if(i.hasNext()) {
	                s += ";";
	            }
	        }
		}
	    return s;
	}
    
    /**
     * Writes detailed hypothesis test results to a string.
     *
     * @param testName Name of the test.
     * @param density Density of non-zero elements in matrices.
     * @param isBinary Whether the matrices are binary.
     * @param numberOfRows Number of rows in each matrix.
     * @param numberOfColumns Number of columns in each matrix.
     * @param numberOfMatrices Total number of matrices processed.
     * @param mt Matrix type used.
     * @param evaluators Map of evaluation methods with coefficients.
     * @param matrixReorderingAlgorithms List of rearrangement algorithms.
     * @param resultMap Map containing evaluation results.
     * @param criticalTValue Critical t-value for statistical tests.
     * @param paramb Additional parameter for certain matrix types.
     */
	private void writeHypothesisTestToString(String testName, double density, boolean isBinary, int numberOfRows,
			int numberOfColumns, int numberOfMatrices, Experiment.MatrixType mt,
			Map<IMatrixEvaluationAlgorithm, List<ICoefficient>> evaluators,
			List<IMatrixReorderingAlgorithm> matrixReorderingAlgorithms, Map<ResultKey, ResultValue> resultMap,
    		float criticalTValue,
    		Double paramb) {
        String out = "";
		double evaluationValueData1;
		double evaluationValueData2;
		double evaluationValueRow1;
		double evaluationValueRow2;
		double evaluationValueColumn1;
		double evaluationValueColumn2;
		double[][] evaluationDifferenceRows;
		double[][] evaluationDifferenceColumns;
		double[][] evaluationDifferenceOriginalData;
        // The pair count stays the same across instances, so this first instance is enough to size
        // the arrays. A fresh instance is created before each pass over the pairs.
        SelectPairsOfAlgorithms spa = new SelectPairsOfAlgorithms(matrixReorderingAlgorithms);
        
        // For each evaluation algorithm:
        for (Entry<IMatrixEvaluationAlgorithm, List<ICoefficient>> evaluatorEntry : evaluators.entrySet()) {
            IMatrixEvaluationAlgorithm evaluationAlg = evaluatorEntry.getKey();
            List<ICoefficient> coefficientList = evaluatorEntry.getValue();
            // A missing or empty coefficient list is replaced by a single null entry for a data
            // evaluator, so the loops below still run once for it. A similarity evaluator without
            // a coefficient has no results, and its loop stays empty.
            if(coefficientList==null||coefficientList.isEmpty()) {
            	out+="\nNo coefficient.\n";
            	coefficientList = new ArrayList<ICoefficient>();
            	if (!(evaluationAlg instanceof ISimilarityMatrixEvaluation)) coefficientList.add(null);
            }
            //For evaluators that evaluate similarity matrix.
            if (evaluationAlg instanceof ISimilarityMatrixEvaluation) {
            	//each evaluation method may have more than one coefficient
            	for (ICoefficient coef : coefficientList) {
            		// Rows are indexed by pair position and columns by matrix index. Pair order
            		// from a fresh SelectPairsOfAlgorithms must stay identical each time, so that
            		// row j lines up with the pair read later by spa2 and spa3.
            		evaluationDifferenceRows = new double[spa.getNumberOfPairs()][numberOfMatrices];
            		evaluationDifferenceColumns = new double[spa.getNumberOfPairs()][numberOfMatrices];
                	spa = new SelectPairsOfAlgorithms(matrixReorderingAlgorithms);
					for (int j = 0; j < spa.getNumberOfPairs(); j++) {
	                    List<Integer> reorderingAlgorithms = spa.getNextPair();
	                    IMatrixReorderingAlgorithm algorithm1 = matrixReorderingAlgorithms.get(reorderingAlgorithms.get(0));
	                    IMatrixReorderingAlgorithm algorithm2 = matrixReorderingAlgorithms.get(reorderingAlgorithms.get(1));
		                //for each matrix m, compute the difference between the evaluation results
		                //for each pair of algorithms and save in a double array.
	                    for(int i=0 ; i < numberOfMatrices; i++){
	                    	ResultKey key1 = new ResultKey(i,algorithm1, coef, evaluationAlg); //where i is the index of the matrix m
	                    	ResultKey key2 = new ResultKey(i,algorithm2, coef, evaluationAlg); //where i is the index of the matrix m
	                    	ResultValue value1 = resultMap.get(key1);
	                    	ResultValue value2 = resultMap.get(key2);
	                    	evaluationValueRow1 = value1.getEvaluationOfSimilarityMatrixForRows();
	                    	evaluationValueRow2 = value2.getEvaluationOfSimilarityMatrixForRows();
	                    	// Each entry is algorithm1's score minus algorithm2's score on the
	                    	// same matrix. For example, 0.8 and 0.5 give 0.3, so a positive mean
	                    	// favours algorithm1's value being larger.
	                    	evaluationDifferenceRows[j][i] = evaluationValueRow1 - evaluationValueRow2;

	                    	evaluationValueColumn1 = value1.getEvaluationOfSimilarityMatrixForColumns();
	                    	evaluationValueColumn2 = value2.getEvaluationOfSimilarityMatrixForColumns();
	                    	evaluationDifferenceColumns[j][i] = evaluationValueColumn1 - evaluationValueColumn2;
	                    }
	                    System.out.println();
					}
					out+="\n";
					// paramb is unboxed here. Callers pass 0.0 instead of null whenever the matrix
					// type has no such parameter.
					if(paramb>0) {
						if (mt.equals(MatrixType.BAND)) {
							out += mt.name()+"(Band Width: "+paramb+")";
							out+=",";
						}
						if (mt.equals(MatrixType.EQUI)) {
							out += mt.name()+"(Multiplyer: "+paramb+")";
							out+=",";
						}
						if (mt.equals(MatrixType.SIMPLEX)) {
							out += mt.name()+"(Smoothness: "+paramb+")";
							out+=",";
						}
					}else {
						out += mt.name();
						out+=",";
					}
					out += Double.toString(density);
					out+=",";
					// Dimensions are written as rows x columns. Trailing spaces are kept inside
					// the cell.
					out += numberOfRows +"x"+ numberOfColumns + "   ";
					out+=",";
					out += evaluationAlg.getAlgorithmName();
					out+=",";
					out += coef.getName();
					out+=",";
					// The six leading cells (type, density, dimensions, evaluator, coefficient,
					// measure) match the first six header columns of printHeader.
					out += "Mean";
					out+=",";
			        //print the mean
	                for(int i=0; i < spa.getNumberOfPairs(); i++){
				        out += Double.toString(mean(evaluationDifferenceRows[i]));
				        out+=",";
					}
	                for(int i=0; i < spa.getNumberOfPairs(); i++){
				        out += Double.toString(mean(evaluationDifferenceColumns[i]));
				        out+=",";
					}
	                // The similarity rows leave the data-matrix block empty. One blank cell per
	                // pair keeps the Best and Worst cells aligned with the header.
	                int numberofcoma = spa.getNumberOfPairs();
	                for(int i=0; i < numberofcoma; i++){
				        out+=",";
					}
					out+="\n";
					// Five blank cells stand in for the type through coefficient columns on the
					// continuation lines.
					out+=" , , , , ,";
					out+="St. Dev";
					out+=",";
					//print the standard deviation.
	                for(int i=0; i < spa.getNumberOfPairs(); i++){
				        out += Double.toString(deviation(evaluationDifferenceRows[i]));
				        out+=",";
					}
	                for(int i=0; i < spa.getNumberOfPairs(); i++){
				        out += Double.toString(deviation(evaluationDifferenceColumns[i]));
				        out+=",";
					}
	                for(int i=0; i < numberofcoma; i++){
				        out+=",";
					}
					out+="\n";
					out+=" , , , , ,";
					out+="T";
					out+=",";

	        		List<TvalueTuple> tValueListRows = new ArrayList<TvalueTuple>();
	        		List<TvalueTuple> tValueListColumns = new ArrayList<TvalueTuple>();
	                // A new pair iterator is needed because spa was already consumed. Index i must
	                // match the pair order used when the difference arrays were filled.
	                SelectPairsOfAlgorithms spa2 = new SelectPairsOfAlgorithms(matrixReorderingAlgorithms);
					//print the T value.
	                for ( int i = 0; i < spa2.getNumberOfPairs(); i++) {
	                    List<Integer> pairOfAlgorithms = spa2.getNextPair();
	                    
						Double tRow = mean(evaluationDifferenceRows[i]) * sqrt(numberOfMatrices) / deviation(evaluationDifferenceRows[i]);
						tValueListRows.add(new TvalueTuple(
								matrixReorderingAlgorithms.get(pairOfAlgorithms.get(0)),
								matrixReorderingAlgorithms.get(pairOfAlgorithms.get(1)),								
								tRow));
						out += tRow.toString();
						out+=",";
					}
	                SelectPairsOfAlgorithms spa3 = new SelectPairsOfAlgorithms(matrixReorderingAlgorithms);
	                for ( int i = 0; i < spa3.getNumberOfPairs(); i++) {
	                    List<Integer> pairOfAlgorithms = spa3.getNextPair();
						Double tColumn = mean(evaluationDifferenceColumns[i]) * sqrt(numberOfMatrices) / deviation(evaluationDifferenceColumns[i]);
						tValueListColumns.add(new TvalueTuple(
								matrixReorderingAlgorithms.get(pairOfAlgorithms.get(0)),
								matrixReorderingAlgorithms.get(pairOfAlgorithms.get(1)),								
								tColumn));
						out += tColumn.toString();
						out+=",";
	                }
	                for(int i=0; i < numberofcoma; i++){
				        out+=",";
					}
					// The row and column tuple lists are judged separately against the same
					// critical value.
					out+= getBestAlgorithmSetString(tValueListRows, matrixReorderingAlgorithms,criticalTValue);
					out+=",";
					out+= getWorstAlgorithmSetString(tValueListRows, matrixReorderingAlgorithms,criticalTValue);
					out+=",";
					out+= getBestAlgorithmSetString(tValueListColumns, matrixReorderingAlgorithms,criticalTValue);
					out+=",";
					out+= getWorstAlgorithmSetString(tValueListColumns, matrixReorderingAlgorithms,criticalTValue);
					out+="\n";
					out+="\n\n";
				}// for coefficient

            } else if (evaluationAlg instanceof IDataMatrixEvaluation) {
            	//For evaluators that evaluate data matrix.
            		evaluationDifferenceOriginalData = new double[spa.getNumberOfPairs()][numberOfMatrices];
                	spa = new SelectPairsOfAlgorithms(matrixReorderingAlgorithms);
				for (int j = 0; j < spa.getNumberOfPairs(); j++) {
	                    List<Integer> reorderingAlgorithms = spa.getNextPair();
	                    IMatrixReorderingAlgorithm algorithm1 = matrixReorderingAlgorithms.get(reorderingAlgorithms.get(0));
	                    IMatrixReorderingAlgorithm algorithm2 = matrixReorderingAlgorithms.get(reorderingAlgorithms.get(1));

	                    for(int i=0 ; i < numberOfMatrices; i++){
	                    	// Data-matrix results were stored with a null coefficient, so the
	                    	// lookup key must use null too.
	                    	ResultKey key1 = new ResultKey(i,algorithm1, null, evaluationAlg); //where i is the index of the matrix m
	                    	ResultKey key2 = new ResultKey(i,algorithm2, null, evaluationAlg); //where i is the index of the matrix m
	                    	ResultValue value1 = resultMap.get(key1);
	                    	ResultValue value2 = resultMap.get(key2);
	                    	evaluationValueData1 = value1.getEvaluationOfDataMatrix();
	                    	evaluationValueData2 = value2.getEvaluationOfDataMatrix();
	                    	evaluationDifferenceOriginalData[j][i] = evaluationValueData1 - evaluationValueData2;
	                    }
	                    System.out.println();
				}
				out+="\n";
				if(paramb>0) {
					if (mt.equals(MatrixType.BAND)) {
						out += mt.name()+"(Band Width:"+paramb+")";
						out+=",";
					}
					if (mt.equals(MatrixType.EQUI)) {
						out += mt.name()+"(Multiplyer: "+paramb+")";
						out+=",";
					}
					if (mt.equals(MatrixType.SIMPLEX)) {
						out += mt.name()+"(Smoothness: "+paramb+")";
						out+=",";
					}
				}else {
						out += mt.name();
						out+=",";
				}
				out += Double.toString(density);
				out+=",";
				out += numberOfRows +"x"+ numberOfColumns + "   ";
				out+=",";
				out += evaluationAlg.getAlgorithmName();
				out+=",";
				out += "No Coefficient";
				out+=",";
				out += "Mean";
				out+=",";
				 // The data block comes after the row and column blocks, so twice the pair count
				 // of blank cells precedes it. For example, 3 pairs give 6 blank cells.
				 int numberofcoma = (spa.getNumberOfPairs()*2);
				 for(int i=0; i < numberofcoma; i++){
				        out+=",";
				}
                for(int i=0; i < spa.getNumberOfPairs(); i++){
			        out += Double.toString(mean(evaluationDifferenceOriginalData[i]));
			        out+=","; 
				}
	            out+="\n";
	            out+=" , , , , ,";
				out+="St. Dev";
				out+=",";
				
				for(int i=0; i < numberofcoma; i++){
				        out+=",";
				}
                for(int i=0; i < spa.getNumberOfPairs(); i++){
			        out += Double.toString(deviation(evaluationDifferenceOriginalData[i]));
			        out+=",";
				}

	            out+="\n";
	            out+=" , , , , ,";
				out+="T";
				out+=",";

                List<TvalueTuple> tValueListData = new ArrayList<TvalueTuple>();
                SelectPairsOfAlgorithms spa2 = new SelectPairsOfAlgorithms(matrixReorderingAlgorithms);
				for(int i=0; i < numberofcoma; i++){
				        out+=",";
				}
                for ( int i = 0; i < spa2.getNumberOfPairs(); i++) {
                    List<Integer> pairOfAlgorithms = spa2.getNextPair();
					Double tValue = mean(evaluationDifferenceOriginalData[i]) * sqrt(numberOfMatrices) / deviation(evaluationDifferenceOriginalData[i]);
					tValueListData.add(new TvalueTuple(
							matrixReorderingAlgorithms.get(pairOfAlgorithms.get(0)),
							matrixReorderingAlgorithms.get(pairOfAlgorithms.get(1)),								
							tValue));
		            out += tValue.toString();
		            out+=",";
				}
		        // These four blank cells occupy the row and column Best and Worst columns, so the
		        // data-matrix best and worst land in the last two columns.
		        out+=", , , ,";
				out+= getBestAlgorithmSetString(tValueListData, matrixReorderingAlgorithms,criticalTValue);
				out+=",";
				out+= getWorstAlgorithmSetString(tValueListData, matrixReorderingAlgorithms,criticalTValue);
				out+="\n";
				out+="\n\n";
            }//for datamatrix            
        } // for Evaluators
        // The text is rebuilt on each call and replaces any earlier value of expResult.
        setExpResult(out);
	}  
	
	/**
     * Writes a brief summary of hypothesis test results to a string.
     *
     * @param testName The name of the test.
     * @param density The density of non-zero elements in the matrices.
     * @param isBinary Whether the matrices are binary.
     * @param numberOfRows The number of rows in each matrix.
     * @param numberOfColumns The number of columns in each matrix.
     * @param numberOfMatrices Total number of matrices processed.
     * @param mt The matrix type used.
     * @param evaluators Map of evaluation methods with associated coefficients.
     * @param matrixReorderingAlgorithms List of rearrangement algorithms.
     * @param resultMap Map containing evaluation results.
     * @param criticalTValue Critical t-value for statistical tests.
     * @param paramb Additional parameter for certain matrix types.
     */
	private void writeBriefHypothesisTestToString(String testName, double density, boolean isBinary, int numberOfRows,
			int numberOfColumns, int numberOfMatrices, Experiment.MatrixType mt,
			Map<IMatrixEvaluationAlgorithm, List<ICoefficient>> evaluators,
			List<IMatrixReorderingAlgorithm> matrixReorderingAlgorithms, Map<ResultKey, ResultValue> resultMap,
    		float criticalTValue,
    		Double paramb) {
        String out = "";
		double[][] evaluationDifferenceRows;
		double[][] evaluationDifferenceColumns;
		double[][] evaluationDifferenceData;
        SelectPairsOfAlgorithms spa = new SelectPairsOfAlgorithms(matrixReorderingAlgorithms);
        for (Entry<IMatrixEvaluationAlgorithm, List<ICoefficient>> evaluatorEntry : evaluators.entrySet()) {
            IMatrixEvaluationAlgorithm evaluationAlg = evaluatorEntry.getKey();
            List<ICoefficient> coefficientList = evaluatorEntry.getValue();
            // Same null-or-empty coefficient handling as the detailed output: one placeholder null
            // entry for a data evaluator.
            if(coefficientList==null||coefficientList.isEmpty()) {
            	out+="\nNo coefficient.\n";
            	coefficientList = new ArrayList<ICoefficient>();
            	if (!(evaluationAlg instanceof ISimilarityMatrixEvaluation)) coefficientList.add(null);
            }
            if (evaluationAlg instanceof ISimilarityMatrixEvaluation) {
            	//For evaluators that evaluate similarity matrix.
            	//each evaluation method may have more than one coefficient
            	for (ICoefficient coef : coefficientList) {
            		// A fresh pair iterator for each coefficient, because getNextPair has already
            		// been consumed by the previous pass.
            		spa = new SelectPairsOfAlgorithms(matrixReorderingAlgorithms);
            		evaluationDifferenceRows = new double[spa.getNumberOfPairs()][numberOfMatrices];
            		evaluationDifferenceColumns = new double[spa.getNumberOfPairs()][numberOfMatrices];
					for (int j = 0; j < spa.getNumberOfPairs(); j++) {
	                    List<Integer> reorderingAlgorithms = spa.getNextPair();
	                    IMatrixReorderingAlgorithm algorithm1 = matrixReorderingAlgorithms.get(reorderingAlgorithms.get(0));
	                    IMatrixReorderingAlgorithm algorithm2 = matrixReorderingAlgorithms.get(reorderingAlgorithms.get(1));
		                //for each matrix m, compute the difference between the evaluation results
		                //for each pair of algorithms and save in a double array.
		                for(int i=0 ; i < numberOfMatrices; i++){
		                	ResultKey key1 = new ResultKey(i,algorithm1, coef, evaluationAlg); //where i is the index of the matrix m
		                	ResultKey key2 = new ResultKey(i,algorithm2, coef, evaluationAlg); //where i is the index of the matrix m
		                	ResultValue value1 = resultMap.get(key1);
		                	ResultValue value2 = resultMap.get(key2);
		                	// Row and column differences are both algorithm1 minus algorithm2 for
		                	// matrix i.
		                	evaluationDifferenceRows[j][i] = value1.getEvaluationOfSimilarityMatrixForRows()-value2.getEvaluationOfSimilarityMatrixForRows();
		                	evaluationDifferenceColumns[j][i] = value1.getEvaluationOfSimilarityMatrixForColumns()-value2.getEvaluationOfSimilarityMatrixForColumns();
		                }
					}
                	
        				out+="\n";
        				if(paramb>0) {
        					if (mt.equals(MatrixType.BAND)) {
        						out += mt.name()+"(Band Width: "+paramb+")";
        						out+=",";
        					}
        					if (mt.equals(MatrixType.EQUI)) {
        						out += mt.name()+"(Multiplyer: "+paramb+")";
        						out+=",";
        					}
        					if (mt.equals(MatrixType.SIMPLEX)) {
        						out += mt.name()+"(Smoothness: "+paramb+")";
        						out+=",";
        					}
        				}else {
        						out += mt.name();
        						out+=",";
        				}
        				out += Double.toString(density);
        				out+=",";
        				out += numberOfRows +"x"+ numberOfColumns + "   ";
        				out+=",";
        				out += evaluationAlg.getAlgorithmName();
        				out+=",";
        				out += coef.getName();
        				out+=",";

                		List<TvalueTuple> tValueListRows = new ArrayList<TvalueTuple>();
                		List<TvalueTuple> tValueListColumns = new ArrayList<TvalueTuple>();
                		SelectPairsOfAlgorithms spa2 = new SelectPairsOfAlgorithms(matrixReorderingAlgorithms);
						// The row and column tuples are built from the same pair in a single pass,
						// so both lists share pair order and length.
						for ( int i = 0; i < spa2.getNumberOfPairs(); i++) {
                    		List<Integer> pairOfAlgorithms = spa2.getNextPair();
                    		tValueListRows.add(new TvalueTuple(
                    				matrixReorderingAlgorithms.get(pairOfAlgorithms.get(0)),
                    				matrixReorderingAlgorithms.get(pairOfAlgorithms.get(1)),								
                    				mean(evaluationDifferenceRows[i]) * sqrt(numberOfMatrices) / deviation(evaluationDifferenceRows[i])));
						        tValueListColumns.add(new TvalueTuple(
						        		matrixReorderingAlgorithms.get(pairOfAlgorithms.get(0)),
                    				matrixReorderingAlgorithms.get(pairOfAlgorithms.get(1)),								
						        		mean(evaluationDifferenceColumns[i]) * sqrt(numberOfMatrices) / deviation(evaluationDifferenceColumns[i])));
                		}
					out+= getBestAlgorithmSetString(tValueListRows, matrixReorderingAlgorithms,criticalTValue);
					out+=",";
					out+= getWorstAlgorithmSetString(tValueListRows, matrixReorderingAlgorithms,criticalTValue);
					out+=",";
					out+= getBestAlgorithmSetString(tValueListColumns, matrixReorderingAlgorithms,criticalTValue);
					out+=",";
					out+= getWorstAlgorithmSetString(tValueListColumns, matrixReorderingAlgorithms,criticalTValue);
					// The three trailing commas leave the data-matrix Best and Worst cells empty,
					// matching printHeaderForBrief.
					out+=",";
					out+=",";
					out+=",";
				}// for coefficient

            } else if (evaluationAlg instanceof IDataMatrixEvaluation) {
                spa = new SelectPairsOfAlgorithms(matrixReorderingAlgorithms);
            	evaluationDifferenceData = new double[spa.getNumberOfPairs()][numberOfMatrices];
				for (int j = 0; j < spa.getNumberOfPairs(); j++) {
	                    List<Integer> reorderingAlgorithms = spa.getNextPair();
	                    IMatrixReorderingAlgorithm algorithm1 = matrixReorderingAlgorithms.get(reorderingAlgorithms.get(0));
	                    IMatrixReorderingAlgorithm algorithm2 = matrixReorderingAlgorithms.get(reorderingAlgorithms.get(1));
	                    for(int i=0 ; i < numberOfMatrices; i++){
		                	ResultKey key1 = new ResultKey(i,algorithm1, null, evaluationAlg); //where i is the index of the matrix m
		                	ResultKey key2 = new ResultKey(i,algorithm2, null, evaluationAlg); //where i is the index of the matrix m
		                	ResultValue value1 = resultMap.get(key1);
		                	ResultValue value2 = resultMap.get(key2);
		                	evaluationDifferenceData[j][i] = value1.getEvaluationOfDataMatrix() - value2.getEvaluationOfDataMatrix();
	                    }
				}
  
						out+="\n";
					if(paramb>0) {
						if (mt.equals(MatrixType.BAND)) {
							out += mt.name()+"(Band Width: "+paramb+")";
							out+=",";
						}
						if (mt.equals(MatrixType.EQUI)) {
							out += mt.name()+"(Multiplyer: "+paramb+")";
							out+=",";
						}
						if (mt.equals(MatrixType.SIMPLEX)) {
							out += mt.name()+"(Smoothness: "+paramb+")";
							out+=",";
						}
					}else {
							out += mt.name();
							out+=",";
					}
					out += Double.toString(density);
					out+=",";
					out += numberOfRows +"x"+ numberOfColumns + "   ";
					out+=",";
					out += evaluationAlg.getAlgorithmName();
					out+=",";
					out += "No coefficient.";
					out+=",";

	                List<TvalueTuple> tValueListData = new ArrayList<TvalueTuple>();
	                SelectPairsOfAlgorithms spa2 = new SelectPairsOfAlgorithms(matrixReorderingAlgorithms);
					for ( int i = 0; i < spa2.getNumberOfPairs(); i++) {
	                    List<Integer> pairOfAlgorithms = spa2.getNextPair();
	                    tValueListData.add(new TvalueTuple(
	                    		matrixReorderingAlgorithms.get(pairOfAlgorithms.get(0)),
	                    		matrixReorderingAlgorithms.get(pairOfAlgorithms.get(1)),								
	                    		mean(evaluationDifferenceData[i]) * sqrt(numberOfMatrices) / deviation(evaluationDifferenceData[i])));
	                }
					// Four blank cells skip the row and column Best and Worst columns, so the data
					// results fall under the data-matrix headers.
					out+=",";
					out+=",";
					out+=",";
					out+=",";
					out+= getBestAlgorithmSetString(tValueListData, matrixReorderingAlgorithms,criticalTValue);
					out+=",";
					out+= getWorstAlgorithmSetString(tValueListData, matrixReorderingAlgorithms,criticalTValue);
            }//for datamatrix            
        } // for Evaluators
        
        // Each call replaces briefExperimentResult. Entries for several evaluators are
        // concatenated, each starting on a new line.
        setBriefExperimentResult(out);
	}
	
	/**
     * Writes time-based hypothesis test results to a string.
     *
     * @param testName The name of the test.
     * @param density The density of non-zero elements in the matrices.
     * @param isBinary Whether the matrices are binary.
     * @param numberOfRows The number of rows in each matrix.
     * @param numberOfColumns The number of columns in each matrix.
     * @param numberOfMatrices Total number of matrices processed.
     * @param mt The matrix type used.
     * @param evaluators Map of evaluation methods with associated coefficients.
     * @param matrixReorderingAlgorithms List of rearrangement algorithms.
     * @param executionTime Map of execution times for each algorithm.
     * @param criticalTValue Critical t-value for statistical tests.
     * @param paramb Additional parameter for certain matrix types.
     */
	private void writeTimeHypothesisTestToString(String testName, double density, boolean isBinary, int numberOfRows,
			int numberOfColumns, int numberOfMatrices, Experiment.MatrixType mt,
			Map<IMatrixEvaluationAlgorithm, List<ICoefficient>> evaluators,
			List<IMatrixReorderingAlgorithm> matrixReorderingAlgorithms, Map<String, long[]> executionTime,
    		float criticalTValue,
    		Double paramb) {
        String out = "";
		
        SelectPairsOfAlgorithms spa = new SelectPairsOfAlgorithms(matrixReorderingAlgorithms);
	    // Timings are held as long nanoseconds, and the differences stay in long until mean and
	    // deviation convert them.
	    long[][] evaluationDifference = new long[spa.getNumberOfPairs()][numberOfMatrices];

		for (int j = 0; j < spa.getNumberOfPairs(); j++) {
            List<Integer> reorderingAlgorithms = spa.getNextPair();
            IMatrixReorderingAlgorithm algorithm1 = matrixReorderingAlgorithms.get(reorderingAlgorithms.get(0));
            IMatrixReorderingAlgorithm algorithm2 = matrixReorderingAlgorithms.get(reorderingAlgorithms.get(1));
            for(int i=0 ; i < numberOfMatrices; i++){
            	// Both arrays are looked up by algorithm name, so the names must match those used
            	// in initializeExecutionTimeMap.
            	long[] value1 = executionTime.get(algorithm1.getAlgorithmName());
            	long[] value2 = executionTime.get(algorithm2.getAlgorithmName());
            	// A positive difference means algorithm1 took longer than algorithm2 on matrix i.
            	long subtracao = (value1[i] - value2[i]); //where i is the index of the matrix m
            	evaluationDifference[j][i] = subtracao;
            }
		}

		out+="\n";
		if(paramb>0) {
			if (mt.equals(MatrixType.BAND)) {
				out += mt.name()+"(Band Width: "+paramb+")";
				out+=",";
			}
			if (mt.equals(MatrixType.EQUI)) {
				out += mt.name()+"(Multiplyer: "+paramb+")";
				out+=",";
			}
			if (mt.equals(MatrixType.SIMPLEX)) {
				out += mt.name()+"(Smoothness: "+paramb+")";
				out+=",";
			}
		}else {
				out += mt.name();
				out+=",";
		}
		out += Double.toString(density);
		out+=",";
		out += numberOfRows +"x"+ numberOfColumns + "   ";
		out+=",";
		out += "Mean";
		out+=",";
        for(int i=0; i < spa.getNumberOfPairs(); i++){
	        out += Double.toString(mean(evaluationDifference[i]));
	        out+=",";
		}
		out+="\n";
		// Only three blank cells here, because the time header has no evaluator or coefficient
		// column.
		out+=" , , ,";
		out+="St. Dev";
		out+=",";
        for(int i=0; i < spa.getNumberOfPairs(); i++){
	        out += Double.toString(deviation(evaluationDifference[i]));
	        out+=",";
		}
		out+="\n";
		out+=" , , ,";
		out+="T";
		out+=",";

		List<TvalueTuple> tValueList = new ArrayList<TvalueTuple>();
        SelectPairsOfAlgorithms spa2 = new SelectPairsOfAlgorithms(matrixReorderingAlgorithms);
		for (int i = 0; i < spa2.getNumberOfPairs(); i++) {
				List<Integer> pairOfAlgorithms = spa2.getNextPair();
				Double tValue = mean(evaluationDifference[i]) * sqrt(numberOfMatrices) / deviation(evaluationDifference[i]);
				tValueList.add(new TvalueTuple(
						matrixReorderingAlgorithms.get(pairOfAlgorithms.get(0)),
						matrixReorderingAlgorithms.get(pairOfAlgorithms.get(1)),								
						tValue));
		        out += tValue.toString();
		        out+=",";
		}
		
		 out += getBestAlgorithmSetString(tValueList, matrixReorderingAlgorithms,criticalTValue);
			out+=",";
		 out += getWorstAlgorithmSetString(tValueList, matrixReorderingAlgorithms,criticalTValue);

        out+="\n";
		out+="\n\n";
        // The time summary is written once per experiment, independent of the evaluators map.
        setTimeExperiment(out);
	}
	
	/**
	 * Appends detailed experiment results to a CSV file.
	 *
	 * @param testName Name of the experiment.
	 * @param numberOfMatrices Number of matrices processed.
	 * @param numberOfRows Number of rows in each matrix.
	 * @param numberOfColumns Number of columns in each matrix.
	 * @param density Density of non-zero elements in matrices.
	 * @param isBinary Whether matrices are binary.
	 * @param evaluators Map of evaluation methods with coefficients.
	 * @param matrixReorderingAlgorithms List of rearrangement algorithms.
	 * @param resultMap Map containing evaluation results.
	 * @param paramb Additional parameter for certain matrix types.
	 * @param matrixType Type of matrices used in the test.
	 * @throws IOException If file writing fails.
	 */
	public void writeExperimentResultsToCSVFile( 
			String testName, int numberOfMatrices, int numberOfRows, int numberOfColumns,
			double density, boolean isBinary, Map<IMatrixEvaluationAlgorithm, List<ICoefficient>> evaluators,
			List<IMatrixReorderingAlgorithm> matrixReorderingAlgorithms, Map<ResultKey, ResultValue> resultMap,
			Double paramb,
			MatrixType matrixType) throws IOException {
		
		  String myDir = "experiments" + File.separatorChar;
		  File dir = new File(myDir + testName);
		  dir.mkdirs();
		  String resultsFile = myDir + testName + File.separatorChar + testName + "_results.csv";
		  try{
			  // The file is opened in append mode, so rerunning a test with the same name adds a
			  // new block to the existing CSV rather than replacing it.
			  try (BufferedWriter out = new BufferedWriter(new FileWriter(resultsFile,true))) {
			  out.write("Parameters: \n");
			  
			  // paramb must be non-null here. The non-parameter path passes 0.0, which skips this
			  // block and leaves matrixType unused.
			  if(paramb > 0) {
				  if(matrixType.equals(MatrixType.BAND)) {
					  out.write("Band Width: "+ paramb +"  ");
				  }
				  if(matrixType.equals(MatrixType.EQUI)) {
					  out.write("Multipyer: "+ paramb +"  ");
				  }
				  if(matrixType.equals(MatrixType.SIMPLEX)) {
					  out.write("Smoothness: "+ paramb +"  ");
				  }
			  }
			  
			  out.write("Quantity:" + numberOfMatrices +"   ");
			  out.write("Dimensions: " + numberOfRows+"x"+numberOfColumns + "   ");
			  out.write("Density: " + density + "   ");
			  out.write("Binary: " + isBinary + " \n\n");
			  out.write("Tests Results:\n");
			  
			  // For each evaluator:
			  for (Entry<IMatrixEvaluationAlgorithm, List<ICoefficient>> evaluatorEntry : evaluators.entrySet()) {
				  IMatrixEvaluationAlgorithm evaluator = evaluatorEntry.getKey();
				  out.write("Evaluation method:" + evaluator.getAlgorithmName() + "\n\n");
		
				  // Coefficients of this evaluator:
				  List<ICoefficient> coefficientList = evaluatorEntry.getValue();
		            // Only a data evaluator gets the placeholder, which it never reads. A similarity
		            // evaluator without a coefficient has no results, so its loop below is empty.
		            if(coefficientList==null||coefficientList.isEmpty()) {
		            	out.write("Coefficient for similarity matrices: none.\n\n");
		            	coefficientList = new ArrayList<ICoefficient>();
		            	if (!(evaluator instanceof ISimilarityMatrixEvaluation)) coefficientList.add(null);
		            }
				  if (evaluator instanceof ISimilarityMatrixEvaluation) {
					  for (ICoefficient coeff : coefficientList) {
						  
						  // Write registered coefficient method.
						  out.write("Coefficient for similarity matrices:" + coeff.getName() + "\n\n");
						  out.write("Matrix ID,");
						  
						  // Column headers for each algorithm.
		                  for(Iterator<IMatrixReorderingAlgorithm> i = matrixReorderingAlgorithms.listIterator(); i.hasNext();) {
		                      // Row columns end with a comma so that the column block continues on
		                      // the same CSV line.
		                      out.write(i.next().getAlgorithmName() + " (row)");
		                      out.write(",");
		                   }
		                   for(Iterator<IMatrixReorderingAlgorithm> i = matrixReorderingAlgorithms.listIterator(); i.hasNext();) {
		                         out.write(i.next().getAlgorithmName() + " (col)");
		                         if(i.hasNext()) {
		                             out.write(",");
		                         }   
		                   }
		                      out.write("\n");
		
		                   // Write results of each matrix.
		                   for (int matrixIndex = 0; matrixIndex < numberOfMatrices ; matrixIndex++) {
		                         // For each matrix:
		                         out.write("m" + matrixIndex + ",");
		                         for(Iterator<IMatrixReorderingAlgorithm> i = matrixReorderingAlgorithms.listIterator(); i.hasNext();) {
		                               IMatrixReorderingAlgorithm alg = i.next();
		                               ResultKey key2 = new ResultKey(matrixIndex, alg, coeff, evaluator);
		                               ResultValue  value2 = resultMap.get(key2);
		                               // Every algorithm must have a result for each matrix index.
		                               // A missing key makes resultMap.get return null here.
		                               out.write(Double.toString(value2.getEvaluationOfSimilarityMatrixForRows()));
		                               out.write(",");
		                         }
		                         for(Iterator<IMatrixReorderingAlgorithm> i = matrixReorderingAlgorithms.listIterator(); i.hasNext();) {
		                               ResultKey key2 = new ResultKey(matrixIndex, i.next(), coeff, evaluator);
		                               ResultValue  value2 = resultMap.get(key2);
		                               out.write(Double.toString(value2.getEvaluationOfSimilarityMatrixForColumns()));
		                               if(i.hasNext()) {
		                                  out.write(",");
		                               }
		                         }
		                         out.write("\n");
		                   } // for each matrix
		
		                   // Write mean.
		                   out.write("\n");
		                   out.write("Mean:,");
		                   for(Iterator<IMatrixReorderingAlgorithm> i = matrixReorderingAlgorithms.listIterator(); i.hasNext();) {
		                         // The mean is recomputed for every algorithm and again for the
		                         // column pass. Each call rereads all numberOfMatrices results.
		                         ResultValue s = mean(i.next(), coeff, evaluator, resultMap, numberOfMatrices);
		                         out.write(Double.toString(s.getEvaluationOfSimilarityMatrixForRows()));
		                         if(i.hasNext()) {
		                            out.write(",");
		                         }   
		                   }
		                         // This comma joins the row block to the column block, because the
		                         // row loop above omits the trailing comma on its last item.
		                         out.write(",");
		                         for(Iterator<IMatrixReorderingAlgorithm> i = matrixReorderingAlgorithms.listIterator(); i.hasNext();) {
		                               ResultValue s = mean(i.next(), coeff, evaluator, resultMap, numberOfMatrices);
		                               out.write(Double.toString(s.getEvaluationOfSimilarityMatrixForColumns()));
		                               if(i.hasNext()) {
		                                  out.write(",");
		                               }
		                         }
		                         out.write("\n");
		                   // Write StDev.
		                   out.write("Deviation:,");
		
		                   for(Iterator<IMatrixReorderingAlgorithm> i = matrixReorderingAlgorithms.listIterator(); i.hasNext();) {
		                         ResultValue s = deviation(i.next(), coeff, evaluator, resultMap, numberOfMatrices);
		                         out.write(Double.toString(s.getEvaluationOfSimilarityMatrixForRows()));
		                         if(i.hasNext()) {
		                            out.write(",");
		                         }
		                   }
		                   
	                         out.write(",");
		                   for(Iterator<IMatrixReorderingAlgorithm> i = matrixReorderingAlgorithms.listIterator(); i.hasNext();) {
		                         ResultValue s = deviation(i.next(), coeff, evaluator, resultMap, numberOfMatrices);
		                         out.write(Double.toString(s.getEvaluationOfSimilarityMatrixForColumns()));
		                         if(i.hasNext()) {
		                            out.write(",");
		                         }
		                   }
		                   out.write("\n\n");
					  } // for Coefficient
				  } // if evaluator for similarity matrices:

				  else if (evaluator instanceof IDataMatrixEvaluation) {
					  // Data-matrix evaluators have no coefficient, so "none." is written for them
					  // in every case.
					  out.write("Coefficient for similarity matrices: " + "none." + "\n\n");
					  out.write("Matrix ID,");

						  for(Iterator<IMatrixReorderingAlgorithm> i = matrixReorderingAlgorithms.listIterator(); i.hasNext();) {
							  out.write(i.next().getAlgorithmName() + " (data matrix)");
							  if(i.hasNext()) {
								 out.write(",");
							  }   
						  }
					  out.write("\n");
					  for (int matrixIndex = 0; matrixIndex < numberOfMatrices ; matrixIndex++) {
						  // For data matrix:
						  out.write("m" + matrixIndex + ",");
							  for(Iterator<IMatrixReorderingAlgorithm> i = matrixReorderingAlgorithms.listIterator(); i.hasNext();) {
									ResultKey key = new ResultKey(matrixIndex, i.next(), null, evaluator);
									ResultValue value = resultMap.get(key);
									out.write(Double.toString(value.getEvaluationOfDataMatrix()));
									if(i.hasNext()) {
										out.write(",");
									}
							  }
						  out.write("\n");
					  } // for matrix
				  // Write mean.
					  out.write("\n");
					  out.write("Mean:,");
					  for(Iterator<IMatrixReorderingAlgorithm> i = matrixReorderingAlgorithms.listIterator(); i.hasNext();) {
							  ResultValue s = mean(i.next(), null, evaluator, resultMap, numberOfMatrices);
							  out.write(Double.toString(s.getEvaluationOfDataMatrix()));
							  if(i.hasNext()) {
								 out.write(",");
							  }	
					  }
					  out.write("\n");
					  // Write StDev.
					  out.write("Deviation:,");
	
					  for(Iterator<IMatrixReorderingAlgorithm> i = matrixReorderingAlgorithms.listIterator(); i.hasNext();) {
							  ResultValue s = deviation(i.next(), null ,evaluator, resultMap, numberOfMatrices);
							  out.write(Double.toString(s.getEvaluationOfDataMatrix()));
							  if(i.hasNext()) {
								 out.write(",");
							  }
					  }
					  out.write("\n\n");
				  } // if evaluator for data matrix
			  } // for evaluator
	
		      // Write execution time results.
			  out.write("Matrix ID,,");
			  for(Iterator<IMatrixReorderingAlgorithm> i = matrixReorderingAlgorithms.listIterator(); i.hasNext();) {
				  out.write("Execution time for " + i.next().getAlgorithmName());
				  if(i.hasNext()) {
				     out.write(",");
				  }
			  }
			  out.write("\n");
			  for (int matrixIndex = 0; matrixIndex < numberOfMatrices; matrixIndex++) {
				  out.write("m" + matrixIndex + ",,");
				  for(Iterator<IMatrixReorderingAlgorithm> i = matrixReorderingAlgorithms.listIterator(); i.hasNext();) {
					  // Timings come from the instance field rather than a parameter, so this
					  // method depends on the constructor having run the matrices first.
					  long[] executionTimeArray = executionTimeMap.get(i.next().getAlgorithmName());
					  out.write(Long.toString(executionTimeArray[matrixIndex]));
			   		  if(i.hasNext()) {
			   		     out.write(",");
			   		  }
				  }
				  out.write("\n");
			  }
			  // Write mean execution times.
			  out.write("\n");
			  out.write("Mean:,,");
			  for(Iterator<IMatrixReorderingAlgorithm> i = matrixReorderingAlgorithms.listIterator(); i.hasNext();) {
			      long[] executionTimeArray = executionTimeMap.get(i.next().getAlgorithmName());
			      out.write(Double.toString(mean(executionTimeArray)));
			      if(i.hasNext()) {
			         out.write(",");
			      }
			  }
			  out.write("\n");

			  // Write StDev of execution times.
			  out.write("Deviation:,,");
			  for(Iterator<IMatrixReorderingAlgorithm> i = matrixReorderingAlgorithms.listIterator(); i.hasNext();) {
			     long[] executionTimeArray = executionTimeMap.get(i.next().getAlgorithmName());
			     out.write(Double.toString(deviation(executionTimeArray)));
			     if(i.hasNext()) {
			        out.write(",");
			     }
			  }
					  
			    out.write("\n\n");
			  
			    // Close file.
				out.close();
			  }
		  } catch (IOException e) {
			  // An IOException is reported on stderr and rethrown, so callers learn that the CSV
			  // was not written.
			  System.err.println("Exception in Experiment.java:" + e.getMessage());
			  e.printStackTrace();
			  throw e;
		  }
	}
	
	/**
     * Calculates the mean of an array of long values.
     *
     * @param array Array of long values.
     * @return The mean value.
     */
	private double mean(long[] array) {
		long sum = 0;
		for(int  i = 0; i<array.length; i++) {
			sum += array[i];
		}
		// The sum is cast to double before dividing. An empty array therefore yields NaN rather
		// than throwing ArithmeticException.
		return (double) sum/array.length;
	}
	
	/**
     * Calculates the mean of an array of double values.
     *
     * @param array Array of double values.
     * @return The mean value.
     */
	private double mean(double[] array) {
		double sum = 0;
		for(int  i = 0; i<array.length; i++) {
			sum += array[i];
		}
		// An empty array gives 0/0, which is NaN.
		return sum/array.length;
	}

	/** 
     * Calculates the mean of a ResultValue for rearrangements and comparisons.
     *
     * @param reorderingAlg Rearrangement algorithm.
     * @param coef Coefficient used for evaluation.
     * @param evaluator Evaluation algorithm used.
     * @param resultMap Map containing evaluation results.
     * @param numberOfMatrices Number of matrices processed.
     * @return The mean result value.
     */
	private ResultValue mean(
		IMatrixReorderingAlgorithm reorderingAlg,
		ICoefficient coef,
		IMatrixEvaluationAlgorithm evaluator,
		Map<ResultKey, ResultValue> resultMap,
		int numberOfMatrices) {
		
		// All three fields are summed for every entry, whatever kind of evaluator it is. Callers
		// read only the field that matches the evaluator.
		ResultValue res = new ResultValue(0,0);
	  for(int matrixIndex = 0; matrixIndex < numberOfMatrices ; matrixIndex++) {
	    ResultKey key = new ResultKey(matrixIndex, reorderingAlg, coef, evaluator);
		ResultValue  value = resultMap.get(key);
		res.setEvaluationOfSimilarityMatrixForColumns(res.getEvaluationOfSimilarityMatrixForColumns()+value.getEvaluationOfSimilarityMatrixForColumns());
		res.setEvaluationOfSimilarityMatrixForRows(res.getEvaluationOfSimilarityMatrixForRows()+value.getEvaluationOfSimilarityMatrixForRows());
		res.setEvaluationOfDataMatrix(value.getEvaluationOfDataMatrix() + res.getEvaluationOfDataMatrix());
	  }
	  // Each field is divided by numberOfMatrices. For example, scores 0.2, 0.4 and 0.6 give 0.4.
	  res.setEvaluationOfSimilarityMatrixForColumns(res.getEvaluationOfSimilarityMatrixForColumns()/numberOfMatrices);
	  res.setEvaluationOfSimilarityMatrixForRows(res.getEvaluationOfSimilarityMatrixForRows()/numberOfMatrices);
	  res.setEvaluationOfDataMatrix(res.getEvaluationOfDataMatrix()/numberOfMatrices);
		return res;
	}

	 /**
     * Calculates the standard deviation of an array of long values.
     *
     * @param array Array of long values.
     * @return The standard deviation.
     */
	private double deviation(long[] array) {
		double deviation = 0;
		double mean = 0;
		double sum = 0;
		mean = mean(array);
		for(int  i = 0; i<array.length; i++) {
			sum += Math.pow(array[i]-mean,2);	
		}
		// Dividing by n-1 gives the sample standard deviation. With one element this is 0/0, which
		// is NaN.
		deviation =  sqrt(sum/(array.length-1));
		return deviation;
	}
	
	/**
     * Calculates the standard deviation of an array of double values.
     *
     * @param array Array of double values.
     * @return The standard deviation.
     */
	private double deviation(double[] array) {
		double deviation = 0;
		double mean = 0;
		double sum = 0;
		mean = mean(array);
		for(int  i = 0; i<array.length; i++) {
			sum += pow(array[i]-mean,2);	
		}
		// Sample standard deviation with n-1. For example, values 1, 2 and 3 give a mean of 2, a
		// squared sum of 2, 2/2 = 1, and a result of 1.0.
		deviation =  sqrt(sum/(array.length-1));
		return deviation;
	}
	
	/**
     * Calculates the standard deviation of ResultValue for rearrangement and comparison.
     *
     * @param reorderingAlg Rearrangement algorithm.
     * @param coef Coefficient used for evaluation.
     * @param evaluator Evaluation algorithm used.
     * @param resultMap Map containing evaluation results.
     * @param numberOfMatrices Number of matrices processed.
     * @return The standard deviation result value.
     */
	private ResultValue deviation(IMatrixReorderingAlgorithm reorderingAlg,
			ICoefficient coef,
			IMatrixEvaluationAlgorithm evaluator,
			Map<ResultKey, ResultValue> resultMap, 
			int numberOfMatrices) {
		ResultValue sum = new ResultValue(0, 0);
		ResultValue deviation = new ResultValue(0, 0);
		// The mean is computed first, in a separate pass over the same keys, so each squared term
		// uses the final mean.
		ResultValue mean = mean(reorderingAlg, coef, evaluator, resultMap, numberOfMatrices);
		for(int matrixIndex = 0; matrixIndex < numberOfMatrices ; matrixIndex++) {
		    ResultKey key = new ResultKey(matrixIndex, reorderingAlg, coef, evaluator);
			ResultValue  value = resultMap.get(key);
			// Each squared term is cast to float before being added, so the accumulated sums carry
			// float precision.
			sum.setEvaluationOfSimilarityMatrixForColumns(
					sum.getEvaluationOfSimilarityMatrixForColumns()+(float) Math.pow(value.getEvaluationOfSimilarityMatrixForColumns()-mean.getEvaluationOfSimilarityMatrixForColumns(),2));
			sum.setEvaluationOfSimilarityMatrixForRows(
					sum.getEvaluationOfSimilarityMatrixForRows()+(float) Math.pow(value.getEvaluationOfSimilarityMatrixForRows()-mean.getEvaluationOfSimilarityMatrixForRows(),2));
			sum.setEvaluationOfDataMatrix(
					sum.getEvaluationOfDataMatrix()+(float) Math.pow(value.getEvaluationOfDataMatrix()-mean.getEvaluationOfDataMatrix(),2));
		}
		// The divisor is numberOfMatrices-1, the sample form. With a single matrix the result is
		// NaN.
		deviation.setEvaluationOfSimilarityMatrixForColumns((float) sqrt(sum.getEvaluationOfSimilarityMatrixForColumns()/(numberOfMatrices-1)));
		deviation.setEvaluationOfSimilarityMatrixForRows((float) sqrt(sum.getEvaluationOfSimilarityMatrixForRows()/(numberOfMatrices-1)));
		deviation.setEvaluationOfDataMatrix((float) sqrt(sum.getEvaluationOfDataMatrix()/(numberOfMatrices-1)));
		return deviation;
		}
}
