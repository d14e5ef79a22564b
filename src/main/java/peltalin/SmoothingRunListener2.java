package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that runs the smoothing display for the currently selected
 * data file with the values of the cross and axis combo boxes, using type 2.
 */
final class SmoothingRunListener2 implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new SmoothingRunListener2 for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    SmoothingRunListener2(PoleFigureFrame owner) {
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
        // Both items must parse as integers. A NumberFormatException here comes after the old
        // process was destroyed, so no process is left running.
        int crossValue = Integer.valueOf(String.valueOf(frame.crossCombo.getSelectedItem()));
        int axisValue = Integer.valueOf(String.valueOf(frame.axisCombo.getSelectedItem()));
        smoothing.weightCount = crossValue;
        // The file type is always 2 here. The axis value goes where SmoothingRunListener passes
        // its mode.
        frame.converterProcess = smoothing.runSmoothingDisplay(frame.dataFiles[frame.fileIndex], 2, axisValue, outputPath);
    }
}
