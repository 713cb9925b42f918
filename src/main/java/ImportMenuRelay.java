/*
 * Action listener that forwards each event, unchanged, to the main controller's onImport handler.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportMenuRelay implements ActionListener {
    final MainController controller;

    ImportMenuRelay(MainController controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onImport(event);
    }
}
