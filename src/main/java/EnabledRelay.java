import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the dialog's onEnabledAction handler.
 */
class EnabledRelay implements ActionListener {
    final SettingsDialog controller;

    EnabledRelay(SettingsDialog controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onEnabledAction(event);
    }
}
