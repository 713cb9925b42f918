/**
 * Offsets of one data block's header, worked out by RecordReader.prepare() and prepareFormat().
 */
class Header {
    String kind;
    int slotCount;
    int tableOffset;
    int formatOffset;
    int tableCount;
    int firstCellOffset;
    int tableDirOffset;
    int rowDirOffset;
}
