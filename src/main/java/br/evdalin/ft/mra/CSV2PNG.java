package br.evdalin.ft.mra;

import java.awt.Color;
import java.io.File;

public class CSV2PNG {
	
	
	public static void main(String[] args) {

		if (args.length!=2) {
			System.out.println("Use: csv2png <file1.csv> <file2.png>");
		}
		else
		{
			String pngFileName = args[1];
			ReorderableMatrix matrix = readMatrix(args[0]);
			
			matrix.setShowLegend(true);

			// Create the palette
			Palette palette = new Palette(Color.white,Color.gray , Color.black, -1, 0.0, 1.0);

			matrix.setPalette(palette);
			
			matrix.printPNG(pngFileName, false);
		}
	}
	
	/**
	 * Reads the matrix from the two label files beside the CSV when both exist, else with the
	 * labels in the CSV itself.
	 */
	static ReorderableMatrix readMatrix(String csvFileName) {
			// This assumes a four-character extension such as ".csv" to form the base name for the
			// label files.
			String mainCSVFileName = csvFileName.substring(0,csvFileName.length()-4);
			
			File mainCSVFile=new File(csvFileName);
			File csvRowFile=new File(mainCSVFileName + "-rows.csv");
			File csvColumnFile=new File(mainCSVFileName + "-columns.csv");
			
			ReorderableMatrix matrix;
			// Label files are used only when both exist. Otherwise the matrix is read from the
			// main CSV alone.
			if (csvRowFile.exists() && csvColumnFile.exists()) {
				matrix = new ReorderableMatrix(mainCSVFile, csvRowFile.getAbsoluteFile(), csvColumnFile.getAbsoluteFile());
			}
			else {
				matrix = new ReorderableMatrix(mainCSVFile, true);
			}
			return matrix;
	}
	
	


}
