/*
 * Tests ConsoleController: one runs a report step from the event thread and checks what reaches
 * the console and the set of finished steps; the other replaces the file chooser with a stub and
 * checks the written dump file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Test;

public class ConsoleTest {
    ConsoleController console;

    @After
    public void closeConsole() {
        console.dispose();
    }

    /**
     * The timeout bounds the wait loops below if the worker or the timer never ends.
     */
    @Test(timeout = 20000)
    public void reportStepReachesConsole() throws Exception {
        console = new ConsoleController();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                console.run(new ExportMode("step", 3, "in.dat", "out.txt", "-x", false));
            }
        });
        // Joining waits only for the step's thread; its output still arrives through the timer.
        console.worker.join();
        // The timer stops itself once every line of the ended step is shown.
        while (console.timer.isRunning()) {
            Thread.sleep(50);
        }
        assertEquals("step\nin.dat out.txt -x\nstep Y Y\n", console.output.getText());
        assertTrue(UiState.finishedSteps.contains("step"));
    }

    @Test
    public void dumpWritesLinesToChosenFile() throws Exception {
        console = new ConsoleController();
        console.lines.add("first\n");
        console.lines.add("second\n");
        final File file = File.createTempFile("dump", ".txt");
        file.deleteOnExit();
        // The stub selects the temp file and approves without showing a dialog, so the test runs
        // unattended.
        console.chooser = new JFileChooser() {
            public int showSaveDialog(Component parent) {
                setSelectedFile(file);
                return APPROVE_OPTION;
            }
        };
        console.dumpButton.doClick();
        assertEquals("first\nsecond\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }
}
