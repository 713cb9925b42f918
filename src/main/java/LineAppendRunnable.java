/**
 * Appends the owner's console line at its index to output and advances that index by one.
 */
class LineAppendRunnable implements Runnable {
    final LineScrollTask owner;

    LineAppendRunnable(LineScrollTask owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            this.owner.line = (String) this.owner.console.lines.get(this.owner.index++);
        } catch (IndexOutOfBoundsException ex) {
            // The post-increment ran before get threw, so this undoes it and the same index is
            // tried next time.
            --this.owner.index;
            return;
        }
        this.owner.console.output.append(this.owner.line);
    }
}
