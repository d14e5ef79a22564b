package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads pole figure data in the main frame.
 */
final class LoadPoleFigure2Listener implements ActionListener {
    /** The main frame requiring data refresh. */
    private PoleToTextFrame mainFrame;

    /**
     * Constructs a new refresh listener with specified frame.
     * @param parent the parent frame (unused)
     * @param mainFrame the main frame to be refreshed
     */
    LoadPoleFigure2Listener(PoleToTextFrame parent, PoleToTextFrame mainFrame) {
        // Only mainFrame is kept; the parent argument is ignored.
        this.mainFrame = mainFrame;
    }

    /**
     * Reloads pole figure data in the main frame.
     * @param event the action event triggering the refresh
     */
    public final void actionPerformed(ActionEvent event) {
        // The event's contents are not read, so every action reloads the same way.
        mainFrame.selectFile2();
    }
}
