import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the controller's onImport handler.
 */
class ActionRelayQ implements ActionListener {
    final MainController controller;

    ActionRelayQ(MainController controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onImport(event);
    }
}
