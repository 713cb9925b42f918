import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The search window: finds a text in the panel beside the tree, replaces what it found, and shows
 * in its status line how often the panel holds the text.
 */
class SearchController extends JDialog {
    final JTextField findField = new JTextField(20);
    final JTextField replaceField = new JTextField(20);
    final JButton searchButton = new JButton();
    final JButton replaceButton = new JButton();
    final JLabel statusLabel = new JLabel();
    /** Occurrences of the searched text at the last search. */
    Integer status = Integer.valueOf(0);
    private final ViewHolder view = new ViewHolder(this);

    SearchController(JFrame owner) {
        super(owner, false);
        searchButton.addActionListener(new SearchRelay(this));
        replaceButton.addActionListener(new ReplaceRelay(this));
        getContentPane().setLayout(new GridLayout(0, 2));
        getContentPane().add(findField);
        getContentPane().add(searchButton);
        getContentPane().add(replaceField);
        getContentPane().add(replaceButton);
        getContentPane().add(statusLabel);
        pack();
        setLocationRelativeTo(owner);
    }

    private JTextArea text() {
        return UiState.secondaryPanel.getContent().output;
    }

    /** Selects the next occurrence after the selection, or the first one past the last. */
    void onSearch(ActionEvent event) {
        JTextArea text = text();
        String find = findField.getText();
        int at = text.getText().indexOf(find, text.getSelectionEnd());
        if (at < 0) {
            at = text.getText().indexOf(find);
        }
        if (at >= 0 && find.length() > 0) {
            text.select(at, at + find.length());
            text.getCaret().setSelectionVisible(true);
        }
        int count = 0;
        for (at = text.getText().indexOf(find); find.length() > 0 && at >= 0;
             at = text.getText().indexOf(find, at + find.length())) {
            count++;
        }
        status = Integer.valueOf(count);
        SwingUtilities.invokeLater(new StatusTextUpdater(view));
    }

    /** Replaces the selected occurrence, then selects the next one. */
    void onReplace(ActionEvent event) {
        JTextArea text = text();
        int start = text.getSelectionStart();
        if (findField.getText().equals(text.getSelectedText())) {
            text.replaceRange(replaceField.getText(), start, text.getSelectionEnd());
            text.setCaretPosition(start + replaceField.getText().length());
        }
        onSearch(event);
    }
}
