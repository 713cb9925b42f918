/**
 * Reader of the blocks of type code 12, 18 and 19 (RecordReader.forType).
 */
class FormatF extends RecordReader {
    FormatF() {
        this.reader = new ElfReader();
    }
}
