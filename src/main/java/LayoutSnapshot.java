import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/**
 * A snapshot of components and constraints.
 */
public final class LayoutSnapshot {
  private final Component[] components;
  private final CellConstraints[] cells;
  private final int totalHeight;
  private final int totalWidth;
  final Dimension[] preferredSizes;
  final Dimension[] allocatedSizes;

  /**
   * Constructor.
   *
   * @param container        the container.
   * @param onlyVisibleItems if <code>true</code> do not record invisible items
   */
  public LayoutSnapshot(final SizedGridLayout container, final boolean onlyVisibleItems) {
    final List componentList = new ArrayList(container.getComponentCount());
    final List constraintsList = new ArrayList(container.getComponentCount());
    final String flag = CellConstraints.getFlag();
    for (int i = 0; i < container.getComponentCount(); ++i) {
      Component component = container.getComponent(i);
      if (!onlyVisibleItems || component.isVisible()) {
        componentList.add(component);
        constraintsList.add(container.getConstraints(i));
      }
      if (flag == null) {
        break;
      }
    }
    components = (Component[]) componentList.toArray(new Component[0]);
    cells = (CellConstraints[]) constraintsList.toArray(CellConstraints.EMPTY_CELLS);
    allocatedSizes = new Dimension[components.length];
    preferredSizes = new Dimension[components.length];
    totalWidth = container.getColumnCount();
    totalHeight = container.getRowCount();
  }

  /**
   * Returns the number of components being snapshotted.
   *
   * @return the number of components.
   */
  public int getComponentCount() {
    return components.length;
  }

  public Component getComponent(final int n) {
    return components[n];
  }

  public CellConstraints getCell(final int n) {
    return cells[n];
  }

  public int getTotalWidth() {
    return totalWidth;
  }

  public int getTotalHeight() {
    return totalHeight;
  }
}
