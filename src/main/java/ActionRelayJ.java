import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the controller's onStop handler.
 */
class ActionRelayJ implements ActionListener {
    final ExportJob controller;

    ActionRelayJ(ExportJob controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onStop(event);
    }
}
