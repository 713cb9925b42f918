/**
 * One extent of an extent table: its file number, first block number and length.
 */
class Entry {
    int fileId;
    long firstBlock;
    long length;
}
