package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to selectHexagonalMode on the frame.
 */
final class ButtonLListener implements ActionListener{

  private PolyOrientationFrame adaptee;

  ButtonLListener(PolyOrientationFrame adaptee) {
    this.adaptee = adaptee;
  }

  final public void actionPerformed(ActionEvent e) {
    adaptee.selectHexagonalMode();
  }
}
