/**
 * Reader of the blocks of type code 11 (RecordReader.forType).
 */
class FormatE extends RecordReader {
    FormatE() {
        this.reader = new ElfReader();
    }
}
