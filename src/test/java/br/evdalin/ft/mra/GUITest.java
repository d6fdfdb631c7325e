package br.evdalin.ft.mra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The main window, driven through its own components (needs a display, e.g. xvfb-run).
 */
public class GUITest {

	private static void onWindow(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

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
			gui.algorithmBoxes[gui.options.getIndex("FastMap")].doClick();
			gui.reorderButton.doClick();
		});
		GUI gui = window[0];
		for (int wait = 0; wait < 300 && !gui.reorderButton.isEnabled(); wait++) {
			Thread.sleep(100);
		}
		onWindow(() -> { });
		assertEquals(1, gui.options.getNMatrix());
		assertTrue(gui.options.getShuffleActive(0));
		assertEquals(2, gui.options.getReorderingCREATED_QTD(0));
		assertEquals("Classical MDS", gui.options.getReorderedHistory_Name(0, 0));
		assertEquals("FastMap", gui.options.getReorderedHistory_Name(0, 1));
		for (int i = 0; i < 2; i++) {
			assertNotNull(gui.options.getReorderedHistory_Image(0, i));
			assertEquals(20, gui.options.getReorderedHistory_Matrix(0, i).getNumberOfRows());
		}
		assertEquals(2, gui.reorderedBox.getItemCount());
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
