package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that invokes {@link PoleFigureFrame#exportToOdf()}.
 */
final class ExportToOdfListener implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new ExportToOdfListener for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    ExportToOdfListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Invokes the exportToOdf method.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // The event is ignored, so every source bound here triggers the same exportToOdf call.
        // owner must be non-null when an event arrives.
        this.owner.exportToOdf();
    }
}
