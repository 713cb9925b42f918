/**
 * Reader of the blocks of type code 7 (RecordReader.forType).
 */
class Format7Reader extends RecordReader {
    Format7Reader() {
        this.reader = new BlockFieldReader();
    }
}
