/**
 * One data file of a database: its file number, its sequence, its block size, the offset of its
 * first block and its path.
 */
class BlockInfo {
    long fileId;
    long sequence;
    int blockSize;
    int blockOffset;
    String file;
}
