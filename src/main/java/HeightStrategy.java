/**
 * Binds the generic Axis sizing logic to the vertical direction. Cell start and span come from the
 * vertical fields of each CellConstraints, the policy from the vertical policy, and sizes from the
 * height of the minimum or preferred size. The cell count is read from the live grid, while the
 * total comes from the snapshot's row count.
 */
final class HeightStrategy extends Axis {
  HeightStrategy(final LayoutSnapshot layout, final int gap) {
    super(layout, gap);
  }

  // delegate methods
  protected int startOf(final CellConstraints constraints) {
    return constraints.getVerticalStart();
  }

  protected int spanOf(final CellConstraints constraints) {
    return constraints.getVerticalSpan();
  }

  int getPolicy(final int n) {
    return layout.getCell(n).getVerticalPolicy();
  }

  int getCellCount(final SizedGridLayout grid) {
    return grid.getRowCount();
  }

  public int getMinimumAt(final int n) {
    return getMinimumSize(n).height;
  }

  public Axis getAxis(final SizedGridLayout grid) {
    return grid.rowAxis;
  }

  public int getTotal() {
    return layout.getRowCount();
  }

  public int getPreferredAt(final int n) {
    return getPreferredSize(n).height;
  }
}
