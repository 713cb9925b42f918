import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings and switches shared by the readers, the writer and the tree.
 */
class Constants {
    /** JDBC address of the catalog that maps stored files (FileCache). */
    static String CONNECTION_URL = "";
    /** File sizes to use when the catalog has none: path to Long. */
    static final Map FALLBACK_SIZES = new HashMap();
    /** Rows a reader may skip before it stops; negative means no limit. */
    static long maxRecords = -1;
    /** Directory prefix of written files, ending in a separator. */
    static String outputDir = System.getProperty("user.dir") + File.separator;

    static int defaultBatchSize = 1000;
    static int lobBatchSize = 1;
    /** Oracle type name to type code, filled by loadTypeCodes(). */
    static Map typeCodes = null;
    /** Whether the configured statement runs, once, on an existing target table. */
    static boolean existingTableAction = false;
    static int lobColumnIndex = 0;
    static boolean writerActive = false;

    private static boolean flag = false;
    private static boolean active = false;
    private static int level = 0;

    static boolean getFlag() {
        return flag;
    }

    static void setFlag(boolean value) {
        flag = value;
    }

    static boolean isActive() {
        return active;
    }

    static boolean isInactive() {
        return !active;
    }

    static void setActive(boolean value) {
        active = value;
    }

    static int getLevel() {
        return level;
    }

    /** Fills typeCodes: each Oracle type name with the type number its dictionary gives it. */
    static void loadTypeCodes() {
        typeCodes = new HashMap();
        typeCodes.put("VARCHAR2", Integer.valueOf(1));
        typeCodes.put("NUMBER", Integer.valueOf(2));
        typeCodes.put("FLOAT", Integer.valueOf(2));
        typeCodes.put("DATE", Integer.valueOf(12));
        typeCodes.put("RAW", Integer.valueOf(23));
        typeCodes.put("CHAR", Integer.valueOf(96));
        typeCodes.put("CLOB", Integer.valueOf(112));
        typeCodes.put("BLOB", Integer.valueOf(113));
        typeCodes.put("TIMESTAMP", Integer.valueOf(180));
        typeCodes.put("TIMESTAMP WITH TIME ZONE", Integer.valueOf(181));
        typeCodes.put("TIMESTAMP WITH LOCAL TIME ZONE", Integer.valueOf(231));
    }
}
