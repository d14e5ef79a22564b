/*
 * Drives a load, inspect, correct and export workflow over a set of pole-figure files whose data
 * sits in parallel arrays indexed by file: rawFiles, poleNames, poleFiles and displayProcesses,
 * plus outNames, valueProcesses and normValues once a calculation has run. Opening goes through
 * reset, loadFiles and createPoleFiles, after which showPole and setMode present the file at
 * currentIndex, and the mode handlers change the background counter shown in the radios.
 * runCalculation first checks the defocus file against every label, then reads every widget,
 * writes one output per file, relaunches the value viewers and stores a 24-entry settings array
 * that the constructor parses back on the next start. runMinimumCalc, runGpDisplay and runTxt2Odf
 * all read outNames, so they need a calculation first, and every process held in a field is
 * destroyed before the JVM exits.
 */
package peltalin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import stdlib.AppsExecList;
import stdlib.AppsExecList;
import stdlib.D3files;
import stdlib.DirSelect;
import stdlib.FileCopier;
import stdlib.FileRead;
import stdlib.FiledateProtect;
import stdlib.GetDate;
import stdlib.GetHomeDir;
import stdlib.HKLget;
import stdlib.Home;
import stdlib.Marume;
import stdlib.PoleCubeSmooth2;
import stdlib.StdNorm;
import stdlib.TXT2Read;
import stdlib.FileLineWriter;
import stdlib.ctrAuto;
import stdlib.getCrystal;
import stdlib.getOver70Resio;
import stdlib.redefocuscalc;

/**
 * Main window. It loads pole-figure ASC files and shows each in an external display process. It
 * runs the corrections that write _2.TXT files, saves the settings to the condition file, and
 * launches the companion tools.
 */
public class MainFrame extends JFrame {
  /**
   * Field initializers run in declaration order, so homeDir is read here before stdNormPath,
   * graphicsPath and the other paths further down that are built by appending to it.
   */
  String homeDir = Home.readHomeDirectory();
  private JPanel contentPane;
  private JMenuBar menuBar = new JMenuBar();
  private JMenu fileMenu = new JMenu();
  private JMenuItem exitItem = new JMenuItem();
  private JMenu helpMenu = new JMenu();
  private JMenuItem versionItem = new JMenuItem();
  private JPanel mainPanel;
  private Border mainBorder;
  private JPanel filePanel;
  private TitledBorder filePanelBorder;
  private JButton openButton;
  private JPanel conditionPanel;
  private Border conditionBorder;
  private JButton previousButton;
  private JButton nextButton;
  JComboBox fileTypeCombo;
  private JPanel defocusPanel;
  private TitledBorder defocusBorder;
  private JButton defocusOpenButton;
  JComboBox conditionCombo;
  private JLabel fileListLabel;
  JLabel defocusLabel;
  private JButton textDispButton;
  private JButton profileButton;
  private JPanel backgroundPanel;
  private TitledBorder backgroundBorder;
  private JPanel hklPanel;
  private Border hklBorder;
  private TitledBorder hklTitledBorder;
  JTextField hklField;
  private JButton changeButton;
  private JPanel rdPanel;
  private Border rdBorder;
  private TitledBorder rdTitledBorder;
  JTextField rdField;
  private JPanel absPanel;
  private Border absBorder;
  private TitledBorder absTitledBorder;
  private JCheckBox absCheck;
  private JCheckBox refCheck;
  private JLabel absLabel;
  JTextField absField;
  private JLabel thicknessLabel;
  JTextField thicknessField;
  private JLabel twoThetaLabel;
  JTextField twoThetaField;
  private JButton absProfileButton;
  private JPanel smoothingPanel;
  private TitledBorder smoothingBorder;
  JCheckBox smoothingCheck;
  JComboBox cyclesCombo;
  private Border defocusEtchedBorder;
  private JCheckBox defocusEnableCheck;
  private JPanel normPanel;
  private TitledBorder normBorder;
  private JCheckBox ctrCheck;
  private JPanel outPanel;
  private Border outBorder;
  private TitledBorder outTitledBorder;
  private JRadioButton ascRadio;
  private JRadioButton txt2Radio;
  private Border odfBorder;
  private JButton calcButton;
  private JButton cancelButton;
  /**
   * Gate for the Rp% search. reset clears it when the loaded files' angle ranges or steps disagree
   * or the crystal is not Cubic, updateSearchMin sets or clears it, and updateLicense enables the
   * search box only while it is true.
   */
  private boolean cubicOk = true;
  /**
   * Windows-style paths under homeDir, built with backslashes throughout.
   */
  private String stdNormPath = homeDir + "\\CTR\\work\\stdNORM\\stdNORM.txt";
  /**
   * 0 is RINT-PC, 1 RINT-HP and 2 RAPID, the same order as fileTypeCombo. createPoleFiles reads 2
   * with mode 0.
   */
  int fileType = 0;
  /**
   * Created lazily by homeDirectory(). loadFiles later calls saveHomeDirectory on it, so that call
   * depends on homeDirectory() having run earlier in the same load.
   */
  GetHomeDir homeDirTool = null;
  /**
   * Full paths of the loaded raw files, or null when nothing is loaded. updateLicense, setPlotType
   * and selectDefocusFile test it for null to decide whether files are present.
   */
  String[] rawFiles = null;
  /**
   * Directory of the loaded files. poleNames are joined to it with a backslash, both when input is
   * read and when output names are derived.
   */
  String outputDir = null;
  /**
   * Base names without a directory, in rawFiles order. For RAPID input they are the names returned
   * by AscZeroCut, not the originals.
   */
  String[] poleNames = null;
  /**
   * One viewer per loaded file. It is sized in loadFiles and refilled by createPoleFiles, so it
   * must exist before createPoleFiles stores into it.
   */
  private Process[] displayProcesses = null;
  /**
   * Viewers of calculated outputs, one slot per raw file. runMinimumCalc reuses the leading slots
   * for the connected results.
   */
  private Process[] valueProcesses = null;
  /**
   * Output paths from the last calculation, in poleFiles order. It is null until runCalculation
   * has run, and runGpDisplay, runTxt2Odf and runMinimumCalc index into it directly.
   */
  String[] outNames = null;
  /**
   * poleFiles, poleNames, rawFiles and outNames share one index order. currentIndex is valid only
   * when poleFiles is set.
   */
  RintPoleFile[] poleFiles = null;
  /**
   * Index of the file shown in the condition panel. reset sets it to 0, and previousFile and
   * nextFile move it one step at a time.
   */
  int currentIndex = 0;
  /**
   * Number of loaded files, set from poleNames.length in loadFiles and zeroed by reset. showPole
   * and the navigation methods compare currentIndex against it.
   */
  private int fileCount = 0;
  JLabel currentFileLabel;
  private JButton dispButton;
  private JRadioButton doubleModeRadio;
  private JRadioButton singleModeRadio;
  private JRadioButton lowModeRadio;
  private JRadioButton highModeRadio;
  private JRadioButton nothingRadio;
  JCheckBox bgCheck;
  private JButton odfFileButton;
  private JLabel degLabel;
  JRadioButton ktRadio;
  JRadioButton raRadio;
  private Border greenBorder;
  private JMenu plotMenu;
  private JMenu xScaleMenu;
  private JMenuItem linearItem;
  private JMenuItem rootItem;
  private JMenuItem logItem;
  /**
   * True selects the 3D view and false the contour view. It shapes the plot menu text and is
   * handed to every viewer at launch.
   */
  private boolean is3D = true;
  /**
   * When true, showPole leaves the absorption and thickness fields as the user typed them instead
   * of copying the file's values. reset clears it.
   */
  boolean keepParams = false;
  /**
   * Holds the same path as defocusLabel when it is set through the chooser or the TXT2 builder.
   * isValidConditionFile checks this copy, not the label text.
   */
  private String defocusPath = "";
  /**
   * destroyProcesses ends this process and processY on exit whenever they are non-null.
   */
  Process processX = null;
  Process processY = null;
  /**
   * The counter most recently passed to setMode: 0 double, 1 single, 2 low, 3 high, 4 nothing, 5
   * and 6 minimum, 7 mini-average.
   */
  int displayMode = 0;
  /**
   * Raised by the mode handlers and by applyNothingAll just before setMode, which paints Set red
   * while it is true and then clears it.
   */
  private boolean modeChanged = false;
  /**
   * 0 is Linear, 1 Root and 2 Log.
   */
  private int plotType = 0;
  JComboBox fitMethodCombo;
  /**
   * Prefix of the plot menu text. setPlotType replaces it for types 0 to 2 and keeps it for −1.
   */
  private String scaleName = "Linear";
  Process processB = null;
  // Viewers of the alpha smoothing Disp and of the defocus TextDisp (their listeners keep them here)
  Process smoothing = null;
  Process textDisp = null;
  // The BG Disp viewer's no-minus option: nothing in the window sets it
  boolean visibleOption = false;
  JButton setButton;
  private JMenu toolKitMenu;
  private JMenuItem softwareItem;
  private JMenuItem imageToolsItem;
  private JMenuItem popLaItem;
  /**
   * Set when a reflection file has no matching T line. The calculation still runs, and the warning
   * is shown in green ahead of the success message.
   */
  private String defocusWarning = null;
  /**
   * Semicolon-joined "name,width,2θ" entries, rebuilt on each calculation from the files processed
   * without normalization and then split and written to SLITTTHETAFILE.
   */
  private String slitLines = "";
  /**
   * Progress viewer started before the Rp% loop and destroyed right after it.
   */
  private Process calcProcess = null;
  /**
   * Both flags are recomputed by hasMixedMethods from the fullCircle value of every loaded file.
   */
  private boolean hasReflection = false;
  private boolean hasTransmission = false;
  /**
   * normFactor of each output from the last calculation, indexed like outNames.
   * launchValueDisplays passes entry i to viewer i when CTR is used without defocus.
   */
  private double[] normValues = null;
  /**
   * The one tool process that launchCommand tracks. runGraphicsSize waits on it.
   */
  private Process toolProcess = null;
  JLabel messageLabel;
  private JMenuItem pfToOdf3Item;
  JComboBox interpCombo;
  private JCheckBox fullCheck;
  private JMenuItem rapidCutItem;
  private JRadioButton txtRadio;
  private JMenu initSetMenu;
  private JMenuItem rintItem;
  private JLabel cyclesLabel;
  private JLabel weightLabel;
  JComboBox weightCombo;
  private JButton smoothingDispButton;
  private JButton txt2Button;
  private JMenuItem odfAfterToolsItem;
  private JMenuItem poleOrientItem;
  private JMenuItem dataBaseItem;
  private JMenuItem fiberItem;
  private JMenuItem standardOdfItem;
  private JMenuItem defocusToolsItem;
  private JMenuItem clusterToolsItem;
  private JMenuItem inverseToolsItem;
  private JMenuItem measureAscItem;
  private JMenuItem orientItem;
  /**
   * Read from maxPointsField in chooseRawFiles and given to the function-file builder as maxCount.
   */
  private int maxPoints = 5;
  /**
   * Set only by setPfVersion. It selects the converter jar in launchPfToOdf and the export
   * argument in launchOdfAfterTools.
   */
  private boolean useOdf3 = false;
  private JCheckBox searchMinCheck;
  JButton valueOdfBButton;
  private JMenu rpMenu;
  private JMenuItem conditionItem;
  private JRadioButton rasRadio;
  JButton valueOdfAButton;
  private JMenu poleFigureMenu;
  private JMenuItem threeDItem;
  private JMenuItem contourItem;
  private JButton rdDispButton;
  private JMenu manualMenu;
  private JMenuItem acrobatItem;
  private JMenuItem manualItem;
  private JPanel centerDataPanel;
  private TitledBorder centerDataBorder;
  private JCheckBox averageCheck;
  private JMenuItem gpDisplayItem;
  private JCheckBox normCheck;
  private BorderLayout borderLayout;
  JRadioButton minimumRadio;
  private JMenuItem betaItem;
  private JMenuItem alphaBetaItem;
  private JMenu minimumMenu;
  /**
   * Replaced by the first file's sigmaA at each calculation.
   */
  private double rpParam = 5D;
  /**
   * True adds contour levels. It is passed to every viewer as compactMode and changes the plot
   * menu suffix to "(Contour+Level)".
   */
  private boolean contourLevel = false;
  /**
   * Chooses counter 6 instead of 5 when Minimum is selected or applied to all files, and picks the
   * β or αβ label of the Minimum radio.
   */
  boolean betaOnly = false;
  private JMenuItem graphicsSizeItem;
  /**
   * Size file shared by every viewer and by the GraphicsSize tool. runGraphicsSize waits for that
   * tool before relaunching the viewers.
   */
  private String graphicsPath = homeDir + "\\CTR\\work\\GraphicsSize\\ODFPoleFigure.TXT";
  private JRadioButton miniAverRadio;
  JTextField miniAverField;
  private JButton connectButton;
  /**
   * Filled by runMinimumCalc and emptied at the start of each calculation. runTxt2Odf writes it
   * instead of the plain output list when it holds text.
   */
  private String connectText = "";
  private JMenu allBgMenu;
  private JMenuItem minAlphaBetaItem;
  private JMenuItem miniAverNItem;
  private JMenuItem allBgOffItem;
  /**
   * Set true by runMinimumCalc and back to false at the start of each calculation.
   */
  boolean minRpDone = false;
  /**
   * Names parsed from connectText by runMinimumCalc, with the connected files first and then the
   * unpaired outputs.
   */
  String[] minRpNames = null;
  private String[] minRpLabels = null;
  /**
   * The order here fixes the unit conversion indices in runCalculation.
   */
  private String[] unitNames = {
    "cm", "mm", "\u03bcm", "nm"
  };
  /**
   * Items come from unitNames, so a saved index of 2 restores μm and runCalculation then scales
   * the thickness by 0.0001.
   */
  JComboBox unitCombo;
  private JMenuItem contourLevelItem;
  private JMenuItem vectorToolsItem;
  private JCheckBox connectCheck;
  private JButton changeBtn;
  JCheckBox afterConnectCheck;
  private JCheckBox transCheck;
  private JPanel valueButtonPanel;
  private Border valueBorder;
  private GridLayout gridLayout1;
  private GridBagLayout gridBagLayout;
  private GridLayout gridLayout2;
  private JPanel alphaPanel;
  private Border alphaBorder;
  private TitledBorder alphaTitledBorder;
  JCheckBox blankCheck;
  JComboBox smoothDegreeCombo;
  JComboBox smoothTypeCombo;
  JCheckBox plusAlphaCheck;
  private JButton alphaDispButton;
  private JMenu blindsMenu;
  /**
   * Matches the initial blinds menu text. It is copied into each pole file as its offset.
   */
  private double transBlinds = 30D;
  private JMenu blindsSubMenu;
  private JMenuItem blinds10Item;
  private JMenuItem blinds15Item;
  private JMenuItem blinds20Item;
  private JMenuItem blinds25Item;
  private JMenuItem blinds30Item;
  private JMenuItem blinds35Item;
  private JMenuItem blinds40Item;
  private JButton transSetButton;
  private JLabel rangeLabel;
  private JLabel dateLabel;
  private JLabel crystalLabel;
  private JTextField maxPointsField;
  private JCheckBox tencklhoffCheck;
  JLabel statusLabel;

  /**
   * Creates every widget first because jbInit configures them, fills each combo with its defaults,
   * and then lets a saved condition array override those defaults, so the fill calls must stay
   * ahead of the restore.
   */
  public MainFrame() {
    new BorderLayout();
    mainPanel = new JPanel();
    filePanel = new JPanel();
    openButton = new JButton();
    conditionPanel = new JPanel();
    previousButton = new JButton();
    nextButton = new JButton();
    fileTypeCombo = new JComboBox();
    defocusPanel = new JPanel();
    defocusOpenButton = new JButton();
    conditionCombo = new JComboBox();
    fileListLabel = new JLabel();
    defocusLabel = new JLabel();
    textDispButton = new JButton();
    profileButton = new JButton();
    backgroundPanel = new JPanel();
    hklPanel = new JPanel();
    hklField = new JTextField();
    changeButton = new JButton();
    rdPanel = new JPanel();
    rdField = new JTextField();
    absPanel = new JPanel();
    absCheck = new JCheckBox();
    refCheck = new JCheckBox();
    absLabel = new JLabel();
    absField = new JTextField();
    thicknessLabel = new JLabel();
    thicknessField = new JTextField();
    twoThetaLabel = new JLabel();
    twoThetaField = new JTextField();
    absProfileButton = new JButton();
    smoothingPanel = new JPanel();
    smoothingCheck = new JCheckBox();
    cyclesCombo = new JComboBox();
    defocusEnableCheck = new JCheckBox();
    normPanel = new JPanel();
    ctrCheck = new JCheckBox();
    outPanel = new JPanel();
    ascRadio = new JRadioButton();
    txt2Radio = new JRadioButton();
    calcButton = new JButton();
    cancelButton = new JButton();
    currentFileLabel = new JLabel();
    dispButton = new JButton();
    doubleModeRadio = new JRadioButton();
    singleModeRadio = new JRadioButton();
    lowModeRadio = new JRadioButton();
    highModeRadio = new JRadioButton();
    nothingRadio = new JRadioButton();
    bgCheck = new JCheckBox();
    odfFileButton = new JButton();
    degLabel = new JLabel();
    ktRadio = new JRadioButton();
    raRadio = new JRadioButton();
    plotMenu = new JMenu();
    xScaleMenu = new JMenu();
    linearItem = new JMenuItem();
    rootItem = new JMenuItem();
    logItem = new JMenuItem();
    fitMethodCombo = new JComboBox();
    setButton = new JButton();
    toolKitMenu = new JMenu();
    softwareItem = new JMenuItem();
    imageToolsItem = new JMenuItem();
    popLaItem = new JMenuItem();
    messageLabel = new JLabel();
    pfToOdf3Item = new JMenuItem();
    interpCombo = new JComboBox();
    fullCheck = new JCheckBox();
    rapidCutItem = new JMenuItem();
    txtRadio = new JRadioButton();
    initSetMenu = new JMenu();
    rintItem = new JMenuItem();
    cyclesLabel = new JLabel();
    weightLabel = new JLabel();
    weightCombo = new JComboBox();
    smoothingDispButton = new JButton();
    txt2Button = new JButton();
    odfAfterToolsItem = new JMenuItem();
    poleOrientItem = new JMenuItem();
    dataBaseItem = new JMenuItem();
    fiberItem = new JMenuItem();
    standardOdfItem = new JMenuItem();
    defocusToolsItem = new JMenuItem();
    clusterToolsItem = new JMenuItem();
    inverseToolsItem = new JMenuItem();
    measureAscItem = new JMenuItem();
    orientItem = new JMenuItem();
    searchMinCheck = new JCheckBox();
    valueOdfBButton = new JButton();
    rpMenu = new JMenu();
    conditionItem = new JMenuItem();
    rasRadio = new JRadioButton();
    valueOdfAButton = new JButton();
    poleFigureMenu = new JMenu();
    threeDItem = new JMenuItem();
    contourItem = new JMenuItem();
    rdDispButton = new JButton();
    manualMenu = new JMenu();
    acrobatItem = new JMenuItem();
    manualItem = new JMenuItem();
    centerDataPanel = new JPanel();
    averageCheck = new JCheckBox();
    gpDisplayItem = new JMenuItem();
    normCheck = new JCheckBox();
    borderLayout = new BorderLayout();
    minimumRadio = new JRadioButton();
    betaItem = new JMenuItem();
    alphaBetaItem = new JMenuItem();
    minimumMenu = new JMenu();
    graphicsSizeItem = new JMenuItem();
    miniAverRadio = new JRadioButton();
    miniAverField = new JTextField();
    connectButton = new JButton();
    allBgMenu = new JMenu();
    minAlphaBetaItem = new JMenuItem();
    miniAverNItem = new JMenuItem();
    allBgOffItem = new JMenuItem();
    unitCombo = new JComboBox(unitNames);
    contourLevelItem = new JMenuItem();
    vectorToolsItem = new JMenuItem();
    connectCheck = new JCheckBox();
    changeBtn = new JButton();
    afterConnectCheck = new JCheckBox();
    transCheck = new JCheckBox();
    valueButtonPanel = new JPanel();
    gridLayout1 = new GridLayout();
    gridBagLayout = new GridBagLayout();
    gridLayout2 = new GridLayout();
    alphaPanel = new JPanel();
    blankCheck = new JCheckBox();
    smoothDegreeCombo = new JComboBox();
    smoothTypeCombo = new JComboBox();
    plusAlphaCheck = new JCheckBox();
    alphaDispButton = new JButton();
    blindsMenu = new JMenu();
    blindsSubMenu = new JMenu();
    blinds10Item = new JMenuItem();
    blinds15Item = new JMenuItem();
    blinds20Item = new JMenuItem();
    blinds25Item = new JMenuItem();
    blinds30Item = new JMenuItem();
    blinds35Item = new JMenuItem();
    blinds40Item = new JMenuItem();
    transSetButton = new JButton();
    rangeLabel = new JLabel();
    dateLabel = new JLabel();
    crystalLabel = new JLabel();
    maxPointsField = new JTextField();
    tencklhoffCheck = new JCheckBox();
    statusLabel = new JLabel();
    // 64 is the window-event mask, so processWindowEvent receives window events.
    enableEvents(64L);
    // Any exception during setup is printed and the remaining steps, such as the date, crystal and
    // CTR labels, are skipped. This includes a malformed number or an out-of-range index in the
    // condition file.
    try {
      jbInit();
      fillFileTypes();
      fillConditions();
      fillCycles();
      fillFitMethods();
      fillWeights();
      fillInterpolations();
      fillSmoothDegrees(1, 2);
      fillSmoothTypes();
      // At startup no files are loaded yet, so this always disables search.
      updateLicense();
      // The array read here is the one runCalculation writes, and its entry order is listed where
      // that array is built.
      Condition condition = new Condition();
      String condit[] = condition.readConditionFile();
      if (condit != null) {
        int length = condit.length;
        // Only these saved lengths are restored: 8 to 12, 15, 16, 19, 21, 22 and 24. Any other
        // length skips the whole restore and the widgets keep the defaults set by the fill
        // methods. A new field appended to the saved file must also get its length added here.
        if (condit != null && (length == 8 || length == 9 ||
                               length == 10 || length == 11 || length == 12) ||
            length == 15 || length == 16 || length == 19 || length == 21 ||
            length == 22 || length == 24) {
          defocusLabel.setText(condit[0]);
          // A non-empty saved path turns defocus on. When the file has at least 19 entries, entry
          // 17 then overrides this.
          if(condit[0].length()>0){
            defocusEnableCheck.setSelected(true);
            defocusPath = condit[0];
          }
          // Saved combo indices are applied as they are. JComboBox throws on an index outside its
          // items, which ends setup through the catch below.
          int a = Integer.valueOf(condit[1]).intValue();
          conditionCombo.setSelectedIndex(a);
          // Flags are stored as "1" or "0". Any other text, including an empty entry, reads as
          // unticked.
          if (condit[2].equals("1")) {
            smoothingCheck.setSelected(true);
          }
          else {
            smoothingCheck.setSelected(false);
          }
          int cycles = Integer.valueOf(condit[3]).intValue();
          cyclesCombo.setSelectedIndex(cycles);
          // Entry 8 exists only in files of 9 or more entries. Shorter files keep the default
          // weight index 5, which is weight 9.
          if (length >= 9) {
            int weight = Integer.valueOf(condit[8]).intValue();
            weightCombo.setSelectedIndex(weight);
          }
          if (condit[4].equals("1")) {
            refCheck.setSelected(true);
          }
          else {
            refCheck.setSelected(false);
          }
          absField.setText(condit[5]);
          thicknessField.setText(condit[6]);
          // Changing the selection here also notifies the combo's action listener, as any
          // JComboBox selection change does.
          fileTypeCombo.setSelectedIndex(Integer.valueOf(condit[7]).
                                         intValue());
          if (length >= 10)
            interpCombo.setSelectedIndex(Integer.valueOf(condit[9]).
                                         intValue());
          if (length >= 11)
            unitCombo.setSelectedIndex(Integer.valueOf(condit[10]).
                                       intValue());
          // Files shorter than 12 entries skip this block and leave Trans at its unticked default.
          if (length >= 12) {
            transCheck.setSelected(false);
            if (condit[11].equals("1")) {
              transCheck.setSelected(true);
            }
          }
          if (length >= 19) {
            bgCheck.setSelected(false);
            if (condit[16].equals("1")) {
              bgCheck.setSelected(true);
            }

            defocusEnableCheck.setSelected(false);
            if (condit[17].equals("1")) {
              defocusEnableCheck.setSelected(true);
            }

            connectCheck.setSelected(false);
            if (condit[18].equals("1")) {
              connectCheck.setSelected(true);
            }
            if (length >= 21) {
              // The restored CTR flag does not last. At the end of setup updateCtrState sets CTR
              // again from the defocus path.
              ctrCheck.setSelected(false);
              if (condit[19].equals("1")) {
                ctrCheck.setSelected(true);
              }

              averageCheck.setSelected(false);
              if (condit[20].equals("1")) {
                averageCheck.setSelected(true);
              }
            }
            if (length >= 22) {
              // Blinds are saved as a decimal string such as "30.0". updateBlindsLabel then
              // retitles the menu to match.
              transBlinds = Double.valueOf(condit[21]).doubleValue();
              updateBlindsLabel();
            }
            if (length >= 24) {
              // Max points is restored as raw text. It is parsed only later, when chooseRawFiles
              // runs.
              maxPointsField.setText(condit[22]);
              tencklhoffCheck.setSelected(false);
              if (condit[23].equals("1")) {
                tencklhoffCheck.setSelected(true);
              }
            }

          }
          // Entries 12 to 15 are read only when at least 16 are present. This block is independent
          // of the length ≥ 19 block above, so the two can run in either order.
          if (length >= 16) {
            blankCheck.setSelected(false);
            if (condit[12].equals("1")) {
              blankCheck.setSelected(true);
            }
            smoothDegreeCombo.setSelectedIndex(Integer.valueOf(condit[13]).
                                               intValue());
            smoothTypeCombo.setSelectedIndex(Integer.valueOf(condit[14]).
                                             intValue());
            plusAlphaCheck.setSelected(false);
            if (condit[15].equals("1")) {
              plusAlphaCheck.setSelected(true);
            }
          }
        }

        // Only when a condition file exists is the 3D setting restored and the displays titled.
        is3D = new D3files().isEnabled();
        // At startup rawFiles and outNames are still null, so this call only retitles the plot
        // menu to match is3D.
        setPlotType(-1);
      }
      // The date label shows the current short date each time the window opens.
      GetDate getDate = new GetDate();
      String dateStr = getDate.formatShortDate();
      dateLabel.setText(dateStr);

      // betaOnly is false at startup, so the Minimum radio reads αβ.
      updateMinimumLabel();

      // When the standard norm file exists, its first token becomes the CTR checkbox label.
      File stdNormFile=new File(stdNormPath);
      if(stdNormFile.exists()){
        // Only the first token of the norm file is used, and it becomes the CTR checkbox text.
        String []stdNorm=new FileRead(stdNormPath).readTokens();
        ctrCheck.setText(stdNorm[0]);
      }

      //CTRチェックボックスの制御
      updateCtrState();
      // The crystal name comes from getCrystal, and the same call later gates the Rp% search in
      // reset and ValueODF-A in runCalculation.
      crystalLabel.setText("Select crystal : " + getCrystal.readCrystal());
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * A defocus path longer than 5 characters without "NOTNORM" forces CTR on and locks it. Any
   * other path leaves CTR off and editable.
   */
  private void updateCtrState() {
    String defocus=defocusLabel.getText();
    if(defocus.length()>5){
      // For example, "D:\f\DEF.TXT" locks CTR on, while "D:\f\NOTNORM.TXT" leaves it off and
      // editable.
      if(defocus.indexOf("NOTNORM")<0){
        ctrCheck.setSelected(true);
        ctrCheck.setEnabled(false);
      }else{
        ctrCheck.setSelected(false);
        ctrCheck.setEnabled(true);
      }
    }else{
      ctrCheck.setSelected(false);
      ctrCheck.setEnabled(true);
    }
  }

  /**
   * Sets fixed pixel bounds on panels that use a null layout. It wires each listener either as a
   * lambda to a method of this frame or as a listener object given this frame, and it assembles
   * the menus. setJMenuBar comes last, so the bar is complete when it is installed.
   */
  private void jbInit() {
    contentPane = (JPanel) getContentPane();
    mainBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                                  new Color(165, 163, 151));
    filePanelBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
        Color.white,
        new Color(165, 163, 151)), "Files select");
    conditionBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
        Color.white,
        new Color(165, 163, 151)), "Calcration Condition");
    defocusBorder = new TitledBorder(new EtchedBorder(
        EtchedBorder.RAISED,
        Color.white,
        new Color(165, 163, 151)),
                                     "Defocus file Select Transmission defcous HKL+T");
    backgroundBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
        Color.white,
        new Color(165, 163, 151)),
                                        "Backgroud delete mode");
    hklBorder = new EtchedBorder(
        EtchedBorder.RAISED,
        Color.white,
        new Color(165, 163, 151));
    hklTitledBorder = new TitledBorder(hklBorder, "hkl");
    rdBorder = new EtchedBorder(EtchedBorder.RAISED,
                                Color.white,
                                new Color(165, 163, 151));
    rdTitledBorder = new TitledBorder(rdBorder, "RD");
    absBorder = new EtchedBorder(EtchedBorder.RAISED,
                                 Color.white,
                                 new Color(165, 163, 151));
    absTitledBorder = new TitledBorder(absBorder, "AbsCalc");
    smoothingBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
        Color.white,
        new Color(165, 163, 151)),
                                       "Smoothing(for ADC)");
    defocusEtchedBorder = new EtchedBorder(EtchedBorder.RAISED,
                                           Color.white,
                                           new Color(165, 163, 151));
    TitledBorder defocusTitled=new TitledBorder(defocusEtchedBorder,"Defocus");
    normBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
        Color.white,
        new Color(165, 163, 151)),
                                  "Normalization");
    outBorder = new EtchedBorder(
        EtchedBorder.RAISED,
        Color.white,
        new Color(165, 163, 151));
    outTitledBorder = new TitledBorder(outBorder, "OutFiles");
    odfBorder = new EtchedBorder(
        EtchedBorder.RAISED,
        Color.white,
        new Color(165, 163, 151));
    TitledBorder titledBorder=new TitledBorder(odfBorder, "ODF");
    greenBorder =
        new EtchedBorder(
        EtchedBorder.RAISED,
        Color.green,
        new Color(147, 163, 151));
    centerDataBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
        Color.white,
        new Color(165, 163, 151)),
                                        "CenterData");
    valueBorder = new EtchedBorder(
        EtchedBorder.RAISED,
        Color.white,
        new Color(165, 163, 151));
    alphaBorder = new EtchedBorder(
        EtchedBorder.RAISED,
        Color.white,
        new Color(165, 163, 151));
    alphaTitledBorder = new TitledBorder(alphaBorder, "Smoothing");
    // The window size is fixed in pixels to fit the absolute bounds set below.
    setSize(new Dimension(1271, 496));
    setTitle("フレーム タイトル");
    addWindowListener(new RepaintOnActivateListener(this));
    fileMenu.setBackground(Color.cyan);
    fileMenu.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    fileMenu.setText("File");
    exitItem.setBackground(Color.cyan);
    exitItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    exitItem.setText("Exit");
    exitItem.addActionListener(new CloseFrameListener(this));
    helpMenu.setBackground(Color.cyan);
    helpMenu.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    helpMenu.setText("Help");
    versionItem.setBackground(Color.cyan);
    versionItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    versionItem.setText("Version");
    versionItem.addActionListener(new NoOpActionListener(this));
    mainPanel.setBorder(mainBorder);
    // With a null layout every child needs explicit bounds. A child without setBounds stays at
    // zero size and does not show.
    mainPanel.setLayout(null);
    filePanel.setBorder(filePanelBorder);
    filePanel.setBounds(new Rectangle(2, 2, 1229, 40));
    filePanel.setLayout(null);
    openButton.setBackground(new Color(210, 233, 216));
    openButton.setBounds(new Rectangle(150, 11, 60, 26));
    openButton.setBorder(greenBorder);
    openButton.setIcon(new ImageIcon(MainFrame.class.getResource(
        "openFile2.gif")));
    openButton.addActionListener(new OpenAction(this));
    conditionPanel.setBorder(conditionBorder);
    conditionPanel.setBounds(new Rectangle(5, 47, 1230, 308));
    conditionPanel.setLayout(null);
    previousButton.setBounds(new Rectangle(10, 15, 80, 25));
    // Navigation starts disabled. showPole enables each button from currentIndex and fileCount.
    previousButton.setEnabled(false);
    previousButton.setText("Previous");
    previousButton.addActionListener(e -> previousFile());
    nextButton.setBounds(new Rectangle(90, 15, 80, 25));
    nextButton.setEnabled(false);
    nextButton.setText("Next");
    nextButton.addActionListener(e -> nextFile());
    fileTypeCombo.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    fileTypeCombo.setBounds(new Rectangle(4, 15, 129, 18));
    fileTypeCombo.addActionListener(new ComboIndexAction(this));
    defocusPanel.setBorder(defocusBorder);
    defocusPanel.setBounds(new Rectangle(15, 154, 1213, 45));
    defocusPanel.setLayout(null);
    defocusOpenButton.setBounds(new Rectangle(35, 14, 56, 25));
    defocusOpenButton.setIcon(new ImageIcon(MainFrame.class.getResource(
        "openFile2.gif")));
    defocusOpenButton.addActionListener(e -> selectDefocusFile());
    // The limit combo starts disabled. Its index still comes from the saved condition and sets
    // flimit in runCalculation.
    conditionCombo.setEnabled(false);
    conditionCombo.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    conditionCombo.setForeground(Color.black);
    conditionCombo.setBounds(new Rectangle(1172, 15, 23, 24));
    fileListLabel.setText("");
    fileListLabel.setBounds(new Rectangle(220, 15, 997, 20));
    defocusLabel.setBounds(new Rectangle(512, 12, 406, 29));
    textDispButton.setBounds(new Rectangle(922, 14, 87, 25));
    textDispButton.setEnabled(false);
    textDispButton.setText("TextDisp");
    textDispButton.addActionListener(new TextDispUpdateAction(this));
    profileButton.setBounds(new Rectangle(1078, 12, 80, 28));
    profileButton.setEnabled(false);
    profileButton.setText("Profile");
    profileButton.addActionListener(new ProfileGraphAction(this));
    backgroundPanel.setBorder(backgroundBorder);
    backgroundPanel.setBounds(new Rectangle(4, 56, 872, 45));
    backgroundPanel.setLayout(null);
    hklPanel.setBorder(hklTitledBorder);
    hklPanel.setBounds(new Rectangle(675, 12, 157, 44));
    hklPanel.setLayout(null);
    hklField.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    // "0,0,0" is also the placeholder that showPole(-1) restores, and createPoleFiles replaces a
    // loaded label that ends with it.
    hklField.setText("0,0,0");
    hklField.setBounds(new Rectangle(26, 13, 47, 25));
    changeButton.setBounds(new Rectangle(77, 12, 74, 25));
    changeButton.setEnabled(false);
    changeButton.setText("Change");
    changeButton.addActionListener(new CommentAction(this));
    rdPanel.setBorder(rdTitledBorder);
    rdPanel.setBounds(new Rectangle(886, 61, 332, 43));
    rdPanel.setLayout(null);
    rdField.setText("0.0");
    rdField.setBounds(new Rectangle(29, 14, 29, 21));
    absPanel.setBorder(absTitledBorder);
    absPanel.setBounds(new Rectangle(5, 106, 1212, 45));
    absPanel.setLayout(null);
    absCheck.setText("");
    absCheck.setBounds(new Rectangle(8, 13, 19, 23));
    refCheck.setText("Ref");
    refCheck.setBounds(new Rectangle(6, 13, 52, 25));
    absLabel.setText(" Absorption coeffieien");
    absLabel.setBounds(new Rectangle(423, 13, 124, 25));
    absField.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    absField.setText("1.0");
    absField.setBounds(new Rectangle(541, 14, 55, 25));
    absField.addActionListener(new FlagAction(this));
    thicknessLabel.setToolTipText("");
    thicknessLabel.setText(" 1/cm   Thickness");
    thicknessLabel.setBounds(new Rectangle(597, 17, 103, 20));
    thicknessField.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    thicknessField.setText("1.0");
    thicknessField.setBounds(new Rectangle(699, 15, 81, 25));
    thicknessField.addActionListener(new FlagSetListener(this));
    twoThetaLabel.setText(" 2Theta");
    twoThetaLabel.setBounds(new Rectangle(907, 15, 54, 25));
    // The 2θ field is enabled once files load and disabled again by clearFiles.
    twoThetaField.setEnabled(false);
    twoThetaField.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    twoThetaField.setText("0.0");
    twoThetaField.setBounds(new Rectangle(962, 14, 55, 25));
    twoThetaField.addActionListener(new ValueUpdateListener(this));
    absProfileButton.setBounds(new Rectangle(1123, 13, 78, 25));
    absProfileButton.setEnabled(false);
    absProfileButton.setText("Profile");
    absProfileButton.addActionListener(new GraphLaunchListener(this));
    smoothingPanel.setBorder(smoothingBorder);
    smoothingPanel.setBounds(new Rectangle(14, 200, 420, 45));
    smoothingPanel.setLayout(null);
    smoothingCheck.setSelected(false);
    smoothingCheck.setText("");
    smoothingCheck.setBounds(new Rectangle(18, 15, 24, 23));
    smoothingCheck.addActionListener(new NoOpActionListener(this));
    cyclesCombo.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    cyclesCombo.setBounds(new Rectangle(89, 17, 43, 21));
    defocusEnableCheck.setText("");
    defocusEnableCheck.setBounds(new Rectangle(6, 15, 24, 24));
    defocusEnableCheck.addActionListener(new ToggleOptionAction(this));
    normPanel.setBorder(normBorder);
    normPanel.setBounds(new Rectangle(442, 200, 150, 45));
    normPanel.setLayout(gridLayout1);
    // This default does not last at startup, because updateCtrState sets CTR from the defocus
    // path.
    ctrCheck.setSelected(true);
    ctrCheck.setText("CTR");
    outPanel.setBorder(outTitledBorder);
    outPanel.setBounds(new Rectangle(986, 195, 225, 45));
    outPanel.setLayout(gridBagLayout);
    // The four output radios belong to no ButtonGroup, so each one independently switches its own
    // output format on in runCalculation.
    ascRadio.setText(" Asc");
    // TXT2 output is on by default. With it selected, a calculation enables the ODF File button.
    txt2Radio.setSelected(true);
    txt2Radio.setText("TXT2");
    calcButton.setEnabled(false);
    calcButton.setText("Calc");
    calcButton.addActionListener(new ProcessAction(this));
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new QuitAction(this));
    currentFileLabel.setBounds(new Rectangle(175, 20, 481, 25));
    dispButton.setBounds(new Rectangle(797, 13, 65, 25));
    dispButton.setEnabled(false);
    dispButton.setText("Disp");
    dispButton.addActionListener(new ViewProfileListener(this));
    // Each mode radio calls its own select method, and showPole may disable the radios whose
    // background side the file lacks.
    doubleModeRadio.setText("DoubleMode ");
    doubleModeRadio.setBounds(new Rectangle(29, 14, 89, 25));
    doubleModeRadio.addActionListener(e -> selectDoubleMode());
    singleModeRadio.setText("SingleMode");
    singleModeRadio.setBounds(new Rectangle(120, 14, 91, 25));
    singleModeRadio.addActionListener(e -> selectSingleMode());
    lowModeRadio.setText("LowMode");
    lowModeRadio.setBounds(new Rectangle(209, 15, 87, 25));
    lowModeRadio.addActionListener(e -> selectLowMode());
    highModeRadio.setText("HighMode");
    highModeRadio.setBounds(new Rectangle(295, 16, 83, 25));
    highModeRadio.addActionListener(e -> selectHighMode());
    nothingRadio.setSelected(true);
    nothingRadio.setText("Nothing");
    nothingRadio.setBounds(new Rectangle(376, 16, 70, 25));
    nothingRadio.addActionListener(e -> selectNothingMode());
    bgCheck.setSelected(true);
    bgCheck.setText("");
    bgCheck.setBounds(new Rectangle(6, 15, 21, 25));
    bgCheck.addActionListener(new NoOpActionListener(this));
    odfFileButton.setEnabled(false);
    odfFileButton.setText("ODF File");
    odfFileButton.addActionListener(new ExportListener(this));
    degLabel.setText("deg.");
    degLabel.setBounds(new Rectangle(1022, 14, 30, 25));
    ktRadio.setSelected(true);
    ktRadio.setText("1/Kt");
    ktRadio.setBounds(new Rectangle(1061, 15, 56, 25));
    raRadio.setSelected(true);
    raRadio.setText("1/Ra");
    raRadio.setBounds(new Rectangle(1020, 14, 52, 25));
    menuBar.setBackground(Color.cyan);
    plotMenu.setBackground(Color.cyan);
    plotMenu.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    // Matches the defaults, plotType 0 and is3D true, until setPlotType retitles it.
    plotMenu.setText("Linear(3D)");
    xScaleMenu.setBackground(Color.cyan);
    xScaleMenu.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    xScaleMenu.setText("X-Scale");
    linearItem.setBackground(Color.cyan);
    linearItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    linearItem.setText("Linear");
    linearItem.addActionListener(e -> selectLinear());
    rootItem.setBackground(Color.cyan);
    rootItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    rootItem.setText("Root");
    rootItem.addActionListener(e -> selectRoot());
    logItem.setBackground(Color.cyan);
    logItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    logItem.setText("Log");
    logItem.addActionListener(e -> selectLog());
    fitMethodCombo.setBounds(new Rectangle(133, 15, 201, 20));
    fitMethodCombo.addItemListener(new NoOpItemListener(this));
    setButton.setBounds(new Rectangle(718, 12, 68, 27));
    setButton.setEnabled(false);
    setButton.setText("Set");
    setButton.addActionListener(new StoreParamsAction(this));
    toolKitMenu.setBackground(Color.cyan);
    toolKitMenu.setEnabled(true);
    toolKitMenu.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    toolKitMenu.setToolTipText("");
    toolKitMenu.setText("ToolKit");
    softwareItem.setBackground(Color.cyan);
    softwareItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    softwareItem.setSelected(false);
    softwareItem.setText("SoftWare");
    softwareItem.addActionListener(e -> launchToolKit());
    imageToolsItem.setBackground(Color.cyan);
    imageToolsItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    imageToolsItem.setText("ImageTools");
    imageToolsItem.addActionListener(e -> launchImageTools());
    popLaItem.setBackground(Color.cyan);
    popLaItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    popLaItem.setText("PopLATools");
    popLaItem.addActionListener(e -> launchPopLa());
    pfToOdf3Item.setBackground(Color.cyan);
    pfToOdf3Item.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    pfToOdf3Item.setText("PFtoODF3");
    pfToOdf3Item.addActionListener(e -> launchPfToOdf());
    interpCombo.setBounds(new Rectangle(64, 13, 89, 19));
    fullCheck.setEnabled(false);
    fullCheck.setVerifyInputWhenFocusTarget(true);
    fullCheck.setSelected(true);
    fullCheck.setSelectedIcon(null);
    fullCheck.setText("Full");
    fullCheck.setBounds(new Rectangle(195, 15, 46, 19));
    rapidCutItem.setBackground(Color.cyan);
    rapidCutItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    rapidCutItem.setText("RapidDataCut");
    rapidCutItem.addActionListener(new OpenRapidCutDialogAction(this));
    txtRadio.setText("TXT");
    initSetMenu.setBackground(Color.cyan);
    initSetMenu.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    initSetMenu.setText("InitSet");
    rintItem.setBackground(Color.cyan);
    rintItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    rintItem.setText("RINTPoleFigure");
    rintItem.addActionListener(new NoOpActionListener(this));
    cyclesLabel.setText("Cycles");
    cyclesLabel.setBounds(new Rectangle(46, 18, 48, 17));
    weightLabel.setToolTipText("");
    weightLabel.setText("  Weight");
    weightLabel.setBounds(new Rectangle(133, 18, 45, 18));
    weightCombo.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    weightCombo.setBounds(new Rectangle(180, 16, 48, 21));
    smoothingDispButton.setBounds(new Rectangle(346, 13, 67, 22));
    smoothingDispButton.setEnabled(false);
    smoothingDispButton.setText("Disp");
    smoothingDispButton.addActionListener(new NoOpActionListener(this));
    txt2Button.setBounds(new Rectangle(452, 16, 60, 25));
    txt2Button.setText("TXT2");
    txt2Button.addActionListener(e -> chooseRawFiles());
    odfAfterToolsItem.setBackground(Color.cyan);
    odfAfterToolsItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    odfAfterToolsItem.setText("ODFAfterTools");
    odfAfterToolsItem.addActionListener(e -> launchOdfAfterTools());
    poleOrientItem.setBackground(Color.cyan);
    poleOrientItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    poleOrientItem.setText("PoleOrientationTools");
    poleOrientItem.addActionListener(e -> launchPoleOrientation());
    dataBaseItem.setText("DataBaseTools");
    dataBaseItem.addActionListener(e -> launchDatabase());
    dataBaseItem.setBackground(Color.cyan);
    dataBaseItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    fiberItem.setText("FiberTools");
    fiberItem.addActionListener(e -> launchFiberTools());
    fiberItem.setBackground(Color.cyan);
    fiberItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    standardOdfItem.setText("StandardODFTools");
    standardOdfItem.addActionListener(e -> launchStandardOdfTools());
    standardOdfItem.setBackground(Color.cyan);
    standardOdfItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    defocusToolsItem.setText("DefocusTools");
    defocusToolsItem.addActionListener(e -> launchDefocusTools());
    defocusToolsItem.setBackground(Color.cyan);
    defocusToolsItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    clusterToolsItem.setText("ClusterTools");
    clusterToolsItem.addActionListener(e -> launchClusterTools());
    clusterToolsItem.setBackground(Color.cyan);
    clusterToolsItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    inverseToolsItem.setText("InverseTools");
    inverseToolsItem.addActionListener(e -> launchInverseTools());
    inverseToolsItem.setBackground(Color.cyan);
    inverseToolsItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    measureAscItem.setText("MeasureDatatoAscTools");
    measureAscItem.addActionListener(e -> launchMeasureAsc());
    measureAscItem.setBackground(Color.cyan);
    measureAscItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    orientItem.setText("OrientationDisplayTools");
    orientItem.addActionListener(e -> launchOrientation());
    orientItem.setBackground(Color.cyan);
    orientItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    searchMinCheck.setText("Search minimum EqualAngleRp%(Cubic only)");
    searchMinCheck.setBounds(new Rectangle(690, 209, 283, 29));
    searchMinCheck.addActionListener(e -> updateSearchMin());
    valueOdfBButton.setEnabled(false);
    valueOdfBButton.setText("ValueODF-B");
    valueOdfBButton.addActionListener(new ExportPoleBAction(this));
    rpMenu.setBackground(Color.cyan);
    // Starts disabled, and updateLicense disables it again when a search prerequisite is missing.
    rpMenu.setEnabled(false);
    rpMenu.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    rpMenu.setFocusPainted(false);
    rpMenu.setText("Rp%");
    conditionItem.setBackground(Color.cyan);
    conditionItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    conditionItem.setText("Condition");
    conditionItem.addActionListener(new OpenSettingsDialogAction(this));
    rasRadio.setText("Ras");
    valueOdfAButton.setEnabled(false);
    valueOdfAButton.setRolloverEnabled(false);
    valueOdfAButton.setText("ValuODF-A");
    valueOdfAButton.addActionListener(new CalculateAction(this));
    poleFigureMenu.setBackground(Color.cyan);
    poleFigureMenu.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    poleFigureMenu.setText("PoleFigure");
    threeDItem.setBackground(Color.cyan);
    threeDItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    threeDItem.setText("3D");
    threeDItem.addActionListener(e -> show3D());
    threeDItem.setBackground(Color.cyan);
    contourItem.setBackground(Color.cyan);
    contourItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    contourItem.setText("Contour");
    contourItem.addActionListener(e -> showContour());
    rdDispButton.setBounds(new Rectangle(249, 14, 72, 22));
    rdDispButton.setEnabled(false);
    rdDispButton.setText("Disp");
    rdDispButton.addActionListener(new DispLaunchListener(this));
    manualMenu.setBackground(Color.cyan);
    manualMenu.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    manualMenu.setText("Manual");
    acrobatItem.setBackground(Color.cyan);
    acrobatItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    acrobatItem.setText("Acrobat");
    acrobatItem.addActionListener(new ShowHelpWindowAction(this));
    manualItem.setBackground(Color.cyan);
    manualItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    manualItem.setText("Manual");
    manualItem.addActionListener(new ManualListener(this));
    centerDataPanel.setBorder(centerDataBorder);
    centerDataPanel.setBounds(new Rectangle(602, 201, 81, 47));
    centerDataPanel.setLayout(gridLayout2);
    averageCheck.setSelected(false);
    averageCheck.setText("Average");
    gpDisplayItem.setBackground(Color.cyan);
    // Enabled after a calculation only when GPPoleDisplay.jar exists and the search box is
    // unticked. reset disables it.
    gpDisplayItem.setEnabled(false);
    gpDisplayItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    gpDisplayItem.setText("GPPoleDisplay");
    gpDisplayItem.addActionListener(e -> runGpDisplay());
    normCheck.setText("Normalization    Polynomialdegree");
    normCheck.setBounds(new Rectangle(96, 15, 198, 25));
    messageLabel.setBackground(Color.lightGray);
    messageLabel.setForeground(Color.black);
    messageLabel.setToolTipText("");
    messageLabel.setBounds(new Rectangle(11, 358, 979, 26));
    contentPane.setLayout(borderLayout);
    minimumRadio.setText("Minimum");
    minimumRadio.setBounds(new Rectangle(449, 16, 103, 22));
    minimumRadio.addActionListener(e -> selectMinimumMode());
    betaItem.setBackground(Color.cyan);
    betaItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    betaItem.setText("β");
    betaItem.addActionListener(e -> setMinimumBeta());
    alphaBetaItem.setBackground(Color.cyan);
    alphaBetaItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    alphaBetaItem.setText("αβ");
    alphaBetaItem.addActionListener(e -> setMinimumAlphaBeta());
    minimumMenu.setBackground(Color.cyan);
    minimumMenu.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    minimumMenu.setText("Minumum");
    graphicsSizeItem.setBackground(Color.cyan);
    graphicsSizeItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    graphicsSizeItem.setText("GraphicsSize");
    graphicsSizeItem.addActionListener(new RedrawAction(this));
    miniAverRadio.setText("MiniAver X");
    miniAverRadio.setBounds(new Rectangle(557, 13, 91, 27));
    miniAverRadio.addActionListener(e -> selectMiniAverMode());
    miniAverField.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    miniAverField.setText("0.5");
    miniAverField.setBounds(new Rectangle(651, 13, 64, 25));
    miniAverField.addActionListener(new RedColorListener(this));
    connectButton.setEnabled(false);
    connectButton.setToolTipText("");
    connectButton.setText("Connect");
    connectButton.addActionListener(e -> runMinimumCalc());
    allBgMenu.setBackground(Color.cyan);
    allBgMenu.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    allBgMenu.setText("All background");
    minAlphaBetaItem.setBackground(Color.cyan);
    minAlphaBetaItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    minAlphaBetaItem.setText("Minimum(αβ）");
    minAlphaBetaItem.addActionListener(e -> applyMinimumAll());
    miniAverNItem.setBackground(Color.cyan);
    miniAverNItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    miniAverNItem.setText("MiniAver * N");
    miniAverNItem.addActionListener(e -> applyMiniAverAll());
    allBgOffItem.setBackground(Color.cyan);
    allBgOffItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    allBgOffItem.setText("All BG setOFF");
    allBgOffItem.addActionListener(e -> applyNothingAll());
    unitCombo.setBounds(new Rectangle(788, 16, 58, 25));
    contourLevelItem.setBackground(Color.cyan);
    contourLevelItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    contourLevelItem.setText("Contour+Level");
    contourLevelItem.addActionListener(e -> showContourLevel());
    vectorToolsItem.setBackground(Color.cyan);
    vectorToolsItem.setEnabled(true);
    vectorToolsItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    vectorToolsItem.setToolTipText("");
    vectorToolsItem.setText("VectorTools");
    vectorToolsItem.addActionListener(e -> launchVectorTools());
    connectCheck.setSelected(true);
    connectCheck.setText("Connect");
    changeBtn.setBounds(new Rectangle(335, 14, 82, 23));
    changeBtn.setText("Change");
    changeBtn.addActionListener(new NoOpActionListener(this));
    afterConnectCheck.setText("Afterconnection");
    afterConnectCheck.setBounds(new Rectangle(230, 17, 112, 20));
    afterConnectCheck.addActionListener(new NoOpActionListener(this));
    transCheck.setText("Trans");
    transCheck.setBounds(new Rectangle(60, 13, 67, 26));
    valueButtonPanel.setBorder(valueBorder);
    valueButtonPanel.setBounds(new Rectangle(709, 251, 507, 39));
    alphaPanel.setBorder(alphaTitledBorder);
    alphaPanel.setBounds(new Rectangle(831, 13, 384, 45));
    alphaPanel.setLayout(null);
    blankCheck.setText("");
    blankCheck.setBounds(new Rectangle(8, 17, 28, 23));
    blankCheck.addActionListener(new CheckboxSyncListener(this));
    smoothDegreeCombo.setBounds(new Rectangle(85, 16, 51, 21));
    smoothTypeCombo.setBounds(new Rectangle(141, 17, 154, 20));
    plusAlphaCheck.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    plusAlphaCheck.setText("+α");
    plusAlphaCheck.setBounds(new Rectangle(33, 18, 52, 20));
    plusAlphaCheck.addActionListener(new ExclusiveSelectAction(this));
    alphaDispButton.setBounds(new Rectangle(300, 12, 78, 25));
    alphaDispButton.setText("Disp");
    alphaDispButton.addActionListener(new SmoothingAction(this));
    blindsMenu.setBackground(Color.cyan);
    blindsMenu.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    blindsMenu.setText("Transmission blinds=30");
    blindsSubMenu.setBackground(Color.cyan);
    blindsSubMenu.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    blindsSubMenu.setText("Blinds");
    blinds10Item.setBackground(Color.cyan);
    blinds10Item.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    blinds10Item.setText("10");
    blinds10Item.addActionListener(e -> setBlinds10());
    blinds15Item.setBackground(Color.cyan);
    blinds15Item.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    blinds15Item.setText("15");
    blinds15Item.addActionListener(e -> setBlinds15());
    blinds20Item.setBackground(Color.cyan);
    blinds20Item.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    blinds20Item.setText("20");
    blinds20Item.addActionListener(e -> setBlinds20());
    blinds25Item.setBackground(Color.cyan);
    blinds25Item.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    blinds25Item.setText("25");
    blinds25Item.addActionListener(e -> setBlinds25());
    blinds30Item.setBackground(Color.cyan);
    blinds30Item.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    blinds30Item.setText("30");
    blinds30Item.addActionListener(e -> setBlinds30());
    blinds35Item.setBackground(Color.cyan);
    blinds35Item.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    blinds35Item.setText("35");
    blinds35Item.addActionListener(e -> setBlinds35());
    blinds40Item.setBackground(Color.cyan);
    blinds40Item.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    blinds40Item.setText("40");
    blinds40Item.addActionListener(e -> setBlinds40());
    transSetButton.setBounds(new Rectangle(845, 15, 57, 25));
    transSetButton.setEnabled(false);
    transSetButton.setText("Set");
    transSetButton.addActionListener(new ApplyUnitsAction(this));
    rangeLabel.setText("jLabel10");
    rangeLabel.setBounds(new Rectangle(1120, 307, 107, 26));
    dateLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    dateLabel.setText("");
    dateLabel.setBounds(new Rectangle(1161, 357, 68, 25));
    crystalLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    crystalLabel.setText("jLabel14");
    crystalLabel.setBounds(new Rectangle(992, 352, 166, 32));
    maxPointsField.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    // chooseRawFiles parses this text as an integer, so it must stay numeric.
    maxPointsField.setText("0");
    maxPointsField.setBounds(new Rectangle(298, 18, 24, 22));
    tencklhoffCheck.setSelected(true);
    tencklhoffCheck.setText("TencklhoffFitting");
    tencklhoffCheck.setBounds(new Rectangle(332, 19, 118, 20));
    statusLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    statusLabel.setText("jLabel8");
    statusLabel.setBounds(new Rectangle(991, 386, 243, 25));
    // Menus are filled and attached only after every item has been configured above.
    fileMenu.add(rapidCutItem);
    fileMenu.addSeparator();
    fileMenu.add(exitItem);
    helpMenu.add(versionItem);
    helpMenu.addSeparator();
    helpMenu.add(manualMenu);
    menuBar.add(fileMenu);
    menuBar.add(plotMenu);
    menuBar.add(toolKitMenu);
    menuBar.add(helpMenu);
    menuBar.add(initSetMenu);
    menuBar.add(rpMenu);
    menuBar.add(minimumMenu);
    menuBar.add(allBgMenu);
    menuBar.add(blindsMenu);
    filePanel.add(fileTypeCombo, null);
    filePanel.add(fileListLabel, null);
    filePanel.add(openButton, null);
    mainPanel.add(statusLabel, null);
    mainPanel.add(crystalLabel, null);
    mainPanel.add(dateLabel, null);
    mainPanel.add(messageLabel, null);
    conditionPanel.add(previousButton, null);
    conditionPanel.add(nextButton, null);
    hklPanel.add(hklField, null);
    hklPanel.add(changeButton, null);
    conditionPanel.add(alphaPanel, null);
    conditionPanel.add(absPanel, null);
    rdPanel.add(absCheck, null);
    rdPanel.add(interpCombo, null);
    rdPanel.add(rdField, null);
    rdPanel.add(rdDispButton, null);
    rdPanel.add(fullCheck, null);
    conditionPanel.add(defocusPanel, null);
    conditionPanel.add(rangeLabel, null);
    alphaPanel.add(blankCheck, null);
    alphaPanel.add(alphaDispButton, null);
    alphaPanel.add(smoothDegreeCombo, null);
    alphaPanel.add(smoothTypeCombo, null);
    alphaPanel.add(plusAlphaCheck, null);
    conditionPanel.add(hklPanel, null);
    mainPanel.add(conditionPanel, null);
    absPanel.add(refCheck, null);
    absPanel.add(absProfileButton, null);
    absPanel.add(ktRadio, null);
    absPanel.add(degLabel, null);
    absPanel.add(twoThetaField, null);
    absPanel.add(transCheck, null);
    absPanel.add(fitMethodCombo, null);
    absPanel.add(twoThetaLabel, null);
    absPanel.add(changeBtn, null);
    absPanel.add(absLabel, null);
    absPanel.add(absField, null);
    absPanel.add(thicknessLabel, null);
    absPanel.add(thicknessField, null);
    absPanel.add(unitCombo, null);
    absPanel.add(transSetButton, null);
    smoothingPanel.add(smoothingCheck, null);
    smoothingPanel.add(cyclesLabel, null);
    smoothingPanel.add(smoothingDispButton, null);
    smoothingPanel.add(afterConnectCheck, null);
    smoothingPanel.add(weightCombo, null);
    smoothingPanel.add(weightLabel, null);
    smoothingPanel.add(cyclesCombo, null);
    conditionPanel.add(normPanel, null);
    conditionPanel.add(backgroundPanel, null);
    mainPanel.add(filePanel, null);
    // Grid columns 0 to 3 place Ras, Asc, TXT2 and TXT in one row, and the negative ipady trims
    // their height to fit the short panel.
    outPanel.add(rasRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 8, -5));
    outPanel.add(ascRadio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 4, -5));
    outPanel.add(txt2Radio, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 2, -5));
    outPanel.add(txtRadio, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 1), 8, -5));
    conditionPanel.add(valueButtonPanel, null);
    valueButtonPanel.add(valueOdfBButton, null);
    valueButtonPanel.add(valueOdfAButton, null);
    valueButtonPanel.add(cancelButton, null);
    valueButtonPanel.add(calcButton, null);
    valueButtonPanel.add(connectButton, null);
    valueButtonPanel.add(odfFileButton, null);
    conditionPanel.add(outPanel, null);
    normPanel.add(ctrCheck, null);
    normPanel.add(connectCheck, null);
    conditionPanel.add(centerDataPanel, null);
    centerDataPanel.add(averageCheck, null);
    conditionPanel.add(searchMinCheck, null);
    conditionPanel.add(smoothingPanel, null);
    conditionPanel.add(currentFileLabel, null);
    conditionPanel.add(rdPanel, null);
    backgroundPanel.add(bgCheck, null);
    backgroundPanel.add(doubleModeRadio, null);
    backgroundPanel.add(singleModeRadio, null);
    backgroundPanel.add(lowModeRadio, null);
    backgroundPanel.add(highModeRadio, null);
    backgroundPanel.add(minimumRadio, null);
    backgroundPanel.add(dispButton, null);
    backgroundPanel.add(setButton, null);
    backgroundPanel.add(miniAverRadio, null);
    backgroundPanel.add(miniAverField, null);
    backgroundPanel.add(nothingRadio, null);
    defocusPanel.add(defocusEnableCheck, null);
    defocusPanel.add(defocusOpenButton, null);
    defocusPanel.add(conditionCombo, null);
    defocusPanel.add(normCheck, null);
    defocusPanel.add(profileButton, null);
    defocusPanel.add(raRadio, null);
    defocusPanel.add(textDispButton, null);
    defocusPanel.add(defocusLabel, null);
    defocusPanel.add(txt2Button, null);
    defocusPanel.add(tencklhoffCheck, null);
    defocusPanel.add(maxPointsField, null);
    contentPane.add(mainPanel, BorderLayout.CENTER);
    plotMenu.add(xScaleMenu);
    plotMenu.addSeparator();
    plotMenu.add(poleFigureMenu);
    plotMenu.addSeparator();
    plotMenu.add(graphicsSizeItem);
    plotMenu.addSeparator();
    plotMenu.add(gpDisplayItem);
    xScaleMenu.add(linearItem);
    xScaleMenu.addSeparator();
    xScaleMenu.add(rootItem);
    xScaleMenu.addSeparator();
    xScaleMenu.add(logItem);
    toolKitMenu.addSeparator();
    toolKitMenu.add(pfToOdf3Item);
    toolKitMenu.addSeparator();
    toolKitMenu.add(softwareItem);
    toolKitMenu.addSeparator();
    toolKitMenu.add(imageToolsItem);
    toolKitMenu.addSeparator();
    toolKitMenu.add(popLaItem);
    toolKitMenu.addSeparator();
    toolKitMenu.add(odfAfterToolsItem);
    toolKitMenu.addSeparator();
    toolKitMenu.add(poleOrientItem);
    toolKitMenu.addSeparator();
    toolKitMenu.add(dataBaseItem);
    toolKitMenu.addSeparator();
    toolKitMenu.add(fiberItem);
    toolKitMenu.addSeparator();
    toolKitMenu.add(standardOdfItem);
    toolKitMenu.addSeparator();
    toolKitMenu.add(defocusToolsItem);
    toolKitMenu.addSeparator();
    toolKitMenu.add(clusterToolsItem);
    toolKitMenu.addSeparator();
    toolKitMenu.add(inverseToolsItem);
    toolKitMenu.addSeparator();
    toolKitMenu.add(measureAscItem);
    toolKitMenu.addSeparator();
    toolKitMenu.add(orientItem);
    toolKitMenu.addSeparator();
    toolKitMenu.add(vectorToolsItem);
    initSetMenu.add(rintItem);
    rpMenu.add(conditionItem);
    poleFigureMenu.add(threeDItem);
    poleFigureMenu.addSeparator();
    poleFigureMenu.add(contourItem);
    poleFigureMenu.addSeparator();
    poleFigureMenu.add(contourLevelItem);
    manualMenu.add(acrobatItem);
    manualMenu.addSeparator();
    manualMenu.add(manualItem);
    minimumMenu.add(betaItem);
    minimumMenu.addSeparator();
    minimumMenu.add(alphaBetaItem);
    allBgMenu.add(minAlphaBetaItem);
    allBgMenu.addSeparator();
    allBgMenu.add(miniAverNItem);
    allBgMenu.addSeparator();
    allBgMenu.add(allBgOffItem);
    blindsMenu.add(blindsSubMenu);
    blindsSubMenu.add(blinds10Item);
    blindsSubMenu.addSeparator();
    blindsSubMenu.add(blinds15Item);
    blindsSubMenu.addSeparator();
    blindsSubMenu.add(blinds20Item);
    blindsSubMenu.addSeparator();
    blindsSubMenu.add(blinds25Item);
    blindsSubMenu.addSeparator();
    blindsSubMenu.add(blinds30Item);
    blindsSubMenu.addSeparator();
    blindsSubMenu.add(blinds35Item);
    blindsSubMenu.addSeparator();
    blindsSubMenu.add(blinds40Item);
    setJMenuBar(menuBar);
  }

  /**
   * Search needs the Rp jar, cubicOk, loaded files and a licence. When any of the first three is
   * missing, the Rp menu is disabled as well.
   */
  private void updateLicense() {
    isValidConditionFile(defocusPath);
    String rpJar=homeDir + "\\CTR\\bin\\CTRODFauto.jar";
    // All three conditions must hold before the licence is checked at all.
    if (new File(rpJar).exists()&& cubicOk && rawFiles != null) {
      if (redefocuscalc.checkLicense()) {
        searchMinCheck.setEnabled(true);
        return;
      }
      // With a failed licence the box is disabled and relabelled, but rpMenu keeps its current
      // state.
      searchMinCheck.setEnabled(false);
      searchMinCheck.setText("not redefocuscalc licence");
      return;
    }
    // Reached when the Rp jar is missing, cubicOk is false or no files are loaded.
    rpMenu.setEnabled(false);
    searchMinCheck.setSelected(false);
    searchMinCheck.setEnabled(false);
  }

  /**
   * Items are removed from the last index down so that every index stays valid.
   */
  private void fillFileTypes() {
    int itemCount = fileTypeCombo.getItemCount();
    if (itemCount > 0) {
      for (int i = 0; i < itemCount; i++) {
        fileTypeCombo.removeItemAt(itemCount - 1 - i);
      }
    }
    // The item order must match the fileType codes that loadFiles and createPoleFiles test. No
    // selection is set here, so the first item added to the empty combo becomes selected.
    String[] types = new String[3];
    types[0] = "ASC(RINT-PC)";
    types[1] = "ASC(RINT-HP)";
    types[2] = "ASC(RAPID)";
    for (int i = 0; i < types.length; i++) {
      fileTypeCombo.addItem(types[i]);
    }
  }

  /**
   * Index i stands for a limit of 1 − 0.05 × i in runCalculation, so this order is fixed.
   */
  private void fillConditions() {
    int itemCount = conditionCombo.getItemCount();
    if (itemCount > 0) {
      for (int i = 0; i < itemCount; i++) {
        conditionCombo.removeItemAt(itemCount - 1 - i);
      }
    }
    // The first item maps to limit 1.0, which adds no L tag in calcFile. Index 10, "0.50", gives
    // limit 0.5 and the tag L50.
    String[] limits = {"Free(LimitValue=0.0)", "0.95", "0.90", "0.85", "0.80",
        "0.75", "0.70", "0.65", "0.60", "0.55", "0.50", "0.45", "0.40", "0.35",
        "0.30", "0.25", "0.20", "0.15", "0.10", "0.05"};
    for (int i = 0; i < limits.length; i++) {
      conditionCombo.addItem(limits[i]);
    }
    conditionCombo.setSelectedIndex(0);
  }

  private void fillCycles() {
    int itemCount = cyclesCombo.getItemCount();
    if (itemCount > 0) {
      for (int i = 0; i < itemCount; i++) {
        cyclesCombo.removeItemAt(itemCount - 1 - i);
      }
    }
    // The saved value is the index, not the text. Index 0 is 1 cycle and index 8 is 9 cycles, and
    // runCalculation parses the text itself.
    String[] cycles = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
    for (int i = 0; i < cycles.length; i++) {
      cyclesCombo.addItem(cycles[i]);
    }
    cyclesCombo.setSelectedIndex(0);
  }

  /**
   * The default index 5 is weight 9. runCalculation parses the item text, so every item must be an
   * integer.
   */
  private void fillWeights() {
    int itemCount = weightCombo.getItemCount();
    if (itemCount > 0) {
      for (int i = 0; i < itemCount; i++) {
        weightCombo.removeItemAt(itemCount - 1 - i);
      }
    }
    // The list descends and skips 11, so index 4 is 10 and index 5 is 9. runMinimumCalc also
    // parses the item text for its smoothing weight.
    String[] weights = {"15", "14", "13", "12", "10", "9", "8", "7", "6", "5", "4"};
    for (int i = 0; i < weights.length; i++) {
      weightCombo.addItem(weights[i]);
    }
    weightCombo.setSelectedIndex(5);
  }

  private void fillFitMethods() {
    int itemCount = fitMethodCombo.getItemCount();
    if (itemCount > 0) {
      for (int i = 0; i < itemCount; i++) {
        fitMethodCombo.removeItemAt(itemCount - 1 - i);
      }
    }
    // showPole selects this combo by each file's method index, so the order must match that index.
    // Index 0 is the only one that enables the defocus controls there.
    String[] methods = {"Schulz reflection method", "Decker transmission method",
        "Schulz transmission method"};
    for (int i = 0; i < methods.length; i++) {
      fitMethodCombo.addItem(methods[i]);
    }
    fitMethodCombo.setSelectedIndex(0);
  }

  private void fillInterpolations() {
    int itemCount = interpCombo.getItemCount();
    if (itemCount > 0) {
      for (int i = 0; i < itemCount; i++) {
        interpCombo.removeItemAt(itemCount - 1 - i);
      }
    }
    // The index, not the text, is saved. It is passed to PoleCalcB as shiftMode and written into
    // the output name after R.
    String[] modes = {"Interporation", "Cubic Spline"};
    for (int i = 0; i < modes.length; i++) {
      interpCombo.addItem(modes[i]);
    }
    interpCombo.setSelectedIndex(0);
  }

  private void fillSmoothTypes() {
    int itemCount = smoothTypeCombo.getItemCount();
    if (itemCount > 0) {
      for (int i = 0; i < itemCount; i++) {
        smoothTypeCombo.removeItemAt(itemCount - 1 - i);
      }
    }
    // Index 0 adds M to output names. Index 1 adds G and turns on the Savitzky-Golay flag in
    // runCalculation.
    String[] types = {"Arithmetic mean", "Savitzky-Golay mean"};
    for (int i = 0; i < types.length; i++) {
      smoothTypeCombo.addItem(types[i]);
    }
    smoothTypeCombo.setSelectedIndex(0);
  }

  /**
   * Called on window closing; quit performs the same two steps.
   */
  public final void exit() {
    destroyProcesses();
    System.exit(0);
  }

  /**
   * Normal close handling runs first, then the child processes are killed and the JVM exits.
   */
  protected void processWindowEvent(WindowEvent newEvent) {
    // super runs first, so the registered window listeners get the closing event before the JVM is
    // stopped.
    super.processWindowEvent(newEvent);
   if (newEvent.getID() == WindowEvent.WINDOW_CLOSING) {
      exit();
    }
  }

  /**
   * Keeps the text after the last backslash, and a path with none is kept whole. For example,
   * "C:\data\p1.ASC" gives "p1.ASC".
   */
  private String[] baseNames(String[] paths) {
    // The result has the same length and order as paths, which keeps poleNames parallel to
    // rawFiles.
    String[] temp = new String[paths.length];
    for (int i = 0; i < paths.length; i++) {
      String text = paths[i];
      String s = "";
      for (int j = text.lastIndexOf("\\") + 1; j < text.length(); j++) {
        s += text.charAt(j);
      }
      temp[i] = s;
    }
    return temp;
  }

  /**
   * The helper is created on first use. Its result replaces the initial value.
   */
  private String homeDirectory() {
    String str = homeDir + "";
    // Creating the helper here is what makes homeDirTool non-null when loadFiles saves the chosen
    // directory.
    if (homeDirTool == null) {
      homeDirTool = new GetHomeDir();
    }

    //ディレクトリ情報を取得
    str = homeDirTool.getHomeDirectory();
    return str;
  }

  /**
   * Drops all loaded state and opens the file chooser through loadFiles(null). It then re-checks
   * search eligibility, but only when files were loaded.
   */
  final void reset() {
    // showPole turns these fields red when a file lacks positive values, so a new load starts from
    // black.
    thicknessField.setForeground(Color.black);
    absField.setForeground(Color.black);
    transSetButton.setEnabled(false);
    if (poleFiles != null) {
      poleFiles = null;
    }
    currentIndex = 0;
    // Zeroed before loading. loadFiles sets fileCount again when a set of files is accepted.
    fileCount = 0;
    gpDisplayItem.setEnabled(false);
    messageLabel.setText("");
    valueOdfAButton.setEnabled(false);
    connectButton.setEnabled(false);
    // Cleared so that showPole copies the new files' absorption and thickness into the fields.
    keepParams = false;
    rawFiles = null;
    poleNames = null;
    messageLabel.setText("");
    // Null tells loadFiles to open the chooser instead of using given paths.
    loadFiles(null);
    refreshDefocus();
    // poleNames stays null when the chooser returns nothing or the files are rejected, and the
    // eligibility checks below are then skipped.
    if (poleNames == null) {
      return;
    }

    // The set stays eligible for the Rp% search only if the first file has sigmaA 5 and every
    // other file has the same sigmaA, sigmaB and sigmaC as the first. The crystal must also be
    // Cubic. Any mismatch clears cubicOk.
    cubicOk = true;
    double a = 0D;
    double b = 0D;
    double c = 0D;
    if (poleFiles != null) {
      // For example, three files with step 5 and range 0 to 70 keep cubicOk. A second file with
      // range 15 to 90 clears it, and so does a first file with step 2.5.
      for (int i = 0; i < poleFiles.length; i++) {
        if (i == 0) {
          b = poleFiles[i].startAngle;
          c = poleFiles[i].stopAngle;
          a = poleFiles[i].angleStep;
          if (a == 5D) {
            continue;
          }
        } else if (b == poleFiles[i].startAngle && c == poleFiles[i].stopAngle &&
                   a == poleFiles[i].angleStep) {
          continue;
        }
        cubicOk = false;
      }
    }
    else {
      return;
    }
    String crystal = getCrystal.readCrystal();
    if (crystal.equals("Cubic")) {
      searchMinCheck.setText("Search minimum EqualAngleRp%(Cubic only)");
    }
    else {
      searchMinCheck.setText("Select crsytal Cubic");
      cubicOk = false;
    }
    // The licence check runs last, so it sees the final value of cubicOk.
    updateLicense();
  }

  /**
   * Kills existing displays first. Null rawNames means the user picks files; otherwise the given
   * paths are used.
   */
  private void loadFiles(String[] rawNames) {
    // Calc and ODF File stay disabled until a new set is accepted, and showPole then re-enables
    // Calc.
    calcButton.setEnabled(false);
    odfFileButton.setEnabled(false);
    // Existing viewers are killed before the arrays that hold them are replaced.
    if (displayProcesses != null) {
      for (int i = 0; i < displayProcesses.length; i++) {
        displayProcesses[i].destroy();
      }
    }
    if (valueProcesses != null) {
      for (int i = 0; i < valueProcesses.length; i++) {
        valueProcesses[i].destroy();
      }
    }
    // str is the chooser's start directory.
    String str = homeDirectory();
    getRawFiles getRawFiles=null;
    if (rawNames != null) {
      // Paths passed in use the type set by startWithArgs, and that type is shown in the combo.
      fileTypeCombo.setSelectedIndex(fileType);
      rawFiles = new String[rawNames.length];
      for (int i = 0; i < rawNames.length; i++) {
        rawFiles[i] = rawNames[i];
      }
    }
    else {
      // The chooser uses the type selected in the combo. A null result leads to clearFiles below.
      int selectedType = fileTypeCombo.getSelectedIndex();
      getRawFiles=new getRawFiles();
      rawFiles=getRawFiles.selectFiles(selectedType,str);
    }

    boolean transRefAlert=false;
    if(rawFiles!=null){
      for(int i=0;i<rawFiles.length;i++){
        // A single file holding both transmission and reflection data rejects the whole set, which
        // falls through to clearFiles.
        if (TransRefCheck.hasTransAndReflection(rawFiles[i])) {
          transRefAlert=true;
          messageLabel.setText(
              "Separate a transmission pole figure and a reflection pole figure with PFTRSeparate software.");
        }
      }
    }
    // Format checks run only when no file mixes transmission and reflection data.
    if(rawFiles!=null&&!transRefAlert){
      // ok turns false at any failing file, and the whole set is then rejected.
      boolean ok=true;
      for(int i=0;i<rawFiles.length;i++){
        FiledateProtect.isFileDateValid(rawFiles[0],getTitle());
        // Only types 0 and 1 are format-checked. RAPID files pass.
        switch(fileType){
          case 0:
            if(!CheckASC.isIndexBangle(rawFiles[i]))
              ok=false;
            break;
          case 1:
            if(!CheckASC.isEndBangle(rawFiles[i]))
              ok=false;
            break;
        }
      }

      if(ok){

      // homeDirTool is non-null here because homeDirectory() above created it.
      if (rawNames == null) {
        //選択したファイルのパスを取得
        String s = getRawFiles.path;
        //ホームディレクトリを保存
        homeDirTool.saveHomeDirectory(s);
        // Picked files take outputDir from the chooser's directory.
        outputDir = s;
      } else {
        // Files passed as arguments take their output directory from the parent of the first path.
        String rawPath=rawNames[0];
        String s =new File(rawPath).getParent();
        //ホームディレクトリを保存
        homeDirTool.saveHomeDirectory(s);
        outputDir = s;
      }
      // poleNames is built from the raw paths before any RAPID cutting renames the entries.
      poleNames = baseNames( rawFiles);

      // Each RAPID file is cut by AscZeroCut, whose threshold comes from the first line of
      // RAPIDVALUE.txt when that file exists. poleNames then names the cut files.
      if (fileType == 2) {
        for (int i = 0; i < poleNames.length; i++) {
          // The threshold file is re-read for each file, so each cut uses its current first line.
          // Without the file, the threshold is left as AscZeroCut sets it.
          String path=homeDir + "\\CTR\\work\\ODFPoleFigure2\\RAPIDVALUE.txt";
          File file=new File(path);
          AscZeroCut ascZeroCut=new AscZeroCut();
          if(file.exists()){
              double latestValue=Double.valueOf(new FileRead(path).readFirstLine()).doubleValue();
              ascZeroCut.threshold=latestValue;
          }
          // cutFile's return value replaces the name, so later reads go to the cut file in
          // outputDir.
          poleNames[i] = ascZeroCut.cutFile(outputDir, poleNames[i]);
        }
      }
      if (outputDir != "") {
        // The array must be sized before createPoleFiles, which fills one display per file.
        displayProcesses = new Process[poleNames.length];
        // fileCount must be set before showPole(0), which enables Next by comparing currentIndex
        // against it.
        fileCount = poleNames.length;
        setFileListText(true);
        // createPoleFiles has to fill poleFiles before showPole(0) reads it. setMode then shows
        // the first file's counter after showPole has adjusted it.
        createPoleFiles();
        showPole(0);
        currentIndex = 0;
        setMode(poleFiles[0].spare);
        previousButton.setEnabled(false);
        // Defocus-dependent buttons are enabled only when a defocus path is already shown.
        if (defocusLabel.getText().length() > 0) {
          profileButton.setEnabled(true);
          textDispButton.setEnabled(true);
          cancelButton.setEnabled(true);
          setButton.setEnabled(true);
        }
        twoThetaField.setEnabled( true);
        return;
      }
      }else{
        // A failed format check clears everything in the same way as an empty selection.
        clearFiles();
      }
      return;
    }
    clearFiles();
  }

  /**
   * Resets the file state and greys out file-dependent controls through showPole(-1).
   */
  private void clearFiles() {
    // Nulling rawFiles makes updateLicense and setPlotType treat the window as empty.
    outputDir = null;
    poleNames = null;
    rawFiles=null;
    setFileListText(false);
    profileButton.setEnabled(false);
    setButton.setEnabled(false);
    twoThetaField.setEnabled(false);
    showPole( -1);
  }

  /**
   * One RintPoleFile and one display process per file. A label ending in "0,0,0" is replaced by
   * numbers extracted from the file path.
   */
  private void createPoleFiles() {
    // A fresh array is built on every call, including the calls from setPlotType. Each file is
    // re-read, and its spare is reset from getDataKind, which replaces any counter set since
    // loading.
    poleFiles = new RintPoleFile[poleNames.length];
    for (int i = 0; i < poleNames.length; i++) {
      RintPoleFile rpf = new RintPoleFile();
      rpf.offset2 = transBlinds;
      //filetypeは０，１を処理する．

      int mode = fileType;
      if(fileType==2){
        // RAPID files were already cut to plain ASC during loading, so they are read with mode 0.
        // fileType itself keeps its value for later loads.
        mode=0;
      }
      rpf.mode = mode;
      // Input is read from outputDir, which for RAPID holds the cut file named by poleNames.
      rpf.loadFile(outputDir + "\\" + poleNames[i]);
      poleFiles[i] = rpf;
      // spare starts as the data kind the file reports, and from here on it serves as that file's
      // background counter.
      poleFiles[i].spare = rpf.getDataKind();
      if(poleFiles[i].objectName.endsWith("0,0,0")){
        HKLget hkl=new HKLget();
        poleFiles[i].objectName=hkl.extractCodes(outputDir+"\\"+poleNames[i]);
      }

      PoleDisp poleDisp = new PoleDisp();
      poleDisp.sizeConfig = graphicsPath;
      poleDisp.compactMode = contourLevel;
      Dimension dim =
          Toolkit.getDefaultToolkit().getScreenSize();

      // The viewer is sized from the screen on every call, so a screen change takes effect at the
      // next relaunch.
      poleDisp.setDisplaySize(dim.height,dim.width);
      // Each process is stored at its file's index, which keeps displayProcesses parallel to
      // poleFiles.
      displayProcesses[i] = poleDisp.runFromData(poleFiles[i], plotType, is3D, i, 0);

      // This runs per file, so the last file decides the final Full and interpolation state. A
      // partial circle forces interpolation index 0.
      if(!poleDisp.fullCircle){
        fullCheck.setEnabled(true);
        fullCheck.setSelected(true);
        interpCombo.setEnabled(false);
        interpCombo.setSelectedIndex(0);
      }else{
        fullCheck.setEnabled(false);
        fullCheck.setSelected(false);
        interpCombo.setEnabled(true);
      }
    }
  }

  /**
   * −1 clears the fields and disables every file-dependent button. Otherwise it shows file index,
   * with red fields where data is missing.
   */
  private void showPole(int index) {
    if (index ==  -1) {
      currentFileLabel.setText("");
      hklField.setForeground(Color.red);
      hklField.setText("0,0,0");
      twoThetaField.setForeground(Color.red);
      twoThetaField.setText("0.0");
      previousButton.setEnabled(false);
      nextButton.setEnabled(false);
      changeButton.setEnabled(false);
      setButton.setEnabled(false);
      dispButton.setEnabled(false);
      absProfileButton.setEnabled(false);
      calcButton.setEnabled(false);
      smoothingDispButton.setEnabled(false);
      rdDispButton.setEnabled(false);
      return;
    }
    // theta later fills the absorption field and phi the thickness field.
    double a = poleFiles[index].theta;
    double t = poleFiles[index].phi;
    RintPoleFile rintPoleFile = poleFiles[index];
    // 0: both backgrounds present, 1: low only, 2: high only, 3: none
    double[][] intensity = rintPoleFile.backgrounds;
    // Row 0 is summed as the low side and row 1 as the high side. For example, sums of 120 and 0
    // give code 1, and sums of 0 and 0 give code 3.
    double lowSum = 0D;
    double highSum = 0D;
    // Both rows are read with row 0's length, so row 1 must be at least as long.
    for (int i = 0; i < intensity[0].length; i++) {
      lowSum += intensity[0][i];
      highSum += intensity[1][i];
    }
    // The tests below run in order, and both sums positive keep code 0.
    int nullCountCode = 0;
    if (lowSum > 0D && highSum == 0D) {
      nullCountCode = 1;
    }
    if (lowSum == 0D && highSum > 0D) {
      nullCountCode = 2;
    }
    if (lowSum == 0D && highSum == 0D) {
      nullCountCode = 3;
    }
    // Every mode radio is re-enabled first, so a file with both sides is not left locked out by an
    // earlier file that lacked one.
    this.doubleModeRadio.setEnabled(true);
    this.singleModeRadio.setEnabled(true);
    this.lowModeRadio.setEnabled(true);
    this.highModeRadio.setEnabled(true);
    this.nothingRadio.setEnabled(true);
    doubleModeRadio.setSelected(false);
    singleModeRadio.setSelected(false);
    lowModeRadio.setSelected(false);
    highModeRadio.setSelected(false);
    nothingRadio.setSelected(false);
    // This reads the counter of currentIndex, not of index, so callers must set currentIndex to
    // the shown file before calling.
    int counter=poleFiles[this.currentIndex].spare;
    // A missing side locks out the modes that need it. The default counter 0 is moved to 2 (low
    // only) or 3 (high only). With no background at all, the counter is forced to 4 and BG is
    // turned off.
    switch (nullCountCode) {
      case 0:
        this.doubleModeRadio.setSelected(true);
        break;
      case 1:
        this.doubleModeRadio.setEnabled(false);
        this.singleModeRadio.setEnabled(false);
        this.highModeRadio.setEnabled(false);
        this.lowModeRadio.setSelected(true);
        if (counter == 0)
          poleFiles[this.currentIndex].spare = 2;
        break;
      case 2:
        this.doubleModeRadio.setEnabled(false);
        this.singleModeRadio.setEnabled(false);
        this.lowModeRadio.setEnabled(false);
        this.highModeRadio.setSelected(true);
        if (counter == 0)
          poleFiles[this.currentIndex].spare = 3;
        break;
      case 3:
        this.doubleModeRadio.setEnabled(false);
        this.singleModeRadio.setEnabled(false);
        this.lowModeRadio.setEnabled(false);
        this.highModeRadio.setEnabled(false);
        this.nothingRadio.setEnabled(false);
        bgCheck.setSelected(false);
        this.nothingRadio.setSelected(true);
        poleFiles[this.currentIndex].spare=4;
        break;
    }
    //counter -> 5 minimum alpha-beta
    //counter -> 6 minimum beta
    if(counter==5){
      poleFiles[this.currentIndex].spare=5;
      bgCheck.setSelected(true);
    }
    if(counter==6){
      poleFiles[this.currentIndex].spare=6;
      bgCheck.setSelected(true);
      }
    if(counter==7){
      poleFiles[this.currentIndex].spare=7;
      bgCheck.setSelected(true);
    }

    // The unit Set button becomes available once a file is shown, and reset disables it again.
    transSetButton.setEnabled(true);
    // File values are kept only when both are positive, and the unit is reset because they are
    // taken as cm. Otherwise both fields turn red.
    if (t > 0D && a > 0D) {
      // For example, theta 120.0 and phi 0.05 show absorption 120.0 and thickness 0.05 in cm.
      thicknessField.setText(String.valueOf(t));
      absField.setText(String.valueOf(a));
      unitCombo.setSelectedIndex(0);//cmは選択の値にする．
      thicknessField.setForeground(Color.black);
      absField.setForeground(Color.black);
    }
    else {
      thicknessField.setForeground(Color.red);
      absField.setForeground(Color.red);
    }
    // Uses the file's counter after the adjustments above, so a file with only a low side shows
    // LowMode.
    setMode(poleFiles[index].spare);
    // The mini-average field shows this file's own scale.
    miniAverField.setText(String.valueOf(poleFiles[index].scale));
    changeButton.setEnabled(true);
    setButton.setEnabled(true);
    dispButton.setEnabled(true);
    absProfileButton.setEnabled(true);
    calcButton.setEnabled(true);
    smoothingDispButton.setEnabled(true);
    rdDispButton.setEnabled(true);
    fitMethodCombo.setSelectedIndex(poleFiles[index].getMethodIndex());
    // Only method 0 enables the defocus check and Profile. Other methods leave both as they were.
    if(poleFiles[index].getMethodIndex()==0){
      defocusEnableCheck.setEnabled(true);
      profileButton.setEnabled(true);
    }
    fitMethodCombo.setSelectedIndex(poleFiles[index].getMethodIndex());
    currentFileLabel.setText(outputDir + "\\" +
                             poleNames[index]);
    hklField.setForeground(Color.black);
    hklField.setText(poleFiles[index].objectName);
    twoThetaField.setForeground(Color.black);
    // The 2θ field shows the file's radius value.
    twoThetaField.setText(String.valueOf(poleFiles[index].radius));
    // Unless keepParams is set, non-zero file values overwrite whatever the user typed.
    if (a != 0D && t != 0D && !keepParams) {
      absField.setText(String.valueOf(a));
      thicknessField.setText(String.valueOf(t));
    }
    if(poleNames.length>1){
      previousButton.setEnabled(true);
      nextButton.setEnabled(true);
    }
    if(poleNames.length==1){
      previousButton.setEnabled(false);
      nextButton.setEnabled(false);
    }
    // These last checks decide the navigation buttons and override the length tests above.
    if (this.currentIndex + 1 == this.fileCount) {
      nextButton.setEnabled(false);
    }
    else {
      nextButton.setEnabled(true);
    }
    if (this.currentIndex == 0) {
      previousButton.setEnabled(false);
    }
    else {
      previousButton.setEnabled(true);
    }
  }

  /**
   * Search can only be enabled here, when defocus is on, the path is longer than 2 characters, the
   * Rp jar exists and the file is valid. It is always unticked.
   */
  private void refreshDefocus() {
    // Validity is checked on defocusPath, while the length test below uses the label text.
    boolean format=isValidConditionFile(defocusPath);
    searchMinCheck.setSelected(false);
    boolean isSelected = defocusEnableCheck.isSelected();
    String path = defocusLabel.getText();
    String rpJar=homeDir + "\\CTR\\bin\\CTRODFauto.jar";
    File file=new File(rpJar);
    if (isSelected && path.length() > 2 &&
        file.exists()&&format&&defocusEnableCheck.isSelected()) {
      searchMinCheck.setEnabled(true);
    }
  }

  /**
   * For example, names p1.ASC and p2.ASC give "p1.ASC p2.ASC " with a trailing space, and false
   * empties the label.
   */
  private void setFileListText(boolean flag) {
    String s = "";
    if (flag) {
      for (int i = 0; i < poleNames.length; i++) {
        s = s + poleNames[i] + " ";
      }
    }
    else {
      s = "";
    }
    fileListLabel.setText(s);
  }

  /**
   * The start directory is the first line of the path file, if that directory exists, and
   * otherwise the helper's home. Cancelling clears the defocus selection.
   */
  final void selectDefocusFile() {
    messageLabel.setText("");
    DefocusSelect2 defocusSelect = new DefocusSelect2();
    File file=new File(defocusSelect.pathFile);
    String h = defocusSelect.homeDir + "";
    if(file.exists()){
      FileRead fileRead=new FileRead(defocusSelect.pathFile);
      String str=fileRead.readFirstLine();
      if (new File(str).exists()) {
        h=str;
      }
    }

    String path = defocusSelect.selectDirectory(h);
    if (path != null) {
      // A chosen file turns defocus on and enables TextDisp. Profile also needs loaded files.
      defocusEnableCheck.setSelected(true);
    defocusLabel.setText(path);
    textDispButton.setEnabled(true);
    defocusPath = path;
    if (rawFiles != null) {
      profileButton.setEnabled(true);
    }
    // refreshDefocus runs only after a successful choice. The cancel branch leaves the search box
    // as it was.
    refreshDefocus();
    } else {
      defocusLabel.setText("");
      defocusEnableCheck.setSelected(false);
      textDispButton.setEnabled(false);
      profileButton.setEnabled(false);
    }
    // CTR is worked out again after either branch, since an empty label unlocks it.
    updateCtrState();
  }

  /**
   * Valid means the file exists, has more than the header line, and every later line has at least
   * 12 comma-separated fields. A header-only file is invalid.
   */
  private static boolean isValidConditionFile(String path) {
    boolean temp=true;
    File myDefocus=new File(path);
    if(myDefocus.exists()){
      FileRead fileRead=new FileRead(path);
      String []lines=fileRead.readLines();
      if(lines.length<=1)
        return false;
      for(int i=1;i<lines.length;i++){
        // StringTokenizer skips empty fields, so "a,,b" counts as two tokens and each data line
        // needs at least 12 non-empty values.
        StringTokenizer stringTokenizer=new StringTokenizer(lines[i],",");
        if(stringTokenizer.countTokens()<12)
          temp=false;
      }
    }else{
      temp=false;
    }
    return temp;
   }

  /**
   * Does nothing on the first file or when only one file is loaded.
   */
  final void previousFile() {
    if (this.fileCount > 1 && this.currentIndex > 0) {
      this.currentIndex--;
      this.showPole(this.currentIndex);
    }
  }

  /**
   * Does nothing on the last file.
   */
  final void nextFile() {
    if (this.fileCount > this.currentIndex + 1) {
      this.currentIndex++;
      showPole(this.currentIndex);
    }
  }

  /**
   * The mode handlers change displayMode and the radios only. No file's stored counter in
   * poleFiles is written here.
   */
  final void selectDoubleMode() {
    modeChanged=true;
    setMode(0);
  }

  final void selectSingleMode() {
    modeChanged=true;
    setMode(1);
  }

  final void selectLowMode() {
    modeChanged=true;
    setMode(2);
  }

  final void selectHighMode() {
    modeChanged=true;
    setMode(3);
  }

  final void selectNothingMode() {
    modeChanged=true;
    setMode(4);
  }

  /**
   * betaOnly switches the counter from 5 to 6.
   */
  final void selectMinimumMode() {
    modeChanged=true;
    setMode(5);
    if(betaOnly){
      setMode(6);
    }
  }

  final void selectMiniAverMode() {
    modeChanged = true;
    setMode(7);
  }

  /**
   * Clears every mode radio and then selects the one for counter. 5 and 6 both show Minimum and
   * re-enable BG and Nothing, which showPole may have disabled. The Set button turns red only when
   * a select method raised modeChanged, and the flag is reset here.
   */
  private void setMode(int counter) {
    // displayMode keeps the number itself, which the radios cannot tell apart for 5 and 6.
    displayMode = counter;
    // No ButtonGroup links these radios, so only one is selected because all of them are cleared
    // here first.
    doubleModeRadio.setSelected(false);
    singleModeRadio.setSelected(false);
    lowModeRadio.setSelected(false);
    highModeRadio.setSelected(false);
    nothingRadio.setSelected(false);
    minimumRadio.setSelected(false);
    miniAverRadio.setSelected(false);
    if (modeChanged == true) {
      setButton.setForeground(Color.red);
    }
    switch (counter) {
      case 0:
        doubleModeRadio.setSelected(true);
        break;
      case 1:
        singleModeRadio.setSelected(true);
        break;
      case 2:
        lowModeRadio.setSelected(true);
        break;
      case 3:
        highModeRadio.setSelected(true);
        break;
      case 4:
        nothingRadio.setSelected(true);
        break;
      case 5:
      case 6:
        minimumRadio.setSelected(true);
        bgCheck.setEnabled(true);
        nothingRadio.setEnabled(true);
        break;
      case 7:
        miniAverRadio.setSelected(true);
        break;
    }
    modeChanged = false;
  }

  /**
   * Each scale item stores its type and relaunches every viewer through setPlotType.
   */
  final void selectLinear() {
    plotType = 0;
    setPlotType(0);
  }

  final void selectRoot() {
    plotType = 1;
    setPlotType(1);
  }

  final void selectLog() {
    plotType = 2;
    setPlotType(2);
  }

  /**
   * −1 keeps the current plot type and scale name and only redraws. Every display is killed and
   * relaunched because the external viewers take their settings at launch.
   */
  private void setPlotType(int argType) {
    if (argType >= 0) {
      plotType = argType;
    }
    switch (argType) {
      case 0:
        scaleName = "Linear";
        break;
      case 1:
        scaleName = "Root";
        break;
      case 2:
        scaleName = "Log";
        break;
    }
    // For example, Root with contour levels reads "Root(Contour+Level)".
    if (is3D) {
      plotMenu.setText(scaleName + "(3D)");
    }
    else {
      plotMenu.setText(scaleName + "(Contour)");
      if (contourLevel) {
        plotMenu.setText(scaleName + "(Contour+Level)");
      }
    }
    // Raw viewers are relaunched only when files are loaded, and createPoleFiles also re-reads
    // each file.
    if (rawFiles != null) {
      if (displayProcesses != null) {
        for (int i = 0; i < displayProcesses.length; i++) {
          displayProcesses[i].destroy();
        }
      }
      createPoleFiles();
    }
    if (valueProcesses != null) {
      for (int i = 0; i < valueProcesses.length; i++) {
        valueProcesses[i].destroy();
      }
    }
    // Value viewers are relaunched as well. launchValueDisplays does nothing until a calculation
    // has set outNames.
    launchValueDisplays();
  }

  /**
   * Same as exit().
   */
  final void quit() {
    destroyProcesses();
    System.exit(0);
  }

  /**
   * Every child process is destroyed before exit, so no viewer outlives the frame.
   */
  private void destroyProcesses() {
    if (processY != null) {
      processY.destroy();
    }
    // Slots of displayProcesses are null-checked but slots of valueProcesses are not, so every
    // slot there must hold a process when this runs.
    if (displayProcesses != null) {
      for (int i = 0; i < displayProcesses.length; i++) {
        if (displayProcesses[i] != null) {
          displayProcesses[i].destroy();
        }
      }
    }
    if (calcProcess != null) {
      calcProcess.destroy();
    }
    if (processX != null) {
      processX.destroy();
    }
    if (processB != null) {
      processB.destroy();
    }
    if (toolProcess != null) {
      toolProcess.destroy();
    }
    if (smoothing != null) {
      smoothing.destroy();
    }
    if (textDisp != null) {
      textDisp.destroy();
    }
    if (valueProcesses != null) {
      for (int i = 0; i < valueProcesses.length; i++) {
        valueProcesses[i].destroy();
      }
    }
  }

  /**
   * For example, "1, 1, 0" gives "110".
   */
  private static String removeSpacesAndCommas(String txt) {
    String s = "";
    for (int i = 0; i < txt.length(); i++) {
      char ch = txt.charAt(i);
      if (ch != ',' && ch != ' ') {
        s += ch;
      }
    }
    return s;
  }

  /**
   * True only when defocus is enabled and the file exists. A missing file also sets the message.
   */
  private boolean checkDefocusFile() {
    boolean defocusFlag = false;
    if (defocusEnableCheck.isSelected()) {
      String defocusFile = defocusLabel.getText();
      if (new File(defocusFile).exists()) {
        defocusFlag = true;
      } else {
        messageLabel.setText("The Defocusfile isn't found.");
      }
    }
    return defocusFlag;
  }

  /**
   * First checks that the defocus file has a line for every loaded label. It then reads every
   * widget once, writes one corrected output per file through PoleCalcB, relaunches the value
   * viewers, saves the settings, and finally decides which follow-up buttons are enabled.
   */
  final void runCalculation() {
    boolean searchMin = searchMinCheck.isSelected();
    // From here until the last line of the method the checkbox reads as unselected. The user's
    // original choice lives only in searchMin and is put back at the end, so any code in between
    // that needs that choice must test searchMin and not the checkbox.
    searchMinCheck.setSelected(false);
    minRpDone = false;
    connectText = "";
    defocusWarning = null;
    messageLabel.setText("");
    valueOdfBButton.setEnabled(false);
    valueOdfAButton.setEnabled(false);
    defocusWarning = null;
    // n is the file count used by the defocus label checks.
    int n=poleFiles.length;
    messageLabel.setText("");
    boolean canCalculate = true;
    // Defocus lines are checked only when defocus is ticked and the file exists.
    if(checkDefocusFile()){
      String defocusFile = defocusLabel.getText();
      FileRead fileRead=new FileRead(defocusFile);
      String[] line = fileRead.readLines();
      // Defocus lines are matched by label with spaces and commas removed. A reflection file looks
      // for label+"T" (for example "110T"), and a miss only sets a warning. A transmission file
      // needs a line starting with the label but not with label+"T", and a miss stops the whole
      // calculation.
      for (int i = 0; i < n; i++) {
          String label = removeSpacesAndCommas(poleFiles[i].objectName);
          if (poleFiles[i].fullCircle) {
            String labelWithT = removeSpacesAndCommas(poleFiles[i].objectName) + "T";
            boolean tFound=false;
            // Line 0 of the defocus file is a header and is never matched.
            for (int j = 1; j < line.length; j++) {
              if (line[j].startsWith(labelWithT)) {
                tFound=true;
              }
            }
            if(!tFound){
              defocusWarning = "The defocus line of the transmission method isn't found to the defocusfile. ";
            }
          } else {
            String labelWithT=label+"T";
            boolean flag = false;
            for (int k = 1; k < line.length; k++) {
              // Matching is by prefix, so a label such as "11" is also satisfied by a line
              // beginning "110,".
              if (line[k].startsWith(label) && !line[k].startsWith(labelWithT)) {
                flag = true;
              }
            }
            if (flag == false) {
              messageLabel.setForeground(Color.red);
              // rawFiles and poleFiles share the same order, so i names the failing raw file.
              messageLabel.setText("Don't get Index in " + rawFiles[i]);
              canCalculate = false;
              // The first missing label stops the check and the whole calculation. No output is
              // written and the settings are not saved.
              break;
            }
          }
      }
    }
    if (canCalculate) {
      messageLabel.setText("");
      // count sizes the slit list written at the end.
      int count = poleFiles.length;
      fitMethodCombo.getSelectedIndex();
      // b is the Ref flag and c the Trans flag. Both go to PoleCalcB and both decide the U tag in
      // the output name.
      boolean b = refCheck.isSelected();
      boolean c = transCheck.isSelected();
      // Absorption and thickness are parsed here, and non-numeric text throws before any file is
      // written.
      double g = Double.valueOf(absField.getText()).doubleValue();
      double t = Double.valueOf(thicknessField.getText()).doubleValue();
      boolean s = smoothingCheck.isSelected();
      boolean w = blankCheck.isSelected();
      int d = smoothDegreeCombo.getSelectedIndex();
      // With blank smoothing on, the index is turned into the odd degree shown in the combo: 1 + 2
      // × index. Index 2 gives 5, which matches the "5" label. Otherwise d stays the raw index.
      if(w){
        d=1+(smoothDegreeCombo.getSelectedIndex()<<1);
      }
      // y selects Savitzky-Golay when the type combo is at index 1.
      boolean y  = false;
      if (smoothTypeCombo.getSelectedIndex() == 1)
        y  = true;
      int index = unitCombo.getSelectedIndex();
      // Thickness is converted to cm so that it matches the 1/cm absorption coefficient; index 0
      // is already cm. For example, 250 μm × 0.0001 gives 0.025 cm. These indices follow the order
      // of unitNames.
      switch (index) {
        case 1: //mm
          t=t*0.1D;
          break;
        case 2: //μm
          t=t*0.0001D;
          break;
        case 3://nm
          t=t*1E-7D;
          break;
      }
      boolean ctr = ctrCheck.isSelected();
      // normPhi comes from the Full box as createPoleFiles left it.
      boolean normPhi = fullCheck.isSelected();
      // l is the cycle count and m the weight. Both stay 1 unless cube smoothing is ticked, and
      // only then does calcFile add their A tag.
      int l = 1;
      int m = 1;
      if (s) {
        //Weightを設定
        String in = String.valueOf(weightCombo.getSelectedItem());
        // The weight is parsed from the item text, so the number shown is used, not the index.
        m = Integer.valueOf(in).intValue();

        //Cyclenumber
        String sn = String.valueOf(cyclesCombo.getSelectedItem());
        l = Integer.valueOf(sn).intValue();
      }

      boolean bgCheckFlag = bgCheck.isSelected();
      // The RD shift flag comes from absCheck, the box in the RD panel, and its offset alfa from
      // rdField.
      boolean connectFlag = absCheck.isSelected();
      // ct repeats the defocus check. If the file has gone missing since validation, it also sets
      // the not-found message.
      boolean ct = checkDefocusFile();
      // The combo index maps to a limit of 1 − 0.05 × index. Index 0 ("Free") gives 1.0, index 1
      // gives 0.95 and index 2 gives 0.90. It follows that the item order in fillConditions must
      // not change.
      double flimit = 1D - conditionCombo.getSelectedIndex() * 0.05;
      double alfa=0D;
      // The interpolation index is passed to PoleCalcB as shiftMode, and it is named after R only
      // when the RD shift is on.
      int interpolateMode = interpCombo.getSelectedIndex();
      if(connectFlag){
        String da = rdField.getText();
        alfa = Double.valueOf(da).doubleValue();
      }
      // Viewers of the previous outputs are killed before outNames is replaced.
      if(valueProcesses!=null){
        for (int j = 0; j < valueProcesses.length; j++)
          valueProcesses[j].destroy();
        outNames=null;
      }
      // These arrays run parallel to rawFiles and poleFiles and are rebuilt on every calculation,
      // after the old displays are killed.
      valueProcesses = new Process[rawFiles.length];
      outNames=new String[rawFiles.length];
      normValues=new double[rawFiles.length];
      slitLines = "";

      //Rp%計算条件の読み込み
      String rpFile = homeDir + "\\CTR\\work\\CTRODF\\Rpcondition.TXT";
      File myRpFile = new File(rpFile);
      // The search settings are: cycles count down from RPcycls, RPlevel is the Rp% below which a
      // file stops, RPstep is the slit change per pass, and RPpoints sets how many intensities
      // each side sums.
      int RPcycls = 20;
      double RPlevel = 2D;
      double RPstep = 0.1D;
      int RPpoints = 2;
      String[] myCombo;
      // The Rp condition file must have at least four lines: cycles, level, step and points.
      // Otherwise the defaults 20, 2.0, 0.1 and 2 are used.
      if (myRpFile.exists() && (myCombo = new FileRead(rpFile).readLines()).length > 3) {
        RPcycls = Integer.valueOf(myCombo[0]).intValue();
        RPlevel = Double.valueOf(myCombo[1]).doubleValue();
        RPstep = Double.valueOf(myCombo[2]).doubleValue();
        RPpoints = Integer.valueOf(myCombo[3]).intValue();
      }
      boolean innerLoop = true;
      boolean calcFlag = true;
      // beforeSum collects the first pass's Rp% total as the baseline for later passes.
      double beforeSum = 0D;
      int rp=RPcycls;
      // The Rp parameter is taken from the first file only.
      rpParam=poleFiles[0].angleStep;
      // Per-file search state: RPsum holds the best Rp% so far, RPstop marks finished files, RPb
      // keeps the best slit, and aTemp holds the slit tried in the current pass.
      double[] RPsum=new double[rawFiles.length];
      boolean[] RPstop = new boolean[rawFiles.length];
      double[] RPb=new double[rawFiles.length];
      double[] aTemp=new double[rawFiles.length];
      // Row 0 is a header that carries the date and window title, and row j+1 receives file j's
      // defocus line.
      String[] a1=new String[rawFiles.length+1];
      GetDate getDate=new GetDate();
      String dateString=getDate.formatShortDate();
      a1[0]="filename,alfanumber,alfastartangle,alfastep,function-n,mm,"+dateString+","+this.getTitle();
      // slitShift starts at zero, so the first pass uses each file's own width.
      double[] slitShift=new double[rawFiles.length];
      double[] baseSlit=new double[rawFiles.length];
      // TEXT[0] accumulates the search log that is written to CHECK.TXT.
      String []TEXT=new String[1];
      TEXT[0]="";
      String enter="\n";
      for (int i = 0; i < rawFiles.length; i++) {
        RPb[i]=poleFiles[i].width;
        aTemp[i]=RPb[i];
        // 1000 is the starting best value, so the first comparison records the pass unless its Rp%
        // exceeds 1000.
        RPsum[i]=1000D;
        RPstop[i]=false;
        baseSlit[i]=poleFiles[i].width;
      }
      GetDate startDate=new GetDate();
      String dateAndTime=startDate.formatDateTime();
      TEXT[0]+="ROOP start  RPCycls="+RPcycls+" RPLevel="+RPlevel+" RPStep="+RPstep+" "+dateAndTime+enter;
      TEXT[0]+="by "+getTitle()+enter;
      TEXT[0]+=""+enter;
      int ii=0;
      if(searchMinCheck.isSelected()){
        String[] command=new String[5];
        command[0]="java";
        command[1]="-jar";
        command[2]=homeDir+"\\CTR\\bin\\calcdisp.jar";
        command[3]="TEXT";
        command[4]="The Rp% is calculated.";
        calcProcess=new AppsExecList(command).getProcess();
      }
      //連続計算のループ
      while (calcFlag) {
        while (innerLoop) {
          TEXT[0]+="roop cycle="+rp+enter;
          for(int j=0;j<rawFiles.length;j++){
            // The slit tried is the base width plus the accumulated shift, and a stopped file
            // reuses its best slit.
            aTemp[j] = baseSlit[j]+slitShift[j];
            if(RPstop[j]){
              aTemp[j]=RPb[j];
            }
            double t2=poleFiles[j].radius;
            TEXT[0]+="slitw="+aTemp[j]+" BSLIT="+RPb[j]+" ttheta="+t2+enter;
            // A new PoleCalcB is configured for each file from the values read above and from that
            // file's own labels, counter and 2θ.
            PoleCalcB poleCalcB=new PoleCalcB();
            poleCalcB.shiftMode=interpolateMode;
            poleCalcB.writeAsc=ascRadio.isSelected();
            poleCalcB.writeText=txt2Radio.isSelected();
            poleCalcB.writeSummary=txtRadio.isSelected();
            poleCalcB.writeRas=rasRadio.isSelected();
            // +α turns on column smoothing in PoleCalcB, and it adds A to the name when α
            // smoothing is on.
            poleCalcB.smoothColumns=plusAlphaCheck.isSelected();
            poleCalcB.smoothing=w;
            poleCalcB.savitzkyGolay=y;
            poleCalcB.smoothWidth=d;
            poleCalcB.cubeSmooth=s;
            poleCalcB.cubeSmoothCount=l;
            poleCalcB.cubeSmoothSensitivity=m;
            // The file's own slit labels are passed through unchanged.
            poleCalcB.slitSpecs=poleFiles[j].labels;
            poleCalcB.backgroundCorrection=bgCheckFlag;
            // The background mode is the file's stored spare, not displayMode, so a mode change
            // that was not stored into the file does not apply here.
            poleCalcB.backgroundMode=poleFiles[j].spare;
            poleCalcB.shiftAngle=connectFlag;
            poleCalcB.shiftOffset=alfa;
            poleCalcB.absReflection=b;
            poleCalcB.absTransmission=c;
            poleCalcB.absorptionMu=g;
            poleCalcB.sampleThickness=t;
            poleCalcB.twoTheta=poleFiles[j].radius;
            double []coeff=null;
            boolean dFlag=false;
            // normalize starts from the defocus check and is turned off below when no coefficients
            // are found for this file.
            boolean normalize=ct;
            if(ct){
              dFlag=true;
              boolean searchMinSelected=searchMinCheck.isSelected();
              CalcDefocusmagic calcDefocusmagic=new CalcDefocusmagic();
              calcDefocusmagic.useAlternate=poleFiles[j].fullCircle;
              // Coefficients come from the defocus file for this file's label, slit and 2θ, and
              // the same inputs build the line stored in a1.
              coeff=calcDefocusmagic.getDefocusValues(poleFiles[j].objectName,aTemp[j],t2,defocusLabel.getText(),searchMinSelected);
              a1[j+1]=calcDefocusmagic.buildOutputLine(poleFiles[j].objectName,aTemp[j],t2,defocusLabel.getText(),searchMinSelected);
            }
            // Normalization is used only when a defocus file was checked and coefficients were
            // found for this file.
            if(coeff==null)
              normalize=false;
            poleCalcB.polynomialCorrection=normalize;
            poleCalcB.polynomialCoefficients=coeff;
            // flimit and normPhi apply to every file alike.
            poleCalcB.polynomialThreshold=flimit;
            poleCalcB.expandFullPole=normPhi;
            poleCalcB.normalize=ctr;
            // calcFile gets normalize as its defocus flag, and it gets ct as defocusUsed.
            String outputPath=calcFile(outputDir + "\\" + poleNames[j],w,d,plusAlphaCheck.isSelected(),connectFlag,b,c,bgCheckFlag,poleFiles[j].spare,normalize,s,l,m,ctr,flimit,normPhi,averageCheck.isSelected(),dFlag);
            // The output goes to outputPath, next to the input, under the name built by calcFile.
            poleCalcB.calculate(poleFiles[j], outputPath,averageCheck.isSelected());
            // normFactor is read after calculate, so it holds this file's result.
            normValues[j]=poleCalcB.normFactor;
            outNames[j]=outputPath;
            if(txt2Radio.isSelected()){
              // Connect is enabled here too, but the method-mix test at the end of the method sets
              // its final state.
              odfFileButton.setEnabled(true);
              connectButton.setEnabled(true);
            }

            // Only files processed without normalization add a "name,slit,2θ" entry. The ';'
            // separator is added for every file after the first.
            if(normalize==false){
              if(j>0)
                slitLines+=";";
              File calculatedFile=new File(outNames[j]);
              if(calculatedFile.exists()){
                slitLines+=calculatedFile.getName()+","+poleFiles[j].width+","+poleFiles[j].radius;
              }
            }
          }
          // Builds pole-B.TPF only if it is absent and collects the RCALC files. Newly made
          // defocus results are then copied over the output files just written.
          if(searchMin){
            // ctrAuto is pointed at ValueODFVF, and its clearOutputFolder runs before runPipeline
            // takes every output.
            ctrAuto autoNorm = new ctrAuto();
            String oDir=homeDir+"\\CTR\\work\\ValueODFVF";
            autoNorm.setWorkDir(oDir);
            autoNorm.clearOutputFolder();
            // runPipeline returns the path of the pole file that is copied and used below.
            String pole = autoNorm.runPipeline(outNames);
            String pl=oDir+"\\CTRODF\\pole-B.TPF";
            File f=new File(pl);
            if(!f.exists()){
              FileCopier fileCopier=new FileCopier();
              // pole-B.TPF is copied only when absent, so an earlier copy is kept.
              fileCopier.copyFile(pole,pl);
            }
            valueOdfBButton.setEnabled(true);
            makeToDefocusFile makeDefocus=new makeToDefocusFile();
            String dir=oDir+"\\CTRODF";
            File file=new File(dir);
            String []files=file.list();
            String[]list=new String[outNames.length];
            int n3=0;
            for(int i=0;i<files.length;i++){
              // lastIndexOf > 0 excludes names that begin with RCALC.
              if(files[i].lastIndexOf("RCALC")>0){
                list[n3++]=dir+"\\"+files[i];
              }
            }
            String s1=homeDir+"\\CTR\\work\\ODFPoleFigure";
            File odfDir=new File(s1);
            // The ODFPoleFigure work folder is created if missing, and mkdir creates only this
            // last level.
            if(!odfDir.exists())
              odfDir.mkdir();
            // The copy loop below reads files from Newdata under the same names as the outputs.
            File newData=new File(s1+"\\defocus\\defocus\\Newdata");
            // Newdata is emptied first so that files from an earlier run are not copied back over
            // the outputs.
            if(newData.exists()){
              File []oldFiles=newData.listFiles();
              for(int i=0;i<oldFiles.length;i++)
                oldFiles[i].delete();
            }
            makeDefocus.makeDefocus(outNames,list,s1);
            String defocF=s1+"\\defocus\\defocus\\DEFOCUS_F.TXT";
            calcDefocusmakeFile defocusMaker=new calcDefocusmakeFile();
            defocusMaker.normalize=ctrCheck.isSelected();
            // DEFOCUS_F.TXT is written from the outputs with the current CTR setting.
            defocusMaker.writeNormalizedData(outNames,defocF);
            FileCopier fileCopier=new FileCopier();
            for(int i=0;i<outNames.length;i++){
              File f2=new File(outNames[i]);
              f2.getParent();
              String n4=f2.getName();
              fileCopier.copyFile(s1+"\\defocus\\defocus\\Newdata\\"+n4,outNames[i]);
            }
          }
          if(searchMinCheck.isSelected()==true){
            ctrAuto autoNorm = new ctrAuto();
            String oDir=homeDir+"\\CTR\\work\\ValueODFVF";
            autoNorm.setWorkDir(oDir);
            autoNorm.clearOutputFolder();
            String pole = autoNorm.runPipeline(outNames);
            String pl=oDir+"\\CTRODF\\pole-B.TPF";
            File f=new File(pl);
            if(!f.exists()){
              FileCopier fileCopier=new FileCopier();
              fileCopier.copyFile(pole,pl);
            }
            calcRpRatio calcRpRatio=new calcRpRatio();
            // Rp% is computed from the pole file using the first file's angle step.
            calcRpRatio.computeRp(pole,rpParam);
            double[] sum3=calcRpRatio.rpRatios;
            double [][] pol2=calcRpRatio.intensities;
            // lastIndex gives, for each file, the position from which the intensity comparison
            // below counts back.
            int [] maxPoint=calcRpRatio.lastIndex;

            double sumRp=0D;
            double sumB=0D;
            for(int i=0;i<sum3.length;i++){
              // While rp is 20, each Rp% is added to beforeSum as the baseline. On other passes
              // the current and best values are summed for the comparison that follows.
              if(rp==20){
                beforeSum+=sum3[i];
              }else{
                sumRp+=sum3[i];
                sumB+=RPsum[i];
              }
            }

            // A later pass whose total is above the baseline or above the best totals stops every
            // file.
            if(rp!=20&&(beforeSum<sumRp||sumRp>sumB)){
              for(int i=0;i<sum3.length;i++){
                if(RPstop[i]==false){
                  RPstop[i]=true;
                }
              }
            }

            //Rp%の比較を行う．
            for(int i=0;i<sum3.length;i++){
              if(RPstop[i]==false){
                // A file whose Rp% falls below RPlevel stops and keeps the slit that reached it.
                if(sum3[i]<RPlevel){
                  TEXT[0]+="****STOP "+i+"   RPp%="+sum3[i]+enter;
                  RPstop[i]=true;
                  RPb[i]=aTemp[i];
                }
                // An Rp% no larger than the best so far becomes the new best, its slit is kept,
                // and the shift for the next pass is chosen from the intensity sums.
                if(!(RPsum[i]<sum3[i])){
                  RPsum[i]=sum3[i];
                  RPb[i]=aTemp[i];
                  double left=0D;
                  double right = 0D;
                  // For RPpoints 2 and lastIndex 10, left is pol2[9] + pol2[8] and right is
                  // pol2[7] + pol2[6]. lastIndex must be at least RPpoints + 2.
                  for (int k = 0; k < RPpoints; k++) {
                    left += pol2[i][maxPoint[i] - 1 - k];
                    right += pol2[i][maxPoint[i] - 3 - k];
                  }
                  // The shift moves down by RPstep when right is larger and up when left is
                  // larger. Equal sums leave it unchanged.
                  if(left<right)
                    slitShift[i]-=RPstep;
                  if(left>right)
                    slitShift[i]+=RPstep;
                  continue;
                }
                // A larger Rp% stops the file, and RPb still holds its best slit.
                TEXT[0]+=i+"  "+"****STOP BEFORE="+RPsum[i]+"<  RPP="+sum3[i]+enter;
                RPstop[i]=true;
              }
            }
          // rp counts the remaining cycles, and it is the same value that the test against 20
          // reads.
          rp-=1;
          TEXT[0]+="cycle="+rp+enter;
          boolean finishFlag=true;
          for(int i=0;i<sum3.length;i++){
            if(RPstop[i]==false)
              finishFlag=false;
          }
          // The log line lists the finish flag and each file's Rp%, and the OK= parser further
          // down reads it back.
          TEXT[0]+="OK="+finishFlag;
          for(int i=0;i<sum3.length;i++){
            TEXT[0]+=" "+sum3[i];
          }
          TEXT[0]+=enter;
          // When every file has stopped and cycles remain, rp is set to 1.
          if(finishFlag&&rp!=0){
            rp=1;
          }
        }
          // Both loop flags are cleared at the end of the first inner pass. The loop body
          // therefore runs once per call, and the outer loop's step-halving and reset code runs
          // once after it.
          innerLoop=false;
          calcFlag=false;
        }
        ii++;
        // The per-pass state is reset, with each file's last tried slit as the new base and half
        // the step.
        rp=20;
        innerLoop=true;
        RPstep/=2D;
        TEXT[0]+=""+enter;
        String date3=getDate.formatDateTime();
        TEXT[0]+="ROOP"+ii+" start  RPCycls="+RPcycls+" RPLevel="+RPlevel+" RPStep="+RPstep+"*****"+" "+date3+enter;
        for(int i3=0;i3<rawFiles.length;i3++){
          RPsum[i3]=1000D;
          baseSlit[i3]=aTemp[i3];
          slitShift[i3]=0D;
          RPstop[i3]=false;
        }
        // ii counts the completed rounds, and at four calcFlag is cleared.
        if(ii>=4){
          calcFlag=false;
        }
      }


      // The progress viewer is closed once the search is over.
      if (calcProcess != null) {
        calcProcess.destroy();
      }

      //Rp%をテキストファイルに書き込む．
      if(searchMinCheck.isSelected()==true){
        String oDir=homeDir+"\\CTR\\work\\ValueODFVF";
        FileLineWriter textFileWriter=new FileLineWriter(oDir+"\\CTRODF\\CHECK.TXT");
        textFileWriter.writeLines(TEXT);
        valueOdfBButton.setEnabled(true);
        valueOdfAButton.setEnabled(true);
      }
      // Written only when at least one entry was collected.
      if(slitLines.length()>5){
        // Each token is one "name,width,2θ" entry.
        StringTokenizer st1 = new StringTokenizer(slitLines, ";");
        int tokens = st1.countTokens();
        String[] s44 = new String[count];
        for (int i2 = 0; i2 < tokens; i2++) {
          s44[i2] = st1.nextToken();
        }
        // SLITTTHETAFILE is written next to the inputs in outputDir.
        FileLineWriter textFileWriter1=new FileLineWriter(outputDir+"\\"+"SLITTTHETAFILE");
        textFileWriter1.writeLines(s44);
      }
      // The value viewers open before the settings are saved.
      launchValueDisplays();
      // The index layout of this array must match what the constructor reads back. 0 is the
      // defocus path, 1 the condition index, 2 smoothing, 3 cycles, 4 Ref, 5 absorption, 6
      // thickness, 7 file type, 8 weight, 9 interpolation and 10 unit. 11 to 23 are Trans, blank,
      // degree, smooth type, +α, BG, defocus enable, connect, CTR, average, blinds, max points and
      // Tencklhoff.
      String myCondition[] = new String[24];
      myCondition[0] = defocusLabel.getText();
      myCondition[1] = String.valueOf(conditionCombo.getSelectedIndex());
      boolean s5 = smoothingCheck.isSelected();
      int s6 = 0;
      if(s5==true)
        s6=1;
      myCondition[2] = String.valueOf(s6);
      myCondition[3] = String.valueOf(cyclesCombo.getSelectedIndex());
      boolean r5=refCheck.isSelected();
      int r6 = 0;
      if(r5==true)
        r6=1;
      myCondition[4] = String.valueOf(r6);
      myCondition[5] = (absField.getText());
      myCondition[6] = thicknessField.getText();
      myCondition[7] = String.valueOf(fileTypeCombo.getSelectedIndex());
      myCondition[8] = String.valueOf(weightCombo.getSelectedIndex());
      myCondition[9] = String.valueOf(interpCombo.getSelectedIndex());
      myCondition[10] = String.valueOf(unitCombo.getSelectedIndex());
      myCondition[11] = "0";
      if(transCheck.isSelected()==true)
        myCondition[11]="1";
      myCondition[12] = "0";
      if (blankCheck.isSelected() == true) {
        myCondition[12] = "1";
      }
      myCondition[13] = String.valueOf(smoothDegreeCombo.getSelectedIndex());
      myCondition[14] = String.valueOf(smoothTypeCombo.getSelectedIndex());
      myCondition[15] = "0";
      if(plusAlphaCheck.isSelected()==true)
        myCondition[15]="1";
      myCondition[16] = "0";
      if (bgCheck.isSelected()) {
        myCondition[16] = "1";
      }
      myCondition[17] = "0";
      if (defocusEnableCheck.isSelected()) {
        myCondition[17] = "1";
      }
      myCondition[18] = "0";
      if (connectCheck.isSelected()) {
        myCondition[18] = "1";
      }
      myCondition[19] = "0";
      if (ctrCheck.isSelected()) {
        myCondition[19] = "1";
      }
      myCondition[20] = "0";
      if (averageCheck.isSelected()) {
        myCondition[20] = "1";
      }
      // Blinds are stored as text, for example "25.0", and the constructor parses them back as a
      // double.
      myCondition[21] = String.valueOf(transBlinds);
      myCondition[22] = maxPointsField.getText();
      myCondition[23] = "0";
      if(tencklhoffCheck.isSelected())
        myCondition[23]="1";
      // The settings are saved only when validation passed, so a missing label keeps the previous
      // condition file. The path comes from Condition, the same class the constructor reads with.
      Condition writeCondition = new Condition();
      FileLineWriter conditionWriter = new FileLineWriter(writeCondition.conditionFilePath);
      conditionWriter.writeLines(myCondition);
      if(searchMinCheck.isSelected()==true){
        String oDir=homeDir+"\\CTR\\work\\ValueODFVF";
        String TEXT30[]=new FileRead(oDir+"\\CTRODF\\CHECK.TXT").readTokens();
        boolean firstFlag=true;
        double[][]tmpRP=new double[2][rawFiles.length];
        for(int i=0;i<TEXT30.length;i++){
          // The first OK= line gives each file's starting Rp% and the second its later value. Both
          // are passed to Marume.roundTo with 2 and shown as "(label) a% -> b%".
          if(TEXT30[i].startsWith("OK=")){
            StringTokenizer st99=new StringTokenizer(TEXT30[i]," ");
            int countNum=0;
            st99.nextToken();
            while(st99.hasMoreTokens()){
              if(firstFlag)
                tmpRP[0][countNum++]=Double.valueOf(st99.nextToken()).doubleValue();
              else
                tmpRP[1][countNum++]=Double.valueOf(st99.nextToken()).doubleValue();
            }
            firstFlag=false;
          }
        }
        String s11="";
        for(int i=0;i<rawFiles.length;i++){
          s11+=" "+String.valueOf(" ("+poleFiles[i].objectName+") "+Marume.roundTo(tmpRP[0][i],2))+"% -> "+String.valueOf(Marume.roundTo(tmpRP[1][i],2))+"%";
        }
        messageLabel.setText(s11);
      }

      // The 3D setting is saved so that the next startup restores it.
      new D3files().setEnabled(is3D);

      boolean gpExists=false;
      String pathC = homeDir + "\\CTR\\bin\\GPPoleDisplay.jar";
      if(new File(pathC).exists())
        gpExists=true;
      // The success message is set only when GPPoleDisplay.jar exists and the search box is
      // unticked.
      if (gpExists && !searchMinCheck.isSelected()) {
        gpDisplayItem.setEnabled(true);
        if(defocusWarning==null){
          messageLabel.setForeground(Color.black);
          messageLabel.setText("Filemake success!!");
        }else{
          messageLabel.setForeground(Color.GREEN);
          messageLabel.setText(defocusWarning+" Filemake success!!");
        }
      }
    }

    // This lies outside the validation branch, so it runs whether or not files were written. The
    // crystal and method tests below can still disable the button.
    if(searchMinCheck.isSelected()==false){
      valueOdfAButton.setEnabled(true);
    }

    // ValueODF-A needs a Cubic crystal. When reflection and transmission files are mixed, Connect
    // is offered and A is held off. A transmission-only cubic set turns A back on.
    if (!getCrystal.readCrystal().equals("Cubic")) {
      valueOdfAButton.setEnabled(false);
    }
    // hasMixedMethods also sets hasReflection and hasTransmission, which the test below reads, so
    // it must run first.
    if(hasMixedMethods()){
      connectButton.setEnabled(true);
      valueOdfAButton.setEnabled(false);
    }else{
      connectButton.setEnabled(false);
    }
    String crystal=getCrystal.readCrystal();
    if(!hasReflection&&hasTransmission&&crystal.equals("Cubic")){
      connectButton.setEnabled(false);
      valueOdfAButton.setEnabled(true);
    }
    searchMinCheck.setSelected(searchMin);
  }

  /**
   * Sets both flags as a side effect and returns true only when both kinds are present.
   */
  private boolean hasMixedMethods() {
    hasReflection=false;
    hasTransmission=false;
    for(int i=0;i<poleFiles.length;i++){
      // A file without fullCircle counts as transmission and one with it as reflection, the same
      // split the defocus lookup in runCalculation uses.
      if (!poleFiles[i].fullCircle) {
        hasTransmission=true;
      }
      else
        hasReflection=true;
    }
    boolean mixed=false;
    if(hasTransmission&&hasReflection)
      mixed=true;
    return mixed;
  }

  /**
   * One display per output file. When CTR is used without a defocus file, its normalization value
   * is passed to the viewer.
   */
  private void launchValueDisplays() {
    if (outNames != null) {
      int numberOfDisps = outNames.length;
      for (int i = 0; i < numberOfDisps; i++) {
        PoleDisp disp = new PoleDisp();
        disp.sizeConfig = graphicsPath;
        // normValues comes from the same calculation as outNames, so both arrays share their
        // indices.
        if(!defocusEnableCheck.isSelected() && ctrCheck.isSelected()){
          disp.extraArg=String.valueOf(normValues[i]);
        }
        disp.angle=0D;
        Dimension dim =
        Toolkit.getDefaultToolkit().getScreenSize();
        disp.setDisplaySize(dim.height, dim.width);
        disp.compactMode = contourLevel;
        // Each process goes into valueProcesses at its output's index, and the file's label is
        // passed to the viewer.
        valueProcesses[i] = disp.runDisplay(outNames[i], plotType,is3D,i,2,poleFiles[i].objectName);
      }
    }
  }

  /**
   * Builds the output name from the input path and the options used, in a fixed suffix order: _ch,
   * M/G[A]degree, R<interp>, F, B<counter>, U, D[L<limit%>], A<cycles><weight>, CA, S, then
   * _2.TXT. For example, "D:\w\p110.ASC" with arithmetic α smoothing of degree 5, Full, BG counter
   * 0, defocus with limit 1.0, cube smoothing with 1 cycle and weight 9, and CTR gives
   * "D:\w\p110_chM5FB0DA19S_2.TXT".
   */
  private String calcFile(String path,boolean alphaSmooth,int smoothDegree,boolean plusAlpha,boolean rd,boolean ref,boolean trans,boolean background,int counter,boolean defocus,boolean cubeSmooth,int cycles,int weight,boolean ctr,double limit,boolean fullPhi,boolean average,boolean defocusUsed){
    // The base is everything before the last '.'. A path with no '.' leaves the base empty.
    int dot=path.lastIndexOf(".");
    String base="";
    for(int i=0;i<dot;i++){
      base+=path.charAt(i);
    }
    String a2=base+"_ch";
    // With α smoothing, Savitzky-Golay with +α at degree 7, for example, adds "GA7".
    if(alphaSmooth){
      if(smoothTypeCombo.getSelectedIndex()==0)
        a2+="M";
      if(smoothTypeCombo.getSelectedIndex()==1)
        a2+="G";
      if(plusAlpha){
        a2+="A";
      }
      a2+=String.valueOf(smoothDegree);
    }
    if(rd){
      // The R tag carries the interpolation index, for example R1 for cubic spline.
      int b1=interpCombo.getSelectedIndex();
      a2+="R"+String.valueOf(b1);
    }
    if(fullPhi)
      a2+="F";
    // The B tag carries the background counter, for example B7 for mini-average.
    if(background)
      a2+="B"+String.valueOf(counter);
    // U is added for Ref when a defocus file was in use, and for Trans when one was not.
    // defocusUsed carries whether a defocus file was checked, not whether coefficients were found.
    if(ref&&defocusUsed)
      a2+="U";
    if(trans&&!defocusUsed)
      a2+="U";
    if(defocus){
      a2+="D";
      // For example, condition index 10 gives limit 0.5 and the tag DL50, while limit 1.0 adds D
      // alone.
      if(limit!=1D){
        // The cast truncates rather than rounds the percentage.
        a2+="L"+String.valueOf((int)(limit*100D));
      }
    }
    // Cube smoothing with 3 cycles and weight 12 adds A312.
    if(cubeSmooth){
      a2+="A"+String.valueOf(cycles)+String.valueOf(weight);
    }
    if(average)
      a2+="CA";
    if(ctr)
      a2+="S";
    a2+="_2.TXT";
    return a2;
  }

  /**
   * Writes TXT2LIST as tab-separated name, label and 2θ lines. It then hands them to PFtoODF3.jar,
   * or to PFtoODF2.jar if 3 is absent, and ends this application.
   */
  final void runTxt2Odf() {
    // n is used only for the plain list, and a connect list is sized from its token count.
    int n = outNames.length;
    String temp[] = new String[n];
    // After runMinimumCalc, connectText holds triples, so count/3 lines are written from it in
    // place of the plain output list.
    if(connectText!=""){
      // The default delimiters include tab and space, so each triple must be three tokens with no
      // whitespace inside them.
      StringTokenizer st2=new StringTokenizer(connectText);
      int count=st2.countTokens();
      temp=new String[count/3];
      int t1=0;
      while(st2.hasMoreTokens()){
        String sv1=st2.nextToken();
        String sv2=st2.nextToken();
        String sv3=st2.nextToken();
        temp[t1++]=sv1+"\t"+sv2+"\t"+sv3;
      }
    }else{
    int t1 = 0;
    // Each plain line is the output path, label and 2θ, separated by tabs.
    for (int i = 0; i < n; i++) {
      temp[t1++] = outNames[i] + "\t" + poleFiles[i].objectName +
          "\t" + String.valueOf(poleFiles[i].radius);
    }
    }
    // The list is written to a fixed path under homeDir, and that path is the converter's last
    // argument.
    String list = homeDir + "\\CTR\\work\\ODFPoleFigure2\\TXT2LIST.txt";
    FileLineWriter textFileWriter = new FileLineWriter(list);
    textFileWriter.writeLines(temp);
    String command[] = new String[5];
    command[0] = "java";
    command[1] = "-jar";
    File file = new File(homeDir + "\\CTR\\bin\\PFtoODF3.jar");
    if (file.exists()) {
      command[2] = homeDir + "\\CTR\\bin\\PFtoODF3.jar";
    }
    else {
      command[2] = homeDir + "\\CTR\\bin\\PFtoODF2.jar";
    }
    command[3] = "-TXT2ODF";
    command[4] = list;
    // The converter is started before this JVM exits, and its process is not kept.
    new AppsExecList(command);
    destroyProcesses();
    System.exit(0);
  }

  /**
   * Each launcher builds a "java -jar" line for a jar under homeDir\CTR\Index and starts it
   * through launchCommand.
   */
  final void launchToolKit() {
    launchCommand("java -jar " + homeDir + "\\CTR\\Index\\ToolKitIndex.jar");
  }

  final void launchImageTools() {
    launchCommand("java -jar " + homeDir + "\\CTR\\Index\\ImageTools.jar");
  }

  final void launchPopLa() {
    launchCommand("java -jar " + homeDir + "\\CTR\\Index\\popLATools.jar");
  }

  /**
   * "1" is passed in ODF3 mode, otherwise "0".
   */
  final void launchOdfAfterTools() {
    String param="0";
    if(useOdf3)
      param="1";
    // For example, ODF3 mode runs ODFAfterTools.jar with "-EXPORT 1".
    launchCommand("java -jar " + homeDir +
                  "\\CTR\\Index\\ODFAfterTools.jar -EXPORT "+param);
  }

  final void launchPoleOrientation() {
    launchCommand("java -jar " + homeDir +
                  "\\CTR\\Index\\PoleOrientation.jar");
  }

  final void launchDatabase() {
    launchCommand("java -jar " + homeDir + "\\CTR\\Index\\DatabaseIndex.jar");
  }

  final void launchFiberTools() {
    launchCommand("java -jar " + homeDir +
                  "\\CTR\\Index\\FiberOrientationIndex.jar");
  }

  final void launchStandardOdfTools() {
    launchCommand("java -jar " + homeDir +
                  "\\CTR\\Index\\StandardODFTools.jar");
  }

  final void launchDefocusTools() {
    launchCommand("java -jar " + homeDir +
                  "\\CTR\\Index\\DefocusTools.jar");
  }

  final void launchClusterTools() {
    launchCommand("java -jar " + homeDir +
                  "\\CTR\\Index\\ClusterTools.jar");
  }

  final void launchInverseTools() {
    launchCommand("java -jar " + homeDir +
                  "\\CTR\\Index\\InverseTools.jar");
  }

  final void launchMeasureAsc() {
    launchCommand("java -jar " + homeDir +
                  "\\CTR\\Index\\MeasureDatatoASCTools.jar");
  }

  final void launchOrientation() {
    launchCommand("java -jar " + homeDir +
                  "\\CTR\\Index\\OrientationDisplayIndex.jar");
  }

  /**
   * Does nothing unless vector3.exe exists.
   */
  final void launchVectorTools() {
    // vector3.exe is only tested for existence, and the command started is VectorTools.jar.
    String path = homeDir + "\\vectorlab\\vector3.exe";
    File file = new File(path);
    boolean flag = false;
    if (file.exists()) {
      flag = true;
    }
    if (flag) {
      launchCommand("java -jar " + homeDir +
                    "\\CTR\\Index\\VectorTools.jar");
    }
  }

  /**
   * Only one tool process is tracked. Starting another destroys the previous one.
   */
  private Process launchCommand(String arg) {
    if (toolProcess != null) {
      toolProcess.destroy();
    }
    // getProcess returns the started process, which becomes the single tracked tool.
    toolProcess = new AppsExecList(arg).getProcess();
    return toolProcess;
  }

  /**
   * In ODF3 mode it falls back to PFtoODF2.jar when PFtoODF3.jar is absent.
   */
  final void launchPfToOdf() {
    String command=null;
    if(useOdf3){
      File file=new File(homeDir+"\\CTR\\bin\\PFtoODF3.jar");
      if(file.exists())
        command="java -jar " + homeDir + "\\CTR\\bin\\PFtoODF3.jar";
      else
        command="java -jar " + homeDir + "\\CTR\\bin\\PFtoODF2.jar";
    }else{
      // Outside ODF3 mode the command names PFtoODF3.jar directly.
      command="java -jar " + homeDir + "\\CTR\\bin\\PFtoODF3.jar";
    }
    launchCommand(command);
  }

  /**
   * args[0] is the file type index (0 RINT-PC, 1 RINT-HP, 2 RAPID), and the rest are raw file
   * paths, for example {"0", "C:\a\p1.ASC", "C:\a\p2.ASC"}.
   */
  public final void startWithArgs(String[] args) {
    int length = args.length;
    // The first argument also becomes fileType, which loadFiles applies to the combo and to the
    // format checks.
    fileType = Integer.valueOf(args[0]).intValue();
    // The remaining arguments are copied in order, so tmp holds length − 1 paths.
    String[] tmp = new String[length - 1];
    int t5 = 0;
    for (int i3 = 1; i3 < length; i3++) {
      tmp[t5++] = args[i3];
    }
    loadFiles(tmp);
  }

  /**
   * Builds a defocus function file from chosen TXT2 files. A non-numeric max points value throws
   * before the dialog opens.
   */
  final void chooseRawFiles() {
    this.maxPoints=Integer.valueOf(maxPointsField.getText()).intValue();
    boolean normalized=normCheck.isSelected();
    DirSelect selector = new DirSelect();
    // The chooser starts at the saved home directory, with its TXT2 filter applied.
    selector.setStartDir(homeDirectory());
    selector.useTxt2Filter();
    selector.showDialog(4);
    String parent = selector.getParentPath();
    // An empty parent means the dialog was cancelled, and the defocus state is left unchanged.
    if (parent.length() > 0) {
      File[] chosen = selector.getSelectedFiles();
      // Only the bare names are passed, with parent as their shared directory.
      String[] names = new String[chosen.length];
      for (int i = 0; i < chosen.length; i++) {
        names[i] = chosen[i].getName();
      }
      makeFunctionFile20 makeFunction=new makeFunctionFile20();
      // The Tencklhoff box, max points and the normalization box go to the builder as its three
      // options.
      makeFunction.flagB=tencklhoffCheck.isSelected();
      makeFunction.maxCount=this.maxPoints;
      makeFunction.enabled=normalized;
      // processFiles returns the new function file's path, or null, which clears the defocus path.
      String result = makeFunction.processFiles(parent,names);
      if (result != null) {
        defocusLabel.setText(result);
        defocusPath = result;
        profileButton.setEnabled(true);
        textDispButton.setEnabled(true);
      } else {
        defocusLabel.setText("");
        defocusPath = "";
      }
    }
    // Search eligibility and CTR are worked out again after every outcome, including a cancelled
    // dialog.
    refreshDefocus();
    updateCtrState();
  }

  /**
   * In ODF3 mode most tools are disabled. DataBase, Inverse and ODFAfter are re-enabled only if
   * their jars exist. The item reads PFtoODF2 unless PFtoODF3.jar is present.
   */
  public final void setPfVersion(boolean useOdf3) {
    this.useOdf3=useOdf3;
    // Passing false only records the flag, and the menu items keep their current state.
    if(this.useOdf3){
      pfToOdf3Item.setText("PFtoODF2");
      File file=new File(homeDir+"\\CTR\\bin\\PFtoODF3.jar");
      if(file.exists())
        pfToOdf3Item.setText("PFtoODF3");
      softwareItem.setEnabled(false);
      imageToolsItem.setEnabled(false);
      popLaItem.setEnabled(false);
      poleOrientItem.setEnabled(false);
      dataBaseItem.setEnabled(false);
      File dataBaseFile=new
          File(homeDir+"\\CTR\\Index\\DataBaseIndex.jar");
      if(dataBaseFile.exists())
        dataBaseItem.setEnabled(true);
      fiberItem.setEnabled(false);
      standardOdfItem.setEnabled(false);
      defocusToolsItem.setEnabled(false);
      clusterToolsItem.setEnabled(false);
      inverseToolsItem.setEnabled(false);
      File inverseFile=new
          File(homeDir+"\\CTR\\Index\\InverseTools.jar");
      if(inverseFile.exists())
        inverseToolsItem.setEnabled(true);
      measureAscItem.setEnabled(false);
      orientItem.setEnabled(false);
      odfAfterToolsItem.setEnabled(false);
      File odfFile=new
          File(homeDir+"\\CTR\\Index\\ODFAfterTools.jar");
      if(odfFile.exists())
        odfAfterToolsItem.setEnabled(true);
    }
  }

  /**
   * Only re-runs the search eligibility check. It neither unticks defocus nor clears the path.
   */
  final void onDefocusChanged() {
    refreshDefocus();
  }

  /**
   * Ticking forces CTR on and re-runs the licence check. Unticking clears cubicOk, so a later
   * licence check keeps search disabled until it is ticked again.
   */
  final void updateSearchMin() {
    messageLabel.setText("");
    if (searchMinCheck.isSelected()) {
      searchMinCheck.setEnabled(true);
      searchMinCheck.setSelected(true);
      ctrCheck.setSelected(true);
      cubicOk = true;
      updateLicense();
      return;
    }
    cubicOk = false;
  }

  /**
   * Each view item sets is3D and contourLevel together, then relaunches every viewer with the
   * current scale.
   */
  final void show3D() {
    is3D=true;
    contourLevel=false;
    setPlotType(-1);
  }

  final void showContour() {
    is3D=false;
    contourLevel=false;
    setPlotType(-1);
  }

  final void showContourLevel() {
    contourLevel=true;
    is3D=false;
    setPlotType(-1);
  }

  /**
   * Passes every output file to GPPoleDisplay, so it needs a finished calculation.
   */
  final void runGpDisplay() {
    int n=outNames.length;
    // Output paths are appended after -LABOTEX as separate arguments.
    String command="java -jar "+homeDir+"\\CTR\\bin\\GPPoleDisplay.jar -LABOTEX";
    for(int i=0;i<n;i++)
      command=command+" "+outNames[i];
    launchCommand(command);
  }

  /**
   * Changes the label only. Files already holding counter 5 keep it, and only applyMinimumAll
   * rewrites the counters here.
   */
  final void setMinimumBeta() {
    betaOnly=true;
    updateMinimumLabel();
  }

  final void setMinimumAlphaBeta() {
    betaOnly=false;
    updateMinimumLabel();
  }

  /**
   * The radio label follows betaOnly.
   */
  private void updateMinimumLabel() {
    if(betaOnly){
      minimumRadio.setText("Minimum(β)");
      return;
    }
    minimumRadio.setText("Minimum(αβ)");
  }

  /**
   * Passes graphicsPath and the current window width to the size tool through launchCommand, so
   * any other running tool is ended first.
   */
  final void runGraphicsSize() {
    String jarPath=homeDir+"\\CTR\\bin\\GraphicsSize.jar";
    String command="java -jar "+jarPath+" 250 270 "+graphicsPath+
    " 1 "+String.valueOf(getWidth());
    Process process= launchCommand(command);
    // waitFor blocks the event thread until the GraphicsSize tool exits. The displays are then
    // relaunched to pick up the new size. If interrupted, they are not relaunched.
    try{
      process.waitFor();
    setPlotType(-1);
    }catch(InterruptedException e){
      return;
    }
  }

  /**
   * Pairs output files that share a labelCode, with each file used in at most one pair. Each pair
   * is merged into one grid, optionally smoothed and normalized, and written under a connect name.
   * connectText collects tab-separated name/label/2θ triples, pairs first and then every unpaired
   * file, for runTxt2Odf and parseLabels.
   */
  final void runMinimumCalc() {
    connectText="";
    // A single merger is reused, and load replaces its inputs for each pair.
    getOver70Resio getOver70Resio=new getOver70Resio();
    boolean[] done=new boolean[outNames.length];
    for(int i=0;i<outNames.length;i++)
      done[i]=false;
    String normStr="";
    for(int i=0;i<outNames.length-1;i++){
      for(int j=i+1;j<outNames.length;j++){
        // For example, labels 110, 200, 110 and 110 pair files 0 and 2. File 3 stays unpaired
        // because a match needs both files still free.
        if(!done[i]&&!done[j]&&poleFiles[i].objectName.equals(poleFiles[j].objectName)){
            done[i]=true;
            done[j]=true;
            TXT2Read txt2ReadA=new TXT2Read();
            // Both outputs of a pair are read back from disk as grids.
            txt2ReadA.load(outNames[i]);
            double[][]poleA=txt2ReadA.getGrid();
            // sigmaB, sigmaC and sigmaA are used here as the start, end and step of the grid.
            double startA=poleFiles[i].startAngle;
            double endA=poleFiles[i].stopAngle;
            double start=poleFiles[i].startAngle;
            // step comes from file i and is used for both axes when the merged grid is written.
            double step=poleFiles[i].angleStep;
            TXT2Read txt2ReadB=new TXT2Read();
            txt2ReadB.load(outNames[j]);
            double[][]poleB=txt2ReadB.getGrid();
            double startB=poleFiles[j].startAngle;
            double endB=poleFiles[j].stopAngle;
            String weightText=String.valueOf(weightCombo.getSelectedItem());
            // Weight and cycles are parsed from the combo texts for the name and for the optional
            // smoothing.
            int weight = Integer.valueOf(weightText).intValue();
            int cycles = Integer.valueOf(String.valueOf(cyclesCombo.getSelectedItem())).intValue();
            String name=buildConnectName(outNames[i],afterConnectCheck.isSelected(),weight,cycles,connectCheck.isSelected());
            // temp is one triple for connectText, and it is rebuilt below when file j starts
            // lower.
            String temp=name+"\t"+poleFiles[i].objectName+"\t"+poleFiles[i].radius;
            // The file with the lower start is passed first, and its name, label and start become
            // those of the merged result.
            if(startA<startB){
              getOver70Resio.load(poleA,startA,endA,poleB,startB,endB);
            }
            else{
              getOver70Resio.load(poleB,startB,endB,poleA,startA,endA);
              start=poleFiles[j].startAngle;
              name=buildConnectName(outNames[j],afterConnectCheck.isSelected(),weight,cycles,connectCheck.isSelected());
              temp=name+"\t"+poleFiles[j].objectName+"\t"+poleFiles[j].radius;
            }

            connectText=connectText+temp+"\t";
            // correct(0, 0) returns the merged grid that every later step works on.
            double[][]answer=getOver70Resio.correct(0D,0D);
            if(afterConnectCheck.isSelected()){
              // Post-connect smoothing uses file j's angle step and the start chosen above.
              answer=smoothRepeated(cycles,weight,start,poleFiles[j].angleStep,answer);
            }
            StdNorm stdNorm=new StdNorm();
            double[][]normalized=answer;
            // The normalization factor is recorded per pair. When Connect is off, 1 is recorded
            // and the grid is left as merged, so norms has exactly one entry per pair.
            if(connectCheck.isSelected()){
              normalized=stdNorm.normalizeCtr(start,step,answer);
            }
            if(connectCheck.isSelected())
              normStr=normStr+String.valueOf(stdNorm.getNormFactor())+"\t";
            else{
              normStr=normStr+String.valueOf(1D)+"\t";
              normalized=answer;
            }
            // The grid is written under the connect name, in the directory of the output it was
            // named after.
            writeMatrix(normalized,start,step,name);
        }
      }
    }
    // Unpaired files are appended after all pairs. Because of this, the first norms.length entries
    // of names and minRpLabels are the connected files.
    for(int i=0;i<outNames.length;i++){
      if(!done[i])
        connectText=connectText+ outNames[i]+"\t"+poleFiles[i].objectName+"\t"+poleFiles[i].radius+"\t";
    }
    // names and the labels follow connectText order, with the pairs first.
    String[]names=parseLabels(connectText);
    double[]norms=parseDoubles(normStr);
    if(valueProcesses!=null){
      for(int i=0;i<valueProcesses.length;i++)
        valueProcesses[i].destroy();
    // One display is opened per pair, reusing the start of valueProcesses. Displays open only when
    // that array already exists, that is, after a calculation.
    for(int i=0;i<norms.length;i++){
      PoleDisp disp = new PoleDisp();
      disp.sizeConfig = graphicsPath;
      Dimension dim =
      Toolkit.getDefaultToolkit().getScreenSize();
      disp.setDisplaySize(dim.height, dim.width);
      valueProcesses[i] = disp.runDisplay(names[i], plotType,is3D,i,2,minRpLabels[i]);
    }
    }
    // minRpNames keeps every parsed name, connected ones first.
    minRpNames=names;
    minRpDone=true;
    // ValueODF-A is offered after connecting only for a Cubic crystal.
    if (getCrystal.readCrystal().equals("Cubic")) {
      valueOdfAButton.setEnabled(true);
    }
  }

  /**
   * Applies the cube smoothing cycles times, and 0 cycles returns the grid unchanged.
   */
  private static double[][]smoothRepeated(int cycles,int weight,double start,double step,double[][] answer){
    for(int i=0;i<cycles;i++){
      answer=new PoleCubeSmooth2().smoothPole(start,step,answer,weight);
    }
    return answer;
  }

  /**
   * Parses tab-separated numbers. A non-numeric token throws.
   */
  private static double[] parseDoubles(String path) {
  StringTokenizer stn = new StringTokenizer(path, "\t");
  int count = stn.countTokens();
  double[]stnArray= new double[count];
  int n8 = 0;
  while (stn.hasMoreTokens()) {
    stnArray[n8++] = Double.valueOf(stn.nextToken()).doubleValue();
  }
  return stnArray;
}

  /**
   * Expects name/label/2θ triples. For example, "a.TXT\t110\t45.0\tb.TXT\t200\t52.1\t" gives names
   * {a.TXT, b.TXT}. The labels go into minRpLabels as a side effect.
   */
  private  String[]parseLabels(String path){
    StringTokenizer stn = new StringTokenizer(path, "\t");
    int count = stn.countTokens();
    String []nombreMod2= new String[count/3];
    minRpLabels=new String[count/3];
    int n8=0;
    while(stn.hasMoreTokens()){
      nombreMod2[n8]=stn.nextToken();
      minRpLabels[n8++]=stn.nextToken();
      // The third token of each triple, the 2θ value, is read and dropped.
      stn.nextToken();
    }
    return nombreMod2;
  }

  /**
   * Copies the name up to one character before the extension dot, which drops the "2" of a
   * trailing "_2", then appends the connect tag. For example, "x_chB0_2.TXT" with post off and
   * bool on gives "x_chB0__connectN_2.TXT". With post on, 3 cycles and weight 9, the tag is
   * "_connectA39".
   */
  private static String buildConnectName(String nombreBefore, boolean post, int
                                   weight, int cycles, boolean bool) {
    int n2=nombreBefore.lastIndexOf(".");
    String nombreWithTwoTheta="";
    // n2 − 1 stops one character short of the dot, and a name with no dot gives an empty base.
    for(int i=0;i<n2-1;i++){
      nombreWithTwoTheta+=nombreBefore.charAt(i);
    }
    String name;
    if(post)
      name=nombreWithTwoTheta+"_connectA"+String.valueOf(cycles)+String.valueOf(weight);
    else
      name=nombreWithTwoTheta+"_connect";
    if(bool)
      name+="N";
    return name+"_2.TXT";
  }

  /**
   * Writes one "row angle, column angle, value" line per cell, using the same step on both axes.
   * With start 0 and step 5, cell [2][3] gives "10.0\t15.0\tvalue". At least one row is required.
   */
  private static void writeMatrix(double[][]answer,double startA,double
  increment,String nombre
  ){
    int n5=answer.length;
    int n6=answer[0].length;
    // One line per cell, so a 19 by 72 grid gives 1368 lines.
    String[]result=new String[n5*n6];
    int n7=0;
    for(int i=0;i<n5;i++){
      for(int j=0;j<n6;j++){
        // Row angles include startA but column angles start at 0. For example, startA 15 and step
        // 5 give row 1 as 20.0 and column 1 as 5.0.
        result[n7++]=String.valueOf(startA+i*increment)+"\t"+String.valueOf(j*increment)+"\t"+String.valueOf(answer[i][j]);
      }
    }
    FileLineWriter textFileWriter=new FileLineWriter(nombre);
    textFileWriter.writeLines(result);
  }

  /**
   * Sets every file to counter 4 and marks the change, so Set turns red.
   */
  final void applyNothingAll() {
    // With no files loaded only the radio changes.
    if(poleFiles!=null){
      int n4=poleFiles.length;
      for(int i=0;i<n4;i++){
        poleFiles[i].spare=4;
      }
    }
    modeChanged=true;
    setMode(4);
  }

  /**
   * Sets every file to counter 7 with the scale from the field. A non-numeric field throws partway
   * through the loop.
   */
  final void applyMiniAverAll() {
    if(poleFiles!=null){
      int n5 = poleFiles.length;
      for (int i = 0; i < n5; i++) {
        poleFiles[i].spare = 7;
        poleFiles[i].scale = Double.valueOf(miniAverField.getText()).
                             doubleValue();
      }
    }
    // The change is not marked, so Set keeps its color.
    modeChanged=false;
    setMode(7);
  }

  /**
   * Writes counter 6 to every file when betaOnly is true and 5 when it is false. setMode shows
   * both as Minimum.
   */
  final void applyMinimumAll() {
    if(poleFiles!=null){
      int k=poleFiles.length;
      // mode stays 5 unless betaOnly is set. With no files nothing changes, not even the radios.
      int mode=5;
      for(int i=0;i<k;i++){
        if(betaOnly){
          poleFiles[i].spare=6;
          mode=6;
        }
        else{
          poleFiles[i].spare=5;
        }
      }
      modeChanged=false;
      setMode(mode);
    }
  }

  /**
   * The default index 2 is degree 5, and an index maps to the degree 2i + 1.
   */
  private void fillSmoothDegrees(int unused1, int unused2) {
    int itemCount = smoothDegreeCombo.getItemCount();
    if (itemCount > 0) {
      for (int i = 0; i < itemCount; i++) {
        smoothDegreeCombo.removeItemAt(itemCount - 1 - i);
      }
    }
    // The items are the odd degrees from 1 to 21, eleven in all, so index 10 is degree 21.
    String[] degrees = {"1", "3", "5", "7", "9", "11", "13", "15", "17", "19", "21"};
    for (int i = 0; i < degrees.length; i++) {
      smoothDegreeCombo.addItem(degrees[i]);
    }
    smoothDegreeCombo.setSelectedIndex(2);
  }

  /**
   * A new blinds value is copied into pole files only in createPoleFiles. It therefore takes
   * effect at the next load or plot change, not at once.
   */
  private void updateBlindsLabel() {
    String str="Transmissionblinds="+String.valueOf(transBlinds);
    blindsMenu.setText(str);
  }

  /**
   * Each blinds item stores one value from 10 to 40 in steps of 5 and retitles the menu.
   */
  final void setBlinds10() {
    transBlinds=10D;
    updateBlindsLabel();
  }

  final void setBlinds15() {
    transBlinds=15D;
    updateBlindsLabel();
  }

  final void setBlinds20() {
    transBlinds=20D;
    updateBlindsLabel();
  }

  final void setBlinds25() {
    transBlinds=25D;
    updateBlindsLabel();
  }

  final void setBlinds30() {
    transBlinds=30D;
    updateBlindsLabel();
  }

  final void setBlinds35() {
    transBlinds=35D;
    updateBlindsLabel();
  }

  final void setBlinds40() {
    transBlinds=40D;
    updateBlindsLabel();
  }

}
