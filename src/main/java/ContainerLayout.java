import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the layout managers that place components by CellConstraints: keeps the components with
 * their constraints, the margin and the gaps.
 */
public abstract class ContainerLayout implements LayoutManager2 {
  private final List<Component> components = new ArrayList<>();
  private final List<CellConstraints> constraints = new ArrayList<>();
  protected Insets margin = new Insets(0, 0, 0, 0);
  private int horizontalGap = -1;
  private int verticalGap = -1;

  public final void setMargin(final Insets margin) {
    this.margin = margin;
  }

  /**
   * @param horizontalGap the gap between columns; -1 takes the gap of an enclosing layout.
   */
  public final void setHorizontalGap(final int horizontalGap) {
    this.horizontalGap = horizontalGap;
  }

  /**
   * @param verticalGap the gap between rows; -1 takes the gap of an enclosing layout.
   */
  public final void setVerticalGap(final int verticalGap) {
    this.verticalGap = verticalGap;
  }

  /**
   * Returns the first gap set on the layout of the container or of one of its ancestors, else 10.
   */
  final int getHorizontalGap(final Container container) {
    for (Container parent = container; parent != null; parent = parent.getParent()) {
      if (parent.getLayout() instanceof ContainerLayout
          && ((ContainerLayout) parent.getLayout()).horizontalGap != -1) {
        return ((ContainerLayout) parent.getLayout()).horizontalGap;
      }
    }
    return 10;
  }

  /**
   * Returns the first gap set on the layout of the container or of one of its ancestors, else 5.
   */
  final int getVerticalGap(final Container container) {
    for (Container parent = container; parent != null; parent = parent.getParent()) {
      if (parent.getLayout() instanceof ContainerLayout
          && ((ContainerLayout) parent.getLayout()).verticalGap != -1) {
        return ((ContainerLayout) parent.getLayout()).verticalGap;
      }
    }
    return 5;
  }

  final int getComponentCount() {
    return components.size();
  }

  final Component getComponent(final int n) {
    return components.get(n);
  }

  final CellConstraints getConstraints(final int n) {
    return constraints.get(n);
  }

  /**
   * @return the constraints the component was added with, or null if it was not added.
   */
  public final CellConstraints getConstraints(final Component component) {
    final int n = components.indexOf(component);
    return n < 0 ? null : constraints.get(n);
  }

  public void addLayoutComponent(final Component component, final Object constraints) {
    components.add(component);
    this.constraints.add((CellConstraints) constraints);
  }

  public final void addLayoutComponent(final String name, final Component component) {
    throw new UnsupportedOperationException();
  }

  public final void removeLayoutComponent(final Component component) {
    final int n = components.indexOf(component);
    components.remove(n);
    constraints.remove(n);
  }

  public final float getLayoutAlignmentX(final Container container) {
    return 0.5f;
  }

  public final float getLayoutAlignmentY(final Container container) {
    return 0.5f;
  }
}
