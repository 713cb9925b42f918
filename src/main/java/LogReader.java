import java.util.ArrayList;

/**
 * Reads the lines a log window captured into the message shown when its job has ended.
 */
class LogReader {
  final ArrayList lines;
  String message;

  LogReader(final ArrayList lines) {
    this.lines = lines;
  }

  /** Joins the captured lines; each keeps its line end. */
  void load() {
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < lines.size(); i++) {
      text.append(lines.get(i));
    }
    message = text.toString();
  }

  String getMessage() {
    return message;
  }
}
