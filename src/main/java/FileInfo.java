/**
 * Where the catalog keeps a stored file: its block size index, base offset and total length.
 */
class FileInfo {
    int blockIndex;
    long baseOffset;
    long totalLength;
}
