import java.awt.BorderLayout;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the fields and rows of a table loaded from the tree, or the object of a view row.
 */
class Refresher extends JPanel {
    final JTextArea output = new JTextArea();

    Refresher() {
        super(new BorderLayout());
        output.setEditable(false);
        add(new JScrollPane(output), BorderLayout.CENTER);
    }

    /** Shows the table's field names and the rows that the load wrote to path. */
    void showFields(String path, String[] fields, String owner, String table) {
        StringBuilder text = new StringBuilder(owner).append('.').append(table).append('\n');
        text.append(String.join(" ", fields)).append('\n');
        try {
            text.append(new String(Files.readAllBytes(Paths.get(path)),
                                   Charset.forName(UiState.handler.getEncoding())));
        } catch (IOException ex) {
            text.append(ex.getMessage());
        }
        output.setText(text.toString());
    }

    /** Shows the table that an object of the scans belongs to. */
    void showExtent(long objectId, int index) {
        output.setText(objectId + "\n"
                       + UiState.handler.getSchemaName(UiState.handler.findTableNumber(objectId, index)));
    }
}
