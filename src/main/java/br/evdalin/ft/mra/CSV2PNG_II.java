/*
 * Loads each CSV argument as a matrix, using the label files beside it when both exist. It then
 * finds the largest value across all the matrices. Each matrix is reordered by
 * FeatureVectorBasedSort and rendered to PNG with one shared palette, so colours mean the same
 * values in every image.
 */
package br.evdalin.ft.mra;

import br.evdalin.ft.mra.reordering.FeatureVectorBasedSort;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CSV2PNG_II {

	public static void main(String[] args) {
		List<IReorderableMatrix> matrixList = new ArrayList<IReorderableMatrix>();
		List<String> pngFileNameList = new ArrayList<String>();

		if (args.length<1) {
			System.out.println("Use: csv2png_ii <file1.csv> <file2.csv> ... <fileN.csv>");
		}
		else
		{
			
			
			for (int argIndex = 0; argIndex < args.length; argIndex++) {
				String csvFileName = args[argIndex];
				String pngFileName = csvFileName + ".png";
				
				System.out.println("Processing "+csvFileName+" ...");

				// Drops the last four characters, e.g. "data/a.csv" becomes "data/a", whose label
				// files are "data/a-rows.csv" and "data/a-columns.csv".
				String mainCSVFileName = csvFileName.substring(0,csvFileName.length()-4);
				
				File mainCSVFile=new File(csvFileName);
				File csvRowFile=new File(mainCSVFileName + "-rows.csv");
				File csvColumnFile=new File(mainCSVFileName + "-columns.csv");
				
				ReorderableMatrix matrix;
				if (csvRowFile.exists() && csvColumnFile.exists()) {
					matrix = new ReorderableMatrix(mainCSVFile, csvRowFile.getAbsoluteFile(), csvColumnFile.getAbsoluteFile());
				}
				else {
					matrix = new ReorderableMatrix(mainCSVFile, true);
				}
				matrixList.add(matrix);
				pngFileNameList.add(pngFileName);
				System.out.println("Processing "+csvFileName+" : Done.");
			}
			
			// Greatest value over all matrices
			double maximum = 0;
			for (IReorderableMatrix m : matrixList) {
				double maxOfM = m.getMaxValue();
				// Because the maximum starts at 0, the shared maximum is never below 0.
				maximum = maxOfM > maximum ? maxOfM : maximum;	
			}

			for (int i=0;i<matrixList.size();i++) {
				System.out.println("Generating "+pngFileNameList.get(i)+"...");

				// Create the palette
				Palette palette = new Palette(Color.getHSBColor(0.33f, 1.0f, 1.0f), Color.white, Color.getHSBColor(0.83f, 1.0f, 1.0f), 0, 0.2, maximum);

				FeatureVectorBasedSort algFVS = new FeatureVectorBasedSort();
				IReorderableMatrix reordered = algFVS.sort(matrixList.get(i));
			
				reordered.setPalette(palette);
				reordered.setShowLegend(true);
				
				// The output name is the input name plus ".png" with "FVS - " in front of the file
				// name, in the input's own folder.
				File png = new File(pngFileNameList.get(i));
				// For example, "data/a.csv.png" becomes "data/FVS - a.csv.png"; a name with no
				// folder has a null parent and stays relative.
				reordered.printPNG(new File(png.getParentFile(), "FVS - " + png.getName()).getPath(), false);
				System.out.println("Generating "+pngFileNameList.get(i)+": Done.");
			}
		}

	}

}
