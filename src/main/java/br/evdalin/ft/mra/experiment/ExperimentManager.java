/*
 * Runs a whole batch of matrix-reordering experiments and saves their collected output as three
 * CSV files. It walks every size pair, density and matrix type, builds an Experiment for each
 * combination, and appends that experiment's full, brief and timing results to three strings that
 * each start with a header. Once the loops end, or stop on an exception, the text gathered so far
 * is written under a directory named from the current day and time, and the total elapsed time is
 * printed.
 */
package br.evdalin.ft.mra.experiment;

import br.evdalin.ft.mra.coefficient.ICoefficient;
import br.evdalin.ft.mra.evaluation.IMatrixEvaluationAlgorithm;
import br.evdalin.ft.mra.reordering.IMatrixReorderingAlgorithm;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

public class ExperimentManager {
	
	public static void execExperiment(Map<Experiment.MatrixType, List<Double>> mapMatrixType, List<Integer> rowSizeList, List<Integer> collumSizeList, List<Double> densityList,
			int quantity, boolean isBinary, List<IMatrixReorderingAlgorithm> algorithms , Map<IMatrixEvaluationAlgorithm, List<ICoefficient>> map,
			float significancia, String baseName, boolean saveMatricesInFiles, boolean evaluate) {
	    String resultOfExperiments = "";
	    String briefExperimentResults = "";
	    String timeExperiment = "";
	    long start = System.nanoTime();
	    try {
		    resultOfExperiments += Experiment.printHeader(algorithms);
		    
		    briefExperimentResults += Experiment.printHeaderForBrief(baseName, quantity, isBinary, algorithms);
		    
		    timeExperiment += Experiment.printTimeExperimentHeader(algorithms);
		    
			// rowSizeList and collumSizeList are read at the same index, so the column list must
			// have at least as many entries as the row list; column entries beyond the row list's
			// length are ignored.
			for (int indice = 0; indice < rowSizeList.size(); indice++) {
			    for (Double d : densityList) {
			        double density = d.doubleValue();
			        for (Experiment.MatrixType matrixType : mapMatrixType.keySet()) {
			        	long start2 = System.nanoTime();
			        	List<Double> parameterList = mapMatrixType.get(matrixType);
			        	// These three types run once per value in their parameter list, and each
			        	// value goes into both the name and the Experiment's parameter. Other
			        	// types run once with parameter 0, and their list is not read.
			        	if (matrixType.equals(Experiment.MatrixType.BAND)
    			        		|| matrixType.equals(Experiment.MatrixType.SIMPLEX)
    			        		|| matrixType.equals(Experiment.MatrixType.EQUI)){
			        		for(int cont = 0; cont < parameterList.size(); cont++){
			        			// Example: baseName exp, BAND, parameter 2.0, quantity 10, size
			        			// 50x50 and density 0.5 give exp-BAND-b2.0-q10-s50x50-d0.5.
			        			String name = baseName + "-" + matrixType.name() + "-b" + parameterList.get(cont) + "-q" + quantity + "-s" + rowSizeList.get(indice) + "x"
			        					+ collumSizeList.get(indice) + "-d" + density;
			        			System.out.println("Executing " + name + "...");
			        			Experiment exp = new Experiment(name, quantity, rowSizeList.get(indice), collumSizeList.get(indice), parameterList.get(cont), density, isBinary, matrixType,
			        					algorithms, map, significancia, saveMatricesInFiles, evaluate);
			        			resultOfExperiments += exp.getExpResult();
			        			briefExperimentResults += exp.getBriefExperimentResult();
			        			timeExperiment += exp.getTimeExperiment();
			        			long stop2 = System.nanoTime();
			        			System.out.println("Experiment's total time: " + (stop2 - start2) + " ns .");
			        			System.out.println();
			        			// Resetting the start means each parameter's reported time covers
			        			// only its own run rather than accumulating from the first.
			        			start2 = stop2;
			        		}
			        	} else {
		        			String name = baseName + "-" + matrixType.name() + "-q" + quantity + "-s" + rowSizeList.get(indice) + "x"
		        					+ collumSizeList.get(indice) + "-d" + density;
		        			System.out.println("Executing " + name + "...");
		        			Experiment exp = new Experiment(name, quantity, rowSizeList.get(indice), collumSizeList.get(indice), 0, density, isBinary, matrixType,
		        					algorithms, map, significancia, saveMatricesInFiles, evaluate);
		        			resultOfExperiments += exp.getExpResult();
		        			briefExperimentResults += exp.getBriefExperimentResult();
		        			timeExperiment += exp.getTimeExperiment();
		        			long stop2 = System.nanoTime();
		        			System.out.println("Experiment's total time: " + (stop2 - start2) + " ns .");
		        			System.out.println();
			        	}
			        }
			    }
			}
		} catch (Exception e1) {
            // Any exception ends all remaining runs, but execution continues below, so results
            // gathered before the failure are still written.
            String msg = "Exception:::" + e1.getMessage(); 
            JOptionPane.showMessageDialog( null, msg, "Error", JOptionPane.ERROR_MESSAGE );
			e1.printStackTrace();
		}
		String date = "";
	    Calendar c = Calendar.getInstance();
	    // Calendar's MONTH is zero-based, hence the +1. Because the stamp only goes down to the
	    // minute, runs started in the same minute share one directory.
	    date += c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR) + " " + c.get(Calendar.HOUR_OF_DAY) +
    			"h" + c.get(Calendar.MINUTE) + "m";
		
		String myDir = "hypothesis test" + File.separatorChar + date;
		File dir = new File(myDir);
		dir.mkdirs();
		String resultsFile = myDir + File.separatorChar + baseName + "-processed_result.csv";
		try {
			// Opened in append mode, so a file left by an earlier run in the same minute with the
			// same baseName is extended rather than replaced.
			BufferedWriter b = new BufferedWriter(new FileWriter(resultsFile, true));
			b.write(resultOfExperiments);
			b.close();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
		
		myDir = "hypothesis test" + File.separatorChar + date;
		dir = new File(myDir);
		dir.mkdir();
		resultsFile = myDir + File.separatorChar + baseName + "-summarized_result.csv";
		
		try {
			BufferedWriter b = new BufferedWriter(new FileWriter(resultsFile, true));
			b.write(briefExperimentResults);
			b.close();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
		myDir = "hypothesis test" + File.separatorChar + date;
		dir = new File(myDir);
		dir.mkdir();
		resultsFile = myDir + File.separatorChar + baseName + "-timeExperiment.csv";
		
		try {
			BufferedWriter b = new BufferedWriter(new FileWriter(resultsFile, true));
			b.write(timeExperiment);
			b.close();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
		long stop = System.nanoTime();
		System.out.println("Experiment set total time: " + (stop - start) + "ns .");
	}

}
