package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that deselects the ASC radio button when the multi
 * radio button is selected.
 */
final class ClearCheckListener implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new ClearCheckListener for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    ClearCheckListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Deselects the ASC radio
     * button if the multi radio button is selected.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        PoleFigureFrame frame;
        // This clears only in one direction. Selecting multi clears ASC, but deselecting multi
        // leaves ASC as it was.
        if ((frame = this.owner).radioMulti.isSelected()) {
            frame.ascRadioButton.setSelected(false);
        }

    }
}
