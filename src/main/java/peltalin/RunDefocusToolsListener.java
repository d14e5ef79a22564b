package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that invokes {@link PoleFigureFrame#runDefocusTools()}.
 */
final class RunDefocusToolsListener implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new RunDefocusToolsListener for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    RunDefocusToolsListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Invokes the runDefocusTools method.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // The event is ignored, so every control bound here triggers the same runDefocusTools
        // call. owner is not null-checked and must be set beforehand.
        this.owner.runDefocusTools();
    }
}
