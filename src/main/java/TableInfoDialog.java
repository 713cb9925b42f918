import java.util.ArrayList;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Shows what the handler knows of an owner's tables: per table its label, kind, group, object
 * number (when it has one) and entries.
 */
class TableInfoDialog extends JDialog {
    final DefaultTableModel tableModel = new DefaultTableModel(0, 5);

    TableInfoDialog(String title, String ownerName) {
        super(UiState.frame, title, true);
        ArrayList tables = UiState.handler.listTables(ownerName);
        for (int i = 0; i < tables.size(); i++) {
            Candidate table = (Candidate) tables.get(i);
            RecordInfo info = UiState.handler.getRecordInfo(ownerName, table.label);
            tableModel.addRow(new Object[] {table.label, Integer.valueOf(table.kind), table.group,
                    info != null && info.type == 2 ? Long.valueOf(info.value) : null,
                    table.kind == 1 ? UiState.handler.listEntries(ownerName, table.label) : null});
        }
        getContentPane().add(new JScrollPane(new JTable(tableModel)));
        pack();
        setLocationRelativeTo(UiState.frame);
    }
}
