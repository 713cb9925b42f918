/**
 * What the handler knows of a table's object: type 2 when value holds its object number, 0 when
 * the table has none.
 */
class RecordInfo {
    int type;
    long value;
}
