/*
 * Starts the application on a catalog from MainTest and puts text into the secondary panel's
 * output area. It then opens the search window from the frame's search item, checks that a search
 * selects the first match and shows the match count, and that replace rewrites the selection and
 * moves on to the next match. All Swing work goes through onEdt.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.io.File;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Test;

public class SearchWindowTest {
    @After
    public void closeWindow() {
        // The frame is null if Main.main failed before setting it.
        if (UiState.frame != null) {
            UiState.frame.dispose();
        }
    }

    /**
     * The empty second task is queued after anything the first task posted, so those events run
     * before the assertions.
     */
    static void onEdt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    @Test
    public void searchSelectsCountsAndReplacesInThePanelText() throws Exception {
        File file = MainTest.catalog("database DEMO\nowner SCOTT\ntable EMP 101\n");
        Main.main(new String[] {file.getPath()});
        final MainController frame = (MainController) UiState.frame;
        final JTextArea text = UiState.secondaryPanel.getContent().output;
        final SearchController[] search = new SearchController[1];
        onEdt(new Runnable() {
            public void run() {
                text.setText("EMP DEPT EMP");
                frame.searchItem.doClick();
                // Takes the visible SearchController among the windows the frame owns; if there
                // are several, the last one wins.
                for (Window window : frame.getOwnedWindows()) {
                    if (window instanceof SearchController && window.isVisible()) {
                        search[0] = (SearchController) window;
                    }
                }
                search[0].findField.setText("EMP");
                search[0].replaceField.setText("JOB");
                search[0].searchButton.doClick();
            }
        });
        assertEquals("EMP", text.getSelectedText());
        assertEquals(0, text.getSelectionStart());
        // "EMP DEPT EMP" holds two matches, at 0 and 9.
        assertEquals("2", search[0].statusLabel.getText());

        onEdt(new Runnable() {
            public void run() {
                search[0].replaceButton.doClick();
            }
        });
        // The first EMP becomes JOB. "JOB DEPT " is 9 characters, so the next match is selected at
        // 9, and one match remains.
        assertEquals("JOB DEPT EMP", text.getText());
        assertEquals(9, text.getSelectionStart());
        assertEquals("1", search[0].statusLabel.getText());
    }
}
