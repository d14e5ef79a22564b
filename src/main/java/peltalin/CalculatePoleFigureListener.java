package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that invokes {@link PoleFigureFrame#calculatePoleFigure()}.
 */
final class CalculatePoleFigureListener implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new CalculatePoleFigureListener for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    CalculatePoleFigureListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Invokes the calculatePoleFigure method.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // The event is ignored, so every control bound here triggers the same calculatePoleFigure
        // call. owner is not null-checked and must be set beforehand.
        this.owner.calculatePoleFigure();
    }
}
