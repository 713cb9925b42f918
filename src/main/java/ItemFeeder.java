/*
 * Drives the log window from a background thread, posting one append per 100 ms tick while unread
 * lines remain. Once the window is marked finished and every line is consumed, it waits briefly,
 * then hides and disposes the window.
 */
import javax.swing.SwingUtilities;

class ItemFeeder implements Runnable {
  final OutputLogDialog window;
  int index;

  ItemFeeder(final OutputLogDialog dialog) {
    this.window = dialog;
    index = 0;
  }

  public void run() {
    String[] names = Flags.getFlagNames();
    // Continues until finished is set and the index has caught up with the line count.
    while (!window.finished || index < window.lines.size()) {
      if (index < window.lines.size()) {
        SwingUtilities.invokeLater(new ItemAppender(this));
      }

      try {
        Thread.sleep(100);
      } catch (Exception e) {
        if (names != null) {
          break;
        }
      }

    }

    try {
      // Gives the last queued appends time to run before the window is disposed.
      Thread.sleep(500);
    } catch (Exception ignored) {
    }

    window.setVisible(false);
    window.dispose();
  }
}
