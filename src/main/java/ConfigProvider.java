/**
 * Shared load settings: whether parsed rows go to the database writer (sink) instead of a text
 * file, and the connection values of that load.
 */
class ConfigProvider {
    /** When true, RecordReader hands each value and row end to sink. */
    static boolean useSink = false;
    /** The writer that receives rows while useSink is set. */
    static OracleBatchWriter sink = null;

    static boolean singlePass() {
        return false;
    }

    static boolean multiPass() {
        return true;
    }

    /** The connection values of the last ConnectionConfig.reset. */
    static ConnectionConfig getConfig() {
        return ConnectionConfig.current;
    }

    /**
     * The length a source column's type gives in parentheses, e.g. 30 for VARCHAR2(30); 0 when it
     * gives none. The source columns are those of the load being prepared.
     */
    static int getColumnLength(String server, String catalog, String column) {
        String type = getColumnType(server, catalog, column);
        int start = type.indexOf('(') + 1;
        int end = start;
        while (start > 0 && end < type.length() && Character.isDigit(type.charAt(end))) {
            end++;
        }
        return end > start ? Integer.parseInt(type.substring(start, end)) : 0;
    }

    /** The type name of a source column of the load being prepared; "" when it has no such column. */
    static String getColumnType(String server, String catalog, String column) {
        String[] names = getConfig().getColumnNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(column)) {
                return getConfig().getTypeNames()[i];
            }
        }
        return "";
    }

    /** The report step's values, as this report writer last set them. */
    private String name;
    private String input;
    private String output;
    private String options;

    /** Forgets the values of the last step. */
    void clear() {
        name = null;
        input = null;
        output = null;
        options = null;
    }

    /** Starts the report of the named step. */
    void begin(String name) {
        this.name = name;
        System.out.println(name);
    }

    void setInput(String input) {
        this.input = input;
    }

    void setOutput(String output) {
        this.output = output;
    }

    void setOptions(String options) {
        this.options = options;
    }

    String currentOptions() {
        return options;
    }

    /** Reports the step's input and output with the given options. */
    void applyOptions(String options) {
        System.out.println(input + " " + output + " " + options);
    }

    /** Reports the step's input and output with the options it was given. */
    void finish() {
        applyOptions(options);
    }

    /** Reports the step's input and output, whole, without options. */
    void finishAll() {
        System.out.println(input + " " + output);
    }

    /** Reports the step's two flags. */
    void record(String first, String second) {
        System.out.println(name + " " + first + " " + second);
    }
}
