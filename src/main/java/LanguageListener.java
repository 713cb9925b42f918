import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event of the language combo unchanged to the dialog's onLanguageAction handler.
 */
class LanguageListener implements ActionListener {
    final SettingsDialog controller;

    LanguageListener(SettingsDialog controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onLanguageAction(event);
    }
}
