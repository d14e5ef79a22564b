package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that sets the busy flag to true in the pole figure frame.
 */
final class SetYFlagListener implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new SetYFlagListener for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    SetYFlagListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Sets the busyFlag to true.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // busyFlag is only ever set here, never cleared, so repeated events leave it true.
        PoleFigureFrame frame;
        (frame = this.owner).busyFlag = true;
    }
}
