import java.util.ArrayList;
import javax.swing.JFrame;

/**
 * The load dialog that runs a batch: the load the tree prepared, like ExportDialog, or, for an
 * owner, every table of that owner, each into a table of its own name.
 */
class BatchRunDialog extends ExportDialog {
    /** The owner whose tables are loaded; null: the load the tree prepared. */
    final String owner;

    BatchRunDialog(JFrame frame, ColumnInfo columnInfo, boolean extentMode) {
        this(frame, columnInfo, extentMode, false);
    }

    BatchRunDialog(JFrame frame, ColumnInfo columnInfo, boolean extentMode, boolean rootMode) {
        super(frame);
        owner = null;
        setColumnInfo(columnInfo);
        setExtentMode(extentMode);
        this.rootMode = rootMode;
    }

    BatchRunDialog(JFrame frame, String owner) {
        super(frame);
        this.owner = owner;
        catalogField.setText(owner);
        tableField.setEnabled(false);
    }

    /**
     * Loads the owner's tables one by one, each into the table of its name: the first code that is
     * not 0, else the rows written; the prepared load without an owner.
     */
    long run() {
        if (owner == null) {
            return super.run();
        }
        long rows = 0;
        ArrayList tables = UiState.handler.listTables(owner);
        for (int i = 0; i < tables.size(); i++) {
            String table = ((Candidate) tables.get(i)).label;
            UiState.handler.beginLoad();
            UiState.handler.selectEntry(null);
            UiState.handler.loadTable(owner, table);
            ColumnInfo columns = UiState.handler.getColumnInfo();
            UiState.handler.endLoad();
            Settings.getInstance().setMode(0);
            Settings.getInstance().setEntry(null);
            Settings.getInstance().setTable(owner, table);
            long result = load(columns, table);
            if (result < 0) {
                return result;
            }
            rows += result;
        }
        return rows;
    }
}
