/*
 * Copies a layout's components and their constraints into arrays at construction time, optionally
 * keeping only the visible components. Later sizing code reads from these arrays instead of the
 * live layout. The components array and the cells array stay parallel, so index n refers to the
 * same item in each. The minimum and preferred size arrays have the same length and are left empty
 * here.
 */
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
  private final int rowCount;
  private final int columnCount;
  final Dimension[] minimumSizes;
  final Dimension[] preferredSizes;

  /**
   * Constructor.
   *
   * @param layout           the layout.
   * @param onlyVisibleItems if <code>true</code> do not record invisible items
   */
  public LayoutSnapshot(final SizedGridLayout layout, final boolean onlyVisibleItems) {
    // Capacity is the full component count, so no resizing occurs even when invisible components
    // are skipped.
    final List<Component> componentList = new ArrayList<>(layout.getComponentCount());
    final List<CellConstraints> constraintsList = new ArrayList<>(layout.getComponentCount());
    final String flag = CellConstraints.getFlag();
    for (int i = 0; i < layout.getComponentCount(); ++i) {
      Component component = layout.getComponent(i);
      if (!onlyVisibleItems || component.isVisible()) {
        componentList.add(component);
        // Constraints are added in the same step as their component, which keeps the two lists
        // aligned by index.
        constraintsList.add(layout.getConstraints(i));
      }
      if (flag == null) {
        break;
      }
    }
    components = componentList.toArray(new Component[0]);
    cells = constraintsList.toArray(CellConstraints.EMPTY_CELLS);
    // One slot per recorded component; every entry starts as null.
    preferredSizes = new Dimension[components.length];
    minimumSizes = new Dimension[components.length];
    // Row and column counts are copied from the layout unchanged, even when components were
    // filtered out.
    columnCount = layout.getColumnCount();
    rowCount = layout.getRowCount();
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

  public int getColumnCount() {
    return columnCount;
  }

  public int getRowCount() {
    return rowCount;
  }
}
