package peltalin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that sets the foreground color of the "Apply" button to red.
 * Same behavior as SetRedColorListener.
 */
final class SetRedColorListener2 implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new SetRedColorListener2 for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    SetRedColorListener2(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Sets the foreground color
     * of the apply button to red.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // Only the colour changes here, and no settings are applied. This does exactly what
        // SetRedColorListener does, so any change should be made in both.
        PoleFigureFrame frame;
        (frame = this.owner).applyButton.setForeground(Color.red);
    }
}
