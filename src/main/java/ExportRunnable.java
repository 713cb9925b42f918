/**
 * Runs one job against the shared UiState handler, branching on job mode and UiState.viewMode;
 * job.done ends true unless an exception escapes.
 */
class ExportRunnable implements Runnable {
    /**
     * Read for its mode, inputs and reuse flag, and written back through result and done.
     */
    final ExportJob job;
    final boolean append;
    /**
     * Array shared with whoever built this runnable; slot 0 is set true once the handler reports
     * open and is never cleared here.
     */
    final boolean[] done;
    /**
     * Passed as the fourth importRecord argument, and only in the multi-range branch.
     */
    final String prefix;

    ExportRunnable(ExportJob job, boolean append, boolean[] done, String prefix) {
        this.job = job;
        this.append = append;
        this.done = done;
        this.prefix = prefix;
    }

    public void run() {
        // Only null versus non-null matters here. Non-null makes each finished branch return
        // early. Null adds build-number headers and limits the range loop to one record.
        int[] matrix = ExportMode.loadCodes();
        // When appending, the handler's current file stays in use; otherwise the job file is
        // opened by its absolute path.
        if (!this.append) {
            UiState.handler.open(this.job.file.getAbsolutePath());
        }

        if (UiState.handler.isOpen()) {
            this.done[0] = true;
        }

        // A null starts list selects a single range from rangeStart to rangeEnd.
        if (this.job.mode == 0 && this.job.starts == null) {
            if (!this.job.reuse) {
                UiState.handler.setHeader(BuildInfo.resolveVersion());
                if (matrix == null)
                    UiState.handler.setHeader(BuildInfo.getBuildNumber());
            } else {
                UiState.handler.setHeader(BuildInfo.getBuildNumber());
            }

            if (UiState.handler.isOpen() && BuildInfo.resolveVersion() > 0) {
                UiState.handler.setHeader(BuildInfo.getRevision());
            }

            if (this.job.useHeader && this.job.header != null) {
                UiState.handler.setPrefix(this.job.header);
            }

            UiState.handler.setRange(this.job.rangeStart, this.job.rangeEnd);
            // result is replaced here, unlike the multi-range branch, which adds to it.
            this.job.result = UiState.handler.getResult();
            if (matrix != null) {
                this.job.done = true;
                return;
            }
        }

        // Each starts element pairs with the ends element at the same index. Both are cast to
        // Long, so ends must be at least as long as starts.
        if (this.job.mode == 0 && this.job.starts != null) {
            int count = this.job.starts.size();
            UiState.handler.setHeader(BuildInfo.resolveVersion());

            for (int i = 0; i < count; ++i) {
                UiState.handler.importRecord(
                        (Long) this.job.starts.get(i),
                        (Long) this.job.ends.get(i),
                        this.job.kind,
                        this.prefix,
                        null,
                        this.job.path,
                        null,
                        null,
                        this.job.option);
                // Accumulates: with result 0 and records yielding 3 and 4, result ends at 7.
                this.job.result += UiState.handler.getResult();
                if (matrix == null)
                    break;
            }

            if (matrix != null) {
                this.job.done = true;
                return;
            }
        }

        // Mode 1 in table view mode sets the source; in extent view mode it imports job.record, which
        // must be non-null.
        if (this.job.mode == 1 && UiState.viewMode == 1) {
            if (!this.job.reuse) {
                UiState.handler.setHeader(BuildInfo.resolveVersion());
                if (matrix == null)
                    UiState.handler.setHeader(BuildInfo.getBuildNumber());
            } else {
                UiState.handler.setHeader(BuildInfo.getBuildNumber());
            }

            UiState.handler.loadSchema(this.job.source);
            this.job.result = UiState.handler.getResult();
            if (matrix != null) {
                this.job.done = true;
                return;
            }
        }

        // A null record skips the import, and done is still set below.
        if (this.job.mode == 1 && UiState.viewMode == 2 && this.job.record != null) {
            if (!this.job.reuse) {
                UiState.handler.setHeader(BuildInfo.resolveVersion());
                if (matrix == null)
                    UiState.handler.setHeader(BuildInfo.getBuildNumber());
            } else {
                UiState.handler.setHeader(BuildInfo.getBuildNumber());
            }

            UiState.handler.importRecord(
                    this.job.record.start,
                    this.job.record.end,
                    this.job.record.kind,
                    this.job.record.path,
                    this.job.record.label,
                    this.job.record.flag,
                    null,
                    null,
                    null);
            this.job.result = UiState.handler.getResult();
        }

        // Also reached when no branch matched, such as a mode other than 0 or 1, so done is set
        // even if nothing ran.
        this.job.done = true;
    }
}
