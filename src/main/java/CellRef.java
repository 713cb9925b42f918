/**
 * One entry of a block's row directory: the row's offset from the table directory.
 */
class CellRef {
    int offset;
}
