/*
 * Calls the frame's useStep5 method whenever the attached control fires an action event.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Step5Listener implements ActionListener {
    private PoleDisplayFrame adaptee;
    Step5Listener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }
    final public void actionPerformed(ActionEvent actionEvent) {
        adaptee.useStep5();
    }
}
