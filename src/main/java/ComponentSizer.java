import java.awt.Component;
import java.awt.Dimension;

/**
 * Size rules of the cells of a SizedGridLayout.
 */
final class ComponentSizer {
  /**
   * Clamps the size, in place, between the component's minimum size (the constraint's where set)
   * and the constraint's maximum size (none where unset).
   */
  static void clampSize(final Component component, final CellConstraints cell, final Dimension size) {
    final Dimension own = component.getMinimumSize();
    final Dimension min = cell.getMinSize();
    final Dimension max = cell.getMaxSize();
    size.width = Math.max(size.width, min.width >= 0 ? min.width : own.width);
    size.height = Math.max(size.height, min.height >= 0 ? min.height : own.height);
    size.width = Math.min(size.width, max.width >= 0 ? max.width : Integer.MAX_VALUE);
    size.height = Math.min(size.height, max.height >= 0 ? max.height : Integer.MAX_VALUE);
  }
}
