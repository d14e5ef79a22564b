package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A no-op action listener that ignores all action events.
 */
final class NoOpListener implements ActionListener {

    /** Reference to the parent PoleFigureFrame (unused in this implementation). */
    private PoleFigureFrame owner;

    /**
     * Constructs a new NoOpListener that does nothing.
     *
     * @param owner the PoleFigureFrame owner (not used)
     */
    NoOpListener(PoleFigureFrame owner) {
        // Any frame, including null, is accepted, because event handling never reads it.
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Does nothing.
     *
     * @param event the action event (ignored)
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
    }
}
