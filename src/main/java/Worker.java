import javax.swing.Timer;

/**
 * Runs one report step for the console on its own thread, while the console's timer moves the
 * step's lines into the console.
 */
class Worker extends Thread {
    final ConsoleController console;
    final ReportWorker step;

    Worker(ConsoleController console, ExportMode context) {
        this.console = console;
        this.step = new ReportWorker(new ConfigProvider(), console.lines, context);
        console.timer = new Timer(100, new LineAppendTask(console, step));
    }

    public void run() {
        console.timer.start();
        step.run();
    }

    /** Interrupts the worker's thread. */
    void cancel() {
        interrupt();
    }

    /** Waits until the step has ended. */
    void finish() {
        try {
            join();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }
}
