package telronix;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Ancestor listener that takes no action.
 */
final class NoOpAncestorListener2 implements AncestorListener {
    /**
     * mainFrame is stored but never read. All three callbacks are empty, so registering this
     * listener has no effect.
     */
    private PoleToTextFrame mainFrame;

    /**
     * Constructs a new ancestor listener.
     * @param mainFrame the main frame
     */
    NoOpAncestorListener2(PoleToTextFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    public final void ancestorAdded(AncestorEvent event) {}

    public final void ancestorRemoved(AncestorEvent event) {}

    public final void ancestorMoved(AncestorEvent event) {}
}
