/**
 * Reader of the blocks of type code 12, 18 and 19 (RecordReader.forType).
 */
class Format12Reader extends RecordReader {
    Format12Reader() {
        this.reader = new BlockFieldReader();
    }
}
