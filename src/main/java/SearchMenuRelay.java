import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, unchanged, to the main controller's onSearch handler.
 */
class SearchMenuRelay implements ActionListener {
    final MainController controller;

    SearchMenuRelay(MainController controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onSearch(event);
    }
}
