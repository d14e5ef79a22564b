/*
 * Forwards each action event to the frame's setVariableMode method and does nothing else with the
 * event.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VariableModeListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    VariableModeListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }

    final public void actionPerformed(ActionEvent actionEvent) {
        adaptee.setVariableMode();
    }
}
