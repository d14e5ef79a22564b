package peltalin;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.util.StringTokenizer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import stdlib.AppsExec;
import stdlib.FileCreator;
import stdlib.Home;
import stdlib.RPDefocusCheck;
import stdlib.TXT2Read;
import stdlib.redefocuscalc;

/**
 * Swing frame of the ODF pole figure tool.
 */
public class PoleFigureFrame extends JFrame {
    String homeDir = Home.getHomePath();
    private JMenuItem menuItem = new JMenuItem();
    private JPanel topPanel;
    JComboBox crystalCombo;
    private JButton convertButton;
    JComboBox modeCombo;
    JLabel defocusLabel;
    private Border buttonPanelBorder;
    JTextField angleField2;
    private JButton runButton;
    private JPanel optionsPanel;
    private Border cellBorder;
    private TitledBorder optionsTitledBorder;
    private JPanel optionsPanel2;
    private JCheckBox autoCheck2;
    JCheckBox normalizeCheck;
    JComboBox modeCombo2;
    private Border innerBorder;
    private JCheckBox checkOutput;
    private JCheckBox autoNormCheck;
    JRadioButton ascRadioButton;
    private JRadioButton defocusRadio;
    int displayMode2;
    String[] dataFiles;
    String baseDir;
    private Process[] processes;
    String[] outputFiles;
    RintPoleFile[] poleFiles;
    int fileIndex;
    private JCheckBox bCheck;
    JRadioButton radioOne;
    JRadioButton radioTwo;
    boolean ready;
    private boolean autoResetMode;
    Process linearProcess;
    Process converterProcess;
    int delay;
    private int displayMode;
    JComboBox fitComboBox;
    Process displayProcess;
    JButton startButton;
    private boolean calibrated;
    private boolean closing;
    private double[] intensities;
    private String outputFileName;
    private Process appProcess;
    JLabel statusLabel;
    JComboBox fileTypeComboBox;
    JComboBox interpCombo;
    private JRadioButton radioFive;
    private JMenu fileMenu2;
    JTextField extraField;
    JComboBox backgroundCombo;
    private JMenu backgroundMenu;
    String outputDir;
    int bgMode;
    JTextField bgSlitTextField;
    JCheckBox reverseCheck;
    private JRadioButton defocus1Radio;
    private JRadioButton altRadio;
    JComboBox peakCombo;
    int cycleCount;
    private JMenu conditionMenu;
    private int conditionState;
    JCheckBox autoCheck;
    JComboBox axisCombo;
    JComboBox crossCombo;
    private JRadioButton comboModeRadio;
    JComboBox seriesCombo;
    JMenu mainMenu;
    JComboBox outputCombo;
    JTextField bgScopeMinTextField;
    JTextField angleField;
    int currentIndex;
    private JButton browseButton;
    private JMenu filterMenu;
    private JComboBox dataCombo;
    private JCheckBox holderCheck;
    private boolean absolute;
    private JRadioButton cropRadio;
    private JCheckBox autoSymCheck;
    private boolean d3Available;
    private JMenu helpMenu;
    private boolean autoRun;
    private JRadioButton dualRadio;
    JCheckBox absCheck;
    private JButton calcButton4;
    private String displayName;
    private JCheckBox confirmCheck;
    private String lastFileName;
    JCheckBox extraCheck;
    private JCheckBox clipCheck;
    private JTextField commentField;
    private JLabel hintLabel;

    // Updates mode flags based on current pole files; false when both kinds are mixed.
    private boolean updateSideFlags() {
        // calibrated means at least one pole file is not calculated; closing means at least one
        // is. An empty array leaves both false and returns true.
        calibrated = false;
        closing = false;
        for (int i = 0; i < poleFiles.length; i++) {
            if (poleFiles[i].calculated) {
                closing = true;
            } else {
                calibrated = true;
            }
        }
        // Mixed calculated and uncalculated pole files are reported as false.
        if ((calibrated && closing)) return false;

        return true;
    }

    private boolean refreshDuOption() {
        boolean s = false;
        // True only when one of the three run-type radios is selected and the licence check
        // passes. With no radio selected, the auto-sym box is also cleared.
        if (defocus1Radio.isSelected() || altRadio.isSelected() || comboModeRadio.isSelected()) {
            s = true;
        }
        if (!s) {
            autoSymCheck.setSelected(false);
        }
        if (!redefocuscalc.checkLicense()) {
            // A failed licence check changes the label and result but leaves the box's selection
            // as it was.
            s = false;
            autoSymCheck.setText("not redefocuiscalc licence");
        }
        return s;
    }

    private void buildPoleDisplays() {
        String g = displayName;
        double maxValue = 0;

        // In relative mode every display gets the largest maximum found across all output files,
        // so the figures share one scale. In absolute mode, or with no files, the value passed is
        // 0.
        if (!absolute) {
            if (outputFiles != null) {
                for (int i = 0; i < outputFiles.length; i++) {
                    TXT2Read t2 = new TXT2Read();
                    t2.load(outputFiles[i]);
                    double mx = t2.getMaxValue();
                    if (maxValue < mx) {
                        maxValue = mx;
                    }
                }
            }
        }
        if (outputFiles != null) {
            int s = outputFiles.length;

            // outputFiles, poleFiles, processes and (when auto-normalise is on) intensities are
            // indexed together. Each must be at least as long as outputFiles.
            for (int i = 0; i < s; i++) {
                PoleDisp pd = new PoleDisp();
                pd.sizeConfig = g;
                if (autoNormCheck.isSelected()) {
                    pd.extraArg = String.valueOf(intensities[i]);
                }
                pd.angle = maxValue;
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                pd.setDisplaySize(screenSize.height, screenSize.width);
                pd.compactMode = autoRun;
                String flr = poleFiles[i].label;
                processes[i] = pd.runDisplay(outputFiles[i], displayMode, d3Available, i, 2, flr);
            }
        }
    }

    private static void selectIndexIfPresent(JComboBox box, int index) {
        // Index 0 is never applied, and an index past the end is ignored, so the box keeps its
        // current selection.
        if (box.getItemCount() > index && index != 0) {
            box.setSelectedIndex(index);
        }
    }

    // Builds the output file name from the base name and the selected option letters.
    private String buildOutputName(String fileName, boolean addChannel, int channel, boolean addChannelA,
            boolean addR, boolean addUWhenFlag, boolean addUWhenNoFlag, boolean addB, int bFirst,
            boolean addD, boolean addA, int aFirst, int aSecond, boolean addS, double scale, boolean addF,
            int bSecond, int dValue, boolean addZ, boolean addCA, boolean uFlag) {
        // Keeps everything before the last dot; a name with no dot gives dot = -1 and an empty
        // base. The rest is added in a fixed order: _ch, channel, R, F, U, B, Z, D/L, A, CA, S,
        // then "_2.TXT". For example, "sample.asc" with addChannel, file type 0, channel 3 and
        // addR with interpolation index 2 gives "sample_chM3R2_2.TXT".
        int dot = fileName.lastIndexOf(".");
        String base = "";
        for (int i = 0; i < dot; i++) {
            base = base + fileName.charAt(i);
        }
        // "_ch" is always appended, even when addChannel is false.
        String name = base + "_ch";
        if (addChannel) {
            if (fileTypeComboBox.getSelectedIndex() == 0) {
                name = name + "M";
            }
            if (fileTypeComboBox.getSelectedIndex() == 1) {
                name = name + "G";
            }
            if (addChannelA) {
                name = name + "A";
            }
            name = name + String.valueOf(channel);
        }
        if (addR) {
            int selectedIndex = interpCombo.getSelectedIndex();
            name = name + "R" + String.valueOf(selectedIndex);
        }
        if (addF) {
            name = name + "F";
        }
        if (addUWhenFlag && uFlag) {
            name = name + "U";
        }
        if (addUWhenNoFlag && !uFlag) {
            name = name + "U";
        }
        if (addB) {
            // The two numbers are joined with no separator, so 1 and 12 give "B112", the same as
            // 11 and 2.
            name = name + "B" + String.valueOf(bFirst) + String.valueOf(bSecond);
        }
        if (addZ) {
            name = name + "Z";
        }
        if (addD) {
            name = name + "D" + String.valueOf(dValue);
            if (scale != 1.0) {
                // Scale is written as a truncated percentage, so 0.5 gives "L50". Scale 1.0 adds
                // nothing, and L appears only together with D.
                name = name + "L" + String.valueOf((int) (scale * 100.0));
            }
        }
        if (addA) {
            name = name + "A" + String.valueOf(aFirst) + String.valueOf(aSecond);
        }
        if (addCA) {
            name = name + "CA";
        }
        if (addS) {
            name = name + "S";
        }
        return name + "_2.TXT";
    }

    final void exportAndExit() {
        // The previous result in baseDir is removed first, if present, so a stale file cannot be
        // mistaken for new output.
        deleteOldOutput();
        String lst[] = new String[outputFiles.length];
        if (lastFileName != "") {
            // lastFileName is read as whitespace-separated triples (file, label, value), and each
            // triple becomes one tab-separated list line. A name containing spaces would shift the
            // triples.
            StringTokenizer st = new StringTokenizer(lastFileName);
            lst = new String[st.countTokens() / 3];
            int cnt = 0;
            while (st.hasMoreTokens()) {
                String f = st.nextToken();
                String p = st.nextToken();
                String i = st.nextToken();
                lst[cnt++] = f + "\t" + p + "\t" + i;
            }
        } else {
            // Without a stored list, each output file is paired with its pole file's label and
            // value.
            int cnt = 0;
            for (int i = 0; i < outputFiles.length; i++) {
                lst[cnt++] = (outputFiles[i] + "\t" + poleFiles[i].label + "\t" + String.valueOf(poleFiles[i].value));
            }
        }
        String odf2List = new StringBuffer()
                .append(homeDir)
                .append("\\CTR\\work\\ODFPoleFigure2\\TXT2LIST.txt")
                .toString();
        // The list must be written before the converter starts, because its path is the
        // converter's only input argument.
        FileCreator listFile = new FileCreator(odf2List);
        listFile.write(lst);
        String application[] = new String[5];
        application[0] = "java";
        application[1] = "-jar";
        application[2] = homeDir + "\\CTR\\bin\\PFtoODF3.jar";
        application[3] = "-TXT2ODF";
        application[4] = odf2List;
        new AppsExec(application);
        // Child display processes are stopped before the JVM exits. exportToOdf does the same but
        // keeps the frame open.
        destroyProcesses();
        System.exit(0);
    }

    private void deleteOldOutput() {
        String outFile = new StringBuffer()
                .append(baseDir)
                .append("\\")
                .append(outputFileName)
                .toString();
        File f1 = new File(outFile);
        if (f1.exists()) {
            f1.delete();
        }
    }

    final void exportToOdf() {
        deleteOldOutput();
        String lst[] = new String[outputFiles.length];
        if (lastFileName != "") {
            StringTokenizer st = new StringTokenizer(lastFileName);
            lst = new String[st.countTokens() / 3];
            int cnt = 0;
            while (st.hasMoreTokens()) {
                String f = st.nextToken();
                String p = st.nextToken();
                String i = st.nextToken();
                lst[cnt++] = f + "\t" + p + "\t" + i;
            }
        } else {
            int cnt = 0;
            for (int i = 0; i < outputFiles.length; i++) {
                lst[cnt++] = (outputFiles[i] + "\t" + poleFiles[i].label + "\t" + String.valueOf(poleFiles[i].value));
            }
        }
        String odf2List = new StringBuffer()
                .append(homeDir)
                .append("\\CTR\\work\\ODFPoleFigure2\\TXT2LIST.txt")
                .toString();
        FileCreator listFile = new FileCreator(odf2List);
        listFile.write(lst);
        String application[] = new String[5];
        application[0] = "java";
        application[1] = "-jar";
        application[2] = homeDir + "\\CTR\\bin\\PFtoODF3.jar";
        application[3] = "-TXT2ODF";
        application[4] = odf2List;
        new AppsExec(application);
        destroyProcesses();
    }

    final void runToolKitIndex() {
        launchJar("java -jar " + homeDir + "\\CTR\\Index\\ToolKitIndex.jar");
    }

    final void runImageTools() {
        launchJar("java -jar " + homeDir + "\\CTR\\Index\\ImageTools.jar");
    }

    final void runPopLATools() {
        launchJar("java -jar " + homeDir + "\\CTR\\Index\\popLATools.jar");
    }

    private void launchJar(String application) {
        // Only one launched tool is tracked; starting another destroys the previous one.
        if (appProcess != null) {
            appProcess.destroy();
        }
        appProcess = new AppsExec(application).getProcess();
    }

    public final void setWorkingFile(String f2) {
        setTitle(f2);
        hintLabel.setText("CTRHome : " + homeDir);
        // The working file becomes both the window title and the output directory.
        outputDir = f2;
    }

    final void runPFtoODF() {
        launchJar("java -jar " + homeDir + "\\CTR\\bin\\PFtoODF3.jar");
    }

    public final void setArguments(String args[]) {
        // args[0] must be an integer display mode, and every later argument is a data file. An
        // empty array, or a non-numeric first argument, throws.
        int cnt = args.length;
        displayMode2 = Integer.valueOf(args[0]);
        String lst[] = new String[cnt - 1];
        cnt = 0;
        for (int i = 1; i < args.length; i++) {
            lst[cnt++] = args[i];
        }
        processFiles(lst);
    }

    final void setModeNormal() {
        // Modes 0, 1 and 2 set currentIndex before initControls. Several unlock rules above depend
        // on currentIndex being 0.
        currentIndex = 0;
        initControls();
    }

    final void setBgModeMeasure() {
        bgMode = 0;
        updateBgModeControls();
    }

    final void setBgModeStraight() {
        bgMode = 1;
        updateBgModeControls();
    }

    final void setBgModeDefocus() {
        // The background mode changes only when background entries exist, but the peak run is
        // applied whenever the peak selection's text is non-empty.
        if (backgroundCombo.getItemCount() > 0) {
            bgMode = 2;
            updateBgModeControls();
        }
        String g = String.valueOf(peakCombo.getSelectedItem());
        if (g.length() > 0) {
            applyRunType(2);
        }
    }

    final void setBgModeMeasureCalc() {
        bgMode = 3;
        updateBgModeControls();
    }

    private void updateBgModeControls() {
        // autoResetMode forces measure mode whatever was requested.
        if (autoResetMode) {
            bgMode = 0;
        }
        // Both fields start disabled and are re-enabled only by straight and defocus modes; an
        // unknown mode leaves them disabled and the menu text unchanged.
        bgScopeMinTextField.setEnabled(false);
        angleField.setEnabled(false);
        switch (bgMode) {
            case 0:
                backgroundMenu.setText("BGMode Measure");
                updateHEnabled(false);
                calcButton4.setEnabled(false);
                return;
            case 1:
                backgroundMenu.setText("BGMode Straight");
                updateHEnabled(true);
                bgScopeMinTextField.setEnabled(true);
                angleField.setEnabled(true);
                calcButton4.setEnabled(false);
                return;
            case 2:
                backgroundMenu.setText("BGMode Defocus");
                updateHEnabled(true);
                bgScopeMinTextField.setEnabled(true);
                angleField.setEnabled(true);
                calcButton4.setEnabled(false);
                return;
            case 3:
                backgroundMenu.setText("BGMode Measure(Calc)");
                updateHEnabled(false);
                // The calculate button is enabled only in measure(calc) mode, and only once data
                // files are loaded.
                if (dataFiles != null) {
                    calcButton4.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }

    final void applyDefocusRun() {
        applyRunType(1);
    }

    final void applyPeakRun() {
        String g = String.valueOf(peakCombo.getSelectedItem());
        if (g.length() > 0) {
            applyRunType(2);
        }
    }

    final void applySeriesRun() {
        String g = String.valueOf(seriesCombo.getSelectedItem());
        if (g.length() > 0) {
            applyRunType(3);
        }
    }

    private void applyRunType(int type) {
        // All three radios are cleared first, so at most one run type stays selected. cycleCount
        // stays 0 when the chosen type cannot apply.
        cycleCount = 0;
        defocus1Radio.setSelected(false);
        altRadio.setSelected(false);
        comboModeRadio.setSelected(false);
        if (type == 1) {
            cycleCount = 1;
            // A defocus run is selected only when the defocus label is longer than two characters.
            if (defocusLabel.getText().length() > 2) {
                defocus1Radio.setSelected(true);
                RPDefocusCheck.isValidDefocusFile(defocusLabel.getText());
            } else {
                defocus1Radio.setSelected(false);
            }
        }
        // A peak run needs at least one peak entry.
        if (type == 2 && peakCombo.getItemCount() > 0) {
            cycleCount = 2;
            altRadio.setSelected(true);
        }
        if (type == 3) {
            // Auto-reset is turned off for series runs even when there are no series entries.
            autoResetMode = false;
            if (seriesCombo.getItemCount() > 0) {
                cycleCount = 3;
                comboModeRadio.setSelected(true);
            }
        }
        // The licence-dependent option and the run state are refreshed after every change of run
        // type.
        refreshDuOption();
        refreshRunState();
    }

    final void lockCondition() {
        setConditionState(1);
    }

    final void freeCondition() {
        setConditionState(0);
    }

    private void setConditionState(int conditionState) {
        this.conditionState = conditionState;
        if (conditionState == 1) {
            conditionMenu.setText("Condition Lock");
            backgroundMenu.setEnabled(false);
            fileMenu2.setEnabled(false);
            mainMenu.setEnabled(false);
            filterMenu.setEnabled(false);
            helpMenu.setEnabled(false);
            crystalCombo.setEnabled(false);
            modeCombo.setEnabled(false);
            modeCombo2.setEnabled(false);
            fitComboBox.setEnabled(false);
            fileTypeComboBox.setEnabled(false);
            interpCombo.setEnabled(false);
            backgroundCombo.setEnabled(false);
            peakCombo.setEnabled(false);
            dataCombo.setEnabled(false);
            bgSlitTextField.setEnabled(false);
            angleField2.setEnabled(false);
            extraField.setEnabled(false);
            autoCheck2.setEnabled(false);
            reverseCheck.setEnabled(false);
            normalizeCheck.setEnabled(false);
            checkOutput.setEnabled(false);
            autoNormCheck.setEnabled(false);
            // bCheck stays enabled under lock. On release it is re-enabled only in mode 0, so in
            // other modes it keeps its locked state.
            bCheck.setEnabled(true);
            autoCheck.setEnabled(false);
            absCheck.setEnabled(false);
            clipCheck.setEnabled(false);
            holderCheck.setEnabled(false);
            axisCombo.setEnabled(false);
            crossCombo.setEnabled(false);
            seriesCombo.setEnabled(false);
            autoNormCheck.setEnabled(false);
            confirmCheck.setEnabled(false);
            extraCheck.setEnabled(false);
            dualRadio.setEnabled(false);
            defocus1Radio.setEnabled(false);
            altRadio.setEnabled(false);
            comboModeRadio.setEnabled(false);
            cropRadio.setEnabled(false);
            radioFive.setEnabled(false);
            ascRadioButton.setEnabled(false);
            defocusRadio.setEnabled(false);
            bgScopeMinTextField.setEnabled(false);
            angleField.setEnabled(false);
            convertButton.setEnabled(false);
            browseButton.setEnabled(false);
            commentField.setEditable(false);
        } else {
            conditionMenu.setText("Condition Free");
            backgroundMenu.setEnabled(true);
            fileMenu2.setEnabled(true);
            filterMenu.setEnabled(true);
            helpMenu.setEnabled(true);
            crystalCombo.setEnabled(true);
            modeCombo.setEnabled(true);
            modeCombo2.setEnabled(true);
            fitComboBox.setEnabled(true);
            fileTypeComboBox.setEnabled(true);
            interpCombo.setEnabled(true);
            backgroundCombo.setEnabled(true);
            absCheck.setEnabled(true);
            holderCheck.setEnabled(true);
            autoNormCheck.setEnabled(true);
            confirmCheck.setEnabled(true);
            extraCheck.setEnabled(true);
            clipCheck.setEnabled(true);
            // peakCombo, bCheck, seriesCombo and bgScopeMinTextField are re-enabled only when
            // currentIndex is 0.
            if (currentIndex == 0) {
                peakCombo.setEnabled(true);
            }
            mainMenu.setEnabled(true);
            convertButton.setEnabled(true);
            String g = defocusLabel.getText();
            // Browse is offered again only when no defocus file label is set.
            if (g.length() == 0) {
                browseButton.setEnabled(true);
            }
            bgSlitTextField.setEnabled(true);
            extraField.setEnabled(true);
            angleField2.setEnabled(true);
            autoCheck2.setEnabled(true);
            reverseCheck.setEnabled(true);
            normalizeCheck.setEnabled(true);
            checkOutput.setEnabled(true);
            autoNormCheck.setEnabled(true);
            if (currentIndex == 0) {
                bCheck.setEnabled(true);
            }
            autoCheck.setEnabled(true);
            axisCombo.setEnabled(true);
            crossCombo.setEnabled(true);
            if (currentIndex == 0) {
                seriesCombo.setEnabled(true);
            }
            defocus1Radio.setEnabled(true);
            dualRadio.setEnabled(true);
            altRadio.setEnabled(true);
            comboModeRadio.setEnabled(true);
            cropRadio.setEnabled(true);
            radioFive.setEnabled(true);
            ascRadioButton.setEnabled(true);
            defocusRadio.setEnabled(true);
            if (bgMode == 0) {
                updateHEnabled(false);
            }
            if (currentIndex == 0) {
                bgScopeMinTextField.setEnabled(true);
            }
            angleField.setEnabled(true);
            commentField.setEditable(true);
        }
        // Runs last in both states, so the background fields and calcButton4 end up as bgMode
        // dictates. This overrides the enabling done above, and under lock it can re-enable them
        // in modes 1 to 3.
        updateBgModeControls();
    }

    /**
     * Each applyRunType call clears all radios, so only the first selected type found is
     * reapplied; the later checks see the cleared state.
     */
    final void applyRunSelections() {
        boolean b;
        b = defocus1Radio.isSelected();
        if (b) applyRunType(1);
        b = altRadio.isSelected();
        if (b) applyRunType(2);
        b = comboModeRadio.isSelected();
        if (b) applyRunType(3);
        refreshDuOption();
    }

    final void runFiberOrientationIndex() {
        launchJar("java -jar " + homeDir + "\\CTR\\Index\\FiberOrientationIndex.jar");
    }

    final void runPoleOrientation() {
        launchJar("java -jar " + homeDir + "\\CTR\\Index\\PoleOrientation.jar");
    }

    final void runODFAfterTools() {
        launchJar("java -jar " + homeDir + "\\CTR\\Index\\ODFAfterTools.jar");
    }

    final void runDatabaseIndex() {
        launchJar("java -jar " + homeDir + "\\CTR\\Index\\DatabaseIndex.jar");
    }

    final void runStandardODFTools() {
        launchJar("java -jar " + homeDir + "\\CTR\\Index\\StandardODFTools.jar");
    }

    final void runClusterTools() {
        launchJar("java -jar " + homeDir + "\\CTR\\Index\\ClusterTools.jar");
    }

    final void runDefocusTools() {
        launchJar("java -jar " + homeDir + "\\CTR\\Index\\DefocusTools.jar");
    }

    final void runInverseTools() {
        launchJar("java -jar " + homeDir + "\\CTR\\Index\\InverseTools.jar");
    }

    final void runMeasureDatatoASCTools() {
        launchJar("java -jar " + homeDir + "\\CTR\\Index\\MeasureDatatoASCTools.jar");
    }

    final void setModeOne() {
        currentIndex = 1;
        initControls();
    }

    final void setModeTwo() {
        currentIndex = 2;
        initControls();
    }

    final void runOrientationDisplayIndex() {
        launchJar("java -jar " + homeDir + "\\CTR\\Index\\OrientationDisplayIndex.jar");
    }
}
