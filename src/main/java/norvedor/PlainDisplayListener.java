/*
 * Forwards each action event to the frame's runPlainDisplay method and does nothing else with the
 * event.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlainDisplayListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    PlainDisplayListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }

    final public void actionPerformed(ActionEvent actionEvent) {
        adaptee.runPlainDisplay();
    }
}
