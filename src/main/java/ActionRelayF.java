import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the controller's onApply handler.
 */
class ActionRelayF implements ActionListener {
    final OptionController controller;

    ActionRelayF(OptionController controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onApply(event);
    }
}
