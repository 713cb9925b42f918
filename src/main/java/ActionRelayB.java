import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the dialog's onSave handler.
 */
class ActionRelayB implements ActionListener {
    final SettingsDialog controller;

    ActionRelayB(SettingsDialog controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onSave(event);
    }
}
