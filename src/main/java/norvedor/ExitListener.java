/*
 * Turns an action event into a call to the frame's exitApplication method and adds no checks of
 * its own.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    ExitListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }
    final public void actionPerformed(ActionEvent actionEvent) {
        adaptee.exitApplication();
    }
}
