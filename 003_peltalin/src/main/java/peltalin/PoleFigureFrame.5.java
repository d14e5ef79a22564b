package peltalin;

import java.awt.Color;
import java.io.File;
import java.util.StringTokenizer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import stdlib.AppsExec;
import stdlib.D3files;
import stdlib.FileCopier;
import stdlib.FileCreator;
import stdlib.FileDataAllRead;
import stdlib.FileRead;
import stdlib.GetDate;
import stdlib.GetHomeDir;
import stdlib.Home;
import stdlib.Marume;
import stdlib.PoleAscFile;
import stdlib.ctrAuto;
import stdlib.getCrystal;

/**
 * Settings frame for the pole-figure calculation. The arrays dataFiles, baseFileNames, poleFiles,
 * outputFiles and proc share one index per measured file.
 */
public class PoleFigureFrame   extends JFrame {

    String homeDir = Home.homePath();
    JComboBox crystalCombo;
    private TitledBorder filesTitledBorder;
    JComboBox modeCombo;
    JLabel defocusLabel;
    private TitledBorder defocusBorder;
    JTextField angleField;
    private JButton runButton;
    private Border innerBorder;
    JTextField offsetField;
    private JCheckBox absCalcCheckBox;
    private JCheckBox autoCheck2;
    JTextField minField;
    JTextField maxField;
    JTextField rangeField;
    JCheckBox normalizeCheck;
    JComboBox modeCombo2;
    private Border cellBorder;
    private JCheckBox checkOutput;
    private JCheckBox autoNormCheck;
    JRadioButton ascRadioButton;
    private JRadioButton textRadioButton;
    private boolean statusFlag;
    int displayMode;
    GetHomeDir homedir;
    String[] dataFiles;
    String baseDir;
    String[] baseFileNames;
    private Process[] proc;
    String[] outputFiles;
    RintPoleFile[] poleFiles;
    int fileCount;
    private JCheckBox bCheck;
    private JButton calcButton2;
    JRadioButton kTRadioButton;
    JRadioButton calcRadioButton;
    private int dataMode;
    boolean interrupted;
    Process viewerProcess;
    Process graphProcess;
    int processCount;
    JComboBox fitComboBox;
    Process calcProcess;
    JButton applyButton;
    private String logPath;
    private String summaryLines;
    private Process procCalc;
    private boolean calibrated;
    private boolean closing;
    private double[] intensities;
    private String outputFileName;
    JLabel statusLabel;
    JComboBox fileTypeComboBox;
    JComboBox interpCombo;
    private JCheckBox fullCheckBox;
    private JRadioButton splitRadioButton;
    JTextField nameField;
    JComboBox backgroundCombo;
    String conditionText;
    int bgmode;
    JTextField limitField;
    JCheckBox reverseCheck;
    private JRadioButton altRadio;
    JComboBox peakCombo;
    int cycleCount;
    private int conditionState;
    JCheckBox autoCheck;
    JComboBox axisCombo;
    JComboBox crossCombo;
    JComboBox tableCombo;
    private JButton defocusButton;
    JComboBox detailCombo;
    int defocusState;
    private JButton addButton;
    private JMenuItem printMenuItem;
    private JRadioButton rasRadioButton;
    private JCheckBox autoSymCheck;
    private JButton checkButtonX;
    private JButton checkButtonZ;
    private boolean threeDimensional;
    private JRadioButton dualRadio;
    private JMenuItem autoMenuItem;
    JCheckBox absCheck;
    JRadioButton radioMulti;
    private JButton nextButton2;
    private JCheckBox confirmCheck;
    private String lastFileName;
    JCheckBox extraCheck;
    private JCheckBox clipCheck;
    private JTextField commentField;
    boolean cancelled;
    private JTextField countField;
    private JCheckBox enableCheck;

    /**
     * Runs one full calculation. It checks the defocus file, computes every pole file, runs the
     * optional Rp% search, rewrites the outputs, saves the settings and reports in statusLabel.
     * The last step always puts autoSymCheck back to its state on entry.
     */
    final void calculatePoleFigure() {

        // 処理中は自動計算のチェックを外しておき、最後に元に戻す
        boolean flagAuto = autoSymCheck.isSelected();
        autoSymCheck.setSelected(false);
        this.cancelled = false;
        lastFileName = "";
        summaryLines = "";
        logPath = "";
        statusLabel.setText("                                                                      ");
        statusLabel.repaint();
        // null means "no transmission warning". Line 163 may set a message, and at the end a
        // non-null logPath turns the status green and prefixes the success text.
        logPath = null;
        boolean valid;
        // valid becomes false only through the break below. Every other path, including cycleCount
        // other than 1 or invalid input, falls through to valid = true.
        validation: {
            if (cycleCount == 1) { //欠陥を利用する場合はdefocuslabelのテキストが合っているかチェック
                int te5 = poleFiles.length;
                statusLabel.setText("");

                if (isInputValid()) {
                    String fileNamee = defocusLabel.getText();
                    FileRead dat5 = new FileRead(fileNamee);
                    String[] vxg = dat5.readLines();

                    for (int i = 0; i < te5; i++) {
                        boolean found = false;
                        String hh = stripSeparators(poleFiles[i].indexName);
                        if (!poleFiles[i].reflection) {
                            boolean transmissionFound = false;
                            String aaa = stripSeparators(poleFiles[i].indexName) + "T";
                            // The loop starts at 1 so the first line of the defocus file is never
                            // matched as an index line.
                            for (int tt1 = 1; tt1 < vxg.length; tt1++) {
                                if (vxg[tt1].startsWith(aaa)) {
                                    transmissionFound = true;
                                }
                            }
                            // A missing transmission ("T") line only records a warning; the run
                            // continues.
                            if (!transmissionFound) {
                                logPath = "The defocus line of the transmission method isn't found to the defocusfile. ";
                            }
                        } else {
                            String aaa = hh + "T";
                            for (int tt1 = 1; tt1 < vxg.length; tt1++) {
                                if (vxg[tt1].startsWith(hh) && !vxg[tt1].startsWith(aaa)) {
                                    found = true;
                                }
                            }
                            // A reflection file needs a line starting with its index that is not
                            // the "T" variant. Without it the whole run stops here with a red
                            // status.
                            if (!found) {
                                statusLabel.setForeground(Color.red);
                                statusLabel.setText("Don't get Index in " + dataFiles[i]);
                                valid = false;
                                break validation;
                            }
                        }
                    }
                }
            }
            valid = true;
        }

        if (valid) {
            autoMenuItem.setEnabled(true);
            statusLabel.setText("");
            int te = poleFiles.length;
            int fitIndex = fitComboBox.getSelectedIndex();

            boolean flag2 = autoCheck2.isSelected(), std = clipCheck.isSelected();
            // Both fields go through Double.valueOf, so non-numeric text throws before anything is
            // computed.
            double dd = Double.valueOf(minField.getText()), cc = Double.valueOf(maxField.getText());
            int scale = detailCombo.getSelectedIndex();
            // The max value is divided by the chosen scale, e.g. 500 with index 2 becomes 0.05.
            // Index 0 leaves it unchanged.
            if (scale == 1) cc = cc / 10.0;
            if (scale == 2) cc = cc / 10000.0;
            if (scale == 3) cc = cc / 10000000.0;
            boolean bb = normalizeCheck.isSelected(),
                    auto = autoCheck.isSelected(),
                    auto2 = autoNormCheck.isSelected(),
                    auto3 = fullCheckBox.isSelected();
            // These defaults are used when the matching option is off: window 1, one pass, size 9.
            int wiggle = 1, torus = 1, finder = 9;
            if (bb) {
                // Gives an odd window size: index 0 -> 1, 1 -> 3, 2 -> 5.
                wiggle = 1 + (modeCombo2.getSelectedIndex() << 1);
            }
            if (auto) {
                torus = axisCombo.getSelectedIndex() + 1;
                // The crossCombo items must be integer strings, or this throws.
                finder = Integer.valueOf((String) crossCombo.getSelectedItem());
            }
            boolean reverse = false;
            if (fileTypeComboBox.getSelectedIndex() == 1) {
                reverse = true;
            }
            boolean kei = bCheck.isSelected(), absolute = absCalcCheckBox.isSelected();
            // Defocus correction needs both valid input and checkOutput selected.
            boolean defocusEnabled = isInputValid();
            if (!checkOutput.isSelected()) {
                defocusEnabled = false;
            }

            // Each combo step lowers the limit by 0.05, e.g. index 2 gives 0.9.
            double step = 1.0 - modeCombo.getSelectedIndex() * 0.05;
            double shift = 0;
            int method = interpCombo.getSelectedIndex();
            if (absolute) {
                shift = Double.valueOf(offsetField.getText());
            }

            if (proc != null) {
                for (int i = 0; i < proc.length; i++) {
                    proc[i].destroy();
                }
                outputFiles = null;
            }
            proc = new Process[dataFiles.length];
            outputFiles = new String[dataFiles.length];
            //------------ここから欠陥補正する場合、NEWDEFディレクトリを空にする
            File defFile = new File(defocusLabel.getText());
            // NEWDEF sits beside the defocus file. Only its files are deleted, and listFiles gives
            // null when the folder does not exist.
            String direName = defFile.getParent() + "\\NEWDEF";
            File dir = new File(direName);

            File[] filePlus = dir.listFiles();
            if (filePlus != null) {
                for (int i = 0; i < filePlus.length; i++) {
                    filePlus[i].delete();
                }
            }
            //----------------ここまで

            //##### Rp ループ処理の準備 ################
            String jname = homeDir + "\\CTR\\work\\CTRODF\\Rpcondition.TXT";
            // Rpcondition.TXT overrides the four defaults below only when it has at least four
            // lines. Lines are read in order: cycle count, Rp% level, width step, profile points.
            File jfile = new File(jname);
            int roopN = 20;
            double rpLevel = 2.0;
            double slitwidthstep = 0.1;
            int rpn = 2;
            if (jfile.exists()) {
                FileRead dat2 = new FileRead(jname);
                String sos[] = dat2.readLines();
                if (sos.length > 3) {
                    roopN = Integer.valueOf(sos[0]);
                    rpLevel = Double.valueOf(sos[1]);
                    slitwidthstep = Double.valueOf(sos[2]);
                    rpn = Integer.valueOf(sos[3]);
                }
            }

            boolean continueCycles = true;
            // cycle counts down from roopN. The tests against 20 below mark the baseline pass
            // whose Rp% goes into allsr, and each round resets cycle to 20.
            int cycle = roopN;
            double bestRp[] = new double[dataFiles.length];
            boolean stop[] = new boolean[dataFiles.length];
            double bwi[] = new double[dataFiles.length];
            double wi[] = new double[dataFiles.length];
            double widthShift[] = new double[dataFiles.length];
            double baseWidth[] = new double[dataFiles.length];
            // Slot 0 is the header, and file i writes its line to slot i + 1.
            String defocusLines[] = new String[dataFiles.length + 1];
            GetDate ttt = new GetDate();
            String cond = ttt.formatShortDate();
            defocusLines[0] = "filename,alfanumber,alfastartangle,alfastep,function-n,mm," +
                    cond + "," + this.getTitle();
            String pa[] = new String[1];
            pa[0] = "";
            String ship = "\n";
            for (int i = 0; i < dataFiles.length; i++) {
                bwi[i] = poleFiles[i].slitWidth;
                wi[i] = bwi[i];
                // Starting at 1000 makes the first measured Rp% always become the best.
                bestRp[i] = 1000.0;
                stop[i] = false;
                baseWidth[i] = poleFiles[i].slitWidth;
            }
            GetDate t4s = new GetDate();
            String ss = t4s.formatDateTime();
            pa[0] = pa[0] + "ROOP start  RPCycls=" + roopN + " RPLevel=" + rpLevel +
                    " RPStep=" + slitwidthstep + " " + ss + ship;
            pa[0] = pa[0] + "by " + this.getTitle() + ship;
            pa[0] = pa[0] + "" + ship;
            int roundNo = 0;
            double allsr = 0;
            boolean continueRounds = true;
            if (autoSymCheck.isSelected()) {
                String[] cmdCalc = new String[5];
                cmdCalc[0] = "java";
                cmdCalc[1] = "-jar";
                cmdCalc[2] = homeDir + "\\CTR\\bin\\calcdisp.jar";
                cmdCalc[3] = "TEXT"; //TEXTまたはIMAGE
                cmdCalc[4] = "The Rp% is calculated.";
                procCalc = new AppsExec(cmdCalc).exec();
            }
            // Both loop flags are cleared at the end of the first inner pass. Each loop body
            // therefore runs once per call, and the round bookkeeping after the inner loop runs
            // once.
            while (continueRounds) {
                while (continueCycles) {
                    pa[0] = pa[0] + "roop cycle=" + cycle + ship;
                    this.intensities = new double[dataFiles.length];
                    for (int head = 0; head < dataFiles.length; head++) {
                        // The trial width is the round's base width plus the accumulated shift. A
                        // stopped file is held at its best width bwi.
                        wi[head] = baseWidth[head] + widthShift[head];
                        if (stop[head]) wi[head] = bwi[head];
                        double sa = poleFiles[head].twoTheta;
                        pa[0] = pa[0] + "slitw=" + wi[head] + " BSLIT=" + bwi[head] + " ttheta=" + sa + ship;
                        PoleCalc poleCalc = new PoleCalc();
                        poleCalc.defocusState = this.defocusState;
                        String subFolder = String.valueOf(backgroundCombo.getSelectedItem());
                        boolean flag = true;
                        if (!poleFiles[head].reflection) flag = false;
                        if (this.bgmode == 3) {
                            // backgroundParam is passed only in background mode 3.
                            poleCalc.backCalcParam = poleFiles[head].backgroundParam;
                        }
                        poleCalc.defocusMode = this.bgmode;
                        poleCalc.subFolder = subFolder;
                        poleCalc.shiftLevel = method;
                        poleCalc.writeAsc = ascRadioButton.isSelected();
                        poleCalc.writeText = textRadioButton.isSelected();
                        poleCalc.writeSplit = splitRadioButton.isSelected();
                        poleCalc.writeRas = rasRadioButton.isSelected();
                        poleCalc.writeExtra = radioMulti.isSelected();
                        poleCalc.bgCorrectEnabled = true;
                        poleCalc.smoothInit = absCheck.isSelected();
                        poleCalc.smoothEnabled = bb;
                        poleCalc.smoothSize = wiggle;
                        poleCalc.smoothWithFlag = reverse;
                        int cor = poleFiles[head].subtractMode;
                        boolean jkl = poleFiles[head].scaleByFileSize;
                        double mir = poleFiles[head].rangeStart;
                        double koh = poleFiles[head].rangeEnd;
                        poleCalc.subtractEnabled = kei;
                        poleCalc.subtractMode = cor;
                        poleCalc.scaleByFileSize = jkl;
                        poleCalc.startAngle = mir;
                        poleCalc.endAngle = koh;
                        poleCalc.ascHeaders = poleFiles[head].ascHeaders;
                        poleCalc.shiftEnabled = absolute;
                        poleCalc.shiftAngle = shift;
                        String filePathnn = homeDir + "\\CTR\\work\\ABSInverse.TXT";
                        File file = new File(filePathnn);
                        // Only the presence of ABSInverse.TXT matters; its contents are not read
                        // here.
                        if (file.exists()) {
                            poleCalc.invertAbs = true;
                        }
                        poleCalc.absorbZero = flag2;
                        poleCalc.correctNonZero = std;
                        poleCalc.scaleC = dd;
                        poleCalc.scaleD = cc;
                        poleCalc.offsetE = poleFiles[head].twoTheta;
                        double[] ar = null;
                        boolean validDefocus = defocusEnabled;
                        // Defocus values from the defocus file are used only in cycle mode 1. A
                        // null result turns the correction off for this file only.
                        if (defocusEnabled && cycleCount == 1) {
                            boolean endDefauto2 = autoSymCheck.isSelected();
                            CalcDefocusmagic cvt = new CalcDefocusmagic();
                            // 透過法のデータは別の補正テーブルを使う
                            cvt.useAlternate = !poleFiles[head].reflection;
                            ar = cvt.getDefocusValues(poleFiles[head].indexName, wi[head], sa, defocusLabel.getText(), endDefauto2);
                            defocusLines[head + 1] = cvt.buildOutputLine(poleFiles[head].indexName, wi[head], sa, defocusLabel.getText(), endDefauto2);
                            if (ar == null) validDefocus = false;
                        }

                        // Modes 2 and 3 take the profile from the PEAK or TABLE folder instead,
                        // and only for reflection files. Setting defocusEnabled here also carries
                        // into later files of this loop and into process().
                        if (validDefocus && (cycleCount == 2 || cycleCount == 3) && poleFiles[head].reflection) {
                            defocusEnabled = true;
                            // Point count = (alphaEnd - alphaStart) / alphaStep + 1. For example
                            // 0..75 step 5 gives 16.005 -> 16. The 0.005 keeps values like 15.9999
                            // from truncating to 15.
                            int iii11 = (int) ((poleFiles[head].alphaEnd - poleFiles[head].alphaStart) / poleFiles[head].alphaStep + 1.005);
                            String tablePass = "";
                            if (cycleCount == 2) {
                                tablePass = homeDir + "\\CTR\\work\\ODFPoleFigure2\\Defocus\\PEAK\\" + String.valueOf(peakCombo.getSelectedItem());
                            }
                            if (cycleCount == 3) {
                                tablePass = homeDir + "\\CTR\\work\\DefocusCalc\\TABLE\\" + String.valueOf(tableCombo.getSelectedItem());
                            }
                            // The start is given as 90 - alphaEnd, e.g. alphaEnd 75 -> 15.
                            double[] profile = getDefocusProfile.buildProfile(iii11, sa, 90.0 - poleFiles[head].alphaEnd, poleFiles[head].alphaStep, wi[head], tablePass);
                            ar = new double[profile.length];
                            for (int szm = 0; szm < ar.length; szm++) ar[szm] = profile[szm];
                        }
                        int joh = cycleCount;
                        // Mode 4 is passed on as cut mode 1.
                        if (joh == 4) joh = 1;
                        poleCalc.tiltEnabled = validDefocus;
                        poleCalc.tiltTable = ar;
                        poleCalc.tiltLimit = step;
                        poleCalc.cutMode = joh;
                        poleCalc.fullPolefigureEnabled = auto3;
                        poleCalc.cubeSmoothEnabled = auto;
                        poleCalc.cubeSmoothPasses = torus;
                        poleCalc.cubeSmoothSize = finder;
                        poleCalc.normEnabled = auto2;

                        String outName = process(baseDir + "\\" + this.baseFileNames[head],
                                bb, wiggle, absCheck.isSelected(), absolute,
                                flag2, std, kei, poleFiles[head].subtractMode,
                                defocusEnabled, auto, torus,
                                finder, auto2, step,
                                auto3, bgmode, cycleCount, poleFiles[head].measureMode,
                                dualRadio.isSelected(), flag
                        );

                        // The name returned by process() is what poleCalc receives and what
                        // outputFiles records for this file.
                        poleCalc.process(poleFiles[head], outName, dualRadio.isSelected());

                        this.intensities[head] = poleCalc.normValue;
                        outputFiles[head] = outName;
                        // Only files without defocus correction are listed, as
                        // "name,slitWidth,twoTheta" joined by ";". A ";" is added even when the
                        // file is missing; StringTokenizer later skips the empty entry.
                        if (!validDefocus) {
                            if (head > 0) {
                                summaryLines += ";";
                            }

                            File fil = new File(outputFiles[head]);
                            if (fil.exists()) {
                                summaryLines += fil.getName() + "," +
                                        poleFiles[head].slitWidth + "," +
                                        poleFiles[head].twoTheta;
                            }
                        }
                        if (textRadioButton.isSelected()) {
                            calcButton2.setEnabled(true);
                            addButton.setEnabled(true);
                        }
                    }
                    if (flagAuto) {
                        // 自動計算の結果から欠陥補正ファイルを作り直す
                        ctrAuto ctr = new ctrAuto();
                        String workDir = homeDir + "\\CTR\\work\\ValueODFVF";
                        ctr.setWorkDir(workDir);
                        ctr.run();
                        String poleFile = ctr.makePoleFile(outputFiles);
                        String poleB = workDir + "\\CTRODF\\pole-B.TPF";
                        File poleBFile = new File(poleB);
                        // An existing pole-B.TPF is kept, so it holds the first run's pole file.
                        if (!poleBFile.exists()) {
                            new FileCopier().copy(poleFile, poleB);
                        }
                        defocusButton.setEnabled(true);
                        makeToDefocusFile defocusMaker = new makeToDefocusFile();
                        String cymedexDir = workDir + "\\CTRODF";
                        String[] names = new File(cymedexDir).list();
                        String[] calcFiles = new String[outputFiles.length];
                        int calcCount = 0;
                        for (int k = 0; k < names.length; k++) {
                            // lastIndexOf > 0 matches "RCALC" anywhere except at position 0.
                            // calcFiles has room for one match per output file.
                            if (names[k].lastIndexOf("RCALC") > 0) {
                                calcFiles[calcCount++] = cymedexDir + "\\" + names[k];
                            }
                        }
                        String odfDir = homeDir + "\\CTR\\work\\ODFPoleFigure";
                        File odfDirFile = new File(odfDir);
                        if (!odfDirFile.exists()) {
                            odfDirFile.mkdir();
                        }
                        File newDataDir = new File(odfDir + "\\defocus\\defocus\\Newdata");
                        // Newdata is emptied first so only files made by this pass are copied back
                        // below.
                        if (newDataDir.exists()) {
                            File[] oldFiles = newDataDir.listFiles();
                            for (int k = 0; k < oldFiles.length; k++) {
                                oldFiles[k].delete();
                            }
                        }
                        defocusMaker.make(outputFiles, calcFiles, odfDir);
                        String defocusTable = odfDir + "\\defocus\\defocus\\DEFOCUS_F.TXT";
                        calcDefocusmakeFile tableMaker = new calcDefocusmakeFile();
                        tableMaker.normalize = autoNormCheck.isSelected();
                        tableMaker.make(outputFiles, defocusTable);
                        FileCopier copier = new FileCopier();
                        // Each output file is replaced by the file of the same name from Newdata.
                        for (int k = 0; k < outputFiles.length; k++) {
                            File outFile = new File(outputFiles[k]);
                            outFile.getParent();
                            String name = outFile.getName();
                            String newData = odfDir + "\\defocus\\defocus\\Newdata\\" + name;
                            String target = outputFiles[k];
                            new File(target).delete();
                            copier.copy(newData, target);
                        }
                    }
                    if (autoSymCheck.isSelected()) {
                        String odf2Dir = homeDir + "\\CTR\\work\\ODFPoleFigure2";
                        File odf2DirFile = new File(odf2Dir);
                        if (!odf2DirFile.exists()) {
                            odf2DirFile.mkdir();
                        }
                        String defocusOut = odf2Dir + "\\" + "DEFOCUS_F.TXT";
                        new FileCreator(defocusOut).write(defocusLines);
                        ctrAuto ctr = new ctrAuto();
                        String workDir = homeDir + "\\CTR\\work\\ValueODFVF";
                        ctr.setWorkDir(workDir);
                        ctr.run();
                        String poleFile = ctr.makePoleFile(outputFiles);
                        String poleB = workDir + "\\CTRODF\\pole-B.TPF";
                        File poleBFile = new File(poleB);
                        if (!poleBFile.exists()) {
                            new FileCopier().copy(poleFile, poleB);
                        }
                        calcRpRatio ratio = new calcRpRatio();
                        ratio.calculate(poleFile, 5.0);
                        double[] rp = ratio.rpRatios;
                        double[][] profiles = ratio.profiles;
                        int[] counts = ratio.counts;
                        double rpSum = 0.0;
                        double prevSum = 0.0;
                        // On the baseline pass (cycle 20) the Rp% values go into allsr. Later
                        // passes sum the current and best values instead.
                        for (int k = 0; k < rp.length; k++) {
                            if (cycle == 20) {
                                allsr += rp[k];
                            } else {
                                rpSum += rp[k];
                                prevSum += bestRp[k];
                            }
                        }
                        // 合計が悪化したら全ての幅を固定する
                        if (cycle != 20 && (allsr < rpSum || rpSum > prevSum)) {
                            for (int k = 0; k < rp.length; k++) {
                                if (!stop[k]) {
                                    stop[k] = true;
                                }
                            }
                        }
                        for (int k = 0; k < rp.length; k++) {
                            if (!stop[k]) {
                                // Reaching the target level stops the search for this file and
                                // keeps its current width.
                                if (rp[k] < rpLevel) {
                                    pa[0] = pa[0] + "****STOP " + k + "   RPp%=" + rp[k] + ship;
                                    stop[k] = true;
                                    bwi[k] = wi[k];
                                }
                                // Taken when rp <= best, and also when rp is NaN, since the
                                // comparison is then false.
                                if (!(bestRp[k] < rp[k])) {
                                    bestRp[k] = rp[k];
                                    bwi[k] = wi[k];
                                    double newer = 0.0;
                                    double older = 0.0;
                                    // Compares the last rpn profile points with the rpn points two
                                    // places earlier. For example, counts 10 and rpn 2 give
                                    // p[9]+p[8] against p[7]+p[6]. This needs counts[k] >= rpn +
                                    // 2.
                                    for (int n = 0; n < rpn; n++) {
                                        newer += profiles[k][counts[k] - 1 - n];
                                        older += profiles[k][counts[k] - 3 - n];
                                    }
                                    // The width moves one step toward the side with the higher
                                    // sum; equal sums leave it unchanged.
                                    if (newer < older) {
                                        widthShift[k] -= slitwidthstep;
                                    }
                                    if (newer > older) {
                                        widthShift[k] += slitwidthstep;
                                    }
                                    continue;
                                }
                                // Reached only when Rp% got worse than the best, which stops this
                                // file.
                                pa[0] = pa[0] + k + "  " + "****STOP BEFORE=" + bestRp[k] + "<  RPP=" + rp[k] + ship;
                                stop[k] = true;
                            }
                        }
                        cycle--;
                        pa[0] = pa[0] + "cycle=" + cycle + ship;
                        boolean allStopped = true;
                        for (int k = 0; k < rp.length; k++) {
                            if (!stop[k]) {
                                allStopped = false;
                            }
                        }
                        pa[0] = pa[0] + "OK=" + allStopped;
                        for (int k = 0; k < rp.length; k++) {
                            pa[0] = pa[0] + " " + rp[k];
                        }
                        pa[0] = pa[0] + ship;
                        // Once every file has stopped, cycle drops to 1.
                        if (allStopped && cycle != 0) {
                            cycle = 1;
                        }
                    }
                    continueCycles = false;
                    continueRounds = false;
                }
                roundNo++;
                cycle = 20;
                continueCycles = true;
                // Each new round halves the width step and starts again from the widths just
                // reached, with a cap of four rounds.
                slitwidthstep = slitwidthstep / 2.0;
                pa[0] = pa[0] + "" + ship;
                ss = t4s.formatDateTime();
                pa[0] = pa[0] + "ROOP" + roundNo + " start  RPCycls=" + roopN + " RPLevel=" + rpLevel +
                        " RPStep=" + slitwidthstep + "*****" + " " + ss + ship;
                for (int i = 0; i < dataFiles.length; i++) {
                    bestRp[i] = 1000.0;
                    baseWidth[i] = wi[i];
                    widthShift[i] = 0.0;
                    stop[i] = false;
                }
                if (roundNo >= 4) continueRounds = false;
            }
            // Closes the calcdisp window started before the loop.
            if (procCalc != null) procCalc.destroy();
            if (this.checkOutput.isSelected()) {
                String nameA = homeDir + "\\CTR\\work\\ValueODFVF";
                FileCreator st = new FileCreator(nameA + "\\CTRODF\\CHECK.TXT");
                st.write(pa);
                if (this.isCubicSelected()) {
                    this.checkButtonX.setEnabled(true);
                    this.checkButtonZ.setEnabled(true);
                }
            }
            // A summary shorter than six characters is treated as empty. There is at most one
            // entry per file, so te slots are enough.
            if (summaryLines.length() > 5) {
                StringTokenizer roop = new StringTokenizer(summaryLines, ";");
                int cc2 = roop.countTokens();
                String[] sName = new String[te];
                for (int i = 0; i < cc2; i++) {
                    sName[i] = roop.nextToken();
                }

                //-------------実行ログファイル出力
                FileCreator st = new FileCreator(this.baseDir + "\\" + this.outputFileName);
                st.write(sName);
            }
            OverlapConditionReader ocr = new OverlapConditionReader();
            ocr.loadCondition();
            int[] list = ocr.getIndices();
            boolean extracalc = false;
            if (ocr.extra == 1) {
                extracalc = true;
            }
            // The first index from the overlap condition selects the file whose alpha start and
            // step drive the post-processing.
            String nameList = this.baseDir + "\\" + this.baseFileNames[list[0]];
            FileDataAllRead frr = new FileDataAllRead(nameList);
            String[] fileLines = frr.readAllLines();
            PoleAscFile pa2 = new PoleAscFile();
            pa2.setAngleMargin(Double.valueOf(commentField.getText()).doubleValue());
            pa2.parseLines(fileLines);
            double start = pa2.getAStartAngle();
            double aStep = pa2.getAStepAngle();
            FileProcessor fprr = new FileProcessor();
            fprr.smoothEnabled = extracalc;
            fprr.angleStep = start;
            fprr.angleOffset = aStep;
            outputFiles = fprr.processFiles(outputFiles);
            buildPoleDisplays();

            // 次回のために計算条件を保存する
            String msg[] = new String[36];

            msg[0] = this.defocusLabel.getText();
            msg[1] = String.valueOf(this.modeCombo.getSelectedIndex());
            msg[2] = this.normalizeCheck.isSelected() ? "1" : "0";
            msg[3] = String.valueOf(this.modeCombo2.getSelectedIndex());
            msg[4] = this.autoCheck2.isSelected() ? "1" : "0";
            msg[5] = this.minField.getText();
            msg[6] = this.maxField.getText();
            msg[7] = String.valueOf(this.crystalCombo.getSelectedIndex());
            msg[8] = String.valueOf(this.fileTypeComboBox.getSelectedIndex());
            msg[9] = String.valueOf(this.interpCombo.getSelectedIndex());
            msg[10] = String.valueOf(this.backgroundCombo.getSelectedIndex());
            msg[12] = String.valueOf(this.bgmode);
            msg[13] = this.reverseCheck.isSelected() ? "1" : "0";
            msg[14] = String.valueOf(cycleCount);
            msg[15] = String.valueOf(this.peakCombo.getSelectedIndex());
            msg[16] = String.valueOf(conditionState);
            msg[17] = String.valueOf(fitComboBox.getSelectedIndex());
            msg[18] = altRadio.isSelected() ? "1" : "0";
            msg[19] = autoCheck.isSelected() ? "1" : "0";
            msg[20] = String.valueOf(axisCombo.getSelectedIndex());
            msg[21] = String.valueOf(crossCombo.getSelectedIndex());
            msg[22] = String.valueOf(tableCombo.getSelectedIndex());
            msg[23] = String.valueOf(this.peakCombo.getSelectedIndex());
            msg[24] = String.valueOf(detailCombo.getSelectedIndex());
            msg[25] = String.valueOf(this.defocusState);
            msg[26] = String.valueOf(dataMode);
            msg[27] = "0";
            if (dualRadio.isSelected()) msg[27] = "1";
            msg[28] = "0";
            if (confirmCheck.isSelected()) msg[28] = "1";
            msg[29] = "0";
            if (extraCheck.isSelected()) msg[29] = "1";
            msg[30] = String.valueOf(detailCombo.getSelectedIndex());
            msg[31] = "0";
            if (clipCheck.isSelected()) msg[31] = "1";
            msg[32] = commentField.getText();
            msg[33] = "0";
            if (absCheck.isSelected()) msg[33] = "1";
            msg[34] = countField.getText();
            msg[35] = "0";
            if (enableCheck.isSelected()) msg[35] = "1";

            Condition st = new Condition();
            FileCreator replace = new FileCreator(st.initPath);
            replace.write(msg);

            statusLabel.setForeground(Color.black);
            // Non-null here only when line 163 recorded a transmission warning.
            if (logPath != null) {
                statusLabel.setForeground(Color.GREEN);
            } else {
                logPath = "";
            }
            statusLabel.setText(logPath + " Filemake success !!");
            if (autoSymCheck.isSelected()) {
                String nameA = homeDir + "\\CTR\\work\\ValueODFVF";
                FileRead d = new FileRead(nameA + "\\CTRODF\\CHECK.TXT");
                // CHECK.TXT is written above only when checkOutput is selected.
                String[] checkLines = d.readTokens();

                // 1行目の OK= が探索前、2行目の OK= が探索後の Rp%
                boolean check = true;
                double[][] data = new double[2][dataFiles.length];
                for (int i = 0; i < checkLines.length; i++) {
                    // The first token ("OK=true" or "OK=false") is skipped. The first OK= line
                    // fills data[0] and every later one overwrites data[1]. Only dataFiles.length
                    // values fit per line.
                    if (checkLines[i].startsWith("OK=")) {
                        StringTokenizer tokens = new StringTokenizer(checkLines[i], " ");
                        int count = 0;
                        tokens.nextToken();

                        while (tokens.hasMoreTokens()) {
                            if (check) {
                                data[0][count++] = Double.valueOf(tokens.nextToken());
                                continue;
                            }
                            data[1][count++] = Double.valueOf(tokens.nextToken());
                        }
                        check = false;
                    }
                }

                String messa = "";
                for (int j = 0; j < dataFiles.length; j++) {
                    messa = messa + " " + (" (" + poleFiles[j].indexName + ") " + Marume.round(data[0][j], 2)) + "% -> " +
                            Marume.round(data[1][j], 2) + "%";
                }

                statusLabel.setText("Search Rp%: " + messa + " Filemake success!!");
                if (isCubicSelected()) {
                    this.checkButtonX.setEnabled(true);
                    this.checkButtonZ.setEnabled(true);
                }
            }
        }

        // Runs whether or not validation passed.
        D3files defocus = new D3files();
        defocus.update(threeDimensional);
        if (!updateSideFlags()) {
            this.nextButton2.setEnabled(true);
        }

        String metho = getCrystal.name();
        // matches needs the whole name to equal "Cubic".
        if (closing && !calibrated && metho.matches("Cubic")) {
            this.checkButtonZ.setEnabled(true);
            this.checkButtonX.setEnabled(true);
        }
        autoSymCheck.setSelected(flagAuto);
    }
}
