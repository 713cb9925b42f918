import java.util.Arrays;

/**
 * The connection values of a database load (JDBC URL, user, password, the target table, its
 * options, and the server and catalog of the source) and the columns of the table it loads.
 */
class ConnectionConfig {
    /** The values of the last reset; ConfigProvider.getConfig() hands it out. */
    static ConnectionConfig current = new ConnectionConfig(new String[7]);

    private final String[] values;
    /** The columns of the load being prepared. */
    ColumnInfo columns;

    private ConnectionConfig(String[] values) {
        this.values = values;
    }

    /**
     * Replaces the current values: URL, user, password, table name, table options, server and
     * catalog, in this order; the ones the array lacks are null.
     */
    static void reset(String[] values) {
        current = new ConnectionConfig(Arrays.copyOf(values, 7));
    }

    /** Names of the columns. */
    String[] getColumnNames() {
        return columns.getColumnNames();
    }

    /** Oracle type names of the columns. */
    String[] getTypeNames() {
        return columns.getTypeNames();
    }

    String jdbcUrl() {
        return values[0];
    }

    String user() {
        return values[1];
    }

    String password() {
        return values[2];
    }

    String tableName() {
        return values[3];
    }

    /** Text appended to the table's creation; null: none. */
    String tableOptions() {
        return values[4];
    }

    String server() {
        return values[5];
    }

    String catalog() {
        return values[6];
    }
}
