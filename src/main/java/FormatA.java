/**
 * Reader of the blocks of type code 7 (RecordReader.forType).
 */
class FormatA extends RecordReader {
    FormatA() {
        this.reader = new ElfReader();
    }
}
