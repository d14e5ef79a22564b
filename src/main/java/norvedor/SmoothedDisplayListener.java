/*
 * Forwards each action event to the frame's runSmoothedDisplay method and does nothing else with
 * the event.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SmoothedDisplayListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    SmoothedDisplayListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }

    final public void actionPerformed(ActionEvent actionEvent) {
        adaptee.runSmoothedDisplay();
    }
}
