/*
 * Action listener whose handler does nothing, so attaching it leaves a menu item or button inert.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpListener implements ActionListener

{

    private PolyOrientationFrame adaptee;

    NoOpListener(PolyOrientationFrame adaptee) {
        this.adaptee = adaptee;
  }

    NoOpListener() {
    }

    final public void actionPerformed(ActionEvent e) {

    }

}
