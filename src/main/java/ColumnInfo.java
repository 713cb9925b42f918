import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HexFormat;

/**
 * The columns of a table (names and Oracle type names). RecordReader hands it each column's raw
 * text (one character per stored byte) and it turns that into the column's value: NUMBER and
 * FLOAT into decimal text, VARCHAR2 and CHAR into text (UTF-8), DATE, RAW and TIMESTAMP into hex,
 * as OracleBatchWriter binds them. Raw text it cannot turn is refused.
 */
class ColumnInfo {
    private String name;
    private final ArrayList<String> names = new ArrayList<String>();
    private final ArrayList<String> types = new ArrayList<String>();
    private int column = -1;
    private String value = null;

    void setName(String name) {
        this.name = name;
    }

    /** Adds the next column of the table. */
    void addColumn(String name, String type) {
        names.add(name);
        types.add(type);
    }

    String[] getColumnNames() {
        return names.toArray(new String[0]);
    }

    String[] getTypeNames() {
        return types.toArray(new String[0]);
    }

    int getColumnCount() {
        return names.size();
    }

    /** Begins the rows of the block's table number table: no column is chosen yet. */
    void startTable(int table) {
        column = -1;
        value = null;
    }

    void setColumn(int column) {
        this.column = column;
        value = null;
    }

    /**
     * Turns the raw text of the chosen column into its value.
     *
     * @return false when the column or its type is unknown or the raw text is not of that type
     */
    boolean accept(String raw) {
        value = null;
        if (column < 0 || column >= types.size()) {
            return false;
        }
        byte[] bytes = raw.getBytes(StandardCharsets.ISO_8859_1);
        String type = types.get(column).toUpperCase();
        if (type.equals("NUMBER") || type.equals("FLOAT")) {
            value = toNumber(bytes);
        } else if (type.equals("VARCHAR2") || type.equals("CHAR")) {
            try {
                value = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
            } catch (CharacterCodingException e) {
                return false;
            }
        } else if (type.equals("DATE") && bytes.length == 7 || type.equals("RAW")
                || type.startsWith("TIMESTAMP")) {
            value = HexFormat.of().withUpperCase().formatHex(bytes);
        }
        return value != null;
    }

    String getValue() {
        return value;
    }

    /** Oracle's number format: an exponent byte, then base-100 digits; null if not one. */
    private static String toNumber(byte[] bytes) {
        int n = bytes.length;
        if (n == 0) {
            return null;
        }
        int head = bytes[0] & 0xFF;
        if (head == 0x80) {
            return n == 1 ? "0" : null;
        }
        boolean negative = head < 0x80;
        if (negative && n < 21 && (bytes[n - 1] & 0xFF) == 102) {
            n--;
        }
        if (n == 1) {
            return null;
        }
        int exponent = (negative ? ~head & 0x7F : head & 0x7F) - 65;
        BigDecimal number = BigDecimal.ZERO;
        for (int i = 1; i < n; i++) {
            int digit = negative ? 101 - (bytes[i] & 0xFF) : (bytes[i] & 0xFF) - 1;
            if (digit < 0 || digit > 99) {
                return null;
            }
            number = number.add(BigDecimal.valueOf(digit).scaleByPowerOfTen(2 * (exponent - i + 1)));
        }
        return (negative ? number.negate() : number).stripTrailingZeros().toPlainString();
    }
}
