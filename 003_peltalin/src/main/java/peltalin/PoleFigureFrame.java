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
import stdlib.Home;
import stdlib.getCrystal;

/**
 * Main window. Every control is created in the constructor before jbInit() runs, and the fields
 * without a private modifier can be reached by other classes in this package.
 */
public class PoleFigureFrame extends JFrame {
    private Home homeInstance = new Home();
    /**
     * Field initializers run in declaration order before the constructor body, so home is already
     * set when curveFormatString and jTextFieldString are built from it.
     */
    String home = Home.path();
    
    private JPanel contentPane;
    private JMenuBar menuBar = new JMenuBar();
    private JMenu filesMenu = new JMenu();
    private JMenuItem filesMenuItem = new JMenuItem();
    private JMenu helpMenu = new JMenu();
    private JMenuItem helpMenuItem = new JMenuItem();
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
    private JButton runButton;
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
    private JCheckBox normalizeCheck;
    private JPanel extraPanel;
    private Border border4;
    private TitledBorder titledBorder16;
    JRadioButton ascRadioButton;
    private JRadioButton defocusRadio;
    private Border extraBorder;
    private JButton calcButton;
    private JButton cancelButton2;
    private boolean busy;
    private boolean busy2;
    int displayMode;
    GetHomeDir homeDir;
    String[] inputFileNames;
    String filePath;
    String[] recentFiles;
    private Process[] processes;
    private Process[] lastProcesses;
    String[] matchFileNames;
    RintPoleFile[] rintFiles;
    int currentFileIndex;
    private int fileCount;
    private JLabel currentFileLabel;
    private JButton deleteButton;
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
    private JMenuItem copyMenuItem;
    private JMenuItem pasteMenuItem;
    private JMenuItem deleteMenuItem;
    private boolean running;
    private boolean paused;
    private Process activeProcess;
    private int dataMode;
    boolean ready;
    private boolean autoResetMode;
    private String dataFilePath;
    private int defocusValue;
    Process linearProcess;
    Process lastProcess;
    int delay;
    private int displayMode0;
    JComboBox axisCombo;
    Process converterProcess;
    JButton applyButton;
    private JMenu toolMenu2;
    private JMenuItem toolMenuItem2;
    private JMenuItem aboutMenuItem;
    private JMenuItem helpMenuItem2;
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
    private JMenuItem logMenuItem;
    private JMenuItem logClearMenuItem;
    private boolean diffractionAvailable;
    private JMenu saveMenu;
    private JMenuItem jMenuItem41;
    private JMenuItem jMenuItem42;
    private JMenu jMenu4;
    private JMenuItem optionMenuItem;
    private JMenuItem jMenuItem6;
    private boolean autoRun;
    private String curveFormatString;
    private JLabel jLabel10;
    private JPanel calibrationPanel;
    private Border calibrationBorder;
    private TitledBorder calibrationTitledBorder;
    private JRadioButton calibrationRadio;
    private JMenuItem autoMenuItem;
    JCheckBox extraCheck;
    private JMenu jMenu6;
    private JButton calcButton4;
    private JMenuItem jMenuItem1;
    JRadioButton calcRadio31;
    private JMenu jMenu7;
    private JMenuItem jMenuItem;
    private JMenuItem jMenuItem3;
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
    boolean cancelled;
    String[] resultNames;
    private int densityLevel;
    private JLabel versionLabel;
    private JLabel jLabel14;
    private JTextField jTextField4;
    private JCheckBox normalizeCheck31;
    private JLabel jLabel15;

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
        runButton = new JButton();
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
        // The frame starts with busy set and busy2 clear.
        busy = true;
        busy2 = false;
        displayMode = 0;
        homeDir = null;
        inputFileNames = null;
        filePath = null;
        recentFiles = null;
        processes = null;
        lastProcesses = null;
        matchFileNames = null;
        rintFiles = null;
        // The file index and file count both start at zero, so no file is selected until a list is
        // loaded.
        currentFileIndex = 0;
        fileCount = 0;
        currentFileLabel = new JLabel();
        deleteButton = new JButton();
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
        copyMenuItem = new JMenuItem();
        pasteMenuItem = new JMenuItem();
        deleteMenuItem = new JMenuItem();
        running = false;
        paused = false;
        activeProcess = null;
        dataMode = 0;
        ready = false;
        autoResetMode = false;
        dataFilePath = "";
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
        aboutMenuItem = new JMenuItem();
        helpMenuItem2 = new JMenuItem();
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
        // The names array must exist before dataCombo is built from it, so these two lines have to
        // stay in this order.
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
        logMenuItem = new JMenuItem();
        logClearMenuItem = new JMenuItem();
        diffractionAvailable = true;
        saveMenu = new JMenu();
        jMenuItem41 = new JMenuItem();
        jMenuItem42 = new JMenuItem();
        jMenu4 = new JMenu();
        optionMenuItem = new JMenuItem();
        jMenuItem6 = new JMenuItem();
        autoRun = false;
        // The path is joined with literal backslashes, so it relies on Windows-style separators
        // being accepted under home.
        curveFormatString = new StringBuffer().append(home).append("\\CTR\\work\\stdNORM\\stdNORM.txt").toString();
        jLabel10 = new JLabel();
        calibrationPanel = new JPanel();
        calibrationRadio = new JRadioButton();
        autoMenuItem = new JMenuItem();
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
        // This path is built the same way as curveFormatString, with literal backslashes under
        // home.
        jTextFieldString = new StringBuffer().append(home).append("\\CTR\\work\\GraphicsSize\\ODFPoleFigure.TXT").toString();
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
        // Window events are enabled before the layout is built, so the frame's window event
        // processing receives them even when no WindowListener is registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // The order matters. jbInit() and myinit() must create and configure the controls first,
        // because refreshResultLabel() and updateNormCheck() read their state, such as
        // defocusLabel's text and autoNormCheck's selection.
        try {
            jbInit();
            myinit();
            // The result label is refreshed before the normalization check is updated, and both
            // run only after myinit() has finished configuring the controls.
            refreshResultLabel();
            updateNormCheck();
            // The crystal name is shown after a fixed "Select crystal : " prefix.
            versionLabel.setText(new StringBuffer().
                                 append("Select crystal : ").append(getCrystal.name()).
                                 toString());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // This check runs even if setup above threw. It only changes the colour of mainMenu: green
        // when check() returns true, cyan otherwise.
        ValidityChecker checker = new ValidityChecker();
        if (checker.check()) {
            mainMenu.setBackground(Color.GREEN);
        }
        else {
            mainMenu.setBackground(Color.cyan);
        }
    }

    /**
     * Sets whether normalizeCheck is ticked and whether the user may change it. The decision uses
     * autoNormCheck, the text of defocusLabel and cycleCount. Each later rule can override an
     * earlier one.
     */
    private void updateNormCheck() {
        String text = defocusLabel.getText();
        // With automatic normalization off, the box is always cleared and left editable. The label
        // and cycleCount are not consulted at all.
        if (!autoNormCheck.isSelected()) {
            normalizeCheck.setSelected(false);
            normalizeCheck.setEnabled(true);
            return;
        }
        // Only labels longer than five characters are inspected. A shorter or empty label leaves
        // normalizeCheck exactly as it was, unless the cycleCount rule below applies.
        if (text.length() > 5) {
            // "NOTNORM" may appear anywhere in the text. For example, a label of "NOTNORM_1"
            // clears the box and keeps it editable. Any other label longer than five characters
            // ticks the box and locks it.
            if (text.indexOf("NOTNORM") >= 0) {
                normalizeCheck.setSelected(false);
                normalizeCheck.setEnabled(true);
            }
            else {
                normalizeCheck.setSelected(true);
                normalizeCheck.setEnabled(false);
            }
        }
        // This runs after the label rule and overrides it. When cycleCount is 2 or 3,
        // normalization is forced on and locked, even if the label contains "NOTNORM". For
        // example, with "NOTNORM_1" and cycleCount 3, the box ends ticked and disabled. Any other
        // cycleCount value keeps the result of the label rule.
        if (cycleCount == 2 || cycleCount == 3) {
            normalizeCheck.setSelected(true);
            normalizeCheck.setEnabled(false);
            return;
        }
    }

}
