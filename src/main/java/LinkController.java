/*
 * Non-modal window showing an HTML page in a read-only editor; LinkRelay passes its hyperlink
 * events to onHyperlink, which opens a followed link through ByteUtil.openBrowser.
 */
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

/**
 * A page of links; a link the user follows opens in the browser.
 */
class LinkController extends JDialog {
    final JEditorPane page = new JEditorPane("text/html", "");

    LinkController(JFrame owner) {
        super(owner, false);
        page.setEditable(false);
        page.addHyperlinkListener(new LinkRelay(this));
        getContentPane().add(new JScrollPane(page));
        setSize(400, 300);
        setLocationRelativeTo(owner);
    }

    void onHyperlink(HyperlinkEvent event) {
        // Entered and exited events, fired as the pointer moves over a link, are ignored; only
        // activation opens it.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            ByteUtil.openBrowser(event.getURL().toString());
        }
    }
}
