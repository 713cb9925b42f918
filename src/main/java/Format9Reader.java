/**
 * Reader of the blocks of type code 9 (RecordReader.forType).
 */
class Format9Reader extends RecordReader {
    Format9Reader() {
        this.reader = new BlockFieldReader();
    }
}
