package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import stdlib.FileRead;

/**
 * Action listener that shows the InhibitAngleDialog for the current pole figure
 * file and reads back the value left in the INHIBIT file.
 */
final class ShowInhibitDialogListener implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new ShowInhibitDialogListener for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    ShowInhibitDialogListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Deletes any existing INHIBIT
     * file, creates and shows the InhibitAngleDialog, then reads the updated value.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // Any INHIBIT file left from an earlier run is deleted first. If the file is present after
        // the dialog closes, it comes from this session.
        PoleFigureFrame frame = this.owner;
        (new File(frame.homeDir + "/CTR/work/ODFPoleFigure2/INHIBIT")).delete();
        InhibitAngleDialog dialog = new InhibitAngleDialog(frame, "", true);
        double i = frame.poleFiles[frame.fileIndex].startAngle;
        double j = frame.poleFiles[frame.fileIndex].stopAngle;
        double k = frame.poleFiles[frame.fileIndex].angleStep;
        String inhibit = frame.poleFiles[frame.fileIndex].comment;
        dialog.minValue = i;
        dialog.maxValue = j;
        dialog.step = k;
        dialog.valueField.setText(inhibit);
        dialog.setSize(500, 200);
        dialog.setLocation(400, 300);
        // The file check below must run only after the dialog has closed. It relies on setVisible
        // returning at that point.
        dialog.setVisible(true);
        // If no INHIBIT file exists, the stored inhibit value is left unchanged. Otherwise the
        // file's first line replaces it.
        if ((new File(frame.homeDir + "/CTR/work/ODFPoleFigure2/INHIBIT")).exists()) {
            FileRead reader = new FileRead(frame.homeDir + "/CTR/work/ODFPoleFigure2/INHIBIT");
            String value = reader.readFirstLine();
            frame.poleFiles[frame.fileIndex].comment = value;
        }

    }
}
