import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

/**
 * Reads the fields of one block from the attached buffer, in the buffer's byte order.
 */
class BlockFieldReader {
    private static final HexFormat HEX = HexFormat.of().withUpperCase();
    private static final HexFormat DUMP = HexFormat.ofDelimiter(" ").withUpperCase();

    private ByteBuffer buffer;

    void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /** The byte at pos, unsigned. */
    int readByte(int pos) {
        return buffer.get(pos) & 0xFF;
    }

    /** A one-byte count at pos, unsigned. */
    int readTinyInt(int pos) {
        return readByte(pos);
    }

    /** The signed 16-bit value at pos. */
    int readShort(int pos) {
        return buffer.getShort(pos);
    }

    /** The unsigned 16-bit value at pos. */
    int readWord(int pos) {
        return buffer.getShort(pos) & 0xFFFF;
    }

    /** The unsigned 32-bit value at pos. */
    long readUInt(int pos) {
        return buffer.getInt(pos) & 0xFFFFFFFFL;
    }

    /** The 32-bit block address at pos as four hex bytes, most significant first ("01 C0 00 0A"). */
    String readAddress(int pos) {
        return DUMP.formatHex(ByteBuffer.allocate(4).putInt(buffer.getInt(pos)).array());
    }

    /** The n bytes at pos as hex, in stored order, separated by spaces. */
    String readDump(int pos, int n) {
        return DUMP.formatHex(bytes(pos, n));
    }

    /** The n bytes at pos as contiguous hex. */
    String readHex(int pos, int n) {
        return HEX.formatHex(bytes(pos, n));
    }

    int length() {
        return buffer.capacity();
    }

    /** The n bytes at pos as text, one character per byte. */
    String readText(int pos, int n) {
        return new String(bytes(pos, n), StandardCharsets.ISO_8859_1);
    }

    /** The byte at pos as a one-character text. */
    String readChar(int pos) {
        return String.valueOf((char) readByte(pos));
    }

    /** The bytes from pos on (at most 16) as hex, for diagnostics. */
    String describe(int pos) {
        return readDump(pos, Math.min(16, length() - pos));
    }

    private byte[] bytes(int pos, int n) {
        byte[] bytes = new byte[n];
        buffer.get(pos, bytes);
        return bytes;
    }
}
