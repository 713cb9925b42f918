import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The database load dialog: the connection values (JDBC URL, user, password, target table and
 * its options, source server and catalog) and a run button that repeats the load the tree
 * prepared into the table through an OracleBatchWriter, then shows the writer's code or the rows
 * written.
 */
class ExportDialog extends JDialog {
    ColumnInfo columnInfo;
    /** Extent or schema rows: the table is created with plain types (prepareInsert). */
    boolean extentMode;
    /** A new root: the tree prepared no load for it, so only the table is prepared. */
    boolean rootMode;

    final JTextField urlField = new JTextField(30);
    final JTextField userField = new JTextField();
    final JPasswordField passwordField = new JPasswordField();
    final JTextField tableField = new JTextField();
    final JTextField optionsField = new JTextField();
    final JTextField serverField = new JTextField();
    final JTextField catalogField = new JTextField();
    final JButton runButton = new JButton();
    final JButton closeButton = new JButton();
    final JButton applyButton = new JButton();
    final JButton resetButton = new JButton();
    final JLabel resultLabel = new JLabel();

    ExportDialog(JFrame owner) {
        super(owner, true);
        serverField.setText(UiState.handler.getDatabaseName());
        catalogField.setText(Settings.getInstance().owner);
        runButton.addActionListener(new RunRelay(this));
        closeButton.addActionListener(new CloseRelay(this));
        applyButton.addActionListener(new ApplyRelay(this));
        resetButton.addActionListener(new ResetRelay(this));
        getContentPane().setLayout(new GridLayout(0, 1));
        getContentPane().add(urlField);
        getContentPane().add(userField);
        getContentPane().add(passwordField);
        getContentPane().add(tableField);
        getContentPane().add(optionsField);
        getContentPane().add(serverField);
        getContentPane().add(catalogField);
        getContentPane().add(runButton);
        getContentPane().add(closeButton);
        getContentPane().add(applyButton);
        getContentPane().add(resetButton);
        getContentPane().add(resultLabel);
        pack();
        setLocationRelativeTo(owner);
    }

    void setColumnInfo(ColumnInfo columnInfo) {
        this.columnInfo = columnInfo;
    }

    void onRun(ActionEvent event) {
        resultLabel.setText(String.valueOf(run()));
    }

    void onClose(ActionEvent event) {
        dispose();
    }

    void setExtentMode(boolean extentMode) {
        this.extentMode = extentMode;
    }

    void setRootMode() {
        rootMode = true;
    }

    /** Loads into the table named by the fields: the writer's code when not 0, else the rows written. */
    long run() {
        return load(columnInfo, tableField.getText());
    }

    /** Makes the fields, with the given target table, the connection values the program holds. */
    void apply(String table) {
        String options = optionsField.getText().trim();
        ConnectionConfig.reset(new String[] {urlField.getText(), userField.getText(),
                new String(passwordField.getPassword()), table, options.length() == 0 ? null : options,
                serverField.getText(), catalogField.getText()});
    }

    /** Applies the fields without a load: the schema export takes its connection from them. */
    void onApply(ActionEvent event) {
        apply(tableField.getText());
    }

    /** Shows the connection values the program holds again. */
    void onReset(ActionEvent event) {
        ConnectionConfig config = ConfigProvider.getConfig();
        urlField.setText(config.jdbcUrl());
        userField.setText(config.user());
        passwordField.setText(config.password());
        tableField.setText(config.tableName());
        optionsField.setText(config.tableOptions());
        serverField.setText(config.server());
        catalogField.setText(config.catalog());
    }

    /**
     * Sets the connection values with the given target table, prepares a writer for the columns
     * and repeats the tree's load with the rows going to it.
     */
    long load(ColumnInfo columns, String table) {
        apply(table);
        ConfigProvider.getConfig().columns = columns;
        OracleBatchWriter writer = new OracleBatchWriter(columns);
        int code = extentMode ? writer.prepareInsert() : writer.prepareUpdate();
        if (code != 0) {
            return code;
        }
        ConfigProvider.sink = writer;
        ConfigProvider.useSink = true;
        try {
            if (!rootMode) {
                repeatLoad();
            }
            writer.executeBatch();
        } catch (SQLException ex) {
            System.err.println(ex.getMessage());
            writer.markFailed();
        } finally {
            ConfigProvider.useSink = false;
            writer.closeResources();
        }
        return writer.getRowCount();
    }

    /** Runs the load the tree prepared (Settings) through the handler. */
    void repeatLoad() {
        Settings settings = Settings.getInstance();
        if (settings.mode == 0) {
            UiState.handler.selectEntry(settings.entry);
            UiState.handler.loadTable(settings.owner, settings.table);
        } else if (settings.mode == 5) {
            UiState.handler.loadSchema(settings.schema);
        } else if (settings.mode == 6) {
            UiState.handler.importRecord(settings.tableNumber, settings.recordId, settings.index,
                    settings.outputFile, settings.name, settings.compressed, null, null, null);
        }
    }
}
