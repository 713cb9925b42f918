import java.nio.ByteBuffer;

/**
 * A cached part of a file: its bytes, the file position they start at and how many were read.
 */
class CachedBlock {
    ByteBuffer data;
    long start;
    int length;
}
