import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Follows a row stored in pieces (a chained or migrated row): load() reads one piece, writes its
 * columns as RecordReader writes a row's columns and keeps the address of the next piece; the
 * caller loads pieces until isComplete() and then ends the row. A column split between two
 * pieces is joined before it is turned into its value.
 */
class FieldDecoder {
    private TextWriter writer;
    private ColumnInfo handler;
    private String quote;
    private String suffix;
    private int tableIndex;
    private ArrayList rows;
    private int selection;
    private int cellIndex;
    /** Columns of the row written so far. */
    private int column;
    /** The first part of a column that goes on in the next piece. */
    private final StringBuilder carried = new StringBuilder();
    private boolean complete;
    private boolean loaded;
    private String nextBlock;
    private int nextIndex;

    void reset() {
        writer = null;
        handler = null;
        quote = "";
        suffix = "";
        tableIndex = -1;
        rows = null;
        selection = -1;
        cellIndex = -1;
        column = 0;
        carried.setLength(0);
        complete = false;
        loaded = false;
        nextBlock = null;
        nextIndex = -1;
    }

    /** Begins a row, written to writer (or the sink) through handler. */
    void configure(TextWriter writer, ColumnInfo handler, String quote, String suffix) {
        reset();
        this.writer = writer;
        this.handler = handler;
        this.quote = quote;
        this.suffix = suffix;
    }

    void setTableIndex(int tableIndex) {
        this.tableIndex = tableIndex;
    }

    /** The key rows of the cluster block, whose values begin each row of a selected table. */
    void setRows(ArrayList rows) {
        this.rows = rows;
    }

    void setSelection(int selection) {
        this.selection = selection;
    }

    /** The key row of this row; when not set, the first cluster piece loaded tells it. */
    void setCellIndex(int cellIndex) {
        this.cellIndex = cellIndex;
    }

    /** Whether the last piece has been loaded. */
    boolean isComplete() {
        return complete;
    }

    /** Address of the next piece's block ("xx xx xx xx"). */
    String getNextBlock() {
        return nextBlock;
    }

    /** Row-directory slot of the next piece. */
    int getNextIndex() {
        return nextIndex;
    }

    /** Whether the last load found a data block and read its piece. */
    boolean isLoaded() {
        return loaded;
    }

    /** Reads the row piece in row-directory slot slot of block and writes its columns. */
    void load(ByteBuffer block, int slot, boolean bigEndian) throws Exception {
        loaded = false;
        RecordReader parser = new RecordReader() {
            {
                this.reader = new BlockFieldReader();
            }
        };
        parser.attach(block, bigEndian);
        BlockFieldReader reader = parser.reader;
        if (reader.readByte(0) != 6 || reader.readByte(20) != 1) {
            return;
        }
        parser.prepare();
        int position = reader.readWord(parser.header.rowDirOffset + slot * 2) + parser.header.tableOffset;
        int type = reader.readByte(position);
        int count = reader.readByte(position + 2);
        int pos = position + 3;
        if ((type & 0x40) > 0) {
            if (cellIndex < 0) {
                cellIndex = reader.readByte(pos);
            }
            ++pos;
        }
        complete = (type & 4) > 0;
        if (!complete) {
            nextBlock = reader.readDump(pos, 4);
            nextIndex = reader.readByte(pos + 4) << 8 | reader.readByte(pos + 5);
            pos += 6;
        }
        for (int i = 0; i < count; i++) {
            int width = reader.readByte(pos++);
            String raw = null;
            if (width != 255) {
                if (width == 254) {
                    width = reader.readShort(pos);
                    pos += 2;
                }
                raw = reader.readText(pos, width);
                pos += width;
            }
            // 2: the first column goes on from the previous piece.
            if (i == 0 && (type & 2) > 0) {
                raw = carried.append(raw).toString();
                carried.setLength(0);
            }
            // 1: the last column goes on in the next piece.
            if (i == count - 1 && (type & 1) > 0) {
                carried.append(raw);
                continue;
            }
            writeColumn(raw);
        }
        loaded = true;
    }

    private void writeColumn(String raw) throws Exception {
        // As in RecordReader, no columns are written without a handler.
        if (handler == null) {
            return;
        }
        if (column == 0 && selection > 0 && tableIndex > 0) {
            for (String item : (String[]) rows.get(cellIndex)) {
                put(item);
            }
        }
        String value = null;
        if (raw != null) {
            handler.setColumn(column);
            value = handler.accept(raw) ? handler.getValue() : raw.trim();
        }
        ++column;
        put(value);
    }

    private void put(String value) throws Exception {
        if (ConfigProvider.useSink) {
            ConfigProvider.sink.setStringValue(value);
        } else {
            writer.write(quote + (value == null ? "" : value) + quote + suffix);
        }
    }
}
