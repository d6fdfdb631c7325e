/*
 * Command-line entry point that gathers an experiment configuration and hands it to
 * ExperimentManager.execExperiment. The configuration comes either from exactly nine positional
 * arguments or from interactive prompts on standard input. Comma-separated strings are converted
 * into numeric lists. The static helpers matrixType, evaluationFunction and coefficient turn
 * integer menu codes into the maps and lists the experiment needs. main calls coefficient before
 * evaluationFunction because every evaluation function is paired with that same coefficient list.
 * The private read helpers each print one prompt and return one line.
 */
package br.evdalin.ft.mra;

import br.evdalin.ft.mra.coefficient.EuclideanDistance;
import br.evdalin.ft.mra.coefficient.ICoefficient;
import br.evdalin.ft.mra.coefficient.PearsonCorrelation;
import br.evdalin.ft.mra.evaluation.AntiRobinsonLossFunction;
import br.evdalin.ft.mra.evaluation.CircularCorrelationForColumns;
import br.evdalin.ft.mra.evaluation.CircularCorrelationForRows;
import br.evdalin.ft.mra.evaluation.IMatrixEvaluationAlgorithm;
import br.evdalin.ft.mra.evaluation.MinimalSpanLossFunction;
import br.evdalin.ft.mra.evaluation.StressNeighborhoodMoore;
import br.evdalin.ft.mra.evaluation.StressNeighborhoodNeuman;
import br.evdalin.ft.mra.experiment.Experiment.MatrixType;
import br.evdalin.ft.mra.experiment.ExperimentManager;
import br.evdalin.ft.mra.reordering.IMatrixReorderingAlgorithm;
import br.evdalin.ft.mra.reordering.MultipleBinarization;
import br.evdalin.ft.mra.reordering.PQRSort;
import br.evdalin.ft.mra.reordering.PQRSortWithSortedRestrictions;
import br.evdalin.ft.mra.reordering.SmoothedMultipleBinarization;
import br.evdalin.ft.mra.reordering.SugiyamaSort;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class Console {
	
	/**
	 * Maps a pattern code to the parameter lists of the patterns it selects: 0 BAND, 1 SIMPLEX, 2
	 * EQUI, 3 CIRCUMPLEX, 4 BLOCK, 5 all five. CIRCUMPLEX always gets a null list, and any other
	 * code returns an empty map. The EnumMap keeps entries in MatrixType declaration order, not in
	 * insertion order.
	 */
	public static Map<MatrixType, List<Double>> matrixType(int type, List<Double> smootheness, List<Double> bandWidth,
			  List<Double> multiplyer, List<Double> k){
		Map<MatrixType, List<Double>> mapMType = new EnumMap<MatrixType, List<Double>>(MatrixType.class);
		switch (type) {
			case 0: mapMType.put(MatrixType.BAND, bandWidth);
					break;
			case 1: mapMType.put(MatrixType.SIMPLEX, smootheness);
					break;
			case 2: mapMType.put(MatrixType.EQUI, multiplyer);
					break;
			case 3: mapMType.put(MatrixType.CIRCUMPLEX, null);
					break;
			case 4: mapMType.put(MatrixType.BLOCK, k);
					break;
			case 5: mapMType.put(MatrixType.BAND, bandWidth);
					mapMType.put(MatrixType.SIMPLEX,smootheness);
					mapMType.put(MatrixType.EQUI,multiplyer);
					mapMType.put(MatrixType.CIRCUMPLEX, null);
					mapMType.put(MatrixType.BLOCK,k);
					break;
		}
		return mapMType;
		
	}
	
	
	/**
	 * Maps an evaluation code to fresh evaluation-algorithm instances, each paired with the same
	 * coeff list object. Code 4 adds both row and column circular correlation, 5 adds all six
	 * algorithms, and 6 adds Minimal Span and Moore Stress. An unknown code yields an empty map.
	 * LinkedHashMap keeps iteration in the order of the put calls.
	 */
	public static Map<IMatrixEvaluationAlgorithm, List<ICoefficient>> evaluationFunction(int evfuncType,List<ICoefficient> coeff){
		Map<IMatrixEvaluationAlgorithm, List<ICoefficient>> mapEvFunc = new LinkedHashMap<IMatrixEvaluationAlgorithm, List<ICoefficient>>();
		switch (evfuncType) {
			case 0: mapEvFunc.put(new MinimalSpanLossFunction(), coeff);
					break;
			case 1: mapEvFunc.put(new AntiRobinsonLossFunction(), coeff);
					break;
			case 2: mapEvFunc.put(new StressNeighborhoodMoore(), coeff);
					break;
			case 3: mapEvFunc.put(new StressNeighborhoodNeuman(),coeff);
					break;	
			case 4: mapEvFunc.put(new CircularCorrelationForRows(), coeff);
					mapEvFunc.put(new CircularCorrelationForColumns(),coeff);
					break;
			case 5: mapEvFunc.put(new MinimalSpanLossFunction(), coeff);
					mapEvFunc.put(new AntiRobinsonLossFunction(), coeff);
					mapEvFunc.put(new StressNeighborhoodMoore(), coeff);
					mapEvFunc.put(new StressNeighborhoodNeuman(),coeff);
					mapEvFunc.put(new CircularCorrelationForRows(), coeff);
					mapEvFunc.put(new CircularCorrelationForColumns(),coeff);
					break;
			case 6: mapEvFunc.put(new MinimalSpanLossFunction(), coeff);
					mapEvFunc.put(new StressNeighborhoodMoore(), coeff);
					break;
		}
		
		return mapEvFunc;
		
	}
	
	/**
	 * Code 0 gives Euclidean distance, 1 gives Pearson correlation, and 2 gives both in that
	 * order; any other code returns an empty list.
	 */
	public static List<ICoefficient> coefficient(int coefType){
		List<ICoefficient> coeff = new ArrayList<ICoefficient>();
		switch (coefType) {
			case 0: coeff.add(new EuclideanDistance());
					break;
			case 1: coeff.add(new PearsonCorrelation());
					break;
			case 2: coeff.add(new EuclideanDistance());
					coeff.add(new PearsonCorrelation());
			break;
		
		}
		return coeff;
	}
public static void main(String[] args) {
	int qtdIt;
	// Significance level passed unchanged to the experiment run; isBinary stays false and goes
	// both to the binarization algorithms and to the experiment.
	float significancia = 0.01f;
	boolean isBinary = false;
	
	//parâmetro de configuração da matriz
	String config;
	List<ICoefficient> coeff = new ArrayList<ICoefficient>();
	Map<IMatrixEvaluationAlgorithm, List<ICoefficient>> map = new LinkedHashMap<IMatrixEvaluationAlgorithm, List<ICoefficient>>();
	Map<MatrixType,List<Double>> mapMatrixType = new EnumMap<MatrixType, List<Double>>(MatrixType.class); 

	
	//some parâmetros
	String baseName = null;
	String reorderingAlgorithms = "";
	String densities = null;
	String multiplyer = null;
	String smoothness = null;
	String bandWidth = null;
	String k = null;
	String sizeStr = null;
	
	int matrixtype = 0;
	
	
	
	int evaluatefunction = 0;
	int coef = 0;
	
	// Exactly nine arguments selects positional mode; any other count, including zero, switches to
	// interactive prompts.
	if (args.length != 9){
		System.out.println("Please inform a name for the experiment set:");
		Scanner in = new Scanner(System.in);
		baseName = in.nextLine();
		
		System.out.println("Please inform the number of matrices to be created per experiment:");
		in = new Scanner(System.in);
		qtdIt = in.nextInt();
		
		System.out.println("Please inform a set of sizes (e.g. \"50,100\" for 50 x 50 and 100 x 100 :");
		in = new Scanner(System.in);
		sizeStr = in.nextLine();
		
		System.out.println("Please inform the set of noise ratios to be tested:");
		in = new Scanner(System.in);
		densities = in.nextLine();
		
		System.out.println("Please inform the matrix pattern to be tested:\n 0: BAND \n 1: SIMPLEX \n 2: EQUI \n 3: CIRCUMPLEX \n 4: BLOCK \n 5: All patterns");
		in = new Scanner(System.in);
		matrixtype = in.nextInt();
	
		// Only the parameter lists of the chosen pattern are asked for. CIRCUMPLEX (3) needs none,
		// and an unknown code asks for nothing.
		switch (matrixtype) {
		case 0: bandWidth = readBandWidth();
				break;
		case 1: smoothness = readSmoothness();
				break;
		case 2: multiplyer = readMultiplyer();
				break;
		case 4: k = readK();
				break;
		case 5: bandWidth = readBandWidth();
				multiplyer = readMultiplyer();
				smoothness = readSmoothness();
				k = readK();
		}
		System.out.println("Please inform the set of reordering algorithms:");
		in = new Scanner(System.in);
		reorderingAlgorithms = in.nextLine();
		
		
		System.out.println("Please inform the evaluation function to be tested:\n 0: Minimal Span \n 1: Anti-Robinson \n" +
				"2: Moore Stress \n 3: Neuman Stress \n 4: Circular Correlation \n5: All these\n6: Moore Stress & Minimal Span");
		in = new Scanner(System.in);
		evaluatefunction = in.nextInt();
		
		// The coefficient is asked for only with Minimal Span, Anti-Robinson or Circular
		// Correlation. For any other choice coef stays 0, which selects Euclidean distance.
		if (evaluatefunction == 0 || evaluatefunction == 1 || evaluatefunction == 4){
			System.out.println("Please inform the coefficient to be tested:\n 0: Euclidean Distance \n 1: Pearson Correlation \n" +
					"2: All these");
			in = new Scanner(System.in);
			coef = in.nextInt();
		}
		
	}else{
		
		// Positional order: name, matrices per experiment, sizes, noise ratios, pattern code,
		// algorithm names, evaluation code, coefficient code, and the comma-separated parameter
		// list of the chosen pattern. A non-integer in a numeric slot makes parseInt throw
		// NumberFormatException.
		int n = 0;
		
		baseName = args[n++];
		qtdIt = Integer.parseInt(args[n++]);
		sizeStr = args[n++];
		densities = args[n++];			
		matrixtype = Integer.parseInt(args[n++]);
		reorderingAlgorithms = args[n++];
		evaluatefunction = Integer.parseInt(args[n++]);
		coef = Integer.parseInt(args[n++]);
		config = args[n++];
		
		// The single config string can feed only one pattern, so code 5 exits with status 1 and
		// code 3 ignores it.
		switch (matrixtype) {
			case 0: bandWidth = config;
					break;
			case 1: smoothness = config;
					break;
			case 2: multiplyer = config;
					break;
			case 4: k = config;
					break;
			case 5: System.out.println("Cannot configure multiple patterns in this version of the program.");
					System.exit(1);
					break;
		}
	}
	
	
	// Empty answers fall back to defaults: the name becomes "no-name" and the noise list becomes
	// the single ratio 0.01.
	if (baseName.equals(""))
		baseName = "no-name";
	
	if (densities.equals(""))
		densities = "0.01";
	
	
	System.out.println("Experiment configuration:");
	System.out.println("Base name:"+baseName);
	System.out.println("Noise ratios:"+densities);
	System.out.println("Reordering Algorithms:"+reorderingAlgorithms);
	System.out.println("Matrix type:"+matrixtype);
	System.out.println("Evaluate function:"+evaluatefunction);
	System.out.println("Coefficients:"+coef);
	
	
	// Each size becomes both a row and a column count, so only square matrices are requested:
	// "50,100" gives rows [50, 100] and columns [50, 100]. A blank or non-numeric entry makes
	// parseInt throw.
	List<Integer> rowSizeList = new ArrayList<Integer>();
	List<Integer> columnSizeList = new ArrayList<Integer>();
	
	if (sizeStr != null){
		for (String size: sizeStr.split(",")){
			rowSizeList.add(Integer.parseInt(size));
			columnSizeList.add(Integer.parseInt(size));
		}
		
	}
	
	List<Double> densityList = new ArrayList<Double>();
	for (String d: densities.split(","))
		densityList.add(Double.parseDouble(d));
	
	
	// Each parameter string, when present, is split on commas into doubles, for example "2,4"
	// becomes [2.0, 4.0].
	List<Double> smoothnessList = new ArrayList<Double>();
	if (smoothness != null){
		for (String s: smoothness.split(","))
			smoothnessList.add(Double.parseDouble(s));
		mapMatrixType.put(MatrixType.SIMPLEX,smoothnessList);
	}
	
	List<Double> bandWidthList = new ArrayList<Double>();
	if (bandWidth != null){
		for (String b: bandWidth.split(","))
			bandWidthList.add(Double.parseDouble(b));
		mapMatrixType.put(MatrixType.BAND,bandWidthList);
	}
	
	List<Double> multiplyerList = new ArrayList<Double>();
	if (multiplyer != null){
		for (String m: multiplyer.split(","))
			multiplyerList.add(Double.parseDouble(m));
		mapMatrixType.put(MatrixType.EQUI, multiplyerList);
	}
	
	List<Double> kList = new ArrayList<Double>();
	if (k != null){
		for (String i : k.split(","))
			kList.add(Double.parseDouble(i));
		mapMatrixType.put(MatrixType.BLOCK, kList);
	}
	
	
	
	IMatrixReorderingAlgorithm alg;

	List<IMatrixReorderingAlgorithm> reorderingAlgorithmList = new ArrayList<IMatrixReorderingAlgorithm>();
	
	// Each comma-separated name becomes one algorithm instance, and known names get fixed settings
	// (0.5 for the sort algorithms). Any failure, including an unknown or empty name, only prints
	// a message and skips that entry.
	if (reorderingAlgorithms != null)
		for (String algStr: reorderingAlgorithms.split(",")) {
			try{
				 alg = null;
				 
				 switch (algStr) {
				 	case "SugiyamaSort": alg = new SugiyamaSort(0.5);
				 						break;
				 	case "SMB+FV+Median": alg = new SmoothedMultipleBinarization(isBinary,"Median");
				 						break;
				 	case "MultipleBinarization": alg = new MultipleBinarization(isBinary);
				 						break;
				 	case "PQRSort": alg = new PQRSort(0.5);
				 					break;
				 	case "PQRSortWithSortedRestrictions": alg = new PQRSortWithSortedRestrictions(0.5);
					break;	
					default:
						// any other name is loaded by reflection from the reordering package
						Class algClass = Class.forName("br.evdalin.ft.mra.reordering."+algStr);
						// The class must have a public no-argument constructor; otherwise
						// getConstructor throws and the entry is skipped.
						Constructor<IMatrixReorderingAlgorithm> constr = algClass.getConstructor();
						alg = constr.newInstance();
						break;
				 }
				 reorderingAlgorithmList.add(alg);
			}catch(Exception e){
				System.err.println("Could not add "+ algStr +" to the experiment. Trying to run without it.");
			}
		}
	
	// Rebuilds the pattern map from the parsed lists so that it holds exactly the entries for the
	// chosen code.
	mapMatrixType = matrixType(matrixtype,smoothnessList, bandWidthList, multiplyerList,kList);
	
	// coeff is built first because evaluationFunction pairs every evaluation algorithm with this
	// one list.
	coeff = coefficient(coef);
		
	map = evaluationFunction(evaluatefunction,coeff);
	
	// Runs the whole experiment with all collected settings; the two trailing true flags are
	// passed as they stand.
	ExperimentManager.execExperiment(mapMatrixType, rowSizeList,columnSizeList, densityList,qtdIt, isBinary,reorderingAlgorithmList, map,significancia,baseName, true, true);
		
	
	}
	
	/**
	 * Each read helper prints its prompt and returns the raw next line, still comma-separated;
	 * main splits and parses it later.
	 */
	private static String readBandWidth(){
		System.out.println("Please inform the list of band widths to be tested:");
		Scanner in = new Scanner(System.in);
		return in.nextLine();
	}
	
	private static String readSmoothness(){
		System.out.println("Please inform the list of smoothness values to be tested:");
		Scanner in = new Scanner(System.in);
		return in.nextLine();
	}
	
	private static String readMultiplyer(){
		System.out.println("Please inform the list of multiplyers to be tested:");
		Scanner in = new Scanner(System.in);
		return in.nextLine();
	}
	
	private static String readK(){
		System.out.println("Please inform the list of parameters k to be tested:");
		Scanner in = new Scanner(System.in);
		return in.nextLine();
	}

}
