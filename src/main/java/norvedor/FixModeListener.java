/*
 * Calls the frame's setFixMode method whenever the attached control fires an action event.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FixModeListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    FixModeListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }
    final public void actionPerformed(ActionEvent actionEvent) {
        adaptee.setFixMode();
    }
}
