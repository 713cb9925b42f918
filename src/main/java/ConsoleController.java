import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;

/**
 * The console: shows the lines a report step prints while it runs, with Clear and Dump buttons.
 */
class ConsoleController extends JDialog {
    final ArrayList lines = new ArrayList();
    final JTextArea output = new JTextArea(20, 60);
    final JButton clearButton = new JButton();
    final JButton dumpButton = new JButton();
    /** Asks for the file that Dump writes. */
    JFileChooser chooser = new JFileChooser();
    /** Drives the LineAppendTask of the running step. */
    Timer timer;
    Worker worker;

    ConsoleController() {
        super(UiState.frame);
        output.setEditable(false);
        clearButton.addActionListener(new ClearRelay(this));
        dumpButton.addActionListener(new DumpRelay(this));
        JPanel buttons = new JPanel();
        buttons.add(clearButton);
        buttons.add(dumpButton);
        getContentPane().add(new JScrollPane(output), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(UiState.frame);
    }

    /** Shows the console and runs the step in it. */
    void run(ExportMode context) {
        worker = new Worker(this, context);
        worker.start();
        setVisible(true);
    }

    void onClear(ActionEvent event) {
        output.setText("");
    }

    /** Writes every line of the step to the file the user chooses. */
    void onDump(ActionEvent event) throws IOException {
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        Writer out = new FileWriter(chooser.getSelectedFile());
        try {
            for (int i = 0; i < lines.size(); i++) {
                out.write((String) lines.get(i));
            }
        } finally {
            out.close();
        }
    }
}
