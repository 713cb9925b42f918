import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the controller's onStart handler.
 */
class ActionRelayK implements ActionListener {
    final ExportController controller;

    ActionRelayK(ExportController controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onStart(event);
    }
}
