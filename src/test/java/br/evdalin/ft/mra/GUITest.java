/*
 * Tests the main window by building it on the Swing event thread, filling its fields, clicking its
 * buttons and then reading both its components and the options object that records created
 * matrices and their reordering history. The test treats the reorder button becoming enabled again
 * as the end of a reordering, and polls for that from the test thread before it checks any
 * results. The save tests queue the button click for later on the event thread, because the click
 * opens a modal file chooser, and then answer that chooser from the test thread. The pattern and
 * palette tests skip the window and call those classes directly.
 */
package br.evdalin.ft.mra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The main window, driven through its own components (needs a display, e.g. xvfb-run).
 */
public class GUITest {

	/**
	 * Runs the action on the event thread and blocks until it ends, so reads made afterwards see
	 * its effects; it must be called from a thread other than the event thread, as the JUnit
	 * thread here is.
	 */
	private static void onWindow(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	/**
	 * Must match the algorithm's name exactly, because options.getIndex looks it up by that name
	 * and the history check below compares the stored name with it.
	 */
	private static final String PQR = "PQR Sort with Sorted Restrictions(sizeWeight=1.0 countWeight=1.0)";

	@Test
	public void createShuffleAndReorderKeepBothResultsInTheHistory() throws Exception {
		// A one-element array lets the lambda on the event thread hand the new window back, since
		// a lambda can only capture effectively final locals.
		GUI[] window = new GUI[1];
		onWindow(() -> {
			window[0] = new GUI();
			GUI gui = window[0];
			gui.patternBox.setSelectedItem("Band Matrix");
			gui.rowsField.setText("20");
			gui.columnsField.setText("20");
			gui.createButton.doClick();
			gui.shuffleButton.doClick();
			// Classical MDS is ticked before PQR, yet the history checks below expect PQR at index
			// 0 and MDS at index 1.
			gui.algorithmBoxes[gui.options.getIndex("Classical MDS")].doClick();
			gui.algorithmBoxes[gui.options.getIndex(PQR)].doClick();
			gui.reorderButton.doClick();
		});
		GUI gui = window[0];
		// Polls at most 300 times, 100 ms apart, which is about 30 seconds; if the button never
		// comes back the loop just ends and the assertions below fail instead of hanging.
		for (int wait = 0; wait < 300 && !gui.reorderButton.isEnabled(); wait++) {
			Thread.sleep(100);
		}
		// Lays the window out on the event thread before the visible-rectangle check reads
		// component bounds.
		onWindow(gui::validate);
		assertEquals(1, gui.options.getNMatrix());
		assertTrue(gui.options.getShuffleActive(0));
		// Two history entries for matrix 0, one for each ticked algorithm.
		assertEquals(2, gui.options.getReorderingCREATED_QTD(0));
		assertEquals(PQR, gui.options.getReorderedHistory_Name(0, 0));
		assertEquals("Classical MDS", gui.options.getReorderedHistory_Name(0, 1));
		for (int i = 0; i < 2; i++) {
			assertNotNull(gui.options.getReorderedHistory_Image(0, i));
			// Each reordered matrix keeps the 20 rows of the created band.
			assertEquals(20, gui.options.getReorderedHistory_Matrix(0, i).getNumberOfRows());
		}
		assertEquals(2, gui.reorderedBox.getItemCount());
		// A long name in the history leaves the row's last buttons inside the packed window.
		assertEquals(new Rectangle(gui.savePNGButton.getSize()), gui.savePNGButton.getVisibleRect());
		onWindow(gui::dispose);
	}

	/** Waits for the save dialog that a button opened, and answers it with the file, or cancels. */
	private static void answerSaveDialog(File file) throws Exception {
		// Looks every 100 ms, at most 100 times (about 10 seconds), for a showing dialog; it
		// answers only the first one it finds, so each call handles one save.
		for (int wait = 0; wait < 100; wait++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					// Expects the chooser as the first component of the dialog's content pane; any
					// other layout throws ClassCastException here.
					JFileChooser chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
					onWindow(() -> {
						if (file == null) {
							chooser.cancelSelection();
						} else {
							chooser.setSelectedFile(file);
							chooser.approveSelection();
						}
					});
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no save dialog");
	}

	@Test
	public void saveWritesOnlyWhatTheDialogApprovesWithEveryCellFilled() throws Exception {
		GUI[] window = new GUI[1];
		onWindow(() -> {
			window[0] = new GUI();
			window[0].rowsField.setText("6");
			window[0].columnsField.setText("6");
			window[0].createButton.doClick();
		});
		GUI gui = window[0];
		// The working directory; its listing before and after the cancelled saves shows whether a
		// cancel wrote anything.
		File folder = new File("").getAbsoluteFile();
		String[] before = folder.list();
		Arrays.sort(before);
		for (JButton save : new JButton[] {gui.savePNGButton, gui.saveBMPButton}) {
			// invokeLater rather than invokeAndWait, because the click blocks inside the modal
			// dialog until answerSaveDialog closes it, and waiting on the click would never
			// return.
			SwingUtilities.invokeLater(save::doClick);
			answerSaveDialog(null);
		}
		// An empty task run through invokeAndWait returns only after the events queued before it,
		// including the rest of the save handler, have run.
		onWindow(() -> { });
		String[] after = folder.list();
		Arrays.sort(after);
		assertArrayEquals(before, after);
		File bmp = new File(folder, "gui-band.bmp");
		// Removes an earlier result so that the read below can only see a file written by this
		// run.
		bmp.delete();
		SwingUtilities.invokeLater(gui.saveBMPButton::doClick);
		// Given without an extension; the read of gui-band.bmp expects the save to add ".bmp".
		answerSaveDialog(new File(folder, "gui-band"));
		onWindow(() -> { });
		BufferedImage image = ImageIO.read(bmp);
		// The last cell ends 5 pixels before the right and bottom edges; the margin is light gray.
		int gray = Color.getHSBColor(0.0f, 0.0f, 0.88f).getRGB();
		// Samples six points on the diagonal, 10, 20, ..., 60 pixels in from the bottom-right
		// corner; none may have the margin gray.
		for (int i = 1; i <= 6; i++) {
			assertNotEquals(gray, image.getRGB(image.getWidth() - 10 * i, image.getHeight() - 10 * i));
		}
		onWindow(gui::dispose);
	}

	/**
	 * The timeout turns a fill that never finishes into a failure rather than a hung build.
	 */
	@Test(timeout = 60000)
	public void patternsEndOnEdgeParametersAndSmoothEveryCellAlike() {
		Patterns patterns = new Patterns();
		// Three squares over ten cells are 4, 3 and 3 wide; twenty squares leave one cell each.
		assertEquals(16 + 9 + 9, ones(patterns.perfectCaseMatrix(10, 10, 0, true, 3)));
		// Twenty squares on a 10x10 matrix: ten ones in all, one per cell of the diagonal.
		assertEquals(10, ones(patterns.perfectCaseMatrix(10, 10, 0, true, 20)));
		// A maximum below the threshold, and a threshold of 0, still fill the matrix.
		patterns.randomMatrix(4, 4, 0.5, 5, 3, false);
		patterns.randomMatrix(4, 4, 0.5, 0, 3, false);
		new ReorderableMatrix(4, 4).randomFill(0.5f, 5, 3, false);
		new ReorderableMatrix(4, 4).randomFill(0.5f, 0, 3, false);
		// A constant matrix of twos must come back as 2 in every cell, corners and edges included,
		// within 1e-9.
		double[][] twos = new double[4][5];
		for (double[] row : twos) {
			Arrays.fill(row, 2);
		}
		ReorderableMatrix smoothed = patterns.smoothMatrix(TestMatrices.matrix(twos));
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 5; j++) {
				assertEquals(i + "," + j, 2, smoothed.getValue(i, j), 1e-9);
			}
		}
	}

	/**
	 * Adds every cell truncated to int, so it counts ones only in a 0/1 matrix; fractions below 1
	 * add nothing.
	 */
	private static int ones(IReorderableMatrix m) {
		int count = 0;
		for (int i = 0; i < m.getNumberOfRows(); i++) {
			for (int j = 0; j < m.getNumberOfColumns(); j++) {
				count += (int) m.getValue(i, j);
			}
		}
		return count;
	}

	@Test
	public void paletteSettersRecolourWhatItDraws() {
		Palette palette = new Palette(Color.BLACK, Color.WHITE, 0, 1);
		palette.setMinColor(Color.BLUE);
		palette.setMaxColor(Color.RED);
		assertEquals(Color.BLUE, palette.getColor(0));
		assertEquals(Color.RED, palette.getColor(1));
		// Turning the middle value on before any middle colour is set must still leave the top of
		// the range red.
		palette.setHasMiddleValue(true);
		assertEquals(Color.RED, palette.getColor(1));
		palette.setMiddleColor(Color.GREEN);
		palette.setMiddleValue(0.5);
		palette.setHasMiddleValue(true);
		assertEquals(Color.GREEN, palette.getColor(0.5));
	}

	@Test
	public void aNonNumericSizeIsReportedWithoutAHistoryEntry() throws Exception {
		GUI[] window = new GUI[1];
		onWindow(() -> {
			window[0] = new GUI();
			// "many" cannot be read as a row count, so creation must stop before anything is
			// stored.
			window[0].rowsField.setText("many");
			window[0].createButton.doClick();
		});
		assertEquals(0, window[0].options.getNMatrix());
		assertEquals(0, window[0].originalsBox.getItemCount());
		assertTrue(window[0].statusLabel.getText().contains("must be numbers"));
		onWindow(window[0]::dispose);
	}
}
