import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the controller's onReplace handler.
 */
class ActionRelayM implements ActionListener {
    final SearchController controller;

    ActionRelayM(SearchController controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onReplace(event);
    }
}
