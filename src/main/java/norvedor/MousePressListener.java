/*
 * Calls the frame's updateStepMenus on each mouse press on its component; other mouse events keep
 * MouseAdapter's empty handlers.
 */
package norvedor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressListener extends MouseAdapter {
    private PoleDisplayFrame adaptee;
    MousePressListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }

    final public void mousePressed(MouseEvent e) {
        adaptee.updateStepMenus();
    }
}
