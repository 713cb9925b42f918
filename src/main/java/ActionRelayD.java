import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the controller's onSecondary handler.
 */
class ActionRelayD implements ActionListener {
    final ButtonController controller;

    ActionRelayD(ButtonController controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onSecondary(event);
    }
}
