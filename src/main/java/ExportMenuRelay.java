/*
 * Action listener that forwards each event, unchanged, to the main controller's onExport handler.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportMenuRelay implements ActionListener {
    final MainController controller;

    ExportMenuRelay(MainController controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onExport(event);
    }
}
