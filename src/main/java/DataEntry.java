import java.util.Comparator;

/**
 * An entry of a prefix block without names; as a Comparator it orders entries by id.
 */
class DataEntry implements Comparator {
    String id;
    String hex;
    long code;

    public int compare(Object a, Object b) {
        return ((DataEntry) a).id.compareTo(((DataEntry) b).id);
    }
}
