import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the controller's onApply handler.
 */
class ActionRelayF implements ActionListener {
    final ExportDialog controller;

    ActionRelayF(ExportDialog controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onApply(event);
    }
}
