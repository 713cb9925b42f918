import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public abstract class RecordReader {
    public boolean flagRecovering = false;
    public int contentLength;
    protected ByteBuffer buffer = null;
    protected TextWriter writer;
    protected ColumnInfo handler = null;
    protected boolean bigEndian;
    protected boolean pending = false;
    protected BlockFieldReader reader;
    protected long offset;
    protected String title;
    protected long objectId;
    protected long objectFilter;
    protected ArrayList entries;
    protected long end;
    protected String label;
    protected String description;
    protected int type;
    protected long size;
    protected String key;
    protected long total;
    protected StringBuffer text = new StringBuffer(16);
    protected String suffix;
    protected String quote;
    protected int rowsRead;
    protected long rowsReadTotal = 0;
    protected int tableIndex;
    protected int tableCount;
    protected int blockType;
    protected boolean compact;
    protected int selection;
    protected ArrayList rows;
    protected int cellIndex;
    protected ArrayList index;
    protected long currentId;
    protected long currentSeq;
    protected FileChannel channel;
    protected String path = null;
    protected FieldDecoder decoder = new FieldDecoder();
    protected int currentIndex;
    protected ListParser listParser = new ListParser();
    protected Header header = new Header();
    protected boolean caseless;
    protected int blockSize;
    protected int blockOffset;
    protected String contents = null;
    protected long entryTotal;
    protected String signature = null;
    protected long checksum;
    protected String locale = null;
    protected long extra;
    protected String idTag = null;
    protected boolean enabled = false;
    protected boolean resolved = false;
    protected ArrayList namedEntries = null;
    protected ArrayList dataEntries = null;
    protected String firstId = null;
    protected String secondId = null;
    protected int format = -1;
    private LinkedHashMap lookup = null;
    private static final String[] stringTable;
    private static final String[] decodedCache;

    // Unpacks the encoded string table used by decode(int, int).
    static {
        String[] table = new String[47];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\f';
        int pos = -1;
        outer: while (packedLength > 0) {
            int key = 94;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int chunkKey = key;
                boolean checkDone = charCount > 1;
                while (true) {
                    if (checkDone) {
                        if (charCount <= index) {
                            String decoded = new String(chars).intern();
                            switch (stage) {
                                case 0:
                                    table[count++] = decoded;
                                    if ((pos += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(pos);
                                        break;
                                    }
                                    break outer;
                                default:
                                    table[count++] = decoded;
                                    if ((pos += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(pos);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = "".length();
                                    chunkLength = '\u0002';
                                    pos = -1;
                                    break;
                            }
                            key = 22;
                            pos++;
                            chunk = packed.substring(pos, pos + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkDone = false;
                        continue;
                    }
                    int mixKey = chunkKey;
                    int at = index;
                    while (true) {
                        char current = chars[at];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 54;
                                break;
                            case 1:
                                mask = 118;
                                break;
                            case 2:
                                mask = 56;
                                break;
                            case 3:
                                mask = 58;
                                break;
                            case 4:
                                mask = 7;
                                break;
                            case 5:
                                mask = 82;
                                break;
                            default:
                                mask = 77;
                                break;
                        }
                        chars[at] = (char) (current ^ (mixKey ^ mask));
                        index++;
                        if (chunkKey != 0) {
                            checkDone = true;
                            break;
                        }
                        mixKey = chunkKey;
                        at = chunkKey;
                    }
                }
            }
        }
        stringTable = table;
        decodedCache = new String[47];
    }

    public static RecordReader forType(int typeCode) {
        switch (typeCode) {
            case 7: {
                return new Format7Reader();
            }
            case 8: {
                return new Format8Reader();
            }
            case 9: {
                return new Format9Reader();
            }
            case 10: {
                return new Format10Reader();
            }
            case 11: {
                return new Format11Reader();
            }
            case 12: {
                return new Format12Reader();
            }
            case 18: {
                return new Format12Reader();
            }
            case 19: {
                return new Format12Reader();
            }
        }
        System.err.println(RecordReader.decode(5028, -24453) + typeCode + RecordReader.decode(4996, 17647));
        return null;
    }

    public void attach(ByteBuffer buffer, boolean bigEndian) {
        this.buffer = buffer;
        this.bigEndian = bigEndian;
        this.title = null;
        this.handler = null;
        this.writer = null;
        this.objectId = -1L;
        this.objectFilter = -1L;
        this.entries = null;
        this.end = -1L;
        this.label = null;
        this.description = null;
        this.type = -1;
        this.size = -1L;
        this.key = null;
        this.total = -1L;
        this.text.delete(0, this.text.length());
        this.suffix = "";
        this.quote = "";
        this.rowsRead = 0;
        boolean singlePass = ConfigProvider.singlePass();
        this.tableCount = 0;
        this.tableIndex = -1;
        this.blockType = 0;
        this.compact = false;
        this.selection = -1;
        this.rows = null;
        this.cellIndex = -1;
        this.index = null;
        this.currentId = -1L;
        this.channel = null;
        this.currentIndex = 0;
        this.currentSeq = -1L;
        this.caseless = false;
        this.path = null;
        this.format = -1;
        this.signature = null;
        this.checksum = -1L;
        if (this.bigEndian) {
            this.buffer.order(ByteOrder.BIG_ENDIAN);
            if (singlePass) {
                Constants.setActive(!Constants.isInactive());
                this.buffer.order(ByteOrder.LITTLE_ENDIAN);
            }
        } else {
            this.buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        this.reader.setBuffer(this.buffer);
    }

    public void setPending(boolean value) {
        this.pending = value;
    }

    public void setCaseless(boolean flag) {
        this.caseless = flag;
        this.decoder.reset();
    }

    public void setOffset(long value) {
        this.offset = value;
    }

    public long getObjectId() {
        return this.objectId;
    }

    public void setObjectFilter(long value) {
        this.objectFilter = value;
    }

    public long getEnd() {
        return this.end;
    }

    public void setHandler(ColumnInfo handler) {
        this.handler = handler;
    }

    public void setEntries(ArrayList entries) {
        this.entries = entries;
    }

    public void clearEntries() {
        this.entries = null;
    }

    public String getLabel() {
        return this.label;
    }

    public String getDescription() {
        return this.description;
    }

    public int getType() {
        return this.type;
    }

    public long getSize() {
        return this.size;
    }

    public String getKey() {
        return this.key;
    }

    public long getTotal() {
        return this.total;
    }

    public void setCurrentSeq(long value) {
        this.currentSeq = value;
    }

    public String getText() {
        return this.text.toString();
    }

    public void setSuffix(String value) {
        this.suffix = value;
    }

    public void setQuote(String value) {
        this.quote = value;
    }

    public int getRowsRead() {
        return this.rowsRead;
    }

    public void resetRowsReadTotal() {
        this.rowsReadTotal = 0L;
    }

    public int getBlockType() {
        return this.blockType;
    }

    public void setWriter(TextWriter writer) {
        this.writer = writer;
    }

    public void setCompact(boolean value) {
        this.compact = value;
    }

    public void setSelection(int value) {
        this.selection = value;
    }

    public String getContents() {
        return this.contents;
    }

    public LinkedHashMap getLookup() {
        return this.lookup;
    }

    public void setIndex(ArrayList index) {
        this.index = index;
    }

    public void setCurrentId(long value) {
        this.currentId = value;
    }

    public String getIdTag() {
        return this.idTag;
    }

    public void enableResolve() {
        this.enabled = true;
        this.resolved = false;
    }

    public void disableResolve() {
        this.enabled = false;
    }

    public boolean isResolved() {
        return this.resolved;
    }

    public String getFirstId() {
        return this.firstId;
    }

    public String getSecondId() {
        return this.secondId;
    }

    public ArrayList getNamedEntries() {
        return this.namedEntries;
    }

    public ArrayList getDataEntries() {
        return this.dataEntries;
    }

    public int getFormat() {
        return this.format;
    }

    public void setChannel(FileChannel channel, String path) {
        this.channel = channel;
        this.path = path;
    }

    public String getSignature() {
        return this.signature;
    }

    public long getChecksum() {
        return this.checksum;
    }

    public void parse() {
        try {
            this.parseRecord();
        } catch (Exception e) {
            System.err.println(RecordReader.decode(5048, 12318) + this.offset + RecordReader.decode(5027, 26740) + this.text + RecordReader.decode(4995, -17666));
            e.printStackTrace();
        }
    }

    private void parseRecord() throws Exception {
        boolean multiPass = ConfigProvider.multiPass();
        if (this.pending) {
            this.pending = false;
        }
        int blockType = this.reader.readByte(0);
        this.blockType = blockType;
        this.text.delete(0, this.text.length());
        this.text.append(this.reader.readAddress(4));
        this.objectId = -1L;
        // Cases fall through to the next reader unless multiPass is set.
        switch (blockType) {
            case 6:
                if (this.reader.readByte(20) == 5) {
                    if (this.reader.readByte(82) == 24) {
                        this.flagRecovering = true;
                        this.readLookupMap();
                        if (!multiPass) {
                            this.flagRecovering = true;
                            this.readSignature();
                        }
                    } else {
                        this.flagRecovering = true;
                        this.readSignature();
                    }
                }
                this.readDataBlock();
                if (multiPass) {
                    return;
                }
            case 16:
                this.readSectionTable();
                if (multiPass) {
                    return;
                }
            case 35:
                this.readSecondTable();
                if (multiPass) {
                    return;
                }
            case 18:
                this.readShortTable();
                if (multiPass) {
                    return;
                }
            case 36:
                this.readFirstTable();
                if (multiPass) {
                    return;
                }
            case 11:
                this.readCommonFields();
                if (multiPass) {
                    return;
                }
            case 27:
            case 40:
                this.readExtendedHeader();
                return;
            default:
                return;
        }
    }

    protected void readCommonFields() {
        this.type = this.reader.readShort(52);
        this.size = this.reader.readUInt(368);
        this.key = this.reader.readAddress(96);
        this.total = this.reader.readUInt(332);
    }

    protected void readSectionTable() {
        Entry entry;
        boolean singlePass = ConfigProvider.singlePass();
        long count = this.reader.readUInt(92);
        int i = 0;
        while (i < count) {
            String address = this.reader.readAddress(108 + i * 8);
            int offset = 108 + i * 8 + 4;
            if (this.entries != null) {
                entry = new Entry();
                entry.fileId = ByteUtil.parseCodeInt(address, this.caseless);
                entry.firstBlock = ByteUtil.parseCodeLong(address, this.caseless);
                entry.length = this.reader.readUInt(offset);
                this.entries.add(entry);
            }
            ++i;
            if (singlePass) break;
        }
        this.end = this.reader.readUInt(100);
        this.label = this.reader.readAddress(96);
        this.description = this.reader.readAddress(60);
    }

    protected void readSecondTable() {
        Entry entry;
        long count = this.reader.readUInt(264);
        boolean multiPass = ConfigProvider.multiPass();
        int i = 0;
        while (i < count) {
            String address = this.reader.readAddress(280 + i * 8);
            int offset = 280 + i * 8 + 4;
            if (this.entries != null) {
                entry = new Entry();
                entry.fileId = ByteUtil.parseCodeInt(address, this.caseless);
                entry.firstBlock = ByteUtil.parseCodeLong(address, this.caseless);
                entry.length = this.reader.readUInt(offset);
                this.entries.add(entry);
            }
            ++i;
            if (!multiPass) break;
        }
        this.end = this.reader.readUInt(272);
        this.label = this.reader.readAddress(268);
        this.description = this.reader.readAddress(60);
    }

    protected void readShortTable() {
        Entry entry;
        long count = this.reader.readUInt(20);
        boolean multiPass = ConfigProvider.multiPass();
        int i = 0;
        while (i < count) {
            String address = this.reader.readAddress(36 + i * 8);
            int offset = 36 + i * 8 + 4;
            if (this.entries != null) {
                entry = new Entry();
                entry.fileId = ByteUtil.parseCodeInt(address, this.caseless);
                entry.firstBlock = ByteUtil.parseCodeLong(address, this.caseless);
                entry.length = this.reader.readUInt(offset);
                this.entries.add(entry);
            }
            ++i;
            if (!multiPass) break;
        }
        this.end = this.reader.readUInt(28);
        this.label = this.reader.readAddress(24);
    }

    protected void readFirstTable() {
        Entry entry;
        boolean singlePass = ConfigProvider.singlePass();
        long count = this.reader.readUInt(20);
        int i = 0;
        while (i < count) {
            String address = this.reader.readAddress(36 + i * 8);
            int offset = 36 + i * 8 + 4;
            if (this.entries != null) {
                entry = new Entry();
                entry.fileId = ByteUtil.parseCodeInt(address, this.caseless);
                entry.firstBlock = ByteUtil.parseCodeLong(address, this.caseless);
                entry.length = this.reader.readUInt(offset);
                this.entries.add(entry);
            }
            ++i;
            if (singlePass) break;
        }
        this.end = this.reader.readUInt(28);
        this.label = this.reader.readAddress(24);
    }

    protected void readLookupMap() {
        boolean singlePass = ConfigProvider.singlePass();
        int count = this.reader.readShort(120);
        LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>(count);
        int offset = 184;
        int i = 0;
        while (i < count) {
            int code = this.reader.readShort(offset + 2);
            String id = this.reader.readAddress(offset + 4).replaceAll(RecordReader.decode(5055, -1622), "");
            offset += 8;
            map.put(id, code);
            ++i;
            if (singlePass) break;
        }
        this.lookup = map;
    }

    protected void readSignature() {
        this.contents = null;
        this.signature = null;
        this.signature = this.reader.readHex(84, 10);
        this.contentLength = this.reader.readShort(124);
        String hex = this.reader.readHex(0, this.reader.length());
        this.contents = hex.substring(256).substring(0, 2 * this.contentLength);
    }

    protected void readExtendedHeader() {
        this.contents = null;
        this.signature = null;
        this.entryTotal = this.reader.readUInt(20);
        this.signature = this.reader.readHex(24, 10);
        this.locale = this.reader.readText(34, 2) + this.reader.readText(36, 4);
        this.checksum = this.reader.readUInt(44);
        this.extra = this.reader.readUInt(48);
        String hex = this.reader.readHex(0, this.reader.length());
        hex = hex.substring(112);
        this.contents = hex.substring(0, hex.length() - 8);
    }

    protected void readDataBlock() throws Exception {
        boolean singlePass = ConfigProvider.singlePass();
        this.readVersion();
        int recordType = this.reader.readByte(20);
        if (recordType != 1) {
            if (recordType != 2 || !this.enabled) {
                return;
            }
            this.readPrefixHeader();
            return;
        }
        this.prepare();
        this.tableCount = this.header.tableCount;
        int dirOffset = this.header.tableDirOffset;
        this.readObjectId();
        if (this.objectFilter > 0L && this.objectFilter != this.objectId) {
            return;
        }
        TableDirEntry info = new TableDirEntry();
        int tableNumber = 0;
        int i = 0;
        while (i < this.tableCount) {
            boolean read = true;
            // With a selection set, only the first and the selected row are read.
            if (i != 0 && this.selection > 0 && this.selection != i) {
                dirOffset += 4;
                read = singlePass;
            }
            if (read) {
                this.tableIndex = i;
                if (this.handler != null) {
                    this.handler.startTable(tableNumber++);
                }
                info.firstCell = this.reader.readWord(dirOffset);
                info.cellCount = this.reader.readWord(dirOffset + 2);
                dirOffset += 4;
                this.readRows(info);
            }
            ++i;
            if (singlePass) break;
        }
    }

    protected void readPrefixHeader() {
        boolean multiPass = ConfigProvider.multiPass();
        this.prepareFormat();
        this.readObjectId();
        if (this.objectFilter > 0L && this.objectFilter != this.objectId) {
            return;
        }
        int offset = this.header.formatOffset;
        int formatCode = this.reader.readByte(offset);
        if (formatCode > 0) {
            this.format = formatCode;
            this.resolved = true;
            this.idTag = this.reader.readText(offset + 16, 4);
            int count = this.reader.readWord(offset + 8);
            this.namedEntries = null;
            this.dataEntries = null;
            this.firstId = null;
            this.secondId = null;
            this.namedEntries = new ArrayList(count + 1);
            int pos = 28;
            int i = 0;
            while (i < count) {
                int entryOffset = this.reader.readWord(offset + pos);
                pos += 2;
                int base = entryOffset + offset;
                int sep = this.reader.readByte(base + 15);
                if (this.reader.readByte(base + 4) == 10 && (sep == 4 || sep == 254)) {
                    LabelEntry entry = new LabelEntry();
                    entry.name = this.reader.readText(base, 4);
                    entry.hex = this.reader.readHex(base + 5, 10);
                    if (sep == 4) {
                        entry.code = Long.parseLong(this.reader.readHex(base + 16, 4), 16);
                        if (!multiPass) {
                            entry.code = -1L;
                        }
                    } else {
                        entry.code = -1L;
                    }
                    this.namedEntries.add(entry);
                }
                ++i;
                if (!multiPass) break;
            }
            if (!this.namedEntries.isEmpty()) {
                this.namedEntries.sort(new LabelEntry());
            }
            if (multiPass) {
                return;
            }
        }
        if (formatCode == 0) {
            this.format = 0;
            this.resolved = true;
            int count = this.reader.readWord(offset + 8);
            this.firstId = this.reader.readText(offset + 20, 4);
            this.secondId = this.reader.readText(offset + 24, 4);
            int pos = 36;
            this.dataEntries = null;
            this.namedEntries = null;
            this.idTag = null;
            this.dataEntries = new ArrayList(count + 1);
            int i = 0;
            while (i < count) {
                int entryOffset = this.reader.readWord(offset + pos);
                pos += 2;
                int base = entryOffset + offset;
                if (this.reader.readByte(base + 34) == 10 && this.reader.readByte(base + 45) == 4) {
                    DataEntry entry = new DataEntry();
                    entry.id = this.reader.readHex(base + 2, 32);
                    entry.hex = this.reader.readHex(base + 35, 10);
                    entry.code = Long.parseLong(this.reader.readHex(base + 46, 4), 16);
                    this.dataEntries.add(entry);
                }
                ++i;
                if (!multiPass) break;
            }
            if (!this.dataEntries.isEmpty()) {
                this.dataEntries.sort(new DataEntry());
            }
            if (multiPass) {
                return;
            }
        }
        this.format = formatCode;
        this.namedEntries = null;
        this.dataEntries = null;
        this.idTag = null;
        this.firstId = null;
        this.secondId = null;
    }

    protected void readVersion() {}

    protected void readObjectId() {
        boolean singlePass = ConfigProvider.singlePass();
        long value = this.reader.readUInt(24);
        if (value != 0L) {
            this.objectId = value;
            if (!singlePass) {
                return;
            }
        }
        this.objectId = -1L;
    }

    protected void readFormatName() {
        boolean singlePass = ConfigProvider.singlePass();
        int count = this.reader.readByte(38);
        if (count > 16) {
            this.header.kind = RecordReader.decode(5000, -11662);
            if (!singlePass) {
                return;
            }
        }
        this.header.kind = RecordReader.decode(5034, -29445);
    }

    protected void readSlotCount() {
        boolean singlePass = ConfigProvider.singlePass();
        if (!this.bigEndian) {
            this.header.slotCount = this.reader.readTinyInt(36);
            if (!singlePass) {
                return;
            }
        }
        this.header.slotCount = this.reader.readTinyInt(37);
    }

    protected void computeTableOffset() {
        boolean multiPass = ConfigProvider.multiPass();
        int padding = 0;
        if (this.header.kind.equalsIgnoreCase(RecordReader.decode(5039, -12703))) {
            padding = 8;
            if (!multiPass) {
                padding = 0;
            }
        }
        this.header.tableOffset = 44 + this.header.slotCount * 24 + padding;
    }

    protected void computeFormatOffset() {
        boolean multiPass = ConfigProvider.multiPass();
        int padding = 0;
        if (this.header.kind.equalsIgnoreCase(RecordReader.decode(5000, -11662))) {
            padding = 8;
            if (!multiPass) {
                padding = 0;
            }
        }
        this.header.formatOffset = 44 + this.header.slotCount * 24 + padding;
    }

    protected void readTableCount() {
        this.header.tableCount = this.reader.readByte(this.header.tableOffset + 1);
    }

    protected void readFirstCellOffset() {
        this.header.firstCellOffset = this.reader.readShort(this.header.tableOffset + 2);
    }

    protected void computeTableDirOffset() {
        this.header.tableDirOffset = this.header.tableOffset + 8 + 6;
    }

    protected void computeRowDirOffset() {
        this.header.rowDirOffset = this.header.tableDirOffset + 4 * this.header.tableCount;
    }

    protected void prepare() {
        this.readFormatName();
        this.readSlotCount();
        this.computeTableOffset();
        this.readTableCount();
        this.readFirstCellOffset();
        this.computeTableDirOffset();
        this.computeRowDirOffset();
    }

    protected void prepareFormat() {
        this.readFormatName();
        this.readSlotCount();
        this.computeFormatOffset();
    }

    protected void readRows(TableDirEntry info) throws Exception {
        int count = info.cellCount;
        boolean multiPass = ConfigProvider.multiPass();
        int firstCell = info.firstCell;
        CellRef cell = new CellRef();
        if (this.tableIndex == 0 && this.selection > 0 && this.handler != null) {
            this.rows = new ArrayList<>(count);
        }
        int i = 0;
        while (i < count) {
            int slot = i * 2 + firstCell * 2 + this.header.rowDirOffset;
            cell.offset = this.reader.readWord(slot);
            this.currentIndex = firstCell + i;
            if (Constants.maxRecords >= 0 && this.rowsReadTotal >= Constants.maxRecords && multiPass) {
                return;
            }
            int before = this.rowsRead;
            this.readCell(cell);
            if (before != this.rowsRead) {
                ++this.rowsReadTotal;
            }
            ++i;
            if (!multiPass) break;
        }
    }

    protected void readCell(CellRef reference) throws Exception {
        boolean singlePass = ConfigProvider.singlePass();
        int address = reference.offset + this.header.tableOffset;
        int offset = reference.offset;
        if (offset == 0xFFFF || offset < this.header.firstCellOffset) {
            if (this.tableIndex != 0 || this.selection <= 0) {
                return;
            }
            this.rows.add(null);
            if (!singlePass) {
                return;
            }
        }
        if (address < this.buffer.capacity()) {
            this.readRecord(address);
            if (!singlePass) {
                return;
            }
        }
        if (this.tableIndex != 0 || this.selection <= 0) {
            return;
        }
        this.rows.add(null);
    }

    // Dispatches on the flag byte at the start of the record.
    protected void readRecord(int position) throws Exception {
        boolean singlePass = ConfigProvider.singlePass();
        int flag = this.reader.readByte(position);
        boolean deleted = (flag & 0x10) > 0;
        if (this.compact) {
            if (!deleted) {
                return;
            }
        } else if (deleted) {
            return;
        }
        if ((flag & 0x80) > 0) {
            this.readColumns(position, 19);
            return;
        }
        if ((flag & 0x20) > 0 && (flag & 0x10) > 0 && (flag & 8) > 0 && (flag & 4) > 0 && (flag & 0x80) <= 0 && (flag & 0x40) <= 0 && (flag & 1) <= 0 && (flag & 2) <= 0) {
            if (!this.compact) return;
            int secondChar = this.reader.readByte(position + 2);
            if (secondChar == 60 || secondChar == 44) {
                return;
            }
            if (this.readColumns(position, 3)) {
                ++this.rowsRead;
            }
            return;
        }
        if ((flag & 0x20) > 0 && (flag & 0x10) > 0 && (flag & 8) > 0 && (flag & 4) > 0 && (flag & 0x40) > 0 && (flag & 0x80) <= 0 && (flag & 1) <= 0 && (flag & 2) <= 0) {
            if (!this.compact) return;
            this.cellIndex = this.reader.readByte(position + 3);
            if (this.readColumns(position, 4)) {
                ++this.rowsRead;
            }
            return;
        }
        if ((flag & 0x20) > 0 && (flag & 8) > 0 && (flag & 4) > 0 && (flag & 0x40) <= 0 && (flag & 0x10) <= 0) {
            if (this.readColumns(position, 3)) {
                ++this.rowsRead;
            }
            return;
        }
        if ((flag & 0x40) > 0 && (flag & 0x20) > 0 && (flag & 8) > 0 && (flag & 4) > 0) {
            this.cellIndex = this.reader.readByte(position + 3);
            if (this.readColumns(position, 4)) {
                ++this.rowsRead;
            }
            return;
        }
        if ((flag & 0x20) <= 0 && (flag & 8) > 0 && (flag & 4) > 0 && (flag & 0x40) > 0) {
            return;
        }
        if ((flag & 0x20) <= 0 && (flag & 8) > 0 && (flag & 4) > 0 && (flag & 0x40) <= 0) {
            return;
        }
        if ((flag & 0x20) > 0 && (flag & 8) <= 0 && (flag & 4) <= 0 && (flag & 0x40) <= 0) {
            String headAddress = this.reader.readDump(position + 3, 4);
            String headSlot = this.reader.readDump(position + 7, 2);
            if (this.readColumns(position, 9)) {
                if (this.selectBlock()) {
                    System.err.println(RecordReader.decode(5044, -21439) + this.currentId + RecordReader.decode(5004, 31700) + this.currentSeq);
                    return;
                }
                this.decoder.configure(this.writer, this.handler, this.quote, this.suffix);
                this.decoder.setTableIndex(this.tableIndex);
                if (this.tableIndex > 0) {
                    ArrayList list = this.loadList(headAddress);
                    if (list == null) {
                        System.err.println(RecordReader.decode(5046, 7133));
                        return;
                    }
                    this.decoder.setRows(list);
                    this.decoder.setSelection(this.selection);
                }
                String slotHex = "" + headSlot.charAt(0) + headSlot.charAt(1) + headSlot.charAt(3) + headSlot.charAt(4);
                String address = headAddress;
                int slot = Integer.parseInt(slotHex, 16);
                while (true) {
                    if (this.loadBlock(address, slot)) {
                        --this.rowsRead;
                        System.err.println(RecordReader.decode(5029, -7133) + address + RecordReader.decode(5038, -27107) + slot);
                        if (!singlePass) break;
                    }
                    if (this.decoder.isComplete() && !singlePass) break;
                    address = this.decoder.getNextBlock();
                    slot = this.decoder.getNextIndex();
                    if (singlePass) break;
                }
                ++this.rowsRead;
                if (ConfigProvider.useSink) {
                    ConfigProvider.sink.addBatch();
                    if (singlePass) {
                        this.writer.write(RecordReader.decode(5035, 27941));
                    }
                } else {
                    this.writer.write(RecordReader.decode(5035, 27941));
                }
                if (!singlePass) {
                    return;
                }
            }
            System.err.println(RecordReader.decode(5040, 14471));
            return;
        }
        if ((flag & 0x20) > 0 && (flag & 8) <= 0 && (flag & 4) <= 0 && (flag & 0x40) > 0) {
            String headAddress = this.reader.readDump(position + 4, 4);
            String headSlot = this.reader.readDump(position + 8, 2);
            this.cellIndex = this.reader.readByte(position + 3);
            if (this.readColumns(position, 10)) {
                if (this.selectBlock()) {
                    System.err.println(RecordReader.decode(5041, -22484) + this.currentId + RecordReader.decode(4994, 13535) + this.currentSeq);
                    return;
                }
                String slotHex = "" + headSlot.charAt(0) + headSlot.charAt(1) + headSlot.charAt(3) + headSlot.charAt(4);
                String address = headAddress;
                int slot = Integer.parseInt(slotHex, 16);
                this.decoder.configure(this.writer, this.handler, this.quote, this.suffix);
                this.decoder.setRows(this.rows);
                this.decoder.setCellIndex(this.cellIndex);
                this.decoder.setTableIndex(this.tableIndex);
                this.decoder.setSelection(this.selection);
                while (true) {
                    if (this.loadBlock(address, slot)) {
                        --this.rowsRead;
                        System.err.println(RecordReader.decode(5002, -28682) + address + RecordReader.decode(5032, -15459) + slot);
                        if (!singlePass) break;
                    }
                    if (this.decoder.isComplete() && !singlePass) break;
                    address = this.decoder.getNextBlock();
                    slot = this.decoder.getNextIndex();
                    if (singlePass) break;
                }
                ++this.rowsRead;
                if (ConfigProvider.useSink) {
                    ConfigProvider.sink.addBatch();
                    if (singlePass) {
                        this.writer.write(RecordReader.decode(5007, 12163));
                    }
                } else {
                    this.writer.write(RecordReader.decode(5007, 12163));
                }
                if (!singlePass) {
                    return;
                }
            }
            System.err.println(RecordReader.decode(4999, -28554));
            return;
        }
        if ((flag & 1) > 0 && (flag & 0x20) <= 0) {
            return;
        }
        if ((flag & 4) > 0 && (flag & 1) <= 0 && (flag & 2) <= 0 && (flag & 0x10) <= 0 && (flag & 8) <= 0 && (flag & 0x20) <= 0 && (flag & 0x40) <= 0 && (flag & 0x80) <= 0) {
            return;
        }
        if ((flag & 2) > 0 && (flag & 4) > 0 && (flag & 0x40) <= 0) {
            return;
        }
        if ((flag & 0x20) > 0 && (flag & 8) > 0) {
            this.decoder.configure(this.writer, this.handler, this.quote, this.suffix);
            this.decoder.setTableIndex(this.tableIndex);
            if ((flag & 0x40) > 0) {
                this.decoder.setRows(this.rows);
                this.cellIndex = this.reader.readByte(position + 3);
                this.decoder.setCellIndex(this.cellIndex);
                this.decoder.setSelection(this.selection);
            }
        } else {
            if ((flag & 0x10) > 0 && (flag & 4) > 0 && (flag & 0x40) <= 0) {
                return;
            }
            if ((flag & 0x10) > 0 && (flag & 1) <= 0 && (flag & 2) <= 0 && (flag & 4) <= 0 && (flag & 8) <= 0 && (flag & 0x20) <= 0 && (flag & 0x40) <= 0 && (flag & 0x80) <= 0) {
                return;
            }
            if ((flag & 8) > 0 && (flag & 1) <= 0 && (flag & 2) <= 0 && (flag & 4) <= 0 && (flag & 0x10) <= 0 && (flag & 0x20) <= 0 && (flag & 0x40) <= 0 && (flag & 0x80) <= 0) {
                return;
            }
            if ((flag & 8) <= 0 && (flag & 1) <= 0 && (flag & 2) <= 0 && (flag & 4) <= 0 && (flag & 0x10) <= 0 && (flag & 0x20) <= 0 && (flag & 0x40) <= 0 && (flag & 0x80) <= 0) {
                return;
            }
            String string = this.reader.describe(position);
            System.err.println(RecordReader.decode(5042, 30794) + string);
            System.err.println(RecordReader.decode(5054, 28189) + this.text);
            return;
        }
        if (this.selectBlock()) {
            System.err.println(RecordReader.decode(5041, -22484) + this.currentId + RecordReader.decode(4994, 13535) + this.currentSeq);
            return;
        }
        String address = this.text.toString();
        int slot = this.currentIndex;
        while (true) {
            if (this.loadBlock(address, slot)) {
                --this.rowsRead;
                System.err.println(RecordReader.decode(5002, -28682) + address + RecordReader.decode(5032, -15459) + slot);
                if (!singlePass) break;
            }
            if (this.decoder.isComplete() && !singlePass) break;
            address = this.decoder.getNextBlock();
            slot = this.decoder.getNextIndex();
            if (singlePass) break;
        }
        ++this.rowsRead;
        if (ConfigProvider.useSink) {
            ConfigProvider.sink.addBatch();
            if (!singlePass) {
                return;
            }
        }
        this.writer.write(RecordReader.decode(5007, 12163));
    }

    protected boolean readColumns(int base, int prefixSize) throws Exception {
        int columnCount = this.reader.readByte(base + 2);
        int pos = 0;
        int i = 0;
        boolean multiPass = ConfigProvider.multiPass();
        StringBuilder sb = new StringBuilder(64);
        StringBuilder rowSb = new StringBuilder(64);
        boolean truncated = false;
        String[] fields = null;
        int fieldCount = 0;
        if (this.tableIndex == 0 && this.selection > 0 && this.handler != null) {
            fields = new String[this.handler.getColumnCount()];
        }
        int capacity = this.buffer.capacity();
        while (i < columnCount) {
            sb.delete(0, sb.length());
            if (this.handler != null) {
                rowSb.delete(0, rowSb.length());
            }
            if (base + prefixSize + pos > capacity - 1) {
                truncated = true;
                if (multiPass) break;
            }
            int width = this.reader.readByte(base + prefixSize + pos);
            // 255 marks an empty field.
            if (width == 255) {
                ++pos;
                emptyField: {
                    if (this.handler == null) {
                        break emptyField;
                    }
                    plainEmpty: {
                        if (this.selection <= 0) {
                            break plainEmpty;
                        }
                        if (i == 0 && this.tableIndex > 0) {
                            String[] parents = (String[]) this.rows.get(this.cellIndex);
                            int k = 0;
                            while (k < parents.length) {
                                String item = parents[k];
                                parentItem: {
                                    if (ConfigProvider.useSink) {
                                        ConfigProvider.sink.setStringValue(item);
                                        if (multiPass) break parentItem;
                                    }
                                    this.writer.write(this.quote + item + this.quote + this.suffix);
                                }
                                ++k;
                                if (!multiPass) break;
                            }
                            emptyParent: {
                                if (ConfigProvider.useSink) {
                                    ConfigProvider.sink.setStringValue(null);
                                    if (multiPass) break emptyParent;
                                }
                                this.writer.write(this.quote + this.quote + this.suffix);
                            }
                            if (multiPass) break emptyField;
                        }
                        if (this.tableIndex == 0) {
                            assert fields != null;
                            fields[fieldCount++] = "";
                            if (multiPass) break emptyField;
                        }
                        if (ConfigProvider.useSink) {
                            ConfigProvider.sink.setStringValue(null);
                            if (multiPass) break emptyField;
                        }
                        this.writer.write(this.quote + this.quote + this.suffix);
                        if (multiPass) break emptyField;
                    }
                    if (ConfigProvider.useSink) {
                        ConfigProvider.sink.setStringValue(null);
                        if (multiPass) break emptyField;
                    }
                    this.writer.write(this.quote + this.quote + this.suffix);
                }
                ++i;
                if (multiPass) continue;
            }
            // 254 is followed by a two-byte length.
            if (width == 254) {
                ++pos;
                width = this.reader.readShort(base + prefixSize + pos);
                ++pos;
            }
            ++pos;
            int j = 0;
            while (j < width) {
                int offset = base + prefixSize + pos;
                if (offset <= capacity - 1) {
                    String character = this.reader.readChar(offset);
                    sb.append(character);
                    if (this.handler != null) {
                        rowSb.append(character);
                        if (!multiPass) {
                            truncated = true;
                        }
                    }
                } else {
                    truncated = true;
                }
                ++j;
                ++pos;
                if (!multiPass) break;
            }
            field: {
                if (this.handler == null) {
                    break field;
                }
                fallback: {
                    if (truncated) {
                        break fallback;
                    }
                    rawValue: {
                        formatted: {
                            this.handler.setColumn(i);
                            if (!this.handler.accept(rowSb.toString())) {
                                break rawValue;
                            }
                            if (this.tableIndex != 0 || this.selection <= 0) {
                                break formatted;
                            }
                            assert fields != null;
                            fields[fieldCount++] = this.handler.getValue();
                            if (multiPass) break field;
                        }
                        withParents: {
                            if (this.selection <= 0) {
                                break withParents;
                            }
                            if (i == 0) {
                                String[] parents = (String[]) this.rows.get(this.cellIndex);
                                int k = 0;
                                while (k < parents.length) {
                                    String item = parents[k];
                                    parentItem: {
                                        if (ConfigProvider.useSink) {
                                            ConfigProvider.sink.setStringValue(item);
                                            if (multiPass) break parentItem;
                                        }
                                        this.writer.write(this.quote + item + this.quote + this.suffix);
                                    }
                                    ++k;
                                    if (!multiPass) break;
                                }
                            }
                            if (ConfigProvider.useSink) {
                                ConfigProvider.sink.setStringValue(this.handler.getValue());
                                if (multiPass) break field;
                            }
                            this.writer.write(this.quote + this.handler.getValue() + this.quote + this.suffix);
                            if (multiPass) break field;
                        }
                        if (ConfigProvider.useSink) {
                            ConfigProvider.sink.setStringValue(this.handler.getValue());
                            if (multiPass) break field;
                        }
                        this.writer.write(this.quote + this.handler.getValue() + this.quote + this.suffix);
                        if (multiPass) break field;
                    }
                    if (this.tableIndex == 0 && this.selection > 0) {
                        assert fields != null;
                        fields[fieldCount++] = sb.toString().trim();
                        if (multiPass) break field;
                    }
                    rawWithParents: {
                        if (this.selection <= 0) {
                            break rawWithParents;
                        }
                        if (i == 0) {
                            String[] parents = (String[]) this.rows.get(this.cellIndex);
                            int k = 0;
                            while (k < parents.length) {
                                String item = parents[k];
                                parentItem: {
                                    if (ConfigProvider.useSink) {
                                        ConfigProvider.sink.setStringValue(item);
                                        if (multiPass) break parentItem;
                                    }
                                    this.writer.write(this.quote + item + this.quote + this.suffix);
                                }
                                ++k;
                                if (!multiPass) break;
                            }
                        }
                        if (ConfigProvider.useSink) {
                            String string = sb.toString().trim();
                            if (string.length() > 4000) {
                                string = string.substring(0, 4000);
                            }
                            ConfigProvider.sink.setStringValue(string);
                            if (multiPass) break field;
                        }
                        this.writer.write(this.quote + sb.toString().trim() + this.quote + this.suffix);
                        if (multiPass) break field;
                    }
                    if (ConfigProvider.useSink) {
                        String string = sb.toString().trim();
                        if (string.length() > 4000) {
                            string = string.substring(0, 4000);
                        }
                        ConfigProvider.sink.setStringValue(string);
                        if (multiPass) break field;
                    }
                    this.writer.write(this.quote + sb.toString().trim() + this.quote + this.suffix);
                    if (multiPass) break field;
                }
                if (ConfigProvider.useSink) {
                    break field;
                }
                this.writer.write(this.quote + RecordReader.decode(5033, 30251) + this.quote + this.suffix);
            }
            ++i;
            if (truncated) break;
        }
        if (this.handler == null) {
            return !truncated;
        }
        if (this.tableIndex == 0 && this.selection > 0) {
            this.rows.add(fields);
            if (multiPass) {
                return !truncated;
            }
        }
        if (i == 0) {
            return !truncated;
        }
        if (ConfigProvider.useSink) {
            ConfigProvider.sink.addBatch();
            if (multiPass) {
                return !truncated;
            }
        }
        this.writer.write(RecordReader.decode(5007, 12163));
        return !truncated;
    }

    private boolean loadBlock(String address, int slot) {
        boolean multiPass = ConfigProvider.multiPass();
        long blockNumber = ByteUtil.parseCodeLong(address, this.caseless);
        long fileId = ByteUtil.parseCodeInt(address, this.caseless);
        if (fileId != this.currentId) {
            BlockInfo info = null;
            Iterator iterator = this.index.iterator();
            while (iterator.hasNext()) {
                info = (BlockInfo) iterator.next();
                if (info.fileId == fileId && info.sequence == this.currentSeq && multiPass) {
                    break;
                }
                info = null;
            }
            if (info == null) {
                iterator = this.index.iterator();
                while (iterator.hasNext()) {
                    info = (BlockInfo) iterator.next();
                    if (info.fileId == fileId) {
                        System.err.println(RecordReader.decode(4998, -14868) + fileId + RecordReader.decode(4992, -5714));
                        if (multiPass) break;
                    }
                    info = null;
                }
            }
            if (info == null) {
                System.err.println(RecordReader.decode(5036, 32577) + fileId + RecordReader.decode(4994, 13535) + this.currentSeq);
                System.err.println(RecordReader.decode(5043, -15124) + address);
                System.err.println(RecordReader.decode(5026, -31862) + this.text);
                return true;
            }
            try {
                FileCache.setCurrentPath(info.file);
                ByteBuffer block = ByteBuffer.allocate(info.blockSize);
                FileChannel blockChannel = FileCache.openCurrentChannel(blockNumber * info.blockSize + info.blockOffset);
                block.clear();
                blockChannel.read(block);
                this.decoder.load(block, slot, this.bigEndian);
            } catch (Exception e) {
                System.err.println(RecordReader.decode(5053, 27961));
                System.err.println(RecordReader.decode(5047, -15990) + e.getMessage());
                return true;
            }
        } else {
            try {
                ByteBuffer block = ByteBuffer.allocate(this.blockSize);
                long position = blockNumber * this.blockSize + this.blockOffset;
                if (!FileCache.readBytes(this.path, block, position, this.blockSize)) {
                    this.channel = FileCache.openChannelAt(this.path, position);
                    block.clear();
                    this.channel.read(block);
                }
                this.decoder.load(block, slot, this.bigEndian);
            } catch (Exception e) {
                System.err.println(RecordReader.decode(5053, 27961));
                System.err.println(RecordReader.decode(5047, -15990) + e.getMessage());
                return true;
            }
        }
        return !this.decoder.isLoaded();
    }

    ArrayList loadList(String address) {
        long blockNumber = ByteUtil.parseCodeLong(address, this.caseless);
        boolean singlePass = ConfigProvider.singlePass();
        long fileId = ByteUtil.parseCodeInt(address, this.caseless);
        ArrayList list = null;
        if (fileId != this.currentId) {
            BlockInfo info = null;
            Iterator iterator = this.index.iterator();
            while (iterator.hasNext()) {
                info = (BlockInfo) iterator.next();
                if (info.fileId == fileId && info.sequence == this.currentSeq && !singlePass) {
                    break;
                }
                info = null;
            }
            if (info == null) {
                iterator = this.index.iterator();
                while (iterator.hasNext()) {
                    info = (BlockInfo) iterator.next();
                    if (info.fileId == fileId) {
                        System.err.println(RecordReader.decode(5030, 17642) + fileId + RecordReader.decode(5003, -25520));
                        if (!singlePass) break;
                    }
                    info = null;
                }
            }
            if (info == null) {
                System.err.println(RecordReader.decode(5001, -14224) + fileId + RecordReader.decode(4994, 13535) + this.currentSeq);
                System.err.println(RecordReader.decode(5049, -24949) + address);
                System.err.println(RecordReader.decode(5045, 5486) + this.text);
                return null;
            }
            try {
                FileCache.setCurrentPath(info.file);
                ByteBuffer block = ByteBuffer.allocate(info.blockSize);
                FileChannel blockChannel = FileCache.openCurrentChannel(blockNumber * info.blockSize + info.blockOffset);
                block.clear();
                blockChannel.read(block);
                this.listParser.parse(block, this.bigEndian, this.handler);
                if (this.listParser.isValid()) {
                    list = this.listParser.getRows();
                } else {
                    System.err.println(RecordReader.decode(5051, 19898) + blockNumber + RecordReader.decode(4997, 18657) + fileId);
                }
                this.listParser.reset();
                return list;
            } catch (Exception e) {
                this.listParser.reset();
                System.err.println(RecordReader.decode(5052, 26884));
                System.err.println(RecordReader.decode(5047, -15990) + e.getMessage());
                return null;
            }
        }
        try {
            ByteBuffer block = ByteBuffer.allocate(this.blockSize);
            long position = blockNumber * this.blockSize + this.blockOffset;
            this.channel = FileCache.openChannelAt(this.path, position);
            block.clear();
            this.channel.read(block);
            this.listParser.parse(block, this.bigEndian, this.handler);
            if (this.listParser.isValid()) {
                list = this.listParser.getRows();
            } else {
                System.err.println(RecordReader.decode(5006, -9198) + blockNumber + RecordReader.decode(5031, -23368) + fileId);
            }
            this.listParser.reset();
            return list;
        } catch (Exception e) {
            this.listParser.reset();
            System.err.println(RecordReader.decode(5037, 16324));
            System.err.println(RecordReader.decode(5025, 17214) + e.getMessage());
            return null;
        }
    }

    private boolean selectBlock() {
        boolean singlePass = ConfigProvider.singlePass();
        Iterator iterator = this.index.iterator();
        while (iterator.hasNext()) {
            BlockInfo info = (BlockInfo) iterator.next();
            if (info.fileId == this.currentId && info.sequence == this.currentSeq) {
                this.blockSize = info.blockSize;
                this.blockOffset = info.blockOffset;
                return false;
            }
            if (singlePass) break;
        }
        System.err.println(RecordReader.decode(5024, -4906) + this.currentId + RecordReader.decode(4994, 13535) + this.currentSeq);
        for (BlockInfo info : (ArrayList<BlockInfo>) this.index) {
            if (info.fileId == this.currentId) {
                this.blockSize = info.blockSize;
                this.blockOffset = info.blockOffset;
                System.err.println(RecordReader.decode(5005, 21776) + this.currentId + RecordReader.decode(5050, 8252));
                return false;
            }
            if (singlePass) break;
        }
        return true;
    }

    // Decrypts an entry of the string table on first use and caches it.
    private static String decode(int id, int seed) {
        int slot = (id ^ 0x13ae) & 0xffff;
        if (stringTable[slot] == null || stringTable[slot].isEmpty()) return "";
        if (decodedCache[slot] == null) {
            char[] chars = stringTable[slot].toCharArray();
            int key;
            switch (chars[0] & 0xff) {
                case 0: key = 102; break;
                case 1: key = 75; break;
                case 2: key = 151; break;
                case 3: key = 155; break;
                case 4: key = 100; break;
                case 5: key = 21; break;
                case 6: key = 47; break;
                case 7: key = 12; break;
                case 8: key = 15; break;
                case 9: key = 223; break;
                case 10: key = 252; break;
                case 11: key = 1; break;
                case 12: key = 165; break;
                case 13: key = 218; break;
                case 14: key = 162; break;
                case 15: key = 96; break;
                case 16: key = 251; break;
                case 17: key = 209; break;
                case 18: key = 203; break;
                case 19: key = 230; break;
                case 20: key = 253; break;
                case 21: key = 222; break;
                case 22: key = 140; break;
                case 23: key = 234; break;
                case 24: key = 65; break;
                case 25: key = 113; break;
                case 26: key = 24; break;
                case 27: key = 66; break;
                case 28: key = 73; break;
                case 29: key = 63; break;
                case 30: key = 154; break;
                case 31: key = 178; break;
                case 32: key = 245; break;
                case 33: key = 37; break;
                case 34: key = 76; break;
                case 35: key = 17; break;
                case 36: key = 94; break;
                case 37: key = 224; break;
                case 38: key = 201; break;
                case 39: key = 40; break;
                case 40: key = 89; break;
                case 41: key = 23; break;
                case 42: key = 19; break;
                case 43: key = 104; break;
                case 44: key = 171; break;
                case 45: key = 60; break;
                case 46: key = 208; break;
                case 47: key = 145; break;
                case 48: key = 42; break;
                case 49: key = 2; break;
                case 50: key = 43; break;
                case 51: key = 228; break;
                case 52: key = 236; break;
                case 53: key = 176; break;
                case 54: key = 29; break;
                case 55: key = 173; break;
                case 56: key = 114; break;
                case 57: key = 62; break;
                case 58: key = 175; break;
                case 59: key = 146; break;
                case 60: key = 105; break;
                case 61: key = 120; break;
                case 62: key = 88; break;
                case 63: key = 39; break;
                case 64: key = 193; break;
                case 65: key = 215; break;
                case 66: key = 133; break;
                case 67: key = 192; break;
                case 68: key = 61; break;
                case 69: key = 107; break;
                case 70: key = 136; break;
                case 71: key = 58; break;
                case 72: key = 86; break;
                case 73: key = 199; break;
                case 74: key = 16; break;
                case 75: key = 138; break;
                case 76: key = 216; break;
                case 77: key = 45; break;
                case 78: key = 152; break;
                case 79: key = 46; break;
                case 80: key = 149; break;
                case 81: key = 226; break;
                case 82: key = 106; break;
                case 83: key = 205; break;
                case 84: key = 85; break;
                case 85: key = 242; break;
                case 86: key = 127; break;
                case 87: key = 159; break;
                case 88: key = 30; break;
                case 89: key = 122; break;
                case 90: key = 156; break;
                case 91: key = 26; break;
                case 92: key = 255; break;
                case 93: key = 233; break;
                case 94: key = 170; break;
                case 95: key = 134; break;
                case 96: key = 11; break;
                case 97: key = 84; break;
                case 98: key = 38; break;
                case 99: key = 129; break;
                case 100: key = 4; break;
                case 101: key = 87; break;
                case 102: key = 82; break;
                case 103: key = 207; break;
                case 104: key = 235; break;
                case 105: key = 181; break;
                case 106: key = 188; break;
                case 107: key = 191; break;
                case 108: key = 69; break;
                case 109: key = 71; break;
                case 110: key = 225; break;
                case 111: key = 128; break;
                case 112: key = 111; break;
                case 113: key = 64; break;
                case 114: key = 74; break;
                case 115: key = 221; break;
                case 116: key = 144; break;
                case 117: key = 91; break;
                case 118: key = 166; break;
                case 119: key = 212; break;
                case 120: key = 227; break;
                case 121: key = 79; break;
                case 122: key = 254; break;
                case 123: key = 232; break;
                case 124: key = 70; break;
                case 125: key = 103; break;
                case 126: key = 177; break;
                case 127: key = 239; break;
                case 128: key = 172; break;
                case 129: key = 72; break;
                case 130: key = 22; break;
                case 131: key = 50; break;
                case 132: key = 141; break;
                case 133: key = 95; break;
                case 134: key = 36; break;
                case 135: key = 7; break;
                case 136: key = 112; break;
                case 137: key = 55; break;
                case 138: key = 211; break;
                case 139: key = 132; break;
                case 140: key = 25; break;
                case 141: key = 124; break;
                case 142: key = 123; break;
                case 143: key = 90; break;
                case 144: key = 0; break;
                case 145: key = 109; break;
                case 146: key = 81; break;
                case 147: key = 20; break;
                case 148: key = 238; break;
                case 149: key = 18; break;
                case 150: key = 182; break;
                case 151: key = 93; break;
                case 152: key = 28; break;
                case 153: key = 115; break;
                case 154: key = 187; break;
                case 155: key = 142; break;
                case 156: key = 150; break;
                case 157: key = 240; break;
                case 158: key = 243; break;
                case 159: key = 219; break;
                case 160: key = 126; break;
                case 161: key = 139; break;
                case 162: key = 206; break;
                case 163: key = 110; break;
                case 164: key = 34; break;
                case 165: key = 119; break;
                case 166: key = 153; break;
                case 167: key = 13; break;
                case 168: key = 168; break;
                case 169: key = 196; break;
                case 170: key = 31; break;
                case 171: key = 6; break;
                case 172: key = 14; break;
                case 173: key = 41; break;
                case 174: key = 9; break;
                case 175: key = 186; break;
                case 176: key = 137; break;
                case 177: key = 184; break;
                case 178: key = 194; break;
                case 179: key = 148; break;
                case 180: key = 59; break;
                case 181: key = 80; break;
                case 182: key = 32; break;
                case 183: key = 237; break;
                case 184: key = 197; break;
                case 185: key = 51; break;
                case 186: key = 246; break;
                case 187: key = 217; break;
                case 188: key = 210; break;
                case 189: key = 35; break;
                case 190: key = 174; break;
                case 191: key = 8; break;
                case 192: key = 183; break;
                case 193: key = 3; break;
                case 194: key = 158; break;
                case 195: key = 143; break;
                case 196: key = 118; break;
                case 197: key = 250; break;
                case 198: key = 33; break;
                case 199: key = 204; break;
                case 200: key = 179; break;
                case 201: key = 147; break;
                case 202: key = 247; break;
                case 203: key = 44; break;
                case 204: key = 97; break;
                case 205: key = 241; break;
                case 206: key = 49; break;
                case 207: key = 92; break;
                case 208: key = 161; break;
                case 209: key = 52; break;
                case 210: key = 164; break;
                case 211: key = 249; break;
                case 212: key = 99; break;
                case 213: key = 54; break;
                case 214: key = 198; break;
                case 215: key = 190; break;
                case 216: key = 214; break;
                case 217: key = 77; break;
                case 218: key = 167; break;
                case 219: key = 163; break;
                case 220: key = 78; break;
                case 221: key = 185; break;
                case 222: key = 27; break;
                case 223: key = 83; break;
                case 224: key = 160; break;
                case 225: key = 57; break;
                case 226: key = 195; break;
                case 227: key = 5; break;
                case 228: key = 56; break;
                case 229: key = 10; break;
                case 230: key = 98; break;
                case 231: key = 117; break;
                case 232: key = 180; break;
                case 233: key = 200; break;
                case 234: key = 130; break;
                case 235: key = 125; break;
                case 236: key = 116; break;
                case 237: key = 121; break;
                case 238: key = 108; break;
                case 239: key = 220; break;
                case 240: key = 131; break;
                case 241: key = 244; break;
                case 242: key = 189; break;
                case 243: key = 68; break;
                case 244: key = 213; break;
                case 245: key = 101; break;
                case 246: key = 248; break;
                case 247: key = 53; break;
                case 248: key = 48; break;
                case 249: key = 229; break;
                case 250: key = 135; break;
                case 251: key = 67; break;
                case 252: key = 231; break;
                case 253: key = 202; break;
                case 254: key = 157; break;
                default: key = 169; break;
            }
            int low = (seed & 0xff) - key;
            if (low < 0) {
                low += 256;
            }
            int high = ((seed & 0xffff) >>> 8) - key;
            if (high < 0) {
                high += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                char current = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (current ^ low);
                    low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (current ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedCache[slot] = new String(chars).intern();
        }
        return decodedCache[slot];
    }
}
