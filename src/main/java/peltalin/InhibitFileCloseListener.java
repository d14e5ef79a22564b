package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * Action listener that deletes the INHIBIT file in the working directory
 * and disposes the InhibitAngleDialog.
 */
final class InhibitFileCloseListener implements ActionListener {

    /** Reference to the parent InhibitAngleDialog to dispose. */
    private InhibitAngleDialog owner;

    /**
     * Constructs a new InhibitFileCloseListener for the given dialog.
     *
     * @param owner the InhibitAngleDialog to attach this listener to
     */
    InhibitFileCloseListener(InhibitAngleDialog owner) {
        this.owner = owner;
    }

    /**
     * Deletes the INHIBIT file from the working directory and disposes the dialog.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // The INHIBIT file is removed before disposing, so code that checks for it after the
        // dialog closes finds no saved value from this dialog.
        InhibitAngleDialog dialog = this.owner;
        (new File(dialog.path + "/CTR/work/ODFPoleFigure2/INHIBIT")).delete();
        dialog.dispose();
    }
}
