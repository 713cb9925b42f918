/**
 * Reader of the blocks of type code 9 (RecordReader.forType).
 */
class FormatC extends RecordReader {
    FormatC() {
        this.reader = new ElfReader();
    }
}
