/*
 * Stand-in for the program's database engine (the handler behind UiState.handler), which reads a
 * database's own dictionary and data files. It is not that engine: it answers from a small plain
 * catalog file that a user writes, and reads the blocks of the data file the catalog names with the
 * project's own RecordReader.
 *
 * Catalog lines (paths relative to the catalog file, '#' starts a comment):
 *   database NAME          the database's name
 *   datafile FILE          data file of the tables that follow
 *   blocksize N            block size of the data files (default 8192)
 *   version N              block format for RecordReader.forType (default 10)
 *   bigendian              the data files are big-endian
 *   owner NAME             an owner; the tables that follow are its (tables before any owner
 *                          line have none: the tree then opens without dictionary)
 *   table NAME OBJECTID    a table and its object number
 *   column NAME TYPE       a column of the last table (Oracle type name)
 *   entry NAME OBJECTID    an entry (partition) of the last table
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class DataHandler {
    /** A table, or an entry of one: its owner, name, object number, columns and data file. */
    static class Table {
        String owner;
        String name;
        String entry;
        long objectId;
        File dataFile;
        ArrayList<String[]> columns = new ArrayList<String[]>();
        ArrayList<Table> entries = new ArrayList<Table>();
    }

    private String databaseName = "";
    private final ArrayList<File> dataFiles = new ArrayList<File>();
    private int blockSize = 8192;
    private int version = 10;
    private boolean bigEndian = false;
    private final Map<String, Map<String, Table>> owners = new LinkedHashMap<String, Map<String, Table>>();
    /** Tables and entries in catalog order; a table's number is its index here. */
    private final ArrayList<Table> tables = new ArrayList<Table>();

    private String language = Locale.getDefault().getLanguage();
    private String encoding = Charset.defaultCharset().name();
    private String outputPath = null;
    private String separator = ",";
    private String suffix = "";
    private String prefix = null;
    private int level = 0;
    private boolean definitionOnly = false;
    private boolean reloading = false;
    private String entry = null;
    private Table current = null;
    private ColumnInfo columnInfo = null;
    private int result = 0;

    private boolean dictionaryDone = false;
    /** Object number to the blocks that hold it, from the last scan. */
    private final Map<Long, ArrayList<Long>> objectBlocks = new TreeMap<Long, ArrayList<Long>>();
    private final ArrayList<Long> scannedTables = new ArrayList<Long>();
    private final ArrayList<Long> scannedExtents = new ArrayList<Long>();

    DataHandler(String catalogPath) throws IOException {
        File catalog = new File(catalogPath).getAbsoluteFile();
        BufferedReader in = new BufferedReader(new FileReader(catalog));
        try {
            String owner = null;
            File dataFile = null;
            Table table = null;
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] words = line.trim().split("\\s+");
                if (words[0].length() == 0 || words[0].startsWith("#")) {
                    continue;
                }
                String word = words[0].toLowerCase(Locale.ROOT);
                if (word.equals("database")) {
                    databaseName = words[1];
                } else if (word.equals("datafile")) {
                    dataFile = new File(catalog.getParentFile(), words[1]);
                    dataFiles.add(dataFile);
                } else if (word.equals("blocksize")) {
                    blockSize = Integer.parseInt(words[1]);
                } else if (word.equals("version")) {
                    version = Integer.parseInt(words[1]);
                } else if (word.equals("bigendian")) {
                    bigEndian = true;
                } else if (word.equals("owner")) {
                    owner = words[1];
                    owners.put(owner, new LinkedHashMap<String, Table>());
                } else if (word.equals("table")) {
                    table = newTable(owner, words[1], null, Long.parseLong(words[2]), dataFile);
                    if (owner != null) {
                        owners.get(owner).put(table.name, table);
                    }
                } else if (word.equals("column")) {
                    table.columns.add(new String[] {words[1], words[2]});
                } else if (word.equals("entry")) {
                    Table part = newTable(owner, table.name, words[1], Long.parseLong(words[2]), dataFile);
                    part.columns = table.columns;
                    table.entries.add(part);
                } else {
                    throw new IOException(catalogPath + ": " + line);
                }
            }
        } finally {
            in.close();
        }
    }

    private Table newTable(String owner, String name, String entry, long objectId, File dataFile) {
        Table table = new Table();
        table.owner = owner;
        table.name = name;
        table.entry = entry;
        table.objectId = objectId;
        table.dataFile = dataFile;
        tables.add(table);
        return table;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public ArrayList listTableSpaces() {
        return new ArrayList(owners.keySet());
    }

    public ArrayList listTables(String owner) {
        Map<String, Table> list = owners.get(owner);
        if (list == null) {
            return null;
        }
        ArrayList result = new ArrayList();
        for (Table table : list.values()) {
            Candidate candidate = new Candidate();
            candidate.label = table.name;
            candidate.kind = table.entries.isEmpty() ? 0 : 1;
            candidate.group = owner;
            result.add(candidate);
        }
        return result;
    }

    public ArrayList listEntries(String owner, String table) {
        Table found = findTable(owner, table);
        if (found == null) {
            return null;
        }
        ArrayList result = new ArrayList();
        for (Table part : found.entries) {
            result.add(part.entry);
        }
        return result;
    }

    private Table findTable(String owner, String table) {
        Map<String, Table> list = owners.get(owner);
        return list == null ? null : list.get(table);
    }

    /** The table, or its entry chosen by selectEntry for this one lookup. */
    private Table selected(String owner, String table) {
        Table found = findTable(owner, table);
        String chosen = entry;
        entry = null;
        if (found != null && chosen != null) {
            for (Table part : found.entries) {
                if (part.entry.equals(chosen)) {
                    return part;
                }
            }
        }
        return found;
    }

    public void selectEntry(String entry) {
        this.entry = entry;
    }

    public RecordInfo getRecordInfo(String owner, String table) {
        Table found = selected(owner, table);
        if (found == null) {
            return null;
        }
        RecordInfo info = new RecordInfo();
        info.type = found.objectId > 0 ? 2 : 0;
        info.value = found.objectId;
        return info;
    }

    public String getTableKey(String owner, String table) {
        return owner + "." + table;
    }

    private String exportPath(String name, String extension) {
        return Constants.outputDir + name + extension;
    }

    public String getTableExportPath(String owner, String table) {
        return exportPath(owner + "_" + table, ".txt");
    }

    public String getEntryExportPath(String owner, String table, String entry) {
        return exportPath(owner + "_" + table + "_" + entry, ".txt");
    }

    public String getTableDataPath(String owner, String table) {
        return exportPath(owner + "_" + table, ".dat");
    }

    public String getEntryDataPath(String owner, String table, String entry) {
        return exportPath(owner + "_" + table + "_" + entry, ".dat");
    }

    public long findTableNumber(long objectId, int index) {
        for (int i = 0; i < tables.size(); i++) {
            if (tables.get(i).objectId == objectId) {
                return i;
            }
        }
        return -1L;
    }

    /** An object is excluded when the last scan found no block of it. */
    public boolean isExcluded(long objectId, int index) {
        return !objectBlocks.containsKey(Long.valueOf(objectId));
    }

    public String getSchemaName(long tableNumber) {
        if (tableNumber < 0 || tableNumber >= tables.size()) {
            return null;
        }
        Table table = tables.get((int) tableNumber);
        StringBuilder ddl = new StringBuilder("CREATE TABLE " + (table.owner == null ? "" : table.owner + ".")
                                              + table.name + " (");
        for (int i = 0; i < table.columns.size(); i++) {
            ddl.append(i == 0 ? "" : ", ").append(table.columns.get(i)[0]).append(' ')
               .append(table.columns.get(i)[1]);
        }
        return ddl.append(')').toString();
    }

    /** The stand-in resolves an object number the same way in the tables and the extents view. */
    public void selectTableMode() {
    }

    public void selectExtentMode() {
    }

    public void setReloading(boolean reloading) {
        this.reloading = reloading;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /** Rows a load reads at most; 0 reads all. */
    public void setLevel(int level) {
        this.level = level;
    }

    /** The program's version for a header of the export; the stand-in writes no such header. */
    public void setHeader(int header) {
    }

    /** A line written before the rows of the next export. */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /** Sets the file that loads write their rows to, emptying it. */
    public void open(String path) {
        outputPath = null;
        try {
            new FileOutputStream(path).close();
            outputPath = path;
        } catch (IOException ex) {
            System.err.println(ex);
        }
    }

    public boolean isOpen() {
        return outputPath != null;
    }

    public void beginLoad() {
        definitionOnly = true;
    }

    public void endLoad() {
        definitionOnly = false;
    }

    public ColumnInfo getColumnInfo() {
        return columnInfo;
    }

    public String[] getFieldNames() {
        if (current == null) {
            return null;
        }
        String[] names = new String[current.columns.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = current.columns.get(i)[0];
        }
        return names;
    }

    public int getResult() {
        return result;
    }

    public void loadTable(String owner, String table) {
        load(selected(owner, table), null, reloading, -1, -1);
    }

    public void loadSchema(String name) {
        for (int i = 0; i < tables.size(); i++) {
            if (name.equals(getSchemaName(i))) {
                load(tables.get(i), null, false, -1, -1);
                return;
            }
        }
        load(null, null, false, -1, -1);
    }

    /**
     * Loads the rows of one object of a table: to path when it is given, and the table's
     * definition to the file named by label when that is given.
     */
    public void importRecord(long tableNumber, long objectId, int index, String path, String label,
                             boolean compact, Object unusedA, Object unusedB, Object option) {
        Table table = tableNumber < 0 || tableNumber >= tables.size() ? null
                      : tables.get((int) tableNumber);
        if (label != null && table != null) {
            try {
                TextWriter definition = new TextWriter(label, false, encoding);
                definition.write(getSchemaName(tableNumber));
                definition.close();
            } catch (IOException ex) {
                System.err.println(ex);
            }
        }
        if (path != null) {
            outputPath = path;
        }
        load(table, Long.valueOf(objectId), compact, -1, -1);
    }

    /** Exports the rows in blocks first to last (negative: no bound) of the table last loaded. */
    public void setRange(long first, long last) {
        load(current, null, reloading, first, last);
    }

    private void load(Table table, Long objectId, boolean compact, long first, long last) {
        current = table;
        result = 0;
        if (table == null) {
            columnInfo = null;
            return;
        }
        columnInfo = new ColumnInfo();
        columnInfo.setName(table.name);
        for (String[] column : table.columns) {
            columnInfo.addColumn(column[0], column[1]);
        }
        if (definitionOnly || outputPath == null && !ConfigProvider.useSink) {
            return;
        }
        TextWriter writer = null;
        try {
            if (!ConfigProvider.useSink) {
                writer = new TextWriter(outputPath, true, encoding);
                if (prefix != null) {
                    writer.write(prefix + System.lineSeparator());
                    prefix = null;
                }
            }
            long object = objectId != null ? objectId.longValue() : table.objectId;
            int rows = 0;
            // the reader skips the rows of blocks that belong to other objects (setObjectFilter)
            long count = table.dataFile.length() / blockSize;
            for (long block = Math.max(first, 0); block < count && (last < 0 || block <= last); block++) {
                RecordReader reader = read(table.dataFile, block);
                reader.setHandler(columnInfo);
                reader.setWriter(writer);
                reader.setQuote(suffix);
                reader.setSuffix(separator);
                reader.setObjectFilter(object);
                reader.setCompact(compact);
                // no other block is known, so a row chained to one is reported and skipped
                reader.setIndex(new ArrayList());
                reader.parse();
                rows += reader.getRowsRead();
                if (level > 0 && rows >= level) {
                    break;
                }
            }
            result = rows;
        } catch (IOException ex) {
            System.err.println(ex);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /** Reads block number block of a data file and attaches it to a new reader. */
    private RecordReader read(File dataFile, long block) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(blockSize);
        FileChannel channel = new FileInputStream(dataFile).getChannel();
        try {
            channel.read(buffer, block * blockSize);
        } finally {
            channel.close();
        }
        RecordReader reader = RecordReader.forType(version);
        reader.attach(buffer, bigEndian);
        return reader;
    }

    private ArrayList<Long> blocksOf(File dataFile, long objectId) throws IOException {
        ArrayList<Long> blocks = new ArrayList<Long>();
        long count = dataFile.length() / blockSize;
        for (long block = 0; block < count; block++) {
            if (objectOf(dataFile, block) == objectId) {
                blocks.add(Long.valueOf(block));
            }
        }
        return blocks;
    }

    /** The object number a block belongs to (-1: none), read with its rows left out. */
    private long objectOf(File dataFile, long block) throws IOException {
        RecordReader reader = read(dataFile, block);
        // no object has this number, so the reader reads the block's header and skips its rows
        reader.setObjectFilter(Long.MAX_VALUE);
        reader.parse();
        return reader.getObjectId();
    }

    public boolean hasExtents() {
        for (File dataFile : dataFiles) {
            if (dataFile.isFile()) {
                return true;
            }
        }
        return false;
    }

    /** Starts a new scan: forgets the blocks found so far and names the data files. */
    public void prepareScan() {
        objectBlocks.clear();
        for (File dataFile : dataFiles) {
            System.out.println(dataFile.getPath());
        }
    }

    public void scanDictionary() {
        for (Table table : tables) {
            System.out.println(table.owner + "." + table.name + (table.entry == null ? "" : "." + table.entry)
                               + " " + table.objectId);
        }
        dictionaryDone = true;
    }

    /** Whether the dictionary has been scanned. */
    public boolean isDone(String owner, String name) {
        return dictionaryDone;
    }

    private void scanBlocks() {
        objectBlocks.clear();
        for (File dataFile : dataFiles) {
            try {
                long count = dataFile.length() / blockSize;
                for (long block = 0; block < count; block++) {
                    long object = objectOf(dataFile, block);
                    if (object > 0) {
                        if (!objectBlocks.containsKey(Long.valueOf(object))) {
                            objectBlocks.put(Long.valueOf(object), new ArrayList<Long>());
                        }
                        objectBlocks.get(Long.valueOf(object)).add(Long.valueOf(block));
                    }
                }
            } catch (IOException ex) {
                System.out.println(dataFile.getPath() + ": " + ex.getMessage());
            }
        }
    }

    /** Finds the objects that have blocks: the tables view. */
    public void scanTables() {
        scanBlocks();
        scannedTables.clear();
        scannedTables.addAll(objectBlocks.keySet());
        for (Long object : scannedTables) {
            System.out.println(object + " " + objectBlocks.get(object).size());
        }
    }

    /** Finds the objects that have blocks and their blocks: the records view and the extents. */
    public void scanExtents() {
        scanBlocks();
        scannedExtents.clear();
        scannedExtents.addAll(objectBlocks.keySet());
        for (Long object : scannedExtents) {
            System.out.println(object + " " + objectBlocks.get(object));
        }
    }

    /** Finds and prints the blocks that hold one object. */
    public void scanExtent(long objectId) {
        for (File dataFile : dataFiles) {
            try {
                ArrayList<Long> blocks = blocksOf(dataFile, objectId);
                if (!blocks.isEmpty()) {
                    objectBlocks.put(Long.valueOf(objectId), blocks);
                }
                System.out.println(dataFile.getPath() + " " + blocks);
            } catch (IOException ex) {
                System.out.println(dataFile.getPath() + ": " + ex.getMessage());
            }
        }
    }

    /** View rows of the last scan: "OBJ" and the object number. */
    public ArrayList listNodes(boolean records) {
        ArrayList nodes = new ArrayList();
        for (Long object : records ? scannedExtents : scannedTables) {
            nodes.add("OBJ" + object);
        }
        return nodes;
    }

    public long[] listExtentIds() {
        long[] ids = new long[scannedExtents.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = scannedExtents.get(i).longValue();
        }
        return ids;
    }
}
