/*
 * Each test writes a one-table catalog whose columns are given as "NAME TYPE" strings and loads
 * them through DataHandler. The columns are then handed both to ConfigProvider's config and to a
 * new OracleBatchWriter. The writer's private preparedStatement and connection fields are replaced
 * by reflection with Proxy objects. Every call on them appends its method name and arguments to
 * calls, so the asserts check the order of calls and the values bound. tearDown restores the
 * static fields Constants.typeCodes and defaultBatchSize, which would otherwise carry into the
 * next test.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.ArrayList;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.DATE;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sql.TIMESTAMP;
import org.junit.After;
import org.junit.Test;

/** Binding by column type, checked on a Proxy statement and connection that record each call. */
public class OracleBatchWriterTest {
    /** Calls seen by the proxies: method name and arguments. */
    private final ArrayList<Object[]> calls = new ArrayList<Object[]>();

    @After
    public void tearDown() {
        Constants.typeCodes = null;
        // The batch test lowers the size to 1, so 1000 is put back here.
        Constants.defaultBatchSize = 1000;
    }

    /** A writer for a table of the given columns ("NAME TYPE"), bound to recording proxies. */
    private OracleBatchWriter writer(String... columns) throws Exception {
        // A column argument such as "N NUMBER" becomes the line "column N NUMBER" of table T.
        File catalog = File.createTempFile("catalog", ".txt");
        catalog.deleteOnExit();
        FileWriter out = new FileWriter(catalog);
        out.write("database DB\nowner O\ntable T 5\n");
        for (String column : columns) {
            out.write("column " + column + "\n");
        }
        out.close();
        UiState.handler = new DataHandler(catalog.getPath());
        UiState.handler.beginLoad();
        UiState.handler.loadTable("O", "T");
        UiState.handler.endLoad();
        // the columns of the load being prepared, as the load dialog hands them on
        ConfigProvider.getConfig().columns = UiState.handler.getColumnInfo();
        // The proxies are set after construction, so only calls made from here on are recorded.
        OracleBatchWriter writer = new OracleBatchWriter(UiState.handler.getColumnInfo());
        set(writer, "preparedStatement", proxy(OraclePreparedStatement.class));
        set(writer, "connection", proxy(Connection.class));
        return writer;
    }

    /**
     * Returns {1, 1} for int[] methods such as executeBatch, false for boolean, 0 for int, and
     * null for everything else, including void methods.
     */
    private Object proxy(Class<?> type) {
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type},
                new InvocationHandler() {
                    public Object invoke(Object self, Method method, Object[] args) {
                        calls.add(new Object[] {method.getName(), args});
                        Class<?> result = method.getReturnType();
                        if (result == int[].class) {
                            return new int[] {1, 1};
                        }
                        if (result == boolean.class) {
                            return Boolean.FALSE;
                        }
                        return result == int.class ? Integer.valueOf(0) : null;
                    }
                });
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = OracleBatchWriter.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** The recorded call at i: its name, parameter index and value. */
    private Object[] call(int i) {
        // No-argument calls such as addBatch, executeBatch and commit record null args, so the
        // index and value are then both null.
        Object[] args = (Object[]) calls.get(i)[1];
        return new Object[] {calls.get(i)[0], args == null ? null : args[0], args == null ? null : args[1]};
    }

    @Test
    public void bindsEachColumnByItsType() throws Exception {
        // Parameter indexes are 1-based in column order: N is 1, D is 2, and V is 5.
        OracleBatchWriter w = writer("N NUMBER", "D DATE", "R RAW", "S TIMESTAMP", "V VARCHAR2");
        w.setStringValue("-12.5");
        w.setStringValue("787C0C1F0B3B3C");
        w.setStringValue("0AFF");
        // 22 hex digits, so 11 bytes; the TIMESTAMP assert checks that length.
        w.setStringValue("787C0C1F0B3B3C075BCD15");
        w.setStringValue(null);

        assertEquals("setNUMBER", call(0)[0]);
        assertEquals(1, call(0)[1]);
        assertEquals("-12.5", ((NUMBER) call(0)[2]).stringValue());
        assertEquals("setDATE", call(1)[0]);
        assertEquals(2, call(1)[1]);
        assertArrayEquals(RAW.hexString2Bytes("787C0C1F0B3B3C"), ((DATE) call(1)[2]).getBytes());
        assertEquals("setRAW", call(2)[0]);
        // "0AFF" becomes 0x0A = 10 and 0xFF = -1 as a signed byte.
        assertArrayEquals(new byte[] {10, -1}, ((RAW) call(2)[2]).getBytes());
        assertEquals("setTIMESTAMP", call(3)[0]);
        assertEquals(11, ((TIMESTAMP) call(3)[2]).getBytes().length);
        assertEquals("setString", call(4)[0]);
        assertEquals(5, call(4)[1]);
        assertNull(call(4)[2]);
    }

    @Test
    public void dateOfWrongLengthIsBoundAsNull() throws Exception {
        // Four bytes instead of the seven of the DATE value above, so setDATE is still called but
        // with a null value.
        writer("D DATE").setStringValue("787C0C1F");
        assertEquals("setDATE", call(0)[0]);
        assertNull(call(0)[2]);
    }

    @Test
    public void lobColumnsBindNullEmptyOrTemporaryLob() throws Exception {
        OracleBatchWriter w = writer("B BLOB", "C CLOB");
        // Both columns are LOBs, so this table has a batch logger.
        assertTrue(w.hasBatchLogger());
        w.setStringValue(null);
        w.setStringValue("short");
        assertEquals(2, Constants.lobColumnIndex);
        w.addBatch();
        assertEquals("setNull", call(0)[0]);
        // 2004 is java.sql.Types.BLOB; a null BLOB is bound through setNull with that type.
        assertEquals(2004, ((Object[]) calls.get(0)[1])[1]);
        assertEquals("setCLOB", call(1)[0]);
        // Only the emptiness of the bound CLOB is checked; "short" does not appear in it.
        assertTrue(((oracle.sql.CLOB) call(1)[2]).isEmptyLob());
        assertEquals("addBatch", call(2)[0]);
        // a table with LOBs commits each row
        assertEquals("executeBatch", call(3)[0]);
    }

    @Test
    public void addBatchFillsMissingColumnsAndCommitsFullBatch() throws Exception {
        // With a batch size of 1, a single addBatch fills the batch, so it is executed and
        // committed at once.
        Constants.defaultBatchSize = 1;
        OracleBatchWriter w = writer("N NUMBER", "V VARCHAR2");
        w.setStringValue("7");
        w.addBatch();
        // call(0) is setNUMBER for "7". addBatch first binds the unset V at index 2 with
        // setString.
        assertEquals("setString", call(1)[0]);
        assertEquals(2, call(1)[1]);
        assertEquals("addBatch", call(2)[0]);
        assertEquals("executeBatch", call(3)[0]);
        assertEquals("commit", call(4)[0]);
        // The 2 matches the length of the array the proxy returns from executeBatch.
        assertEquals(2, w.getRowCount());
        w.setStringValue("8");
        // After the commit, the next row's first value binds at index 1 again.
        assertEquals(1, call(5)[1]);
    }
}
