/*
 * Action listener that forwards each event to the console controller's onDump handler.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

class DumpRelay implements ActionListener {
    final ConsoleController console;

    DumpRelay(ConsoleController console) {
        this.console = console;
    }

    public void actionPerformed(ActionEvent event) {
        try {
            this.console.onDump(event);
        } catch (IOException ex) {
            // actionPerformed cannot throw checked exceptions, so the IOException is rethrown
            // wrapped as unchecked.
            throw new RuntimeException(ex);
        }
    }
}
