import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the controller's onPrimary handler.
 */
class ActionRelayC implements ActionListener {
    final ExportDialog controller;

    ActionRelayC(ExportDialog controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onPrimary(event);
    }
}
