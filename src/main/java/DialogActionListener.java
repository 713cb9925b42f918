/*
 * Forwards every action event it receives to the handle method of the DialogHandler it was built
 * with.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionListener implements ActionListener {
  final DialogHandler owner;

  DialogActionListener(final DialogHandler holder) {
    owner = holder;
  }

  public void actionPerformed(final ActionEvent e) {
    owner.handle(e);
  }
}
