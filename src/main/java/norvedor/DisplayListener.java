/*
 * Passes each action event to the frame's runDisplay method; the event object itself is not read.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisplayListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    DisplayListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }

        final public void actionPerformed(ActionEvent actionEvent) {
        adaptee.runDisplay();
    }
}
