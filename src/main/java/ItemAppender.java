/**
 * Runs on the event thread, appending the feeder's current line to the dialog output and advancing
 * the shared index; a failure undoes the advance.
 */
class ItemAppender implements Runnable {
  final ItemFeeder feeder;

  ItemAppender(final ItemFeeder feeder) {
    this.feeder = feeder;
  }

  public void run() {
    try {
      feeder.window.output.append((String) feeder.window.lines.get(feeder.index++));
    } catch (Exception e) {
      // Undoes the post-increment so the same line is tried again on the next tick.
      feeder.index--;
    }
  }
}
