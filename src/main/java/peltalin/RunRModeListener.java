package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that invokes {@link PoleFigureFrame#runRMode()}.
 */
final class RunRModeListener implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new RunRModeListener for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    RunRModeListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Invokes the runRMode method.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // The event is ignored, so every control bound here triggers the same runRMode call. owner
        // is not null-checked and must be set beforehand.
        this.owner.runMeasureDatatoASCTools();
    }
}
