import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the controller's onStart handler.
 */
class ActionRelayK implements ActionListener {
    final ExportJob controller;

    ActionRelayK(ExportJob controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onStart(event);
    }
}
