package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Updates the main window's title.
 */
final class TitleUpdateListener implements ActionListener {
    /** The main frame to be updated. */
    private PoleToTextFrame mainFrame;

    /**
     * Constructs a new title update listener.
     * @param mainFrame the main frame to be updated
     */
    TitleUpdateListener(PoleToTextFrame mainFrame) {
        // Stores the frame whose title and mode this listener changes.
        this.mainFrame = mainFrame;
    }

    /**
     * Sets the main frame's title from its file name and switches the mode off.
     * @param event the action event triggering the update
     */
    public final void actionPerformed(ActionEvent event) {
        // The title is built from fileName as it stands when the event fires.
        mainFrame.setTitle("PF to MTEXCW by CTR " + mainFrame.titleSuffix);
        // The mode is switched off only after the title is set.
        mainFrame.setMtexMode(false);
    }
}
