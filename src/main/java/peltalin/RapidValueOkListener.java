package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.FileLineWriter;

/**
 * Action listener for the "OK" button in the RapidValueDialog.
 * Saves the current level value from the text field to the
 * RAPIDVALUE.txt file and closes the dialog.
 */
final class RapidValueOkListener implements ActionListener {

    /** Reference to the parent RapidValueDialog. */
    private RapidValueDialog owner;

    /**
     * Constructs a new RapidValueOkListener for the specified dialog.
     *
     * @param dialog the dialog (not used)
     * @param owner the RapidValueDialog that owns this listener
     */
    RapidValueOkListener(RapidValueDialog dialog, RapidValueDialog owner) {
        this.owner = owner;
    }

    /**
     * Called when the "OK" button is clicked. Writes the level value to the
     * RAPIDVALUE.txt file and disposes the dialog.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        RapidValueDialog dialog = this.owner;
        // The field text is written as it is, even when empty or not numeric. RapidValueDialog
        // shows the first line of this same path when it opens.
        String filePath = dialog.baseDir + "/CTR/work/ODFPoleFigure/RAPIDVALUE.txt";
        String[] lines;
        (lines = new String[1])[0] = dialog.levelField.getText();
        FileLineWriter creator = new FileLineWriter(filePath);
        creator.writeLines(lines);
        // Disposal comes after writing, so if write throws, the dialog stays open.
        dialog.dispose();
    }
}
