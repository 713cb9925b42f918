/**
 * Reader of the blocks of type code 10 (RecordReader.forType).
 */
class FormatD extends RecordReader {
    FormatD() {
        this.reader = new ElfReader();
    }
}
