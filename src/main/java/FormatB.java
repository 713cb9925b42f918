/**
 * Reader of the blocks of type code 8 (RecordReader.forType).
 */
class FormatB extends RecordReader {
    FormatB() {
        this.reader = new ElfReader();
    }
}
