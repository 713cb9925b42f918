/**
 * One entry of a block's table directory: the table's first slot in the row directory and its
 * number of slots.
 */
class TableDirEntry {
    int firstCell;
    int cellCount;
}
