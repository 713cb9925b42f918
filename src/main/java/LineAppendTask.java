/*
 * Timer listener that copies console lines into the output area, keeping its position in index. On
 * ticks that do not return after appending and where the worker reports finished, retries grows.
 * Once retries exceeds four, it stops the console's timer and cancels the console's worker.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LineAppendTask implements ActionListener {
    int retries;
    int index;
    String line;
    final ReportWorker worker;
    final ConsoleController console;

    LineAppendTask(ConsoleController console, ReportWorker worker) {
        this.console = console;
        this.worker = worker;
        this.index = 0;
        this.retries = 0;
    }

    public void actionPerformed(ActionEvent event) {
        int[] matrix = ExportMode.loadCodes();

        try {
            // Lines may still be arriving, so index is checked against the current size on every
            // tick.
            if (this.index < this.console.lines.size()) {
                try {
                    this.line = (String) this.console.lines.get(this.index);
                } catch (IndexOutOfBoundsException ex) {
                    return;
                }

                this.console.output.append(this.line);
                ++this.index;
                if (matrix != null)
                    return;
            }

            if (!this.worker.isFinished())
                return;

            // retries goes 0 to 5 over five counted ticks, so this first holds on the sixth.
            if (this.retries > 4) {
                try {
                    this.console.timer.stop();
                    this.console.worker.cancel();
                } catch (IndexOutOfBoundsException ex) {
                    throw unwrap(ex);
                }
            }

            ++this.retries;
        } catch (IndexOutOfBoundsException ex) {
            throw unwrap(ex);
        }
    }

    /**
     * Returns its argument unchanged, so the throw rethrows the original exception.
     */
    private static IndexOutOfBoundsException unwrap(IndexOutOfBoundsException ex) {
        return ex;
    }
}
