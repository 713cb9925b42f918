import java.awt.Dimension;

/**
 * Where and how a component sits in a SizedGridLayout: its cell and spans, alignment, fill, size
 * policies (1 can shrink, 2 can grow, 4 wants to grow) and its own minimum, preferred and maximum
 * sizes (-1 where the component's own size is used).
 */
public final class CellConstraints {
  static final CellConstraints[] EMPTY_CELLS = new CellConstraints[0];

  private final int row;
  private final int column;
  private final int rowSpan;
  private final int columnSpan;
  private final int alignment;
  private final int fill;
  private final int horizontalPolicy;
  private final int verticalPolicy;
  private final Dimension minimumSize;
  private final Dimension preferredSize;
  private final Dimension maximumSize;

  /**
   * Constructor.
   *
   * @param alignment bits 4 right, 8 left, 2 bottom, 1 top; 0 centres
   * @param fill      bits 1 horizontal, 2 vertical
   * @param min       the minimum size, or null for the component's own
   * @param pref      the preferred size, or null for the component's own
   * @param max       the maximum size, or null for none
   */
  public CellConstraints(final int row, final int column, final int rowSpan, final int columnSpan,
                         final int alignment, final int fill, final int horizontalPolicy,
                         final int verticalPolicy, final Dimension min, final Dimension pref,
                         final Dimension max) {
    this.row = row;
    this.column = column;
    this.rowSpan = rowSpan;
    this.columnSpan = columnSpan;
    this.alignment = alignment;
    this.fill = fill;
    this.horizontalPolicy = horizontalPolicy;
    this.verticalPolicy = verticalPolicy;
    this.minimumSize = min != null ? min : new Dimension(-1, -1);
    this.preferredSize = pref != null ? pref : new Dimension(-1, -1);
    this.maximumSize = max != null ? max : new Dimension(-1, -1);
  }

  public int getRow() {
    return row;
  }

  public int getColumn() {
    return column;
  }

  public int getRowSpan() {
    return rowSpan;
  }

  public int getColumnSpan() {
    return columnSpan;
  }

  public int getAlignment() {
    return alignment;
  }

  public int getFillFlags() {
    return fill;
  }

  public int getIndent() {
    return 0;
  }

  /**
   * @return whether the component is a nested grid that takes its cells from this one.
   */
  public boolean isSubgrid() {
    return false;
  }

  // per-axis values read by WidthStrategy: first column, column span, horizontal policy

  int getHorizontalStart() {
    return column;
  }

  int getHorizontalSpan() {
    return columnSpan;
  }

  int getHorizontalPolicy() {
    return horizontalPolicy;
  }

  // per-axis values read by HeightStrategy: first row, row span, vertical policy

  int getVerticalStart() {
    return row;
  }

  int getVerticalSpan() {
    return rowSpan;
  }

  int getVerticalPolicy() {
    return verticalPolicy;
  }

  Dimension getMinSize() {
    return minimumSize;
  }

  Dimension getPrefSize() {
    return preferredSize;
  }

  Dimension getMaxSize() {
    return maximumSize;
  }

  static String getMarker() {
    return "";
  }

  static String getFlag() {
    return "";
  }

  static void log(final String message) {
  }
}
