/*
 * Runs one export step, described by an ExportMode context, through a ConfigProvider while
 * System.out is redirected to a ListOutputStream over the given lines list. Modes 0 and 3 set
 * input, output and options, then finish and record. Modes 1 and 4 set input and output, call
 * finishAll and record. The finally block restores System.out, drops the writer, adds the step
 * name to UiState.finishedSteps and raises the flag read by isFinished.
 */
import java.io.PrintStream;
import java.util.ArrayList;

class ReportWorker implements Runnable {
    private ConfigProvider writer = null;
    private ArrayList lines = null;
    private ExportMode context = null;
    /**
     * Set only in the finally block, so it becomes true even when run throws.
     */
    private boolean finished;

    ReportWorker(ConfigProvider writer, ArrayList lines, ExportMode context) {
        this.writer = writer;
        this.lines = lines;
        this.context = context;
        this.finished = false;
    }

    public void run() {
        int[] matrix = ExportMode.loadCodes();
        final PrintStream originalOut = System.out;
        // With autoflush on, each println reaches the stream immediately.
        System.setOut(new PrintStream(new ListOutputStream(this.lines), true));
        try {
            this.writer.clear();
            this.writer.begin(this.context.getName());
            // The labeled block lets a non-null loadCodes result stop after the first record call
            // through break processing.
            processing:
            {
                if (this.context.getMode() == 0 || this.context.getMode() == 3) {
                    this.writer.setInput(this.context.getInput());
                    this.writer.setOutput(this.context.getOutput());
                    this.writer.setOptions(this.context.getOptions());
                    // When not merged, current options are applied and finish runs only if
                    // loadCodes returned null; when merged, finish runs directly.
                    if (!this.context.isMerged()) {
                        this.writer.applyOptions(this.writer.currentOptions());
                        if (matrix == null) {
                            this.writer.finish();
                        }
                    } else
                        this.writer.finish();
                    // With loadCodes null, mode 0 records Y/N and then Y/Y, while mode 3 records
                    // only Y/Y.
                    if (this.context.getMode() == 0) {
                        this.writer.record("Y", "N");
                        if (matrix != null)
                            break processing;
                    }
                    this.writer.record("Y", "Y");
                    if (matrix != null)
                        break processing;
                }
                // With loadCodes null, mode 1 records N/N then N/Y, while mode 4 records only N/Y.
                if (this.context.getMode() == 1 || this.context.getMode() == 4) {
                    this.writer.setInput(this.context.getInput());
                    this.writer.setOutput(this.context.getOutput());
                    this.writer.finishAll();
                    if (this.context.getMode() == 1) {
                        this.writer.record("N", "N");
                        if (matrix == null)
                            this.writer.record("N", "Y");
                    } else
                        this.writer.record("N", "Y");
                }
            }
        } finally {
            // Restored first, so later prints go to the original stream again.
            System.setOut(originalOut);
            // With writer cleared, run can be used once per instance; a second call would reach a
            // null writer.
            this.writer = null;
            UiState.finishedSteps.add(this.context.getName());
            this.finished = true;
        }
    }

    public boolean isFinished() {
        return this.finished;
    }
}
