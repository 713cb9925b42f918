import java.util.Comparator;

/**
 * A named entry of a prefix block; as a Comparator it orders entries by name.
 */
class LabelEntry implements Comparator {
    String name;
    String hex;
    long code;

    public int compare(Object a, Object b) {
        return ((LabelEntry) a).name.compareTo(((LabelEntry) b).name);
    }
}
