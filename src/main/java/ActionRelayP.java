import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the controller's onExport handler.
 */
class ActionRelayP implements ActionListener {
    final MainController controller;

    ActionRelayP(MainController controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onExport(event);
    }
}
