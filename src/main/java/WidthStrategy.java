/**
 * Binds the generic Axis sizing logic to the horizontal direction. Cell start and span come from
 * the horizontal fields of each CellConstraints, the policy from the horizontal policy, and sizes
 * from the width of the minimum or preferred size. The cell count is read from the live grid,
 * while the total comes from the snapshot's column count.
 */
final class WidthStrategy extends Axis {
  WidthStrategy(final LayoutSnapshot layout, final int gap) {
    super(layout, gap);
  }

  // delegate methods...

  protected int startOf(final CellConstraints constraints) {
    return constraints.getHorizontalStart();
  }

  protected int spanOf(final CellConstraints constraints) {
    return constraints.getHorizontalSpan();
  }

  int getPolicy(final int n) {
    return layout.getCell(n).getHorizontalPolicy();
  }

  int getCellCount(final SizedGridLayout grid) {
    return grid.getColumnCount();
  }

  public int getMinimumAt(final int n) {
    return getMinimumSize(n).width;
  }

  public Axis getAxis(final SizedGridLayout grid) {
    return grid.columnAxis;
  }

  public int getTotal() {
    return layout.getColumnCount();
  }

  public int getPreferredAt(final int n) {
    return getPreferredSize(n).width;
  }
}
