/**
 * Appends the panel's message to its content's output area when run.
 */
class ProgressAppender implements Runnable {
    final ServiceHolder panel;

    ProgressAppender(ServiceHolder panel) {
        this.panel = panel;
    }

    public void run() {
        panel.content.output.append(panel.message);
    }
}
