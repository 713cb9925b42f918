import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that hands each event, unchanged, to the ExportJob controller's onStop handler.
 */
class StopRelay implements ActionListener {
    final ExportJob controller;

    StopRelay(ExportJob controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onStop(event);
    }
}
