/*
 * Ancestor listener for a PoleToTextFrame whose three callbacks do nothing; it only keeps the
 * frame passed to its constructor.
 */
package telronix;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

final class NoOpAncestorListener implements AncestorListener
{
    private PoleToTextFrame adaptee;
    
    NoOpAncestorListener(final PoleToTextFrame poleToTextFrame) {
        this.adaptee = poleToTextFrame;
    }
    
    public final void ancestorAdded(final AncestorEvent event) {
    }
    
    public final void ancestorMoved(final AncestorEvent event) {
    }
    
    public final void ancestorRemoved(final AncestorEvent event) {
    }
}
