import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, unchanged, to the export dialog's onReset handler.
 */
class ResetRelay implements ActionListener {
    final ExportDialog controller;

    ResetRelay(ExportDialog controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onReset(event);
    }
}
