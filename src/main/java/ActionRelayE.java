import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the dialog's onCancel handler.
 */
class ActionRelayE implements ActionListener {
    final SettingsDialog controller;

    ActionRelayE(SettingsDialog controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onCancel(event);
    }
}
