/*
 * Forwards each action event to the frame's useStep2Point5 method and does nothing else with the
 * event.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Step2Point5Listener implements ActionListener {
    private PoleDisplayFrame adaptee;
    Step2Point5Listener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }
    final public void actionPerformed(ActionEvent actionEvent) {
        adaptee.useStep2Point5();
    }
}
