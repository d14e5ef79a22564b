package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that invokes {@link PoleFigureFrame#runMeasureDatatoASCTools()}.
 */
final class MeasureAscToolsListener implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new MeasureAscToolsListener for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    MeasureAscToolsListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Invokes the runMeasureDatatoASCTools method.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // The event is ignored, so every control bound here triggers the same runMeasureDatatoASCTools call. owner
        // is not null-checked and must be set beforehand.
        this.owner.runMeasureDatatoASCTools();
    }
}
