import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that hands each event, unchanged, to the ExportJob controller's onStart handler.
 */
class StartRelay implements ActionListener {
    final ExportJob controller;

    StartRelay(ExportJob controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onStart(event);
    }
}
