/*
 * Action listener that passes each event, unchanged, to the export dialog's onApply handler.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyRelay implements ActionListener {
    final ExportDialog controller;

    ApplyRelay(ExportDialog controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onApply(event);
    }
}
