package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that invokes {@link PoleFigureFrame#runPopLATools()}.
 */
final class RunPopLAToolsListener implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new RunPopLAToolsListener for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    RunPopLAToolsListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Invokes the runPopLATools method.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // The event is ignored, so every control bound here triggers the same runPopLATools call.
        // owner is not null-checked and must be set beforehand.
        this.owner.runPopLATools();
    }
}
