/**
 * The owner, table and selected node of the last table opened from the tree.
 */
class SessionInfo {
    static String owner;
    static String name;
    static String selection;
}
