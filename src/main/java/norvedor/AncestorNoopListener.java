/*
 * Handles a Swing component's ancestor added, removed and moved events by doing nothing, and only
 * holds the frame reference passed in at construction.
 */
package norvedor;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

final class AncestorNoopListener implements AncestorListener {
    private PoleDisplayFrame adaptee;
    AncestorNoopListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }
    final public void ancestorAdded(AncestorEvent e) {
    }
    final public void ancestorRemoved(AncestorEvent e) {
    }
    final public void ancestorMoved(AncestorEvent e) {
    }
}
