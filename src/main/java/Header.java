/**
 * Offsets of one data block's header, worked out by RecordReader.prepare() and prepareFormat().
 */
class Header {
    String kind;
    int sectionCount;
    int tableOffset;
    int formatOffset;
    int rowTotal;
    int firstCellOffset;
    int rowsOffset;
    int cellsOffset;
}
