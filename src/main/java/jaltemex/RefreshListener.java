package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to runOrientation110 on the frame.
 */
final class RefreshListener implements ActionListener

{

    private PolyOrientationFrame adaptee;

    RefreshListener(PolyOrientationFrame adaptee) {
        this.adaptee = adaptee;
  }

    final public void actionPerformed(ActionEvent e) {

        adaptee.runOrientation110();

    }

}
