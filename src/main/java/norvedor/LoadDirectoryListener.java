/*
 * Forwards each action event to the frame's loadFromDirectory method and does nothing else with
 * the event.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadDirectoryListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    LoadDirectoryListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }
    final public void actionPerformed(ActionEvent actionEvent) {
        adaptee.loadFromDirectory();
    }
}
