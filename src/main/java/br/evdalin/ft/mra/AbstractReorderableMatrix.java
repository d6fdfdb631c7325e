/*
 * Provides the shared behaviour of reorderable matrices on top of the size, value, label, index
 * and permutation accessors that subclasses supply. It covers random shuffling, PNG and BMP
 * rendering, CSV, PBM and text export, and index comparison. The renderers size the image from the
 * longest row and column labels and paint one cell per value, either black and white for binary
 * data or through the Palette. They then draw row labels on the left and rotated column labels
 * above the grid. The palette and the legend flag are the only state held here; printPNG reads
 * both, and it builds a palette from the matrix's own minimum and maximum when the palette has
 * been set to null. The writers catch exceptions from file and image output and only print them,
 * so callers get no failure signal.
 */
package br.evdalin.ft.mra;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

public abstract class AbstractReorderableMatrix implements IReorderableMatrix {
	/**
	 * Default palette maps 0.0, 0.5 and 1.0 to blue, white and red. printPNG replaces it with a
	 * range taken from the matrix only after it has been set to null.
	 */
	private Palette palette = new Palette(Color.BLUE, Color.WHITE, Color.RED, 0.0, 0.5, 1.0);
	/**
	 * When true, printPNG reserves a 50 px column on the right of the image, and in non-binary
	 * mode it also draws the legend there.
	 */
	private boolean showLegend = true;

	@Override
	public void shuffle()
	{
		// Runs a Fisher–Yates style pass. For each n from the count down to 1, k is drawn from
		// 0..n-1 and passed to permuteRow or permuteColumn together with the last unsettled
		// position n-1.
		Random rand = new Random();
		int n;
		for (n=getNumberOfRows(); n >= 1; n--) {
			int k = rand.nextInt(n);
			permuteRow(k, n-1);
		}
		for (n=getNumberOfColumns(); n >= 1; n--) {
			int k = rand.nextInt(n);
			permuteColumn(k, n-1);
		}
	}

	@Override
	public void printPNG(String matrixName, GUI gui, boolean isBinary){

		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle("Specify a file to save");
		chooser.setCurrentDirectory(new File("/home/me/Documents"));

		// The default file name has no extension, e.g. matrix "m" at 14:05 on 3 March gives
		// "m_[03-03]_[14-05]"; ".png" is added only after the dialog is approved.
		String timeStamp = new SimpleDateFormat("[dd-MM]_[HH-mm]").format(Calendar.getInstance().getTime());
		chooser.setSelectedFile(new File(matrixName+"_"+timeStamp));

		// If the dialog is cancelled or closed, no image is rendered or written.
		if (chooser.showSaveDialog(gui) == JFileChooser.APPROVE_OPTION)
			printPNG(chooser.getSelectedFile()+".png", isBinary);

	}

	@Override
	public void printPNG(String fileName, boolean isBinary){
		int xpoints = getNumberOfColumns();
		int ypoints = getNumberOfRows();
		int cellsize = 40;
		int gapX = 20;
		int legendWidth;
		if(isShowLegend())legendWidth=50; 
		else legendWidth=0;

		Font f = new Font("Courier New", Font.PLAIN, cellsize);
		int xi=0;
		int yi=0;


		// Label lengths are counted in characters. Column labels are drawn rotated, so the longest
		// one sets the height yi above the grid, and the longest row label sets the width xi left
		// of it.
		for(int i = 0; i<xpoints;i++)
			if(getColumnLabels(i).length()>yi)yi = getColumnLabels(i).length();
		for(int i = 0; i<ypoints;i++)
			if(getRowLabels(i).length()>xi)xi = getRowLabels(i).length();
		try{

			// This throwaway image exists only to obtain font metrics before the real image size
			// is known.
			BufferedImage fakeImage=new BufferedImage(100, 100,
					BufferedImage.TYPE_INT_RGB);
			int u=fakeImage.getGraphics().getFontMetrics(f).getMaxAdvance();
			// Character counts become pixels using the widest glyph advance u, plus one extra u of
			// margin. For example, a 3-character label with u = 24 gives 3*24+24 = 96.
			xi = xi*u+u;
			yi = yi*u+u;

			// Width is the 40 px cells plus the label margin, a u-1 pad, the 20 px gap and the
			// legend column. In binary mode the legend column is still reserved but left blank.
			BufferedImage bufferedImage=new BufferedImage(xpoints*cellsize + xi +(u-1) + gapX+legendWidth, ypoints*cellsize+yi+(u-1),
					BufferedImage.TYPE_INT_RGB);

			Graphics graphics = bufferedImage.getGraphics();
			((Graphics2D) graphics).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			// Fill white background

			graphics.setColor(Color.WHITE);
			graphics.fillRect(0, 0, bufferedImage.getWidth(), bufferedImage
					.getHeight());


			if (isBinary)
				for (int row = 0; row < ypoints; row++) {
					for (int column = 0; column < xpoints; column++) {
						// Only an exact 0.0 is painted white; any other value, including negatives
						// and NaN, is painted black.
						if (getValue(row,column)==0.0)
							graphics.setColor(Color.WHITE);
						else 
							graphics.setColor(Color.BLACK);
						// Cells are drawn 1 px smaller than their 40 px pitch, so the white
						// background shows as grid lines between them.
						graphics.fillRect(xi+column*cellsize, yi+row*cellsize, cellsize-1, cellsize-1);	
					}
				}
			else{
				double max = getMaxValue();
				double min = getMinValue();

				// Without a palette, fall back to one spanning the lowest and greatest values of the matrix
				Color minColor= Color.BLUE;
				Color middleColor= Color.WHITE;
				Color maxColor= Color.RED;
				// The fallback's white point is the midpoint of the data, e.g. min 2 and max 10
				// give 6.
				double threshold = (max+min)/2;
				
				
				// This assigns the field itself, so later renders and getPalette see the fallback
				// palette instead of null.
				if(getPalette() == null) 
					palette = new Palette(minColor, middleColor, maxColor, min, threshold , max);
				
				for (int j = 0; j < getNumberOfRows(); j++) {
					for (int k = 0; k < getNumberOfColumns(); k++) {

						double v = getValue(j, k);
						graphics.setColor(palette.getColor(v));
						graphics.fillRect(xi + k * cellsize, yi + j * cellsize, cellsize - 1, cellsize - 1);
					}
				}

				if (showLegend){
					// The legend is a fifth of the grid height but at least 150 px, e.g. 10 rows
					// give 80, which is raised to 150, while 50 rows give 400.
					int legendHeight= (getNumberOfRows() * cellsize)/5; //TODO: find a better approach for this
					if(legendHeight < 150)
						legendHeight = 150;
					int initLegendX = xi+(getNumberOfColumns() * cellsize) + gapX;
					int initLegendY = 0;
					Font legendFont = new Font("Courier New", Font.PLAIN, 10);
					drawLegend(graphics, initLegendX, initLegendY,  legendWidth, legendHeight, palette, legendFont);
				}
			}

			for(int row = 0; row < ypoints; row++){
				graphics.setColor(Color.BLACK);
				graphics.setFont(f); 
				// The baseline sits at the bottom of the row's cell: yi + row*40 + 40.
				graphics.drawString(getRowLabels(row), 0, yi+(row*cellsize)+f.getSize());
			}
			graphics.setColor(Color.BLACK);
			graphics.setFont(f);

			Graphics2D g2 = (Graphics2D) graphics;
			// After a -90° rotation, the user point (-yi, x) lands on the device point (x, yi).
			// Each column label therefore starts at the top edge of the grid and reads upward,
			// with its baseline on the right edge of its column.
			g2.rotate(-Math.PI / 2);

			for(int column = 0; column < xpoints; column++){
				g2.drawString(getColumnLabels(column), -yi, xi+(column*cellsize)+f.getSize());
			}
			// Undoing the rotation restores the transform for any later drawing on this Graphics.
			g2.rotate(Math.PI/2);

			File outputfile = new File(fileName);
			ImageIO.write(bufferedImage, "png", outputfile);
			System.out.println("Image Created");

		} catch(Exception e){
			System.err.println(e);
			System.out.println("Image NOT Created");
		} 
	}

	/**
	 * Draw color legend for this matrix at the given position in the graphics buffer: (xi, yi, legendWidth, legendHeigth) 
	 */
	private void drawLegend(Graphics buf, int xi, int yi, int width, int height, Palette matrixPalette, Font f) {


		// This is the middle value's fraction of the range, e.g. a palette of 0, 0.5 and 1 gives
		// 0.5.
		double percentage = 0.0; // percentage of the color bar between minimum and maximum values
		if (matrixPalette.hasMiddleValue()) {
			percentage = (matrixPalette.getMiddleValue()-matrixPalette.getMinValue())/(matrixPalette.getMaxValue()-matrixPalette.getMinValue());
		}
		int gapY = 20; // gap between top/bottom and color bar
		int gapX = 10; // gap between color bar and value labels
		// The bar runs from yInicial at the bottom up to yFinal at the top. With yi 0 and height
		// 150 that is 129 up to 20, so yDelta is -109 and the middle tick lands at (int)(129-54.5)
		// = 74.
		int yInicial = yi+height-gapY-1;
		int yFinal = yi+gapY;
		int yDelta=yFinal-yInicial;
		int yOfMaxValue=yFinal;
		int yOfMiddleValue=0;
		if (matrixPalette.hasMiddleValue()) {
			yOfMiddleValue = (int)( yInicial+percentage*yDelta);
		}
		int yOfMinValue=yInicial;
		int colorBarWidth = 10;

		double max = matrixPalette.getMaxValue();
		double min = matrixPalette.getMinValue();
		// Each pixel row maps linearly to a value: yInicial gives min and yFinal gives max.
		for (int y=yFinal; y <= yInicial; y++) {
			// Interpolate color (to be improved)
			double v = min + (((max-min)*(y-yInicial))/(yFinal-yInicial));
			buf.setColor(matrixPalette.getColor(v));
			buf.drawLine(xi, y, xi + colorBarWidth-1, y);
		}
		buf.setColor(Color.GRAY);
		// Draw maximum value, mid value and minimum values.
		buf.drawLine(xi+colorBarWidth, yOfMaxValue, xi+colorBarWidth+gapX/2, yOfMaxValue);
		if (matrixPalette.hasMiddleValue()) {
			buf.drawLine(xi+colorBarWidth, yOfMiddleValue, xi+colorBarWidth+gapX/2, yOfMiddleValue);
		}
		buf.drawLine(xi+colorBarWidth, yOfMinValue, xi+colorBarWidth+gapX/2-1, yOfMinValue);
		buf.setColor(Color.BLACK);
		if(f==null)
			f = new Font("Courier New", Font.PLAIN, 10);
		buf.setFont(f); 
		FontMetrics fm = buf.getFontMetrics();
		// Shifting the baseline down by half the ascent centres each label vertically on its tick.
		int fontHeight=fm.getAscent()/2;
		buf.drawString(Double.toString(matrixPalette.getMaxValue()), xi+colorBarWidth+gapX-1, yOfMaxValue+fontHeight);
		
		if (matrixPalette.hasMiddleValue()) {
			buf.drawString(Double.toString(matrixPalette.getMiddleValue()), xi+colorBarWidth+gapX-1, yOfMiddleValue+fontHeight);
		}
		buf.drawString(Double.toString(matrixPalette.getMinValue()), xi+colorBarWidth+gapX-1, yOfMinValue+fontHeight);
	}

	@Override
	public void setPalette(Palette p) {
		this.palette = p;
	}



	@Override
	public Color getColor(Double value) {
		return this.palette.getColor(value);
	}

	@Override
	public Palette getPalette(){
		return this.palette;
	}

	@Override
	public boolean isShowLegend() {
		return showLegend;
	}

	@Override
	public void setShowLegend(boolean showLegend) {
		this.showLegend= showLegend;
	}

	@Override
	public void printCSV(String fileName) {
		try{
			// The value file gets ".csv" appended, and one line is written per row with commas
			// only between values.
			FileOutputStream fileOutputStream = new FileOutputStream(fileName+".csv");
			PrintStream filePrintStream = new PrintStream(fileOutputStream);

			for (int i = 0; i < getNumberOfRows(); i++) {
				for (int j = 0; j < getNumberOfColumns(); j++) {
					filePrintStream.print(getValue(i, j));
					if (j != getNumberOfColumns()-1){
						filePrintStream.print(",");
					}
				}
				filePrintStream.println();
			}
			fileOutputStream.close();
		} catch(Exception e){
			System.err.println(e);
		}

		// These label files sit beside the value file under the names CSV2PNG.readMatrix looks
		// for, one label per line.
		File rowFile=new File(fileName + "-rows.csv");
		File columnFile=new File(fileName + "-columns.csv");

		// Each file has its own try block, so a failure writing one file does not stop the others.
		try{
			FileOutputStream fileOutputStream = new FileOutputStream(rowFile);
			PrintStream filePrintStream = new PrintStream(fileOutputStream);
			for (int i = 0; i < getNumberOfRows(); i++) {
				filePrintStream.println(getRowLabels(i));
			}
			fileOutputStream.close();
		} catch(Exception e){
			System.err.println(e);
		}
		try{
			FileOutputStream fileOutputStream = new FileOutputStream(columnFile);
			PrintStream filePrintStream = new PrintStream(fileOutputStream);
			for (int j = 0; j < getNumberOfColumns(); j++) {
				filePrintStream.println(getColumnLabels(j));
			}
			fileOutputStream.close();
		} catch(Exception e){
			System.err.println(e);
		}
	}


	// --------------------- //
	//		I/O Operations		 //
	// --------------------- //
	/* (non-Javadoc)
	 * @see br.evdalin.ft.mra.IReorderableMatrix#printPBM(java.lang.String)
	 */
	@Override
	public void printPBM (String fileName) {
		System.out.println("Creating matrix PBM image...");

		long start = System.nanoTime();
		try{
			FileOutputStream mainFileOutputStream = new FileOutputStream(fileName);
			PrintStream mainFilePrintStream = new PrintStream(mainFileOutputStream);
			// This is the plain-text PBM magic number, followed by a "columns rows" header and
			// then one line of space-separated values per row.
			mainFilePrintStream.println("P1");
			//write PBM header (width and height)
			mainFilePrintStream.println(getNumberOfColumns() + " "+getNumberOfRows());
			System.out.println(getNumberOfColumns() + " "+getNumberOfRows());
			//write PBM values
			for (int i = 0; i < getNumberOfRows(); i++) {
				for (int j = 0; j < getNumberOfColumns(); j++) {
					mainFilePrintStream.print(getValue(i, j));
					if (j != getNumberOfColumns()-1){
						mainFilePrintStream.print(" ");
					}
				}
				mainFilePrintStream.println();
			}
			mainFileOutputStream.close();
		} catch(Exception e){
			System.err.println(e);
		}

		long stop = System.nanoTime();
		System.out.println("... ok. Total time: "+(stop-start)+"ns .");

	}

	@Override
	public void printPBM(String matrixName, GUI gui, boolean isBinary){
		int xpoints = getNumberOfColumns();
		int ypoints = getNumberOfRows();
		// Uses 10 px cells, and estimates label space at 6 px per character rather than measuring
		// the font.
		int cellsize = 10;

		Font f = new Font("Courier New", Font.PLAIN, cellsize);
		int xi=0;
		int yi=0;


		for(int i = 0; i<xpoints;i++)
			if(getColumnLabels(i).length()>yi)yi = getColumnLabels(i).length();
		for(int i = 0; i<ypoints;i++)
			if(getRowLabels(i).length()>xi)xi = getRowLabels(i).length();
		// A longest label of 4 characters reserves 4*6+6 = 30 px.
		xi = xi*6+6;
		yi = yi*6+6;
		try{
			BufferedImage bufferedImage=new BufferedImage(xpoints*cellsize + xi + 5, ypoints*cellsize+yi + 5,
					BufferedImage.TYPE_INT_RGB);

			Graphics graphics = bufferedImage.getGraphics();

			// Fill light gray background

			graphics.setColor(Color.getHSBColor(0.0f, 0.0f, 0.88f));
			graphics.fillRect(0, 0, bufferedImage.getWidth(), bufferedImage
					.getHeight());

			if (isBinary)
				for (int row = 0; row < ypoints; row++) {
					for (int column = 0; column < xpoints; column++) {
						if (getValue(row,column)==0.0)
							graphics.setColor(Color.WHITE);
						else 
							graphics.setColor(Color.BLACK);
						graphics.fillRect(xi+column*cellsize, yi+row*cellsize, cellsize, cellsize);
						
					}
					graphics.setColor(Color.BLACK);
					graphics.setFont(f); 
					// In this method, row labels are drawn only in the binary branch.
					graphics.drawString(getRowLabels(row), 0, yi+(row*cellsize)+f.getSize());
				}
			else{
				double max = getMaxValue();
				double min = getMinValue();

				// Values above the midpoint get red saturation, values below it blue saturation
				for (int j = 0; j < getNumberOfRows(); j++) {
					for (int k = 0; k < getNumberOfColumns(); k++) {
						double v = getValue(j, k);
						// The threshold is the data midpoint, and saturation grows with the
						// distance from it. For example, with min 0 and max 10, v = 10 gives full
						// red, v = 5 gives white, and v = 2.5 gives 1-0.25 = 0.75 blue. Because
						// max-threshold is half the range, v = 0 gives full blue.
						double threshold = (max+min)/2;
						if(v >= threshold){
							float b = Math.abs((float)((v-threshold)/(max-threshold)));
							graphics.setColor(Color.getHSBColor(0 ,b ,1));
						}
						else{
							float b =1f - Math.abs((float)((v-min)/(max-threshold)));
							graphics.setColor(Color.getHSBColor(0.67f ,b ,1));
						}
						graphics.fillRect(xi + k * cellsize, yi + j * cellsize, cellsize, cellsize);
					}
				}
			}

			graphics.setColor(Color.BLACK);
			graphics.setFont(f);

			Graphics2D g2 = (Graphics2D) graphics;
			g2.rotate(-Math.PI / 2);

			for(int column = 0; column < xpoints; column++){
				g2.drawString(getColumnLabels(column), -yi, xi+(column*cellsize)+f.getSize()); 
			}
			g2.rotate(Math.PI/2);



			// The dialog opens only after rendering, and cancelling it discards the finished
			// image.
			JFileChooser chooser = new JFileChooser();
			chooser.setDialogTitle("Specify a file to save");
			chooser.setCurrentDirectory(new File("/home/me/Documents"));
			String timeStamp = new SimpleDateFormat("[dd-MM]_[HH-mm]").format(Calendar.getInstance().getTime());
			chooser.setSelectedFile(new File(matrixName+"_"+timeStamp));
			if (chooser.showSaveDialog(gui) != JFileChooser.APPROVE_OPTION)
				return;

			// The image is written in BMP format with ".bmp" appended to the chosen name.
			File outputfile = new File(chooser.getSelectedFile()+".bmp");
			ImageIO.write(bufferedImage, "bmp", outputfile );
			System.out.println("Image Created");

		} catch(Exception e){
			System.err.println(e);
			System.out.println("Image NOT Created");
		} 
	}


	@Override
	public String returnString(){
		StringBuilder partialText = new StringBuilder();
		for (int i = 0; i < getNumberOfRows(); i++) {
			for (int j = 0; j < getNumberOfColumns(); j++) {
				//Truncate each value to at most 5 characters
				partialText.append(String.format("%.5s",(Double.toString(getValue(i, j))))+"  ");
			}
			partialText.append("\n");
		}
		return partialText.toString();
	}

	@Override
	public boolean compareIndexes(IReorderableMatrix matrix1) {
		int numberOfRows = this.getNumberOfRows();
		int numberOfColumns = this.getNumberOfColumns();
		boolean equal = true;

		// A size mismatch clears the flag, but the loops still compare every position over this
		// matrix's own dimensions.
		if(numberOfRows != matrix1.getNumberOfRows() || numberOfColumns != matrix1.getNumberOfColumns())
			equal= false;

		for (int i = 0; i < numberOfRows; i++) {
			if(this.getRowIndex(i)!=matrix1.getRowIndex(i)){
				equal= false;
			}
		}
		for (int i = 0; i < numberOfColumns; i++) {
			if(this.getColumnIndex(i)!=matrix1.getColumnIndex(i)){
				equal= false;
			}
		}
		return equal;
	}

	@Override
	public void print() {
		for (int i = 0; i < this.getNumberOfRows(); i++) {
			for (int j = 0; j < this.getNumberOfColumns(); j++) {
				System.out.print(this.getValue(i, j));
				// Every value, including the last in a row, is followed by a space.
				System.out.print(" ");
			}
			System.out.println();
		}
	}
}
