import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the controller's onSelect handler.
 */
class ActionRelayH implements ActionListener {
    final ListController controller;

    ActionRelayH(ListController controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onSelect(event);
    }
}
