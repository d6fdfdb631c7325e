/*
 * Loads a CSV matrix named by the first argument, reorders it with PQRSortWithSortedRestrictions
 * at limit 0.5 and writes the result out as CSV.
 */
package br.evdalin.ft.mra;

import br.evdalin.ft.mra.reordering.PQRSortWithSortedRestrictions;

import java.io.File;

public class Reorder {

	public static void main(String[] args) {
		String fileName = args[0];
		// Drops the four-character extension, so data.csv yields data-rows.csv, data-columns.csv
		// and data_result.
		String mainName = fileName.substring(0, fileName.length()-4);
		
		File mainFile   = new File(fileName);
		File rowFile    = new File(mainName + "-rows.csv"); 
		File columnFile = new File(mainName + "-columns.csv");  
		ReorderableMatrix matrix;
		
		if (rowFile.exists() && columnFile.exists())
		  matrix = new ReorderableMatrix(mainFile, rowFile.getAbsoluteFile(), columnFile.getAbsoluteFile());
		else
			matrix = new ReorderableMatrix(mainFile);
		
		PQRSortWithSortedRestrictions alg = new PQRSortWithSortedRestrictions();
		alg.setLimit(0.5);
		IReorderableMatrix result = alg.sort(matrix);
		
		result.printCSV(mainName+"_result");
	}
}
