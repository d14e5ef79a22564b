/*
 * Routes every action to the frame's selectPPMode; the event itself is never read by this
 * listener.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PpModeListener implements ActionListener{

  private PolyOrientationFrame adaptee;

  PpModeListener(PolyOrientationFrame adaptee) {
    this.adaptee = adaptee;
  }

  final public void actionPerformed(ActionEvent e) {
    adaptee.selectPPMode();
  }
}
