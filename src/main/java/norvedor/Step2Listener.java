/*
 * Calls the frame's useStep2 method whenever the attached control fires an action event.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Step2Listener implements ActionListener {
    private PoleDisplayFrame adaptee;
    Step2Listener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }

    final public void actionPerformed(ActionEvent actionEvent) {
        adaptee.useStep2();
    }
}
