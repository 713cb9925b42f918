/*
 * Holds two dialogs; handle ignores its event and queues, on the Swing event thread, a
 * DialogCloser built around this handler.
 */
import java.awt.event.ActionEvent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Two dialogs that DialogActionListener closes together.
 */
class DialogHandler {
    JDialog first;
    JDialog second;

    void handle(ActionEvent event) {
        SwingUtilities.invokeLater(new DialogCloser(new DialogHolder(this)));
    }
}
