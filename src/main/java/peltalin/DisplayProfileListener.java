package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.MultiDisplayExec;

/**
 * Action listener that displays the profile data for the currently selected
 * pole figure data set. Depending on the frame's cycle count, it either launches
 * the profile display directly or writes a Multi.txt file and shows it with
 * MultiDisplayExec.
 */
final class DisplayProfileListener implements ActionListener {

    /** Reference to the parent PoleFigureFrame. */
    private PoleFigureFrame owner;

    /**
     * Constructs a new DisplayProfileListener for the specified frame.
     *
     * @param owner the PoleFigureFrame that owns this listener
     */
    DisplayProfileListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    /**
     * Called when the associated action is performed. Configures a DefocusGraphdisp
     * with the current pole figure settings and displays the profile.
     *
     * @param event the action event
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        PoleFigureFrame frame;
        // Only one profile viewer is kept. The previous process is destroyed before a new one
        // replaces lastProcess.
        if ((frame = this.owner).lastProcess != null) {
            frame.lastProcess.destroy();
        }

        DefocusGraphdisp profileData = new DefocusGraphdisp();
        // All values come from the selected entry, so fileIndex must be a valid index into
        // poleFiles.
        double i = frame.poleFiles[frame.fileIndex].startAngle;
        double j = frame.poleFiles[frame.fileIndex].stopAngle;
        double k = frame.poleFiles[frame.fileIndex].angleStep;
        String profileName = frame.poleFiles[frame.fileIndex].objectName;
        double r = frame.poleFiles[frame.fileIndex].radius;
        double w = frame.poleFiles[frame.fileIndex].width;
        boolean calcSelected = frame.calcRadio.isSelected();
        int modeIndex = frame.modeCombo.getSelectedIndex();
        double levelPercent = 0.0D;
        // Index 0 gives 0. Index n gives 1 - 0.05n, so index 2 gives 0.90, which becomes 90.0
        // after the scaling below.
        if (modeIndex > 0) {
            levelPercent = 1.0D - 0.05D * (double) modeIndex;
        }

        levelPercent *= 100.0D;
        String defocusText = frame.defocusLabel.getText();
        String baseDir = frame.baseDir;
        profileData.minAngle = i;
        profileData.maxAngle = j;
        profileData.angleStep = k;
        profileData.inverseLevels = calcSelected;
        profileData.levelPercent = levelPercent;
        profileData.modeNumber = frame.cycleCount;
        profileData.sampleName = profileName;
        // Count 1 launches the display directly. A null process means no profile was found, and
        // this is reported in the status label.
        if (frame.cycleCount == 1) {
            frame.lastProcess = profileData.launchDisplay(defocusText, profileName, baseDir);
            if (frame.lastProcess == null) {
                frame.statusLabel.setText("The profile of {" + profileName + "} isn't found.");
            }
        }

        // Counts 2 and 3 use the selected combo item as a file name under PEAK or TABLE. That file
        // is passed through Multi.txt in baseDir to MultiDisplayExec.
        if (frame.cycleCount == 2 || frame.cycleCount == 3) {
            String sourcePath = "";
            if (frame.cycleCount == 2) {
                sourcePath = frame.homeDir + "/CTR/work/ODFPoleFigure2/Defocus/PEAK/" + frame.peakCombo.getSelectedItem();
            }

            if (frame.cycleCount == 3) {
                sourcePath = frame.homeDir + "/CTR/work/Defocuscalc/TABLE/" + frame.miscCombo.getSelectedItem();
            }

            String multiPath = baseDir + "/" + "Multi.txt";
            profileData.writeMultiFile(sourcePath, r, w, multiPath);
            frame.lastProcess = (new MultiDisplayExec()).launch(multiPath, null);
        }
    }
}
