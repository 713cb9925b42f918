/**
 * Extent number `index` of the file `path` and the stored file and offset that hold it. Two
 * references are equal when path and index are.
 */
class BlockRef {
    String path;
    long index;
    String storedName;
    long storedOffset;

    public boolean equals(Object o) {
        if (!(o instanceof BlockRef)) {
            return false;
        }
        BlockRef other = (BlockRef) o;
        return index == other.index && path.equals(other.path);
    }

    public int hashCode() {
        return path.hashCode() * 31 + Long.hashCode(index);
    }
}
