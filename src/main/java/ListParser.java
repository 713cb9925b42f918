import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Reads the cluster key rows (the first table) of another block, as RecordReader keeps those of
 * its own block for a selected cluster table: one String[] of values per row slot.
 */
class ListParser {
    private ArrayList rows = null;

    void parse(ByteBuffer block, boolean bigEndian, ColumnInfo handler) {
        RecordReader parser = new RecordReader() {
            {
                this.reader = new BlockFieldReader();
            }
        };
        parser.attach(block, bigEndian);
        parser.setHandler(handler);
        // No table but the first is selected: only the key rows are read.
        parser.setSelection(Integer.MAX_VALUE);
        parser.parse();
        rows = parser.rows;
    }

    /** Whether the block held key rows. */
    boolean isValid() {
        return rows != null;
    }

    ArrayList getRows() {
        return rows;
    }

    void reset() {
        rows = null;
    }
}
