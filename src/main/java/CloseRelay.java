import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the controller's onClose handler.
 */
class CloseRelay implements ActionListener {
    final ExportDialog controller;

    CloseRelay(ExportDialog controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onClose(event);
    }
}
