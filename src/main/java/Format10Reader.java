/**
 * Reader of the blocks of type code 10 (RecordReader.forType).
 */
class Format10Reader extends RecordReader {
    Format10Reader() {
        this.reader = new BlockFieldReader();
    }
}
