package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the crystal system combo box. Clears the status label
 * when the frame is not ready and stores the selected index.
 */
final class ModeChangeListener implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new ModeChangeListener for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    ModeChangeListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Clears the status label
     * if the frame is not ready and updates the displayMode2 value.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        PoleFigureFrame frame;
        // The status text is cleared only while ready is false. Once ready, earlier messages stay
        // visible.
        if (!(frame = this.owner).ready) {
            frame.statusLabel.setText("");
        }

        // displayMode2 is updated on every event, ready or not. It stores -1 when the combo has no
        // selection.
        frame.displayMode2 = frame.crystalCombo.getSelectedIndex();
    }
}
