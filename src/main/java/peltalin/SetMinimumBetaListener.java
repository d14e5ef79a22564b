package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that sets the autoType flag and changes the preview
 * radio text to the minimum beta label.
 */
final class SetMinimumBetaListener implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new SetMinimumBetaListener for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    SetMinimumBetaListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Enables the auto type flag
     * and updates the preview label.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // Nothing here resets autoType, so it stays true after the first event until other code
        // clears it. The label text is changed as well.
        PoleFigureFrame frame;
        (frame = this.owner).autoType = true;
        frame.radioPreview.setText("Minimum(β)");
    }
}
