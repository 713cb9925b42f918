/*
 * Tests RecordReader's row parsing. Each test builds a 1024-byte block with block() from rows
 * built by row(). parse() then gives a RecordReader from forType(10) columns named C0, C1 and so
 * on, plus a TextWriter on a temporary file. It returns the file's text, where each value is
 * wrapped in ' and followed by a comma. The fields bigEndian, compact and limit are settings that
 * a test changes before building or parsing, and rows keeps the row count of the last parse.
 * ExportJobTest reuses block and row.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * RecordReader's row rules, each on a hand-built data block of one table: one transaction slot,
 * so the table directory is at 76, the row directory at 94 and the rows from 176 on.
 */
public class RecordReaderTest {
    /**
     * 0x1234 = 4660, stored at offset 24 of each block and compared by the object filter.
     */
    private static final int OBJECT = 0x1234;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Read by block() and row() while they build, so it must be set before the block is made.
     */
    private boolean bigEndian = false;
    private boolean compact = false;
    /**
     * -1 is passed to setObjectFilter unless a test sets another value.
     */
    private long limit = -1;
    private int rows;

    @Test
    public void sampleBlock() throws Exception {
        ByteBuffer block = block(row(0x2C, "abc", "de"), row(0x2C, null, "x"));
        // The null first column of row two prints as the empty quoted value ''.
        assertEquals("'abc','de','','x',", parse(block, "VARCHAR2", "VARCHAR2"));
        assertEquals(2, rows);
    }

    @Test
    public void bigEndianBlock() throws Exception {
        bigEndian = true;
        ByteBuffer block = block(row(0x2C, "abc", "de"), row(0x2C, null, "x"));
        assertEquals("'abc','de','','x',", parse(block, "VARCHAR2", "VARCHAR2"));
    }

    @Test
    public void deletedRowsOnlyWhenCompact() throws Exception {
        // Flag 0x3C marks the second row. Without compact only 'kept' is written; with compact
        // only 'deleted' is.
        ByteBuffer block = block(row(0x2C, "kept"), row(0x3C, "deleted"));
        assertEquals("'kept',", parse(block, "VARCHAR2"));
        compact = true;
        assertEquals("'deleted',", parse(block, "VARCHAR2"));
    }

    @Test
    public void emptySlotSkipped() throws Exception {
        // The null slot is stored as 0xFFFF, is skipped, and is not counted, so rows is 2.
        ByteBuffer block = block(row(0x2C, "a"), null, row(0x2C, "b"));
        assertEquals("'a','b',", parse(block, "VARCHAR2"));
        assertEquals(2, rows);
    }

    @Test
    public void otherObjectSkipped() throws Exception {
        ByteBuffer block = block(row(0x2C, "a"));
        // A filter of OBJECT + 1 drops this block's row; OBJECT itself lets it through.
        limit = OBJECT + 1;
        assertEquals("", parse(block, "VARCHAR2"));
        limit = OBJECT;
        assertEquals("'a',", parse(block, "VARCHAR2"));
    }

    @Test
    public void twoByteLength() throws Exception {
        // 300 is at least 250, so row() writes the 254 marker and then two length bytes.
        String value = "z".repeat(300);
        ByteBuffer block = block(row(0x2C, value, "b"));
        assertEquals("'" + value + "','b',", parse(block, "VARCHAR2", "VARCHAR2"));
    }

    @Test
    public void valuesByColumnType() throws Exception {
        byte[] date = {0x78, 0x7C, 0x0C, 0x1F, 0x0C, 0x3B, 0x3C};
        // row() encodes strings as ISO-8859-1, so é is the single byte 0xE9.
        ByteBuffer block = block(row(0x2C, bytes(0xC2, 0x02, 0x18), bytes(0x3E, 0x60, 0x66),
                bytes(0xC0, 0x33), date, "caf\u00E9"));
        // not UTF-8, so the VARCHAR2 value is refused and its raw text written
        assertEquals("'123','-5','0.5','787C0C1F0C3B3C','caf\u00E9',",
                parse(block, "NUMBER", "NUMBER", "NUMBER", "DATE", "VARCHAR2"));
    }

    /**
     * The setters all run before parse(), and the writer is closed before the file is read.
     */
    private String parse(ByteBuffer block, String... types) throws Exception {
        ColumnInfo columns = new ColumnInfo();
        for (int i = 0; i < types.length; i++) {
            columns.addColumn("C" + i, types[i]);
        }
        File file = folder.newFile();
        TextWriter writer = new TextWriter(file.getPath(), false, "UTF-8");
        RecordReader reader = RecordReader.forType(10);
        reader.attach(block, bigEndian);
        reader.setHandler(columns);
        reader.setWriter(writer);
        reader.setQuote("'");
        reader.setSuffix(",");
        reader.setCompact(compact);
        reader.setObjectFilter(limit);
        reader.parse();
        writer.close();
        rows = reader.getRowsRead();
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** A block of one table whose row directory holds rows (null: the empty slot 0xFFFF). */
    ByteBuffer block(byte[]... rows) {
        // Writes the fixed header values at offsets 0, 20, 24, 36 and 38, then the table directory
        // at 76 and the row count at 92.
        ByteBuffer b = ByteBuffer.allocate(1024);
        b.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        b.put(0, (byte) 6).put(20, (byte) 1).putInt(24, OBJECT).putShort(36, (short) 1).put(38, (byte) 0x20);
        b.put(77, (byte) 1).putShort(78, (short) 2);
        b.putShort(90, (short) 0).putShort(92, (short) rows.length);
        int at = 100;
        for (int i = 0; i < rows.length; i++) {
            // Row offsets are relative to 76. The first row goes at 100, which is byte 176. The
            // row "abc","de" takes 10 bytes (3 + 4 + 3), so the next row starts at 110. Null slots
            // take no space.
            b.putShort(94 + 2 * i, (short) (rows[i] == null ? 0xFFFF : at));
            if (rows[i] != null) {
                b.put(76 + at, rows[i]);
                at += rows[i].length;
            }
        }
        return b;
    }

    /** A row: flag, lock, column count, then each column (null, String or byte[]). */
    byte[] row(int flag, Object... columns) {
        // Layout: the flag, a zero lock byte, the column count, then each column as 255 for null
        // or as a length followed by the data.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(flag);
        out.write(0);
        out.write(columns.length);
        for (Object column : columns) {
            if (column == null) {
                out.write(255);
                continue;
            }
            byte[] data = column instanceof String
                    ? ((String) column).getBytes(StandardCharsets.ISO_8859_1) : (byte[]) column;
            if (data.length < 250) {
                out.write(data.length);
            } else {
                out.write(254);
                // The two length bytes follow the block's byte order: 300 is 0x012C, written as
                // 0x2C then 0x01 when little-endian. Only the low byte of each write is kept, so
                // lengths must stay below 65536.
                out.write(bigEndian ? data.length >> 8 : data.length & 0xFF);
                out.write(bigEndian ? data.length & 0xFF : data.length >> 8);
            }
            out.write(data, 0, data.length);
        }
        return out.toByteArray();
    }

    /**
     * Narrows each int to a byte, so that values such as 0xC2 can be listed without casts.
     */
    private static byte[] bytes(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
        }
        return data;
    }
}
