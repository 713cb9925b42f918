/*
 * Loads the window's reader and sets the window's finished flag, which lets ItemFeeder stop once
 * it has consumed every line. It then shows the reader's message in an information dialog over
 * UiState.frame. The dialog title is assembled once in a static initializer.
 */
import javax.swing.JOptionPane;

class MessageDialogTask implements Runnable {

  private final static String dialogTitle;

  static {
    char[] chars = ""
        .toCharArray();
    for (int i = 0; i < chars.length; i++) {
      final int key;
      switch (i % 7) {
        case 0:
          key = 97;
          break;
        case 1:
          key = 3;
          break;
        case 2:
          key = 64;
          break;
        case 3:
          key = 58;
          break;
        case 4:
          key = 36;
          break;
        case 5:
          key = 12;
          break;
        default:
          key = 108;
          break;
      }
      chars[i] = (char) (chars[i] ^ (121 ^ key));
    }
    dialogTitle = new String(chars).intern();
  }

  final OutputLogDialog window;

  MessageDialogTask(final OutputLogDialog dialog) {
    this.window = dialog;
  }

  /**
   * The message is read only after load has completed.
   */
  public void run() {
    window.reader.load();
    String message = window.reader.getMessage();

    // Set before the modal dialog so the feeder can finish and close the log while the message is
    // still shown.
    window.finished = true;
    JOptionPane.showMessageDialog(UiState.frame, message, dialogTitle,
        JOptionPane.INFORMATION_MESSAGE);
  }
}
