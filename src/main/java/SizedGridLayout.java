/*
 * Lays out a container's children on a grid with a fixed number of rows and columns; each child's
 * CellConstraints give its start cell, span, fill, alignment and indent. updateAxes builds a
 * LayoutSnapshot and two Axis views of it (WidthStrategy for columns, HeightStrategy for rows) on
 * first use, and invalidateLayout drops them. The size queries and layoutContainer turn those axes
 * into per-cell sizes through computeAxisSizes, and markGrowableCells and distributeRemainder hand
 * out spare or missing space. layoutContainer stores the resulting row and column geometry in
 * arrays and sets each child's bounds from them. A grid placed as a subgrid of another can copy
 * its parent's geometry so their lines match.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Arrays;

import javax.swing.JComponent;

public final class SizedGridLayout extends ContainerLayout {
   /**
    * Starting size of every cell before component sizes are applied in computeAxisSizes; the
    * constructors that take a margin set it to 0.
    */
   private int minimumCellSize = 20;
   /**
    * Only the lengths of these two arrays are used for layout: they fix the row and column counts.
    * The stored values themselves are only read back by getRowSize and getColumnSize.
    */
   private final int[] rowSizes;
   private final int[] columnSizes;
   /**
    * Output geometry: layoutContainer fills these, or applyParentOffsets copies them from a parent
    * grid. The getters hand out these same arrays, so callers see later layouts.
    */
   private final int[] rowPositions;
   private final int[] rowHeights;
   private final int[] columnPositions;
   private final int[] columnWidths;
   /**
    * Built lazily by updateAxes and cleared by invalidateLayout; its component indexes are the
    * same indexes the two axes use for their entries.
    */
   private LayoutSnapshot snapshot;
   /**
    * Package-visible so a parent grid's propagateToNestedLayout can read this grid's axes after
    * calling updateAxes on it.
    */
   Axis columnAxis;
   Axis rowAxis;
   private boolean equalWidths;
   private boolean equalHeights;
   /**
    * Client property key; an Integer stored under it on the container or any ancestor JComponent
    * becomes extra padding on every side of the grid.
    */
   public static final Object gapKey = new Object();
   /**
    * Bits returned by applyParentOffsets to say which axis already took its geometry from a parent
    * grid, so layoutContainer must skip computing it.
    */
   private static final int ROW_FLAG = 1;
   private static final int COLUMN_FLAG = 2;
   /**
    * Table of encoded message texts filled by the static initializer; decodedStrings caches each
    * entry after its first decode.
    */
   private static final String[] encodedStrings;
   private static final String[] decodedStrings;

   /**
    * Rejects column counts below 1 before row counts below 1, so a call with both invalid reports
    * the columns. All six arrays are sized here and never resized, so the grid's shape is fixed
    * for the life of the layout.
    */
   public SizedGridLayout(int rows, int columns) {
      String marker = CellConstraints.getMarker();
      if (columns < 1) {
         throw new IllegalArgumentException(decodeString(-21833, 1713) + columns);
      } else if (rows < 1) {
         throw new IllegalArgumentException(decodeString(-21832, -6560) + rows);
      } else {
         this.rowSizes = new int[rows];

         for(int row = 0; row < rows; ++row) {
            this.rowSizes[row] = 1;
            if (marker == null) {
               break;
            }
         }

         this.columnSizes = new int[columns];

         for(int column = 0; column < columns; ++column) {
            this.columnSizes[column] = 1;
            if (marker == null) {
               break;
            }
         }

         this.columnPositions = new int[columns];
         this.columnWidths = new int[columns];
         this.rowPositions = new int[rows];
         this.rowHeights = new int[rows];
      }
   }

   /**
    * Applies the margin and both gaps through the superclass setters, and drops the per-cell floor
    * to 0 so an empty row or column takes no space.
    */
   public SizedGridLayout(int rows, int columns, Insets margin, int horizontalGap, int verticalGap) {
      this(rows, columns);
      this.setMargin(margin);
      this.setHorizontalGap(horizontalGap);
      this.setVerticalGap(verticalGap);
      this.minimumCellSize = 0;
   }

   public SizedGridLayout(int rows, int columns, Insets margin, int horizontalGap, int verticalGap, boolean equalWidths, boolean equalHeights) {
      this(rows, columns, margin, horizontalGap, verticalGap);
      this.equalWidths = equalWidths;
      this.equalHeights = equalHeights;
   }

   /**
    * Checks that the constraints fit the grid before the superclass records them; the cast means a
    * constraints object that is not a CellConstraints fails with ClassCastException. The last
    * covered row is row + rowSpan - 1, so in a 3-row grid row 1 with span 3 reaches row 3 and is
    * rejected, while span 2 ends on row 2 and is accepted. Columns get the same two checks after
    * the rows.
    */
   public void addLayoutComponent(Component component, Object constraints) {
      CellConstraints cell = (CellConstraints)constraints;
      int row = cell.getRow();
      int rowSpan = cell.getRowSpan();
      int rowCount = this.getRowCount();
      if (row < 0 || row >= rowCount) {
         throw new IllegalArgumentException(decodeString(-21826, -5519) + row);
      } else if (row + rowSpan - 1 >= rowCount) {
         throw new IllegalArgumentException(decodeString(-21835, -15492) + rowSpan + decodeString(-21825, 7510) + row + decodeString(-21830, 17469) + rowCount);
      } else {
         int column = cell.getColumn();
         int columnSpan = cell.getColumnSpan();
         int columnCount = this.getColumnCount();
         if (column >= 0 && column < columnCount) {
            if (column + columnSpan - 1 >= columnCount) {
               throw new IllegalArgumentException(decodeString(-21836, -22133) + columnSpan + decodeString(-21840, -12332) + column + decodeString(-21834, 14569) + columnCount);
            } else {
               super.addLayoutComponent(component, constraints);
            }
         } else {
            throw new IllegalArgumentException(decodeString(-21839, 17421) + column);
         }
      }
   }

   public int getRowCount() {
      return this.rowSizes.length;
   }

   public int getColumnCount() {
      return this.columnSizes.length;
   }

   public int getRowSize(int row) {
      return this.rowSizes[row];
   }

   /**
    * Sizes below 1 are rejected; valid ones are stored, but only the row count affects layout.
    */
   public void setRowSize(int row, int size) {
      if (size < 1) {
         throw new IllegalArgumentException(decodeString(-21827, -32552) + size);
      } else {
         this.rowSizes[row] = size;
      }
   }

   public int getColumnSize(int column) {
      return this.columnSizes[column];
   }

   public void setColumnSize(int column, int size) {
      if (size < 1) {
         throw new IllegalArgumentException(decodeString(-21837, 8014) + size);
      } else {
         this.columnSizes[column] = size;
      }
   }

   /**
    * The grid sets no upper bound; a parent may stretch it to any size.
    */
   public Dimension maximumLayoutSize(Container container) {
      return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
   }

   /**
    * Minimum size is the fixed part (insets, padding, margin, gaps) plus the sum of each axis's
    * minimum cell sizes. With equal widths, cells [30, 50, 40] become [50, 50, 50], so the width
    * adds 150 rather than 120.
    */
   public Dimension minimumLayoutSize(Container container) {
      this.updateAxes(container);
      Axis columns = this.columnAxis;
      Axis rows = this.rowAxis;
      Dimension size = this.computeContainerSize(container, columns, rows);
      int[] widths = this.computeMinimumAxisSizes(columns);
      if (this.equalWidths) {
         equalizeSizes(widths);
      }

      size.width += sumSizes(widths);
      int[] heights = this.computeMinimumAxisSizes(rows);
      if (this.equalHeights) {
         equalizeSizes(heights);
      }

      size.height += sumSizes(heights);
      return size;
   }

   /**
    * Sets every element to the largest value found, so the total becomes the largest value times
    * the cell count.
    */
   private static void equalizeSizes(int[] sizes) {
      String marker = CellConstraints.getMarker();
      int largest = sizes[0];
      int length = sizes.length;
      int index = 0;

      while(index < length) {
         largest = Math.max(sizes[index], largest);
         ++index;
         if (marker == null) {
            break;
         }
      }

      Arrays.fill(sizes, largest);
   }

   /**
    * Splits space evenly and gives one extra pixel to each of the first cells until the remainder
    * is used: 10 over 3 cells gives [4, 3, 3]. Used only for equal-size axes, and it ignores
    * component sizes entirely.
    */
   private static int[] distributeSpace(Axis axis, int space) {
      int[] sizes = new int[axis.getCellCount()];
      int share = space / sizes.length;
      int remainder = space % sizes.length;
      String marker = CellConstraints.getMarker();
      int index = 0;

      while(index < sizes.length) {
         sizes[index] = share;
         if (remainder > 0) {
            ++sizes[index];
            --remainder;
         }

         ++index;
         if (marker == null) {
            break;
         }
      }

      return sizes;
   }

   /**
    * Same shape as minimumLayoutSize but built from preferred cell sizes; layoutContainer
    * subtracts the fixed part again to compare content sizes only.
    */
   public Dimension preferredLayoutSize(Container container) {
      this.updateAxes(container);
      Axis columns = this.columnAxis;
      Axis rows = this.rowAxis;
      Dimension size = this.computeContainerSize(container, columns, rows);
      int[] widths = this.computePreferredAxisSizes(columns);
      if (this.equalWidths) {
         equalizeSizes(widths);
      }

      size.width += sumSizes(widths);
      int[] heights = this.computePreferredAxisSizes(rows);
      if (this.equalHeights) {
         equalizeSizes(heights);
      }

      size.height += sumSizes(heights);
      return size;
   }

   private static int sumSizes(int[] sizes) {
      int total = 0;
      String marker = CellConstraints.getMarker();

      for(int index = sizes.length - 1; index >= 0; --index) {
         total += sizes[index];
         if (marker == null) {
            break;
         }
      }

      return total;
   }

   /**
    * Everything along each axis that is not cell content: the padded insets, the total of the gaps
    * between cells, and the layout margin on both sides.
    */
   private Dimension computeContainerSize(Container container, Axis columns, Axis rows) {
      Insets insets = getPaddedInsets(container);
      return new Dimension(insets.left + insets.right + countGaps(columns, 0, columns.getCellCount()) + super.margin.left + super.margin.right, insets.top + insets.bottom + countGaps(rows, 0, rows.getCellCount()) + super.margin.top + super.margin.bottom);
   }

   /**
    * Walks up from the container itself through its parents and returns the first gap value found
    * in a JComponent client property under gapKey, or 0 when none is set.
    */
   private static int getContainerGap(Container container) {
      String marker = CellConstraints.getMarker();
      while(container != null) {
         if (container instanceof JComponent) {
            Integer value = (Integer)((JComponent)container).getClientProperty(gapKey);
            if (value != null) {
               return value;
            }
         }

         container = container.getParent();
         if (marker == null) {
            break;
         }
      }

      return 0;
   }

   /**
    * The container's own insets are returned unchanged when there is no inherited gap; otherwise a
    * new Insets is built with the gap added on all four sides.
    */
   private static Insets getPaddedInsets(Container container) {
      Insets insets = container.getInsets();
      int padding = getContainerGap(container);
      return padding != 0 ? new Insets(insets.top + padding, insets.left + padding, insets.bottom + padding, insets.right + padding) : insets;
   }

   /**
    * Counts the gaps inside a run of cells, checking the boundary after each cell except the last
    * one. For start 0 and span 3 it tests cells 1 and 0, so it adds at most two gaps; for span 1
    * the loop starts below start and adds nothing.
    */
   private static int countGaps(Axis axis, int start, int span) {
      int gaps = 0;
      String marker = CellConstraints.getMarker();
      int index = start + span - 2;

      while(index >= start) {
         if (hasGapAfter(axis, index)) {
            gaps++;
         }

         --index;
         if (marker == null) {
            break;
         }
      }

      return gaps * axis.getGap();
   }

   /**
    * A gap goes after cell only if some non-spacer entry ends exactly at cell and another starts
    * at the first non-empty cell after it, or if an entry occupying cell is a subgrid. With no
    * non-empty cell after it, next stays -1 and no entry starts there, so only the subgrid case
    * can add a gap.
    */
   private static boolean hasGapAfter(Axis axis, int cell) {
      String marker = CellConstraints.getMarker();
      if (cell >= 0 && cell < axis.getCellCount()) {
         int next = -1;
         boolean nextStarts = false;
         boolean endsHere = false;

         for(int index = cell + 1; index < axis.getCellCount(); ++index) {
            // The first later cell where a real component starts is the one the gap would lead
            // into; empty cells in between are skipped over.
            if (!isSpanEmpty(axis, index)) {
               next = index;
               if (marker != null) {
                  break;
               }
            }

            if (marker == null) {
               break;
            }
         }

         for(int entry = 0; entry < axis.getEntryCount(); ++entry) {
            Component component = axis.getComponent(entry);
            // spacers neither force a gap nor mark a span boundary
            if (!(component instanceof Spacer) || marker == null) {
               // Any subgrid covering this cell forces a gap regardless of where entries start and
               // end.
               if (axis.occupies(entry, cell) && Axis.findSubgrid(component, axis.getCell(entry)) != null) {
                  return true;
               }

               if (axis.getStart(entry) == next) {
                  nextStarts = true;
               }

               if (axis.getStart(entry) + axis.getSpan(entry) - 1 == cell) {
                  endsHere = true;
               }
            }

            if (marker == null) {
               break;
            }
         }

         return nextStarts && endsHere;
      } else {
         // Cell indexes outside the axis are treated as a caller error and reported with the cell
         // count.
         throw new IllegalArgumentException(decodeString(-21838, 10627) + cell + decodeString(-21850, -3163) + axis.getCellCount());
      }
   }

   /**
    * A cell counts as empty when no non-spacer entry starts in it; an entry that begins earlier
    * and spans across the cell does not make it non-empty.
    */
   private static boolean isSpanEmpty(Axis axis, int cell) {
      String marker = CellConstraints.getMarker();
      if (cell >= 0 && cell < axis.getCellCount()) {
         for(int entry = 0; entry < axis.getEntryCount(); ++entry) {
            Component component = axis.getComponent(entry);
            if (axis.getStart(entry) == cell && !(component instanceof Spacer)) {
               return false;
            }

            if (marker == null) {
               break;
            }
         }

         return true;
      } else {
         throw new IllegalArgumentException(decodeString(-21831, -29063) + cell + decodeString(-21829, 30829) + axis.getCellCount());
      }
   }

   /**
    * Each axis is sized in one of three ways: evenly when its equal flag is set, growing up from
    * minimum sizes when the space is below the preferred total, or growing up from preferred sizes
    * otherwise. The chosen sizes are turned into running positions starting after the insets and
    * margin, adding a gap wherever hasGapAfter allows one. Axes already copied from a parent grid
    * keep the copied values.
    */
   public void layoutContainer(Container container) {
      this.updateAxes(container);
      String marker = CellConstraints.getMarker();
      LayoutSnapshot snapshot = this.snapshot;
      Axis columns = this.columnAxis;
      Axis rows = this.rowAxis;
      Insets insets = getPaddedInsets(container);
      // Must run before the axis loops below, because it may fill the position and size arrays and
      // its flags tell those loops to leave them alone.
      int inherited = this.applyParentOffsets(container, insets);
      Dimension fixed = this.computeContainerSize(container, columns, rows);
      // getSize returns a fresh Dimension, so subtracting the fixed part leaves the space left for
      // cell content only.
      Dimension available = container.getSize();
      available.width -= fixed.width;
      available.height -= fixed.height;
      // Both size queries subtract the same fixed part, so available, preferred and minimum all
      // compare content sizes only.
      Dimension preferred = this.preferredLayoutSize(container);
      preferred.width -= fixed.width;
      preferred.height -= fixed.height;
      Dimension minimum = this.minimumLayoutSize(container);
      minimum.width -= fixed.width;
      minimum.height -= fixed.height;
      int position;
      if ((inherited & ROW_FLAG) == 0) {
         int[] heights;
         if (this.equalHeights) {
            // Equal rows never get less than the minimum total, so a container that is too short
            // makes the rows overflow it instead of shrinking below their minimum.
            heights = distributeSpace(rows, Math.max(available.height, minimum.height));
         } else if (available.height < preferred.height) {
            // Too little room for preferred sizes: start from minimums and grow cells that still
            // want more, passing true so markGrowableCells favours cells below their preferred
            // size.
            heights = this.computeMinimumAxisSizes(rows);
            this.distributeExtraSpace(heights, 0, rows.getCellCount(), available.height, rows, true);
         } else {
            heights = this.computePreferredAxisSizes(rows);
            this.distributeExtraSpace(heights, 0, rows.getCellCount(), available.height, rows, false);
         }

         position = insets.top + super.margin.top;

         for(int row = 0; row < heights.length; ++row) {
            this.rowPositions[row] = position;
            this.rowHeights[row] = heights[row];
            position += heights[row];
            if (hasGapAfter(rows, row)) {
               position += rows.getGap();
            }

            if (marker == null) {
               break;
            }
         }
      }

      if ((inherited & COLUMN_FLAG) == 0) {
         int[] widths;
         if (this.equalWidths) {
            widths = distributeSpace(columns, Math.max(available.width, minimum.width));
         } else if (available.width < preferred.width) {
            widths = this.computeMinimumAxisSizes(columns);
            this.distributeExtraSpace(widths, 0, columns.getCellCount(), available.width, columns, true);
         } else {
            widths = this.computePreferredAxisSizes(columns);
            this.distributeExtraSpace(widths, 0, columns.getCellCount(), available.width, columns, false);
         }

         position = insets.left + super.margin.left;

         for(int column = 0; column < widths.length; ++column) {
            this.columnPositions[column] = position;
            this.columnWidths[column] = widths[column];
            position += widths[column];
            if (hasGapAfter(columns, column)) {
               position += columns.getGap();
            }

            if (marker == null) {
               break;
            }
         }
      }

      // The same index addresses the snapshot's components and both axes' entries. A component's
      // cell area runs from the first spanned row or column to the end of the last one, so any
      // gaps inside the span are included.
      for(int index = 0; index < snapshot.getComponentCount(); ++index) {
         CellConstraints cell = snapshot.getCell(index);
         Component component = snapshot.getComponent(index);
         int column = columns.getStart(index);
         int columnSpan = columns.getSpan(index);
         int row = rows.getStart(index);
         int rowSpan = rows.getSpan(index);
         int cellWidth = this.columnPositions[column + columnSpan - 1] + this.columnWidths[column + columnSpan - 1] - this.columnPositions[column];
         int cellHeight = this.rowPositions[row + rowSpan - 1] + this.rowHeights[row + rowSpan - 1] - this.rowPositions[row];
         Dimension size = new Dimension(cellWidth, cellHeight);
         // Fill bit 1 stretches to the full cell width and bit 2 to the full height; without them
         // the size shrinks to the component's preferred size on that axis.
         if ((cell.getFillFlags() & 1) == 0) {
            size.width = Math.min(size.width, columns.getPreferredSizeAt(index));
         }

         if ((cell.getFillFlags() & 2) == 0) {
            size.height = Math.min(size.height, rows.getPreferredSizeAt(index));
         }

         ComponentSizer.clampSize(component, cell, size);
         int offsetX = 0;
         int offsetY = 0;
         // Horizontal alignment: bit 4 pushes the component to the far side of its cell, bit 8
         // keeps it at the near side (offset 0), and neither centres it. Vertically, bit 2 pushes
         // it to the far side, bit 1 keeps it near and neither centres it. With a cell 100 wide
         // and a component 60 wide, centring gives an offset of 20.
         if ((cell.getAlignment() & 4) != 0) {
            offsetX = cellWidth - size.width;
         } else if ((cell.getAlignment() & 8) == 0) {
            offsetX = (cellWidth - size.width) / 2;
         }

         if ((cell.getAlignment() & 2) != 0) {
            offsetY = cellHeight - size.height;
         } else if ((cell.getAlignment() & 1) == 0) {
            offsetY = (cellHeight - size.height) / 2;
         }

         // Each indent level is 10 pixels; the indent moves the component right and narrows it by
         // the same amount, so with offset 20 and indent 2 it starts 40 in and loses 20 of its
         // width.
         int indent = 10 * cell.getIndent();
         size.width -= indent;
         component.setBounds(this.columnPositions[column] + (offsetX + indent), this.rowPositions[row] + offsetY, size.width, size.height);
         if (marker == null) {
            break;
         }
      }

      if (Constants.isActive()) {
         CellConstraints.log("");
      }

   }

   /**
    * Looks for a grid layout on the parent or, failing that, on the grandparent, using the
    * constraints of whichever child sits directly in that grid. When those constraints mark a
    * subgrid whose span on an axis equals this grid's count on that axis, the parent's rows or
    * columns are copied with positions made relative to the first spanned one. The parent's arrays
    * hold what its own layoutContainer last stored, so they are current only after the parent has
    * laid out.
    */
   private int applyParentOffsets(Container container, Insets insets) {
      String marker = CellConstraints.getMarker();
      int flags = 0;
      SizedGridLayout parentLayout = null;
      CellConstraints cell = null;
      Container parent = container.getParent();
      if (parent != null) {
         if (parent.getLayout() instanceof SizedGridLayout) {
            parentLayout = (SizedGridLayout)parent.getLayout();
            cell = parentLayout.getConstraints(container);
         } else {
            Container grandParent = parent.getParent();
            if (grandParent != null && grandParent.getLayout() instanceof SizedGridLayout) {
               parentLayout = (SizedGridLayout)grandParent.getLayout();
               cell = parentLayout.getConstraints(parent);
            }
         }
      }

      if (parentLayout != null && cell.isSubgrid()) {
         if (this.rowSizes.length == cell.getRowSpan()) {
            int row = cell.getRow();
            // The first copied row starts after this container's own top inset and margin, and
            // loses that much height so its far edge still meets the parent's. With parent
            // positions [5, 40, 80], heights [30, 35, 20], a cell at row 1 spanning 2 and a top
            // inset of 2, row 0 gets position 2 and height 33, and row 1 gets position 80 - 40 =
            // 40 and height 20.
            this.rowPositions[0] = insets.top + super.margin.top;
            this.rowHeights[0] = parentLayout.rowHeights[row] - this.rowPositions[0];

            for(int index = 1; index < this.rowSizes.length; ++index) {
               this.rowPositions[index] = parentLayout.rowPositions[index + row] - parentLayout.rowPositions[row];
               this.rowHeights[index] = parentLayout.rowHeights[index + row];
               if (marker == null) {
                  break;
               }
            }

            // The last copied row gives up the bottom inset and margin so the grid's content ends
            // where the parent's row does.
            this.rowHeights[this.rowSizes.length - 1] -= insets.bottom + super.margin.bottom;
            flags |= ROW_FLAG;
         }

         if (this.columnSizes.length == cell.getColumnSpan()) {
            int column = cell.getColumn();
            this.columnPositions[0] = insets.left + super.margin.left;
            this.columnWidths[0] = parentLayout.columnWidths[column] - this.columnPositions[0];

            for(int index = 1; index < this.columnSizes.length; ++index) {
               this.columnPositions[index] = parentLayout.columnPositions[index + column] - parentLayout.columnPositions[column];
               this.columnWidths[index] = parentLayout.columnWidths[index + column];
               if (marker == null) {
                  break;
               }
            }

            this.columnWidths[this.columnSizes.length - 1] -= insets.right + super.margin.right;
            flags |= COLUMN_FLAG;
         }
      }

      return flags;
   }

   /**
    * Dropping the snapshot makes the next size query or layout rebuild both axes from the
    * container's current children.
    */
   public void invalidateLayout(Container container) {
      this.snapshot = null;
      this.columnAxis = null;
      this.rowAxis = null;
   }

   /**
    * Builds the snapshot and both axes only when none exist, so repeated size queries during one
    * layout reuse them. The gap check tells the snapshot whether an ancestor supplies padding.
    */
   void updateAxes(Container container) {
      if (this.snapshot == null) {
         boolean noPadding;
         try {
            noPadding = getContainerGap(container) == 0;
         } catch (IllegalArgumentException e) {
            throw e;
         }

         this.snapshot = new LayoutSnapshot(this, noPadding);
         this.columnAxis = new WidthStrategy(this.snapshot, this.getHorizontalGap(container));
         this.rowAxis = new HeightStrategy(this.snapshot, this.getVerticalGap(container));
      }
   }

   public int[] getColumnPositions() {
      return this.columnPositions;
   }

   public int[] getColumnWidths() {
      return this.columnWidths;
   }

   public int[] getRowPositions() {
      return this.rowPositions;
   }

   public int[] getRowHeights() {
      return this.rowHeights;
   }

   public int[] getPositions(boolean rows) {
      return rows ? this.rowPositions : this.columnPositions;
   }

   public int[] getSizes(boolean rows) {
      return rows ? this.rowHeights : this.columnWidths;
   }

   /**
    * Minimum sizes respect each entry's resize flags through getMinimumSize; preferred sizes take
    * the larger of each entry's minimum and preferred sizes.
    */
   private int[] computeMinimumAxisSizes(Axis axis) {
      return this.computeAxisSizes(axis, true);
   }

   private int[] computePreferredAxisSizes(Axis axis) {
      return this.computeAxisSizes(axis, false);
   }

   /**
    * Sizes every cell of one axis in two passes over the entries, last entry first. Single-cell
    * entries set their own cell directly, and nested subgrids then raise the cells they cover.
    * Multi-cell entries come next: if the cells they span, minus the gaps inside the span, are too
    * small, the missing pixels go to cells chosen by markGrowableCells. For two 20-pixel cells
    * with a 5-pixel gap and an entry of 70, needed is 65 and total 40, so 25 pixels are added.
    */
   private int[] computeAxisSizes(Axis axis, boolean minimum) {
      int[] sizes = new int[axis.getCellCount()];
      String marker = CellConstraints.getMarker();
      Arrays.fill(sizes, this.minimumCellSize);

      // first pass: entries spanning a single cell
      for(int index = axis.getEntryCount() - 1; index >= 0; --index) {
         if (axis.getSpan(index) == 1 || marker == null) {
            int size;
            if (minimum) {
               size = getMinimumSize(axis, index);
            } else {
               size = Math.max(axis.getMinimumSizeAt(index), axis.getPreferredSizeAt(index));
            }

            int start = axis.getStart(index);
            // With a span of 1 countGaps adds nothing, so needed is simply the entry's size, never
            // below 0.
            int needed = Math.max(size - countGaps(axis, start, axis.getSpan(index)), 0);
            sizes[start] = Math.max(sizes[start], needed);
         }

         if (marker == null) {
            break;
         }
      }

      propagateSpanSizes(axis, minimum, sizes);
      boolean[] spanned = new boolean[axis.getCellCount()];

      // second pass: grow the spanned cells until every entry fits
      for(int index = axis.getEntryCount() - 1; index >= 0; --index) {
         int size;
         if (minimum) {
            size = getMinimumSize(axis, index);
         } else {
            size = Math.max(axis.getMinimumSizeAt(index), axis.getPreferredSizeAt(index));
         }

         int span = axis.getSpan(index);
         int start = axis.getStart(index);
         int needed = Math.max(size - countGaps(axis, start, span), 0);
         Arrays.fill(spanned, false);
         int total = 0;

         for(int offset = 0; offset < span; ++offset) {
            total += sizes[offset + start];
            spanned[offset + start] = true;
            if (marker == null) {
               break;
            }
         }

         // Passing false here means markGrowableCells never calls back into computeAxisSizes, so
         // the recursion ends after one level.
         if (total < needed || marker == null) {
            boolean[] growable = new boolean[spanned.length];
            this.markGrowableCells(axis, spanned, growable, false, sizes);
            distributeRemainder(growable, axis, needed - total, sizes);
         }

         if (marker == null) {
            break;
         }
      }

      return sizes;
   }

   /**
    * Only subgrid entries take part: either a container whose own layout is a SizedGridLayout, or
    * a container holding exactly one child container with that layout. Other subgrid wrappers are
    * ignored.
    */
   private static void propagateSpanSizes(Axis axis, boolean minimum, int[] sizes) {
      String marker = CellConstraints.getMarker();
      for(int index = axis.getEntryCount() - 1; index >= 0; --index) {
         Component component = axis.getComponent(index);
         CellConstraints cell = axis.getCell(index);
         if (cell.isSubgrid() && component instanceof Container) {
            Container child = (Container)component;
            if (child.getLayout() instanceof SizedGridLayout) {
               propagateToNestedLayout(axis, minimum, sizes, child, index);
            } else if (child.getComponentCount() == 1 && child.getComponent(0) instanceof Container) {
               Container grandChild = (Container)child.getComponent(0);
               if (grandChild.getLayout() instanceof SizedGridLayout) {
                  propagateToNestedLayout(axis, minimum, sizes, grandChild, index);
               }
            }
         }

         if (marker == null) {
            break;
         }
      }

   }

   /**
    * Copies the nested grid's cell sizes onto the parent cells it covers, keeping the larger of
    * each pair, but only when the entry's span equals the nested grid's count on the same axis.
    * The axis type picks which of the nested axes to use, and updateAxes is called first because
    * those axes may not exist yet.
    */
   private static void propagateToNestedLayout(Axis axis, boolean minimum, int[] sizes, Container container, int index) {
      String marker = CellConstraints.getMarker();
      SizedGridLayout layout = (SizedGridLayout)container.getLayout();
      if (axis.getSpan(index) == axis.getCellCount(layout)) {
         layout.updateAxes(container);
         Axis nestedAxis = axis instanceof WidthStrategy ? layout.columnAxis : layout.rowAxis;
         int[] nestedSizes = layout.computeAxisSizes(nestedAxis, minimum);
         int start = axis.getStart(index);

         for(int offset = 0; offset < nestedSizes.length; ++offset) {
            sizes[start + offset] = Math.max(sizes[start + offset], nestedSizes[offset]);
            if (marker == null) {
               break;
            }
         }
      }

   }

   /**
    * Resize bit 1 lets the entry shrink to its minimum size; without it the entry's minimum along
    * this axis is at least its preferred size.
    */
   private static int getMinimumSize(Axis axis, int index) {
      int size;
      if ((axis.getResizeFlags(index) & 1) != 0) {
         size = axis.getMinimumSizeAt(index);
      } else {
         size = Math.max(axis.getMinimumSizeAt(index), axis.getPreferredSizeAt(index));
      }

      return size;
   }

   /**
    * Adds whatever the range's current total leaves unused of space to cells chosen by
    * markGrowableCells. When the total already meets or exceeds space it returns without change,
    * so cells are never shrunk to fit.
    */
   private void distributeExtraSpace(int[] sizes, int start, int count, int space, Axis axis, boolean minimum) {
      String marker = CellConstraints.getMarker();
      int extra = space;

      for(int index = start; index < start + count; ++index) {
         extra -= sizes[index];
         if (marker == null) {
            break;
         }
      }

      if (extra <= 0) {
         return;
      }

      boolean[] selected = new boolean[axis.getCellCount()];

      for(int index = start; index < start + count; ++index) {
         selected[index] = true;
         if (marker == null) {
            break;
         }
      }

      boolean[] growable = new boolean[axis.getCellCount()];
      this.markGrowableCells(axis, selected, growable, minimum, sizes);
      distributeRemainder(growable, axis, extra, sizes);
   }

   /**
    * Splits the pixels by weight, rounding each share down, then gives the rest out one pixel per
    * growable cell from the first. For 10 pixels over weights 1 and 2 the shares are 3 and 6, and
    * the leftover pixel goes to the first cell, giving 4 and 6. With positive weights each share
    * loses less than one pixel, so the leftover is smaller than the growable cell count.
    */
   private static void distributeRemainder(boolean[] growable, Axis axis, int remaining, int[] sizes) {
      String marker = CellConstraints.getMarker();
      int totalWeight = 0;

      for(int index = 0; index < axis.getCellCount(); ++index) {
         if (growable[index]) {
            totalWeight += axis.getWeight(index);
         }

         if (marker == null) {
            break;
         }
      }

      int extra = remaining;

      for(int index = 0; index < axis.getCellCount(); ++index) {
         if (growable[index] || marker == null) {
            // Shares are taken from the original amount so that each cell's part depends only on
            // its own weight, not on the cells before it.
            int share = extra * axis.getWeight(index) / totalWeight;
            sizes[index] += share;
            remaining -= share;
         }

         if (marker == null) {
            break;
         }
      }

      // hand out what the weighted division left over, one pixel per cell
      if (remaining != 0) {
         for(int index = 0; index < axis.getCellCount(); ++index) {
            if (growable[index] || marker == null) {
               ++sizes[index];
               --remaining;
               if (remaining == 0 && marker != null) {
                  break;
               }
            }

            if (marker == null) {
               break;
            }
         }
      }

      // Any pixels still left after the one-pixel sweep raise IllegalStateException instead of
      // being dropped.
      if (remaining != 0) {
         throw new IllegalStateException(decodeString(-21828, 8139) + remaining);
      }
   }

   /**
    * Picks the cells allowed to grow, taking the first tier that marks any: cells below their
    * preferred size (only when minimum is set), then cells with grow bit 4, then cells with grow
    * bit 2, then non-empty cells, and finally every selected cell. Only cells in selected can be
    * marked.
    */
   private void markGrowableCells(Axis axis, boolean[] selected, boolean[] growable, boolean minimum, int[] sizes) {
      String marker = CellConstraints.getMarker();
      Arrays.fill(growable, false);
      int marked = 0;
      int index;
      if (minimum) {
         // The minimum tier compares current sizes with freshly computed preferred sizes, so space
         // goes first to cells that still have room to reach their preferred size.
         int[] preferred = this.computeAxisSizes(axis, false);
         index = 0;

         while(index < selected.length) {
            if ((selected[index] || marker == null) && !isSpanEmpty(axis, index) && preferred[index] > sizes[index]) {
               growable[index] = true;
               ++marked;
            }

            ++index;
            if (marker == null) {
               break;
            }
         }

         if (marked > 0) {
            return;
         }
      }

      for(index = 0; index < selected.length; ++index) {
         if ((selected[index] || marker == null) && (axis.getGrowFlags(index) & 4) != 0) {
            growable[index] = true;
            ++marked;
         }

         if (marker == null) {
            break;
         }
      }

      if (marked > 0) {
         return;
      }

      for(index = 0; index < selected.length; ++index) {
         if ((selected[index] || marker == null) && (axis.getGrowFlags(index) & 2) != 0) {
            growable[index] = true;
            ++marked;
         }

         if (marker == null) {
            break;
         }
      }

      if (marked > 0) {
         return;
      }

      for(index = 0; index < selected.length; ++index) {
         if ((selected[index] || marker == null) && !isSpanEmpty(axis, index)) {
            growable[index] = true;
            ++marked;
         }

         if (marker == null) {
            break;
         }
      }

      if (marked > 0) {
         return;
      }

      for(index = 0; index < selected.length; ++index) {
         if (selected[index] || marker == null) {
            growable[index] = true;
         }

         if (marker == null) {
            break;
         }
      }

   }

   public boolean getEqualWidths() {
      return this.equalWidths;
   }

   public boolean getEqualHeights() {
      return this.equalHeights;
   }

   public void setEqualWidths(boolean equalWidths) {
      this.equalWidths = equalWidths;
   }

   public void setEqualHeights(boolean equalHeights) {
      this.equalHeights = equalHeights;
   }

   /**
    * Returns one more value than there are rows: the first row's start, the midpoint between each
    * pair of neighbouring rows, and the last row's end. With positions [0, 55] and sizes [50, 40]
    * the result is [0, 52, 95], since (0 + 50 + 55) / 2 = 52.
    */
   public int[] getRowBoundaries() {
      return averageBoundaries(this.rowPositions, this.rowHeights);
   }

   public int[] getColumnBoundaries() {
      return averageBoundaries(this.columnPositions, this.columnWidths);
   }

   private static int[] averageBoundaries(int[] positions, int[] sizes) {
      int[] boundaries = new int[positions.length + 1];
      boundaries[0] = positions[0];
      String marker = CellConstraints.getMarker();

      for(int index = 0; index < positions.length - 1; ++index) {
         boundaries[index + 1] = (positions[index] + sizes[index] + positions[index + 1]) / 2;
         if (marker == null) {
            break;
         }
      }

      boundaries[positions.length] = positions[positions.length - 1] + sizes[positions.length - 1];
      return boundaries;
   }

   public int getCount(boolean rows) {
      return rows ? this.getRowCount() : this.getColumnCount();
   }

   /**
    * Reports 0 when the axes do not exist yet, which is the case before the first size query or
    * layout and after invalidateLayout.
    */
   public int getAxisFlags(boolean rows, int index) {
      Axis axis;
      try {
         axis = rows ? this.rowAxis : this.columnAxis;
      } catch (IllegalArgumentException e) {
         throw e;
      }

      return axis == null ? 0 : axis.getGrowFlags(index);
   }

   // Decodes the string table entry selected by id on first use and caches it.
   private static String decodeString(int id, int seed) {
      // The id is XORed with a fixed value and cut to 16 bits to give the table slot; a missing or
      // empty entry gives an empty message text.
      int index = (id ^ -21834) & '\uffff';
      if (encodedStrings[index] == null || encodedStrings[index].isEmpty()) return "";
      if (decodedStrings[index] == null) {
         char[] chars = encodedStrings[index].toCharArray();
         int key;
         // The first character's low byte selects a base key from a fixed table; the even-position
         // and odd-position keys then come from the seed's low and high bytes minus that base,
         // wrapped into 0 to 255.
         switch(chars[0] & 255) {
         case 0:
            key = 194;
            break;
         case 1:
            key = 70;
            break;
         case 2:
            key = 176;
            break;
         case 3:
            key = 14;
            break;
         case 4:
            key = 4;
            break;
         case 5:
            key = 210;
            break;
         case 6:
            key = 134;
            break;
         case 7:
            key = 157;
            break;
         case 8:
            key = 13;
            break;
         case 9:
            key = 161;
            break;
         case 10:
            key = 196;
            break;
         case 11:
            key = 1;
            break;
         case 12:
            key = 57;
            break;
         case 13:
            key = 117;
            break;
         case 14:
            key = 34;
            break;
         case 15:
            key = 216;
            break;
         case 16:
            key = 174;
            break;
         case 17:
            key = 0;
            break;
         case 18:
            key = 86;
            break;
         case 19:
            key = 64;
            break;
         case 20:
            key = 15;
            break;
         case 21:
            key = 11;
            break;
         case 22:
            key = 251;
            break;
         case 23:
            key = 146;
            break;
         case 24:
            key = 206;
            break;
         case 25:
            key = 114;
            break;
         case 26:
            key = 242;
            break;
         case 27:
            key = 195;
            break;
         case 28:
            key = 79;
            break;
         case 29:
            key = 9;
            break;
         case 30:
            key = 209;
            break;
         case 31:
            key = 55;
            break;
         case 32:
            key = 26;
            break;
         case 33:
            key = 103;
            break;
         case 34:
            key = 113;
            break;
         case 35:
            key = 82;
            break;
         case 36:
            key = 128;
            break;
         case 37:
            key = 208;
            break;
         case 38:
            key = 5;
            break;
         case 39:
            key = 132;
            break;
         case 40:
            key = 74;
            break;
         case 41:
            key = 152;
            break;
         case 42:
            key = 222;
            break;
         case 43:
            key = 124;
            break;
         case 44:
            key = 200;
            break;
         case 45:
            key = 112;
            break;
         case 46:
            key = 67;
            break;
         case 47:
            key = 18;
            break;
         case 48:
            key = 97;
            break;
         case 49:
            key = 190;
            break;
         case 50:
            key = 65;
            break;
         case 51:
            key = 39;
            break;
         case 52:
            key = 116;
            break;
         case 53:
            key = 81;
            break;
         case 54:
            key = 168;
            break;
         case 55:
            key = 178;
            break;
         case 56:
            key = 38;
            break;
         case 57:
            key = 16;
            break;
         case 58:
            key = 108;
            break;
         case 59:
            key = 100;
            break;
         case 60:
            key = 143;
            break;
         case 61:
            key = 232;
            break;
         case 62:
            key = 151;
            break;
         case 63:
            key = 227;
            break;
         case 64:
            key = 66;
            break;
         case 65:
            key = 8;
            break;
         case 66:
            key = 45;
            break;
         case 67:
            key = 179;
            break;
         case 68:
            key = 23;
            break;
         case 69:
            key = 255;
            break;
         case 70:
            key = 241;
            break;
         case 71:
            key = 230;
            break;
         case 72:
            key = 3;
            break;
         case 73:
            key = 85;
            break;
         case 74:
            key = 51;
            break;
         case 75:
            key = 233;
            break;
         case 76:
            key = 7;
            break;
         case 77:
            key = 63;
            break;
         case 78:
            key = 56;
            break;
         case 79:
            key = 76;
            break;
         case 80:
            key = 28;
            break;
         case 81:
            key = 205;
            break;
         case 82:
            key = 71;
            break;
         case 83:
            key = 25;
            break;
         case 84:
            key = 160;
            break;
         case 85:
            key = 139;
            break;
         case 86:
            key = 167;
            break;
         case 87:
            key = 156;
            break;
         case 88:
            key = 172;
            break;
         case 89:
            key = 170;
            break;
         case 90:
            key = 135;
            break;
         case 91:
            key = 52;
            break;
         case 92:
            key = 107;
            break;
         case 93:
            key = 121;
            break;
         case 94:
            key = 180;
            break;
         case 95:
            key = 253;
            break;
         case 96:
            key = 155;
            break;
         case 97:
            key = 145;
            break;
         case 98:
            key = 165;
            break;
         case 99:
            key = 20;
            break;
         case 100:
            key = 91;
            break;
         case 101:
            key = 236;
            break;
         case 102:
            key = 153;
            break;
         case 103:
            key = 12;
            break;
         case 104:
            key = 92;
            break;
         case 105:
            key = 41;
            break;
         case 106:
            key = 88;
            break;
         case 107:
            key = 109;
            break;
         case 108:
            key = 93;
            break;
         case 109:
            key = 215;
            break;
         case 110:
            key = 138;
            break;
         case 111:
            key = 240;
            break;
         case 112:
            key = 202;
            break;
         case 113:
            key = 162;
            break;
         case 114:
            key = 254;
            break;
         case 115:
            key = 127;
            break;
         case 116:
            key = 60;
            break;
         case 117:
            key = 123;
            break;
         case 118:
            key = 43;
            break;
         case 119:
            key = 150;
            break;
         case 120:
            key = 140;
            break;
         case 121:
            key = 163;
            break;
         case 122:
            key = 211;
            break;
         case 123:
            key = 61;
            break;
         case 124:
            key = 130;
            break;
         case 125:
            key = 37;
            break;
         case 126:
            key = 115;
            break;
         case 127:
            key = 84;
            break;
         case 128:
            key = 234;
            break;
         case 129:
            key = 90;
            break;
         case 130:
            key = 73;
            break;
         case 131:
            key = 159;
            break;
         case 132:
            key = 118;
            break;
         case 133:
            key = 22;
            break;
         case 134:
            key = 133;
            break;
         case 135:
            key = 184;
            break;
         case 136:
            key = 21;
            break;
         case 137:
            key = 141;
            break;
         case 138:
            key = 197;
            break;
         case 139:
            key = 106;
            break;
         case 140:
            key = 187;
            break;
         case 141:
            key = 223;
            break;
         case 142:
            key = 229;
            break;
         case 143:
            key = 231;
            break;
         case 144:
            key = 72;
            break;
         case 145:
            key = 224;
            break;
         case 146:
            key = 29;
            break;
         case 147:
            key = 247;
            break;
         case 148:
            key = 164;
            break;
         case 149:
            key = 148;
            break;
         case 150:
            key = 53;
            break;
         case 151:
            key = 207;
            break;
         case 152:
            key = 250;
            break;
         case 153:
            key = 104;
            break;
         case 154:
            key = 98;
            break;
         case 155:
            key = 204;
            break;
         case 156:
            key = 186;
            break;
         case 157:
            key = 95;
            break;
         case 158:
            key = 99;
            break;
         case 159:
            key = 245;
            break;
         case 160:
            key = 62;
            break;
         case 161:
            key = 183;
            break;
         case 162:
            key = 94;
            break;
         case 163:
            key = 158;
            break;
         case 164:
            key = 6;
            break;
         case 165:
            key = 147;
            break;
         case 166:
            key = 244;
            break;
         case 167:
            key = 111;
            break;
         case 168:
            key = 40;
            break;
         case 169:
            key = 129;
            break;
         case 170:
            key = 105;
            break;
         case 171:
            key = 188;
            break;
         case 172:
            key = 181;
            break;
         case 173:
            key = 198;
            break;
         case 174:
            key = 193;
            break;
         case 175:
            key = 54;
            break;
         case 176:
            key = 59;
            break;
         case 177:
            key = 33;
            break;
         case 178:
            key = 213;
            break;
         case 179:
            key = 218;
            break;
         case 180:
            key = 177;
            break;
         case 181:
            key = 101;
            break;
         case 182:
            key = 77;
            break;
         case 183:
            key = 142;
            break;
         case 184:
            key = 96;
            break;
         case 185:
            key = 110;
            break;
         case 186:
            key = 27;
            break;
         case 187:
            key = 125;
            break;
         case 188:
            key = 203;
            break;
         case 189:
            key = 24;
            break;
         case 190:
            key = 122;
            break;
         case 191:
            key = 235;
            break;
         case 192:
            key = 175;
            break;
         case 193:
            key = 171;
            break;
         case 194:
            key = 169;
            break;
         case 195:
            key = 166;
            break;
         case 196:
            key = 68;
            break;
         case 197:
            key = 221;
            break;
         case 198:
            key = 50;
            break;
         case 199:
            key = 19;
            break;
         case 200:
            key = 173;
            break;
         case 201:
            key = 48;
            break;
         case 202:
            key = 120;
            break;
         case 203:
            key = 238;
            break;
         case 204:
            key = 10;
            break;
         case 205:
            key = 252;
            break;
         case 206:
            key = 220;
            break;
         case 207:
            key = 31;
            break;
         case 208:
            key = 182;
            break;
         case 209:
            key = 201;
            break;
         case 210:
            key = 75;
            break;
         case 211:
            key = 46;
            break;
         case 212:
            key = 243;
            break;
         case 213:
            key = 42;
            break;
         case 214:
            key = 228;
            break;
         case 215:
            key = 199;
            break;
         case 216:
            key = 49;
            break;
         case 217:
            key = 78;
            break;
         case 218:
            key = 214;
            break;
         case 219:
            key = 189;
            break;
         case 220:
            key = 126;
            break;
         case 221:
            key = 58;
            break;
         case 222:
            key = 44;
            break;
         case 223:
            key = 69;
            break;
         case 224:
            key = 131;
            break;
         case 225:
            key = 225;
            break;
         case 226:
            key = 248;
            break;
         case 227:
            key = 246;
            break;
         case 228:
            key = 226;
            break;
         case 229:
            key = 219;
            break;
         case 230:
            key = 89;
            break;
         case 231:
            key = 239;
            break;
         case 232:
            key = 217;
            break;
         case 233:
            key = 154;
            break;
         case 234:
            key = 36;
            break;
         case 235:
            key = 35;
            break;
         case 236:
            key = 32;
            break;
         case 237:
            key = 136;
            break;
         case 238:
            key = 80;
            break;
         case 239:
            key = 83;
            break;
         case 240:
            key = 87;
            break;
         case 241:
            key = 249;
            break;
         case 242:
            key = 119;
            break;
         case 243:
            key = 192;
            break;
         case 244:
            key = 2;
            break;
         case 245:
            key = 47;
            break;
         case 246:
            key = 191;
            break;
         case 247:
            key = 102;
            break;
         case 248:
            key = 237;
            break;
         case 249:
            key = 185;
            break;
         case 250:
            key = 212;
            break;
         case 251:
            key = 137;
            break;
         case 252:
            key = 30;
            break;
         case 253:
            key = 17;
            break;
         case 254:
            key = 144;
            break;
         default:
            key = 149;
         }

         int evenKey = (seed & 255) - key;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((seed & '\uffff') >>> 8) - key;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Even and odd positions each use their own rolling key, and after every character that
         // key is rotated within its 8 bits and mixed with the decoded character, so each output
         // depends on everything decoded before it at that parity.
         for(int position = 0; position < chars.length; ++position) {
            if (position % 2 == 0) {
               chars[position] = (char)(chars[position] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
            } else {
               chars[position] = (char)(chars[position] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
            }
         }

         // Only the decoded result is cached, so every later call with the same slot returns the
         // cached text and ignores its seed.
         decodedStrings[index] = (new String(chars)).intern();
      }

      return decodedStrings[index];
   }

   // Unpacks the length-prefixed string table: a first block keyed with 103, then a second keyed with 31.
   static {
      // Both the encoded table and the decode cache hold 17 slots, and decodeString indexes both
      // with the same slot number.
      String[] table = new String[17];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\r';
      int position = -1;
      int key = 103;
      int phase = -1;

      while(packedLength > 0) {
         ++position;
         // Each chunk's length is read from the character just before it; the chunk is then
         // unmasked with the block key combined with a mask that repeats every 7 characters.
         String chunk = packed.substring(position, position + chunkLength);
         char[] chars = chunk.toCharArray();
         int index = 0;

         do {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 121;
               break;
            case 1:
               mask = 9;
               break;
            case 2:
               mask = 38;
               break;
            case 3:
               mask = 65;
               break;
            case 4:
               mask = 90;
               break;
            case 5:
               mask = 45;
               break;
            default:
               mask = 5;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
         } while(index < chars.length);

         table[count++] = (new String(chars)).intern();
         position += chunkLength;
         if (position < packedLength) {
            chunkLength = packed.charAt(position);
            continue;
         }

         // The second time the end of a block is reached, phase is already 0 and the loop ends;
         // the first time, it switches to the second block with key 31 and restarts from its
         // beginning.
         if (phase == 0) {
            break;
         }

         packed = "";
         packedLength = "".length();
         chunkLength = '\u0011';
         position = -1;
         key = 31;
         phase = 0;
      }

      encodedStrings = table;
      decodedStrings = new String[17];
   }
}
