import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws the tree's nodes: folders for nodes with children, leaves for the rest.
 */
class TreeItemRenderer extends DefaultTreeCellRenderer {
}
