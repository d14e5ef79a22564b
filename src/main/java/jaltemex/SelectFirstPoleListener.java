/*
 * Routes every action to the frame's selectFirstPole; the event itself is never read, so all
 * sources act alike.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectFirstPoleListener implements ActionListener{

  private PolyOrientationFrame adaptee;

  SelectFirstPoleListener(PolyOrientationFrame adaptee) {
    this.adaptee = adaptee;
  }

  final public void actionPerformed(ActionEvent e) {
    adaptee.selectFirstPole();
  }
}
