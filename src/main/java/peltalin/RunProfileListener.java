package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that invokes {@link PoleFigureDialog#runProfile()}.
 */
final class RunProfileListener implements ActionListener {

    /** Reference to the parent PoleFigureDialog. */
    private PoleFigureDialog owner;

    /**
     * Constructs a new RunProfileListener for the specified dialog.
     *
     * @param owner the PoleFigureDialog that owns this listener
     */
    RunProfileListener(PoleFigureDialog owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Invokes the runProfile method.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // The event is ignored, so every control bound here triggers the same runProfile call on
        // the dialog. owner must be non-null.
        this.owner.runProfile();
    }
}
