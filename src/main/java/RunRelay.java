import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the controller's onRun handler.
 */
class RunRelay implements ActionListener {
    final ExportDialog controller;

    RunRelay(ExportDialog controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.onRun(event);
    }
}
