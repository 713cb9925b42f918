import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the controller's onExit handler.
 */
class ActionRelayS implements ActionListener {
    final MainController controller;

    ActionRelayS(MainController controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onExit(event);
    }
}
