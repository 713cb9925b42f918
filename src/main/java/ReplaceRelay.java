import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, unchanged, to the search controller's onReplace
 * handler.
 */
class ReplaceRelay implements ActionListener {
    final SearchController controller;

    ReplaceRelay(SearchController controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onReplace(event);
    }
}
