import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, unchanged, to the list controller's onSelect handler.
 */
class SelectRelay implements ActionListener {
    final ListController controller;

    SelectRelay(ListController controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onSelect(event);
    }
}
