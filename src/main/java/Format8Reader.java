/**
 * Reader of the blocks of type code 8 (RecordReader.forType).
 */
class Format8Reader extends RecordReader {
    Format8Reader() {
        this.reader = new BlockFieldReader();
    }
}
