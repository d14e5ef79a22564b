/*
 * Forwards each action event to the frame's saveAllSmoothed method and does nothing else with the
 * event.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAllSmoothedListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    SaveAllSmoothedListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }

    final public void actionPerformed(ActionEvent actionEvent) {
         adaptee.saveAllSmoothed();
    }
}
