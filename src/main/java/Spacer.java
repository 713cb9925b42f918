import javax.swing.JComponent;

/**
 * An empty component that fills a cell of a SizedGridLayout; it neither forces a gap nor keeps a
 * cell from being empty.
 */
public class Spacer extends JComponent {
}
