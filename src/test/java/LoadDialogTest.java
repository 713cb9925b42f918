/*
 * Drives the load dialogs on a temporary catalog. The catalog gives owner SCOTT the table EMP
 * (object 73, columns ID and NAME, entries P1 and P2) and the table DEPT (0, column ID). setUp
 * puts a new DataHandler and JFrame into UiState before each test. Two tests fill an ExportDialog
 * and click run, expecting "-1" in its result label. The first of them also checks what reached
 * ConfigProvider's static config and the Settings singleton. The third test reads the rows of a
 * TableInfoDialog model.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import javax.swing.JFrame;
import org.junit.Before;
import org.junit.Test;

/** The load dialogs opened from the tree, run on a catalog without an Oracle driver. */
public class LoadDialogTest {
    @Before
    public void setUp() throws Exception {
        File catalog = File.createTempFile("catalog", ".txt");
        catalog.deleteOnExit();
        FileWriter out = new FileWriter(catalog);
        out.write("database DB\nowner SCOTT\ntable EMP 73\ncolumn ID NUMBER\ncolumn NAME VARCHAR2\n"
                  + "entry P1 74\nentry P2 75\ntable DEPT 0\ncolumn ID NUMBER\n");
        out.close();
        UiState.handler = new DataHandler(catalog.getPath());
        UiState.frame = new JFrame();
    }

    @Test
    public void tableLoadStopsAtTheDriverAndShowsItsCode() {
        // what the tree's Create item prepares before it opens the dialog
        Settings.getInstance().setMode(0);
        Settings.getInstance().setTable("SCOTT", "EMP");
        // Columns are taken between beginLoad and endLoad, the same order that
        // OracleBatchWriterTest uses.
        UiState.handler.beginLoad();
        UiState.handler.loadTable("SCOTT", "EMP");
        ColumnInfo columns = UiState.handler.getColumnInfo();
        UiState.handler.endLoad();

        ExportDialog dialog = new ExportDialog(UiState.frame);
        dialog.setColumnInfo(columns);
        dialog.setExtentMode(false);
        dialog.urlField.setText("jdbc:oracle:thin:@//localhost:1521/XE");
        dialog.tableField.setText("EMP_COPY");
        // The run is expected to stop with -1, but the asserts below show the config was filled
        // first.
        dialog.runButton.doClick();

        assertEquals("-1", dialog.resultLabel.getText());
        // The table name comes from tableField and the catalog from the owner given to
        // Settings.setTable.
        assertEquals("EMP_COPY", ConfigProvider.getConfig().tableName());
        assertEquals("SCOTT", ConfigProvider.getConfig().catalog());
        assertNull(ConfigProvider.getConfig().tableOptions());
        assertFalse(ConfigProvider.useSink);
        dialog.dispose();
    }

    @Test
    public void rootLoadBeforeAnyTableStopsAtTheDriver() {
        // what the tree's new-root item prepares: the columns of the root's name alone
        ColumnInfo root = new ColumnInfo();
        root.setName("ROOT");
        ExportDialog dialog = new ExportDialog(UiState.frame);
        dialog.setColumnInfo(root);
        dialog.setExtentMode(true);
        dialog.setRootMode();
        dialog.runButton.doClick();
        assertEquals("-1", dialog.resultLabel.getText());
        dialog.dispose();
    }

    @Test
    public void tableInfoListsTheOwnersTables() {
        // Lists SCOTT's tables in catalog order, so EMP is row 0 and DEPT is row 1.
        TableInfoDialog dialog = new TableInfoDialog("", "SCOTT");
        assertEquals(2, dialog.tableModel.getRowCount());
        assertEquals(Arrays.asList("EMP", 1, "SCOTT", 73L, Arrays.asList("P1", "P2")),
                     Arrays.asList(row(dialog, 0)));
        // DEPT, declared with 0, shows null rather than 0L in the fourth column, and null rather
        // than an empty list for its entries.
        assertEquals(Arrays.asList("DEPT", 0, "SCOTT", null, null), Arrays.asList(row(dialog, 1)));
        dialog.dispose();
    }

    /**
     * Copies every column of one model row, so that the row compares equal to a List.
     */
    private static Object[] row(TableInfoDialog dialog, int row) {
        Object[] values = new Object[dialog.tableModel.getColumnCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = dialog.tableModel.getValueAt(row, i);
        }
        return values;
    }
}
