import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, unchanged, to the search controller's onSearch
 * handler.
 */
class SearchRelay implements ActionListener {
    final SearchController controller;

    SearchRelay(SearchController controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onSearch(event);
    }
}
