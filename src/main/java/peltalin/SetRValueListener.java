package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that saves the R value entered in the range field
 * to the currently selected pole figure file object.
 */
final class SetRValueListener implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new SetRValueListener for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    SetRValueListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Reads the value from
     * the range field and stores it as the R value of the current pole file.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // The range field must hold text Double.valueOf accepts. Otherwise NumberFormatException
        // is thrown and r stays unchanged. Only the selected pole file is updated.
        PoleFigureFrame frame;
        (frame = this.owner).poleFiles[frame.fileIndex].radius = Double.valueOf(frame.rangeField.getText());
    }
}
