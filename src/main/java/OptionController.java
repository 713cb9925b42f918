import java.awt.event.ActionEvent;
import javax.swing.JButton;

/**
 * Owns the apply and reset buttons of ActionRelayF and ActionRelayG.
 */
class OptionController {
    final JButton applyButton = new JButton();
    final JButton resetButton = new JButton();

    OptionController() {
        applyButton.addActionListener(new ActionRelayF(this));
        resetButton.addActionListener(new ActionRelayG(this));
    }

    void onApply(ActionEvent event) {
    }

    void onReset(ActionEvent event) {
    }
}
