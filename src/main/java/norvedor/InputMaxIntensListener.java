/*
 * Forwards each action event to the frame's toggleInputMaxIntens method and does nothing else with
 * the event.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InputMaxIntensListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    InputMaxIntensListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }

    final public void actionPerformed(ActionEvent actionEvent) {
        adaptee.toggleInputMaxIntens();
    }
}
