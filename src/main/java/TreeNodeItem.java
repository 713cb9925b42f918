import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the database tree: its type (1 database, 2 owner, 3 table or view row, 4 top,
 * 5 owners header, 7 tables view, 8 records view, 9 extents folder, 10 extent id), the kind of a
 * table (1: it has entries), its group and whether it is an entry of a table.
 */
class TreeNodeItem extends DefaultMutableTreeNode {
    private int type = 0;
    private int kind = 0;
    private Object group = null;
    private boolean entry = false;

    TreeNodeItem(Object userObject) {
        super(userObject);
    }

    int getType() {
        return type;
    }

    void setType(int type) {
        this.type = type;
    }

    int getKind() {
        return kind;
    }

    void setKind(int kind) {
        this.kind = kind;
    }

    Object getGroup() {
        return group;
    }

    void setGroup(Object group) {
        this.group = group;
    }

    boolean isEntry() {
        return entry;
    }

    void markEntry() {
        entry = true;
    }
}
