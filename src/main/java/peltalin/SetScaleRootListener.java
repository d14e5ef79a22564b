package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that invokes {@link PoleFigureFrame#setScaleRoot()}.
 */
final class SetScaleRootListener implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new SetScaleRootListener for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    SetScaleRootListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Invokes the setScaleRoot method.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // The event is ignored, so every control bound here triggers the same setScaleRoot call.
        // owner is not null-checked and must be set beforehand.
        this.owner.setScaleRoot();
    }
}
