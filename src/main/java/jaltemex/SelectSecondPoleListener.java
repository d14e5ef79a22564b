/*
 * Action handler bound to one frame at construction; each action event calls that frame's
 * selectSecondPole and does nothing else.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to selectSecondPole on the frame.
 */
final class SelectSecondPoleListener implements ActionListener {

  private PolyOrientationFrame adaptee;

  SelectSecondPoleListener(PolyOrientationFrame adaptee) {
    this.adaptee = adaptee;
  }

  final public void actionPerformed(ActionEvent e) {
    adaptee.selectSecondPole();
  }
}
