/*
 * Routes every action to the frame's calculateOrientation; the event itself is never read by this
 * listener.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CalcListener implements ActionListener{

  private PolyOrientationFrame adaptee;

  CalcListener(PolyOrientationFrame adaptee) {
    this.adaptee = adaptee;
  }

  final public void actionPerformed(ActionEvent e) {
    adaptee.calculateOrientation();
  }
}
