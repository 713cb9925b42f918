/**
 * Reader of the blocks of type code 11 (RecordReader.forType).
 */
class Format11Reader extends RecordReader {
    Format11Reader() {
        this.reader = new BlockFieldReader();
    }
}
