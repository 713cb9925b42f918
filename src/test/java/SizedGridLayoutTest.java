import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import javax.swing.JComponent;
import javax.swing.JPanel;
import org.junit.Test;

/**
 * SizedGridLayout on a panel shaped like the settings dialog: a hint over three columns, labels in
 * column 0, fields spanning columns 1-2, a button over three columns.
 */
public class SizedGridLayoutTest {
  private final JPanel panel = new JPanel();
  private final SizedGridLayout layout = new SizedGridLayout(4, 3, new Insets(0, 0, 0, 0), -1, -1);
  private final JComponent hint = box(80, 20, 80, 20);
  private final JComponent labelA = box(40, 20, 60, 20);
  private final JComponent fieldA = box(50, 20, 100, 20);
  private final JComponent labelB = box(40, 20, 60, 20);
  private final JComponent fieldB = box(50, 20, 100, 20);
  private final JComponent button = box(80, 30, 80, 30);

  public SizedGridLayoutTest() {
    panel.setLayout(layout);
    panel.add(hint, new CellConstraints(0, 0, 1, 3, 0, 0, 0, 0, null, null, null));
    panel.add(labelA, new CellConstraints(1, 0, 1, 1, 0, 0, 0, 0, null, null, null));
    panel.add(fieldA, new CellConstraints(1, 1, 1, 2, 0, 1, 3, 0, null, null, null));
    panel.add(labelB, new CellConstraints(2, 0, 1, 1, 0, 0, 0, 0, null, null, null));
    panel.add(fieldB, new CellConstraints(2, 1, 1, 2, 0, 0, 3, 0, null, null, null));
    panel.add(button, new CellConstraints(3, 0, 1, 3, 0, 0, 3, 0, null, null, null));
  }

  private static JComponent box(int minWidth, int minHeight, int width, int height) {
    JPanel box = new JPanel();
    box.setMinimumSize(new Dimension(minWidth, minHeight));
    box.setPreferredSize(new Dimension(width, height));
    return box;
  }

  private void layOut(int width, int height) {
    panel.setSize(width, height);
    panel.doLayout();
  }

  /** Extra width goes to the fields' column; gaps 10 across, 5 down; no fill keeps the preferred size, centred. */
  @Test
  public void laysOutCellsSpansAndGaps() {
    assertEquals(new Dimension(170, 105), panel.getPreferredSize());
    layOut(270, 105);
    assertArrayEquals(new int[] {60, 200, 0}, layout.getColumnWidths());
    assertEquals(new Rectangle(95, 0, 80, 20), hint.getBounds());
    assertEquals(new Rectangle(0, 25, 60, 20), labelA.getBounds());
    assertEquals(new Rectangle(70, 25, 200, 20), fieldA.getBounds());
    assertEquals(new Rectangle(0, 50, 60, 20), labelB.getBounds());
    assertEquals(new Rectangle(120, 50, 100, 20), fieldB.getBounds());
    assertEquals(new Rectangle(95, 75, 80, 30), button.getBounds());
  }

  /** Only a component that can shrink drops to its minimum size; below the preferred width cells grow back towards it. */
  @Test
  public void minimumSizeOnlyForShrinkableComponents() {
    assertEquals(new Dimension(120, 105), panel.getMinimumSize());
    layOut(140, 105);
    assertArrayEquals(new int[] {60, 70, 0}, layout.getColumnWidths());
    assertEquals(new Rectangle(70, 25, 70, 20), fieldA.getBounds());
    assertEquals(new Rectangle(70, 50, 70, 20), fieldB.getBounds());
  }
}
