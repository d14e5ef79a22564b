package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the "Normalize" checkbox:
 * - If "Normalize" is selected, uncheck "auto" and "extra".
 * - Otherwise, uncheck "abs".
 */
final class ToggleListener implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new ToggleListener for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    ToggleListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Enforces the checkbox
     * exclusion rules.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        PoleFigureFrame frame;
        // Selecting normalize clears auto and extra. Deselecting it clears abs instead. The return
        // keeps abs untouched when normalize is selected.
        if ((frame = this.owner).normalizeCheck.isSelected()) {
            frame.autoCheck.setSelected(false);
            frame.extraCheck.setSelected(false);
            return;
        }

        frame.absCheck.setSelected(false);
    }
}
