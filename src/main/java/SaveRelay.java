import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, unchanged, to the settings dialog's onSave handler.
 */
class SaveRelay implements ActionListener {
    final SettingsDialog controller;

    SaveRelay(SettingsDialog controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onSave(event);
    }
}
