import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import org.junit.After;
import org.junit.Test;

public class MainTest {
    static File catalog(String text) throws Exception {
        File file = File.createTempFile("catalog", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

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

    @After
    public void closeWindow() {
        if (UiState.frame != null) {
            UiState.frame.dispose();
        }
    }

    @Test
    public void startShowsDatabaseOwnersAndTablesOfExpandedOwner() throws Exception {
        File file = catalog("database DEMO\nowner SCOTT\ntable EMP 101\ncolumn ENAME VARCHAR2\n"
                            + "table DEPT 102\nowner HR\ntable JOBS 201\n");
        Main.main(new String[] {file.getPath()});
        final JTree tree = findTree(((MainController) UiState.frame).treePanel);
        TreeNode top = (TreeNode) tree.getModel().getRoot();
        TreeNode database = top.getChildAt(0);
        assertEquals("DEMO", database.toString());
        final TreeNode owners = database.getChildAt(0);
        assertEquals(2, owners.getChildCount());
        assertEquals("SCOTT", owners.getChildAt(0).toString());
        assertEquals("HR", owners.getChildAt(1).toString());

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
}
