package peltalin;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.border.TitledBorder;
import stdlib.GetHomeDir;
import stdlib.getCrystal;
import stdlib.Home;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import javax.swing.ImageIcon;
import javax.swing.border.EtchedBorder;
import java.io.File;
import java.util.StringTokenizer;
import stdlib.D3files;
import stdlib.DefocusSession;
import stdlib.DirectX;
import stdlib.FileRead;
import stdlib.GetDate;
import java.awt.event.WindowEvent;
import stdlib.AppsExecList;
import stdlib.DirSelect2;
import stdlib.FiledateProtect;
import stdlib.PANacsvtoAsc;
import stdlib.UxdSimpleFiletoAsc;
import stdlib.popLARawSimpleFiletoAsc;
import java.awt.Toolkit;
import stdlib.DirSelect;
import stdlib.HKLget;
import stdlib.FileCopier;
import stdlib.FileLineWriter;
import stdlib.FileDataAllRead;
import stdlib.Marume;
import stdlib.PoleAscFile;
import stdlib.ctrAuto;
import stdlib.RPDefocusCheck;
import stdlib.TXT2Read;
import stdlib.redefocuscalc;
import stdlib.PoleCubeSmooth2;
import stdlib.StdNorm;
import stdlib.getOver70Resio;

/**
 * Only the constructor, exitProgram, setWorkingFile and setArguments are public; the other entry
 * points are package-private, so listener classes in the same package can call them without a
 * wider interface.
 */
public class PoleFigureFrame extends JFrame {
    private Home homeInstance = new Home();
    /**
     * Home folder read once at construction. The constructor builds curveFormatString and
     * jTextFieldString from it, while most other paths use homeDir, which is read the same way.
     */
    String home = Home.readHomeDirectory();
    
    private JPanel contentPane;
    private JMenuBar menuBar = new JMenuBar();
    private JMenu filesMenu = new JMenu();
    private JMenuItem filesMenuItem = new JMenuItem();
    private JMenu helpMenu = new JMenu();
    private JMenuItem popLAToolsItem = new JMenuItem();
    private JPanel topPanel;
    private Border border1;
    private JPanel fileSelectPanel;
    private TitledBorder titledBorder1;
    private JButton addButton;
    private JPanel centerPanel;
    private Border border2;
    private JButton openButton;
    private JButton removeButton;
    JComboBox crystalCombo;
    private JPanel defocusPanel;
    private TitledBorder titledBorder3;
    private JButton convertButton;
    JComboBox modeCombo;
    private JLabel defocusByTxt2Label;
    JLabel defocusLabel;
    private JButton cancelButton;
    private JButton plotButton;
    private JPanel backgroundPanel;
    private TitledBorder backgroundTitledBorder;
    private JPanel filesPanel;
    private Border filesBorder;
    private TitledBorder filesTitledBorder;
    JTextField angleField2;
    private JButton changeButton;
    private JPanel optionsPanel;
    private Border cellBorder;
    private TitledBorder titledBorder9;
    JTextField offsetField;
    private JPanel optionsPanel2;
    private Border border6;
    private TitledBorder titledBorder10;
    private JCheckBox absCalcCheckBox;
    private JCheckBox autoCheck2;
    private JLabel absorptionLabel;
    JTextField minField;
    private JLabel maxLabel1;
    JTextField maxField;
    private JLabel stepLabel;
    JTextField rangeField;
    private JButton absProfileButton;
    private JPanel settingsPanel;
    private Border border7;
    private TitledBorder titledBorder12;
    JCheckBox settingsCheck;
    JComboBox modeCombo2;
    private Border settingsBorder;
    private JCheckBox autoNormCheck;
    private JPanel normPanel;
    private TitledBorder titledBorder14;
    JCheckBox normalizeCheck;
    private JPanel extraPanel;
    private Border border4;
    private TitledBorder titledBorder16;
    JRadioButton ascRadioButton;
    private JRadioButton defocusRadio;
    private Border extraBorder;
    private JButton calcButton;
    private JButton cancelButton2;
    /**
     * Starts true in the constructor, so the first initControls call restores the saved condition
     * file. initControls clears it at the end, and later calls from the family menu items
     * therefore rebuild the combos without reading the saved values again.
     */
    private boolean busy;
    /**
     * Set true by initControls when the d4x helper it creates reports itself available; nothing
     * else in this class assigns it.
     */
    private boolean busy2;
    /**
     * Intensity scale handed to every viewer process: 0 linear, 1 root, 2 log. The three X-Scale
     * menu items set it, and updateScaleLabel turns it into the first word of the display menu
     * caption.
     */
    int displayMode;
    GetHomeDir homeDirFinder;
    /**
     * Root under which every work file, condition file and helper jar is looked up, always by
     * appending a relative path, e.g. homeDir + "/CTR/bin/PFtoODF3.jar".
     */
    String homeDir = Home.readHomeDirectory();
    String workDir = homeDir + "/CTR/work/ODFPoleFigure2";
    String[] inputFileNames;
    String filePath;
    String[] recentFiles;
    /**
     * One viewer process per calculated output file, started by buildPoleDisplays or
     * computeResults. Every entry is destroyed before a new calculation, before the viewers
     * restart and when the program ends.
     */
    private Process[] processes;
    private Process[] lastProcesses;
    String[] matchFileNames;
    RintPoleFile[] rintFiles;
    int currentFileIndex;
    /**
     * Number of loaded files, set by processFiles. nextFile and showPage compare fileIndex against
     * it to decide whether a next file exists.
     */
    private int fileCount;
    private JLabel currentFileLabel;
    private JButton dispButton;
    private JRadioButton doubleModeRadio;
    private JRadioButton oneRadio;
    private JRadioButton lowModeRadio;
    private JRadioButton highModeRadio;
    private JRadioButton fourRadio;
    private JCheckBox bCheck;
    private JButton calcButton2;
    private JLabel degreeLabel;
    JRadioButton kTRadioButton;
    JRadioButton calcRadio;
    private JLabel infoLabel;
    private Border greyBorder;
    private JMenu linearMenu;
    private JMenu toolMenu;
    private JMenuItem linearItem;
    private JMenuItem rootItem;
    private JMenuItem logItem;
    private boolean running;
    private boolean paused;
    /**
     * Converter process started by startProcess. startProcess destroys the previous one first, so
     * this field refers to at most one running converter.
     */
    private Process activeProcess;
    /**
     * Selected index of crystalCombo, the input format within the current data family.
     * refreshState and convertPanFiles copy it from the combo, processFiles puts the combo back to
     * it at the end, and it is saved as field 26 of the condition file.
     */
    private int dataMode;
    boolean ready;
    private boolean autoResetMode;
    /**
     * Path of the chosen defocus file, empty until one is picked or restored. updateRunState opens
     * it to count columns, and loadDefocusFile and chooseInput replace it.
     */
    private String dataFilePath;
    /**
     * Polynomial degree copied from countField by chooseInput and passed to the function-file
     * maker as maxCount; 5 until chooseInput runs.
     */
    private int defocusValue;
    Process linearProcess;
    Process lastProcess;
    /**
     * Mirrors the last type stored by setType, after the substitution of 6 for 5 when autoType is
     * false.
     */
    int delay;
    private int displayMode0;
    JComboBox axisCombo;
    Process converterProcess;
    JButton applyButton;
    private JMenu toolMenu2;
    private JMenuItem toolMenuItem2;
    private JMenuItem imageToolsItem;
    private JMenuItem measureCalcItem;
    private String logFilePath;
    private boolean logFlag;
    private String logContent;
    private Process calcProcess;
    private boolean toolbarNeeded;
    private boolean paused2;
    private double[] doubleArray;
    private String slitFileName;
    private Process appProcess;
    JLabel statusLabel;
    private JMenuItem jMenuItem5;
    JComboBox comboBox;
    JComboBox interpCombo;
    private JCheckBox fullCheckBox;
    private JMenuItem rapidDataCutItem;
    private JRadioButton radioFive;
    private JMenu fileMenu2;
    private JMenuItem rigakuItem;
    JTextField extraField;
    JComboBox backgroundCombo;
    private JMenu backgroundMenu;
    private JMenuItem measureItem;
    private JMenuItem plotSaveMenuItem;
    private JMenuItem defocusOptionItem;
    String outputDir;
    /**
     * Background mode: 0 Measure, 1 Straight, 2 Defocus, 3 Measure(Calc), matching the
     * Backgroundmode menu items. It is passed to PoleCalc as defocusMode, decides which background
     * controls are enabled, and is saved as field 12.
     */
    int bgMode;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    JTextField backgroundMinTextField;
    private JLabel jLabel4;
    private JLabel jLabel5;
    JCheckBox reverseCheck;
    private JRadioButton rcForButton;
    private JRadioButton big140020Button;
    JComboBox functionCombo;
    /**
     * Active defocus correction: 0 none, 1 defocus file, 2 function from the peak folder, 3
     * function from the table folder. applyRunType sets it; calculatePoleFigure, updateNormCheck
     * and buildOutputName read it, and it is saved as field 14.
     */
    int cycleCount;
    private JButton defocus2DispButton;
    private JButton defocus1DispButton;
    private JPanel defocus2Panel;
    private Border border8;
    private JPanel defocusInfoPanel;
    private Border border9;
    private JMenu conditionMenu;
    private JMenuItem lockItem;
    private JMenuItem stepsMenuItem;
    /**
     * 1 while the settings are locked through Condition > Lock, 0 when free; setConditionState
     * keeps it and the widgets in step, and it is saved as field 16.
     */
    private int conditionState;
    private JPanel cyclesPanel;
    private Border border10;
    JCheckBox autoCheck;
    JComboBox axisCombo2;
    private JLabel jLabel6;
    JComboBox comboBox2;
    private JPanel miscPanel;
    private Border border11;
    private JRadioButton comboModeRadio;
    JComboBox runCombo;
    private JButton calcButton3;
    JMenu mainMenu;
    private JMenuItem newMenuItem;
    private JMenuItem jMenuItem21;
    private JMenuItem jMenuItem22;
    private JMenuItem toolMenuItem3;
    private JMenuItem jMenuItem23;
    private JMenuItem jMenuItem24;
    private JMenuItem jMenuItem26;
    private JMenuItem jMenuItem27;
    private JMenuItem jMenuItem28;
    JComboBox detailCombo;
    private JMenuItem detailMenuItem;
    private JLabel bgScopeLabel;
    JTextField bgScopeTextField;
    JTextField jTextField;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JMenuItem BrukerItem;
    /**
     * Data family chosen from the InitSet menu items: 0, 1 or 2. It decides the format names in
     * crystalCombo, which loading route refreshState takes, and which defocus folders are listed;
     * any non-zero value uses the folder names with a trailing "1".
     */
    int currentIndex;
    private JButton browseButton;
    private JMenuItem PanaItem;
    private JMenuItem duplicateMenuItem;
    private JButton selectButton;
    private JLabel jLabel9;
    private JCheckBox hideCheck;
    JCheckBox hiddenCheck;
    private JMenu jMenu2;
    private JMenuItem filterMenuItem;
    private JMenuItem filterResetMenuItem;
    private JMenu mailMenu;
    private JMenuItem requestMenuItem;
    private JMenuItem documentMenuItem1;
    private boolean rawMode;
    private String[] dataModeNames;
    private JComboBox dataCombo;
    private JCheckBox reverseCheck0;
    private JMenu OutputMenu;
    private JMenuItem outputMenuItem;
    private JMenuItem saveMenuItem;
    private boolean simpleMode;
    private JMenuItem documentMenuItem2;
    private JMenuItem mailMenuItem2;
    boolean autoSymMode;
    private JRadioButton symRadio;
    private JCheckBox autoSymCheck;
    private JMenu loadMenu;
    private JMenuItem loadMenuItem;
    private JButton checkButton;
    private Process processOnCore2;
    private JButton pauseButton;
    private Process processOnCore3;
    private JMenu logMenu;
    private JMenuItem polefigure3DItem;
    private JMenuItem contourPolefigureItem;
    private boolean diffractionAvailable;
    private JMenu saveMenu;
    private JMenuItem jMenuItem41;
    private JMenuItem jMenuItem42;
    private JMenu jMenu4;
    private JMenuItem optionMenuItem;
    private JMenuItem jMenuItem6;
    /**
     * When true the viewers run in compact mode and the display caption gains "+Level".
     * enableReverseMode sets it; enableNormalMode and clearModes clear it.
     */
    private boolean autoRun;
    private String curveFormatString;
    private JLabel jLabel10;
    private JPanel calibrationPanel;
    private Border calibrationBorder;
    private TitledBorder calibrationTitledBorder;
    private JRadioButton calibrationRadio;
    private JMenuItem gpPoleDisplayItem;
    JCheckBox extraCheck;
    private JMenu jMenu6;
    private JButton calcButton4;
    private JMenuItem jMenuItem1;
    JRadioButton calcRadio31;
    private JMenu jMenu7;
    private JMenuItem jMenuItem;
    private JMenuItem jMenuItem3;
    /**
     * While false, setType and applyDefaultPoleMode store type 6 wherever type 5 was asked for.
     */
    boolean autoType;
    private JMenuItem jMenuItem2;
    private String jTextFieldString;
    private JMenuItem saveMenuItem2;
    private JRadioButton calcRadio32;
    JTextField jTextField3;
    private JMenu jMenu3;
    private JMenuItem jMenuItem9;
    private JMenuItem jMenuItem12;
    private JMenuItem jMenuItem13;
    JRadioButton calcRadio33;
    private JButton calcButton5;
    private JCheckBox extraCheck2;
    private String[] baseNames;
    private String lineTextField;
    private JButton browseButton2;
    JCheckBox extraCheck3;
    private JCheckBox extraCheck4;
    private JLabel jLabel11;
    private JTextField jTextField5;
    private JMenuItem jMenuItem11;
    private JButton cancelButton4;
    private String[] missingFiles;
    private JLabel jLabel12;
    private JLabel jLabel13;
    /**
     * Cleared at the start of calculatePoleFigure and set by computeResults once it has listed the
     * joined result files.
     */
    boolean cancelled;
    /**
     * Output names listed by computeResults, joined files first and unpaired files after them, in
     * the order their viewers were started.
     */
    String[] resultNames;
    private int densityLevel;
    private JLabel versionLabel;
    private JLabel jLabel14;
    private JTextField jTextField4;
    private JCheckBox normalizeCheck31;
    private JLabel jLabel15;

    /**
     * Assigns every widget and default value, turns on window events, then builds the layout,
     * fills the combos and restores settings. An exception thrown by that setup is printed, and
     * the window is still created with whatever was set up before the failure; the menu colour
     * check afterwards runs either way.
     */
    public PoleFigureFrame() {
        new BorderLayout();
        topPanel = new JPanel();
        fileSelectPanel = new JPanel();
        addButton = new JButton();
        centerPanel = new JPanel();
        openButton = new JButton();
        removeButton = new JButton();
        crystalCombo = new JComboBox();
        defocusPanel = new JPanel();
        convertButton = new JButton();
        modeCombo = new JComboBox();
        defocusByTxt2Label = new JLabel();
        defocusLabel = new JLabel();
        cancelButton = new JButton();
        plotButton = new JButton();
        backgroundPanel = new JPanel();
        filesPanel = new JPanel();
        angleField2 = new JTextField();
        changeButton = new JButton();
        optionsPanel = new JPanel();
        offsetField = new JTextField();
        optionsPanel2 = new JPanel();
        absCalcCheckBox = new JCheckBox();
        autoCheck2 = new JCheckBox();
        absorptionLabel = new JLabel();
        minField = new JTextField();
        maxLabel1 = new JLabel();
        maxField = new JTextField();
        stepLabel = new JLabel();
        rangeField = new JTextField();
        absProfileButton = new JButton();
        settingsPanel = new JPanel();
        settingsCheck = new JCheckBox();
        modeCombo2 = new JComboBox();
        autoNormCheck = new JCheckBox();
        normPanel = new JPanel();
        normalizeCheck = new JCheckBox();
        extraPanel = new JPanel();
        ascRadioButton = new JRadioButton();
        defocusRadio = new JRadioButton();
        calcButton = new JButton();
        cancelButton2 = new JButton();
        // true makes the first initControls call restore the saved condition file; initControls
        // sets it back to false once done.
        busy = true;
        busy2 = false;
        displayMode = 0;
        homeDirFinder = null;
        inputFileNames = null;
        filePath = null;
        recentFiles = null;
        processes = null;
        lastProcesses = null;
        matchFileNames = null;
        rintFiles = null;
        currentFileIndex = 0;
        fileCount = 0;
        currentFileLabel = new JLabel();
        dispButton = new JButton();
        doubleModeRadio = new JRadioButton();
        oneRadio = new JRadioButton();
        lowModeRadio = new JRadioButton();
        highModeRadio = new JRadioButton();
        fourRadio = new JRadioButton();
        bCheck = new JCheckBox();
        calcButton2 = new JButton();
        degreeLabel = new JLabel();
        kTRadioButton = new JRadioButton();
        calcRadio = new JRadioButton();
        infoLabel = new JLabel();
        linearMenu = new JMenu();
        toolMenu = new JMenu();
        linearItem = new JMenuItem();
        rootItem = new JMenuItem();
        logItem = new JMenuItem();
        running = false;
        paused = false;
        activeProcess = null;
        dataMode = 0;
        ready = false;
        autoResetMode = false;
        dataFilePath = "";
        // Default polynomial degree for function files; chooseInput replaces it with the
        // countField value before use.
        defocusValue = 5;
        linearProcess = null;
        lastProcess = null;
        delay = 0;
        displayMode0 = 0;
        axisCombo = new JComboBox();
        converterProcess = null;
        applyButton = new JButton();
        toolMenu2 = new JMenu();
        toolMenuItem2 = new JMenuItem();
        imageToolsItem = new JMenuItem();
        measureCalcItem = new JMenuItem();
        logFilePath = null;
        logFlag = true;
        logContent = "";
        calcProcess = null;
        toolbarNeeded = false;
        paused2 = false;
        doubleArray = null;
        slitFileName = "SLITTTHETAFILE";
        appProcess = null;
        statusLabel = new JLabel();
        jMenuItem5 = new JMenuItem();
        comboBox = new JComboBox();
        interpCombo = new JComboBox();
        fullCheckBox = new JCheckBox();
        rapidDataCutItem = new JMenuItem();
        radioFive = new JRadioButton();
        fileMenu2 = new JMenu();
        rigakuItem = new JMenuItem();
        extraField = new JTextField();
        backgroundCombo = new JComboBox();
        backgroundMenu = new JMenu();
        measureItem = new JMenuItem();
        plotSaveMenuItem = new JMenuItem();
        defocusOptionItem = new JMenuItem();
        outputDir = null;
        bgMode = 0;
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        backgroundMinTextField = new JTextField();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        reverseCheck = new JCheckBox();
        rcForButton = new JRadioButton();
        big140020Button = new JRadioButton();
        functionCombo = new JComboBox();
        cycleCount = 0;
        defocus2DispButton = new JButton();
        defocus1DispButton = new JButton();
        defocus2Panel = new JPanel();
        defocusInfoPanel = new JPanel();
        conditionMenu = new JMenu();
        lockItem = new JMenuItem();
        stepsMenuItem = new JMenuItem();
        conditionState = 0;
        cyclesPanel = new JPanel();
        autoCheck = new JCheckBox();
        axisCombo2 = new JComboBox();
        jLabel6 = new JLabel();
        comboBox2 = new JComboBox();
        miscPanel = new JPanel();
        comboModeRadio = new JRadioButton();
        runCombo = new JComboBox();
        calcButton3 = new JButton();
        mainMenu = new JMenu();
        newMenuItem = new JMenuItem();
        jMenuItem21 = new JMenuItem();
        jMenuItem22 = new JMenuItem();
        toolMenuItem3 = new JMenuItem();
        jMenuItem23 = new JMenuItem();
        jMenuItem24 = new JMenuItem();
        jMenuItem26 = new JMenuItem();
        jMenuItem27 = new JMenuItem();
        jMenuItem28 = new JMenuItem();
        detailCombo = new JComboBox();
        detailMenuItem = new JMenuItem();
        bgScopeLabel = new JLabel();
        bgScopeTextField = new JTextField();
        jTextField = new JTextField();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        BrukerItem = new JMenuItem();
        currentIndex = 0;
        browseButton = new JButton();
        PanaItem = new JMenuItem();
        duplicateMenuItem = new JMenuItem();
        selectButton = new JButton();
        jLabel9 = new JLabel();
        hideCheck = new JCheckBox();
        hiddenCheck = new JCheckBox();
        jMenu2 = new JMenu();
        filterMenuItem = new JMenuItem();
        filterResetMenuItem = new JMenuItem();
        mailMenu = new JMenu();
        requestMenuItem = new JMenuItem();
        documentMenuItem1 = new JMenuItem();
        rawMode = false;
        // Choices for the defocus source combo: index 0 asks chooseInput for several TXT2 files
        // from one folder, index 1 for a single file.
        dataModeNames = new String[]{"Files", "Holder"};
        dataCombo = new JComboBox(dataModeNames);
        reverseCheck0 = new JCheckBox();
        OutputMenu = new JMenu();
        outputMenuItem = new JMenuItem();
        saveMenuItem = new JMenuItem();
        simpleMode = true;
        documentMenuItem2 = new JMenuItem();
        mailMenuItem2 = new JMenuItem();
        autoSymMode = false;
        symRadio = new JRadioButton();
        autoSymCheck = new JCheckBox();
        loadMenu = new JMenu();
        loadMenuItem = new JMenuItem();
        checkButton = new JButton();
        processOnCore2 = null;
        pauseButton = new JButton();
        processOnCore3 = null;
        logMenu = new JMenu();
        polefigure3DItem = new JMenuItem();
        contourPolefigureItem = new JMenuItem();
        diffractionAvailable = true;
        saveMenu = new JMenu();
        jMenuItem41 = new JMenuItem();
        jMenuItem42 = new JMenuItem();
        jMenu4 = new JMenu();
        optionMenuItem = new JMenuItem();
        jMenuItem6 = new JMenuItem();
        autoRun = false;
        // The normalization control file under home (CTR or RINT, written by Normalization).
        curveFormatString = new StringBuffer().append(home).append("/CTR/work/stdNORM/stdNORM.txt").toString();
        jLabel10 = new JLabel();
        calibrationPanel = new JPanel();
        calibrationRadio = new JRadioButton();
        gpPoleDisplayItem = new JMenuItem();
        extraCheck = new JCheckBox();
        jMenu6 = new JMenu();
        calcButton4 = new JButton();
        jMenuItem1 = new JMenuItem();
        calcRadio31 = new JRadioButton();
        jMenu7 = new JMenu();
        jMenuItem = new JMenuItem();
        jMenuItem3 = new JMenuItem();
        autoType = false;
        jMenuItem2 = new JMenuItem();
        // The display size file under home that the GraphicsSize tool writes.
        jTextFieldString = new StringBuffer().append(home).append("/CTR/work/GraphicsSize/ODFPoleFigure.TXT").toString();
        saveMenuItem2 = new JMenuItem();
        calcRadio32 = new JRadioButton();
        jTextField3 = new JTextField();
        jMenu3 = new JMenu();
        jMenuItem9 = new JMenuItem();
        jMenuItem12 = new JMenuItem();
        jMenuItem13 = new JMenuItem();
        calcRadio33 = new JRadioButton();
        calcButton5 = new JButton();
        extraCheck2 = new JCheckBox();
        baseNames = null;
        lineTextField = "";
        browseButton2 = new JButton();
        extraCheck3 = new JCheckBox();
        extraCheck4 = new JCheckBox();
        jLabel11 = new JLabel();
        jTextField5 = new JTextField();
        jMenuItem11 = new JMenuItem();
        cancelButton4 = new JButton();
        missingFiles = null;
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        cancelled = false;
        resultNames = null;
        densityLevel = 4;
        versionLabel = new JLabel();
        jLabel14 = new JLabel();
        jTextField4 = new JTextField();
        normalizeCheck31 = new JCheckBox();
        jLabel15 = new JLabel();
        // Turns on window events so processWindowEvent receives the closing event and can end the
        // child processes before the program exits.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            // jbInit must run before updateNormCheck, because it selects autoNormCheck, which
            // updateNormCheck reads; initControls needs the combos created above and fills them
            // before the saved indexes are applied.
            jbInit();
            initControls();
            // Shows the first entry of the normalization control file in jLabelFile1 when that
            // file exists; otherwise the label is left as created.
            refreshResultLabel();
            updateNormCheck();
            // The version label shows the crystal read from the crystal setting, prefixed by
            // "Select crystal : ".
            versionLabel.setText(new StringBuffer().
                                 append("Select crystal : ").append(getCrystal.readCrystal()).
                                 toString());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // This check runs even if setup above threw. It only changes the colour of mainMenu: green
        // when the overlap condition file switches the revision on, cyan otherwise.
        OverlapConditionReader checker = new OverlapConditionReader();
        if (checker.loadCondition()) {
            mainMenu.setBackground(Color.GREEN);
        }
        else {
            mainMenu.setBackground(Color.cyan);
        }
    }

    /**
     * Keeps normalizeCheck in step with the defocus file and the correction mode. With
     * auto-normalization off the box is cleared and freed. Otherwise a defocus path longer than
     * five characters forces it on and locks it unless the path contains "NOTNORM", and correction
     * modes 2 and 3 force it on and lock it regardless. Example: autoNormCheck on, defocusLabel
     * "C:/d/F.TXT", cycleCount 0 → selected and disabled; the same with "C:/d/NOTNORM.TXT" →
     * cleared and enabled.
     */
    private void updateNormCheck() {
        String text = defocusLabel.getText();
        if (!autoNormCheck.isSelected()) {
            normalizeCheck.setSelected(false);
            normalizeCheck.setEnabled(true);
            return;
        }
        // Five characters or fewer counts as no defocus file; the box then keeps its current state
        // unless the mode test below applies.
        if (text.length() > 5) {
            if (text.indexOf("NOTNORM") >= 0) {
                normalizeCheck.setSelected(false);
                normalizeCheck.setEnabled(true);
            }
            else {
                normalizeCheck.setSelected(true);
                normalizeCheck.setEnabled(false);
            }
        }
        // Tested after the label, so modes 2 and 3 force the box on even when the path contains
        // NOTNORM.
        if (cycleCount == 2 || cycleCount == 3) {
            normalizeCheck.setSelected(true);
            normalizeCheck.setEnabled(false);
            return;
        }
    }

    // Widgets that jbInit configures and no other part declares.
    private JMenu aboutMenu = new JMenu(), exportMenu = new JMenu(), historyMenu = new JMenu(), spacerMenu = new JMenu();
    private JMenuItem minimumAllItem = new JMenuItem(), miniAverAllItem = new JMenuItem(), allBgOffItem = new JMenuItem(),
        acrobatItem = new JMenuItem(), manualItem = new JMenuItem(), ctrItem = new JMenuItem(),
        rintItem = new JMenuItem(), betaItem = new JMenuItem(), alphaBetaItem = new JMenuItem(),
        graphicsSizeItem = new JMenuItem(), contourLevelItem = new JMenuItem(), vectorToolsItem = new JMenuItem(), txt2ToolsItem = new JMenuItem();
    private JPanel infoPanel = new JPanel();
    private JLabel previewMenu = new JLabel(), debugLabel = new JLabel(), progressInfoLabel = new JLabel(), dateLabel2 = new JLabel();
    /**
     * Scale value that applyScaleValue copies into every pole file when type 7 is applied; parsed
     * as a double at that moment.
     */
    JTextField minAverageField = new JTextField();
    private JButton browseDirButton = new JButton();
    private Border infoBorder;
    private TitledBorder infoTitledBorder;



    private JMenu fileMenu = new JMenu();


    private JMenuItem exitItem = new JMenuItem();


    private JMenu editMenu = new JMenu();


    private JMenuItem versionItem = new JMenuItem();


    private Border panelBorder;


    private TitledBorder fileSelectBorder;


    private JButton browseButtonTop = new JButton();


    private Border centerBorder;


    private JButton previousButton = new JButton();


    private JButton nextButton = new JButton();


    private TitledBorder defocusBorder;


    private JLabel fileLabel = new JLabel();


    private TitledBorder backgroundBorder;


    private Border buttonPanelBorder;


    private TitledBorder optionsTitledBorder;


    private Border absCalcEtchedBorder;


    private TitledBorder absCalcBorder;


    private TitledBorder settingsTitledBorder;


    private Border innerBorder;


    private JCheckBox checkOutput = new JCheckBox();


    private TitledBorder normBorder;


    private TitledBorder extraTitledBorder;


    private Border odfEtchedBorder;


    /**
     * Format index used when the files were read. Values 0 and 1 choose the angle check in
     * processFiles and 2 triggers the zero-cut step; createPoleDisplays turns 2 into 0 before
     * reading, and that change stays.
     */
    int displayMode2;


    GetHomeDir homeDirGetter;


    /**
     * Full paths of the loaded files, index-aligned with baseFileNames, poleFiles and outputFiles.
     * null means nothing is loaded, which refreshState, restartPlots and updateBgModeControls
     * test.
     */
    String[] dataFiles;


    /**
     * Folder of the loaded files; viewers, output names and the run log are all built as baseDir +
     * "/" + a base name.
     */
    String baseDir;


    /**
     * Names without folder taken from dataFiles by baseNames; for format 2 each is replaced by the
     * name that the zero-cut step returns.
     */
    String[] baseFileNames;


    /**
     * Viewer processes for the raw loaded files, one slot per file, sized in processFiles and
     * filled in createPoleDisplays.
     */
    private Process[] runningProcesses;


    /**
     * Paths of the calculated files, one per loaded file. calculatePoleFigure fills it and then
     * replaces it with the FileProcessor result; the export methods and computeResults read it.
     */
    String[] outputFiles;


    /**
     * Parsed data of each loaded file, including the per-file settings (spare type, slit widths,
     * angles, index text) that the page widgets show and that calculatePoleFigure reads.
     */
    RintPoleFile[] poleFiles;


    /**
     * Index of the file shown in the page controls; setType writes the chosen type into poleFiles
     * at this index.
     */
    int fileIndex;


    private Border greenBorder;


    private JMenu windowMenu = new JMenu();


    JComboBox fitComboBox = new JComboBox();


    private JMenu toolKitMenu = new JMenu();


    private JMenuItem softwareItem = new JMenuItem();


    private JMenuItem pfToOdf3Item = new JMenuItem();


    JComboBox fileTypeComboBox = new JComboBox();


    private JLabel axisLabelX = new JLabel();


    private JLabel axisLabelY = new JLabel();


    private JLabel axisLabelZ = new JLabel();


    JTextField bgSlitTextField = new JTextField();


    private JLabel bgSlitMmLabel = new JLabel();


    private JLabel peakSlitMmLabel = new JLabel();


    private JRadioButton defocus1Radio = new JRadioButton();


    private JRadioButton altRadio = new JRadioButton();


    JComboBox peakCombo = new JComboBox();


    private Border defocus2Border;


    private Border defocusInfoBorder;


    private JMenuItem clearRecentMenuItem = new JMenuItem();


    private Border cyclesBorder;


    private JLabel axisLabel = new JLabel();


    JComboBox crossCombo = new JComboBox();


    private Border miscBorder;


    JComboBox miscCombo = new JComboBox();


    private JMenuItem fiberToolsItem = new JMenuItem();


    private JMenuItem poleOrientationItem = new JMenuItem();


    private JMenuItem exportMenuItem = new JMenuItem();


    private JMenuItem dataBaseToolsItem = new JMenuItem();


    private JMenuItem standardOdfToolsItem = new JMenuItem();


    private JMenuItem clusterToolsItem = new JMenuItem();


    private JMenuItem copyMenuItem2 = new JMenuItem();


    private JMenuItem inverseToolsItem = new JMenuItem();


    private JMenuItem measureAscToolsItem = new JMenuItem();


    JTextField bgScopeMinTextField = new JTextField();


    JTextField angleField = new JTextField();


    private JLabel bgScopeMinDegLabel = new JLabel();


    private JLabel bgScopeMaxDegLabel = new JLabel();


    private JMenuItem brukerItem = new JMenuItem();


    private JMenuItem panaItem = new JMenuItem();


    private JMenu filterMenu = new JMenu();


    private JMenu helpMenu2 = new JMenu();


    private JMenuItem enableItem = new JMenuItem();


    private JMenuItem disableItem = new JMenuItem();


    private JCheckBox holderCheck = new JCheckBox();


    private JMenu densityMenu = new JMenu();


    private JMenuItem absoluteDensityItem = new JMenuItem();


    private JMenuItem relativeDensityItem = new JMenuItem();


    private JMenuItem helpItem = new JMenuItem();


    /**
     * While true, showPage leaves the absorption and thickness fields as typed; refreshState
     * clears it.
     */
    boolean busyFlag;


    private JRadioButton cropRadio = new JRadioButton();


    /** Sets up the borders, components, listeners, panel layout and menus of the frame. */
    private void jbInit() {

        // The cast relies on the default JFrame content pane being a JPanel with a BorderLayout.
        // If another kind of content pane is installed before this call, the cast throws
        // ClassCastException. Every panel, button, field and menu used below must already be
        // non-null. Only menuBar, fileMenu, exitItem, editMenu and versionItem are created where they
        // are declared.
        contentPane = (JPanel) this.getContentPane();

        // Every panel gets a raised etched border with the same colours, and most are wrapped in a
        // TitledBorder that carries the panel caption.
        panelBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        fileSelectBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151)),
                "Files select");

        centerBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151)),
                "Calcration Condition");

        new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        defocusBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151)),
                "Defocus file Select Trasmission defocus HKL+T");

        new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        backgroundBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151)),
                "Backgroud delete mode");

        buttonPanelBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        filesTitledBorder = new TitledBorder(buttonPanelBorder, "hkl");

        cellBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        optionsTitledBorder = new TitledBorder(cellBorder, "RD");

        absCalcEtchedBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        absCalcBorder = new TitledBorder(absCalcEtchedBorder, "AbsCalc");

        settingsBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        settingsTitledBorder = new TitledBorder(settingsBorder, "Smoothing");

        innerBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        new TitledBorder(innerBorder, "Defocus");

        new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        normBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151)),
                "Normalization");

        extraBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        extraTitledBorder = new TitledBorder(extraBorder, "OutFiles");

        odfEtchedBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        new TitledBorder(odfEtchedBorder, "ODF");

        greenBorder = new EtchedBorder(EtchedBorder.RAISED, Color.green, new Color(147, 163, 151));

        defocus2Border = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        defocusInfoBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        cyclesBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151)),
                "Smoothing for ADC");

        miscBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        infoBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        infoTitledBorder = new TitledBorder(infoBorder, "CenterData");

        // Fixed size, because every child below sits at explicit bounds inside null-layout panels
        // and the coordinates assume this window size.
        setResizable(false);

        this.setSize(new Dimension(1228, 636));

        this.setTitle("フレーム タイトル");

        // Both listeners receive this frame; closing the window is handled separately in
        // processWindowEvent.
        this.addHierarchyBoundsListener(new AncestorMovedAdapter(this));

        this.addWindowListener(new ActivationRepainter(this));

        fileMenu.setBackground(Color.cyan);

        fileMenu.setFont(new Font("Dialog", 0, 14));

        fileMenu.setText("File");

        exitItem.setBackground(Color.cyan);

        exitItem.setFont(new Font("Dialog", 0, 14));

        exitItem.setText("Exit");

        // The Exit item goes through its own listener, while the title-bar close goes through
        // processWindowEvent; both reach code that ends the child processes.
        exitItem.addActionListener(new ExitAction(this));

        editMenu.setBackground(Color.cyan);

        editMenu.setFont(new Font("Dialog", 0, 14));

        editMenu.setText("Help");

        versionItem.setBackground(Color.cyan);

        versionItem.setFont(new Font("Dialog", 0, 14));

        versionItem.setText("Version");

        versionItem.addActionListener(new ShowVersionListener(this));

        topPanel.setBorder(panelBorder);

        // Null layout: each child below is given explicit bounds relative to its parent panel, so
        // moving a panel moves everything inside it.
        topPanel.setLayout(null);

        fileSelectPanel.setBorder(fileSelectBorder);

        fileSelectPanel.setBounds(new Rectangle(7, 4, 1216, 44));

        fileSelectPanel.setLayout(null);

        browseButtonTop.setBackground(new Color(210, 233, 216));

        browseButtonTop.setBounds(new Rectangle(163, 11, 60, 26));

        browseButtonTop.setBorder(greenBorder);

        // getResource resolves "openFile2.gif" relative to the peltalin package on the
        // classpath. If the file is absent it returns null, and the ImageIcon constructor then
        // throws instead of showing a blank icon. The same file is loaded again for convertButton
        // and browseButton.
        browseButtonTop.setIcon(new ImageIcon(PoleFigureFrame.class.getResource("openFile2.gif")));

        browseButtonTop.addActionListener(new RefreshStateListener(this));

        centerPanel.setBorder(centerBorder);

        centerPanel.setBounds(new Rectangle(5, 52, 1218, 491));

        centerPanel.setLayout(null);

        previousButton.setBounds(new Rectangle(10, 23, 90, 25));

        // Previous and Next start disabled; showPage enables them depending on the number of files
        // and the current index.
        previousButton.setEnabled(false);

        previousButton.setText("Previous");

        previousButton.addActionListener(new PreviousFileListener(this));

        nextButton.setBounds(new Rectangle(101, 24, 73, 25));

        nextButton.setEnabled(false);

        nextButton.setText("Next");

        nextButton.addActionListener(new NextFileListener(this));

        crystalCombo.setFont(new Font("Dialog", 0, 12));

        crystalCombo.setBounds(new Rectangle(7, 16, 151, 18));

        // Any change of the format selection, including the programmatic ones in initControls and
        // processFiles, reaches ModeChangeListener.
        crystalCombo.addActionListener(new ModeChangeListener(this));

        defocusPanel.setBorder(defocusBorder);

        defocusPanel.setBounds(new Rectangle(1, 201, 1200, 189));

        defocusPanel.setLayout(null);

        convertButton.setBounds(new Rectangle(185, 10, 57, 28));

        convertButton.setIcon(new ImageIcon(PoleFigureFrame.class.getResource("openFile2.gif")));

        convertButton.addActionListener(new CalculateAction(this));

        modeCombo.setFont(new Font("Dialog", 0, 14));

        modeCombo.setBounds(new Rectangle(748, 104, 168, 24));

        fileLabel.setText("");

        fileLabel.setBounds(new Rectangle(231, 18, 968, 20));

        defocusLabel.setBounds(new Rectangle(247, 12, 816, 22));

        cancelButton.setBounds(new Rectangle(975, 37, 93, 25));

        // TextDisp becomes usable once a defocus file exists; loadDefocusFile, chooseInput,
        // processFiles and the restore step enable it.
        cancelButton.setEnabled(false);

        cancelButton.setText("TextDisp");

        cancelButton.addActionListener(new LaunchFileListener(this));

        plotButton.setBounds(new Rectangle(1024, 137, 83, 28));

        plotButton.setEnabled(false);

        plotButton.setText("Profile");

        plotButton.addActionListener(new DisplayProfileListener(this));

        backgroundPanel.setBorder(backgroundBorder);

        backgroundPanel.setBounds(new Rectangle(5, 57, 859, 101));

        backgroundPanel.setLayout(null);

        filesPanel.setBorder(filesTitledBorder);

        filesPanel.setBounds(new Rectangle(1016, 11, 190, 45));

        filesPanel.setLayout(null);

        angleField2.setFont(new Font("Dialog", 0, 14));

        // "0,0,0" is the placeholder index text, the same value showPage writes back when no file
        // is loaded.
        angleField2.setText("0,0,0");

        angleField2.setBounds(new Rectangle(31, 13, 57, 25));

        changeButton.setBounds(new Rectangle(97, 15, 85, 25));

        changeButton.setEnabled(false);

        changeButton.setText("Change");

        changeButton.addActionListener(new SaveTextListener(this));

        optionsPanel.setBorder(optionsTitledBorder);

        optionsPanel.setBounds(new Rectangle(871, 104, 333, 43));

        optionsPanel.setLayout(null);

        offsetField.setFont(new Font("Dialog", 0, 14));

        offsetField.setText("0.0");

        offsetField.setBounds(new Rectangle(31, 14, 29, 21));

        optionsPanel2.setBorder(absCalcBorder);

        optionsPanel2.setBounds(new Rectangle(4, 155, 1200, 45));

        optionsPanel2.setLayout(null);

        absCalcCheckBox.setText("");

        absCalcCheckBox.setBounds(new Rectangle(5, 16, 22, 23));

        autoCheck2.setText("Ref");

        autoCheck2.setBounds(new Rectangle(6, 15, 51, 24));

        absorptionLabel.setText(" Absorption coeffieien");

        absorptionLabel.setBounds(new Rectangle(408, 15, 114, 24));

        minField.setFont(new Font("Dialog", 0, 14));

        // minField holds the absorption coefficient in 1/cm and maxField the thickness;
        // calculatePoleFigure passes them to PoleCalc as scaleC and scaleD after converting the
        // thickness to cm through detailCombo.
        minField.setText("1.0");

        minField.setBounds(new Rectangle(526, 14, 55, 25));

        minField.addActionListener(new EnableFlagListener(this));

        maxLabel1.setToolTipText("");

        maxLabel1.setText(" 1/cm      Thickness");

        maxLabel1.setBounds(new Rectangle(585, 15, 111, 25));

        maxField.setFont(new Font("Dialog", 0, 14));

        maxField.setText("1.0");

        maxField.setBounds(new Rectangle(691, 14, 55, 25));

        maxField.addActionListener(new SetYFlagListener2(this));

        stepLabel.setText("  2Theta");

        stepLabel.setBounds(new Rectangle(888, 15, 52, 25));

        // The 2Theta field stays disabled until processFiles loads files; resetState disables it
        // again.
        rangeField.setEnabled(false);

        rangeField.setFont(new Font("Dialog", 0, 14));

        rangeField.setText("0.0");

        rangeField.setBounds(new Rectangle(946, 15, 55, 25));

        rangeField.addActionListener(new SetRValueListener(this));

        absProfileButton.setBounds(new Rectangle(1097, 15, 91, 25));

        absProfileButton.setEnabled(false);

        absProfileButton.setText("Profile");

        absProfileButton.addActionListener(new RunGraphListener(this));

        settingsPanel.setBorder(settingsTitledBorder);

        settingsPanel.setBounds(new Rectangle(867, 58, 339, 45));

        settingsPanel.setLayout(null);

        normalizeCheck.setFont(new Font("Dialog", 0, 14));

        normalizeCheck.setText("");

        normalizeCheck.setBounds(new Rectangle(15, 15, 29, 25));

        normalizeCheck.addActionListener(new ToggleListener(this));

        modeCombo2.setFont(new Font("Dialog", 0, 14));

        modeCombo2.setBounds(new Rectangle(94, 18, 43, 21));

        checkOutput.setText("");

        checkOutput.setBounds(new Rectangle(6, 15, 30, 24));

        checkOutput.addActionListener(new RefreshAction(this));

        normPanel.setBorder(normBorder);

        normPanel.setBounds(new Rectangle(377, 407, 155, 45));

        normPanel.setLayout(null);

        // Starts selected, so from the first updateNormCheck call normalizeCheck follows the
        // defocus label and the correction mode.
        autoNormCheck.setSelected(true);

        autoNormCheck.setText("");

        autoNormCheck.setBounds(new Rectangle(6, 15, 22, 24));

        extraPanel.setBorder(extraTitledBorder);

        extraPanel.setBounds(new Rectangle(629, 405, 319, 45));

        extraPanel.setLayout(null);

        ascRadioButton.setText(" Asc");

        ascRadioButton.setBounds(new Rectangle(6, 21, 49, 18));

        ascRadioButton.addActionListener(new ExclusiveCheckListener(this));

        // TXT2 output is the default; with it selected, calculatePoleFigure enables the Exit&ODF
        // and ODF buttons after each file.
        defocusRadio.setSelected(true);

        defocusRadio.setText("TXT2");

        defocusRadio.setBounds(new Rectangle(250, 18, 59, 18));

        calcButton.setBounds(new Rectangle(1036, 394, 68, 25));

        calcButton.setEnabled(false);

        calcButton.setText("Calc");

        calcButton.addActionListener(new CalculatePoleFigureListener(this));

        cancelButton2.setBounds(new Rectangle(959, 395, 74, 25));

        cancelButton2.setText("Cancel");

        cancelButton2.addActionListener(new ExitApplicationListener(this));

        currentFileLabel.setBounds(new Rectangle(175, 20, 821, 25));

        dispButton.setBounds(new Rectangle(652, 70, 69, 25));

        dispButton.setEnabled(false);

        dispButton.setText("Disp");

        dispButton.addActionListener(new MultiDispAction(this));

        doubleModeRadio.setText("DoubleMode");

        doubleModeRadio.setBounds(new Rectangle(40, 15, 91, 25));

        doubleModeRadio.addActionListener(new DoubleModeListener(this));

        oneRadio.setSelectedIcon(null);

        oneRadio.setText("SingleMode");

        oneRadio.setBounds(new Rectangle(120, 15, 83, 25));

        oneRadio.addActionListener(new SetTypeOneListener(this));

        lowModeRadio.setText("LowMode");

        lowModeRadio.setBounds(new Rectangle(204, 15, 80, 25));

        lowModeRadio.addActionListener(new SetTypeTwoAction(this));

        highModeRadio.setText("HighMode");

        highModeRadio.setBounds(new Rectangle(281, 15, 82, 25));

        highModeRadio.addActionListener(new SetTypeThreeListener(this));

        // Type 4 (Nothing) is preselected; showPage and setType reselect the radios from the shown
        // file's type.
        fourRadio.setSelected(true);

        fourRadio.setText("Nothing");

        fourRadio.setBounds(new Rectangle(363, 15, 66, 25));

        fourRadio.addActionListener(new SetTypeFourListener(this));

        // Passed to PoleCalc as subtractEnabled and, through buildOutputName, adds the B part with
        // the file's type to the output name.
        bCheck.setSelected(true);

        bCheck.setText("");

        bCheck.setBounds(new Rectangle(9, 13, 24, 25));

        calcButton2.setBounds(new Rectangle(960, 422, 96, 25));

        calcButton2.setEnabled(false);

        calcButton2.setText("Exit&ODF");

        calcButton2.addActionListener(new RunAction(this));

        degreeLabel.setText("deg.");

        degreeLabel.setBounds(new Rectangle(1012, 14, 30, 25));

        kTRadioButton.setSelected(true);

        kTRadioButton.setText("1/Kt");

        kTRadioButton.setBounds(new Rectangle(1048, 16, 52, 25));

        calcRadio.setSelected(true);

        calcRadio.setText("1/Ra");

        calcRadio.setBounds(new Rectangle(958, 140, 53, 25));

        infoLabel.setText("Limit Alfa Defocus value");

        infoLabel.setBounds(new Rectangle(587, 101, 159, 25));

        menuBar.setBackground(Color.cyan);

        linearMenu.setBackground(Color.cyan);

        linearMenu.setFont(new Font("Dialog", 0, 14));

        linearMenu.setToolTipText("");

        linearMenu.setText("Linear(absolute)3D");

        windowMenu.setBackground(Color.cyan);

        windowMenu.setFont(new Font("Dialog", 0, 14));

        windowMenu.setText("X-Scale");

        linearItem.setBackground(Color.cyan);

        // The three scale items stay disabled until refreshState loads files and calls
        // setActionsEnabled(true).
        linearItem.setEnabled(false);

        linearItem.setFont(new Font("Dialog", 0, 14));

        linearItem.setText("Linear");

        linearItem.addActionListener(new SetScaleLinearListener(this));

        rootItem.setBackground(Color.cyan);

        rootItem.setEnabled(false);

        rootItem.setFont(new Font("Dialog", 0, 14));

        rootItem.setText("Root");

        rootItem.addActionListener(new SetScaleRootListener(this));

        logItem.setBackground(Color.cyan);

        logItem.setEnabled(false);

        logItem.setFont(new Font("Dialog", 0, 14));

        logItem.setText("Log");

        logItem.addActionListener(new SetScaleLogListener(this));

        fitComboBox.setBounds(new Rectangle(125, 18, 209, 20));

        applyButton.setBounds(new Rectangle(578, 70, 72, 25));

        applyButton.setEnabled(false);

        applyButton.setText("Set");

        applyButton.addActionListener(new SaveFormAction(this));

        toolKitMenu.setBackground(Color.cyan);

        toolKitMenu.setFont(new Font("Dialog", 0, 14));

        toolKitMenu.setToolTipText("");

        toolKitMenu.setText("ToolKit");

        toolKitMenu.addActionListener(new NoOpListener(this));

        softwareItem.setBackground(Color.cyan);

        softwareItem.setFont(new Font("Dialog", 0, 14));

        softwareItem.setSelected(false);

        softwareItem.setText("SoftWare");

        softwareItem.addActionListener(new RunToolKitIndexListener(this));

        imageToolsItem.setBackground(Color.cyan);

        imageToolsItem.setFont(new Font("Dialog", 0, 14));

        imageToolsItem.setText("ImageTools");

        imageToolsItem.addActionListener(new ImageToolsListener(this));

        popLAToolsItem.setBackground(Color.cyan);

        popLAToolsItem.setFont(new Font("Dialog", 0, 14));

        popLAToolsItem.setText("PopLATools");

        popLAToolsItem.addActionListener(new RunPopLAToolsListener(this));

        statusLabel.setBounds(new Rectangle(11, 542, 736, 30));

        pfToOdf3Item.setBackground(Color.cyan);

        pfToOdf3Item.setFont(new Font("Dialog", 0, 14));

        pfToOdf3Item.setText("PFtoODF3");

        pfToOdf3Item.addActionListener(new PfToOdfAction(this));

        fileTypeComboBox.setBounds(new Rectangle(137, 18, 133, 21));

        fileTypeComboBox.addItemListener(new ItemSelectionListener(this));

        fileTypeComboBox.addActionListener(new IdleActionListener(this));

        interpCombo.setBounds(new Rectangle(66, 14, 90, 19));

        // createPoleDisplays sets this box and interpCombo from each file's fullCircle result;
        // full-circle files clear and lock it and unlock interpolation.
        fullCheckBox.setEnabled(false);

        fullCheckBox.setVerifyInputWhenFocusTarget(true);

        fullCheckBox.setSelected(true);

        fullCheckBox.setSelectedIcon(null);

        fullCheckBox.setText("Full");

        fullCheckBox.setBounds(new Rectangle(157, 13, 49, 19));

        rapidDataCutItem.setBackground(Color.cyan);

        rapidDataCutItem.setFont(new Font("Dialog", 0, 14));

        rapidDataCutItem.setText("RapidDataCut");

        rapidDataCutItem.addActionListener(new OpenParameterDialogAction(this));

        radioFive.setText("TXT");

        radioFive.setBounds(new Rectangle(190, 18, 52, 18));

        fileMenu2.setBackground(Color.cyan);

        fileMenu2.setFont(new Font("Dialog", 0, 14));

        fileMenu2.setText("InitSet");

        rigakuItem.setBackground(Color.cyan);

        rigakuItem.setFont(new Font("Dialog", 0, 14));

        rigakuItem.setText("Rigaku PoleFigure");

        rigakuItem.addActionListener(new SetModeNormalListener(this));

        extraField.setFont(new Font("Dialog", 0, 14));

        // extraField is the BG slit and bgSlitTextField the peak slit; showPage overwrites them
        // with the shown file's height and width.
        extraField.setText("7.0");

        extraField.setBounds(new Rectangle(173, 70, 35, 22));

        extraField.addActionListener(new RedHighlightListener(this));

        backgroundCombo.setEditable(false);

        backgroundCombo.setBounds(new Rectangle(529, 15, 224, 22));

        backgroundMenu.setBackground(Color.cyan);

        backgroundMenu.setFont(new Font("Dialog", 0, 14));

        backgroundMenu.setText("Backgroundmode");

        measureItem.setBackground(Color.cyan);

        measureItem.setFont(new Font("Dialog", 0, 14));

        measureItem.setText("Measure");

        measureItem.addActionListener(new SetBgModeMeasureListener(this));

        plotSaveMenuItem.setBackground(Color.cyan);

        plotSaveMenuItem.setEnabled(true);

        plotSaveMenuItem.setFont(new Font("Dialog", 0, 14));

        plotSaveMenuItem.setText("Straight(Option)");

        plotSaveMenuItem.addActionListener(new SetBgModeStraightListener(this));

        defocusOptionItem.setBackground(Color.cyan);

        defocusOptionItem.setFont(new Font("Dialog", 0, 14));

        defocusOptionItem.setText("Defocus(Option)");

        defocusOptionItem.addActionListener(new SetBgModeDefocusListener(this));

        axisLabelX.setText(" BG defocus");

        axisLabelX.setBounds(new Rectangle(457, 15, 66, 24));

        axisLabelY.setText("Peak slit");

        axisLabelY.setBounds(new Rectangle(6, 70, 50, 20));

        axisLabelZ.setText("BG Slit");

        axisLabelZ.setBounds(new Rectangle(121, 70, 45, 24));

        bgSlitTextField.setFont(new Font("Dialog", 0, 14));

        bgSlitTextField.setForeground(Color.blue);

        bgSlitTextField.setText("7.0");

        bgSlitTextField.setBounds(new Rectangle(53, 70, 35, 22));

        bgSlitTextField.addActionListener(new RedColorListener(this));

        bgSlitMmLabel.setText("mm");

        bgSlitMmLabel.setBounds(new Rectangle(213, 70, 28, 22));

        peakSlitMmLabel.setText("mm");

        peakSlitMmLabel.setBounds(new Rectangle(93, 70, 25, 22));

        reverseCheck.setToolTipText("");

        reverseCheck.setSelected(true);

        reverseCheck.setText("PeakSlit / BGSlit");

        reverseCheck.setBounds(new Rectangle(237, 70, 112, 18));

        reverseCheck.addMouseListener(new RedHighlightMouseListener(this));

        defocus1Radio.setText("Defocus(1) functions file");

        defocus1Radio.setBounds(new Rectangle(5, 13, 176, 20));

        defocus1Radio.addAncestorListener(new NoOpAncestorListener(this));

        defocus1Radio.addActionListener(new ApplyDefocusRunAction(this));

        altRadio.setToolTipText("");

        altRadio.setText("Defocus(2) function files folder(Calc backdefocus)");

        altRadio.setBounds(new Rectangle(5, 6, 328, 23));

        altRadio.addActionListener(new ApplyPeakRunListener(this));

        // Disabled until loadPeakFiles finds a folder listing; the Condition menu can also lock
        // it.
        peakCombo.setEnabled(false);

        peakCombo.setBounds(new Rectangle(337, 9, 197, 22));

        defocus2DispButton.setBounds(new Rectangle(272, 17, 57, 22));

        defocus2DispButton.setEnabled(false);

        defocus2DispButton.setText("Disp");

        defocus2DispButton.addActionListener(new SmoothingRunListener(this));

        defocus1DispButton.setBounds(new Rectangle(248, 13, 64, 21));

        defocus1DispButton.setEnabled(false);

        defocus1DispButton.setText("Disp");

        defocus1DispButton.addActionListener(new RunDisplayListener(this));

        defocus2Panel.setBorder(defocus2Border);

        defocus2Panel.setBounds(new Rectangle(37, 139, 540, 38));

        defocus2Panel.setLayout(null);

        defocusInfoPanel.setBorder(defocusInfoBorder);

        defocusInfoPanel.setBounds(new Rectangle(37, 15, 1079, 74));

        defocusInfoPanel.setLayout(null);

        conditionMenu.setBackground(Color.cyan);

        conditionMenu.setFont(new Font("Dialog", 0, 14));

        conditionMenu.setSelectedIcon(null);

        conditionMenu.setText("Condition");

        lockItem.setBackground(Color.cyan);

        lockItem.setFont(new Font("Dialog", 0, 14));

        lockItem.setText("Lock");

        lockItem.addActionListener(new LockConditionListener(this));

        clearRecentMenuItem.setBackground(Color.cyan);

        clearRecentMenuItem.setFont(new Font("Dialog", 0, 14));

        clearRecentMenuItem.setText("Free");

        clearRecentMenuItem.addActionListener(new FreeConditionListener(this));

        cyclesPanel.setBorder(cyclesBorder);

        cyclesPanel.setBounds(new Rectangle(6, 398, 331, 82));

        cyclesPanel.setLayout(null);

        autoCheck.setText("Cycles");

        autoCheck.setBounds(new Rectangle(10, 17, 67, 22));

        autoCheck.addActionListener(new ExclusiveCheckAction(this));

        axisCombo.setFont(new Font("Dialog", 0, 14));

        axisCombo.setBounds(new Rectangle(76, 16, 50, 23));

        axisLabel.setText(" Weight");

        axisLabel.setBounds(new Rectangle(137, 16, 48, 21));

        crossCombo.setFont(new Font("Dialog", 0, 14));

        crossCombo.setBounds(new Rectangle(188, 15, 50, 22));

        miscPanel.setBorder(miscBorder);

        miscPanel.setBounds(new Rectangle(37, 93, 538, 41));

        miscPanel.setLayout(null);

        comboModeRadio.setEnabled(true);

        comboModeRadio.setFocusPainted(true);

        comboModeRadio.setText("Defocus(3) function files folder(Calc unbackdefocus)");

        comboModeRadio.setBounds(new Rectangle(6, 6, 324, 30));

        comboModeRadio.addActionListener(new Defocus3Listener(this));

        // Disabled until loadTableFiles finds a folder listing, in the same way as peakCombo.
        miscCombo.setEnabled(false);

        miscCombo.setBounds(new Rectangle(337, 11, 198, 23));

        calcButton3.setBounds(new Rectangle(243, 15, 77, 23));

        calcButton3.setEnabled(false);

        calcButton3.setAlignmentY((float) 0.5);

        calcButton3.setText("Disp");

        calcButton3.addActionListener(new SmoothingRunListener2(this));

        mainMenu.setBackground(Color.cyan);

        mainMenu.setFont(new Font("Dialog", 0, 14));

        mainMenu.setText("OverlapRevision");

        newMenuItem.setBackground(Color.cyan);

        newMenuItem.setFont(new Font("Dialog", 0, 14));

        newMenuItem.setForeground(Color.black);

        newMenuItem.setText("Condition");

        newMenuItem.addActionListener(new MenuWindowListener(this));

        fiberToolsItem.setBackground(Color.cyan);

        fiberToolsItem.setFont(new Font("Dialog", 0, 14));

        fiberToolsItem.setText(" FiberTools");

        fiberToolsItem.addActionListener(new FiberToolsListener(this));

        poleOrientationItem.setBackground(Color.cyan);

        poleOrientationItem.setFont(new Font("Dialog", 0, 14));

        poleOrientationItem.setText("PoleOrientationTools");

        poleOrientationItem.addActionListener(new PoleOrientationListener(this));

        exportMenuItem.setBackground(Color.cyan);

        exportMenuItem.setFont(new Font("Dialog", 0, 14));

        exportMenuItem.setText("ODFAfterTools");

        exportMenuItem.addActionListener(new RunODFAfterToolsListener(this));

        dataBaseToolsItem.setBackground(Color.cyan);

        dataBaseToolsItem.setFont(new Font("Dialog", 0, 14));

        dataBaseToolsItem.setText("DataBaseTools");

        dataBaseToolsItem.addActionListener(new DataBaseToolsListener(this));

        standardOdfToolsItem.setBackground(Color.cyan);

        standardOdfToolsItem.setFont(new Font("Dialog", 0, 14));

        standardOdfToolsItem.setText("StandardODFTools");

        standardOdfToolsItem.addActionListener(new RunStandardOdfToolsListener(this));

        clusterToolsItem.setBackground(Color.cyan);

        clusterToolsItem.setFont(new Font("Dialog", 0, 14));

        clusterToolsItem.setText(" ClusterTools");

        clusterToolsItem.addActionListener(new ClusterToolsListener(this));

        copyMenuItem2.setBackground(Color.cyan);

        copyMenuItem2.setFont(new Font("Dialog", 0, 14));

        copyMenuItem2.setText("DefocusTools");

        copyMenuItem2.addActionListener(new RunDefocusToolsListener(this));

        inverseToolsItem.setBackground(Color.cyan);

        inverseToolsItem.setFont(new Font("Dialog", 0, 14));

        inverseToolsItem.setToolTipText("");

        inverseToolsItem.setText("InverseTools");

        inverseToolsItem.addActionListener(new InverseToolsListener(this));

        detailCombo.setFont(new Font("Dialog", 0, 12));

        detailCombo.setBounds(new Rectangle(750, 15, 68, 20));

        detailCombo.addActionListener(new SetYFlagListener(this));

        measureAscToolsItem.setBackground(Color.cyan);

        measureAscToolsItem.setFont(new Font("Dialog", 0, 14));

        measureAscToolsItem.setText("MeasureDatatoASCTools");

        measureAscToolsItem.addActionListener(new MeasureAscToolsListener(this));

        bgScopeLabel.setText("BG Scope");

        bgScopeLabel.setBounds(new Rectangle(352, 70, 64, 19));

        bgScopeMinTextField.setFont(new Font("Dialog", 0, 14));

        bgScopeMinTextField.setToolTipText("");

        // Background scope angles; showPage overwrites them per file from fromAngle and toAngle,
        // and updateBgModeControls enables them only for modes 1 and 2.
        bgScopeMinTextField.setText("80");

        bgScopeMinTextField.setBounds(new Rectangle(411, 70, 41, 22));

        bgScopeMinTextField.addActionListener(new RedColorListener(this));

        angleField.setFont(new Font("Dialog", 0, 14));

        angleField.setText("90");

        angleField.setBounds(new Rectangle(490, 70, 41, 22));

        angleField.addActionListener(new RedColorListener2(this));

        bgScopeMinDegLabel.setText("deg.");

        bgScopeMinDegLabel.setBounds(new Rectangle(459, 70, 25, 27));

        bgScopeMaxDegLabel.setText("deg.");

        bgScopeMaxDegLabel.setBounds(new Rectangle(539, 70, 36, 22));

        brukerItem.setBackground(Color.cyan);

        brukerItem.setFont(new Font("Dialog", 0, 14));

        brukerItem.setText("Bruker PoleFigure");

        brukerItem.addActionListener(new SetModeOneListener(this));

        addButton.setBounds(new Rectangle(1065, 421, 66, 27));

        addButton.setEnabled(false);

        addButton.setText("ODF");

        addButton.addActionListener(new ExportToOdfListener(this));

        panaItem.setBackground(Color.cyan);

        panaItem.setFont(new Font("Dialog", 0, 14));

        panaItem.setText("PANa PoleFigure");

        panaItem.addActionListener(new SetModeTwoListener(this));

        duplicateMenuItem.setBackground(Color.cyan);

        duplicateMenuItem.setFont(new Font("Dialog", 0, 14));

        duplicateMenuItem.setText("OrientationDisplayTools");

        duplicateMenuItem.addActionListener(new RunOrientationDisplayIndexListener(this));

        browseButton.setBounds(new Rectangle(834, 40, 57, 26));

        browseButton.setIcon(new ImageIcon(PoleFigureFrame.class.getResource("openFile2.gif")));

        browseButton.addActionListener(new ChooseInputListener(this));

        defocusByTxt2Label.setText("Make defocus function files by TXT2");

        defocusByTxt2Label.setBounds(new Rectangle(32, 41, 238, 22));

        hideCheck.setText("Minumum mode");

        hideCheck.setBounds(new Rectangle(675, 16, 116, 26));

        hiddenCheck.setEnabled(false);

        hiddenCheck.setSelectedIcon(null);

        hiddenCheck.setText("Minimum mode");

        hiddenCheck.setBounds(new Rectangle(756, 15, 96, 31));

        hiddenCheck.addActionListener(new RedColorListener(this));

        filterMenu.setBackground(Color.cyan);

        filterMenu.setFont(new Font("Dialog", 0, 14));

        filterMenu.setText("MinimumMode");

        filterMenuItem.setBackground(Color.cyan);

        filterMenuItem.setFont(new Font("Dialog", 0, 14));

        filterMenuItem.setText("False");

        filterResetMenuItem.setBackground(Color.cyan);

        filterResetMenuItem.setFont(new Font("Dialog", 0, 14));

        filterResetMenuItem.setText("Disable");

        helpMenu2.setBackground(Color.cyan);

        helpMenu2.setFont(new Font("Dialog", 0, 14));

        helpMenu2.setText("Mode");

        enableItem.setBackground(Color.cyan);

        enableItem.setFont(new Font("Dialog", 0, 14));

        enableItem.setText("Enable");

        enableItem.addActionListener(new EnableReverseListener(this));

        disableItem.setBackground(Color.cyan);

        disableItem.setFont(new Font("Dialog", 0, 14));

        disableItem.setText("Disable");

        disableItem.addActionListener(new DisableModeListener(this));

        dataCombo.setBounds(new Rectangle(296, 38, 75, 24));

        holderCheck.setActionCommand("Normalaization");

        holderCheck.setMargin(new Insets(2, 2, 2, 2));

        holderCheck.setSelected(false);

        holderCheck.setText("Normalization");

        holderCheck.setBounds(new Rectangle(374, 39, 97, 21));

        densityMenu.setBackground(Color.cyan);

        densityMenu.setFont(new Font("Dialog", 0, 14));

        densityMenu.setFocusPainted(false);

        densityMenu.setText("Density");

        absoluteDensityItem.setBackground(Color.cyan);

        absoluteDensityItem.setFont(new Font("Dialog", 0, 14));

        absoluteDensityItem.setText("absolute density");

        absoluteDensityItem.addActionListener(new EnableAltModeListener(this));

        relativeDensityItem.setBackground(Color.cyan);

        relativeDensityItem.setFont(new Font("Dialog", 0, 14));

        relativeDensityItem.setText("relativity density");

        relativeDensityItem.addActionListener(new RelativeDensityListener(this));

        helpItem.setBackground(Color.cyan);

        helpItem.setFont(new Font("Dialog", 0, 14));

        helpItem.setText("Help");

        helpItem.addActionListener(new OpenHelpListener(this));

        measureCalcItem.setBackground(Color.cyan);

        measureCalcItem.setFont(new Font("Dialog", 0, 14));

        measureCalcItem.setText("Measure(Calc)");

        measureCalcItem.addActionListener(new SetBgModeMeasureCalcAction(this));

        cropRadio.setText("Ras");

        cropRadio.setBounds(new Rectangle(137, 19, 53, 18));

        autoSymCheck.setEnabled(false);

        autoSymCheck.setText("Search minimum Equal Angle Rp%(Cubic only)");

        autoSymCheck.setBounds(new Rectangle(596, 140, 304, 34));

        autoSymCheck.addActionListener(new AutoSymChangedListener(this));

        filesMenu.setBackground(Color.cyan);

        filesMenu.setEnabled(false);

        filesMenu.setFont(new Font("Dialog", 0, 14));

        filesMenu.setText("Rp%");

        filesMenuItem.setBackground(Color.cyan);

        filesMenuItem.setFont(new Font("Dialog", 0, 14));

        filesMenuItem.setText("Condition");

        filesMenuItem.addActionListener(new ShowDialogListener(this));

        // checkButtonX, checkButtonZ, dualRadio, absCheck and several other widgets used here are
        // declared further down; field initializers run before the constructor body, so they
        // already exist when jbInit runs.
        checkButtonX.setBounds(new Rectangle(930, 454, 124, 30));

        checkButtonX.setEnabled(false);

        checkButtonX.setText("ValueODFVF-B");

        checkButtonX.addActionListener(new ExportActionListener(this));

        checkButtonZ.setBounds(new Rectangle(1060, 452, 130, 30));

        checkButtonZ.setEnabled(false);

        checkButtonZ.setText("ValueODFVF-A");

        checkButtonZ.addActionListener(new CubicCalcAction(this));

        logMenu.setBackground(Color.cyan);

        logMenu.setFont(new Font("Dialog", 0, 14));

        logMenu.setText("PoleFigure");

        polefigure3DItem.setBackground(Color.cyan);

        polefigure3DItem.setFont(new Font("Dialog", 0, 14));

        polefigure3DItem.setText("3D polefigure");

        polefigure3DItem.addActionListener(new EnableNormalModeListener(this));

        contourPolefigureItem.setBackground(Color.cyan);

        contourPolefigureItem.setFont(new Font("Dialog", 0, 14));

        contourPolefigureItem.setText("Contour polefigure");

        contourPolefigureItem.addActionListener(new ClearModesListener(this));

        exportMenu.setBackground(Color.cyan);

        exportMenu.setFont(new Font("Dialog", 0, 12));

        exportMenu.setText("Manual");

        acrobatItem.setBackground(Color.cyan);

        acrobatItem.setFont(new Font("Dialog", 0, 14));

        acrobatItem.setText("Acrobat");

        acrobatItem.addActionListener(new HelpDialogAction(this));

        manualItem.setBackground(Color.cyan);

        manualItem.setFont(new Font("Dialog", 0, 14));

        manualItem.setText("Manual");

        manualItem.addActionListener(new OpenPoleFigure2Listener(this));

        helpMenu.setBackground(Color.cyan);

        helpMenu.setFont(new Font("Dialog", 0, 14));

        helpMenu.setText("Normalization");

        ctrItem.setBackground(Color.cyan);

        ctrItem.setFont(new Font("Dialog", 0, 14));

        ctrItem.setText("CTR");

        ctrItem.addActionListener(new CtrNormalizationListener(this));

        rintItem.setBackground(Color.cyan);

        rintItem.setFont(new Font("Dialog", 0, 14));

        rintItem.setText("RINT");

        rintItem.addActionListener(new RunRintToolListener(this));

        // Selection is passed to PoleCalc.process and makes buildOutputName add "CA"; it is saved
        // as field 27.
        dualRadio.setFont(new Font("Dialog", 0, 12));

        dualRadio.setText("CTR");

        dualRadio.setBounds(new Rectangle(27, 15, 36, 22));

        infoPanel.setBorder(infoTitledBorder);

        infoPanel.setBounds(new Rectangle(532, 406, 96, 45));

        infoPanel.setLayout(null);

        previewMenu.setText("Average");

        previewMenu.setBounds(new Rectangle(6, 21, 67, 18));

        gpPoleDisplayItem.setBackground(Color.cyan);

        gpPoleDisplayItem.setEnabled(false);

        gpPoleDisplayItem.setFont(new Font("Dialog", 0, 14));

        gpPoleDisplayItem.setDoubleBuffered(false);

        gpPoleDisplayItem.setText("GPPoleDisplay");

        gpPoleDisplayItem.addActionListener(new GpPoleDisplayListener(this));

        absCheck.setFont(new Font("Dialog", 0, 14));

        // Passed to PoleCalc as smoothInit and, when smoothing is on, adds "A" after the M or G
        // letter in the output name; saved as field 33.
        absCheck.setText("+\u03b1");

        absCheck.setBounds(new Rectangle(42, 17, 52, 21));

        absCheck.addActionListener(new CheckboxSyncListener(this));

        spacerMenu.setBackground(Color.cyan);

        calcButton4.setBounds(new Rectangle(723, 70, 83, 25));

        calcButton4.setEnabled(false);

        calcButton4.setText("\u03b1Inhibit");

        calcButton4.addActionListener(new ShowInhibitDialogListener(this));

        txt2ToolsItem.setBackground(Color.cyan);

        txt2ToolsItem.setFont(new Font("Dialog", 0, 14));

        txt2ToolsItem.setText("TXT2Tools");

        txt2ToolsItem.addActionListener(new Txt2ToolsListener(this));

        radioPreview.setText("Minimum(\u03b1\u03b2)");

        radioPreview.setBounds(new Rectangle(40, 40, 107, 24));

        radioPreview.addActionListener(new SetTypeFiveAction(this));

        historyMenu.setBackground(Color.cyan);

        historyMenu.setFont(new Font("Dialog", 0, 14));

        historyMenu.setText("Minimum");

        betaItem.setBackground(Color.cyan);

        betaItem.setFont(new Font("Dialog", 0, 14));

        betaItem.setText("\u03b2");

        betaItem.addActionListener(new SetMinimumBetaListener(this));

        alphaBetaItem.setBackground(Color.cyan);

        alphaBetaItem.setFont(new Font("Dialog", 0, 14));

        alphaBetaItem.setText("\u03b1\u03b2");

        alphaBetaItem.addActionListener(new ResetMinimumListener(this));

        graphicsSizeItem.setBackground(Color.cyan);

        graphicsSizeItem.setFont(new Font("Dialog", 0, 14));

        graphicsSizeItem.setText("GraphicsSize");

        graphicsSizeItem.addActionListener(new RunGraphicsSizeListener(this));

        contourLevelItem.setBackground(Color.cyan);

        contourLevelItem.setFont(new Font("Dialog", 0, 14));

        contourLevelItem.setText("Contour+Level");

        contourLevelItem.addActionListener(new ContourLevelListener(this));

        radioSize.setToolTipText("");

        radioSize.setText("MinimumAverage(\u03b1)X");

        radioSize.setBounds(new Rectangle(172, 40, 149, 21));

        radioSize.addActionListener(new TypeSevenListener(this));

        minAverageField.setFont(new Font("Dialog", 0, 14));

        minAverageField.setText("0.5");

        minAverageField.setBounds(new Rectangle(322, 40, 78, 24));

        minAverageField.addActionListener(new RedColorListener(this));

        aboutMenu.setBackground(Color.cyan);

        aboutMenu.setFont(new Font("Dialog", 0, 14));

        aboutMenu.setText("All background");

        minimumAllItem.setBackground(Color.cyan);

        minimumAllItem.setFont(new Font("Dialog", 0, 14));

        minimumAllItem.setText("Minimum All");

        minimumAllItem.addActionListener(new ApplyDefaultPoleModeListener(this));

        miniAverAllItem.setBackground(Color.cyan);

        miniAverAllItem.setFont(new Font("Dialog", 0, 14));

        miniAverAllItem.setText("MiniAver All");

        miniAverAllItem.addActionListener(new ApplyScaleValueAction(this));

        allBgOffItem.setBackground(Color.cyan);

        allBgOffItem.setFont(new Font("Dialog", 0, 14));

        allBgOffItem.setText("AllBG setOFF");

        allBgOffItem.addActionListener(new AllBgOffListener(this));

        radioMulti.setText("MTexAsc");

        radioMulti.setBounds(new Rectangle(55, 21, 78, 18));

        radioMulti.addActionListener(new ClearCheckListener(this));

        connectButton.setBounds(new Rectangle(1108, 391, 92, 28));

        connectButton.setEnabled(false);

        connectButton.setDoubleBuffered(false);

        connectButton.setText("Connect");

        connectButton.addActionListener(new ConnectButtonListener(this));

        confirmCheck.setText("Connect");

        confirmCheck.setBounds(new Rectangle(74, 15, 72, 24));

        browseDirButton.setBounds(new Rectangle(331, 18, 74, 20));

        browseDirButton.setText("Change");

        browseDirButton.addActionListener(new FitSelectListener(this));

        extraCheck.setText("After connection");

        extraCheck.setBounds(new Rectangle(74, 46, 161, 26));

        extraCheck.addActionListener(new SelectionResetListener(this));

        // Passed to PoleCalc as correctNonZero and adds "U" to the names of partial
        // (non-full-circle) files; the Ref box does the same for full-circle files. Saved as field
        // 31.
        clipCheck.setVerifyInputWhenFocusTarget(true);

        clipCheck.setText("Trans");

        clipCheck.setBounds(new Rectangle(62, 12, 64, 29));

        debugLabel.setEnabled(true);

        debugLabel.setText("Trans blinds angle");

        debugLabel.setBounds(new Rectangle(459, 40, 107, 26));

        commentField.setFont(new Font("Dialog", 0, 14));

        // Trans blinds angle, parsed as a double by createPoleDisplays (offset2) and
        // calculatePoleFigure (angle margin); a non-numeric entry throws NumberFormatException
        // there.
        commentField.setText("30.0");

        commentField.setBounds(new Rectangle(572, 43, 54, 25));

        vectorToolsItem.setBackground(Color.cyan);

        vectorToolsItem.setFont(new Font("Dialog", 0, 14));

        vectorToolsItem.setText("VectorTools");

        vectorToolsItem.addActionListener(new VectorToolsListener(this));

        absSetButton.setBounds(new Rectangle(823, 14, 59, 24));

        absSetButton.setEnabled(false);

        absSetButton.setText("Set");

        absSetButton.addActionListener(new AbsSetListener(this));

        progressInfoLabel.setText("jLabel22");

        progressInfoLabel.setBounds(new Rectangle(1060, 490, 154, 32));

        dateLabel.setFont(new Font("Dialog", 0, 14));

        dateLabel.setBounds(new Rectangle(1130, 544, 88, 25));

        versionLabel.setFont(new Font("Dialog", 0, 14));

        versionLabel.setText("jLabel24");

        versionLabel.setBounds(new Rectangle(937, 543, 189, 31));

        dateLabel2.setToolTipText("");

        dateLabel2.setText("degree of a polynomial");

        dateLabel2.setBounds(new Rectangle(487, 39, 135, 25));

        countField.setFont(new Font("Dialog", 0, 14));

        // Polynomial degree for the function files; chooseInput parses it as an integer before
        // opening any dialog.
        countField.setText("0");

        countField.setBounds(new Rectangle(624, 40, 41, 24));

        enableCheck.setSelected(true);

        enableCheck.setText("TenckhoffFitting");

        enableCheck.setBounds(new Rectangle(682, 41, 144, 22));

        hintLabel.setFont(new Font("Dialog", 0, 14));

        hintLabel.setText("jLabel26");

        hintLabel.setBounds(new Rectangle(754, 543, 178, 31));

        // Menu contents are filled after all widgets are configured; the order of the add calls is
        // the order the entries appear in each menu.
        fileMenu.add(rapidDataCutItem);

        fileMenu.addSeparator();

        fileMenu.add(exitItem);

        editMenu.add(versionItem);

        editMenu.addSeparator();

        editMenu.add(helpItem);

        editMenu.addSeparator();

        editMenu.add(exportMenu);

        menuBar.add(fileMenu);

        menuBar.add(linearMenu);

        menuBar.add(toolKitMenu);

        menuBar.add(editMenu);

        menuBar.add(fileMenu2);

        menuBar.add(backgroundMenu);

        fileSelectPanel.add(fileLabel, null);

        fileSelectPanel.add(crystalCombo, null);

        fileSelectPanel.add(browseButtonTop, null);

        filesPanel.add(changeButton, null);

        filesPanel.add(angleField2, null);

        optionsPanel.add(offsetField, null);

        optionsPanel.add(interpCombo, null);

        optionsPanel.add(fullCheckBox, null);

        optionsPanel.add(absCalcCheckBox, null);

        optionsPanel.add(defocus1DispButton, null);

        centerPanel.add(settingsPanel, null);

        optionsPanel2.add(autoCheck2, null);

        optionsPanel2.add(absProfileButton, null);

        optionsPanel2.add(clipCheck, null);

        optionsPanel2.add(kTRadioButton, null);

        optionsPanel2.add(degreeLabel, null);

        optionsPanel2.add(rangeField, null);

        optionsPanel2.add(fitComboBox, null);

        optionsPanel2.add(browseDirButton, null);

        optionsPanel2.add(absorptionLabel, null);

        optionsPanel2.add(minField, null);

        optionsPanel2.add(maxLabel1, null);

        optionsPanel2.add(maxField, null);

        optionsPanel2.add(detailCombo, null);

        optionsPanel2.add(absSetButton, null);

        optionsPanel2.add(stepLabel, null);

        centerPanel.add(filesPanel, null);

        normPanel.add(autoNormCheck, null);

        normPanel.add(dualRadio, null);

        normPanel.add(confirmCheck, null);

        centerPanel.add(cyclesPanel, null);

        topPanel.add(fileSelectPanel, null);

        settingsPanel.add(defocus2DispButton, null);

        settingsPanel.add(fileTypeComboBox, null);

        settingsPanel.add(absCheck, null);

        settingsPanel.add(normalizeCheck, null);

        settingsPanel.add(modeCombo2, null);

        centerPanel.add(nextButton, null);

        centerPanel.add(previousButton, null);

        centerPanel.add(backgroundPanel, null);

        extraPanel.add(ascRadioButton, null);

        extraPanel.add(radioMulti, null);

        extraPanel.add(radioFive, null);

        extraPanel.add(defocusRadio, null);

        extraPanel.add(cropRadio, null);

        topPanel.add(statusLabel, null);

        centerPanel.add(optionsPanel2, null);

        topPanel.add(centerPanel, null);

        cyclesPanel.add(autoCheck, null);

        cyclesPanel.add(axisCombo, null);

        cyclesPanel.add(crossCombo, null);

        cyclesPanel.add(axisLabel, null);

        cyclesPanel.add(calcButton3, null);

        cyclesPanel.add(extraCheck, null);

        backgroundPanel.add(extraField, null);

        backgroundPanel.add(bgSlitMmLabel, null);

        backgroundPanel.add(reverseCheck, null);

        backgroundPanel.add(bgScopeLabel, null);

        backgroundPanel.add(bgScopeMinTextField, null);

        backgroundPanel.add(bgScopeMinDegLabel, null);

        backgroundPanel.add(angleField, null);

        backgroundPanel.add(bgScopeMaxDegLabel, null);

        backgroundPanel.add(applyButton, null);

        backgroundPanel.add(dispButton, null);

        backgroundPanel.add(calcButton4, null);

        backgroundPanel.add(hiddenCheck, null);

        backgroundPanel.add(fourRadio, null);

        backgroundPanel.add(highModeRadio, null);

        backgroundPanel.add(lowModeRadio, null);

        backgroundPanel.add(oneRadio, null);

        backgroundPanel.add(bCheck, null);

        backgroundPanel.add(axisLabelY, null);

        backgroundPanel.add(bgSlitTextField, null);

        backgroundPanel.add(peakSlitMmLabel, null);

        backgroundPanel.add(axisLabelZ, null);

        backgroundPanel.add(doubleModeRadio, null);

        backgroundPanel.add(radioPreview, null);

        backgroundPanel.add(axisLabelX, null);

        backgroundPanel.add(backgroundCombo, null);

        backgroundPanel.add(radioSize, null);

        backgroundPanel.add(minAverageField, null);

        backgroundPanel.add(debugLabel, null);

        backgroundPanel.add(commentField, null);

        defocus2Panel.add(altRadio, null);

        defocus2Panel.add(peakCombo, null);

        centerPanel.add(checkButtonX, null);

        centerPanel.add(checkButtonZ, null);

        centerPanel.add(progressInfoLabel, null);

        topPanel.add(dateLabel, null);

        topPanel.add(versionLabel, null);

        topPanel.add(hintLabel, null);

        centerPanel.add(infoPanel, null);

        infoPanel.add(previewMenu, null);

        centerPanel.add(normPanel, null);

        centerPanel.add(calcButton, null);

        centerPanel.add(cancelButton2, null);

        centerPanel.add(calcButton2, null);

        centerPanel.add(addButton, null);

        centerPanel.add(extraPanel, null);

        centerPanel.add(connectButton, null);

        centerPanel.add(currentFileLabel, null);

        centerPanel.add(optionsPanel, null);

        centerPanel.add(defocusPanel, null);

        defocusPanel.add(modeCombo, null);

        defocusPanel.add(plotButton, null);

        defocusPanel.add(calcRadio, null);

        defocusPanel.add(autoSymCheck, null);

        defocusPanel.add(infoLabel, null);

        defocusPanel.add(miscPanel, null);

        miscPanel.add(comboModeRadio, null);

        miscPanel.add(miscCombo, null);

        defocusPanel.add(defocusInfoPanel, null);

        defocusInfoPanel.add(defocus1Radio, null);

        defocusInfoPanel.add(defocusLabel, null);

        defocusInfoPanel.add(dataCombo, null);

        defocusInfoPanel.add(holderCheck, null);

        defocusInfoPanel.add(defocusByTxt2Label, null);

        defocusInfoPanel.add(convertButton, null);

        defocusInfoPanel.add(cancelButton, null);

        defocusInfoPanel.add(countField, null);

        defocusInfoPanel.add(dateLabel2, null);

        defocusInfoPanel.add(enableCheck, null);

        defocusInfoPanel.add(browseButton, null);

        defocusPanel.add(checkOutput, null);

        defocusPanel.add(defocus2Panel, null);

        // Only topPanel goes into the content pane; every other panel is nested inside it at fixed
        // bounds.
        contentPane.add(topPanel, BorderLayout.CENTER);

        linearMenu.add(windowMenu);

        linearMenu.addSeparator();

        linearMenu.add(densityMenu);

        linearMenu.addSeparator();

        linearMenu.add(logMenu);

        linearMenu.addSeparator();

        linearMenu.add(graphicsSizeItem);

        linearMenu.addSeparator();

        linearMenu.add(gpPoleDisplayItem);

        windowMenu.add(linearItem);

        windowMenu.addSeparator();

        windowMenu.add(rootItem);

        windowMenu.addSeparator();

        windowMenu.add(logItem);

        toolKitMenu.addSeparator();

        toolKitMenu.add(pfToOdf3Item);

        toolKitMenu.addSeparator();

        toolKitMenu.add(softwareItem);

        toolKitMenu.addSeparator();

        toolKitMenu.add(imageToolsItem);

        toolKitMenu.addSeparator();

        toolKitMenu.add(popLAToolsItem);

        toolKitMenu.addSeparator();

        toolKitMenu.add(exportMenuItem);

        toolKitMenu.addSeparator();

        toolKitMenu.add(poleOrientationItem);

        toolKitMenu.addSeparator();

        toolKitMenu.add(dataBaseToolsItem);

        toolKitMenu.addSeparator();

        toolKitMenu.add(fiberToolsItem);

        toolKitMenu.addSeparator();

        toolKitMenu.add(standardOdfToolsItem);

        toolKitMenu.addSeparator();

        toolKitMenu.add(copyMenuItem2);

        toolKitMenu.addSeparator();

        toolKitMenu.add(clusterToolsItem);

        toolKitMenu.addSeparator();

        toolKitMenu.add(inverseToolsItem);

        toolKitMenu.addSeparator();

        toolKitMenu.add(measureAscToolsItem);

        toolKitMenu.addSeparator();

        toolKitMenu.add(duplicateMenuItem);

        toolKitMenu.addSeparator();

        toolKitMenu.add(txt2ToolsItem);

        toolKitMenu.addSeparator();

        toolKitMenu.add(vectorToolsItem);

        fileMenu2.add(rigakuItem);

        fileMenu2.addSeparator();

        fileMenu2.add(brukerItem);

        fileMenu2.addSeparator();

        fileMenu2.add(panaItem);

        // Menus added to menuBar after this call still appear, because they join the same bar
        // object that was installed here.
        setJMenuBar(menuBar);

        backgroundMenu.addSeparator();

        backgroundMenu.add(measureItem);

        backgroundMenu.addSeparator();

        backgroundMenu.add(plotSaveMenuItem);

        backgroundMenu.addSeparator();

        backgroundMenu.add(defocusOptionItem);

        backgroundMenu.addSeparator();

        backgroundMenu.add(measureCalcItem);

        backgroundMenu.addSeparator();

        backgroundMenu.add(historyMenu);

        menuBar.add(conditionMenu);

        menuBar.add(mainMenu);

        menuBar.add(filterMenu);

        menuBar.add(filesMenu);

        menuBar.add(helpMenu);

        menuBar.add(spacerMenu);

        conditionMenu.addSeparator();

        conditionMenu.add(lockItem);

        conditionMenu.addSeparator();

        conditionMenu.add(clearRecentMenuItem);

        mainMenu.add(newMenuItem);

        filterMenu.add(helpMenu2);

        helpMenu2.add(enableItem);

        helpMenu2.addSeparator();

        helpMenu2.add(disableItem);

        densityMenu.add(absoluteDensityItem);

        densityMenu.addSeparator();

        densityMenu.add(relativeDensityItem);

        filesMenu.add(filesMenuItem);

        logMenu.add(polefigure3DItem);

        logMenu.addSeparator();

        logMenu.add(contourPolefigureItem);

        logMenu.addSeparator();

        logMenu.add(contourLevelItem);

        exportMenu.add(acrobatItem);

        exportMenu.addSeparator();

        exportMenu.add(manualItem);

        helpMenu.add(ctrItem);

        helpMenu.addSeparator();

        helpMenu.add(rintItem);

        historyMenu.add(betaItem);

        historyMenu.addSeparator();

        historyMenu.add(alphaBetaItem);

        backgroundMenu.addSeparator();

        backgroundMenu.add(aboutMenu);

        aboutMenu.add(minimumAllItem);

        aboutMenu.addSeparator();

        aboutMenu.add(miniAverAllItem);

        aboutMenu.addSeparator();

        aboutMenu.add(allBgOffItem);
    }



    /**
     * True when the viewers show 3D plots, false for contour plots. initControls reads it from
     * D3files; the PoleFigure menu methods change it and restart the viewers.
     */
    private boolean d3Available;

	private JRadioButton dualRadio = new JRadioButton();

	private JCheckBox confirmCheck = new JCheckBox();

	JCheckBox absCheck = new JCheckBox();

	private JTextField commentField = new JTextField();

	/**
	 * Set by updateCrystalState: true only when the first file's step is 5, every file shares the
	 * first file's start, stop and step, and the crystal is Cubic. updateRunState and
	 * isCubicSelected read it.
	 */
	private boolean autoSave;

	private JLabel dateLabel = new JLabel();

	JComboBox sampleCombo = new JComboBox();

	private JCheckBox clipCheck = new JCheckBox();

	private JCheckBox enableCheck = new JCheckBox();

	private JTextField countField = new JTextField();


	/**
	 * Refills the format, limit, smoothing, method, averaging, interpolation, background, peak,
	 * table, unit, weight and section combos for the current data family, then, on the first call
	 * only, restores the widgets from the condition file. The first block reads the family and
	 * format fields early because the combo contents depend on them. Each call also re-reads the
	 * 3D setting, rebuilds the caption and writes today's date.
	 */
	private void initControls()
	{
		// The family (field 25) and format (field 26) must be known before the combos below are
		// filled, so they are read ahead of the full restore.
		if (busy)
		{
			Condition cond = new Condition();
        	String[] condState = cond.readConditionFile();

        	if (condState != null)
        	{
        		int condLength = condState.length;

        		// Each field is read only when the file holds enough entries, so a shorter file
        		// keeps the defaults for the missing ones.
        		if (condLength >= 26)
        		{
        			// Any value other than "1" or "2" leaves currentIndex as it is, 0 on the first
        			// call.
        			if (condState[25].equals("1")) currentIndex = 1;
        			if (condState[25].equals("2")) currentIndex = 2;
        		}

        		if (condLength >= 27)
        		{
        			dataMode = 0;
        			if (condState[26].equals("1")) dataMode = 1;
        		}

        		if (condLength >= 29)
        		{
        			if (condState[28].equals("1"))
        				confirmCheck.setSelected(true);
        			else
        				confirmCheck.setSelected(false);
        		}

        		if (condLength >= 30)
        		{
        			// endsWith rather than equals, so any value whose last character is 1 selects
        			// the box; other values leave it unchanged.
        			if (condState[29].endsWith("1"))
        			{
        				extraCheck.setSelected(true);
        			}
        		}
        	}
		}

		// Items are removed from the last index down, so each index stays valid while the list
		// shrinks; with 3 items it removes index 2, then 1, then 0.
		int cc = crystalCombo.getItemCount();
        if (cc > 0)
        {
            for (int i=0; i<cc; i++)
            {
                crystalCombo.removeItemAt(cc - 1 -i);
            }
        }
        // Format names per family: three for family 0, three for family 1, two for family 2. The
        // names are only shown; the code works with the selected index.
        String[] sd = {"ASC(RINT-PC)", "ASC(RINT-HP)", "ASC(RAPID)"};
        if (currentIndex == 1) sd = new String[]{"MultiUXD", "MulTex3 *.uxd", "GADDS  *.raw"};
        if (currentIndex == 2) sd = new String[]{"PANaData", "PANaCSV"};

        for (int i=0; i<sd.length; i++)
            crystalCombo.addItem(sd[i]);
        crystalCombo.setSelectedIndex(dataMode);


        cc = modeCombo.getItemCount();
        if (cc > 0)
        {
            for (int i=0; i<cc; i++)
            {
                modeCombo.removeItemAt(cc - 1 -i);
            }
        }

         // For indexes 1 to 19 the labels follow step = 1.0 − 0.05 × index from
         // calculatePoleFigure, e.g. index 3 → 0.85; index 0 gives 1.0, and buildOutputName adds
         // an L part only for a value other than 1.0.
         String[] ff = new String[]{
                                    "Free(LimitValue=0.0)",
                                    "0.95",
                                    "0.90",
                                    "0.85",
                                    "0.80",
                                    "0.75",
                                    "0.70",
                                    "0.65",
                                    "0.60",
                                    "0.55",
                                    "0.50",
                                    "0.45",
                                    "0.40",
                                    "0.35",
                                    "0.30",
                                    "0.25",
                                    "0.20",
                                    "0.15",
                                    "0.10",
                                    "0.05"
        };

        for (int i=0; i<ff.length; i++)
        {
            modeCombo.addItem(ff[i]);
        }
        // default
        modeCombo.setSelectedIndex(0);

        // Mode 1 lists the odd sizes 1 to 17, and index 4 selects "9", the size
        // calculatePoleFigure computes as 2 × 4 + 1.
        int yf = 1;  // flag
        int vf = 4;  // default
        fillSeriesCombo(yf, vf);

		cc = fitComboBox.getItemCount();
        if (cc > 0)
        {
            for (int i=0; i<cc; i++)
            {
            	fitComboBox.removeItemAt(cc - 1 -i);
            }
        }

        // The method order matters: showPage selects by each file's getMethodIndex, and field 17
        // of the condition file restores an index into this list.
        String[] fit = new String[]{"Schulz reflection method",
        							"Decker transmission method",
        							"Schulz transmission method"};

        for (int i=0; i<fit.length; i++)
            fitComboBox.addItem(fit[i]);
        fitComboBox.setSelectedIndex(0);

		cc = fileTypeComboBox.getItemCount();
        if (cc > 0)
        {
            for (int i=0; i<cc; i++)
            {
            	fileTypeComboBox.removeItemAt(cc - 1 -i);
            }
        }
        // Index 1 sets the smoothing flag passed to PoleCalc as smoothWithFlag and puts "G"
        // instead of "M" into output names.
        String[] average = new String[]{"Arithmetic mean",
        							"Savitzky-Golay mean"};

        for (int i=0; i<average.length; i++)
        	fileTypeComboBox.addItem(average[i]);
        fileTypeComboBox.setSelectedIndex(0);

 		cc = interpCombo.getItemCount();
        if (cc > 0)
        {
            for (int i=0; i<cc; i++)
            {
                interpCombo.removeItemAt(cc - 1 -i);
            }
        }

        String[] interp = new String[]{
                                    "Interporation",
                                    "Cubic Spline"
        };

        for (int i=0; i<interp.length; i++)
            interpCombo.addItem(interp[i]);
        // default
        interpCombo.setSelectedIndex(0);

 		cc = backgroundCombo.getItemCount();
        if (cc > 0)
        {
            for (int i=0; i<cc; i++)
            {
                backgroundCombo.removeItemAt(cc - 1 -i);
            }
        }

        // Background subfolders are listed from DefocusSession's default folder for families 0 and
        // 2, and from the BG1 folder for family 1.
        DefocusSession ds = new DefocusSession();
        if (currentIndex == 1) ds.setBackgroundDir(homeDir +
        		"/CTR/work/ODFPoleFigure2/Defocus/BG1");
        String[] bg = ds.listFiles();

        // With no listing the combo stays empty and its enabled state is not touched here.
        if (bg != null)
        {
        	for (int i=0; i<bg.length; i++)
        		backgroundCombo.addItem(bg[i]);
        	updateBackgroundComboEnabled(true);
        }

        // The peak, table, unit, weight and section lists must be filled before the restore below
        // selects saved indexes in them.
        loadPeakFiles();

        loadTableFiles();

        fillUnitCombo();

        fillAxisCombo();

        fillCrossCombo();

        // Decides the Rp% search availability for the state before any saved settings are applied;
        // it runs again after the restore.
        updateRunState();

        // Second pass over the same condition file, again only on the first call.
        if (busy)
        {
	        // Restore the previous settings from the condition file.
	        Condition cond = new Condition();
        	String[] condState = cond.readConditionFile();

        	if (condState != null)
        	{
        		int condLength = condState.length;

		    	// only condition files of the known lengths are restored here
		    	if (condState != null &&
			         (condLength == 8 ||
			          condLength == 9 ||
			          condLength == 10 ||
			          condLength == 11 ||
			          condLength == 12 ||
			          condLength == 13 ||
			          condLength == 14 ||
			          condLength == 16 ||
			          condLength == 17 ||
			          condLength == 18 ||
			          condLength == 19 ||
			          condLength == 22 ||
			          condLength == 24 ||
			          condLength == 25 ||
			          condLength == 26 ||
			          condLength == 27 ||
			          condLength == 28 ||
			          condLength == 29 ||
			          condLength == 30 ||
			          condLength == 31 ||
			          condLength == 32 ||
			          condLength == 33 ||
			          condLength == 34 ||
			          condLength == 36))
			    {
			    	// Field 0 is the defocus file path. A missing file only clears the label;
			    	// dataFilePath keeps its previous value in that case.
			    	File f = new File(condState[0]);
			    	if (f.exists())
			    	{
			    		defocusLabel.setText(condState[0]);
			    		dataFilePath = condState[0];
			    		browseButton.setEnabled(false);
			    		cancelButton.setEnabled(true);
			    	}
			    	else
			    		defocusLabel.setText("");

			    	// The lock state of field 16 is applied here and again below with the same
			    	// value.
			    	if (condLength >= 17)
			    	{
			    		conditionState = Integer.valueOf(condState[16]).intValue();
			    		setConditionState(conditionState);
			    	}

					// Any saved path, even one whose file no longer exists, ticks checkOutput.
					if (condState[0].length() > 0)
						checkOutput.setSelected(true);

			        // A non-numeric entry throws NumberFormatException, which ends the restore at
			        // this point; the constructor's catch prints it and busy stays true.
			        int cond1 = Integer.valueOf(condState[1]).intValue();            // mode
			        modeCombo.setSelectedIndex(cond1);
			        if (condState[2].equals("1"))
			            normalizeCheck.setSelected(true);
			        else
			        	normalizeCheck.setSelected(false);
			        int cond3 = Integer.valueOf(condState[3]).intValue();
			        // The saved smoothing index is used only when it fits the current list; when
			        // field 8 is "2" the list is then refilled from DispString with that index
			        // selected.
			        if (modeCombo2.getItemCount() > cond3)
			        {
			        	modeCombo2.setSelectedIndex(cond3);
			        	if (condLength >= 9 && condState[8].equals("2"))
			        	{
			        		fillSeriesCombo(2, cond3);
			        	}
			        }
			        else
			        {
			        	modeCombo2.setSelectedIndex(0);
			        }

			        if (condState[4].equals("1"))
			        	autoCheck2.setSelected(true);
			        else
			        	autoCheck2.setSelected(false);
			        minField.setText(condState[5]);
			        maxField.setText(condState[6]);
			        crystalCombo.setSelectedIndex(Integer.valueOf(condState[7]).intValue());
			        if (condLength >= 9)
			        	fileTypeComboBox.setSelectedIndex(Integer.valueOf(condState[8]).intValue());
			        if (condLength >= 10)
			        	interpCombo.setSelectedIndex(Integer.valueOf(condState[9]).intValue());
			        if (condLength >= 12)
			        {
			        	// The background index is restored only when it is inside the list;
			        	// otherwise the first item is taken, or nothing for an empty list. E.g.
			        	// saved 5 with 3 items → index 0.
			        	int ccv = backgroundCombo.getItemCount();
			        	if ((ccv - 1) >= Integer.valueOf(condState[10]).intValue())
			        	{
			        	    backgroundCombo.setSelectedIndex(Integer.valueOf(condState[10]).intValue());
			        	}
			        	else if (ccv > 0)
			        	{
			        		backgroundCombo.setSelectedIndex(0);
			        	}
			        }
			        if (condLength >= 13)
			        {
			        	// Restoring the mode also updates the menu caption and the dependent
			        	// controls.
			        	bgMode = Integer.valueOf(condState[12]).intValue();
			        	updateBgModeControls();
			        }
			        if (condLength >= 14)
			        {
				        if (condState[13].equals("1"))
				            reverseCheck.setSelected(true);
				        else
				        	reverseCheck.setSelected(false);
			        }
			     	// Restores the correction mode through applyRunType, which falls back to 0
			     	// when the chosen list is empty, and ticks checkOutput.
			     	if (condLength >= 15)
			     	{
			        	applyRunType(Integer.valueOf(condState[14]).intValue());
			        	checkOutput.setSelected(true);
			     	}
					if (condLength >= 16)
					{
						int peakIndex = Integer.valueOf(condState[15]).intValue();
			        	int peakComboIndexValue = peakCombo.getItemCount();
			        	if (peakIndex < peakComboIndexValue &&
			        		peakComboIndexValue > 0)
			        	{
			        		peakCombo.setSelectedIndex(peakIndex);
			        	}
					}
		         	if (condLength >= 17)
			        {
			    		conditionState = Integer.valueOf(condState[16]).intValue();
			    		setConditionState(conditionState);
			    	}
				    if (condLength >= 18)
				    {
				    	// Field 17 restores the method index; index 0 ticks checkOutput and any
				    	// other clears it.
				    	int fitComboVal = Integer.valueOf(condState[17]).intValue();
				    	fitComboBox.setSelectedIndex(fitComboVal);
				    	if (fitComboVal == 0)
				    		checkOutput.setSelected(true);
				    	else
				    		checkOutput.setSelected(false);

				    }
				    if (condLength >= 19)
				    {
				    	int altConditionVal = Integer.valueOf(condState[18]).intValue();
				    	if (altConditionVal == 1)
				    		altRadio.setSelected(true);
				    	else
				    		altRadio.setSelected(false);

				    }
			        if (condLength >= 20)
				    {
				    	int autoOnConditionVal = Integer.valueOf(condState[19]).intValue();
				    	if (autoOnConditionVal == 1)
				    		autoCheck.setSelected(true);
				    	else
				    		autoCheck.setSelected(false);

				    }
			        // Weight and section indexes go through selectIndexIfPresent, which skips a
			        // saved 0 and any index beyond the list.
			        if (condLength >= 22)
				    {
			        	int axisIndex = Integer.valueOf(condState[20]).intValue();
			        	selectIndexIfPresent(axisCombo, axisIndex);
			        	int crossIndex = Integer.valueOf(condState[21]).intValue();
			        	selectIndexIfPresent(crossCombo, crossIndex);
				    }

				    if (condLength >= 24)
				    {
			        	int sampleIndex = Integer.valueOf(condState[22]).intValue();
			        	selectIndexIfPresent(sampleCombo, sampleIndex);
			        	int peakformatIndex = Integer.valueOf(condState[23]).intValue();
			        	selectIndexIfPresent(peakCombo, peakformatIndex);
				    }

				    if (condLength >= 25)
				    {
			        	int detailIndex = Integer.valueOf(condState[24]).intValue();
			        	selectIndexIfPresent(detailCombo, detailIndex);
				    }


				  updateRunState();
			    }
			    // These later fields are applied for every file length, including lengths not in
			    // the list above.
			    if (condLength >= 28)
			    {
		    		if (condState[27].equals("1")) dualRadio.setSelected(true);
		    	}
			    if (condLength >= 31)
			    {
			    	// Field 30 holds the same unit index as field 24, since calculatePoleFigure
			    	// writes both from detailCombo; here it is applied directly.
			    	detailCombo.setSelectedIndex(
			    			Integer.valueOf(condState[30]));
			    }

			    if (condLength >= 32)
			    {
			    	if (condState[31].equals("1"))
			    	{
			    		clipCheck.setSelected(true);
			    	}
			    	else
			    		clipCheck.setSelected(false);

			    	if (condLength >= 33)
			    	{
				    	commentField.setText(condState[32]);
			    	}

			    	if (condLength >= 34)
			    	{
			    		if (condState[33].equals("1"))
			    		{
			    			absCheck.setSelected(true);
			    		}
			    		else
			    			absCheck.setSelected(false);
			    	}

			    	// Fields 34 and 35 are read together, so a file of exactly 35 entries leaves
			    	// both the degree and the fitting box untouched.
			    	if (condLength >= 36)
			    	{
			    		countField.setText(condState[34]);
			    		enableCheck.setSelected(false);

			    		if (condState[35].equals("1"))
			    		{
			    			enableCheck.setSelected(true);
			    		}
			    	}
			    }
        	}

			// Cleared only after a complete restore, so later calls skip the saved settings.
			busy = false;
		}

		DirectX d4x = new DirectX();
		if (d4x.isAvailable()) busy2 = true;

		D3files d3av = new D3files();
		d3Available = d3av.isEnabled();

        // -1 keeps the current displayMode and only rebuilds the caption, which also restarts any
        // viewers through restartPlots.
        updateScaleLabel(-1);

		GetDate gd = new GetDate();
		String today = gd.formatShortDate();
	    dateLabel.setText(today);
	}


	/**
	 * Decides whether the automatic Rp% search checkbox may be used. The search is offered only
	 * when the helper jar exists, autoSave was set by updateCrystalState and at least one file is
	 * loaded; in every other case the checkbox is cleared and disabled. The Rp% menu is disabled
	 * in every branch.
	 */
	private void updateRunState()
	{
		boolean refActExists = false;
		String refActFile = dataFilePath;
		File tabFile = new File(refActFile);
		if (tabFile.exists())
		{
			refActExists = true;
			FileRead fr = new FileRead(refActFile);
			String[] data = fr.readLines();
			if (data.length > 1)
			{
				for (int i=1; i<data.length; i++)
				{
					StringTokenizer stCTR = new StringTokenizer(data[i], ",");
					if (stCTR.countTokens() < 12)
					{
						refActExists = false;
					}
				}
			}
		}
		String chkCTR;
		chkCTR = homeDir + "/CTR/bin/CTRODFAuto.jar";
		File f = new File(chkCTR);
		if (f.exists() && autoSave)
		{
			if (dataFiles != null)
			{
				if (dataFiles.length >= 1)
				{
			        filesMenu.setEnabled(false);  // deactivate option
			        autoSymCheck.setEnabled(true);
				}
				else
				{
			        filesMenu.setEnabled(false);   // deactivate option
			        autoSymCheck.setSelected(false);
			        autoSymCheck.setEnabled(false);
				}
			}
			else
			{
			    filesMenu.setEnabled(false);    // deactivate option
			    autoSymCheck.setSelected(false);
			    autoSymCheck.setEnabled(false);
			}
		}
		else
		{
            filesMenu.setEnabled(false);      //deactivate option
            autoSymCheck.setSelected(false);
            autoSymCheck.setEnabled(false);
		}
	}





  private JButton checkButtonX = new JButton();

  private JButton checkButtonZ = new JButton();

  private JButton connectButton = new JButton();

  private JButton absSetButton = new JButton();


  /**
   * Unit choices for the thickness field; calculatePoleFigure divides the thickness by 10, 10^4 or
   * 10^7 for mm, µm and nm to get cm, e.g. 500 um → 0.05.
   */
  private void fillUnitCombo() {
    int cnt;
    if ((cnt = detailCombo.getItemCount()) > 0) {
      for (int j = 0; j < cnt; j++) {
        detailCombo.removeItemAt(cnt - 1 - j);
      }
    }
    String[] choice = {
        " cm", " mm", " um", " nm"};
    for (int i = 0; i < choice.length; i++) {
      detailCombo.addItem(choice[i]);
    }
  }


  /**
   * Mode 2 takes the items from DispString, any other mode the odd sizes 1 to 17;
   * calculatePoleFigure turns index i into size 2i + 1, e.g. index 4 → 9. The selected index must
   * fit the new list, or setSelectedIndex throws IllegalArgumentException.
   */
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
    modeCombo2.setSelectedIndex(selected);
  }


  /**
   * Weight list from DispString; calculatePoleFigure uses index + 1 as the number of smoothing
   * passes, and computeResults as the number of smoothing rounds after joining.
   */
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


  /**
   * Section sizes from 15 down to 4; the default index 6 selects "9", the same size
   * calculatePoleFigure uses when Cycles is off.
   */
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
    crossCombo.setSelectedIndex(6);
  }


  /**
   * Only background mode 2 can enable the combo, and only when asked; modes 0, 1 and 3 always
   * disable it, and other values leave it unchanged. setBgModeStraight still ends with the combo
   * disabled, because mode 1 is in the first group.
   */
  private void updateBackgroundComboEnabled(boolean enable) {
    backgroundCombo.getSelectedIndex();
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


  /**
   * Refills peakCombo from the PEAK folder, or PEAK1 for a non-zero family. When the folder gives
   * no listing the combo is disabled and the peak-folder radio cleared; applyRunType(2) also needs
   * at least one item before it selects mode 2.
   */
  private void loadPeakFiles() {
    int cnt;
    if ((cnt = peakCombo.getItemCount()) > 0) {
      for (int j = 0; j < cnt; j++) {
        peakCombo.removeItemAt(cnt - 1 - j);
      }
    }
    DefocusSession ds = new DefocusSession();
    ds.setBackgroundDir(homeDir + "/CTR/work/ODFPoleFigure2/Defocus/PEAK");
    // For any currentIndex other than 0, the same folder with suffix "1" is searched instead.
    if (currentIndex != 0) {
      ds.setBackgroundDir(homeDir + "/CTR/work/ODFPoleFigure2/Defocus/PEAK" + "1");
    }
    String[] query;
    if ((query = ds.listFiles()) != null) {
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


  /**
   * Refills miscCombo from the TABLE folder, or TABLE1 for a non-zero family; with no listing the
   * combo is disabled and the table-folder radio cleared.
   */
  private void loadTableFiles() {
    int cnt;
    if ((cnt = miscCombo.getItemCount()) > 0) {
      for (int j = 0; j < cnt; j++) {
        miscCombo.removeItemAt(cnt - 1 - j);
      }
    }
    DefocusSession ds = new DefocusSession();
    ds.setBackgroundDir(homeDir + "/CTR/work/Defocuscalc/TABLE");
    if (currentIndex != 0) {
      ds.setBackgroundDir(homeDir + "/CTR/work/Defocuscalc/TABLE" + "1");
    }
    String[] query;
    if ((query = ds.listFiles()) != null) {
      miscCombo.setEnabled(true);
      for (int i = 0; i < query.length; i++) {
        miscCombo.addItem(query[i]);
      }
    }
    else {
      miscCombo.setEnabled(false);
      comboModeRadio.setSelected(false);
    }
  }


  //プログラム終了
  public final void exitProgram() {
    // Child processes are ended first, since ending this JVM does not end processes it started.
    destroyProcesses();
    System.gc();
    System.exit(0);
  }


  //WindowsEventListener
  protected void processWindowEvent(WindowEvent e) {
    // super runs first, so registered window listeners see the event before the program exits.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      exitProgram();
    }
  }


  //ファイル名のみを抽出
  private String[] baseNames(String[] inName) {
    String[] outName = new String[inName.length];
    for (int i = 0; i < inName.length; i++) {
      String temp = inName[i];
      // lastIndexOf gives -1 when there is no separator, so the whole name is kept. "C:\d\a.ASC"
      // becomes "a.ASC".
      int pos = temp.lastIndexOf(File.separator);
      String str = "";
      for (int j = pos + 1; j < temp.length(); j++) {
        str += temp.charAt(j);
      }
      outName[i] = str;
    }
    return outName;
  }


  /**
   * Creates the GetHomeDir helper on first use and returns its saved folder, replacing the initial
   * homeDir value. processFiles calls this before it uses homeDirFinder.saveHomeDirectory, which
   * relies on the helper created here.
   */
  private String getHomeDirPath() {
    String pathName = homeDir + "";
    if (homeDirFinder == null) {
      homeDirFinder = new GetHomeDir();
    }
    pathName = homeDirFinder.getHomeDirectory();

    return pathName;
  }


  /**
   * Disables, then, when asked, re-enables the three scale items, so they always end up matching
   * the argument.
   */
  private void setActionsEnabled(boolean enabled) {
    linearItem.setEnabled(false);
    rootItem.setEnabled(false);
    logItem.setEnabled(false);
    if (enabled) {
      linearItem.setEnabled(true);
      rootItem.setEnabled(true);
      logItem.setEnabled(true);
    }
  }


  /**
   * Entry point of the top folder button. It resets the result controls, then loads files by the
   * family's route: the chooser in processFiles for family 0, a converter or direct conversion for
   * family 1, and convertPanFiles for family 2. When files were loaded it copies each file's data
   * kind into its spare type, shows the first file's type, and runs the file-date and crystal
   * checks.
   */
  final void refreshState() {
    minField.setForeground(Color.black);
    maxField.setForeground(Color.black);
    absSetButton.setEnabled(false);
    gpPoleDisplayItem.setEnabled(false);
    checkButtonX.setEnabled(false);
    checkButtonZ.setEnabled(false);
    connectButton.setEnabled(false);
    statusLabel.setText("");
    busyFlag = false;
    setActionsEnabled(false);
    statusLabel.setText("");
    // displayMode2 and dataMode both take the format index; processFiles later puts the combo back
    // to dataMode.
    displayMode2 = crystalCombo.getSelectedIndex();
    dataMode = displayMode2;
    plotButton.setEnabled(false);
    if (currentIndex == 0) {
      processFiles( (String[]) null);
    }
    if (currentIndex == 1) {
      PoleFigureFrame mainProg = this;
      if (mainProg.dataMode == 0) {
        // Format 0 of family 1 runs an external converter and blocks the event thread in waitFor
        // until it ends; only exit value 10 leads to reading the comma-separated names from the
        // first line of selectfiles.
        mainProg.activeProcess = mainProg.startProcess("java -jar " + mainProg.homeDir +
            "/CTR/bin/UxdtoAsc.jar");
        mainProg.nextButton.setEnabled(false);
        // An interrupted wait is ignored; exitValue then throws IllegalThreadStateException if the
        // process is still running.
        try {
          mainProg.activeProcess.waitFor();
        }
        catch (Exception e1) {
        }
        int k;
        if ( (k = mainProg.activeProcess.exitValue()) == 10) {
          FileRead openfileRead = new FileRead(mainProg.homeDir +
                                               "/CTR/work/UxdtoASC2/selectfiles");
          String openFiles = openfileRead.readFirstLine();
          // Comma-separated names, e.g. "a.ASC,b.ASC" gives two paths for processFiles.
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
    // dataFiles is null after a cancelled or rejected load, because resetState clears it.
    if (dataFiles != null) {
      plotButton.setEnabled(true);
      if (dataFiles.length > 1) {
        nextButton.setEnabled(true);
      }
      // Each file's type starts as its data kind; setType uses poleFiles[0] because processFiles
      // left fileIndex at 0.
      for (int m = 0; m < dataFiles.length; m++) {
        poleFiles[m].spare = poleFiles[m].getDataKind();
      }
      setType(poleFiles[0].spare);
      // Background mode 3 needs loaded files before αInhibit is offered.
      if (bgMode == 3) {
        calcButton4.setEnabled(true);
      }
      setActionsEnabled(true);
      // The file-date check receives the first file and the window title.
      FiledateProtect.isFileDateValid(dataFiles[0], getTitle());
      updateCrystalState();
      updateRunState();
    }
    applyButton.setForeground(Color.black);
    busyFlag = false;
  }


  /**
   * Sets autoSave when every loaded file shares the first file's start, stop and step angles, that
   * step is 5 and the crystal is Cubic, and sets the Rp% checkbox caption to match. E.g. two files
   * 0–75 with step 5 and a Cubic crystal → true; a second file with step 2.5 → false.
   */
  private void updateCrystalState() {
    double g, h, u, a0 = 0, b0 = 0, h0 = 0;
    autoSave = true;
    for (int i = 0; i < poleFiles.length; i++) {
      if (i == 0) {
        a0 = poleFiles[i].startAngle;
        b0 = poleFiles[i].stopAngle;
        h0 = poleFiles[i].angleStep;
        if (h0 == 5) {
          autoSymCheck.setText("Select crsytal Cubic or Data connected");
          autoSymCheck.setEnabled(false);
        }
        else {
          autoSave = false;
        }
      }
      else {
        g = poleFiles[i].startAngle;
        h = poleFiles[i].stopAngle;
        u = poleFiles[i].angleStep;
        if (g == a0 && h == b0 && u == h0) {
        }
        else {
          autoSave = false;
        }
      }
    }
    if (autoSave) {
      String crystal = "";
      crystal = getCrystal.readCrystal();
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
    // The crystal setting is read again on each call rather than cached.
    if (autoSave) {
      crystal = getCrystal.readCrystal();
      if (crystal.equals("Cubic")) {
        check = true;
      }
    }
    else {
      check = false;
    }
    return check;
  }


  /**
   * Family 2 loading: format 0 runs its converter jar, waits, and on exit value 10 reads
   * selectfiles like refreshState does; format 1 converts CSV files in this program.
   */
  private void convertPanFiles() {
    dataMode = crystalCombo.getSelectedIndex();
    if (dataMode == 0) {
      activeProcess = startProcess("java -jar " + homeDir + "/CTR/bin/PANatoAsc.jar");
      nextButton.setEnabled(false);
      try {
        activeProcess.waitFor();
      }
      catch (Exception e1) {
      }
      int k;
      if ( (k = activeProcess.exitValue()) == 10) {
        FileRead openfileRead = new FileRead(homeDir +
                                             "/CTR/work/UxdtoASC2/selectfiles");
        String openFiles = openfileRead.readFirstLine();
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


  /**
   * Lets the user pick CSV files, converts each one that parseFile accepts into an ASC file and
   * loads the resulting names. Files that fail are dropped, so fewer files than selected can load.
   * Nothing happens when no file is picked.
   */
  private void openCsvFiles() {
    int i;
    // baseDir comes from GetHomeDir only when the helper does not yet exist; otherwise the folder
    // of the last load is the start folder.
    if (homeDirFinder == null) {
      homeDirFinder = new GetHomeDir();
      baseDir = homeDirFinder.getHomeDirectory();
    }
    DirSelect2 File_DialogCsvFiles = new DirSelect2("CSV");
    File_DialogCsvFiles.setStartDir(baseDir);
    File_DialogCsvFiles.showDialog(4);
    File f[] = File_DialogCsvFiles.getSelectedFiles();
    int n = f.length;
    if (n > 0) {
      String openFiles = "";
      baseDir = File_DialogCsvFiles.getParentPath();
      // The chosen folder is saved so the next dialog starts there.
      homeDirFinder.saveHomeDirectory(baseDir);
      String filePath = "";
      String[] openFileNames = new String[n];
      baseFileNames = new String[n];
      for (i = 0; i < n; i++) {
        openFileNames[i] = f[i].getName();
        filePath = f[i].getParent();
        PANacsvtoAsc panACSVToAsc = new PANacsvtoAsc();
        if (panACSVToAsc.parseFile(filePath + "/" + openFileNames[i])) { //csvファイルの読み込み
          openFiles += PANacsvtoAsc.ascFileName(filePath + "/" + openFileNames[i]) + ",";
        }
      }
      // StringTokenizer skips empty fields, so the trailing comma adds no name; e.g.
      // "x.ASC,y.ASC," gives two names.
      StringTokenizer files = new StringTokenizer(openFiles, ",");
      String[] fileNames = new String[files.countTokens()];
      i = 0;
      while (files.hasMoreTokens()) {
        fileNames[i++] = files.nextToken();
      }
      // displayMode2 0 makes processFiles use the format-0 angle check and select format 0 while
      // reading.
      displayMode2 = 0;
      processFiles(fileNames);
      return;
    }
  }


  /**
   * Same flow as openCsvFiles for UXD files. Only files that pass hasRepeatedTheta and readUxd are
   * converted.
   */
  private void openUxdFiles() {
    int i;
    if (homeDirFinder == null) {
      homeDirFinder = new GetHomeDir();
      baseDir = homeDirFinder.getHomeDirectory();
    }
    DirSelect2 File_DialogUxdFiles = new DirSelect2("UXD");
    File_DialogUxdFiles.setStartDir(baseDir);
    File_DialogUxdFiles.showDialog(4);
    File f[] = File_DialogUxdFiles.getSelectedFiles();
    int n = f.length;
    if (n > 0) {
      String openFiles = "";
      baseDir = File_DialogUxdFiles.getParentPath();
      homeDirFinder.saveHomeDirectory(baseDir);
      String filePath = "";
      String[] openFileNames = new String[n];
      baseFileNames = new String[n];
      for (i = 0; i < n; i++) {
        openFileNames[i] = f[i].getName();
        filePath = f[i].getParent();
        UxdSimpleFiletoAsc convert = new UxdSimpleFiletoAsc();
        if (UxdSimpleFiletoAsc.hasRepeatedTheta(filePath + "/" + openFileNames[i])) {
          if (convert.readUxd(filePath + "/" + openFileNames[i])) {
            // Each converted file goes into a work subfolder beside the source with ".ASC"
            // appended, e.g. dir/s1.uxd → dir/work/s1.uxd.ASC.
            String asciiPath = filePath + "/work/" + openFileNames[i] + ".ASC";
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


  /**
   * Same flow for RAW files, except that every selected file is converted and listed without a
   * check.
   */
  private void openRawFiles() {
    int i;
    if (homeDirFinder == null) {
      homeDirFinder = new GetHomeDir();
      baseDir = homeDirFinder.getHomeDirectory();
    }
    DirSelect2 File_DialogUxdFiles = new DirSelect2("RAW");
    File_DialogUxdFiles.setStartDir(baseDir);
    File_DialogUxdFiles.showDialog(4);
    File f[] = File_DialogUxdFiles.getSelectedFiles();
    int n = f.length;
    if (n > 0) {
      String openFiles = "";
      baseDir = File_DialogUxdFiles.getParentPath();
      homeDirFinder.saveHomeDirectory(baseDir);
      String filePath = "";
      String[] openFileNames = new String[n];
      for (i = 0; i < n; i++) {
        openFileNames[i] = f[i].getName();
        filePath = f[i].getParent();
        popLARawSimpleFiletoAsc convert = new popLARawSimpleFiletoAsc();
        convert.loadRaw(filePath + "/" + openFileNames[i]);
        String asciiPath = filePath + "/work/" + openFileNames[i] + ".ASC";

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
    // Ending the previous converter first leaves activeProcess referring to at most one converter.
    if (activeProcess != null) {
      activeProcess.destroy();
    }
    AppsExecList runApps = null;
    runApps = new AppsExecList(commandName);
    return runApps.getProcess();
  }


  /**
   * Central loader. It ends earlier viewers, takes the given paths or asks getRawFiles for a
   * selection, rejects sets that contain combined transmission and reflection files or fail the
   * angle check, and on success fills baseDir, baseFileNames and poleFiles, starts one viewer per
   * file and shows the first. Every rejection goes through resetState. It ends by putting
   * crystalCombo back to dataMode, since loading may change the selection.
   */
  private void processFiles(String[] inputFileNames) {
    // The calculation and export buttons stay off until the new files are calculated.
    calcButton.setEnabled(false);
    calcButton2.setEnabled(false);
    addButton.setEnabled(false);

    if (runningProcesses != null) {
      for (int i = 0; i < runningProcesses.length; i++) {
        runningProcesses[i].destroy();
      }
    }

    if (processes != null) {
      // Every display process from the last calculation is destroyed.
      for (int i = 0; i < processes.length; i++) {
        processes[i].destroy();
      }
    }
    // Also creates homeDirFinder when needed, which the saveHomeDirectory calls below rely on.
    String pathName = getHomeDirPath();
    getRawFiles f = null;
    if (inputFileNames != null) {
      // With given paths the combo is set to displayMode2 so the format matches the files, and the
      // paths are copied into a new array.
      crystalCombo.setSelectedIndex(displayMode2);
      int n = inputFileNames.length;
      dataFiles = new String[n];
      for (int i = 0; i < n; i++) {
        dataFiles[i] = inputFileNames[i];
      }
    }
    else {
      // With no paths getRawFiles shows its own selection for the current format and keeps the
      // chosen folder in f.path.
      int selectMode = crystalCombo.getSelectedIndex();
      f = new getRawFiles();
      dataFiles = f.selectFiles(selectMode, pathName);
    }
    // ready is used here as "a combined file was found"; any such file blocks the whole load.
    ready = false;
    // Files holding both transmission and reflection data must be separated first
    if (dataFiles != null) {
      for (int i = 0; i < dataFiles.length; i++) {
        if (TransRefCheck.hasTransAndReflection(dataFiles[i])) {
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
          // Formats 0 and 1 each have their own angle check; any other value passes unchecked. One
          // failing file rejects the whole set.
          switch (displayMode2) {
            case 0:
              dataCheck = CheckASC.isIndexBangle(dataFiles[i]);
              if (!dataCheck) {
                checkODFData = false;
              }
              break;
            case 1:
              dataCheck = CheckASC.isEndBangle(dataFiles[i]);
              if (!dataCheck) {
                checkODFData = false;
              }
              break;
            default:
              break;
          }
        }

        // An empty selection also resets.
        if (checkODFData && dataFiles.length > 0) {
          // The folder saved for the next dialog is the chooser's folder, or the parent of the
          // first given path.
          if (inputFileNames == null) {
            homeDirFinder.saveHomeDirectory(f.path);
            baseDir = f.path;
          }
          else {
            String firstFile = inputFileNames[0];
            File ff = new File(firstFile);
            String parentPath = ff.getParent();
            homeDirFinder.saveHomeDirectory(parentPath);
            baseDir = parentPath;
          }
          baseFileNames = baseNames(dataFiles);

          // Format 2 files pass through AscZeroCut; the first line of the optional value file,
          // when present, sets the threshold, and cutFile returns the name that is loaded instead.
          if (displayMode2 == 2) {
            for (int i = 0; i < baseFileNames.length; i++) {
              // Optional cut-off value stored in RAPIDVALUE.txt
              String keepFile1 = homeDir + "/CTR/work/ODFPoleFigure/RAPIDVALUE.txt";
              File ffd = new File(keepFile1);
              AscZeroCut azcut = new AscZeroCut();
              if (ffd.exists()) {
                FileRead cr1 = new FileRead(keepFile1);
                String RapidValue = "";
                RapidValue = cr1.readFirstLine();
                // A non-numeric first line throws NumberFormatException here.
                double dRapidValue = Double.valueOf(RapidValue).doubleValue();
                azcut.threshold = dRapidValue;
              }
              baseFileNames[i] = azcut.cutFile(baseDir, baseFileNames[i]);
            }

          }

          if (baseDir != "") {
            // The viewer array is sized before createPoleDisplays fills it; fileIndex 0 and
            // showPage(0) then show the first file.
            runningProcesses = new Process[baseFileNames.length];
            fileCount = baseFileNames.length;
            updateFileList(true);
            createPoleDisplays();
            fileIndex = 0;
            showPage(0);
            previousButton.setEnabled(false);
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
    // Restores the format selection changed while loading.
    crystalCombo.setSelectedIndex(dataMode);
  }




  /**
   * Absolute scale when true, relative when false. In relative mode the viewers are all given the
   * largest maximum found over the files.
   */
  private boolean absolute;

  JRadioButton radioPreview = new JRadioButton();


  private JRadioButton radioSize = new JRadioButton();


  /**
   * Clears the loaded file selection and disables the dependent controls.
   */
  private void resetState() {
    baseDir = null;
    baseFileNames = null;
    dataFiles = null;
    updateFileList(false);
    plotButton.setEnabled(false);
    applyButton.setEnabled(false);
    rangeField.setEnabled(false);
    defocus2DispButton.setEnabled(false);
    defocus1DispButton.setEnabled(false);
    calcButton3.setEnabled(false);
    // showPage(-1) clears the per-file fields and disables the page and calculation buttons.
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

    // Relative mode makes a first pass that reads every file only to find the largest intensity;
    // absolute mode leaves the value at 0.
    peakValue = 0.0;
    if (!absolute) {
      n = 0;
      while (n < baseFileNames.length) {
        RintPoleFile pole;
        pole = new RintPoleFile();
        // Format 2 is read as format 0, and the field keeps the new value, so later reads also use
        // 0.
        if (displayMode2 == 2) {
          displayMode2 = 0;
        }
        pole.mode = displayMode2;
        pole.loadFile(baseDir + "/" + baseFileNames[n]);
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
      // Parsed for every file, so a non-numeric Trans blinds angle ends the loop with
      // NumberFormatException.
      fieldValueDbl = Double.valueOf(commentField.getText()).doubleValue();
      poleFiles[n].offset2 = fieldValueDbl;
      if (displayMode2 == 2) {
        displayMode2 = 0;
      }
      poleFiles[n].mode = displayMode2;
      poleFiles[n].loadFile(baseDir + "/" + baseFileNames[n]);
      // A file whose index text ends in "0,0,0" takes its index from the file name through HKLget;
      // the path is joined with a backslash here.
      if (poleFiles[n].objectName.endsWith("0,0,0")) {
        HKLget hh = new HKLget();
        poleFiles[n].objectName = hh.extractCodes(baseDir + "\\" + baseFileNames[n]);
      }
      PoleDisp poleChart = new PoleDisp();
      poleChart.sizeConfig = jTextFieldString;
      poleChart.angle = peakValue;
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      poleChart.compactMode = autoRun;
      poleChart.setDisplaySize(dim.height, dim.width);
      // The viewer receives the file data, the scale, the 3D flag, the file position n and 0 as
      // its last value; buildPoleDisplays passes 2 there for calculated files.
      runningProcesses[n] = poleChart.runFromData(poleFiles[n], displayMode, d3Available, n, 0);
      // The checkbox and interpolation state reflect only the last file, since each iteration
      // overwrites them.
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
      previousButton.setEnabled(false);
      nextButton.setEnabled(false);
      changeButton.setEnabled(false);
      applyButton.setEnabled(false);
      dispButton.setEnabled(false);
      absProfileButton.setEnabled(false);
      calcButton.setEnabled(false);
      plotButton.setEnabled(false);
      return;
    }

    // The shared slit fields and the minimum-mode box are filled from the shown file.
    extraField.setText(String.valueOf(poleFiles[min1].height));
    bgSlitTextField.setText(String.valueOf(poleFiles[min1].width));
    hiddenCheck.setSelected(poleFiles[min1].inverted);

    // Data kind of the shown file; it limits which background radios can be chosen below.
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

    // The type is read at fileIndex, which previousFile, nextFile and processFiles keep equal to
    // min1.
    s = poleFiles[fileIndex].spare;
    // Types 6 and 7 keep their own radio; otherwise the data kind decides which radios remain
    // usable.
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

        // Kind 3 leaves only Nothing, and autoResetMode makes updateBgModeControls force
        // background mode 0 until the next showPage call clears the flag.
        case 3:
          doubleModeRadio.setEnabled(false);
          oneRadio.setEnabled(false);
          lowModeRadio.setEnabled(false);
          highModeRadio.setEnabled(false);
          fourRadio.setEnabled(false);
          bCheck.setEnabled(true);
          bCheck.setSelected(false);
          fourRadio.setSelected(true);
          autoResetMode = true;
          bgMode = 0;
          updateBgModeControls();
          break;
      }
    }

    // setType then reselects the radios from the stored type and writes it back to the current
    // file.
    i = poleFiles[min1].spare;
    setType(i);

    changeButton.setEnabled(true);
    applyButton.setEnabled(true);
    dispButton.setEnabled(true);
    absProfileButton.setEnabled(true);
    calcButton.setEnabled(true);
    // Data kind 0 ticks and frees checkOutput and enables Profile.
    if (poleFiles[min1].getDataKind() == 0) {
      checkOutput.setSelected(true);
      checkOutput.setEnabled(true);
      plotButton.setEnabled(true);
    }
    fitComboBox.setSelectedIndex(poleFiles[min1].getMethodIndex());

    currentFileLabel.setText(baseDir + "/" + baseFileNames[min1]);

    angleField2.setForeground(Color.black);
    angleField2.setText(poleFiles[min1].objectName);
    rangeField.setForeground(Color.black);
    rangeField.setText(String.valueOf(poleFiles[min1].radius));
    bgScopeMinTextField.setText(String.valueOf(poleFiles[min1].fromAngle));
    angleField.setText(String.valueOf(poleFiles[min1].toAngle));

    // A zero theta or phi marks the absorption fields red and leaves their text; otherwise they
    // are filled unless busyFlag is set, and the unit resets to cm (index 0).
    region = poleFiles[min1].theta;
    fieldValueDbl = poleFiles[min1].phi;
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

    absSetButton.setEnabled(true);
    // The last two tests override the first two: Next is enabled only before the last file and
    // Previous only after the first. E.g. 3 files at index 2: Next off, Previous on.
    if (baseFileNames.length > 1) {
      previousButton.setEnabled(true);
      nextButton.setEnabled(true);
    }
    if (baseFileNames.length == 1) {
      previousButton.setEnabled(false);
      nextButton.setEnabled(false);
    }
    if (fileIndex + 1 == fileCount) {
      nextButton.setEnabled(false);
    }
    else {
      nextButton.setEnabled(true);
    }
    if (fileIndex == 0) {
      previousButton.setEnabled(false);
    }
    else {
      previousButton.setEnabled(true);
    }
  }


  /**
   * Updates displayed filenames.
   *
   * @param boolean0 whether the file names are listed
   */
  private void updateFileList(boolean boolean0) {
    // Lists the base names separated by spaces, e.g. "a.ASC b.ASC ", or clears the label when
    // false.
    String out;
    int u;

    out = "";
    if (boolean0) {
      u = 0;
      while (u < baseFileNames.length) {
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
    // Picks a defocus file and accepts it only when its first line starts with the expected column
    // header. On success it becomes dataFilePath and the label text; otherwise, or when nothing is
    // chosen, both are cleared. Either way the Rp% option and the normalization lock are
    // rechecked.
    DefocusSelect nn = new DefocusSelect();
    String path = nn.loadLastPath();
    path = nn.selectDirectory(path);
    if (path != null) {
      FileRead rr = new FileRead(path);
      String line1 = rr.readFirstLine();
      // This header is also the first line calculatePoleFigure writes into the rebuilt defocus
      // rows.
      boolean b = line1.startsWith("filename,alfanumber,alfastartangle,alfastep,function-n,mm,");
      if (b) {
        checkOutput.setSelected(true);
        defocusLabel.setText(path);
        dataFilePath = path;
        cancelButton.setEnabled(true);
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
    updateNormCheck();
  }


  /**
   * Builds defocus function files with makeFunctionFile20 from either one chosen file (source
   * index 1) or several TXT2 files from one folder (index 0), using countField as the polynomial
   * degree and the Normalization and fitting checkboxes. A non-null returned path becomes the
   * defocus file.
   */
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
    // countField must hold an integer, or NumberFormatException ends the method before any dialog
    // opens.
    mm = Integer.valueOf(countField.getText()).intValue();
    defocusValue = mm;

    // The Normalization box is passed both through setMode and as enabled.
    choice = holderCheck.isSelected();

    dataSelection = dataCombo.getSelectedIndex();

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
      // An empty parent path means nothing was chosen.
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
    updateNormCheck();
  }


  /**
   * Steps back one file and redisplays it; at the first file nothing changes. The Set button turns
   * black either way.
   */
  final void previousFile() {
    if (fileCount > 1 && fileIndex > 0) {
      fileIndex--;
      showPage(fileIndex);
    }
    applyButton.setForeground(Color.black);
  }


  /**
   * Steps forward one file and redisplays it; at the last file nothing changes.
   */
  final void nextFile() {
    if (fileCount > fileIndex + 1) {
      fileIndex++;
      showPage(fileIndex);
    }
    applyButton.setForeground(Color.black);
  }


  /**
   * One-line entry points that select a fixed type; type 6 has none of its own, because setType
   * stores 6 when asked for 5 unless autoType is set.
   */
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
   * The current file has its spare value written here. Type 5 is stored as 6 unless autoType is
   * set, and delay mirrors whatever was stored.
   */
  private void setType(int min1) {
    delay = min1;
    // poleFiles is null before the first load, so then only the radios change.
    if (fileIndex >= 0 && poleFiles != null) {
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
    // The Set button turns red to mark a type change; previousFile, nextFile and refreshState turn
    // it black again.
    applyButton.setForeground(Color.red);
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

      // Types 5 and 6 select the same radio.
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


  /**
   * Each scale item sets displayMode and, through updateScaleLabel, restarts every viewer with the
   * new scale.
   */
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


  /**
   * Builds the display menu caption from scale, absolute or relative mode and 3D or contour mode,
   * e.g. displayMode 2, relative, contour, autoRun on → "Log(relativity)Contour+Level". A negative
   * argument keeps the current scale. Every call restarts the viewers.
   */
  private void updateScaleLabel(int min1) {
    String text;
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

    restartPlots();
  }


  /**
   * Ends and recreates the raw-file viewers when files are loaded, then ends the result viewers
   * and starts them again from outputFiles.
   */
  private void restartPlots() {
    if (dataFiles != null) {
      if (runningProcesses != null) {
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


  /**
   * Ends the child processes and exits without the garbage collection call that exitProgram makes.
   */
  final void exitApplication() {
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
        // Slots can still be null when a load stopped before every viewer was started.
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
        processes[kk].destroy();
      }
    }
    if (lastProcess != null) {
      lastProcess.destroy();
    }
  }


  // delete "," and " "
  private static String deleteComma(String str) {
    // e.g. "1, 1, 0" → "110"; calculatePoleFigure uses it to match a file's index against the
    // start of defocus rows.
    int i, m;
    char ch;
    String retStr;
    retStr = "";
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


  /**
   * True when checkOutput is ticked and a defocus source is usable: the file radio with an
   * existing defocusLabel path, or the peak or table radio with a selected entry. A missing file
   * shows a red message, but a later peak or table choice can still make the result true.
   */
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

      if ((altRadio.isSelected()) || (comboModeRadio.isSelected())) {
        if (altRadio.isSelected()) {
          fpath = peakCombo.getSelectedItem() + "";
          if (fpath.length() > 0) {
            m = true;
          }
        }
        if (comboModeRadio.isSelected()) {
          fpath = miscCombo.getSelectedItem() + "";
          if (fpath.length() > 0) {
            m = true;
          }
        }
      }
    }
    else {
      m = false;
    }
    return m;
  }




    private boolean statusFlag;

    GetHomeDir homedir;


    JRadioButton calcRadioButton = new JRadioButton();

    boolean interrupted;

    Process viewerProcess;

    Process graphProcess;

    int processCount;

    /**
     * Warning text shown before the success message; set when a partial file has no "T" row in the
     * defocus file, which also turns the message green.
     */
    private String logPath;

    /**
     * Semicolon-separated "name,width,radius" entries for files calculated without defocus
     * correction; written to the run log beside the data.
     */
    private String summaryLines;

    /**
     * Message window started while the Rp% search runs and destroyed when it ends.
     */
    private Process procCalc;

    /**
     * calibrated and closing are set by updateSideFlags: closing when any file is a full circle,
     * calibrated when any is not.
     */
    private boolean calibrated;

    private boolean closing;

    /**
     * Normalization value of each file from its PoleCalc run; buildPoleDisplays passes it to the
     * viewer when auto-normalization is on.
     */
    private double[] intensities;

    private String outputFileName = "SLITTTHETAFILE"; // the run log beside the data files (001 names it so)


    JTextField nameField = new JTextField();

    String conditionText;


    JTextField limitField = new JTextField();

    private JButton defocusButton = new JButton();

    /**
     * Passed to every PoleCalc and written as field 25 of the condition file.
     */
    int defocusState;

    private JMenuItem printMenuItem = new JMenuItem();


    JRadioButton radioMulti = new JRadioButton();

    /**
     * Tab-separated "file, index, radius" triples built by computeResults; while empty, the export
     * methods list outputFiles directly.
     */
    private String lastFileName;


    /**
     * Runs the correction for every loaded file. It first checks, in defocus-file mode, that each
     * index has a matching row in the defocus file, then reads the widget settings once, runs
     * PoleCalc per file to write one output each, optionally rebuilds the defocus data or searches
     * slit widths, writes logs, post-processes the outputs, restarts the viewers and saves the
     * 36-field condition file. The search checkbox is cleared while it runs and restored at the
     * end.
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
        // null means no warning yet; the end of the method tests for it.
        logPath = null;
        boolean valid;
        // Labelled block: break validation leaves with valid false, and falling through sets it
        // true.
        validation: {
            // Only defocus-file mode is checked, and only when isInputValid passes; otherwise the
            // run goes ahead unchecked. Row 0 of the defocus file is the header, so the search
            // starts at row 1.
            if (cycleCount == 1) { //欠陥を利用する場合はdefocuslabelのテキストが合っているかチェック
                int te5 = poleFiles.length;
                statusLabel.setText("");

                if (isInputValid()) {
                    String fileNamee = defocusLabel.getText();
                    FileRead dat5 = new FileRead(fileNamee);
                    String[] vxg = dat5.readLines();

                    for (int i = 0; i < te5; i++) {
                        boolean found = false;
                        String hh = deleteComma(poleFiles[i].objectName);
                        // Partial files need a row starting with the index digits plus "T", and a
                        // miss only sets the warning. Full-circle files need a row with the index
                        // but without the T, and a miss stops the calculation. E.g. index "1,1,0"
                        // needs a row starting "110T" or "110" respectively.
                        if (!poleFiles[i].fullCircle) {
                            boolean transmissionFound = false;
                            String aaa = deleteComma(poleFiles[i].objectName) + "T";
                            for (int tt1 = 1; tt1 < vxg.length; tt1++) {
                                if (vxg[tt1].startsWith(aaa)) {
                                    transmissionFound = true;
                                }
                            }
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
            gpPoleDisplayItem.setEnabled(true);
            statusLabel.setText("");
            int te = poleFiles.length;
            int fitIndex = fitComboBox.getSelectedIndex();

            boolean flag2 = autoCheck2.isSelected(), std = clipCheck.isSelected();
            // Absorption coefficient and thickness; the thickness is converted to cm by the unit
            // selection below.
            double dd = Double.valueOf(minField.getText()), cc = Double.valueOf(maxField.getText());
            int scale = detailCombo.getSelectedIndex();
            if (scale == 1) cc = cc / 10.0;
            if (scale == 2) cc = cc / 10000.0;
            if (scale == 3) cc = cc / 10000000.0;
            boolean bb = normalizeCheck.isSelected(),
                    auto = autoCheck.isSelected(),
                    auto2 = autoNormCheck.isSelected(),
                    auto3 = fullCheckBox.isSelected();
            // Defaults used when smoothing or Cycles are off: size 1, one pass, section 9.
            int wiggle = 1, torus = 1, finder = 9;
            if (bb) {
                // Size = 2 × index + 1, e.g. index 4 → 9.
                wiggle = 1 + (modeCombo2.getSelectedIndex() << 1);
            }
            if (auto) {
                torus = axisCombo.getSelectedIndex() + 1;
                // crossCombo items are numeric strings, so the parse gives the section size
                // directly.
                finder = Integer.valueOf((String) crossCombo.getSelectedItem());
            }
            boolean reverse = false;
            if (fileTypeComboBox.getSelectedIndex() == 1) {
                reverse = true;
            }
            boolean kei = bCheck.isSelected(), absolute = absCalcCheckBox.isSelected();
            boolean defocusEnabled = isInputValid();
            if (!checkOutput.isSelected()) {
                defocusEnabled = false;
            }

            // Limit from the limit combo, e.g. index 0 → 1.0, index 2 → 0.9.
            double step = 1.0 - modeCombo.getSelectedIndex() * 0.05;
            double shift = 0;
            int method = interpCombo.getSelectedIndex();
            // The offset is parsed only in absolute mode, so its field may hold anything
            // otherwise.
            if (absolute) {
                shift = Double.valueOf(offsetField.getText());
            }

            // Old result viewers are ended before the arrays are replaced, so no process reference
            // is lost.
            if (processes != null) {
                for (int i = 0; i < processes.length; i++) {
                    processes[i].destroy();
                }
                outputFiles = null;
            }
            processes = new Process[dataFiles.length];
            outputFiles = new String[dataFiles.length];
            //------------ここから欠陥補正する場合、NEWDEFディレクトリを空にする
            File defFile = new File(defocusLabel.getText());
            String direName = defFile.getParent() + "/NEWDEF";
            File dir = new File(direName);

            // listFiles returns null when the folder does not exist, in which case nothing is
            // deleted.
            File[] filePlus = dir.listFiles();
            if (filePlus != null) {
                for (int i = 0; i < filePlus.length; i++) {
                    filePlus[i].delete();
                }
            }
            //----------------ここまで

            //##### Rp ループ処理の準備 ################
            String jname = homeDir + "/CTR/work/CTRODF/Rpcondition.TXT";
            // Rpcondition.TXT overrides the search settings only when it has at least four lines:
            // cycle count, stop level, width step and the number of profile points compared at the
            // end.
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

            // Per-file search state: bestRp starts at 1000 so any first result improves it, stop
            // freezes a file's width, bwi holds the best width, and widthShift the offset added to
            // baseWidth.
            boolean continueCycles = true;
            int cycle = roopN;
            double bestRp[] = new double[dataFiles.length];
            boolean stop[] = new boolean[dataFiles.length];
            double bwi[] = new double[dataFiles.length];
            double wi[] = new double[dataFiles.length];
            double widthShift[] = new double[dataFiles.length];
            double baseWidth[] = new double[dataFiles.length];
            // One header line plus one row per file; rows are filled only in defocus-file mode.
            String defocusLines[] = new String[dataFiles.length + 1];
            GetDate ttt = new GetDate();
            String cond = ttt.formatShortDate();
            defocusLines[0] = "filename,alfanumber,alfastartangle,alfastep,function-n,mm," +
                    cond + "," + this.getTitle();
            String pa[] = new String[1];
            pa[0] = "";
            String ship = "\n";
            for (int i = 0; i < dataFiles.length; i++) {
                bwi[i] = poleFiles[i].width;
                wi[i] = bwi[i];
                bestRp[i] = 1000.0;
                stop[i] = false;
                baseWidth[i] = poleFiles[i].width;
            }
            GetDate t4s = new GetDate();
            String ss = t4s.formatDateTime();
            // pa[0] collects the text log of the search, written later as CHECK.TXT.
            pa[0] = pa[0] + "ROOP start  RPCycls=" + roopN + " RPLevel=" + rpLevel +
                    " RPStep=" + slitwidthstep + " " + ss + ship;
            pa[0] = pa[0] + "by " + this.getTitle() + ship;
            pa[0] = pa[0] + "" + ship;
            int roundNo = 0;
            double allsr = 0;
            boolean continueRounds = true;
            // The message window is started only when the search checkbox is ticked at this point.
            if (autoSymCheck.isSelected()) {
                String[] cmdCalc = new String[5];
                cmdCalc[0] = "java";
                cmdCalc[1] = "-jar";
                cmdCalc[2] = homeDir + "/CTR/bin/calcdisp.jar";
                cmdCalc[3] = "TEXT"; //TEXTまたはIMAGE
                cmdCalc[4] = "The Rp% is calculated.";
                procCalc = new AppsExecList(cmdCalc).getProcess();
            }
            // Outer rounds halve the width step, the inner loop runs the calculation per cycle;
            // the inner body ends by clearing both loop flags, so each loop runs once per call and
            // the bookkeeping below acts on that single pass.
            while (continueRounds) {
                while (continueCycles) {
                    pa[0] = pa[0] + "roop cycle=" + cycle + ship;
                    this.intensities = new double[dataFiles.length];
                    for (int head = 0; head < dataFiles.length; head++) {
                        // Width for this pass: base plus the search shift, or the best width once
                        // the file is stopped.
                        wi[head] = baseWidth[head] + widthShift[head];
                        if (stop[head]) wi[head] = bwi[head];
                        double sa = poleFiles[head].radius;
                        pa[0] = pa[0] + "slitw=" + wi[head] + " BSLIT=" + bwi[head] + " ttheta=" + sa + ship;
                        PoleCalc poleCalc = new PoleCalc();
                        poleCalc.defocusState = this.defocusState;
                        String subFolder = String.valueOf(backgroundCombo.getSelectedItem());
                        boolean flag = true;
                        if (!poleFiles[head].fullCircle) flag = false;
                        // Background mode 3 takes its parameters from the file's comment.
                        if (this.bgMode == 3) {
                            poleCalc.backCalcParam = poleFiles[head].comment;
                        }
                        poleCalc.defocusMode = this.bgMode;
                        poleCalc.subFolder = subFolder;
                        poleCalc.shiftLevel = method;
                        poleCalc.writeAsc = ascRadioButton.isSelected();
                        poleCalc.writeText = defocusRadio.isSelected();
                        poleCalc.writeSplit = radioFive.isSelected();
                        poleCalc.writeRas = cropRadio.isSelected();
                        poleCalc.writeExtra = radioMulti.isSelected();
                        poleCalc.bgCorrectEnabled = true;
                        poleCalc.smoothInit = absCheck.isSelected();
                        poleCalc.smoothEnabled = bb;
                        poleCalc.smoothSize = wiggle;
                        poleCalc.smoothWithFlag = reverse;
                        int cor = poleFiles[head].spare;
                        boolean jkl = poleFiles[head].scaled;
                        double mir = poleFiles[head].fromAngle;
                        double koh = poleFiles[head].toAngle;
                        poleCalc.subtractEnabled = kei;
                        poleCalc.subtractMode = cor;
                        poleCalc.scaleByFileSize = jkl;
                        poleCalc.startAngle = mir;
                        poleCalc.endAngle = koh;
                        poleCalc.ascHeaders = poleFiles[head].labels;
                        poleCalc.shiftEnabled = absolute;
                        poleCalc.shiftAngle = shift;
                        // The mere existence of ABSInverse.TXT switches invertAbs on.
                        String filePathnn = homeDir + "/CTR/work/ABSInverse.TXT";
                        File file = new File(filePathnn);
                        if (file.exists()) {
                            poleCalc.invertAbs = true;
                        }
                        poleCalc.absorbZero = flag2;
                        poleCalc.correctNonZero = std;
                        poleCalc.scaleC = dd;
                        poleCalc.scaleD = cc;
                        poleCalc.offsetE = poleFiles[head].radius;
                        double[] ar = null;
                        boolean validDefocus = defocusEnabled;
                        // Defocus-file mode asks CalcDefocusmagic for the tilt values and the
                        // output row; a null result disables correction for this file only.
                        if (defocusEnabled && cycleCount == 1) {
                            boolean endDefauto2 = autoSymCheck.isSelected();
                            CalcDefocusmagic cvt = new CalcDefocusmagic();
                            // 透過法のデータは別の補正テーブルを使う
                            cvt.useAlternate = !poleFiles[head].fullCircle;
                            ar = cvt.getDefocusValues(poleFiles[head].objectName, wi[head], sa, defocusLabel.getText(), endDefauto2);
                            defocusLines[head + 1] = cvt.buildOutputLine(poleFiles[head].objectName, wi[head], sa, defocusLabel.getText(), endDefauto2);
                            if (ar == null) validDefocus = false;
                        }

                        // Peak- and table-folder modes build the tilt profile for full-circle
                        // files, one point per alpha step, e.g. start 0, stop 75, step 5 → 16
                        // points, the 1.005 guarding against a quotient just below an integer.
                        // This also sets defocusEnabled, which stays set for the remaining files
                        // and their names.
                        if (validDefocus && (cycleCount == 2 || cycleCount == 3) && poleFiles[head].fullCircle) {
                            defocusEnabled = true;
                            int iii11 = (int) ((poleFiles[head].stopAngle - poleFiles[head].startAngle) / poleFiles[head].angleStep + 1.005);
                            String tablePass = "";
                            if (cycleCount == 2) {
                                tablePass = homeDir + "/CTR/work/ODFPoleFigure2/Defocus/PEAK/" + String.valueOf(peakCombo.getSelectedItem());
                            }
                            if (cycleCount == 3) {
                                tablePass = homeDir + "/CTR/work/Defocuscalc/TABLE/" + String.valueOf(miscCombo.getSelectedItem());
                            }
                            double[] profile = getDefocusProfile.buildProfile(iii11, sa, 90.0 - poleFiles[head].stopAngle, poleFiles[head].angleStep, wi[head], tablePass);
                            ar = new double[profile.length];
                            for (int szm = 0; szm < ar.length; szm++) ar[szm] = profile[szm];
                        }
                        // Mode 4 is passed to PoleCalc as mode 1.
                        int joh = cycleCount;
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

                        // The name encodes the chosen options as letters; see buildOutputName for
                        // the mapping.
                        String outName = buildOutputName(baseDir + "/" + this.baseFileNames[head],
                                bb, wiggle, absCheck.isSelected(), absolute,
                                flag2, std, kei, poleFiles[head].spare,
                                defocusEnabled, auto, torus,
                                finder, auto2, step,
                                auto3, bgMode, cycleCount, poleFiles[head].inverted,
                                dualRadio.isSelected(), flag
                        );

                        poleCalc.process(poleFiles[head], outName, dualRadio.isSelected());

                        this.intensities[head] = poleCalc.normValue;
                        outputFiles[head] = outName;
                        // Files calculated without correction are listed for the run log when
                        // their output exists; a ";" precedes every entry after the first file.
                        if (!validDefocus) {
                            if (head > 0) {
                                summaryLines += ";";
                            }

                            File fil = new File(outputFiles[head]);
                            if (fil.exists()) {
                                summaryLines += fil.getName() + "," +
                                        poleFiles[head].width + "," +
                                        poleFiles[head].radius;
                            }
                        }
                        // TXT2 output enables the Exit&ODF and ODF buttons.
                        if (defocusRadio.isSelected()) {
                            calcButton2.setEnabled(true);
                            addButton.setEnabled(true);
                        }
                    }
                    // Uses the search state captured at the start. It runs the ctrAuto pipeline,
                    // rebuilds the defocus data with makeToDefocusFile and calcDefocusmakeFile,
                    // and then replaces each output with the file of the same name from Newdata.
                    if (flagAuto) {
                        // 自動計算の結果から欠陥補正ファイルを作り直す
                        ctrAuto ctr = new ctrAuto();
                        String workDir = homeDir + "/CTR/work/ValueODFVF";
                        ctr.setWorkDir(workDir);
                        ctr.clearOutputFolder();
                        String poleFile = ctr.runPipeline(outputFiles);
                        String poleB = workDir + "/CTRODF/pole-B.TPF";
                        File poleBFile = new File(poleB);
                        if (!poleBFile.exists()) {
                            new FileCopier().copyFile(poleFile, poleB);
                        }
                        defocusButton.setEnabled(true);
                        makeToDefocusFile defocusMaker = new makeToDefocusFile();
                        String cymedexDir = workDir + "/CTRODF";
                        String[] names = new File(cymedexDir).list();
                        String[] calcFiles = new String[outputFiles.length];
                        int calcCount = 0;
                        // Only names containing "RCALC" after their first character are taken;
                        // calcFiles keeps null slots when fewer match.
                        for (int k = 0; k < names.length; k++) {
                            if (names[k].lastIndexOf("RCALC") > 0) {
                                calcFiles[calcCount++] = cymedexDir + "/" + names[k];
                            }
                        }
                        String odfDir = homeDir + "/CTR/work/ODFPoleFigure";
                        File odfDirFile = new File(odfDir);
                        if (!odfDirFile.exists()) {
                            odfDirFile.mkdir();
                        }
                        File newDataDir = new File(odfDir + "/defocus/defocus/Newdata");
                        if (newDataDir.exists()) {
                            File[] oldFiles = newDataDir.listFiles();
                            for (int k = 0; k < oldFiles.length; k++) {
                                oldFiles[k].delete();
                            }
                        }
                        defocusMaker.makeDefocus(outputFiles, calcFiles, odfDir);
                        String defocusTable = odfDir + "/defocus/defocus/DEFOCUS_F.TXT";
                        calcDefocusmakeFile tableMaker = new calcDefocusmakeFile();
                        tableMaker.normalize = autoNormCheck.isSelected();
                        tableMaker.writeNormalizedData(outputFiles, defocusTable);
                        FileCopier copier = new FileCopier();
                        for (int k = 0; k < outputFiles.length; k++) {
                            File outFile = new File(outputFiles[k]);
                            outFile.getParent();
                            String name = outFile.getName();
                            String newData = odfDir + "/defocus/defocus/Newdata/" + name;
                            String target = outputFiles[k];
                            // Each output is deleted and replaced by the copy of the same name
                            // from Newdata.
                            new File(target).delete();
                            copier.copyFile(newData, target);
                        }
                    }
                    // Rp% step: writes the defocus rows, runs the pipeline, computes Rp% per file
                    // with calcRpRatio and adjusts each unstopped file's width.
                    if (autoSymCheck.isSelected()) {
                        String odf2Dir = homeDir + "/CTR/work/ODFPoleFigure2";
                        File odf2DirFile = new File(odf2Dir);
                        if (!odf2DirFile.exists()) {
                            odf2DirFile.mkdir();
                        }
                        String defocusOut = odf2Dir + "/" + "DEFOCUS_F.TXT";
                        new FileLineWriter(defocusOut).writeLines(defocusLines);
                        ctrAuto ctr = new ctrAuto();
                        String workDir = homeDir + "/CTR/work/ValueODFVF";
                        ctr.setWorkDir(workDir);
                        ctr.clearOutputFolder();
                        String poleFile = ctr.runPipeline(outputFiles);
                        String poleB = workDir + "/CTRODF/pole-B.TPF";
                        File poleBFile = new File(poleB);
                        if (!poleBFile.exists()) {
                            new FileCopier().copyFile(poleFile, poleB);
                        }
                        calcRpRatio ratio = new calcRpRatio();
                        ratio.computeRp(poleFile, 5.0);
                        double[] rp = ratio.rpRatios;
                        double[][] profiles = ratio.intensities;
                        int[] counts = ratio.lastIndex;
                        double rpSum = 0.0;
                        double prevSum = 0.0;
                        for (int k = 0; k < rp.length; k++) {
                            // Cycle 20 counts as the first pass: its values are summed into allsr
                            // as the reference, while later passes sum the current and best values
                            // for comparison.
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
                                // A file below rpLevel stops at its current width.
                                if (rp[k] < rpLevel) {
                                    pa[0] = pa[0] + "****STOP " + k + "   RPp%=" + rp[k] + ship;
                                    stop[k] = true;
                                    bwi[k] = wi[k];
                                }
                                // A result no worse than the best is kept, and the width moves one
                                // step toward the lower profile end: the last rpn points are
                                // compared with those two places earlier, e.g. rpn 2 and counts 10
                                // compare points 9 and 8 with 7 and 6; a smaller end narrows the
                                // width.
                                if (!(bestRp[k] < rp[k])) {
                                    bestRp[k] = rp[k];
                                    bwi[k] = wi[k];
                                    double newer = 0.0;
                                    double older = 0.0;
                                    for (int n = 0; n < rpn; n++) {
                                        newer += profiles[k][counts[k] - 1 - n];
                                        older += profiles[k][counts[k] - 3 - n];
                                    }
                                    if (newer < older) {
                                        widthShift[k] -= slitwidthstep;
                                    }
                                    if (newer > older) {
                                        widthShift[k] += slitwidthstep;
                                    }
                                    continue;
                                }
                                // A worse result stops the file, which then keeps its best width
                                // in later passes.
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
                        // When every file is stopped the cycle counter is set to 1.
                        if (allStopped && cycle != 0) {
                            cycle = 1;
                        }
                    }
                    continueCycles = false;
                    continueRounds = false;
                }
                // The next round starts from the current widths with half the step and fresh best
                // values.
                roundNo++;
                cycle = 20;
                continueCycles = true;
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
            if (procCalc != null) procCalc.destroy();
            // CHECK.TXT is written only with checkOutput ticked; cubic sets then get the two value
            // buttons.
            if (this.checkOutput.isSelected()) {
                String nameA = homeDir + "/CTR/work/ValueODFVF";
                FileLineWriter st = new FileLineWriter(nameA + "/CTRODF/CHECK.TXT");
                st.writeLines(pa);
                if (this.isCubicSelected()) {
                    this.checkButtonX.setEnabled(true);
                    this.checkButtonZ.setEnabled(true);
                }
            }
            // The run log is written only when more than five characters were collected; sName has
            // one slot per file, and slots beyond the entries are not set.
            if (summaryLines.length() > 5) {
                StringTokenizer roop = new StringTokenizer(summaryLines, ";");
                int cc2 = roop.countTokens();
                String[] sName = new String[te];
                for (int i = 0; i < cc2; i++) {
                    sName[i] = roop.nextToken();
                }

                //-------------実行ログファイル出力
                FileLineWriter st = new FileLineWriter(this.baseDir + "/" + this.outputFileName);
                st.writeLines(sName);
            }
            // The overlap condition supplies an index list; the file at its first index gives the
            // alpha start and step for FileProcessor.
            OverlapConditionReader ocr = new OverlapConditionReader();
            ocr.loadCondition();
            int[] list = ocr.getIndices();
            boolean extracalc = false;
            if (ocr.extra == 1) {
                extracalc = true;
            }
            String nameList = this.baseDir + "/" + this.baseFileNames[list[0]];
            FileDataAllRead frr = new FileDataAllRead(nameList);
            String[] fileLines = frr.readLines();
            PoleAscFile pa2 = new PoleAscFile();
            pa2.setAngleMargin(Double.valueOf(commentField.getText()).doubleValue());
            pa2.parseLines(fileLines);
            double start = pa2.getAstart();
            double aStep = pa2.getAstep();
            FileProcessor fprr = new FileProcessor();
            fprr.smoothEnabled = extracalc;
            fprr.angleStep = start;
            fprr.angleOffset = aStep;
            // outputFiles now refers to the processed files, which the viewers and the export
            // methods use.
            outputFiles = fprr.processFiles(outputFiles);
            buildPoleDisplays();

            // 次回のために計算条件を保存する
            String msg[] = new String[36];

            // Positions must stay in step with the reads in initControls, e.g. index 14 is the
            // correction mode restored through applyRunType.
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
            msg[12] = String.valueOf(this.bgMode);
            msg[13] = this.reverseCheck.isSelected() ? "1" : "0";
            msg[14] = String.valueOf(cycleCount);
            msg[15] = String.valueOf(this.peakCombo.getSelectedIndex());
            msg[16] = String.valueOf(conditionState);
            msg[17] = String.valueOf(fitComboBox.getSelectedIndex());
            msg[18] = altRadio.isSelected() ? "1" : "0";
            msg[19] = autoCheck.isSelected() ? "1" : "0";
            msg[20] = String.valueOf(axisCombo.getSelectedIndex());
            msg[21] = String.valueOf(crossCombo.getSelectedIndex());
            msg[22] = String.valueOf(miscCombo.getSelectedIndex());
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
            FileLineWriter replace = new FileLineWriter(st.conditionFilePath);
            replace.writeLines(msg);

            statusLabel.setForeground(Color.black);
            // A warning set during validation turns the success message green and is shown in
            // front of it.
            if (logPath != null) {
                statusLabel.setForeground(Color.GREEN);
            } else {
                logPath = "";
            }
            statusLabel.setText(logPath + " Filemake success !!");
            // The first "OK=" line holds the Rp% before the search and the second the Rp% after,
            // one value per file after the OK= token, e.g. "OK=false 3.1 2.4" → data[0] = {3.1,
            // 2.4}.
            if (autoSymCheck.isSelected()) {
                String nameA = homeDir + "/CTR/work/ValueODFVF";
                FileRead d = new FileRead(nameA + "/CTRODF/CHECK.TXT");
                String[] checkLines = d.readTokens();

                // 1行目の OK= が探索前、2行目の OK= が探索後の Rp%
                boolean check = true;
                double[][] data = new double[2][dataFiles.length];
                for (int i = 0; i < checkLines.length; i++) {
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
                    messa = messa + " " + (" (" + poleFiles[j].objectName + ") " + Marume.roundTo(data[0][j], 2)) + "% -> " +
                            Marume.roundTo(data[1][j], 2) + "%";
                }

                statusLabel.setText("Search Rp%: " + messa + " Filemake success!!");
                if (isCubicSelected()) {
                    this.checkButtonX.setEnabled(true);
                    this.checkButtonZ.setEnabled(true);
                }
            }
        }

        // Passes the current 3D flag on to D3files.
        D3files defocus = new D3files();
        defocus.setEnabled(d3Available);
        // Connect is enabled only when full-circle and partial files are mixed, the case
        // computeResults joins.
        if (!updateSideFlags()) {
            this.connectButton.setEnabled(true);
        }

        String metho = getCrystal.readCrystal();
        // Mixed sets are excluded by calibrated, so only all-full-circle cubic sets enable the two
        // value buttons here.
        if (closing && !calibrated && metho.matches("Cubic")) {
            this.checkButtonZ.setEnabled(true);
            this.checkButtonX.setEnabled(true);
        }
        // The search checkbox gets back the state it had when the method started.
        autoSymCheck.setSelected(flagAuto);
    }



    JRadioButton radioOne = new JRadioButton();

    JRadioButton radioTwo = new JRadioButton();

    Process displayProcess;

    JButton startButton = new JButton();


    JComboBox outputCombo = new JComboBox();

    private JLabel hintLabel = new JLabel();


    // Updates mode flags based on current pole files; false when both kinds are mixed.
    private boolean updateSideFlags() {
        calibrated = false;
        closing = false;
        for (int i = 0; i < poleFiles.length; i++) {
            if (poleFiles[i].fullCircle) {
                closing = true;
            } else {
                calibrated = true;
            }
        }
        // E.g. one full-circle file and one partial file → false.
        if ((calibrated && closing)) return false;

        return true;
    }


    /**
     * True when a defocus source radio is chosen and the license check passes. With no source the
     * search checkbox is cleared; a failed license check only changes its caption and makes the
     * result false.
     */
    private boolean refreshDuOption() {
        boolean s = false;
        if (defocus1Radio.isSelected() || altRadio.isSelected() || comboModeRadio.isSelected()) {
            s = true;
        }
        if (!s) {
            autoSymCheck.setSelected(false);
        }
        if (!redefocuscalc.checkLicense()) {
            s = false;
            autoSymCheck.setText("not redefocuiscalc licence");
        }
        return s;
    }


    /**
     * Starts one result viewer per output file, reusing the processes slots by index. In relative
     * mode all viewers get the largest TXT2 maximum over the outputs; with auto-normalization each
     * viewer also gets its file's value from intensities.
     */
    private void buildPoleDisplays() {
        String g = jTextFieldString;
        double maxValue = 0;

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
                String flr = poleFiles[i].objectName;
                processes[i] = pd.runDisplay(outputFiles[i], displayMode, d3Available, i, 2, flr);
            }
        }
    }


    /**
     * Index 0 is skipped, so a saved 0 leaves the selection made by the fill method, e.g.
     * crossCombo stays at "9" rather than "15"; indexes beyond the list are ignored too.
     */
    private static void selectIndexIfPresent(JComboBox box, int index) {
        if (box.getItemCount() > index && index != 0) {
            box.setSelectedIndex(index);
        }
    }


    // Builds the output file name from the base name and the selected option letters.
    private String buildOutputName(String fileName, boolean addChannel, int channel, boolean addChannelA,
            boolean addR, boolean addUWhenFlag, boolean addUWhenNoFlag, boolean addB, int bFirst,
            boolean addD, boolean addA, int aFirst, int aSecond, boolean addS, double scale, boolean addF,
            int bSecond, int dValue, boolean addZ, boolean addCA, boolean uFlag) {
        // Example: file "d/s.ASC", smoothing on with size 3 and the arithmetic mean, no other
        // options → "d/s_chM3_2.TXT"; with no options at all → "d/s_ch_2.TXT". Without a dot
        // lastIndexOf gives -1 and the base is empty.
        int dot = fileName.lastIndexOf(".");
        String base = "";
        for (int i = 0; i < dot; i++) {
            base = base + fileName.charAt(i);
        }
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
        // addR is the absolute-shift flag; the letter R is followed by the interpolation index,
        // not by the shift.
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
            name = name + "B" + String.valueOf(bFirst) + String.valueOf(bSecond);
        }
        if (addZ) {
            name = name + "Z";
        }
        // D carries the correction mode number; L appears only for a limit other than 1.0.
        if (addD) {
            name = name + "D" + String.valueOf(dValue);
            if (scale != 1.0) {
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


    /**
     * Writes the result files with their index and radius to TXT2LIST.txt, starts the converter
     * jar with -TXT2ODF and that list, ends all viewers and exits. Joined files from
     * computeResults take precedence over outputFiles.
     */
    final void exportAndExit() {
        deleteOldOutput();
        String lst[] = new String[outputFiles.length];
        if (lastFileName != "") {
            StringTokenizer st = new StringTokenizer(lastFileName);
            // The default StringTokenizer delimiters include tab, so each file, index and radius
            // triple becomes one tab-joined list line.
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
                lst[cnt++] = (outputFiles[i] + "\t" + poleFiles[i].objectName + "\t" + String.valueOf(poleFiles[i].radius));
            }
        }
        String odf2List = new StringBuffer()
                .append(homeDir)
                .append("/CTR/work/ODFPoleFigure2/TXT2LIST.txt")
                .toString();
        FileLineWriter listFile = new FileLineWriter(odf2List);
        listFile.writeLines(lst);
        String application[] = new String[5];
        application[0] = "java";
        application[1] = "-jar";
        application[2] = homeDir + "/CTR/bin/PFtoODF3.jar";
        application[3] = "-TXT2ODF";
        application[4] = odf2List;
        // The converter is not waited for; System.exit ends only this program.
        new AppsExecList(application);
        destroyProcesses();
        System.exit(0);
    }


    /**
     * Removes the run log beside the data files before the export list is written.
     */
    private void deleteOldOutput() {
        String outFile = new StringBuffer()
                .append(baseDir)
                .append("/")
                .append(outputFileName)
                .toString();
        File f1 = new File(outFile);
        if (f1.exists()) {
            f1.delete();
        }
    }


    /**
     * Same as exportAndExit, except that the window stays open after the viewers are ended.
     */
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
                lst[cnt++] = (outputFiles[i] + "\t" + poleFiles[i].objectName + "\t" + String.valueOf(poleFiles[i].radius));
            }
        }
        String odf2List = new StringBuffer()
                .append(homeDir)
                .append("/CTR/work/ODFPoleFigure2/TXT2LIST.txt")
                .toString();
        FileLineWriter listFile = new FileLineWriter(odf2List);
        listFile.writeLines(lst);
        String application[] = new String[5];
        application[0] = "java";
        application[1] = "-jar";
        application[2] = homeDir + "/CTR/bin/PFtoODF3.jar";
        application[3] = "-TXT2ODF";
        application[4] = odf2List;
        new AppsExecList(application);
        destroyProcesses();
    }


    /**
     * Each ToolKit item starts its jar through launchJar, which ends the previously launched tool
     * first.
     */
    final void runToolKitIndex() {
        launchJar("java -jar " + homeDir + "/CTR/Index/ToolKitIndex.jar");
    }


    final void runImageTools() {
        launchJar("java -jar " + homeDir + "/CTR/Index/ImageTools.jar");
    }


    final void runPopLATools() {
        launchJar("java -jar " + homeDir + "/CTR/Index/popLATools.jar");
    }


    /**
     * Only one menu-launched tool is tracked at a time; starting another destroys the one before.
     */
    private void launchJar(String application) {
        if (appProcess != null) {
            appProcess.destroy();
        }
        appProcess = new AppsExecList(application).getProcess();
    }


    /**
     * The title set here is also written into the defocus header rows and the search log.
     */
    public final void setWorkingFile(String f2) {
        setTitle(f2);
        hintLabel.setText("CTRHome : " + homeDir);
        outputDir = f2;
    }


    final void runTxt2Tools() {
        launchJar("java -jar " + homeDir + "/CTR/Index/TXT2Tools.jar");
    }


    final void runPFtoODF() {
        launchJar("java -jar " + homeDir + "/CTR/bin/PFtoODF3.jar");
    }


    /**
     * The first argument is the format index and the rest are file paths, e.g.
     * {"0","a.ASC","b.ASC"} loads two files as format 0. An empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void setArguments(String args[]) {
        int cnt = args.length;
        displayMode2 = Integer.valueOf(args[0]);
        String lst[] = new String[cnt - 1];
        cnt = 0;
        for (int i = 1; i < args.length; i++) {
            lst[cnt++] = args[i];
        }
        processFiles(lst);
    }


    /**
     * Switching family rebuilds the combos; busy is false after the first call, so saved settings
     * are not read again.
     */
    final void setModeNormal() {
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


    /**
     * Mode 2 is taken only when background subfolders exist; separately, a selected peak entry
     * switches the correction to mode 2.
     */
    final void setBgModeDefocus() {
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


    /**
     * Applies bgMode to the menu caption and the background controls, with autoResetMode (set by
     * showPage for kind-3 files) forcing mode 0. The scope fields are enabled only for modes 1 and
     * 2, and αInhibit only for mode 3 with files loaded.
     */
    private void updateBgModeControls() {
        if (autoResetMode) {
            bgMode = 0;
        }
        bgScopeMinTextField.setEnabled(false);
        angleField.setEnabled(false);
        switch (bgMode) {
            case 0:
                backgroundMenu.setText("BGMode Measure");
                updateBackgroundComboEnabled(false);
                calcButton4.setEnabled(false);
                return;
            case 1:
                backgroundMenu.setText("BGMode Straight");
                updateBackgroundComboEnabled(true);
                bgScopeMinTextField.setEnabled(true);
                angleField.setEnabled(true);
                calcButton4.setEnabled(false);
                return;
            case 2:
                backgroundMenu.setText("BGMode Defocus");
                updateBackgroundComboEnabled(true);
                bgScopeMinTextField.setEnabled(true);
                angleField.setEnabled(true);
                calcButton4.setEnabled(false);
                return;
            case 3:
                backgroundMenu.setText("BGMode Measure(Calc)");
                updateBackgroundComboEnabled(false);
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
        String g = String.valueOf(miscCombo.getSelectedItem());
        if (g.length() > 0) {
            applyRunType(3);
        }
    }


    /**
     * Chooses one correction mode and its radio. Mode 1 ticks its radio only with a defocus label
     * longer than two characters, mode 2 needs peak entries and mode 3 table entries, otherwise
     * cycleCount stays 0. Afterwards the search option and the normalization lock are rechecked.
     */
    private void applyRunType(int type) {
        cycleCount = 0;
        defocus1Radio.setSelected(false);
        altRadio.setSelected(false);
        comboModeRadio.setSelected(false);
        if (type == 1) {
            cycleCount = 1;
            if (defocusLabel.getText().length() > 2) {
                defocus1Radio.setSelected(true);
                RPDefocusCheck.isValidDefocusFile(defocusLabel.getText());
            } else {
                defocus1Radio.setSelected(false);
            }
        }
        if (type == 2 && peakCombo.getItemCount() > 0) {
            cycleCount = 2;
            altRadio.setSelected(true);
        }
        if (type == 3) {
            autoResetMode = false;
            if (miscCombo.getItemCount() > 0) {
                cycleCount = 3;
                comboModeRadio.setSelected(true);
            }
        }
        refreshDuOption();
        updateNormCheck();
    }


    final void lockCondition() {
        setConditionState(1);
    }


    final void freeCondition() {
        setConditionState(0);
    }


    /**
     * Lock disables the setting controls so a run uses fixed settings, and free enables them
     * again. Some controls come back only for family 0 or depending on the defocus label, and
     * updateBgModeControls then reapplies the background state.
     */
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
            bCheck.setEnabled(true);
            autoCheck.setEnabled(false);
            absCheck.setEnabled(false);
            clipCheck.setEnabled(false);
            holderCheck.setEnabled(false);
            axisCombo.setEnabled(false);
            crossCombo.setEnabled(false);
            miscCombo.setEnabled(false);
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
            // peakCombo, bCheck, miscCombo and bgScopeMinTextField are re-enabled only when
            // currentIndex is 0.
            if (currentIndex == 0) {
                peakCombo.setEnabled(true);
            }
            mainMenu.setEnabled(true);
            convertButton.setEnabled(true);
            String g = defocusLabel.getText();
            // The defocus browse button comes back only when no defocus file is set.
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
                miscCombo.setEnabled(true);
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
                updateBackgroundComboEnabled(false);
            }
            if (currentIndex == 0) {
                bgScopeMinTextField.setEnabled(true);
            }
            angleField.setEnabled(true);
            commentField.setEditable(true);
        }
        updateBgModeControls();
    }


    /**
     * Reapplies the mode of each ticked radio; with several ticked, the last in the order 1, 2, 3
     * wins.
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
        launchJar("java -jar " + homeDir + "/CTR/Index/FiberOrientationIndex.jar");
    }


    final void runPoleOrientation() {
        launchJar("java -jar " + homeDir + "/CTR/Index/PoleOrientation.jar");
    }


    final void runODFAfterTools() {
        launchJar("java -jar " + homeDir + "/CTR/Index/ODFAfterTools.jar");
    }


    final void runDatabaseIndex() {
        launchJar("java -jar " + homeDir + "/CTR/Index/DatabaseIndex.jar");
    }


    final void runStandardODFTools() {
        launchJar("java -jar " + homeDir + "/CTR/Index/StandardODFTools.jar");
    }


    final void runClusterTools() {
        launchJar("java -jar " + homeDir + "/CTR/Index/ClusterTools.jar");
    }


    final void runDefocusTools() {
        launchJar("java -jar " + homeDir + "/CTR/Index/DefocusTools.jar");
    }


    final void runInverseTools() {
        launchJar("java -jar " + homeDir + "/CTR/Index/InverseTools.jar");
    }


    final void runMeasureDatatoASCTools() {
        launchJar("java -jar " + homeDir + "/CTR/Index/MeasureDatatoASCTools.jar");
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
        launchJar("java -jar " + homeDir + "/CTR/Index/OrientationDisplayIndex.jar");
    }



  JTextField fdField = new JTextField();

  private boolean reverseEnabled;




  private JLabel jLabelFile1 = new JLabel();


  private String[] ranges;


    /**
     * Enable lets the minimum-mode box be used; disableReverse also clears it.
     */
    final void enableReverse(){
        reverseEnabled = true;
        updateReverseCheck();
    }


    final void disableReverse(){
        reverseEnabled = false;
        updateReverseCheck();
    }


    private void updateReverseCheck(){
        if(reverseEnabled){
            hiddenCheck.setEnabled(true);
            return;
        }
        hiddenCheck.setEnabled(false);
        hiddenCheck.setSelected(false);
    }


    /**
     * Absolute density; updateScaleLabel then rebuilds the caption and restarts the viewers with
     * the new scale basis.
     */
    final void enableAltMode(){
        absolute = true;
        updateScaleLabel(-1);
    }


    final void disableAltMode(){
        absolute = false;
        updateScaleLabel(-1);
    }


    /**
     * With the search on, the limit combo is forced to index 0 and locked, and auto-normalization
     * is turned on; refreshDuOption can clear the search first.
     */
    final void onAutoSymChanged(){
        boolean autoEnabled = autoSymCheck.isSelected();

        if(!refreshDuOption()) autoSymCheck.setSelected(false);

        if(autoEnabled){
            modeCombo.setSelectedIndex(0);
            modeCombo.setEnabled(false);
        } else
            modeCombo.setEnabled(true);

        if(autoSymCheck.isSelected()) autoNormCheck.setSelected(true);// automatic symmetry also turns on normalization

    }


    /**
     * 3D display without compact mode; the viewers restart through updateScaleLabel.
     */
    final void enableNormalMode(){
        d3Available = true;
        autoRun = false;
        updateScaleLabel(-1);
    }


    final void clearModes(){
        d3Available = false;
        autoRun = false;
        updateScaleLabel(-1);
    }


    final void enableReverseMode(){
        autoRun = true;
        d3Available = false;
        updateScaleLabel(-1);
    }


    // writes the tool name into the control file read by the CTR tools
    private void runCtrTool(String exeName){
        FileLineWriter fc = new FileLineWriter(curveFormatString);
        fc.writeLines(new String[]{exeName});
    }


    /**
     * Writes "CTR" into the control file, then shows it in the label.
     */
    final void runCtrCommand(){
        runCtrTool("CTR");
        refreshResultLabel();
    }



    /**
     * Passes a fixed flag and every output path, joined with spaces, to the display jar.
     */
    final void runGPPoleDisplay(){
        int i = 0;
        int fileCnt = outputFiles.length;
        String cmd = "java -jar " + homeDir + "/CTR/bin/GPPoleDisplay.jar";
        cmd += " -LABOTEX";

        for(i = 0; i < fileCnt; i++)
            cmd += " " + outputFiles[i];

        launchJar(cmd);
    }



    final void runRintTool(){
        runCtrTool("RINT");
        refreshResultLabel();
     }


    /**
     * With no control file the label is left unchanged.
     */
    private void refreshResultLabel(){
        File file = new File(curveFormatString);

        if(file.exists() == true){
           FileRead fr = new FileRead(curveFormatString);
           String[] resStrings = fr.readTokens();
           jLabelFile1.setText(resStrings[0]);
        }
    }


    final void runPoleFigureDiff(){
        String cmd = "java -jar " + homeDir + "/CTR/bin/PoleFigureDifference.jar";
        launchJar(cmd);
    }



    /**
     * The tool is started only when the helper executable named in the path exists.
     */
    final void runVectorTools(){
        boolean flag = false;
        String attatchedPath = homeDir + "/ohata/vector3.exe";//for WINDOWS
        File file = new File(attatchedPath);

        if(file.exists())
            flag = true;

        if(flag){
        String cmd = "java -jar " + homeDir + "/CTR/Index/VectorTools.jar";
        launchJar(cmd);}

    }


    /**
     * Blocks until the size tool ends, then rebuilds the caption, which restarts the viewers with
     * the new size file.
     */
    final void runGraphicsSize(){
        String graphicsCmd = homeDir + "/CTR/bin/GraphicsSize.jar";
         String command = "java -jar " + graphicsCmd + " 250 270" + " " + jTextFieldString + " 1 " + getWidth();

        Process exec = (new AppsExecList(command)).getProcess();

        try{
            exec.waitFor();
            updateScaleLabel(-1);
        } catch(InterruptedException e){}


    }


  /**
   * Sets every file to the Minimum type, 6, or 5 when autoType is set, and selects that radio.
   */
  final void applyDefaultPoleMode(){
      if(poleFiles == null) return;

      // Stays 6 unless autoType is set and at least one file exists.
      int defMode = 6;
      int cnt = poleFiles.length;

        for(int i = 0; i < cnt; i++){
            if(autoType){
                poleFiles[i].spare = 5;
            defMode = 5;
            }
            else
                poleFiles[i].spare = 6;
        }

        setType(defMode);
   }


   /**
    * Sets every file to type 7 with the minAverageField value as scale; a non-numeric field throws
    * NumberFormatException.
    */
   final void applyScaleValue(){
    if(poleFiles != null){
    int cnt = poleFiles.length;

        for(int i = 0; i < cnt; i++){
                poleFiles[i].spare = 7;
                poleFiles[i].scale = Double.valueOf(minAverageField.getText()).doubleValue();
        }
    }

        setType(7);
   }


   /**
    * Sets every file to type 4 (Nothing) and selects that radio.
    */
   final void applyPoleModeFour(){
      if(poleFiles != null){
    int cnt = poleFiles.length;

        for(int i = 0; i < cnt; i++){
                poleFiles[i].spare = 4;
        }
      }

        setType(4);
   }




    // name of the joined file: the base name without its last character and extension, plus a suffix
    private static String buildConnectName(String fileName, boolean sym, int cnt, int order , boolean normConfirm){

        int indexExt = fileName.lastIndexOf(".");
        String newName = "";

        // The character before the dot is dropped, e.g. "d/s_chM3_2.TXT" with sym on, cnt 2, order
        // 9 → "d/s_chM3__connectA29_2.TXT".
        for(int i = 0; i < indexExt - 1; i++){
                newName += fileName.charAt(i);
        }

        if(sym){
            newName += "_connectA" + String.valueOf(cnt) + String.valueOf(order);
        }else
            newName += "_connect";

        if(normConfirm)
            newName += "N";

        newName += "_2.TXT";

        return newName;
    }


    /**
     * Writes one "row angle, column angle, value" line per cell, tab-separated, with row angles
     * starting at deltaf, e.g. deltaf 0, theta 5: cell [1][2] → "5.0\t10.0\t…". mat must have at
     * least one row.
     */
    private static void writeMatrixFile(double[][] mat, double deltaf, double theta, String outputFile){

        int yDim = mat.length;
        int xDim = mat[0].length;

        String[] strM = new String[xDim * yDim];

        for(int i = 0, cnt = 0; i < yDim; i++)
            for(int j = 0; j < xDim; j++){
                strM[cnt++] = String.valueOf(deltaf + i * theta) + "\t" + String.valueOf(j * theta) + "\t" + String.valueOf(mat[i][j]);
            }

        FileLineWriter fc = new FileLineWriter(outputFile);

            fc.writeLines(strM);
    }


    // splits "name \t label \t legend" triples; the labels go into ranges
    private String[] parseNames(String strMatrix) {
        StringTokenizer st = new StringTokenizer(strMatrix, "\t");
        int tokCnt = st.countTokens();
        int i = 0;
        String[] names = new String[tokCnt / 3];
        ranges = new String[tokCnt / 3];

        while(st.hasMoreTokens()) {
            names[i] = st.nextToken();
            ranges[i++] = st.nextToken();
            st.nextToken();

        }

        return names;
    }



    /**
     * Parses every tab-separated token as a double; empty input gives an empty array.
     */
    private static double[] parseValues(String strMatrix){

        StringTokenizer st = new StringTokenizer(strMatrix, "\t");
        int doubleCount = st.countTokens();

        double[] values = new double[doubleCount];

        int i = 0;

        while(st.hasMoreTokens())
            values[i++] = Double.valueOf(st.nextToken()).doubleValue();

        return values;

    }


 // joins pole files that share a label, writes the joined matrices and reopens the displays
 final void computeResults(){

		// Pairs are formed greedily: the first unused later file with the same index joins file i,
		// and each file joins at most once, e.g. indexes (111, 200, 111) → files 0 and 2 join,
		// file 1 stays alone.
		lastFileName = "";
     boolean doAbundantCorrect = extraCheck.isSelected();

     int order = axisCombo.getSelectedIndex() + 1;
     int sectionNum = Integer.valueOf((String)crossCombo.getSelectedItem()).intValue();

      String normFactorstr = "";
      boolean[] belongPairList = new boolean[outputFiles.length];

      for(int k = 0; k < outputFiles.length; k++)
          belongPairList[k] = false;

        for(int i = 0; i < outputFiles.length - 1; i++){
          for(int j = i + 1; j < outputFiles.length; j++){

            if((!belongPairList[i]) && (!belongPairList[j])){
                if(poleFiles[i].objectName.equals(poleFiles[j].objectName)){
                    belongPairList[i] = true;
                    belongPairList[j] = true;

                 String file11 = outputFiles[i];
                 String file22 = outputFiles[j];

                 TXT2Read txt2read = new TXT2Read();
                 txt2read.load(file11);
                 double[][] matrix1 = txt2read.getGrid();
                 double deltaf1 = poleFiles[i].startAngle;
                 double maxBeta1 = poleFiles[i].stopAngle;
                 double alpha = poleFiles[i].startAngle;
                 double theta1 = poleFiles[i].angleStep;

                 txt2read = new TXT2Read();
                 txt2read.load(file22);
                 double[][] matrix2 = txt2read.getGrid();
                 double deltaf2 = poleFiles[j].startAngle;
                 double maxBeta2 = poleFiles[j].stopAngle;

                    String outname = buildConnectName(file11, extraCheck.isSelected(), order, sectionNum, confirmCheck.isSelected());
                    String entry = outname + "\t" + poleFiles[i].objectName + "\t" + poleFiles[i].radius;

                    getOver70Resio connect = new getOver70Resio();
                    // The matrix with the smaller start angle is passed first, and the output name
                    // and list entry then come from that file.
                    if(deltaf1 < deltaf2)
                        connect.load(matrix1, deltaf1, maxBeta1, matrix2, deltaf2, maxBeta2);
                    else{
                        connect.load(matrix2, deltaf2, maxBeta2, matrix1, deltaf1, maxBeta1);
                        alpha = poleFiles[j].startAngle;
                        outname = buildConnectName(file22, extraCheck.isSelected(), order, sectionNum, confirmCheck.isSelected());
                        entry = outname + "\t" + poleFiles[j].objectName + "\t" + poleFiles[j].radius;

                    }

                    lastFileName += entry + "\t";

                    double[][] connected = connect.correct(0.0,0.0);

                        // With the After connection box, smoothing runs once per weight step with
                        // the section size.
                        if(doAbundantCorrect){
                            for(int loopCnt = 0; loopCnt < order; loopCnt++){
                                PoleCubeSmooth2 abundooned = new PoleCubeSmooth2();
                                connected = abundooned.smoothPole(alpha, poleFiles[i].angleStep, connected, sectionNum);
                            }
                        }

                        StdNorm normiz = new StdNorm();
                        double[][] normalized = normiz.normalizeCtr(alpha, theta1, connected);

                        // Without the Connect box the joined matrix is written unnormalized and
                        // its factor recorded as 1.0.
                        if(!confirmCheck.isSelected()){
                            normFactorstr += String.valueOf(1.0) + "\t";
                            normalized = connected;
                        }
                        else
                            normFactorstr += String.valueOf(normiz.getNormFactor()) + "\t";

                    writeMatrixFile(normalized, alpha, theta1, outname);

                }
            }
         }
        }

        // files without a partner are listed unchanged
        for(int i = 0; i < outputFiles.length; i++){
            if(!belongPairList[i]){
                lastFileName += outputFiles[i] + "\t" + poleFiles[i].objectName + "\t" + poleFiles[i].radius + "\t";
            }
        }

        String[] forParsed = parseNames(lastFileName);
        double[] normfactor = parseValues(normFactorstr);

        // Viewers restart only when result viewers already exist, one per listed file, each given
        // its index label from ranges.
        if(processes!=null){

     for(int ii=0; ii < processes.length; ii++)
         processes[ii].destroy();

        for(int jj = 0; jj < forParsed.length; jj++){

            PoleDisp uPole = new PoleDisp();

            uPole.sizeConfig = jTextFieldString;
            Dimension displaySize = Toolkit.getDefaultToolkit().getScreenSize();
            uPole.setDisplaySize((int)displaySize.getHeight(), (int)displaySize.getWidth());

            processes[jj] = uPole.runDisplay(forParsed[jj], displayMode, d3Available, jj, 2, ranges[jj]);
        }
        }

        // Marks the joined results as available for the export methods through lastFileName.
        resultNames = forParsed;
        cancelled = true;

        String crystalType = getCrystal.readCrystal();
        if(crystalType.equals("Cubic")){
            checkButtonZ.setEnabled(true);
            checkButtonX.setEnabled(true);
        }

  }


  /**
   * Turns ClassNotFoundException into NoClassDefFoundError carrying the same message.
   */
  private static Class loadClass(String str){
      Class newClass = null;

      try{
          newClass = Class.forName(str);
      } catch(ClassNotFoundException classNotFound){
          throw new NoClassDefFoundError(classNotFound.getMessage());
      }

      return newClass;
  }


}
