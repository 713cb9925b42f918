/*
 * Runs one export from a modal form. Setters pick the input (a table with its entry, table-number
 * and object-id lists, a schema, or an extent record). onStart copies the form into the job's
 * fields, prepares the handler for mode 0, and starts an ExportRunnable on a new thread with this
 * dialog. The thread and the dialog share result and done. A Swing Timer checks done every 100 ms,
 * then shows result and re-enables start. onStop stops that timer and disposes the dialog.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * The export dialog: the output file, its options and the start, stop and browse buttons. Start
 * runs an ExportRunnable on a thread and shows the job's result when it is done.
 */
class ExportJob extends JDialog {
    /** 0: a table or its entries, 1: a schema or an extent. */
    final int mode;
    File file;
    String owner;
    String table;
    String entry;
    ArrayList starts;
    ArrayList ends;
    int kind;
    boolean path;
    String option;
    boolean reuse;
    boolean useHeader;
    String header;
    /**
     * -1 means no bound; onStart sets both from the first and last fields.
     */
    long rangeStart = -1;
    long rangeEnd = -1;
    String source;
    FileRecord record;
    int result;
    /**
     * Volatile, so a write from another thread is seen by the timer's check on the event thread.
     */
    volatile boolean done;

    final JTextField outputField = new JTextField(30);
    final JButton browseButton = new JButton();
    final JCheckBox clearBox = new JCheckBox();
    final JCheckBox childrenBox = new JCheckBox();
    final JCheckBox reuseBox = new JCheckBox();
    final JCheckBox headerBox = new JCheckBox();
    final JTextField headerField = new JTextField();
    final JTextField firstField = new JTextField();
    final JTextField lastField = new JTextField();
    final JButton startButton = new JButton();
    final JButton stopButton = new JButton();
    final JLabel resultLabel = new JLabel();
    /**
     * One holder, passed to each ExportRunnable this dialog starts.
     */
    final boolean[] opened = new boolean[1];
    private Timer timer;

    ExportJob(JFrame owner, int mode) {
        super(owner, true);
        this.mode = mode;
        // Selected and locked until enableClear; the runnable receives !clearBox.isSelected(), so
        // by default it gets false.
        clearBox.setSelected(true);
        clearBox.setEnabled(false);
        childrenBox.setEnabled(false);
        browseButton.addActionListener(new BrowseRelay(this));
        stopButton.addActionListener(new StopRelay(this));
        startButton.addActionListener(new StartRelay(this));
        getContentPane().setLayout(new GridLayout(0, 2));
        getContentPane().add(outputField);
        getContentPane().add(browseButton);
        getContentPane().add(clearBox);
        getContentPane().add(childrenBox);
        getContentPane().add(reuseBox);
        getContentPane().add(headerBox);
        getContentPane().add(headerField);
        getContentPane().add(firstField);
        getContentPane().add(lastField);
        getContentPane().add(resultLabel);
        getContentPane().add(startButton);
        getContentPane().add(stopButton);
        pack();
        setLocationRelativeTo(owner);
    }

    void setTable(String owner, String table) {
        this.owner = owner;
        this.table = table;
    }

    void setEntry(String entry) {
        this.entry = entry;
    }

    /** Sets the output file; browse chooses another one only when browsable. */
    void setOutput(String output, boolean browsable) {
        outputField.setText(output);
        browseButton.setEnabled(browsable);
    }

    /** Lets the user keep the handler's current file instead of clearing it. */
    void enableClear() {
        clearBox.setEnabled(true);
    }

    /** Lets the user export the table's entries instead of the table. */
    void enableChildren() {
        childrenBox.setEnabled(true);
    }

    void setSchema(String schema) {
        source = schema;
    }

    void setExtent(long tableNumber, long objectId, int index, String output, String label,
                   boolean compact) {
        // The extent maps to the record as start = table number, end = object id, kind = index,
        // flag = compact; onStart replaces path with the output field.
        record = new FileRecord();
        record.start = tableNumber;
        record.end = objectId;
        record.kind = index;
        record.path = output;
        record.label = label;
        record.flag = compact;
    }

    void setEntries(ArrayList tableNumbers, ArrayList objectIds, int kind, boolean compact, String key) {
        // New lists, so later changes to the caller's lists do not reach this job.
        starts = new ArrayList(tableNumbers);
        ends = new ArrayList(objectIds);
        this.kind = kind;
        path = compact;
        option = key;
    }

    void onBrowse(ActionEvent event) {
        JFileChooser chooser = new JFileChooser();
        // Opens on the current path; on cancel the field keeps its old text.
        chooser.setSelectedFile(new File(outputField.getText()));
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            outputField.setText(chooser.getSelectedFile().getAbsolutePath());
        }
    }

    void onStop(ActionEvent event) {
        // Null when start was never pressed.
        if (timer != null) {
            timer.stop();
        }
        setVisible(false);
        dispose();
    }

    void onStart(ActionEvent event) {
        file = new File(outputField.getText());
        if (record != null) {
            record.path = file.getPath();
        }
        reuse = reuseBox.isSelected();
        useHeader = headerBox.isSelected();
        header = headerField.getText();
        // A blank field gives -1; " 42 " gives 42; text that is not a number makes Long.parseLong
        // throw NumberFormatException and nothing starts.
        rangeStart = firstField.getText().trim().length() == 0 ? -1 : Long.parseLong(firstField.getText().trim());
        rangeEnd = lastField.getText().trim().length() == 0 ? -1 : Long.parseLong(lastField.getText().trim());
        // Without preset lists, each entry of the table is selected in turn; its record value is
        // the object id, and findTableNumber(objectId, 0) gives the paired table number.
        if (mode == 0 && starts == null && childrenBox.isSelected()) {
            starts = new ArrayList();
            ends = new ArrayList();
            for (Object child : UiState.handler.listEntries(owner, table)) {
                UiState.handler.selectEntry((String) child);
                long objectId = UiState.handler.getRecordInfo(owner, table).value;
                starts.add(Long.valueOf(UiState.handler.findTableNumber(objectId, 0)));
                ends.add(Long.valueOf(objectId));
            }
            // The entry selection is held by the shared handler, so it is set back to this
            // dialog's entry.
            UiState.handler.selectEntry(entry);
        } else if (mode == 0 && starts == null) {
            // the single-range export reads the table that the handler loaded last
            UiState.handler.beginLoad();
            UiState.handler.selectEntry(entry);
            UiState.handler.loadTable(owner, table);
            UiState.handler.endLoad();
        }
        // Kept off until the timer sees done, so one dialog runs one export at a time.
        startButton.setEnabled(false);
        // Cleared before the thread starts, so the timer cannot take a previous run's done as this
        // run's end.
        result = 0;
        done = false;
        new Thread(new ExportRunnable(this, !clearBox.isSelected(), opened, null)).start();
        // the console reports the step: what is exported, to which file, with which header
        new ConsoleController().run(new ExportMode(file.getName(), mode,
                table != null ? UiState.handler.getTableKey(owner, table) : starts != null ? option
                : record != null ? String.valueOf(record.end) : source,
                file.getPath(), header, !clearBox.isSelected()));
        // The listener reads the timer field, which is assigned before timer.start(), so the first
        // tick already sees it.
        timer = new Timer(100, new ActionListener() {
            public void actionPerformed(ActionEvent tick) {
                // Ticks before done do nothing; the timer repeats until it stops itself here.
                if (done) {
                    timer.stop();
                    resultLabel.setText(String.valueOf(result));
                    // The secondary panel gets one line: the file's path and the result.
                    UiState.secondaryPanel.showMessage(file.getPath() + " " + result + "\n");
                    startButton.setEnabled(true);
                }
            }
        });
        timer.start();
    }
}
