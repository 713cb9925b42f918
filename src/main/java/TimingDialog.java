import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Modal window showing a message while a job runs; the job closes it with enableClose, also when
 * that comes before the window is shown.
 */
class TimingDialog extends JDialog {
    private volatile boolean closed;

    TimingDialog(String message) {
        super(UiState.frame, true);
        getContentPane().add(new JLabel(message));
        setSize(300, 100);
        setLocationRelativeTo(UiState.frame);
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent event) {
                closeIfDone();
            }
        });
    }

    /** The job has ended: closes the window now, or as soon as it opens. */
    void enableClose() {
        closed = true;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                closeIfDone();
            }
        });
    }

    /** Shows the window unless its job has already ended. */
    public void setVisible(boolean visible) {
        super.setVisible(visible && !closed);
    }

    /** The job runs: the user cannot close the window. */
    void disableClose() {
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    private void closeIfDone() {
        if (closed) {
            setVisible(false);
            dispose();
        }
    }
}
