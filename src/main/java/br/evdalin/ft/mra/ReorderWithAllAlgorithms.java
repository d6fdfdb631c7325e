package br.evdalin.ft.mra;

import br.evdalin.ft.mra.reordering.FeatureVectorBasedSort;
import br.evdalin.ft.mra.reordering.IMatrixReorderingAlgorithm;
import br.evdalin.ft.mra.reordering.TSP;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReorderWithAllAlgorithms {

    public static void main(String[] args) {
        if (args.length != 2) {
            System.out.println("Use: ReorderWithAllAlgorithms <file1.csv> <file2parcialName.png>");
        } else {
	        String csvFileName = args[0];
	        String pngFileName = args[1];
	        // Strips a four-character extension from the CSV name to build the "-rows.csv" and
	        // "-columns.csv" companion file names.
	        String mainCSVFileName = csvFileName.substring(0, csvFileName.length() - 4);
	        File mainCSVFile = new File(csvFileName);
	        File csvRowFile = new File(mainCSVFileName + "-rows.csv");
	        File csvColumnFile = new File(mainCSVFileName + "-columns.csv");
	        ReorderableMatrix matrix;

            // Both companion files are needed; otherwise labels are read from the first row and
            // first column of the main CSV.
            if ((csvRowFile.exists()) && (csvColumnFile.exists())) {
	            // permite definir nomes diferentes para linhas e colunas serem usados no arquivo com os graficos gerados.
                matrix = new ReorderableMatrix(mainCSVFile, csvRowFile.getAbsoluteFile(), csvColumnFile.getAbsoluteFile());
            } else {
                // usa os rotulos de linhas e colunas presentes no proprio arquivo .csv principal.
                matrix = new ReorderableMatrix(mainCSVFile, true);
            }

	        // define que no arquivo de saida, as colunas serao as linhas e as linhas serao as colunas.
	        matrix.transposeMatrix(); 

	        // Palette stops at 0.0, 0.4 and 0.8 are mapped to white, gray and black.
	        Palette palette = new Palette(Color.white, Color.gray, Color.black, 0.0, 0.4, 0.8);
	        List<IMatrixReorderingAlgorithm> algList = new ArrayList<IMatrixReorderingAlgorithm>();
	        algList.add(new TSP());
	        algList.add(new FeatureVectorBasedSort());

	        // usa todas as colunas e apenas as 11 primeiras linhas
	        int[] colIndexes = matrix.getColumnOrder();
	        // Fewer than 11 rows after the transpose (columns in the file) are all taken.
	        int[] rowIndexes = Arrays.copyOfRange(matrix.getRowOrder(), 0, Math.min(11, matrix.getNumberOfRows()));
	        // The view is built over the shared order arrays returned by matrix, not over copies.
	        IReorderableMatrix fieldMatrix = new ViewMatrix(matrix, rowIndexes, colIndexes);

	        String algStartLabel = "Reordering matrix with ";
	        String algEndLabel = " algorithm...";
	        for (IMatrixReorderingAlgorithm alg : algList) {
	            System.out.println(algStartLabel + alg.getAlgorithmName() + algEndLabel);
	            // Each algorithm sorts a fresh view of fieldMatrix, so one algorithm's reordering
	            // does not carry into the next.
	            IReorderableMatrix result = new ViewMatrix(fieldMatrix);
	            result = alg.sort(result);
	            result.setPalette(palette);
	            result.setShowLegend(true);
	            result.printPNG("test - " + alg.getShortAlgorithmName() + " - " + pngFileName, false);
	            System.out.println("Done.");
	        }
        }
    }
}
