package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import stdlib.AcrobatReader;
import stdlib.Doc;

/**
 * Action listener that opens the HELP PDF file.
 */
final class OpenHelpListener implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new OpenHelpListener for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    OpenHelpListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. If the HELP PDF file exists,
     * opens it, or shows the AcrobatReader window when no reader is available.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        PoleFigureFrame frame = this.owner;
        AcrobatReader reader = new AcrobatReader();
        String helpPath = frame.homeDir + "/CTR/JPDoc/ODFPoleFigure2-HELP.pdf";
        // Nothing happens when the help PDF is missing, and no message is shown.
        if ((new File(helpPath)).exists()) {
            // When restoreSelectedPath returns false, the document is not opened. The
            // AcrobatReader window is shown at (300, 300) instead.
            if (reader.restoreSelectedPath()) {
                (new Doc()).openWithReader(helpPath);
            } else {
                reader.setLocation(300, 300);
                reader.show();
            }
        }
    }
}
