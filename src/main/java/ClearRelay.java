/*
 * Action listener that forwards each event, unchanged, to the console controller's onClear
 * handler.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearRelay implements ActionListener {
    final ConsoleController console;

    ClearRelay(ConsoleController console) {
        this.console = console;
    }

    public void actionPerformed(ActionEvent event) {
        this.console.onClear(event);
    }
}
