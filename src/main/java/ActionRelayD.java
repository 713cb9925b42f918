import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the controller's onSecondary handler.
 */
class ActionRelayD implements ActionListener {
    final ExportDialog controller;

    ActionRelayD(ExportDialog controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onSecondary(event);
    }
}
