import java.awt.event.ActionEvent;
import javax.swing.JButton;

/**
 * Owns the buttons of HandlerBActionListener and HandlerCActionListener.
 */
class ActionHandler {
    final JButton buttonB = new JButton();
    final JButton buttonC = new JButton();

    ActionHandler() {
        buttonB.addActionListener(new HandlerBActionListener(this));
        buttonC.addActionListener(new HandlerCActionListener(this));
    }

    void handleB(ActionEvent event) {
    }

    void handleC(ActionEvent event) {
    }
}
