import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Window;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Test;

public class LogWindowsTest {
    @After
    public void closeWindows() throws Exception {
        // The message shown at the end of the job stays open until it is closed.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Window window : Window.getWindows()) {
                    window.dispose();
                }
            }
        });
    }

    @Test(timeout = 20000)
    public void scanLinesReachLogDialog() throws Exception {
        File catalog = File.createTempFile("catalog", ".txt");
        catalog.deleteOnExit();
        Files.write(catalog.toPath(), "owner SCOTT\ntable EMP 42\n".getBytes("UTF-8"));
        UiState.handler = new DataHandler(catalog.getPath());
        final ArrayList lines = new ArrayList();
        final OutputLogDialog dialog = new OutputLogDialog(lines);
        new Thread(new Runnable() {
            public void run() {
                PrintStream stdout = System.out;
                System.setOut(new PrintStream(new ListOutputStream(lines), true));
                UiState.handler.scanDictionary();
                System.setOut(stdout);
                dialog.enableClose();
            }
        }).start();
        dialog.disableClose();
        // Returns once the feeder has shown every line and closed the dialog.
        dialog.setVisible(true);

        assertEquals("SCOTT.EMP 42\n", dialog.output.getText());
        assertEquals("SCOTT.EMP 42\n", dialog.reader.getMessage());
    }

    @Test(timeout = 20000)
    public void timingDialogClosesWhenJobEndsBeforeItIsShown() throws Exception {
        TimingDialog dialog = new TimingDialog("");
        dialog.enableClose();
        // Lets the end of the job be handled in full before the dialog is shown.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        dialog.disableClose();
        dialog.setVisible(true);
        assertFalse(dialog.isVisible());
    }
}
