import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.BLOB;
import oracle.sql.CLOB;
import oracle.sql.RAW;

/**
 * Makes the temporary CLOB/BLOB values of the LOB columns on the bound connection and keeps a
 * log of the LOB values and entries written.
 */
class BatchLogger {
    private Connection connection = null;
    private OraclePreparedStatement statement = null;
    /** Text of the LOB value being written: hex digits for a BLOB. */
    private final StringBuilder value = new StringBuilder();
    /** Log lines not yet flushed. */
    private final ArrayList log = new ArrayList();
    /** LOB values made and entries recorded. */
    private long entries = 0;
    /** BLOB and CLOB columns counted by logTotals. */
    private int[] totals = null;

    /** Logs the column type codes. */
    void logTypes(int[] types) {
        log.add(Arrays.toString(types));
    }

    /** Writes the pending log lines to System.err. */
    void flush() {
        for (int i = 0; i < log.size(); i++) {
            System.err.println(log.get(i));
        }
        log.clear();
    }

    /** Counts the BLOB (113) and CLOB (112) columns among the type codes. */
    void logTotals(int[] types) {
        totals = new int[2];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == 113) {
                totals[0]++;
            } else if (types[i] == 112) {
                totals[1]++;
            }
        }
    }

    /** Logs and flushes the totals; true when they hold a LOB column. */
    boolean finishTotals() {
        if (totals == null) {
            return false;
        }
        log.add(Arrays.toString(totals));
        flush();
        return totals[0] + totals[1] > 0;
    }

    void bindConnection(Connection connection) {
        this.connection = connection;
    }

    void bindStatement(OraclePreparedStatement statement) {
        this.statement = statement;
    }

    /** Starts a new BLOB value. */
    void prepareBlob() {
        value.setLength(0);
    }

    /** Starts a new CLOB value. */
    void prepareClob() {
        value.setLength(0);
    }

    void write(String text) {
        value.append(text);
    }

    /** A temporary BLOB holding the bytes of the hex value written. */
    BLOB getBlob() throws SQLException {
        BLOB blob = BLOB.createTemporary(connection, true, BLOB.DURATION_SESSION);
        blob.setBytes(1, RAW.hexString2Bytes(value.toString()));
        entries++;
        return blob;
    }

    /** A temporary CLOB holding the text written. */
    CLOB getClob() throws SQLException {
        CLOB clob = CLOB.createTemporary(connection, true, CLOB.DURATION_SESSION);
        clob.setString(1, value.toString());
        entries++;
        return clob;
    }

    /** Lets go of the connection, its statement and the value being written. */
    void close() {
        connection = null;
        statement = null;
        value.setLength(0);
    }

    /** Drops the log lines not yet flushed. */
    void releaseLog() {
        log.clear();
    }

    long countEntries() {
        return entries;
    }

    /** Logs an entry: the address of its buffer and its client. */
    void recordEntry(long bufferAddress, String clientId) {
        log.add(bufferAddress + " " + clientId);
        entries++;
    }
}
