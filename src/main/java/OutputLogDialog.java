import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Modal log window of a job: an ItemFeeder moves the lines the job prints into the text while it
 * runs; when the job has ended, a MessageDialogTask shows the whole log and marks it finished, and
 * the feeder closes the window once every line is shown.
 */
class OutputLogDialog extends JDialog {
  final ArrayList lines;
  final JTextArea output = new JTextArea(20, 60);
  volatile boolean finished;
  final LogReader reader;

  OutputLogDialog(final ArrayList lines) {
    super(UiState.frame, true);
    this.lines = lines;
    this.reader = new LogReader(lines);
    output.setEditable(false);
    getContentPane().add(new JScrollPane(output));
    pack();
    setLocationRelativeTo(UiState.frame);
    // The feeder starts once the window is open, so it cannot close the window before it is shown.
    addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent event) {
        new Thread(new ItemFeeder(OutputLogDialog.this)).start();
      }
    });
  }

  /** The job has ended: the window may close; its message is shown. */
  void enableClose() {
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    SwingUtilities.invokeLater(new MessageDialogTask(this));
  }

  /** The job runs: the user cannot close the window. */
  void disableClose() {
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  }
}
