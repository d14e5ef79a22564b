package peltalin;
import java.awt.Color;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.StringTokenizer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import stdlib.AppsExec;
import stdlib.DefocusSession;
import stdlib.DirSelect2;
import stdlib.FileRead;
import stdlib.FiledateProtect;
import stdlib.GetHomeDir;
import stdlib.Home;
import stdlib.PANacsvtoAsc;
import stdlib.UxdSimpleFiletoAsc;
import stdlib.getCrystal;
import stdlib.popLARawSimpleFiletoAsc;

public class PoleFigureFrame extends JFrame {
  String homeDir = Home.getPath();
  private javax.swing.border.Border panelBorder;
  private javax.swing.border.TitledBorder fileSelectBorder;
  private JButton browseButtonTop;
  private JPanel centerPanel;
  private javax.swing.border.Border centerBorder;
  private JButton clearButtonTop;
  private JButton nextButton;
  JComboBox crystalCombo;
  private JPanel defocusPanel;
  private javax.swing.border.TitledBorder defocusBorder;
  private JButton convertButton;
  JComboBox modeCombo;
  private JLabel fileLabel;
  private JButton cancelButton;
  private JButton plotButton;
  private JPanel backgroundPanel;
  private javax.swing.border.TitledBorder backgroundBorder;
  private javax.swing.border.Border buttonPanelBorder;
  JTextField minField;
  JTextField maxField;
  JTextField rangeField;
  JComboBox modeCombo2;
  private javax.swing.border.Border innerBorder;
  private JButton calcButton;
  private JButton cancelButton2;
  int displayMode2;
  GetHomeDir homeDirFinder;
  String[] dataFiles;
  String baseDir;
  String[] baseFileNames;
  private Process[] runningProcesses;
  private Process[] processes;
  RintPoleFile[] poleFiles;
  int fileIndex;
  private int fileCount;
  private JButton calcButton2;
  private JMenuItem copyMenuItem;
  private JMenuItem pasteMenuItem;
  private JMenuItem deleteMenuItem;
  private Process activeProcess;
  private int dataMode;
  boolean ready;
  Process lastProcess;
  JButton applyButton;
  private boolean autoSave;
  JLabel statusLabel;
  JComboBox backgroundCombo;
  int bgMode;
  private JRadioButton altRadio;
  JComboBox peakCombo;
  private JButton defocus2DispButton;
  private JButton defocus1DispButton;
  JComboBox axisCombo;
  JComboBox crossCombo;
  private JRadioButton comboModeRadio;
  JComboBox tableCombo;
  private JButton calcButton3;
  JComboBox detailCombo;
  int currentIndex;
  private JButton addButton;
  boolean busyFlag;
  private JCheckBox autoSymCheck;
  private JButton checkButtonX;
  private JButton checkButtonZ;
  private JMenuItem autoMenuItem;
  private JButton calcButton4;
  private JButton nextButton2;
  private JButton closeButton;

  private void fillUnitCombo() {
    int cnt;
    if ((cnt = detailCombo.getItemCount()) > 0) {
      for (int j = 0; j < cnt; j++) {
        // Items are removed from the last index down, so each index stays valid. With cnt = 3 this
        // removes 2, 1, then 0.
        detailCombo.removeItemAt(cnt - 1 - j);
      }
    }
    String[] choice = {
        " cm", " mm", " um", " nm"};
    for (int i = 0; i < choice.length; i++) {
      detailCombo.addItem(choice[i]);
    }
  }

  private void fillSeriesCombo(int mode, int selected) {
    int cnt;
    if ((cnt = modeCombo2.getItemCount()) > 0) {
      for (int j = 0; j < cnt; j++) {
        modeCombo2.removeItemAt(cnt - 1 - j);
      }
    }
    String[] query = {
        "1", "3", "5", "7", "9", "11", "13", "15", "17"};
    if (mode == 2) {
      query = DispString.getItems();
    }
    for (int i = 0; i < query.length; i++) {
      modeCombo2.addItem(query[i]);
    }
    // selected must be a valid index in the freshly filled list. In mode 2 that list comes from
    // DispString, not the fixed odd numbers.
    modeCombo2.setSelectedIndex(selected);
  }

  private void fillAxisCombo() {
    int cnt;
    if ((cnt = axisCombo.getItemCount()) > 0) {
      for (int j = 0; j < cnt; j++) {
        axisCombo.removeItemAt(cnt - 1 - j);
      }
    }
    String[] query = DispString.getItems();

    for (int i = 0; i < query.length; i++) {
      axisCombo.addItem(query[i]);
    }
    axisCombo.setSelectedIndex(0);
  }

  private void fillCrossCombo() {
    int cnt;
    if ((cnt = crossCombo.getItemCount()) > 0) {
      for (int j = 0; j < cnt; j++) {
        crossCombo.removeItemAt(cnt - 1 - j);
      }
    }
    String[] query = {
        "15", "14", "13", "12", "11", "10", "9", "8", "7", "6", "5", "4"};

    for (int i = 0; i < query.length; i++) {
      crossCombo.addItem(query[i]);
    }
    // Index 6 of the list starting at "15" preselects "9".
    crossCombo.setSelectedIndex(6);
  }

  private void updateBackgroundComboEnabled(boolean enable) {
    backgroundCombo.getSelectedIndex();
    // Modes 0, 1 and 3 always disable the combo, and only mode 2 follows the flag. Any other
    // bgMode leaves the enabled state unchanged.
    switch (bgMode) {
      case 0:
      case 1:
      case 3:
        backgroundCombo.setEnabled(false);
        break;
      case 2:
        if (enable) {
          backgroundCombo.setEnabled(true);
        }
        else {
          backgroundCombo.setEnabled(false);

        }

        break;
    }
  }

  private void loadPeakFiles() {
    int cnt;
    if ((cnt = peakCombo.getItemCount()) > 0) {
      for (int j = 0; j < cnt; j++) {
        peakCombo.removeItemAt(cnt - 1 - j);
      }
    }
    DefocusSession ds = new DefocusSession();
    ds.addDirectory(homeDir + "\\CTR\\work\\ODFPoleFigure2\\Defocus\\PEAK");
    // For any currentIndex other than 0, the same folder with suffix "1" is searched as well.
    if (currentIndex != 0) {
      ds.addDirectory(homeDir + "\\CTR\\work\\ODFPoleFigure2\\Defocus\\PEAK" + "1");
    }
    String[] query;
    if ((query = ds.getFileNames()) != null) {
      peakCombo.setEnabled(true);
      for (int i = 0; i < query.length; i++) {
        peakCombo.addItem(query[i]);
      }
    }
    else {
      altRadio.setSelected(false);
      peakCombo.setEnabled(false);

    }
  }

  private void loadTableFiles() {
    int cnt;
    if ((cnt = tableCombo.getItemCount()) > 0) {
      for (int j = 0; j < cnt; j++) {
        tableCombo.removeItemAt(cnt - 1 - j);
      }
    }
    DefocusSession ds = new DefocusSession();
    ds.addDirectory(homeDir + "\\CTR\\work\\Defocuscalc\\TABLE");
    if (currentIndex != 0) {
      ds.addDirectory(homeDir + "\\CTR\\work\\Defocuscalc\\TABLE" + "1");
    }
    String[] query;
    if ((query = ds.getFileNames()) != null) {
      tableCombo.setEnabled(true);
      for (int i = 0; i < query.length; i++) {
        tableCombo.addItem(query[i]);
      }
    }
    else {
      tableCombo.setEnabled(false);
      comboModeRadio.setSelected(false);
    }
  }

  //プログラム終了
  public final void exitProgram() {
    // Child processes are destroyed before System.exit, which ends the whole JVM.
    destroyProcesses();
    System.gc();
    System.exit(0);
  }

  //WindowsEventListener
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    // The superclass handles the event first; closing then always terminates the program.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      exitProgram();
    }
  }

  //ファイル名のみを抽出
  private String[] baseNames(String[] inName) {
    String[] outName = new String[inName.length];
    for (int i = 0; i < inName.length; i++) {
      String temp = inName[i];
      // lastIndexOf gives -1 when there is no backslash, so the whole name is kept. "C:\d\a.ASC"
      // becomes "a.ASC".
      int pos = temp.lastIndexOf("\\");
      String str = "";
      for (int j = pos + 1; j < temp.length(); j++) {
        str += temp.charAt(j);
      }
      outName[i] = str;
    }
    return outName;
  }

  private String getHomeDirPath() {
    String pathName = homeDir + "";
    if (homeDirFinder == null) {
      homeDirFinder = new GetHomeDir();
    }
    // The homeDir-based value is always overwritten by the finder's stored directory.
    pathName = homeDirFinder.getDirectory();

    return pathName;
  }

  private void setActionsEnabled(boolean enabled) {
    // Everything is disabled first; the items come back only when enabled is true.
    copyMenuItem.setEnabled(false);
    pasteMenuItem.setEnabled(false);
    deleteMenuItem.setEnabled(false);
    if (enabled) {
      copyMenuItem.setEnabled(true);
      pasteMenuItem.setEnabled(true);
      deleteMenuItem.setEnabled(true);
    }
  }

  final void refreshState() {
    minField.setForeground(Color.black);
    maxField.setForeground(Color.black);
    closeButton.setEnabled(false);
    autoMenuItem.setEnabled(false);
    checkButtonX.setEnabled(false);
    checkButtonZ.setEnabled(false);
    nextButton2.setEnabled(false);
    statusLabel.setText("");
    busyFlag = false;
    setActionsEnabled(false);
    statusLabel.setText("");
    // displayMode2 and dataMode both take the combo index here. Later converters may overwrite
    // displayMode2, while dataMode keeps the user's choice for the final restore.
    displayMode2 = crystalCombo.getSelectedIndex();
    dataMode = displayMode2;
    plotButton.setEnabled(false);
    // currentIndex selects the source: 0 lets processFiles show its own file picker, 1 handles
    // UXD/RAW types, and 2 handles PAN types.
    if (currentIndex == 0) {
      processFiles( (String[]) null);
    }
    if (currentIndex == 1) {
      PoleFigureFrame mainProg = this;
      if (mainProg.dataMode == 0) {
        mainProg.activeProcess = mainProg.startProcess("java -jar " + mainProg.homeDir +
            "\\CTR\\bin\\UxdtoAsc.jar");
        mainProg.nextButton.setEnabled(false);
        try {
          // This blocks the calling thread until the external converter exits. An interruption is
          // ignored and execution goes straight on to exitValue.
          mainProg.activeProcess.waitFor();
        }
        catch (Exception e1) {
        }
        int k;
        // Exit code 10 is the only value that makes the selection file be read; any other exit
        // leaves dataFiles unchanged.
        if ( (k = mainProg.activeProcess.exitValue()) == 10) {
          FileRead openfileRead = new FileRead(mainProg.homeDir +
                                               "\\CTR\\work\\UxdtoASC2\\selectfiles");
          String openFiles = openfileRead.read();
          // The converter writes a comma-separated list of paths. StringTokenizer skips empty
          // tokens, so a trailing comma adds no entry.
          StringTokenizer files = new StringTokenizer(openFiles, ",");
          String[] openFileNames = new String[files.countTokens()];
          for (int i = 0; i < openFileNames.length; i++) {
            openFileNames[i] = files.nextToken();
          }
          mainProg.processFiles(openFileNames);
        }
      }
      if (mainProg.dataMode == 1) {
        mainProg.openUxdFiles();
      }
      if (mainProg.dataMode == 2) {
        mainProg.openRawFiles();
      }
    }
    if (currentIndex == 2) {
      convertPanFiles();
    }
    if (dataFiles != null) {
      plotButton.setEnabled(true);
      if (dataFiles.length > 1) {
        nextButton.setEnabled(true);
      }
      for (int m = 0; m < dataFiles.length; m++) {
        // This indexes poleFiles by dataFiles positions, so poleFiles must hold at least as many
        // entries as dataFiles.
        poleFiles[m].status = poleFiles[m].checkStatus();
      }
      // The first file's status alone drives the shared controls.
      applyStatus(poleFiles[0].status);
      if (bgMode == 3) {
        calcButton4.setEnabled(true);
      }
      setActionsEnabled(true);
      FiledateProtect.check(dataFiles[0], getTitle());
      updateCrystalState();
      updateRunState();
    }
    applyButton.setForeground(Color.black);
    busyFlag = false;
  }

  private void updateCrystalState() {
    double g, h, u, a0 = 0, b0 = 0, h0 = 0;
    autoSave = true;
    // autoSave stays true only when the first file's crystalType is 5 and every later file matches
    // the first in crystalId, spaceGroupId and crystalType; any mismatch clears it for the whole
    // batch.
    for (int i = 0; i < poleFiles.length; i++) {
      if (i == 0) {
        a0 = poleFiles[i].crystalId;
        b0 = poleFiles[i].spaceGroupId;
        h0 = poleFiles[i].crystalType;
        if (h0 == 5) {
          autoSymCheck.setText("Select crsytal Cubic or Data connected");
          autoSymCheck.setEnabled(false);
        }
        else {
          autoSave = false;
        }
      }
      else {
        g = poleFiles[i].crystalId;
        h = poleFiles[i].spaceGroupId;
        u = poleFiles[i].crystalType;
        if (g == a0 && h == b0 && u == h0) {
        }
        else {
          autoSave = false;
        }
      }
    }
    // Even a consistent batch keeps autoSave only when the crystal selected in getCrystal is named
    // "Cubic", so isCubicSelected can trust autoSave.
    if (autoSave) {
      String crystal = "";
      crystal = getCrystal.getName();
      if (crystal.equals("Cubic")) {
        autoSymCheck.setText("Search minimum EqualAngleRp%(Cubic only)");
      }
      else {
        autoSymCheck.setText("Select crsytal Cubic");
        autoSave = false;
      }
    }
    updateRunState();
  }

  /**
   * True when the crystal check passed and the selected crystal is Cubic.
   */
  private boolean isCubicSelected() {
    boolean check = false;
    String crystal = "";
    if (autoSave) {
      crystal = getCrystal.getName();
      if (crystal.equals("Cubic")) {
        check = true;
      }
    }
    else {
      check = false;
    }
    return check;
  }

  private void convertPanFiles() {
    dataMode = crystalCombo.getSelectedIndex();
    if (dataMode == 0) {
      activeProcess = startProcess("java -jar " + homeDir + "\\CTR\\bin\\PANatoAsc.jar");
      nextButton.setEnabled(false);
      try {
        activeProcess.waitFor();
      }
      catch (Exception e1) {
      }
      int k;
      if ( (k = activeProcess.exitValue()) == 10) {
        FileRead openfileRead = new FileRead(homeDir +
                                             "\\CTR\\work\\UxdtoASC2\\selectfiles");
        String openFiles = openfileRead.read();
        StringTokenizer files = new StringTokenizer(openFiles, ",");
        String[] openFileNames = new String[files.countTokens()];
        for (int i = 0; i < openFileNames.length; i++) {
          openFileNames[i] = files.nextToken();
        }
        processFiles(openFileNames);
      }
    }
    if (dataMode == 1) {
      openCsvFiles();
    }

  }

  private void openCsvFiles() {
    int i;
    // baseDir is seeded from the finder only when the finder is first created. Afterwards the last
    // chosen directory is reused.
    if (homeDirFinder == null) {
      homeDirFinder = new GetHomeDir();
      baseDir = homeDirFinder.getDirectory();
    }
    DirSelect2 File_DialogCsvFiles = new DirSelect2("CSV");
    File_DialogCsvFiles.setDirectory(baseDir);
    File_DialogCsvFiles.setMode(4);
    File f[] = File_DialogCsvFiles.getSelectedFiles();
    int n = f.length;
    // An empty selection returns without touching dataFiles or the display.
    if (n > 0) {
      String openFiles = "";
      baseDir = File_DialogCsvFiles.getDirectory();
      homeDirFinder.saveDirectory(baseDir);
      String filePath = "";
      String[] openFileNames = new String[n];
      baseFileNames = new String[n];
      for (i = 0; i < n; i++) {
        openFileNames[i] = f[i].getName();
        filePath = f[i].getParent();
        PANacsvtoAsc panACSVToAsc = new PANacsvtoAsc();
        // Files that fail to load are skipped. Only paths returned by writeAsc enter the list, and
        // the array below is sized from the token count, so it has no gaps.
        if (panACSVToAsc.load(filePath + "\\" + openFileNames[i])) { //csvファイルの読み込み
          openFiles += PANacsvtoAsc.writeAsc(filePath + "\\" + openFileNames[i]) + ",";
        }
      }
      StringTokenizer files = new StringTokenizer(openFiles, ",");
      String[] fileNames = new String[files.countTokens()];
      i = 0;
      while (files.hasMoreTokens()) {
        fileNames[i++] = files.nextToken();
      }
      // Mode 0 makes processFiles validate with checkStandard and select combo index 0.
      displayMode2 = 0;
      processFiles(fileNames);
      return;
    }
  }

  private void openUxdFiles() {
    int i;
    if (homeDirFinder == null) {
      homeDirFinder = new GetHomeDir();
      baseDir = homeDirFinder.getDirectory();
    }
    DirSelect2 File_DialogUxdFiles = new DirSelect2("UXD");
    File_DialogUxdFiles.setDirectory(baseDir);
    File_DialogUxdFiles.setMode(4);
    File f[] = File_DialogUxdFiles.getSelectedFiles();
    int n = f.length;
    if (n > 0) {
      String openFiles = "";
      baseDir = File_DialogUxdFiles.getDirectory();
      homeDirFinder.saveDirectory(baseDir);
      String filePath = "";
      String[] openFileNames = new String[n];
      baseFileNames = new String[n];
      for (i = 0; i < n; i++) {
        openFileNames[i] = f[i].getName();
        filePath = f[i].getParent();
        UxdSimpleFiletoAsc convert = new UxdSimpleFiletoAsc();
        // Only files passing isUxdFile and load are converted. Output goes to a work subfolder:
        // "D:\pf\a.uxd" becomes "D:\pf\work\a.uxd.ASC".
        if (UxdSimpleFiletoAsc.isUxdFile(filePath + "\\" + openFileNames[i])) {
          if (convert.load(filePath + "\\" + openFileNames[i])) {
            String asciiPath = filePath + "\\work\\" + openFileNames[i] + ".ASC";
            convert.writeAsc(asciiPath); //作成したファイルを自身に返す。
            openFiles += asciiPath + ",";
          }
        }
      }
      StringTokenizer files = new StringTokenizer(openFiles, ",");
      String[] fileNames = new String[files.countTokens()];
      i = 0;
      while (files.hasMoreTokens()) {
        fileNames[i++] = files.nextToken();
      }
      displayMode2 = 0;
      processFiles(fileNames);
      return;
    }
  }

  private void openRawFiles() {
    int i;
    if (homeDirFinder == null) {
      homeDirFinder = new GetHomeDir();
      baseDir = homeDirFinder.getDirectory();
    }
    DirSelect2 File_DialogUxdFiles = new DirSelect2("RAW");
    File_DialogUxdFiles.setDirectory(baseDir);
    File_DialogUxdFiles.setMode(4);
    File f[] = File_DialogUxdFiles.getSelectedFiles();
    int n = f.length;
    if (n > 0) {
      String openFiles = "";
      baseDir = File_DialogUxdFiles.getDirectory();
      homeDirFinder.saveDirectory(baseDir);
      String filePath = "";
      String[] openFileNames = new String[n];
      for (i = 0; i < n; i++) {
        openFileNames[i] = f[i].getName();
        filePath = f[i].getParent();
        popLARawSimpleFiletoAsc convert = new popLARawSimpleFiletoAsc();
        convert.load(filePath + "\\" + openFileNames[i]);
        // Every selected RAW file contributes an output path named like the UXD case, "name.ASC"
        // under the work subfolder.
        String asciiPath = filePath + "\\work\\" + openFileNames[i] + ".ASC";

        convert.writeAsc(asciiPath); //作成したファイルを自身に返す。
        openFiles += asciiPath + ",";
      }
      StringTokenizer files = new StringTokenizer(openFiles, ",");
      String[] fileNames = new String[files.countTokens()];
      i = 0;
      while (files.hasMoreTokens()) {
        fileNames[i++] = files.nextToken();
      }
      displayMode2 = 0;
      processFiles(fileNames);
      return;
    }
  }

  /**
   * startProcess
   *
   * @param commandName String
   * @return Process
   */
  private Process startProcess(String commandName) {
    // Only one converter process is tracked, and any previous one is destroyed before a new one
    // starts.
    if (activeProcess != null) {
      activeProcess.destroy();
    }
    AppsExec runApps = null;
    runApps = new AppsExec(commandName);
    return runApps.start();
  }

  private void processFiles(String[] inputFileNames) {
    calcButton.setEnabled(false);
    calcButton2.setEnabled(false);
    addButton.setEnabled(false);

    // Processes from the previous batch are destroyed before new files are loaded.
    if (runningProcesses != null) {
      for (int i = 0; i < runningProcesses.length; i++) {
        runningProcesses[i].destroy();
      }
    }

    if (processes != null) {
      // This loop is bounded by runningProcesses.length, so it relies on runningProcesses being
      // non-null and no longer than processes.
      for (int i = 0; i < runningProcesses.length; i++) {
        processes[i].destroy();
      }
    }
    String pathName = getHomeDirPath();
    getRawFiles f = null;
    if (inputFileNames != null) {
      // Passed-in names are copied into a new array, so later changes to the caller's array do not
      // alter dataFiles.
      crystalCombo.setSelectedIndex(displayMode2);
      int n = inputFileNames.length;
      dataFiles = new String[n];
      for (int i = 0; i < n; i++) {
        dataFiles[i] = inputFileNames[i];
      }
    }
    else {
      int selectMode = crystalCombo.getSelectedIndex();
      f = new getRawFiles();
      // A null result from selectFiles means nothing was chosen and ends in resetState.
      dataFiles = f.selectFiles(selectMode, pathName);
    }
    ready = false;
    // Files holding both transmission and reflection data must be separated first
    if (dataFiles != null) {
      // A single combined transmission/reflection file blocks the whole batch. Here ready means
      // "blocked", and the status text explains why.
      for (int i = 0; i < dataFiles.length; i++) {
        if (TransRefCheck.isCombined(dataFiles[i])) {
          ready = true;
          statusLabel.setText("Separate a transmission pole figure and a reflection pole figure with PFTRSeparate software.");
        }
      }
    }

    if (dataFiles != null) {
      if (!ready) {
        boolean checkODFData = true;
        for (int i = 0; i < dataFiles.length; i++) {
          boolean dataCheck = false;
          // Only modes 0 and 1 are validated. Any other mode leaves checkODFData true, so those
          // files are accepted unchecked.
          switch (displayMode2) {
            case 0:
              dataCheck = CheckASC.checkStandard(dataFiles[i]);
              if (!dataCheck) {
                checkODFData = false;
              }
              break;
            case 1:
              dataCheck = CheckASC.checkExtended(dataFiles[i]);
              if (!dataCheck) {
                checkODFData = false;
              }
              break;
            default:
              break;
          }
        }

        if (checkODFData) {
          // The remembered directory is the dialog's path when files were picked here; otherwise
          // it is the parent of the first passed-in file.
          if (inputFileNames == null) {
            homeDirFinder.saveDirectory(f.selectedPath);
            baseDir = f.selectedPath;
          }
          else {
            String firstFile = inputFileNames[0];
            File ff = new File(firstFile);
            String parentPath = ff.getParent();
            homeDirFinder.saveDirectory(parentPath);
            baseDir = parentPath;
          }
          baseFileNames = baseNames(dataFiles);

          // In mode 2 each base name is replaced by the one AscZeroCut.cutFile returns. The
          // threshold comes from RAPIDVALUE.txt when that file exists; otherwise AscZeroCut's own
          // default is used.
          if (displayMode2 == 2) {
            for (int i = 0; i < baseFileNames.length; i++) {
              // Optional cut-off value stored in RAPIDVALUE.txt
              String keepFile1 = homeDir + "\\CTR\\work\\ODFPoleFigure2\\RAPIDVALUE.txt";
              File ffd = new File(keepFile1);
              AscZeroCut azcut = new AscZeroCut();
              if (ffd.exists()) {
                FileRead cr1 = new FileRead(keepFile1);
                String RapidValue = "";
                RapidValue = cr1.read();
                // The file must hold a number Double.valueOf can parse; otherwise
                // NumberFormatException propagates out of processFiles.
                double dRapidValue = Double.valueOf(RapidValue).doubleValue();
                azcut.threshold = dRapidValue;
              }
              baseFileNames[i] = azcut.cutFile(baseDir, baseFileNames[i]);
            }

          }

          if (baseDir != "") {
            // One process slot is allocated per base file, and fileCount keeps the same count.
            runningProcesses = new Process[baseFileNames.length];
            fileCount = baseFileNames.length;
            updateFileList(true);
            createPoleDisplays();
            showPage(0);

            // The file cursor is reset to match the first page shown.
            fileIndex = 0;
            clearButtonTop.setEnabled(false);
            if (fileLabel.getText() != "") {
              plotButton.setEnabled(true);
              cancelButton.setEnabled(true);
              cancelButton2.setEnabled(true);
              applyButton.setEnabled(true);
              defocus2DispButton.setEnabled(true);
              defocus1DispButton.setEnabled(true);
              calcButton3.setEnabled(true);
            }
            rangeField.setEnabled(true);
          }
        }
        else {
          resetState();
        }
      }
      else {
        resetState();
      }
    }
    else {
      resetState();
    }
    // The combo is set back to dataMode on every path. This undoes the temporary
    // setSelectedIndex(displayMode2) made for passed-in files.
    crystalCombo.setSelectedIndex(dataMode);
  }

}
