/*
 * Forwards every action event it receives to the handleB method of the ActionHandler it was built
 * with.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HandlerBActionListener implements ActionListener {
  final ActionHandler owner;

  HandlerBActionListener(final ActionHandler holder) {
    owner = holder;
  }

  public void actionPerformed(final ActionEvent e) {
    owner.handleB(e);
  }
}
