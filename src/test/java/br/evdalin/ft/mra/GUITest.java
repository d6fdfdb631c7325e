package br.evdalin.ft.mra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The main window, driven through its own components (needs a display, e.g. xvfb-run).
 */
public class GUITest {

	private static void onWindow(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	private static final String PQR = "PQR Sort with Sorted Restrictions(sizeWeight=1.0 countWeight=1.0)";

	@Test
	public void createShuffleAndReorderKeepBothResultsInTheHistory() throws Exception {
		GUI[] window = new GUI[1];
		onWindow(() -> {
			window[0] = new GUI();
			GUI gui = window[0];
			gui.patternBox.setSelectedItem("Band Matrix");
			gui.rowsField.setText("20");
			gui.columnsField.setText("20");
			gui.createButton.doClick();
			gui.shuffleButton.doClick();
			gui.algorithmBoxes[gui.options.getIndex("Classical MDS")].doClick();
			gui.algorithmBoxes[gui.options.getIndex(PQR)].doClick();
			gui.reorderButton.doClick();
		});
		GUI gui = window[0];
		for (int wait = 0; wait < 300 && !gui.reorderButton.isEnabled(); wait++) {
			Thread.sleep(100);
		}
		onWindow(gui::validate);
		assertEquals(1, gui.options.getNMatrix());
		assertTrue(gui.options.getShuffleActive(0));
		assertEquals(2, gui.options.getReorderingCREATED_QTD(0));
		assertEquals(PQR, gui.options.getReorderedHistory_Name(0, 0));
		assertEquals("Classical MDS", gui.options.getReorderedHistory_Name(0, 1));
		for (int i = 0; i < 2; i++) {
			assertNotNull(gui.options.getReorderedHistory_Image(0, i));
			assertEquals(20, gui.options.getReorderedHistory_Matrix(0, i).getNumberOfRows());
		}
		assertEquals(2, gui.reorderedBox.getItemCount());
		// A long name in the history leaves the row's last buttons inside the packed window.
		assertEquals(new Rectangle(gui.savePNGButton.getSize()), gui.savePNGButton.getVisibleRect());
		onWindow(gui::dispose);
	}

	@Test
	public void aNonNumericSizeIsReportedWithoutAHistoryEntry() throws Exception {
		GUI[] window = new GUI[1];
		onWindow(() -> {
			window[0] = new GUI();
			window[0].rowsField.setText("many");
			window[0].createButton.doClick();
		});
		assertEquals(0, window[0].options.getNMatrix());
		assertEquals(0, window[0].originalsBox.getItemCount());
		assertTrue(window[0].statusLabel.getText().contains("must be numbers"));
		onWindow(window[0]::dispose);
	}
}
