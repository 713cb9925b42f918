import java.awt.BorderLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The panel beside the tree; it holds the Refresher that shows what the tree opens, and appends
 * the progress messages of the jobs to it.
 */
class ServiceHolder extends JPanel {
    final Refresher content = new Refresher();
    String message;

    ServiceHolder() {
        super(new BorderLayout());
        add(content, BorderLayout.CENTER);
    }

    Refresher getContent() {
        return content;
    }

    void showMessage(String message) {
        this.message = message;
        SwingUtilities.invokeLater(new ProgressAppender(this));
    }
}
