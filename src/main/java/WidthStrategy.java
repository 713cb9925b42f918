final class WidthStrategy extends Axis {
  WidthStrategy(final LayoutSnapshot storedLayout, final int storedLayoutTotalWidth) {
    super(storedLayout, storedLayoutTotalWidth);
  }

  // delegate methods...

  protected int getMaximum(final CellConstraints constraints) {
    return constraints.getMaximumWidth();
  }

  protected int getMinimum(final CellConstraints constraints) {
    return constraints.getMinimumWidth();
  }

  int getCellSize(final int n) {
    return layout.getCell(n).getGridWidth();
  }

  int getContainerSize(final SizedGridLayout container) {
    return container.getColumnCount();
  }

  public int getPreferredAt(final int n) {
    return getPreferredSize(n).width;
  }

  public Axis getAxis(final SizedGridLayout container) {
    return container.columnAxis;
  }

  public int getTotal() {
    return layout.getTotalWidth();
  }

  public int getAllocatedAt(final int column) {
    return getAllocatedSize(column).width;
  }
}
