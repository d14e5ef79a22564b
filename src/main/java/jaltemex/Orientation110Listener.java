/*
 * Connects an action source to one PolyOrientationFrame; the constructor stores the frame and each
 * event triggers one call.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to runOrientation110 on the frame.
 */
final class Orientation110Listener implements ActionListener

{

    private PolyOrientationFrame adaptee;

    Orientation110Listener(PolyOrientationFrame adaptee) {
        this.adaptee = adaptee;
  }

    /**
     * The event argument goes unread.
     */
    final public void actionPerformed(ActionEvent e) {

        adaptee.runOrientation110();

    }

}
