import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

/**
 * One axis (columns or rows) of a LayoutSnapshot: where each component starts, how many cells it
 * spans, its sizes along the axis and which cells may grow.
 */
abstract class Axis {
  final LayoutSnapshot layout;
  private final int gap;
  private final int[] growFlags;

  Axis(final LayoutSnapshot layout, final int gap) {
    this.layout = layout;
    this.gap = gap;
    this.growFlags = computeGrowFlags();
  }

  /**
   * @return the first cell of the constraints on this axis.
   */
  protected abstract int startOf(CellConstraints constraints);

  /**
   * @return the span of the constraints on this axis.
   */
  protected abstract int spanOf(CellConstraints constraints);

  /**
   * @return the size policy of component n on this axis.
   */
  abstract int getPolicy(int n);

  abstract int getCellCount(SizedGridLayout grid);

  public abstract int getMinimumAt(int n);

  public abstract int getTotal();

  public abstract int getPreferredAt(int n);

  /**
   * Returns the minimum size of component n (the constraint's where set), cached in the snapshot.
   */
  Dimension getMinimumSize(final int n) {
    if (layout.minimumSizes[n] == null) {
      layout.minimumSizes[n] = sizeOf(layout.getCell(n).getMinSize(),
          layout.getComponent(n).getMinimumSize(), layout.getCell(n));
    }
    return layout.minimumSizes[n];
  }

  /**
   * Returns the preferred size of component n (the constraint's where set), cached in the snapshot.
   */
  Dimension getPreferredSize(final int n) {
    if (layout.preferredSizes[n] == null) {
      layout.preferredSizes[n] = sizeOf(layout.getCell(n).getPrefSize(),
          layout.getComponent(n).getPreferredSize(), layout.getCell(n));
    }
    return layout.preferredSizes[n];
  }

  private static Dimension sizeOf(final Dimension given, final Dimension own,
                                  final CellConstraints cell) {
    return new Dimension((given.width >= 0 ? given.width : own.width) + 10 * cell.getIndent(),
        given.height >= 0 ? given.height : own.height);
  }

  public int getCellCount() {
    return getTotal();
  }

  public int getEntryCount() {
    return layout.getComponentCount();
  }

  public Component getComponent(final int n) {
    return layout.getComponent(n);
  }

  public CellConstraints getCell(final int n) {
    return layout.getCell(n);
  }

  public int getStart(final int n) {
    return startOf(layout.getCell(n));
  }

  public int getSpan(final int n) {
    return spanOf(layout.getCell(n));
  }

  /**
   * @return whether component n covers the cell.
   */
  public boolean occupies(final int n, final int cell) {
    return getStart(n) <= cell && cell < getStart(n) + getSpan(n);
  }

  /**
   * Returns the layout of a nested grid that takes its cells from the enclosing one, else null.
   */
  static SizedGridLayout findSubgrid(final Component component, final CellConstraints cell) {
    if (cell.isSubgrid() && component instanceof Container) {
      final Container container = (Container) component;
      if (container.getLayout() instanceof SizedGridLayout) {
        return (SizedGridLayout) container.getLayout();
      }
      if (container.getComponentCount() == 1 && container.getComponent(0) instanceof Container
          && ((Container) container.getComponent(0)).getLayout() instanceof SizedGridLayout) {
        return (SizedGridLayout) ((Container) container.getComponent(0)).getLayout();
      }
    }
    return null;
  }

  public int getGap() {
    return gap;
  }

  public int getWeight(final int cell) {
    return 1;
  }

  /**
   * @return the policy of the cell: bit 1 can shrink, 2 can grow, 4 wants to grow.
   */
  public int getGrowFlags(final int cell) {
    return growFlags[cell];
  }

  public int getResizeFlags(final int n) {
    return getPolicy(n);
  }

  public int getMinimumSizeAt(final int n) {
    return getMinimumAt(n);
  }

  public int getPreferredSizeAt(final int n) {
    return getPreferredAt(n);
  }

  /**
   * Drops, from the last cell down, each cell where no component starts or none ends (the spans
   * covering it shrink by one, the components after it move down one), then takes each kept
   * cell's policy from the components that start there and, after the drops, span it alone; a
   * cell can or wants to grow also when every component covering it can or wants to.
   * Dropped cells can only shrink.
   */
  private int[] computeGrowFlags() {
    final int[] starts = new int[getEntryCount()];
    final int[] spans = new int[getEntryCount()];
    for (int n = 0; n < starts.length; n++) {
      starts[n] = getStart(n);
      spans[n] = getSpan(n);
    }
    final boolean[] dropped = new boolean[getCellCount()];
    for (int cell = dropped.length - 1; cell >= 0; cell--) {
      boolean startsHere = false;
      boolean endsHere = false;
      for (int n = 0; n < starts.length; n++) {
        startsHere |= starts[n] == cell;
        endsHere |= starts[n] + spans[n] - 1 == cell;
      }
      if (startsHere && endsHere) {
        continue;
      }
      dropped[cell] = true;
      for (int n = 0; n < starts.length; n++) {
        if (starts[n] <= cell && cell < starts[n] + spans[n]) {
          spans[n]--;
        }
        if (starts[n] > cell) {
          starts[n]--;
        }
      }
    }

    final int[] flags = new int[dropped.length];
    for (int cell = 0; cell < flags.length; cell++) {
      if (dropped[cell]) {
        flags[cell] = 1;
        continue;
      }
      int shrink = 1;
      int grow = 0;
      int common = 6;
      boolean covered = false;
      for (int n = 0; n < starts.length; n++) {
        if (!occupies(n, cell)) {
          continue;
        }
        final int policy = getResizeFlags(n);
        if (getStart(n) == cell && spans[n] == 1) {
          shrink &= policy;
          grow |= policy & 6;
        }
        common &= policy;
        covered = true;
      }
      flags[cell] = shrink | grow | (covered ? common : 0);
    }
    return flags;
  }
}
