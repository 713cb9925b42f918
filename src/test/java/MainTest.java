/*
 * Starts the whole application with Main.main on temporary catalogs and checks the browser tree.
 * findTree searches MainController's treePanel for the tree. Popup actions are run by
 * clickPopupItem: it dispatches a right-button release on a row, then clicks a private menu item
 * of UiState.panel that it reads through reflection. Work that touches the tree is sent to the
 * event thread. After each test, every open window is disposed on that thread. catalog is also
 * used by SearchWindowTest.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import org.junit.After;
import org.junit.Test;

public class MainTest {
    /**
     * Writes the text as UTF-8 to a temporary file that is deleted when the JVM exits.
     */
    static File catalog(String text) throws Exception {
        File file = File.createTempFile("catalog", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    /**
     * Depth-first and pre-order: returns the first JTree found, or null when the hierarchy holds
     * none.
     */
    static JTree findTree(Component component) {
        if (component instanceof JTree) {
            return (JTree) component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                JTree tree = findTree(child);
                if (tree != null) {
                    return tree;
                }
            }
        }
        return null;
    }

    /** Right-clicks the tree's row and clicks the named item of the popup menu it opens. */
    static void clickPopupItem(JTree tree, int row, String item) throws Exception {
        // The row must be displayed; getRowBounds returns null otherwise, and bounds.x then
        // throws.
        Rectangle bounds = tree.getRowBounds(row);
        // A release of button 3 with the popup-trigger flag false, one pixel inside the row so the
        // click hits it.
        final MouseEvent click = new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, 0, 0, bounds.x + 1,
                                                bounds.y + 1, 1, false, MouseEvent.BUTTON3);
        // item must match a TreeBrowserPanel field name exactly, or NoSuchFieldException is
        // thrown.
        Field field = TreeBrowserPanel.class.getDeclaredField(item);
        field.setAccessible(true);
        final JMenuItem menuItem = (JMenuItem) field.get(UiState.panel);
        // Waited for, so the popup has been handled before the menu item is clicked.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                click.getComponent().dispatchEvent(click);
            }
        });
        // the scan's modal window keeps the event thread running until the scan has ended
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                menuItem.doClick();
            }
        });
    }

    @After
    public void closeWindow() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Window window : Window.getWindows()) {
                    window.dispose();
                }
            }
        });
    }

    @Test
    public void startShowsDatabaseOwnersAndTablesOfExpandedOwner() throws Exception {
        File file = catalog("database DEMO\nowner SCOTT\ntable EMP 101\ncolumn ENAME VARCHAR2\n"
                            + "table DEPT 102\nowner HR\ntable JOBS 201\n");
        Main.main(new String[] {file.getPath()});
        // findTree takes the first JTree in treePanel.
        final JTree tree = findTree(((MainController) UiState.frame).treePanel);
        TreeNode top = (TreeNode) tree.getModel().getRoot();
        TreeNode database = top.getChildAt(0);
        assertEquals("DEMO", database.toString());
        // The path is top, then DEMO, then a node whose children are the owners in catalog order.
        final TreeNode owners = database.getChildAt(0);
        assertEquals(2, owners.getChildCount());
        assertEquals("SCOTT", owners.getChildAt(0).toString());
        assertEquals("HR", owners.getChildAt(1).toString());

        // Expanded on the event thread and waited for, so SCOTT's children exist when they are
        // read below.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tree.expandPath(new TreePath(((javax.swing.tree.DefaultTreeModel) tree.getModel())
                        .getPathToRoot(owners.getChildAt(0))));
            }
        });
        TreeNode scott = owners.getChildAt(0);
        assertEquals(2, scott.getChildCount());
        assertEquals("EMP", scott.getChildAt(0).toString());
        assertEquals("DEPT", scott.getChildAt(1).toString());
    }

    @Test(timeout = 20000)
    public void tableScanChangesTheTreeOnTheEventThread() throws Exception {
        File file = catalog("database DEMO\ntable EMP 101\n");
        Main.main(new String[] {file.getPath()});
        JTree tree = findTree(((MainController) UiState.frame).treePanel);
        // An array so that the anonymous listener can write it. The |= keeps any single event
        // fired off the event thread.
        final boolean[] offEventThread = new boolean[1];
        tree.getModel().addTreeModelListener(new TreeModelListener() {
            void changed() {
                offEventThread[0] |= !SwingUtilities.isEventDispatchThread();
            }
            public void treeNodesChanged(TreeModelEvent event) { changed(); }
            public void treeNodesInserted(TreeModelEvent event) { changed(); }
            public void treeNodesRemoved(TreeModelEvent event) { changed(); }
            public void treeStructureChanged(TreeModelEvent event) { changed(); }
        });
        clickPopupItem(tree, 0, "scanTablesItem");
        TreeNode database = ((TreeNode) tree.getModel().getRoot()).getChildAt(0);
        // The wait has no bound of its own; the 20-second test timeout ends a scan that never adds
        // a node.
        while (database.getChildCount() == 0) {
            Thread.sleep(50);
        }
        assertEquals(7, ((TreeNodeItem) database.getChildAt(0)).getType());
        assertFalse(offEventThread[0]);
    }

    @Test(timeout = 20000)
    public void secondDatabaseInTheSameTreeGetsExtentFolders() throws Exception {
        // the first database has no data file, so no extent folder follows it
        Main.main(new String[] {catalog("database ONE\nowner SCOTT\ntable EMP 1\n").getPath()});
        File data = File.createTempFile("data", ".dbf");
        data.deleteOnExit();
        UiState.handler = new DataHandler(catalog("database TWO\ndatafile " + data.getName()
                                                  + "\nowner HR\ntable JOBS 2\n").getPath());
        final TreeBrowserPanel panel = ((MainController) UiState.frame).treePanel;
        // showRoot changes the tree, so it runs on the event thread.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                panel.showRoot();
            }
        });
        JTree tree = findTree(panel);
        TreeNode top = (TreeNode) tree.getModel().getRoot();
        assertEquals(3, top.getChildCount());
        assertEquals(9, ((TreeNodeItem) top.getChildAt(2)).getType());
        assertEquals(10, ((TreeNodeItem) top.getChildAt(2).getChildAt(0)).getType());

        // a dictionary-mode scan finds TWO, not a folder, second under the top: it adds a folder
        clickPopupItem(tree, 0, "dictScanItem");
        // A fourth child appears only once the scan adds a folder; the test timeout bounds this
        // loop.
        while (top.getChildCount() < 4) {
            Thread.sleep(50);
        }
        assertEquals(9, ((TreeNodeItem) top.getChildAt(3)).getType());
        assertEquals(10, ((TreeNodeItem) top.getChildAt(3).getChildAt(0)).getType());
    }
}
