/*
 * Forwards each action event to the frame's showGraphics3DSize method and does nothing else with
 * the event.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Graphics3DSizeListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    Graphics3DSizeListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }

    final public void actionPerformed(ActionEvent actionEvent) {
        adaptee.showGraphics3DSize();
    }
}
