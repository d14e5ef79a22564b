/*
 * Relays action events to one PolyOrientationFrame, fixed once in the constructor.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to launchContourDisplays on the frame.
 */
final class ContourDispListener implements ActionListener{

  private PolyOrientationFrame adaptee;

  ContourDispListener(PolyOrientationFrame adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * The event is not read, so every source gets the same call.
   */
  final public void actionPerformed(ActionEvent e) {
    adaptee.launchContourDisplays();
  }
}
