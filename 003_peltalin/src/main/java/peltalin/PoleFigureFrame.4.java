package peltalin;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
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
import stdlib.DirSelect;
import stdlib.FileRead;
import stdlib.GetHomeDir;
import stdlib.HKLget;
import stdlib.Home;

public class PoleFigureFrame extends JFrame {
  String homeDir = Home.getDirectory();
  private JMenuItem menuItem = new JMenuItem();
  private Border panelBorder;
  private JButton clearButtonTop;
  private JButton nextButton;
  JComboBox crystalCombo;
  JComboBox modeCombo;
  private JLabel fileLabel;
  JLabel defocusLabel;
  private JButton cancelButton;
  private JButton plotButton;
  private JPanel backgroundPanel;
  private TitledBorder backgroundBorder;
  private JPanel filesPanel;
  private Border buttonPanelBorder;
  private TitledBorder filesTitledBorder;
  JTextField angleField2;
  private JButton runButton;
  private Border cellBorder;
  JTextField offsetField;
  private JPanel optionsPanel2;
  JTextField minField;
  JTextField maxField;
  JTextField rangeField;
  private JButton absProfileButton;
  JCheckBox normalizeCheck;
  JComboBox modeCombo2;
  private Border innerBorder;
  private JCheckBox checkOutput;
  JRadioButton ascRadioButton;
  private JButton calcButton;
  int displayMode2;
  GetHomeDir homeDirFinder;
  String[] dataFiles;
  String baseDir;
  String[] baseFileNames;
  private Process[] runningProcesses;
  private Process[] processes;
  String[] outputFiles;
  RintPoleFile[] poleFiles;
  int fileIndex;
  private int fileCount;
  private JLabel currentFileLabel;
  private JButton deleteButton;
  private JRadioButton doubleModeRadio;
  private JRadioButton oneRadio;
  private JRadioButton lowModeRadio;
  private JRadioButton highModeRadio;
  private JRadioButton fourRadio;
  private JCheckBox bCheck;
  private JMenu linearMenu;
  boolean ready;
  private boolean autoResetMode;
  private String dataFilePath;
  private int defocusValue;
  Process linearProcess;
  Process lastProcess;
  int delay;
  private int displayMode;
  JComboBox fitComboBox;
  Process converterProcess;
  JButton applyButton;
  private Process calcProcess;
  JLabel statusLabel;
  JComboBox interpCombo;
  private JCheckBox fullCheckBox;
  JTextField extraField;
  JComboBox backgroundCombo;
  int bgMode;
  JTextField bgSlitTextField;
  JCheckBox reverseCheck;
  private JRadioButton defocus1Radio;
  private JRadioButton altRadio;
  JComboBox peakCombo;
  private JButton defocus2DispButton;
  private JButton defocus1DispButton;
  private JRadioButton comboModeRadio;
  JComboBox comboModeCombo;
  private JButton calcButton3;
  JComboBox detailCombo;
  JTextField bgScopeMinTextField;
  JTextField angleField;
  private JButton browseButton;
  JCheckBox hiddenCheck;
  private JComboBox dataCombo;
  private JCheckBox holderCheck;
  private boolean absolute;
  boolean busyFlag;
  private boolean d3Available;
  private boolean autoRun;
  JRadioButton radioPreview;
  boolean autoType;
  private String displayName;
  private JRadioButton radioSize;
  private JTextField commentField;
  private JButton closeButton;
  private JTextField countField;
  private JCheckBox enableCheck;

  /**
   * Clears the loaded file selection and disables the dependent controls.
   */
  private void resetState() {
    baseDir = null;
    baseFileNames = null;
    dataFiles = null;
    // false must be passed because baseFileNames is now null; listing names would throw.
    updateFileList(false);
    plotButton.setEnabled(false);
    applyButton.setEnabled(false);
    rangeField.setEnabled(false);
    defocus2DispButton.setEnabled(false);
    defocus1DispButton.setEnabled(false);
    calcButton3.setEnabled(false);
    // -1 clears the page view and disables the per-file buttons.
    showPage(-1);
  }

  /**
   * Calculates the displayed pole figures.
   */
  private void createPoleDisplays() {
    int n;
    double fieldValueDbl;
    double region;
    // relativity
    double peakValue;

    peakValue = 0.0;
    // In relative mode every file is loaded once just to find the highest maximum intensity, so
    // all charts share one scale. For example, maxima of 120, 340 and 90 give each chart 340. In
    // absolute mode peakValue stays 0.0.
    if (!absolute) {
      n = 0;
      while (n < baseFileNames.length) {
        RintPoleFile pole;
        pole = new RintPoleFile();
        if (displayMode2 == 2) {
          displayMode2 = 0;
        }
        pole.mode = displayMode2;
        // Paths are joined with a backslash, the Windows separator.
        pole.loadFile(baseDir + "\\" + baseFileNames[n]);
        region = pole.getMaxIntensity();
        if (peakValue < region) {
          peakValue = region;
        }
        n++;
      }
    }
    poleFiles = new RintPoleFile[baseFileNames.length];
    n = 0;
    while (n < baseFileNames.length) {
      poleFiles[n] = new RintPoleFile();
      // The comment field is parsed again for every file. Non-numeric text throws
      // NumberFormatException.
      fieldValueDbl = Double.valueOf(commentField.getText()).doubleValue();
      poleFiles[n].offset2 = fieldValueDbl;
      if (displayMode2 == 2) {
        displayMode2 = 0;
      }
      poleFiles[n].mode = displayMode2;
      poleFiles[n].loadFile(baseDir + "\\" + baseFileNames[n]);
      // An hkl ending in "0,0,0" is replaced by what HKLget extracts from the same path.
      if (poleFiles[n].hkl.endsWith("0,0,0")) {
        HKLget hh = new HKLget();
        poleFiles[n].hkl = hh.extractNumbers(baseDir + "\\" + baseFileNames[n]);
      }
      PoleDisp poleChart = new PoleDisp();
      poleChart.sizeConfig = displayName;
      poleChart.angle = peakValue;
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      poleChart.compactMode = autoRun;
      poleChart.setDisplaySize(dim.height, dim.width);
      // runningProcesses must already hold at least baseFileNames.length slots; it is not
      // allocated here.
      runningProcesses[n] = poleChart.runFromData(poleFiles[n], displayMode, d3Available, n, 0);
      // The checkbox and interpolation state is set per chart, so the last file in the list
      // decides the final state.
      if (poleChart.fullCircle) {
        fullCheckBox.setEnabled(false);
        fullCheckBox.setSelected(false);
        interpCombo.setEnabled(true);
      }
      else {
        fullCheckBox.setEnabled(true);
        fullCheckBox.setSelected(true);
        interpCombo.setEnabled(false);
        interpCombo.setSelectedIndex(0);
      }
      n++;
    }
  }

  /**
   * show fileIndex data.
   *
   * @param min1 current page, -1 clears the view
   */
  private void showPage(int min1) {
    int i;
    int s;
    int kind;
    double region;
    double fieldValueDbl;

    if (min1 == -1) {
      currentFileLabel.setText("");
      angleField2.setForeground(Color.red);
      angleField2.setText("0,0,0");
      rangeField.setForeground(Color.red);
      rangeField.setText("0.0");
      clearButtonTop.setEnabled(false);
      nextButton.setEnabled(false);
      runButton.setEnabled(false);
      applyButton.setEnabled(false);
      deleteButton.setEnabled(false);
      absProfileButton.setEnabled(false);
      calcButton.setEnabled(false);
      plotButton.setEnabled(false);
      return;
    }

    extraField.setText(String.valueOf(poleFiles[min1].extraValue));
    bgSlitTextField.setText(String.valueOf(poleFiles[min1].bgSlit));
    hiddenCheck.setSelected(poleFiles[min1].hidden);

    kind = poleFiles[min1].getDataType();

    autoResetMode = false;

    doubleModeRadio.setEnabled(true);
    oneRadio.setEnabled(true);
    lowModeRadio.setEnabled(true);
    highModeRadio.setEnabled(true);
    fourRadio.setEnabled(true);
    radioPreview.setEnabled(true);
    radioSize.setEnabled(true);

    doubleModeRadio.setSelected(false);
    oneRadio.setSelected(false);
    lowModeRadio.setSelected(false);
    highModeRadio.setSelected(false);
    fourRadio.setSelected(false);
    radioPreview.setSelected(false);
    radioSize.setSelected(false);

    // spare is read through fileIndex while the other fields use min1. previousFile and nextFile
    // pass fileIndex, so both index the same file.
    s = poleFiles[fileIndex].spare;
    // Spare values 6 and 7 take precedence over the data-type defaults in the switch below.
    if (s == 6 || s == 7) {
      if (s == 6) {
        bCheck.setEnabled(true);
        radioPreview.setSelected(true);
      }
      if (s == 7) {
        bCheck.setEnabled(true);
        radioSize.setSelected(true);
      }
    }
    else {
      switch (kind) {
        case 0:
          doubleModeRadio.setSelected(true);
          break;
        case 1:
          doubleModeRadio.setEnabled(false);
          oneRadio.setEnabled(false);
          highModeRadio.setEnabled(false);
          lowModeRadio.setSelected(true);
          break;
        case 2:
          doubleModeRadio.setEnabled(false);
          oneRadio.setEnabled(false);
          lowModeRadio.setEnabled(false);
          highModeRadio.setSelected(true);
          break;

        case 3:
          doubleModeRadio.setEnabled(false);
          oneRadio.setEnabled(false);
          lowModeRadio.setEnabled(false);
          highModeRadio.setEnabled(false);
          fourRadio.setEnabled(false);
          bCheck.setEnabled(true);
          bCheck.setSelected(false);
          fourRadio.setSelected(true);
          // Type 3 data forces background mode 0 and refreshes its controls before returning to
          // the common path.
          autoResetMode = true;
          bgMode = 0;
          updateBgModeControls();
          break;
      }
    }

    // setType clears every radio again and reselects from spare, so it overrides the data-type
    // choice made above. It also turns the apply button red and may rewrite spare.
    i = poleFiles[min1].spare;
    setType(i);

    runButton.setEnabled(true);
    applyButton.setEnabled(true);
    deleteButton.setEnabled(true);
    absProfileButton.setEnabled(true);
    calcButton.setEnabled(true);
    if (poleFiles[min1].getDataKind() == 0) {
      checkOutput.setSelected(true);
      checkOutput.setEnabled(true);
      plotButton.setEnabled(true);
    }
    fitComboBox.setSelectedIndex(poleFiles[min1].getDataKind());

    currentFileLabel.setText(baseDir + "\\" + baseFileNames[min1]);

    angleField2.setForeground(Color.black);
    angleField2.setText(poleFiles[min1].hkl);
    rangeField.setForeground(Color.black);
    rangeField.setText(String.valueOf(poleFiles[min1].range));
    bgScopeMinTextField.setText(String.valueOf(poleFiles[min1].bgScopeMin));
    angleField.setText(String.valueOf(poleFiles[min1].angle));

    region = poleFiles[min1].minValue;
    fieldValueDbl = poleFiles[min1].maxValue;
    // A zero minimum or maximum leaves the old field text in place and only marks it red. While
    // busyFlag is set, valid values are not written either.
    if (region == 0 || fieldValueDbl == 0) {
      minField.setForeground(Color.red);
      maxField.setForeground(Color.red);
    }
    else {
      if (!busyFlag) {
        maxField.setText(String.valueOf(fieldValueDbl));
        minField.setText(String.valueOf(region));
        detailCombo.setSelectedIndex(0);
        minField.setForeground(Color.black);
        maxField.setForeground(Color.black);
      }
    }

    closeButton.setEnabled(true);
    // These checks run in sequence and later ones override earlier ones. The final state of the
    // two navigation buttons depends only on fileIndex and fileCount.
    if (baseFileNames.length > 1) {
      clearButtonTop.setEnabled(true);
      nextButton.setEnabled(true);
    }
    if (baseFileNames.length == 1) {
      clearButtonTop.setEnabled(false);
      nextButton.setEnabled(false);
    }
    if (fileIndex + 1 == fileCount) {
      nextButton.setEnabled(false);
    }
    else {
      nextButton.setEnabled(true);
    }
    if (fileIndex == 0) {
      clearButtonTop.setEnabled(false);
    }
    else {
      clearButtonTop.setEnabled(true);
    }
  }

  /**
   * Updates displayed filenames.
   *
   * @param boolean0 whether the file names are listed
   */
  private void updateFileList(boolean boolean0) {
    String out;
    int u;

    out = "";
    if (boolean0) {
      u = 0;
      while (u < baseFileNames.length) {
        // Each name is followed by a space, so "a.txt" and "b.txt" give "a.txt b.txt ".
        out = out + baseFileNames[u] + " ";
        u++;
      }
    }
    else {
      out = "";
    }
    fileLabel.setText(out);
  }

  /**
   * file setting.
   */
  final void loadDefocusFile() {
    DefocusSelect nn = new DefocusSelect();
    String path = nn.loadLastPath();
    path = nn.selectDirectory(path);
    if (path != null) {
      FileRead rr = new FileRead(path);
      String line1 = rr.readFirstLine();
      // A file is accepted only if its first line starts with this exact column header.
      boolean b = line1.startsWith("filename,alfanumber,alfastartangle,alfastep,function-n,mm,");
      if (b) {
        checkOutput.setSelected(true);
        defocusLabel.setText(path);
        dataFilePath = path;
        cancelButton.setEnabled(true);
        // Plotting needs both a defocus file and loaded data files.
        if (dataFiles != null) {
          plotButton.setEnabled(true);
        }
      }
      else {
        defocusLabel.setText("");
        dataFilePath = "";
        checkOutput.setSelected(false);
        cancelButton.setEnabled(false);
        plotButton.setEnabled(true);
        browseButton.setEnabled(true);
        defocus1Radio.setSelected(false);
      }
    }
    else { // not selected
      defocusLabel.setText("");
      dataFilePath = "";
      checkOutput.setSelected(false);
      cancelButton.setEnabled(false);
      plotButton.setEnabled(true);
      browseButton.setEnabled(true);
      defocus1Radio.setSelected(false);
    }
    updateRunState();
    refreshControls();
  }

  final void chooseInput() {
    makeFunctionFile20 inputMaker;
    DefocusSelect inputPicker;
    DirSelect dirPicker;
    boolean flagB;
    int dataSelection;
    int mm;
    String path;
    String path1;
    boolean choice;

    flagB = enableCheck.isSelected();
    // countField must hold an integer, or NumberFormatException is thrown before any dialog opens.
    mm = Integer.valueOf(countField.getText()).intValue();
    defocusValue = mm;

    choice = holderCheck.isSelected();

    dataSelection = dataCombo.getSelectedIndex();

    // Index 1 picks a single file and index 0 picks files in a directory. Any other index changes
    // nothing but the refresh below.
    if (dataSelection == 1) {
      inputPicker = new DefocusSelect();
      path = inputPicker.loadLastPath();
      path = inputPicker.selectFile(path);
      if (path != null && path.length() > 1) {
        inputMaker = new makeFunctionFile20();
        inputMaker.maxCount = defocusValue;
        inputMaker.setMode(holderCheck.isSelected());
        inputMaker.enabled = choice;
        inputMaker.flagB = flagB;
        path = inputMaker.processDirectory(path);
        if (path != null) {
          defocusLabel.setText(path);
          dataFilePath = path;
          browseButton.setEnabled(false);
          cancelButton.setEnabled(true);
        }
      }
    }

    if (dataSelection == 0) {
      dirPicker = new DirSelect();
      dirPicker.setStartDir(getHomeDirPath());
      dirPicker.useTxt2Filter();
      dirPicker.showDialog(4);
      path = dirPicker.getParentPath();
      // An empty parent path means nothing was chosen. Only bare file names are passed along with
      // that path.
      if (path.length() > 0) {
        File[] selectedFiles = dirPicker.getSelectedFiles();
        String[] fileNames = new String[selectedFiles.length];
        for (int i = 0; i < selectedFiles.length; i++) {
          fileNames[i] = selectedFiles[i].getName();
        }

        inputMaker = new makeFunctionFile20();
        inputMaker.maxCount = defocusValue;
        inputMaker.setMode(holderCheck.isSelected());
        inputMaker.enabled = choice;
        inputMaker.flagB = flagB;
        path1 = inputMaker.processFiles(path, fileNames);
        if (path1 != null) {
          dataFilePath = path1;
          defocusLabel.setText(path1);
          browseButton.setEnabled(false);
          cancelButton.setEnabled(true);
        }
      }
    }
    updateRunState();
    refreshControls();
  }

  final void previousFile() {
    if (fileCount > 1 && fileIndex > 0) {
      fileIndex--;
      showPage(fileIndex);
    }
    // showPage calls setType, which turns the apply button red. Resetting it here keeps a freshly
    // shown page from looking changed.
    applyButton.setForeground(Color.black);
  }

  final void nextFile() {
    if (fileCount > fileIndex + 1) {
      fileIndex++;
      showPage(fileIndex);
    }
    applyButton.setForeground(Color.black);
  }

  final void setTypeZero() {
    setType(0);
  }

  final void setTypeOne() {
    setType(1);
  }

  final void setTypeTwo() {
    setType(2);
  }

  final void setTypeThree() {
    setType(3);
  }

  final void setTypeFour() {
    setType(4);
  }

  final void setTypeFive() {
    setType(5);
  }

  final void setTypeSeven() {
    setType(7);
  }

  /**
   * The first file (index 0) never has its spare value written here. For other files, type 5 is
   * stored as 6 unless autoType is set, and delay mirrors whatever was stored.
   */
  private void setType(int min1) {
    delay = min1;
    if (fileIndex > 0) {
      poleFiles[fileIndex].spare = min1;
      if (!autoType && min1 == 5) {
        poleFiles[fileIndex].spare = 6;
        delay = 6;
      }
    }

    doubleModeRadio.setSelected(false);
    oneRadio.setSelected(false);
    lowModeRadio.setSelected(false);
    highModeRadio.setSelected(false);
    fourRadio.setSelected(false);
    radioPreview.setSelected(false);
    radioSize.setSelected(false);
    applyButton.setForeground(Color.red);
    // The switch uses min1, not the stored value, so 5 still selects the preview radio just as 6
    // does.
    switch (min1) {
      case 0:
        doubleModeRadio.setSelected(true);
        break;
      case 1:
        oneRadio.setSelected(true);
        break;

      case 2:
        lowModeRadio.setSelected(true);
        break;
      case 3:
        highModeRadio.setSelected(true);
        break;
      case 4:
        fourRadio.setSelected(true);
        break;

      case 5:
        radioPreview.setSelected(true);
        bCheck.setEnabled(true);
        fourRadio.setEnabled(true);
        break;
      case 6:
        radioPreview.setSelected(true);
        bCheck.setEnabled(true);
        fourRadio.setEnabled(true);
        break;

      case 7:
        bCheck.setEnabled(true);
        radioSize.setSelected(true);
        break;
    }
  }

  final void setScaleLinear() {
    displayMode = 0;
    updateScaleLabel(0);
  }

  final void setScaleRoot() {
    displayMode = 1;
    updateScaleLabel(1);
  }

  final void setScaleLog() {
    displayMode = 2;
    updateScaleLabel(2);
  }

  private void updateScaleLabel(int min1) {
    String text;
    // A negative argument keeps the current mode and only rebuilds the label. For example, mode 1,
    // relative, no 3D and autoRun give "Root(relativity)Contour+Level".
    if (min1 >= 0) {
      displayMode = min1;
    }
    text = "";
    switch (displayMode) {
      case 0:
        text = "Linear";
        break;
      case 1:
        text = "Root";
        break;
      case 2:
        text = "Log";
        break;
    }
    if (absolute) {
      text = text + "(absolute)";
    }
    else {
      text = text + "(relativity)";
    }
    if (d3Available) {
      text = text + "3D";
    }
    else {
      text = text + "Contour";
      if (autoRun) {
        text = text + "+Level";
      }
    }
    linearMenu.setText(text);

    // Every scale change restarts all plots so the new mode takes effect.
    restartPlots();
  }

  private void restartPlots() {
    if (dataFiles != null) {
      if (runningProcesses != null) {
        // Old chart processes are destroyed before createPoleDisplays overwrites their slots.
        // There is no null check, so every slot must hold a process here.
        for (int kk = 0; kk < runningProcesses.length; kk++) {
          runningProcesses[kk].destroy();
        }
      }
      createPoleDisplays();
    }
    if (processes != null) {
      for (int kk = 0; kk < processes.length; kk++) {
        processes[kk].destroy();
      }
    }
    buildPoleDisplays();
  }

  final void exitApplication() {
    // Child processes do not end with the JVM, so they are destroyed before exit.
    destroyProcesses();
    System.exit(0);
  }

  /**
   * Sends "destroy" message to all processes.
   * Destroy running processes.
   */
  private void destroyProcesses() {
    int kk;

    if (runningProcesses != null) {
      for (kk = 0; kk < runningProcesses.length; kk++) {
        if (runningProcesses[kk] != null) {
          runningProcesses[kk].destroy();
        }
      }
    }
    if (calcProcess != null) {
      calcProcess.destroy();
    }
    if (linearProcess != null) {
      linearProcess.destroy();
    }
    if (converterProcess != null) {
      converterProcess.destroy();
    }
    if (processes != null) {
      for (kk = 0; kk < processes.length; kk++) {
        // Entries of processes are destroyed without a null check, unlike runningProcesses.
        processes[kk].destroy();
      }
    }
    if (lastProcess != null) {
      lastProcess.destroy();
    }
  }

  // delete "," and " "
  private static String deleteComma(String str) {
    int i, m;
    char ch;
    String retStr;
    retStr = "";
    // Commas and spaces are dropped, so "1, 1, 0" becomes "110".
    for (i = 0; i < str.length(); i++) {
      m = 0;
      ch = str.charAt(i);
      if (ch == ',' || ch == ' ') {
        m = 1;
      }
      if (m == 0) {
        retStr = retStr + ch;
      }
    }
    return retStr;
  }

  private boolean isInputValid() {
    String path;
    File fil;
    String fpath;
    boolean m;

    m = false;
    if (checkOutput.isSelected()) {
      if (defocus1Radio.isSelected()) {
        path = defocusLabel.getText();
        fil = new File(path);
        if (fil.exists()) {
          m = true;
        }
        else {
          m = false;
          statusLabel.setForeground(Color.red);
          statusLabel.setText("The Defocusfile isn't found.");
        }
      }

      // These checks can set m back to true. A missing defocus file therefore does not fail
      // validation when alt or combo mode also has a non-empty selection, though the red status
      // text stays.
      if ((altRadio.isSelected()) || (comboModeRadio.isSelected())) {
        if (altRadio.isSelected()) {
          fpath = peakCombo.getSelectedItem() + "";
          if (fpath.length() > 0) {
            m = true;
          }
        }
        if (comboModeRadio.isSelected()) {
          fpath = comboModeCombo.getSelectedItem() + "";
          if (fpath.length() > 0) {
            m = true;
          }
        }
      }
    }
    else {
      // Nothing validates while output is unchecked.
      m = false;
    }
    return m;
  }

}
