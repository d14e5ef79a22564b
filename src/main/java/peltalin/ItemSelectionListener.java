package peltalin;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Item listener that reads the selected index of the file type combo box
 * on state changes; the result is discarded.
 */
final class ItemSelectionListener implements ItemListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new ItemSelectionListener for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    ItemSelectionListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated item's state changes. Only reads the
     * selected index from the file type combo box.
     *
     * @param event the item event
     */
    @Override
    public final void itemStateChanged(ItemEvent event) {
        // The index is read and discarded, so state changes alter nothing. An ItemListener is
        // notified for both selection and deselection.
        PoleFigureFrame frame;
        (frame = this.owner).fileTypeComboBox.getSelectedIndex();
    }
}
