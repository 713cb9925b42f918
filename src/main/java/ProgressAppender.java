class ProgressAppender implements Runnable {
    final ProgressPanel panel;

    ProgressAppender(ProgressPanel panel) {
        this.panel = panel;
    }

    /**
     * Reads the panel's message when run, not when this was built.
     */
    public void run() {
        panel.content.output.append(panel.message);
    }
}
