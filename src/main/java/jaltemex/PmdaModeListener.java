/*
 * Routes every action to the frame's selectPmdaMode; the event itself is never read by this
 * listener.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PmdaModeListener implements ActionListener {

  private PolyOrientationFrame adaptee;

  PmdaModeListener(PolyOrientationFrame adaptee) {
    this.adaptee = adaptee;
  }

  final public void actionPerformed(ActionEvent e) {
    adaptee.selectPmdaMode();
  }
}
