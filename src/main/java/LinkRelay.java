/*
 * Hyperlink listener that forwards each HyperlinkEvent, unchanged, to the link controller's
 * onHyperlink handler.
 */
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class LinkRelay implements HyperlinkListener {
    final LinkController controller;

    LinkRelay(LinkController controller) {
        this.controller = controller;
    }

    public void hyperlinkUpdate(HyperlinkEvent event) {
        this.controller.onHyperlink(event);
    }
}
