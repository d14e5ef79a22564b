package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to selectPPMode on the frame.
 */
final class ButtonJListener implements ActionListener{

  private PolyOrientationFrame adaptee;

  ButtonJListener(PolyOrientationFrame adaptee) {
    this.adaptee = adaptee;
  }

  final public void actionPerformed(ActionEvent e) {
    adaptee.selectPPMode();
  }
}
