package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that invokes {@link InhibitAngleDialog#saveInhibitValues()}.
 */
final class SaveInhibitValuesListener implements ActionListener {

    /** Reference to the parent InhibitAngleDialog. */
    private InhibitAngleDialog owner;

    /**
     * Constructs a new SaveInhibitValuesListener for the specified dialog.
     *
     * @param owner the InhibitAngleDialog that owns this listener
     */
    SaveInhibitValuesListener(InhibitAngleDialog owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Invokes the saveInhibitValues method.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // The event is ignored, so every control bound here triggers the same saveInhibitValues
        // call on the dialog. owner must be non-null when events arrive.
        this.owner.saveInhibitValues();
    }
}
