import javax.swing.SwingUtilities;

/**
 * Starts the program: the main window with the tree of the catalog file named on the command line.
 */
public class Main {
    public static void main(final String[] args) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                MainController frame = new MainController();
                try {
                    frame.showCatalog(args[0]);
                } catch (java.io.IOException ex) {
                    throw new RuntimeException(ex);
                }
                frame.setVisible(true);
            }
        });
    }
}
