/**
 * Plain holder for one imported record's range, kind, path, label and flag.
 */
class FileRecord {
    long start;
    long end;
    int kind;
    String path;
    String label;
    boolean flag;
}
