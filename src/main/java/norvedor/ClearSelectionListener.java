/*
 * Forwards an action event from a menu item or button to the frame's clearSelection method and
 * ignores the event's details.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearSelectionListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    ClearSelectionListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }

    final public void actionPerformed(ActionEvent actionEvent) {
         adaptee.clearSelection();
    }
}
