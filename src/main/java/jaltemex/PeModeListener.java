/*
 * Routes every action to the frame's selectPEMode; the event itself is never read by this
 * listener.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PeModeListener implements ActionListener{

  private PolyOrientationFrame adaptee;

  PeModeListener(PolyOrientationFrame adaptee) {
    this.adaptee = adaptee;
  }

  final public void actionPerformed(ActionEvent e) {
    adaptee.selectPEMode();
  }
}
