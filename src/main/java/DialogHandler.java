import java.awt.event.ActionEvent;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Two dialogs shown together and the button that closes both at once.
 */
class DialogHandler {
    final JDialog first;
    final JDialog second;
    final JButton closeButton = new JButton();

    DialogHandler(JDialog first, JDialog second) {
        this.first = first;
        this.second = second;
        closeButton.addActionListener(new DialogActionListener(this));
    }

    void handle(ActionEvent event) {
        SwingUtilities.invokeLater(new DialogCloser(new DialogHolder(this)));
    }
}
