/**
 * The stored display settings (SettingsDialog) and the one set of load parameters that the tree
 * fills before it opens a load dialog.
 */
class Settings {
    static boolean enabled = false;
    static int width = 800;
    static int height = 600;

    /**
     * Created on the first getInstance call and returned to every later caller, so all load
     * dialogs share one set of parameters; the static width, height and enabled are not part of
     * it.
     */
    private static Settings instance = null;

    /** 0: table, 5: schema, 6: extent. */
    int mode;
    String owner;
    String table;
    String entry;
    String schema;
    boolean valueEnabled;
    String value;
    long tableNumber;
    long recordId;
    int index;
    String outputFile;
    String name;
    boolean compressed;

    static Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    /**
     * Setters only assign; none clears another field, so values from an earlier load stay in the
     * shared instance until overwritten.
     */
    void setMode(int mode) {
        this.mode = mode;
    }

    void setTable(String owner, String table) {
        this.owner = owner;
        this.table = table;
    }

    void setEntry(String entry) {
        this.entry = entry;
    }

    void setSchema(String schema) {
        this.schema = schema;
    }

    void setValueEnabled(boolean valueEnabled) {
        this.valueEnabled = valueEnabled;
    }

    void setValue(String value) {
        this.value = value;
    }

    /**
     * The six extent values are always set together in one call.
     */
    void setExtent(long tableNumber, long recordId, int index, String outputFile, String name,
                   boolean compressed) {
        this.tableNumber = tableNumber;
        this.recordId = recordId;
        this.index = index;
        this.outputFile = outputFile;
        this.name = name;
        this.compressed = compressed;
    }
}
