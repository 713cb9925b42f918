/*
 * Background loop that, every 100 ms, schedules a LineAppendRunnable on the Swing event thread
 * while console lines remain past index. Index itself is advanced by those runnables. The loop
 * exits once the worker is finished and index has reached the line count. It then waits 500 ms
 * more and calls finish on the console's worker.
 */
import javax.swing.SwingUtilities;

class LineScrollTask implements Runnable {
    int index;
    String line;
    final ReportWorker worker;
    final ConsoleController console;

    LineScrollTask(ConsoleController console, ReportWorker worker) {
        this.console = console;
        this.worker = worker;
        this.index = 0;
    }

    public void run() {
        int[] matrix = ExportMode.loadCodes();
        long sleepTime = 100L;
        while (true) {
            try {
                if (worker.isFinished() && this.index >= this.console.lines.size())
                    break;

                if (this.index < this.console.lines.size()) {
                    SwingUtilities.invokeLater(new LineAppendRunnable(this));
                }

                try {
                    Thread.sleep(sleepTime);
                } catch (Exception ex) {
                    // With loadCodes returning null, an interrupted or failed sleep ends the loop
                    // early; otherwise polling continues.
                    if (matrix == null)
                        break;
                }
            } catch (Exception ex) {
                throw (RuntimeException) unwrap(ex);
            }
        }

        try {
            Thread.sleep(500L);
        } catch (Exception ex) {
        }

        this.console.worker.finish();
    }

    private static Exception unwrap(Exception ex) {
        return ex;
    }
}
