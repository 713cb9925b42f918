/*
 * Action listener that forwards each event, unchanged, to the main controller's onExit handler.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitMenuRelay implements ActionListener {
    final MainController controller;

    ExitMenuRelay(MainController controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onExit(event);
    }
}
