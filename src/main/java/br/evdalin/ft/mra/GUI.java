/*
 * Builds the Swing window that drives the program: the north panel creates or opens a matrix, the
 * west list ticks algorithms, the centre shows an image, and the south rows shuffle, reorder,
 * browse, save and report. Each matrix and each of its reorderings is kept in ControlOptions under
 * a history index, and the position of an entry in originalsBox is that same index, so the combo
 * and the history must change together. Control holds the original and the active matrix:
 * showOriginal and showReordered set them, and save and reorder read them. Reordering runs on a
 * worker thread, and every result comes back to the event thread through invokeLater.
 */
package br.evdalin.ft.mra;

import br.evdalin.ft.mra.reordering.AverageLinkageClustering;
import br.evdalin.ft.mra.reordering.BiSim;
import br.evdalin.ft.mra.reordering.BlockReordering;
import br.evdalin.ft.mra.reordering.CircumplexSort;
import br.evdalin.ft.mra.reordering.ClassicalMDS;
import br.evdalin.ft.mra.reordering.ClassicalMDSPolar;
import br.evdalin.ft.mra.reordering.ClassicalMDSPolarScalable;
import br.evdalin.ft.mra.reordering.EM;
import br.evdalin.ft.mra.reordering.EigenDecompositionSort;
import br.evdalin.ft.mra.reordering.EllipticalSeriation;
import br.evdalin.ft.mra.reordering.FastMap;
import br.evdalin.ft.mra.reordering.FastMapPolar;
import br.evdalin.ft.mra.reordering.FeatureVectorBasedSort;
import br.evdalin.ft.mra.reordering.IMatrixReorderingAlgorithm;
import br.evdalin.ft.mra.reordering.MultipleBinarization;
import br.evdalin.ft.mra.reordering.MyHybridSort;
import br.evdalin.ft.mra.reordering.OtsuSMB;
import br.evdalin.ft.mra.reordering.PQRSortWithSortedRestrictions;
import br.evdalin.ft.mra.reordering.SMBFVS;
import br.evdalin.ft.mra.reordering.SVD;
import br.evdalin.ft.mra.reordering.SmoothedMultipleBinarization;
import br.evdalin.ft.mra.reordering.SmoothedMultipleBinarizationPlus;
import br.evdalin.ft.mra.reordering.StressMinimizationMDS;
import br.evdalin.ft.mra.reordering.SugiyamaSort;
import br.evdalin.ft.mra.reordering.TSP;
import br.evdalin.ft.mra.reordering.TwoDSort;
import br.evdalin.ft.mra.reordering.VAT;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The main window: creates or opens a matrix, shuffles it, reorders it with the ticked algorithms
 * and keeps every matrix and reordering in the history of ControlOptions.
 */
public class GUI extends JFrame {

	/**
	 * Pixel side the longer dimension aims for; draw divides it by the larger of rows and columns,
	 * so a 30 by 30 matrix gets 16-pixel cells and a 480 by 480 image, while 700 rows give 0,
	 * raised to 1-pixel cells and a 700-pixel image.
	 */
	private static final int IMAGE_SIZE = 500;

	/**
	 * Holds the history and the algorithm ticks; every index used with it below is an index into
	 * originalsBox or into the algorithm list.
	 */
	final ControlOptions options = new ControlOptions();
	final JComboBox<String> patternBox = new JComboBox<String>();
	final JTextField rowsField = new JTextField("30", 4);
	final JTextField columnsField = new JTextField("30", 4);
	final JTextField noiseField = new JTextField("0.05", 4);
	final JTextField parameterField = new JTextField("0.2", 4);
	final JTextField lineWidthField = new JTextField("1", 3);
	final JCheckBox binaryBox = new JCheckBox("binary");
	/**
	 * One box per algorithm, in the order of ControlOptions' names, which createAlgorithm must
	 * follow case for case.
	 */
	final JCheckBox[] algorithmBoxes = new JCheckBox[options.getQtdAlg()];
	final JComboBox<String> originalsBox = new JComboBox<String>();
	final JComboBox<String> reorderedBox = new JComboBox<String>();
	final JButton createButton = new JButton("Create");
	final JButton shuffleButton = new JButton("Shuffle");
	final JButton reorderButton = new JButton("Reorder");
	final JButton savePNGButton = new JButton("Save PNG");
	final JButton saveBMPButton = new JButton("Save BMP");
	final JLabel imageLabel = new JLabel();
	final JLabel timeLabel = new JLabel("0 s");
	final JLabel statusLabel = new JLabel(" ");
	/** Set while the combos are refilled, so that their listeners stay quiet. */
	private boolean filling = false;

	public GUI() {
		super("Matrix Reordering");
		// Stored in Control so that open() and anything else reading Control use this same
		// chooser.
		Control.setFileChooser(new JFileChooser());
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		// The items keep ControlOptions' order, and create() switches on the selected index, so
		// the order must match its cases 0 to 9 and its default.
		for (int i = 0; i < options.getNumberPatterns(); i++) {
			patternBox.addItem(options.getPatterns(i));
		}
		JButton openButton = new JButton("Open CSV");
		JPanel create = new JPanel(new FlowLayout(FlowLayout.LEFT));
		create.add(patternBox);
		create.add(new JLabel("rows"));
		create.add(rowsField);
		create.add(new JLabel("columns"));
		create.add(columnsField);
		create.add(new JLabel("noise ratio"));
		create.add(noiseField);
		create.add(new JLabel("parameter"));
		create.add(parameterField);
		create.add(new JLabel("line width"));
		create.add(lineWidthField);
		create.add(binaryBox);
		create.add(createButton);
		create.add(openButton);

		JPanel algorithms = new JPanel(new GridLayout(0, 1));
		for (int i = 0; i < algorithmBoxes.length; i++) {
			final int index = i;
			// The initial tick comes from options, and the listener writes every change back,
			// because reorder() reads the ticks from options and not from the boxes.
			algorithmBoxes[i] = new JCheckBox(options.getNameAlgorithm(i), options.getAlgActiveHomeScreen(i));
			algorithmBoxes[i].addActionListener(e -> options.setAlgActiveHomeScreen(index, algorithmBoxes[index].isSelected()));
			algorithms.add(algorithmBoxes[i]);
		}

		JButton clearButton = new JButton("Clear history");
		// A fixed width, so that long names in the history do not push the buttons out of the row.
		originalsBox.setPrototypeDisplayValue("XXXXXXXXXXXXXXX");
		reorderedBox.setPrototypeDisplayValue("XXXXXXXXXXXXXXX");
		JPanel history = new JPanel(new FlowLayout(FlowLayout.LEFT));
		history.add(shuffleButton);
		history.add(reorderButton);
		history.add(timeLabel);
		history.add(new JLabel("matrices"));
		history.add(originalsBox);
		history.add(new JLabel("reorderings"));
		history.add(reorderedBox);
		history.add(clearButton);
		history.add(savePNGButton);
		history.add(saveBMPButton);
		// Two stacked rows: the history controls above and the status line below.
		JPanel south = new JPanel(new GridLayout(2, 1));
		south.add(history);
		south.add(statusLabel);

		add(create, BorderLayout.NORTH);
		add(new JScrollPane(algorithms), BorderLayout.WEST);
		add(new JScrollPane(imageLabel), BorderLayout.CENTER);
		add(south, BorderLayout.SOUTH);

		createButton.addActionListener(e -> create());
		openButton.addActionListener(e -> open());
		shuffleButton.addActionListener(e -> shuffle());
		reorderButton.addActionListener(e -> reorder());
		// Also fires when store() adds and selects an entry, which is how a new matrix gets shown.
		originalsBox.addActionListener(e -> showOriginal());
		reorderedBox.addActionListener(e -> showReordered());
		clearButton.addActionListener(e -> clearHistory());
		savePNGButton.addActionListener(e -> save(true));
		saveBMPButton.addActionListener(e -> save(false));
		pack();
	}

	public static void main(String[] args) {
		// The window is built and shown on the event dispatch thread.
		SwingUtilities.invokeLater(() -> new GUI().setVisible(true));
	}

	/** Called by Contador once a second from its own thread. */
	public void addTime(int seconds) {
		// Posted to the event thread, because Swing components must not be changed from the
		// counting thread.
		SwingUtilities.invokeLater(() -> timeLabel.setText(seconds + " s"));
	}

	private void report(String message) {
		statusLabel.setText(message);
	}

	/**
	 * Parses every field, builds the chosen pattern and stores it; any bad input ends in a status
	 * message instead of an exception.
	 */
	private void create() {
		Patterns patterns = new Patterns();
		String pattern = (String) patternBox.getSelectedItem();
		try {
			int rows = Integer.parseInt(rowsField.getText().trim());
			int columns = Integer.parseInt(columnsField.getText().trim());
			// Noise is parsed before the switch for every pattern, including the ones that take no
			// parameter.
			float noise = Float.parseFloat(noiseField.getText().trim());
			double b = Double.parseDouble(parameterField.getText().trim());
			boolean binary = binaryBox.isSelected();
			ReorderableMatrix matrix;
			// Cases 0, 2 and 3 take the parameter as a double; the others truncate it, so the
			// default 0.2 becomes 0 for a block pattern.
			switch (patternBox.getSelectedIndex()) {
				case 0: matrix = patterns.bandMatrix(rows, columns, noise, binary, b);
						break;
				case 1: matrix = patterns.circumplexMatrix(rows, columns, noise, binary);
						break;
				case 2: matrix = patterns.simplexMatrix(rows, columns, noise, binary, b);
						break;
				case 3: matrix = patterns.equiMatrix(rows, columns, noise, binary, b);
						break;
				case 4: matrix = patterns.perfectCaseMatrix(rows, columns, noise, binary, (int) b);
						break;
				case 5: matrix = patterns.blockPatternMatrix(rows, columns, noise, binary, (int) b);
						break;
				case 6: matrix = patterns.blockDiagonalPatternMatrix(rows, columns, noise, binary, (int) b);
						break;
				case 7: matrix = patterns.offDiagonalBlockPatternMatrix(rows, columns, noise, binary, (int) b);
						break;
				case 8: matrix = patterns.linesAndStarsMatrix(rows, columns, noise, binary, (int) b);
						break;
				// This pattern and the default one are square: only the rows field is passed, and
				// the columns field is parsed but ignored.
				case 9: matrix = patterns.linesAndStarsMatrix1mode(rows, noise, binary, (int) b);
						break;
				// Every index from 10 up lands here, and the line width is parsed only here, so a
				// bad line width fails only this pattern.
				default: int lineWidth = Integer.parseInt(lineWidthField.getText().trim());
						matrix = patterns.bandsMatrix(rows, noise, binary, (int) b, lineWidth, 0);
						break;
			}
			// The name is the pattern plus the count the history will have after this store, so
			// the third matrix made from the band item gets the number 3.
			store(matrix, pattern + " " + (options.getNMatrix() + 1), noise, pattern, binary, b);
		} catch (NumberFormatException e) {
			report("Rows, columns, noise ratio, parameter and line width must be numbers.");
		} catch (RuntimeException e) {
			report("The " + pattern + " could not be created: " + e);
		}
	}

	private void open() {
		JFileChooser chooser = Control.getFileChooser();
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				ReorderableMatrix matrix = CSV2PNG.readMatrix(chooser.getSelectedFile().getPath());
				// A file has no noise or parameter, so these are 0, and the binary box decides
				// only how it will be drawn.
				store(matrix, chooser.getSelectedFile().getName() + " " + (options.getNMatrix() + 1), 0, "CSV", binaryBox.isSelected(), 0);
			} catch (UncheckedIOException e) {
				report(chooser.getSelectedFile().getName() + " could not be read: " + e.getCause().getMessage());
			}
		}
	}

	/**
	 * Makes the matrix both original and active, records it with its drawn image, and then shows
	 * it.
	 */
	private void store(IReorderableMatrix matrix, String name, float noise, String pattern, boolean binary, double b) {
		Control.setOriginalMatrix(matrix);
		Control.setActiveMatrix(matrix);
		options.setOriginalMatrixHistory(matrix, matrix, name, draw(matrix, binary), matrix.getNumberOfRows(),
				matrix.getNumberOfColumns(), noise, pattern, binary, b);
		originalsBox.addItem(name);
		// Selecting the last entry fires showOriginal, which shows the new image and empties the
		// reorderings combo.
		originalsBox.setSelectedIndex(options.getNMatrix() - 1);
		report(name);
	}

	/**
	 * Gives the matrix the default colours over its own range of values, as a file's values may
	 * lie outside the default palette's 0 to 1.
	 */
	private static void spanPalette(IReorderableMatrix matrix) {
		double min = matrix.getMinValue(), max = matrix.getMaxValue();
		// White sits at the midpoint, so a range from -2 to 4 runs blue at -2, white at 1 and red
		// at 4.
		matrix.setPalette(new Palette(Color.BLUE, Color.WHITE, Color.RED, min, (min + max) / 2, max));
	}

	/** A square per cell, coloured by the matrix's palette, or black and white when binary. */
	static BufferedImage draw(IReorderableMatrix matrix, boolean binary) {
		spanPalette(matrix);
		// The inner max(1, ...) avoids a division by zero on an empty matrix, and the outer one
		// keeps cells at least a pixel wide once a side passes 500.
		int cell = Math.max(1, IMAGE_SIZE / Math.max(1, Math.max(matrix.getNumberOfRows(), matrix.getNumberOfColumns())));
		// BufferedImage rejects a zero width or height, so an empty matrix still gets a 1 by 1
		// image.
		BufferedImage image = new BufferedImage(Math.max(1, matrix.getNumberOfColumns() * cell),
				Math.max(1, matrix.getNumberOfRows() * cell), BufferedImage.TYPE_INT_RGB);
		Graphics graphics = image.getGraphics();
		for (int i = 0; i < matrix.getNumberOfRows(); i++) {
			for (int j = 0; j < matrix.getNumberOfColumns(); j++) {
				double value = matrix.getValue(i, j);
				if (binary) {
					// Only an exact zero is white; any other value, negatives included, is black.
					graphics.setColor(value == 0.0 ? Color.WHITE : Color.BLACK);
				} else {
					graphics.setColor(matrix.getColor(value));
				}
				// Column j sets x and row i sets y, so the image shows the matrix the way it
				// reads.
				graphics.fillRect(j * cell, i * cell, cell, cell);
			}
		}
		// Frees the graphics context; the image stays valid.
		graphics.dispose();
		return image;
	}

	/** A view with its own order arrays, so that reordering it leaves the given matrix as it is. */
	private static IReorderableMatrix copy(IReorderableMatrix matrix) {
		// Cloning both order arrays keeps a shuffle or sort of the view from changing the history
		// entry.
		return new ViewMatrix(matrix, matrix.getRowOrder().clone(), matrix.getColumnOrder().clone());
	}

	private void shuffle() {
		int i = originalsBox.getSelectedIndex();
		if (i < 0) {
			report("Create or open a matrix first.");
			return;
		}
		// Each shuffle starts again from the stored original, not from the previous shuffled copy.
		IReorderableMatrix shuffled = copy(options.getOriginalMatrixHistoryMatrix(i));
		shuffled.shuffle();
		options.setShuffleMatrixHistoryMatrix(i, shuffled);
		options.setShuffleMatrixHistoryImage(i, draw(shuffled, options.getOriginalMatrixHistoryIsBinary(i)));
		// From now on showOriginal shows the shuffled copy and reorder takes it as input.
		options.setShuffleActive(i, true);
		// Redraws the shuffled image and reloads that entry's reorderings.
		showOriginal();
	}

	/** Made from its index in the order of ControlOptions. */
	static IMatrixReorderingAlgorithm createAlgorithm(int index, boolean binary) {
		// Indices 25 and above all give FastMapPolar; only the algorithms that take a binary flag
		// receive it.
		switch (index) {
			case 0: return new TwoDSort(0.5);
			case 1: return new SugiyamaSort(0.5);
			case 2: return new PQRSortWithSortedRestrictions(0.5);
			case 3: return new MultipleBinarization(binary);
			case 4: return new ClassicalMDS();
			case 5: return new SmoothedMultipleBinarization(binary);
			case 6: return new BiSim(0.5);
			case 7: return new FeatureVectorBasedSort();
			case 8: return new BlockReordering();
			case 9: return new SMBFVS(null, binary);
			case 10: return new SmoothedMultipleBinarizationPlus(binary);
			case 11: return new CircumplexSort();
			case 12: return new TSP();
			case 13: return new AverageLinkageClustering();
			case 14: return new EM();
			case 15: return new VAT();
			case 16: return new EllipticalSeriation();
			case 17: return new StressMinimizationMDS();
			case 18: return new ClassicalMDSPolar();
			case 19: return new MyHybridSort(null, binary);
			case 20: return new OtsuSMB(binary);
			case 21: return new ClassicalMDSPolarScalable();
			case 22: return new EigenDecompositionSort();
			case 23: return new SVD();
			case 24: return new FastMap();
			default: return new FastMapPolar();
		}
	}

	private void reorder() {
		final int i = originalsBox.getSelectedIndex();
		// Read from options, which the box listeners keep in step with the ticks.
		final List<Integer> ticked = new ArrayList<Integer>();
		for (int a = 0; a < options.getQtdAlg(); a++) {
			if (options.getAlgActiveHomeScreen(a)) {
				ticked.add(a);
			}
		}
		if (i < 0 || ticked.isEmpty()) {
			report(i < 0 ? "Create or open a matrix first." : "Tick at least one algorithm.");
			return;
		}
		// Without a shuffle this is Control's active matrix, which is a reordered result if one
		// was chosen in reorderedBox, so a reordering can itself be reordered.
		final IReorderableMatrix input = options.getShuffleActive(i) ? options.getShuffleMatrixHistoryMatrix(i) : Control.getActiveMatrix();
		final boolean binary = options.getOriginalMatrixHistoryIsBinary(i);
		// Counts seconds on its own thread and reports through addTime until setActivated(false)
		// below.
		final Contador contador = new Contador(this);
		// Disabled until the worker ends, so only one run goes at a time.
		reorderButton.setEnabled(false);
		timeLabel.setText("0 s");
		new Thread(contador).start();
		// The algorithms run here, one after another, off the event thread, so the window keeps
		// responding.
		new Thread(() -> {
			for (int a : ticked) {
				String name = options.getNameAlgorithm(a);
				SwingUtilities.invokeLater(() -> report("Running " + name + " ..."));
				try {
					IMatrixReorderingAlgorithm alg = createAlgorithm(a, binary);
					// Each algorithm gets its own fresh copy, so no result feeds into the next
					// algorithm.
					IReorderableMatrix result = alg.sort(copy(input));
					BufferedImage image = draw(result, binary);
					SwingUtilities.invokeLater(() -> {
						// The result goes to history entry i even if another matrix is now
						// selected, but the combo only gets the name when entry i is the one
						// showing.
						options.setReorderedHistory(i, image, alg.getAlgorithmName(), result);
						if (originalsBox.getSelectedIndex() == i) {
							reorderedBox.addItem(alg.getAlgorithmName());
						}
					});
				} catch (Exception | Error e) {
					SwingUtilities.invokeLater(() -> report("The " + name + " algorithm failed: " + e));
				}
			}
			// Stops the counter once the last ticked algorithm has finished or failed.
			contador.setActivated(false);
			SwingUtilities.invokeLater(() -> {
				reorderButton.setEnabled(true);
				// Posted tasks run in order, so "Running" is still shown only if the last
				// algorithm did not post a failure, and a failure message is left in place.
				if (statusLabel.getText().startsWith("Running")) {
					report("Reordering done.");
				}
			});
		}).start();
	}

	/** Shows the chosen history entry, its shuffled copy when shuffle is active. */
	private void showOriginal() {
		int i = originalsBox.getSelectedIndex();
		// The filling guard ignores events caused by refilling the combos, and -1 comes when
		// originalsBox is emptied.
		if (filling || i < 0) {
			return;
		}
		boolean shuffled = options.getShuffleActive(i);
		Control.setOriginalMatrix(options.getOriginalMatrixHistoryMatrix(i));
		Control.setActiveMatrix(shuffled ? options.getShuffleMatrixHistoryMatrix(i) : options.getActiveOriginalMatrixHistoryMatrix(i));
		imageLabel.setIcon(new ImageIcon(shuffled ? options.getShuffleMatrixHistoryImage(i) : options.getOriginalMatrixHistoryImage(i)));
		// Set so that removeAllItems and addItem on reorderedBox do not make showReordered run
		// while the list is half built.
		filling = true;
		reorderedBox.removeAllItems();
		for (String name : options.getReordAlgAllNames(i)) {
			reorderedBox.addItem(name);
		}
		// Nothing is selected, so the original image stays until the user picks a reordering.
		reorderedBox.setSelectedIndex(-1);
		filling = false;
	}

	private void showReordered() {
		int i = originalsBox.getSelectedIndex();
		int j = reorderedBox.getSelectedIndex();
		if (filling || i < 0 || j < 0) {
			return;
		}
		imageLabel.setIcon(new ImageIcon(options.getReorderedHistory_Image(i, j)));
		// Makes the result active, so save writes it and reorder starts from it.
		Control.setActiveMatrix(options.getReorderedHistory_Matrix(i, j));
	}

	private void clearHistory() {
		options.clearHistory();
		// Guards both listeners while the combos empty, so they do not read the history that was
		// just cleared.
		filling = true;
		originalsBox.removeAllItems();
		reorderedBox.removeAllItems();
		filling = false;
		imageLabel.setIcon(null);
		// Nothing is active now, so save and reorder ask for a matrix first.
		Control.setOriginalMatrix(null);
		Control.setActiveMatrix(null);
	}

	private void save(boolean png) {
		int i = originalsBox.getSelectedIndex();
		if (i < 0 || Control.getActiveMatrix() == null) {
			report("Create or open a matrix first.");
			return;
		}
		// The file takes the entry's name even when a reordering or a shuffled copy is the active
		// matrix.
		String name = options.getOriginalMatrixHistoryName(i);
		boolean binary = options.getOriginalMatrixHistoryIsBinary(i);
		// Resets the colours over the active matrix's own range before writing, as draw does for
		// the screen.
		spanPalette(Control.getActiveMatrix());
		if (png) {
			Control.getActiveMatrix().printPNG(name, this, binary);
		} else {
			Control.getActiveMatrix().printPBM(name, this, binary);
		}
	}
}
