/*
 * Action listener that hands each event, unchanged, to the ExportJob controller's onBrowse
 * handler.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseRelay implements ActionListener {
    final ExportJob controller;

    BrowseRelay(ExportJob controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onBrowse(event);
    }
}
