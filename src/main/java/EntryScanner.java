import java.util.ArrayList;

/**
 * Finds the object number of a table or of its entry for the scan item, then closes the timing
 * dialog that waits for it.
 */
class EntryScanner implements Runnable {
    private final String owner;
    private final String table;
    private final String entry;
    private final ArrayList keys;
    private final TimingDialog dialog;
    private final ArrayList indexHolder;
    private String error = null;

    EntryScanner(String owner, String table, String entry, ArrayList keys, TimingDialog dialog,
                 ArrayList indexHolder) {
        this.owner = owner;
        this.table = table;
        this.entry = entry;
        this.keys = keys;
        this.dialog = dialog;
        this.indexHolder = indexHolder;
    }

    public void run() {
        UiState.handler.selectEntry(entry);
        RecordInfo info = UiState.handler.getRecordInfo(owner, table);
        if (info == null || info.type != 2) {
            error = owner + "." + table;
        } else {
            keys.add(Long.valueOf(info.value));
            indexHolder.set(0, Integer.valueOf(0));
        }
        dialog.enableClose();
    }

    String getError() {
        return error;
    }
}
