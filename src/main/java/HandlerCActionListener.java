/*
 * Forwards every action event it receives to the handleC method of the ActionHandler it was built
 * with.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HandlerCActionListener implements ActionListener {
  final ActionHandler owner;

  HandlerCActionListener(final ActionHandler holder) {
    owner = holder;
  }

  public void actionPerformed(final ActionEvent e) {
    owner.handleC(e);
  }
}
