import java.util.HashSet;
import java.util.Set;
import javax.swing.JFrame;

/**
 * State shared by the main window, its tree and the dialogs it opens.
 */
class UiState {
    /** The catalog handler every job reads through. */
    static DataHandler handler;
    /** Owner of every dialog. */
    static JFrame frame;
    static TreeBrowserPanel panel;
    /** The panel beside the tree. */
    static ServiceHolder secondaryPanel;
    /** 1: table mode, 2: extent mode. */
    static int viewMode;
    /** 0: with dictionary, 1: without. */
    static int catalogMode;
    /** Names of the report steps that have run. */
    static final Set finishedSteps = new HashSet();
}
