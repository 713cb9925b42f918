import java.awt.event.ActionEvent;
import javax.swing.JComboBox;

/**
 * Owns the list of ActionRelayH.
 */
class ListController {
    final JComboBox list = new JComboBox();

    ListController() {
        list.addActionListener(new ActionRelayH(this));
    }

    void onSelect(ActionEvent event) {
    }
}
