package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that runs the smoothing display for the currently selected
 * data file with the file type, absolute-value flag and mode chosen in the frame.
 */
final class SmoothingRunListener implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new SmoothingRunListener for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    SmoothingRunListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Destroys any running display
     * process, sets up the SmoothingDisp and runs it.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        PoleFigureFrame frame = this.owner;
        // Only one converter process is kept. The previous one is destroyed before another is
        // started.
        if (frame.converterProcess != null) {
            frame.converterProcess.destroy();
        }

        SmoothingDisp smoothing = new SmoothingDisp();
        String outputPath = frame.homeDir + "/CTR/work/ODFPoleFigure2/multidisp.txt";
        int fileType = frame.fileTypeComboBox.getSelectedIndex();
        boolean absSelected = frame.absCheck.isSelected();
        frame.normalizeCheck.isSelected();
        // The mode item must parse as an integer. Otherwise NumberFormatException is thrown after
        // the old process was already destroyed, and no new process is started.
        int mode = Integer.valueOf(String.valueOf(frame.modeCombo2.getSelectedItem()));
        smoothing.withAlpha = absSelected;
        frame.converterProcess = smoothing.runSmoothingDisplay(frame.dataFiles[frame.fileIndex], fileType, mode, outputPath);
    }
}
