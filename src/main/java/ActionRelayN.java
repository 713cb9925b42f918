import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the console's onClear handler.
 */
class ActionRelayN implements ActionListener {
    final ConsoleController console;

    ActionRelayN(ConsoleController console) {
        this.console = console;
    }

    public void actionPerformed(ActionEvent event) {
        this.console.onClear(event);
    }
}
