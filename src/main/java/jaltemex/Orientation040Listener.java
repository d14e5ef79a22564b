/*
 * Holds one PolyOrientationFrame from construction and turns each action event into a call on it.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to runOrientation040 on the frame.
 */
final class Orientation040Listener implements ActionListener{

  /**
   * Private and set only in the constructor.
   */
  private PolyOrientationFrame adaptee;

  Orientation040Listener(PolyOrientationFrame adaptee) {
    this.adaptee = adaptee;
  }

  final public void actionPerformed(ActionEvent e) {
    adaptee.runOrientation040();
  }
}
