final class HeightStrategy extends Axis {
  HeightStrategy(final LayoutSnapshot storedLayout, final int storedLayoutTotalHeight) {
    super(storedLayout, storedLayoutTotalHeight);
  }

  // delegate methods
  protected int getMaximum(final CellConstraints constraints) {
    return constraints.getMaximumHeight();
  }

  protected int getMinimum(final CellConstraints constraints) {
    return constraints.getMinimumHeight();
  }

  int getCellSize(final int n) {
    return layout.getCell(n).getGridHeight();
  }

  int getContainerSize(final SizedGridLayout container) {
    return container.getRowCount();
  }

  public int getPreferredAt(final int n) {
    return getPreferredSize(n).height;
  }

  public Axis getAxis(final SizedGridLayout container) {
    return container.rowAxis;
  }

  public int getTotal() {
    return layout.getTotalHeight();
  }

  public int getAllocatedAt(final int row) {
    return getAllocatedSize(row).height;
  }
}
