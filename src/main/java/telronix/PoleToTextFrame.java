/*
 * Builds and runs a Swing window that gathers up to twelve pole-figure data files, one per row,
 * each with its hkl, 2theta and alpha-range values, along with lattice constants and a structure
 * code, and passes them to a converter that writes the chosen output format. A shared twelve-row
 * ConditionTable holds the state. File pickers and readers write paths and angle ranges into it,
 * refreshFields copies it onto the widgets, and storeConditions copies the widgets back just
 * before startConversion hands it to an EpfFileMake. The int mode, set through the Option menu or
 * setMode, picks the output format, the window title, the save-button text and whether the alpha
 * fields can be edited. Files arrive one row at a time through selectFileN, all at once through
 * selectAllFiles, or from a tab-separated list through openFile. Child processes started for
 * conversion, material lookup and display are kept in fields so a later run or exitApplication can
 * destroy them.
 */
package telronix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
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
import stdlib.CsvFileRead10;
import stdlib.DirSelect;
import stdlib.FileRead;
import stdlib.FiledateProtect;
import stdlib.GetHomeDir;
import stdlib.HKLget;
import stdlib.Home;
import stdlib.StdODFDir;
import stdlib.SystemGC;
import stdlib.TXT2Polesdisp;
import stdlib.TXT2Read;

/**
 * Row n of the data grid is made of openNButton, fileNLabel, hklNField, twoThetaNField,
 * scopeNLabel, alphaStartNField, alphaEndNField and selectNBox inside rowNPanel, for n from 0 to
 * 11, and conditions row n holds the same row's values. Fields without the private modifier are
 * reachable from other classes in the package, such as the listener objects that receive this
 * frame.
 */
public class PoleToTextFrame extends JFrame {
    private Home home = new Home();
    /**
     * Root folder under which runMaterialData finds CTR/bin/MaterialData.jar and reads the files
     * it writes under CTR/work/MYICDD.
     */
    private String homePath = Home.readHomeDirectory();
    /**
     * Twelve rows, one per row panel. As used here, name is the absolute path, note the parent
     * folder, tag the bare file name, formula the hkl text, base value the 2theta, weight the
     * alpha start, offset the alpha end, flagged the select box, and enabled records whether the
     * TXT2 reader accepted the file.
     */
    ConditionTable conditions = new ConditionTable(12);
    /**
     * Output-format code. It starts at 1, the value setInsideMode assigns, and the constructor
     * replaces it with a saved value when one exists. storeConditions passes it to setUnits and
     * startConversion passes it to EpfFileMake.outputMode.
     */
    int mode = 1;
    private JPanel contentPane;
    private JMenuBar menuBar = new JMenuBar();
    private JMenu fileMenu = new JMenu();
    private JMenuItem exitItem = new JMenuItem();
    private JMenu softwareMenu = new JMenu();
    private JMenuItem aboutLicenceItem = new JMenuItem();
    private JPanel pfDataPanel = new JPanel();
    private TitledBorder pfDataBorder;
    private JPanel row0Panel = new JPanel();
    private JButton open0Button = new JButton();
    JTextField hkl0Field = new JTextField();
    private JCheckBox select0Box = new JCheckBox();
    JTextField hkl1Field = new JTextField();
    private JButton open1Button = new JButton();
    private JPanel row1Panel = new JPanel();
    private JCheckBox select1Box = new JCheckBox();
    JTextField hkl2Field = new JTextField();
    private JButton open2Button = new JButton();
    private JPanel row2Panel = new JPanel();
    private JCheckBox select2Box = new JCheckBox();
    JTextField hkl3Field = new JTextField();
    private JButton open3Button = new JButton();
    private JPanel row3Panel = new JPanel();
    private JCheckBox select3Box = new JCheckBox();
    JTextField hkl4Field = new JTextField();
    private JButton open4Button = new JButton();
    private JPanel row4Panel = new JPanel();
    private JCheckBox select4Box = new JCheckBox();
    private JButton open5Button = new JButton();
    private JCheckBox select5Box = new JCheckBox();
    JTextField hkl5Field = new JTextField();
    private JPanel row5Panel = new JPanel();
    private JPanel latticePanel = new JPanel();
    private Border latticeEtchedBorder;
    private TitledBorder latticeBorder;
    private JPanel structurePanel = new JPanel();
    private JLabel structureLabel = new JLabel();
    /**
     * Combo index i holds structure code i+1. storeConditions adds 1 when it saves the selection,
     * refreshFields subtracts 1 when it restores it, and runMaterialData selects by the zero-based
     * index.
     */
    private String[] structureCodes = {"1 - C1 (triclinic)", "2 - C2 (monoclinic)", "3 - D2 (orthorhombic)", "4 - C4 (tetragonal)",
            "5 - D4 (teragonal)", "6 - T (cubic)", "7 - O (cubic)", "8 - C3 (trigonal)", "9 - D3 (trigonal)",
            "10 - C6 (hexagonal)", "11 - D6 (hexagonal)"};
    JComboBox structureCombo = new JComboBox<>(structureCodes);
    private JPanel constantsPanel = new JPanel();
    private JLabel cLabel = new JLabel();
    private JLabel bLabel = new JLabel();
    private JLabel betaLabel = new JLabel();
    private JTextField latticeAField = new JTextField();
    private JTextField latticeBField = new JTextField();
    private JTextField latticeCField = new JTextField();
    private JLabel alphaLabel = new JLabel();
    private JTextField alphaField = new JTextField();
    private JLabel aLabel = new JLabel();
    private JTextField betaField = new JTextField();
    private JLabel gammaLabel = new JLabel();
    private JTextField gammaField = new JTextField();
    private JTextField twoTheta0Field = new JTextField();
    private JTextField twoTheta1Field = new JTextField();
    private JTextField twoTheta2Field = new JTextField();
    private JTextField twoTheta3Field = new JTextField();
    private JTextField twoTheta4Field = new JTextField();
    private JTextField twoTheta5Field = new JTextField();
    private JPanel commentPanel = new JPanel();
    private Border commentBorder;
    private JLabel commentLabel = new JLabel();
    private JTextField commentField = new JTextField();
    /**
     * Output root handed to EpfFileMake. The constructor overwrites it from StdODFDir after
     * initComponents returns, so this value stays only if setup throws before that point.
     */
    private String odfDir = "C:\\ODF";
    /**
     * Created on first use by applyHklValue and kept for later rows.
     */
    private HKLget hklGet = null;
    /**
     * Shared pre-scanner. When it accepts a chosen path in setFileName but scanFile then fails,
     * the row's name and tag are cleared so the file is treated as not chosen.
     */
    private CsvFileRead10 csvReader = new CsvFileRead10();
    /**
     * One chooser is reused for every row, so the filter and selection mode set in chooseAscFile
     * carry over between picks.
     */
    private JFileChooser fileChooser = new JFileChooser();
    private JPanel headerPanel = new JPanel();
    private JLabel selectFileLabel = new JLabel();
    private JLabel hklLabel = new JLabel();
    private JLabel twoThetaLabel = new JLabel();
    private JLabel selectLabel = new JLabel();
    private JMenuItem conditionSaveItem = new JMenuItem();
    private JButton saveButton = new JButton();
    /**
     * Created lazily. It supplies the folder where file dialogs open and is updated with each
     * chosen file's folder, so the next dialog starts there.
     */
    private GetHomeDir homeDir = null;
    /**
     * Stays null until openFile sets it. While it is non-null, refreshFields stops copying per-row
     * alpha values and select states from the table, so rows keep what openFile and loadFiles
     * wrote.
     */
    private String conditionFile = null;
    /**
     * Process returned by the last EpfFileMake.convert call. A new conversion and exitApplication
     * destroy it.
     */
    private Process convertProcess = null;
    /**
     * Appended to most window titles. setFileNameText changes it and then reapplies the title
     * through refreshFields.
     */
    String titleSuffix = "";
    private JLabel file0Label = new JLabel();
    private Border fileBorder;
    private JLabel file1Label = new JLabel();
    private JLabel file2Label = new JLabel();
    private JLabel file3Label = new JLabel();
    private JLabel file4Label = new JLabel();
    private JLabel file5Label = new JLabel();
    private JMenu optionMenu = new JMenu();
    JMenuItem labotexCwItem = new JMenuItem();
    JMenuItem siemensItem = new JMenuItem();
    JMenuItem insideTextItem = new JMenuItem();
    JMenuItem outsideTextItem = new JMenuItem();
    JMenuItem standardOdfItem = new JMenuItem();
    private JTextField alphaStart0Field = new JTextField();
    private JTextField alphaStart1Field = new JTextField();
    private JTextField alphaStart2Field = new JTextField();
    private JTextField alphaStart3Field = new JTextField();
    private JTextField alphaStart4Field = new JTextField();
    private JTextField alphaStart5Field = new JTextField();
    private JLabel alphaStartLabel = new JLabel();
    private JButton open7Button = new JButton();
    private JButton open8Button = new JButton();
    private JButton open9Button = new JButton();
    private JButton open10Button = new JButton();
    private JButton open11Button = new JButton();
    private JLabel file6Label = new JLabel();
    private Border file6Border;
    private JLabel file7Label = new JLabel();
    private Border file7Border;
    private JLabel file8Label = new JLabel();
    private Border file8Border;
    private JLabel file9Label = new JLabel();
    private Border file9Border;
    private JLabel file10Label = new JLabel();
    private Border file10Border;
    private JLabel file11Label = new JLabel();
    private Border file11Border;
    JTextField hkl6Field = new JTextField();
    private JTextField twoTheta6Field = new JTextField();
    private JTextField alphaStart6Field = new JTextField();
    private JCheckBox select6Box = new JCheckBox();
    JTextField hkl7Field = new JTextField();
    private JTextField twoTheta7Field = new JTextField();
    private JTextField alphaStart7Field = new JTextField();
    private JCheckBox select7Box = new JCheckBox();
    JTextField hkl8Field = new JTextField();
    private JTextField twoTheta8Field = new JTextField();
    private JTextField alphaStart8Field = new JTextField();
    private JCheckBox select8Box = new JCheckBox();
    JTextField hkl9Field = new JTextField();
    private JTextField twoTheta9Field = new JTextField();
    private JTextField alphaStart9Field = new JTextField();
    private JCheckBox select9Box = new JCheckBox();
    JTextField hkl10Field = new JTextField();
    private JTextField twoTheta10Field = new JTextField();
    private JTextField alphaStart10Field = new JTextField();
    private JCheckBox select10Box = new JCheckBox();
    JTextField hkl11Field = new JTextField();
    private JTextField twoTheta11Field = new JTextField();
    private JTextField alphaStart11Field = new JTextField();
    private JCheckBox select11Box = new JCheckBox();
    private JPanel row6Panel = new JPanel();
    private JPanel row7Panel = new JPanel();
    private JPanel row8Panel = new JPanel();
    private JPanel row9Panel = new JPanel();
    private JPanel row10Panel = new JPanel();
    private JPanel row11Panel = new JPanel();
    private JButton open6Button = new JButton();
    JMenuItem texToolsTxtItem = new JMenuItem();
    JMenuItem texToolsPolItem = new JMenuItem();
    private JMenu symmetricMenu = new JMenu();
    private JMenu symmetricSelectMenu = new JMenu();
    JMenuItem halfItem = new JMenuItem();
    private JMenuItem quarterItem = new JMenuItem();
    String lastPath = "";
    String lastName = "";
    /**
     * Passed to EpfFileMake as smoothMode. Every mode setter resets it to 1 and the symmetric
     * label to "Full", so switching the output format undoes any earlier Half, Quarter or Fiber
     * choice.
     */
    int symmetryType = 1;
    private JMenu dataMenu = new JMenu();
    private JMenu negativeDataMenu = new JMenu();
    private JMenuItem negativeSameItem = new JMenuItem();
    /**
     * Copied into conditions.data.modified by storeConditions.
     */
    boolean negativeToZero = false;
    private JMenuItem negativeZeroItem = new JMenuItem();
    private JMenuItem licenceItem = new JMenuItem();
    boolean defaultFlag = true;
    private JMenuItem fiberItem = new JMenuItem();
    private JPanel symmetricPanel = new JPanel();
    private Border symmetricBorder;
    private JLabel symmetricTypeLabel = new JLabel();
    JLabel symmetricValueLabel = new JLabel();
    private JMenuItem fullItem = new JMenuItem();
    private JTextField alphaEnd0Field = new JTextField();
    private JLabel alphaEndLabel = new JLabel();
    private JTextField alphaEnd1Field = new JTextField();
    private JTextField alphaEnd2Field = new JTextField();
    private JTextField alphaEnd3Field = new JTextField();
    private JTextField alphaEnd4Field = new JTextField();
    private JTextField alphaEnd5Field = new JTextField();
    private JTextField alphaEnd6Field = new JTextField();
    private JTextField alphaEnd7Field = new JTextField();
    private JTextField alphaEnd8Field = new JTextField();
    private JTextField alphaEnd9Field = new JTextField();
    private JTextField alphaEnd10Field = new JTextField();
    private JTextField alphaEnd11Field = new JTextField();
    private JLabel scope0Label = new JLabel();
    private JLabel alphaScopeLabel = new JLabel();
    private JLabel scope1Label = new JLabel();
    private JLabel scope2Label = new JLabel();
    private JLabel scope3Label = new JLabel();
    private JLabel scope4Label = new JLabel();
    private JLabel scope5Label = new JLabel();
    private JLabel scope6Label = new JLabel();
    private JLabel scope7Label = new JLabel();
    private JLabel scope8Label = new JLabel();
    private JLabel scope9Label = new JLabel();
    private JLabel scope10Label = new JLabel();
    private JLabel scope11Label = new JLabel();
    private Border scope0Border;
    private Border scope1Border;
    private Border scope2Border;
    private Border scope3Border;
    private Border scope4Border;
    private Border scope5Border;
    private Border scope6Border;
    private Border scope7Border;
    private Border scope8Border;
    private Border scope9Border;
    private Border scope10Border;
    private Border scope11Border;
    private JPanel fileNamePanel = new JPanel();
    private TitledBorder fileNameBorder;
    private JTextField fileNameField = new JTextField();
    private JMenuItem popLaItem = new JMenuItem();
    private JMenuItem popLaCcwItem = new JMenuItem();
    private JPanel hklOptionPanel = new JPanel();
    private Border hklOptionBorder;
    private JRadioButton hklFromNameButton = new JRadioButton();
    private JButton allFileSelectButton = new JButton();
    private JPanel materialPanel = new JPanel();
    private Border materialBorder;
    private JButton materialButton = new JButton();
    /**
     * Processes started by TXT2Polesdisp in readTxt2Files. They are destroyed before a new folder
     * is loaded and on exit.
     */
    private Process[] displayProcesses = null;
    /**
     * The running MaterialData program, if any. A new lookup destroys the previous one first.
     */
    private Process materialProcess = null;
    private JLabel materialLabel = new JLabel();
    private JPanel initializePanel = new JPanel();
    private TitledBorder initializeBorder;
    JButton startButton = new JButton();
    /**
     * hkl texts of the rows that had a file when the last material lookup ran, in row order, as
     * built by computeBounds.
     */
    String[] hklList = null;
    JMenuItem standardOdf25Item = new JMenuItem();
    JMenuItem texToolsPolCwItem = new JMenuItem();
    private JMenuItem popLaCwItem = new JMenuItem();
    private JMenuItem bungeItem = new JMenuItem();
    private JMenuItem mulTexItem = new JMenuItem();
    private JMenuItem labotexCcwItem = new JMenuItem();
    private JMenu helpMenu = new JMenu();
    private JMenu manualMenu = new JMenu();
    private JMenuItem acrobatItem = new JMenuItem();
    private JMenuItem manualItem = new JMenuItem();
    private JPanel centerDataPanel = new JPanel();
    private Border centerDataEtchedBorder;
    private TitledBorder centerDataBorder;
    private JRadioButton averageButton = new JRadioButton();
    private JMenuItem mtexCcwItem = new JMenuItem();
    private JMenuItem outsideCsvItem = new JMenuItem();
    private JMenuItem labotexPpfCwItem = new JMenuItem();
    private JMenuItem labotexPpfCcwItem = new JMenuItem();
    private JMenuItem texToolsZerocutCwItem = new JMenuItem();
    private JMenuItem texToolsZerocutCcwItem = new JMenuItem();
    private JMenuItem txt2Item = new JMenuItem();
    private JMenuItem mtexCwItem = new JMenuItem();

    /**
     * Order matters here. initComponents loads the saved table and applies mode 1, then the output
     * folder is read, and only then is a saved mode applied on top. 64L is
     * AWTEvent.WINDOW_EVENT_MASK, so processWindowEvent receives window events even if no listener
     * is registered.
     */
    public PoleToTextFrame() {
        enableEvents(64L);
        try {
            initComponents();
            odfDir = new StdODFDir().getOdfDir();
            ModeInit init = new ModeInit();
            int savedMode = init.readMode();
            // readMode returns -1 when no mode was saved, and then the default mode 1 stays.
            if (savedMode != -1) {
                mode = savedMode;
                setMode(savedMode);
            }
        } catch (Exception ex) {
            // Any failure during setup is only printed, and the frame is still constructed,
            // possibly with part of its widgets not set up.
            ex.printStackTrace();
        }
    }

    /**
     * Ticks one box for indexes 0 to 11 and leaves every other box as it is. Index -1 is the
     * untick branch that openFile calls before ticking one box per line it reads. Any other value
     * changes nothing.
     */
    private void selectCheckbox(int index) {
        switch (index) {
            case -1:
                select0Box.setSelected(false);
                select1Box.setSelected(false);
                select2Box.setSelected(false);
                select3Box.setSelected(false);
                select4Box.setSelected(false);
                select5Box.setSelected(false);
                select5Box.setSelected(false);
                select7Box.setSelected(false);
                select7Box.setSelected(false);
                select9Box.setSelected(false);
                select10Box.setSelected(false);
                select11Box.setSelected(false);
                return;
            case 0:
                select0Box.setSelected(true);
                return;
            case 1:
                select1Box.setSelected(true);
                return;
            case 2:
                select2Box.setSelected(true);
                return;
            case 3:
                select3Box.setSelected(true);
                return;
            case 4:
                select4Box.setSelected(true);
                return;
            case 5:
                select5Box.setSelected(true);
                return;
            case 6:
                select6Box.setSelected(true);
                return;
            case 7:
                select7Box.setSelected(true);
                return;
            case 8:
                select8Box.setSelected(true);
                return;
            case 9:
                select9Box.setSelected(true);
                return;
            case 10:
                select10Box.setSelected(true);
                return;
            case 11:
                select11Box.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the text after the last file separator: "/data/a.txt" gives "a.txt". With no
     * separator, lastIndexOf is -1 and the whole string comes back.
     */
    private static String lastSegment(String path) {
        int lastIndexOf = path.lastIndexOf(File.separator);
        String result = "";
        for (int i = lastIndexOf + 1; i < path.length(); i++) {
            result = result + path.charAt(i);
        }
        return result;
    }

    /**
     * Borders are created first because the setBorder calls further down use them. Each widget
     * then gets its text, font, bounds and listener, and the component tree is assembled at the
     * end. The content pane and most panels use a null layout, so positions come only from
     * setBounds. hklOptionPanel is the exception: it keeps JPanel's default layout, which places
     * its two buttons. The method finishes by loading the saved table and calling refreshFields
     * while mode is still 1 and conditionFile is still null, so every row's alpha values and
     * select state come from the table.
     */
    private void initComponents() {
        // EtchedBorder type 0 is EtchedBorder.RAISED, with a white highlight and a grey shadow.
        // The same style is used for nearly every border below.
        centerDataEtchedBorder = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        centerDataBorder = new TitledBorder(centerDataEtchedBorder, "CenterData");
        // Font style 0 is Font.PLAIN. Text fields use 12 or 13 point and menus use 14.
        latticeCField.setFont(new Font("Dialog", 0, 12));
        latticeBField.setFont(new Font("Dialog", 0, 12));
        latticeAField.setFont(new Font("Dialog", 0, 12));
        gammaField.setFont(new Font("Dialog", 0, 12));
        betaField.setFont(new Font("Dialog", 0, 12));
        materialBorder = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        initializeBorder = new TitledBorder(new EtchedBorder(0, Color.white, new Color(165, 163, 151)), "Initialize");
        twoTheta8Field.setFont(new Font("Dialog", 0, 13));
        twoTheta8Field.setSelectionStart(3);
        twoTheta8Field.setText("");
        hkl3Field.setFont(new Font("Dialog", 0, 13));
        hkl3Field.setToolTipText("");
        hkl3Field.setText("2,2,0");
        hkl3Field.setText("2,1,0");
        new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        fileNameBorder = new TitledBorder(new EtchedBorder(0, Color.white, new Color(165, 163, 151)),
                "Labotex(EPF),popLA(RAW) filename");
        hklOptionBorder = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        alphaStart0Field.setEditable(true);
        symmetricBorder = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        scope0Border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        scope1Border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        scope2Border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        scope3Border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        scope4Border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        scope5Border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        scope6Border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        scope7Border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        scope8Border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        scope9Border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        scope10Border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        scope11Border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        hkl7Field.setFont(new Font("Dialog", 0, 13));
        hkl7Field.setToolTipText("");
        hkl7Field.setText("");
        hkl0Field.setFont(new Font("Dialog", 0, 13));
        hkl0Field.setToolTipText("");
        hkl0Field.setText("");
        file6Border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        file7Border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        file8Border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        file9Border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        file10Border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        file11Border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        structureCombo.setAutoscrolls(false);
        structureCombo.setDoubleBuffered(false);
        structureCombo.setActionCommand("comboBoxChanged");
        // JFrame's default content pane is a JPanel, so this cast holds as long as no other pane
        // has been installed.
        contentPane = (JPanel) getContentPane();
        BorderFactory.createLineBorder(Color.black, 4);
        pfDataBorder = new TitledBorder(new EtchedBorder(0, Color.white, new Color(165, 163, 151)), "PF Data");
        latticeEtchedBorder = new EtchedBorder(0, Color.white, new Color(148, 145, 140));
        latticeBorder = new TitledBorder(latticeEtchedBorder, "Lattice constant");
        commentBorder = new EtchedBorder(0, Color.white, new Color(148, 145, 140));
        fileBorder = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
        // With a null layout, every child below must get explicit bounds or it will have zero size
        // and not show.
        contentPane.setLayout(null);
        setResizable(false);
        // The window size is fixed and cannot be resized, because every child is placed at
        // absolute pixel positions that assume this size.
        setSize(new Dimension(750, 780));
        setTitle("PoleToText");
        addWindowListener(new OwnerRepaintWindowListener(this));
        addHierarchyBoundsListener(new AncestorMoveListener(this));
        fileMenu.setBackground(Color.cyan);
        fileMenu.setFont(new Font("Dialog", 0, 14));
        fileMenu.setText("File");
        exitItem.setBackground(Color.cyan);
        exitItem.setFont(new Font("Dialog", 0, 14));
        exitItem.setText("Exit");
        exitItem.addActionListener(new ShutdownListener(this, this));
        softwareMenu.setBackground(Color.cyan);
        softwareMenu.setFont(new Font("Dialog", 0, 14));
        softwareMenu.setText("Software");
        aboutLicenceItem.setBackground(Color.cyan);
        aboutLicenceItem.setFont(new Font("Dialog", 0, 14));
        aboutLicenceItem.setActionCommand("Version");
        aboutLicenceItem.setText("About licence");
        aboutLicenceItem.addActionListener(new OpenDialogListener(this, this));
        // The PF Data panel holds the header and the twelve row panels. Its height of 436 fits the
        // last row, which starts at 398 and is 33 high.
        pfDataPanel.setBorder(pfDataBorder);
        pfDataPanel.setMinimumSize(new Dimension(1, 1));
        pfDataPanel.setBounds(new Rectangle(23, 149, 696, 436));
        pfDataPanel.setLayout(null);
        row0Panel.setLayout(null);
        open0Button.setBounds(new Rectangle(13, 6, 27, 22));
        open0Button.setHorizontalTextPosition(11);
        // getResource looks for openFile2.gif next to this class in the telronix package.
        open0Button.setIcon(new ImageIcon(PoleToTextFrame.class.getResource("openFile2.gif")));
        open0Button.setText("");
        open0Button.addActionListener(new LoadPoleFigure0Listener(this, this));
        // Rows start with the hkl defaults 1,0,0; 1,1,0; 2,0,0; 2,1,0; 2,1,1; 3,1,1; 4,0,0; 3,3,1;
        // 4,2,2; 5,1,1; 5,2,1 and 5,3,1 for rows 0 to 11. Where a field is given text more than
        // once, the last setText decides what is shown. refreshFields does not touch these fields.
        hkl0Field.setText("1,0,0");
        hkl0Field.setBounds(new Rectangle(337, 7, 60, 20));
        select0Box.setText("jCheckBox1");
        select0Box.setBounds(new Rectangle(640, 7, 20, 20));
        hkl1Field.setText("");
        hkl1Field.setBounds(new Rectangle(337, 7, 60, 20));
        hkl1Field.setFont(new Font("Dialog", 0, 13));
        hkl1Field.setText("1,1,0");
        open1Button.addActionListener(new LoadPoleFigure1Listener(this, this));
        open1Button.setBounds(new Rectangle(13, 6, 27, 22));
        open1Button.setIcon(new ImageIcon(PoleToTextFrame.class.getResource("openFile2.gif")));
        open1Button.setText("");
        row1Panel.setLayout(null);
        select1Box.setText("jCheckBox1");
        select1Box.setBounds(new Rectangle(640, 7, 20, 20));
        hkl2Field.setText("2,0,0");
        hkl2Field.setBounds(new Rectangle(337, 7, 60, 20));
        hkl2Field.setFont(new Font("Dialog", 0, 13));
        hkl2Field.setText("2,0,0");
        open2Button.addActionListener(new LoadPoleFigure2Listener(this, this));
        open2Button.setBounds(new Rectangle(13, 6, 27, 22));
        open2Button.setIcon(new ImageIcon(PoleToTextFrame.class.getResource("openFile2.gif")));
        open2Button.setText("");
        row2Panel.setLayout(null);
        select2Box.setText("jCheckBox1");
        select2Box.setBounds(new Rectangle(640, 7, 20, 20));
        hkl3Field.setBounds(new Rectangle(337, 7, 60, 20));
        hkl3Field.setText("2,1,0");
        open3Button.addActionListener(new LoadPoleFigure3Listener(this, this));
        open3Button.setBounds(new Rectangle(13, 6, 27, 22));
        open3Button.setIcon(new ImageIcon(PoleToTextFrame.class.getResource("openFile2.gif")));
        open3Button.setText("");
        row3Panel.setLayout(null);
        select3Box.setText("jCheckBox1");
        select3Box.setBounds(new Rectangle(640, 7, 20, 20));
        hkl4Field.setFont(new Font("Dialog", 0, 13));
        hkl4Field.setToolTipText("");
        hkl4Field.setText("2,1,1");
        hkl4Field.setBounds(new Rectangle(337, 7, 60, 20));
        hkl4Field.setText("2,1,1");
        open4Button.addActionListener(new LoadPoleFigure4Listener(this, this));
        open4Button.setBounds(new Rectangle(13, 6, 27, 22));
        open4Button.setHorizontalTextPosition(11);
        open4Button.setIcon(new ImageIcon(PoleToTextFrame.class.getResource("openFile2.gif")));
        open4Button.setText("");
        row4Panel.setLayout(null);
        select4Box.setText("jCheckBox1");
        select4Box.setBounds(new Rectangle(640, 7, 20, 20));
        open5Button.setBounds(new Rectangle(13, 7, 27, 22));
        open5Button.setIcon(new ImageIcon(PoleToTextFrame.class.getResource("openFile2.gif")));
        open5Button.addActionListener(new LoadPoleFigure5Listener(this, this));
        select5Box.setBounds(new Rectangle(640, 7, 20, 20));
        select5Box.addActionListener(new NoOpOwnerListener(this));
        select5Box.setText("jCheckBox1");
        hkl5Field.setText("221");
        hkl5Field.setFont(new Font("Dialog", 0, 13));
        hkl5Field.setText("3,1,1");
        hkl5Field.setBounds(new Rectangle(337, 7, 60, 20));
        row5Panel.setLayout(null);
        // Disabling a JPanel does not disable its children, so the lattice fields inside remain
        // editable.
        latticePanel.setEnabled(false);
        latticePanel.setBorder(latticeBorder);
        latticePanel.setDoubleBuffered(false);
        latticePanel.setRequestFocusEnabled(true);
        latticePanel.setVerifyInputWhenFocusTarget(false);
        latticePanel.setBounds(new Rectangle(22, 0, 548, 148));
        latticePanel.setLayout(null);
        structurePanel.setBorder(BorderFactory.createLineBorder(Color.black));
        structurePanel.setBounds(new Rectangle(13, 64, 526, 36));
        structurePanel.setLayout(null);
        structureLabel.setText("Structure Code(Symmetries after Schoenfiles)");
        structureLabel.setBounds(new Rectangle(8, 10, 298, 16));
        structureCombo.setBounds(new Rectangle(309, 8, 193, 22));
        // The structure combo's selected index is what storeConditions saves as the structure
        // code, and runMaterialData sets it from the crystal system.
        structureCombo.addActionListener(new SelectionListener(this));
        constantsPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        constantsPanel.setBounds(new Rectangle(14, 104, 526, 38));
        constantsPanel.setLayout(null);
        cLabel.setFont(new Font("Dialog", 0, 12));
        cLabel.setText(" <=c");
        cLabel.setBounds(new Rectangle(143, 9, 34, 19));
        bLabel.setBounds(new Rectangle(63, 9, 30, 19));
        bLabel.setFont(new Font("Dialog", 0, 12));
        bLabel.setToolTipText("");
        bLabel.setText(" <=b");
        betaLabel.setBounds(new Rectangle(330, 10, 39, 19));
        betaLabel.setText(" beta");
        latticeAField.setBounds(new Rectangle(18, 5, 45, 25));
        // These lattice defaults, a = b = c = 1.0 with angles of 90.0, are replaced by
        // refreshFields with the values from the loaded table before the window is shown.
        latticeAField.setText("1.0");
        latticeBField.setText("1.0");
        latticeBField.setBounds(new Rectangle(95, 5, 45, 25));
        latticeCField.setText("1.0");
        latticeCField.setBounds(new Rectangle(180, 5, 45, 25));
        alphaLabel.setText("alpha");
        alphaLabel.setBounds(new Rectangle(233, 9, 34, 17));
        alphaField.setBounds(new Rectangle(276, 5, 50, 25));
        alphaField.setFont(new Font("Dialog", 0, 12));
        alphaField.setToolTipText("");
        alphaField.setText("90.0");
        aLabel.setBounds(new Rectangle(2, 10, 15, 17));
        aLabel.setFont(new Font("Dialog", 0, 12));
        aLabel.setText(" a");
        betaField.setBounds(new Rectangle(372, 5, 50, 25));
        betaField.setText("90.0");
        gammaLabel.setText(" gamm");
        gammaLabel.setBounds(new Rectangle(428, 9, 40, 19));
        gammaField.setText("90.0");
        gammaField.setBounds(new Rectangle(473, 6, 50, 25));
        // Each 2theta field starts at "0.0". storeConditions parses it into the row's base value,
        // and openFile can overwrite it with the value from its list.
        twoTheta0Field.setText("");
        twoTheta0Field.setFont(new Font("Dialog", 0, 13));
        twoTheta0Field.setText("0.0");
        twoTheta0Field.setBounds(new Rectangle(405, 7, 50, 20));
        twoTheta1Field.setFont(new Font("Dialog", 0, 13));
        twoTheta1Field.setText("0.0");
        twoTheta1Field.setBounds(new Rectangle(405, 7, 50, 20));
        twoTheta2Field.setText("");
        twoTheta2Field.setFont(new Font("Dialog", 0, 13));
        twoTheta2Field.setText("0.0");
        twoTheta2Field.setBounds(new Rectangle(405, 7, 50, 20));
        twoTheta3Field.setText("");
        twoTheta3Field.setText("0.0");
        twoTheta3Field.setFont(new Font("Dialog", 0, 13));
        twoTheta3Field.setText("0.0");
        twoTheta3Field.setBounds(new Rectangle(405, 7, 50, 20));
        twoTheta4Field.setFont(new Font("Dialog", 0, 13));
        twoTheta4Field.setToolTipText("");
        twoTheta4Field.setText("0.0");
        twoTheta4Field.setText("0.0");
        twoTheta4Field.setBounds(new Rectangle(405, 7, 50, 20));
        twoTheta5Field.setText("");
        twoTheta5Field.setFont(new Font("Dialog", 0, 13));
        twoTheta5Field.setText("0.0");
        twoTheta5Field.setBounds(new Rectangle(405, 7, 50, 20));
        commentPanel.setBorder(commentBorder);
        commentPanel.setBounds(new Rectangle(25, 591, 691, 39));
        commentPanel.setLayout(null);
        commentLabel.setText(" Comment");
        commentLabel.setBounds(new Rectangle(13, 9, 64, 18));
        commentField.setText("");
        commentField.setBounds(new Rectangle(82, 7, 598, 23));
        headerPanel.setLayout(null);
        // This header names the accepted input kinds: TXT files with two columns and TXT2 files
        // with three. readPoleFigure tries the TXT2 reader first and falls back to the CSV reader.
        selectFileLabel.setText("  SelectFile(TXT(b,intens),TXT2(a,b,intens.))");
        selectFileLabel.setBounds(new Rectangle(62, 0, 250, 24));
        hklLabel.setRequestFocusEnabled(true);
        hklLabel.setText("h,k,l");
        hklLabel.setBounds(new Rectangle(337, 3, 44, 18));
        twoThetaLabel.setText(" 2Theta");
        twoThetaLabel.setBounds(new Rectangle(403, 3, 45, 18));
        selectLabel.setText(" Select");
        selectLabel.setBounds(new Rectangle(629, 6, 40, 19));
        conditionSaveItem.setBackground(Color.cyan);
        conditionSaveItem.setFont(new Font("Dialog", 0, 14));
        conditionSaveItem.setText("Condition save");
        // Condition save hands this frame to ConditionSaveListener. What is saved is decided in
        // that class.
        conditionSaveItem.addActionListener(new ConditionSaveListener(this, this));
        saveButton.setBounds(new Rectangle(323, 644, 173, 38));
        saveButton.setToolTipText("");
        saveButton.setText("Epf file save");
        saveButton.addActionListener(new SaveButtonListener(this));
        contentPane.setToolTipText("");
        file0Label.setBorder(fileBorder);
        file0Label.setText("");
        file0Label.setBounds(new Rectangle(48, 7, 286, 21));
        file1Label.setBounds(new Rectangle(48, 7, 286, 21));
        file1Label.setText("");
        file1Label.setBorder(fileBorder);
        file2Label.setBorder(fileBorder);
        file2Label.setText("");
        file2Label.setBounds(new Rectangle(48, 7, 287, 21));
        file3Label.setBounds(new Rectangle(48, 7, 287, 21));
        file3Label.setText("");
        file3Label.setBorder(fileBorder);
        file4Label.setBorder(fileBorder);
        file4Label.setText("");
        file4Label.setBounds(new Rectangle(48, 7, 287, 21));
        file5Label.setBounds(new Rectangle(46, 9, 287, 21));
        file5Label.setText("");
        file5Label.setBorder(fileBorder);
        optionMenu.setBackground(Color.cyan);
        optionMenu.setFont(new Font("Dialog", 0, 14));
        optionMenu.setText("Option");
        // Option items created disabled here stay unavailable in the menu unless other code
        // enables them. Their modes can still be reached through setMode.
        labotexCwItem.setText("*Labotex(EPF) CW");
        labotexCwItem.setBackground(Color.cyan);
        labotexCwItem.setEnabled(false);
        labotexCwItem.setFont(new Font("Dialog", 0, 14));
        labotexCwItem.addActionListener(new LabotexCwListener(this));
        siemensItem.setBackground(Color.cyan);
        siemensItem.setEnabled(false);
        siemensItem.setFont(new Font("Dialog", 0, 14));
        siemensItem.setText("Siemens CCW");
        siemensItem.addActionListener(new SiemensListener(this));
        fileMenu.addSeparator();
        outsideTextItem.setActionCommand("");
        outsideTextItem.setBackground(Color.cyan);
        outsideTextItem.setEnabled(false);
        outsideTextItem.setFont(new Font("Dialog", 0, 14));
        outsideTextItem.setText("Outside text(Vector) CCW");
        outsideTextItem.addActionListener(new OutsideTextListener(this));
        insideTextItem.setBackground(Color.cyan);
        insideTextItem.setEnabled(false);
        insideTextItem.setFont(new Font("Dialog", 0, 14));
        insideTextItem.setText("Inside text CCW");
        insideTextItem.addActionListener(new InsideTextListener(this));
        menuBar.setBackground(Color.cyan);
        menuBar.addAncestorListener(new NoOpAncestorListener(this));
        standardOdfItem.setBackground(Color.cyan);
        standardOdfItem.setEnabled(false);
        standardOdfItem.setFont(new Font("Dialog", 0, 14));
        standardOdfItem.setText("Stadard ODF CCW");
        standardOdfItem.addActionListener(new StandardOdfListener(this));
        // Alpha-start fields start empty and alpha-end fields start at "0.0". refreshFields at
        // startup overwrites both with the table's weight and offset.
        alphaStart0Field.setText("");
        alphaStart0Field.setBounds(new Rectangle(550, 7, 35, 20));
        alphaStart0Field.addActionListener(new EmptyActionListener(this));
        alphaStart1Field.setText("");
        alphaStart1Field.setBounds(new Rectangle(550, 7, 35, 20));
        alphaStart2Field.setBounds(new Rectangle(550, 7, 35, 20));
        alphaStart3Field.setText("");
        alphaStart3Field.setBounds(new Rectangle(550, 7, 35, 20));
        alphaStart4Field.setText("");
        alphaStart4Field.setBounds(new Rectangle(550, 7, 35, 20));
        alphaStart5Field.setText("");
        alphaStart5Field.setBounds(new Rectangle(550, 7, 35, 20));
        alphaStartLabel.setText("  AlphaS");
        alphaStartLabel.setBounds(new Rectangle(538, 6, 44, 16));
        open7Button.setBounds(new Rectangle(13, 6, 27, 22));
        open7Button.setText("");
        open7Button.setIcon(new ImageIcon(PoleToTextFrame.class.getResource("openFile2.gif")));
        open7Button.addActionListener(new LoadPoleFigure7Listener(this));
        open8Button.setBounds(new Rectangle(13, 6, 27, 22));
        open8Button.setText("");
        open8Button.setIcon(new ImageIcon(PoleToTextFrame.class.getResource("openFile2.gif")));
        open8Button.addActionListener(new LoadPoleFigure8Listener(this));
        open9Button.setBounds(new Rectangle(13, 6, 27, 22));
        open9Button.setText("");
        open9Button.setIcon(new ImageIcon(PoleToTextFrame.class.getResource("openFile2.gif")));
        open9Button.addActionListener(new LoadPoleFigure9Listener(this));
        open10Button.setBounds(new Rectangle(13, 6, 27, 22));
        open10Button.setText("");
        open10Button.setIcon(new ImageIcon(PoleToTextFrame.class.getResource("openFile2.gif")));
        open10Button.addActionListener(new LoadPoleFigure10Listener(this));
        open11Button.setBounds(new Rectangle(13, 6, 27, 22));
        open11Button.setText("");
        open11Button.setIcon(new ImageIcon(PoleToTextFrame.class.getResource("openFile2.gif")));
        open11Button.addActionListener(new LoadPoleFigure11Listener(this));
        file6Label.setBorder(file6Border);
        file6Label.setText("");
        file6Label.setBounds(new Rectangle(48, 7, 286, 21));
        file7Label.setBorder(file7Border);
        file7Label.setText("");
        file7Label.setBounds(new Rectangle(48, 7, 287, 21));
        file8Label.setBorder(file8Border);
        file8Label.setText("");
        file8Label.setBounds(new Rectangle(48, 7, 287, 21));
        file9Label.setBorder(file9Border);
        file9Label.setText("");
        file9Label.setBounds(new Rectangle(48, 7, 287, 21));
        file10Label.setBorder(file10Border);
        file10Label.setText("");
        file10Label.setBounds(new Rectangle(48, 7, 286, 21));
        file11Label.setBorder(file11Border);
        file11Label.setText("");
        file11Label.setBounds(new Rectangle(48, 7, 287, 21));
        hkl6Field.setText("");
        hkl6Field.setFont(new Font("Dialog", 0, 13));
        hkl6Field.setSelectionStart(0);
        hkl6Field.setText("4,0,0");
        hkl6Field.setBounds(new Rectangle(337, 7, 60, 20));
        twoTheta6Field.setText("");
        twoTheta6Field.setFont(new Font("Dialog", 0, 13));
        twoTheta6Field.setText("0.0");
        twoTheta6Field.setBounds(new Rectangle(405, 7, 50, 20));
        alphaStart6Field.setBounds(new Rectangle(550, 7, 35, 20));
        select6Box.setText("jCheckBox6");
        select6Box.setBounds(new Rectangle(640, 7, 20, 20));
        hkl7Field.setText("3,3,1");
        hkl7Field.setBounds(new Rectangle(337, 7, 60, 20));
        twoTheta7Field.setText("");
        twoTheta7Field.setFont(new Font("Dialog", 0, 13));
        twoTheta7Field.setText("0.0");
        twoTheta7Field.setBounds(new Rectangle(405, 7, 50, 20));
        alphaStart7Field.setText("");
        alphaStart7Field.setBounds(new Rectangle(550, 7, 35, 20));
        select7Box.setText("jCheckBox7");
        select7Box.setBounds(new Rectangle(640, 7, 20, 20));
        hkl8Field.setText("");
        hkl8Field.setFont(new Font("Dialog", 0, 13));
        hkl8Field.setText("4,2,2");
        hkl8Field.setBounds(new Rectangle(337, 7, 60, 20));
        twoTheta8Field.setText("0.0");
        twoTheta8Field.setBounds(new Rectangle(405, 7, 50, 20));
        alphaStart8Field.setText("");
        alphaStart8Field.setBounds(new Rectangle(550, 7, 35, 20));
        select8Box.setText("jCheckBox8");
        select8Box.setBounds(new Rectangle(640, 7, 20, 20));
        hkl9Field.setText("");
        hkl9Field.setText("");
        hkl9Field.setFont(new Font("Dialog", 0, 13));
        hkl9Field.setText("5,1,1");
        hkl9Field.setBounds(new Rectangle(337, 7, 60, 20));
        twoTheta9Field.setText("");
        twoTheta9Field.setText("");
        twoTheta9Field.setFont(new Font("Dialog", 0, 13));
        twoTheta9Field.setText("0.0");
        twoTheta9Field.setBounds(new Rectangle(405, 7, 50, 20));
        alphaStart9Field.setText("");
        alphaStart9Field.setBounds(new Rectangle(550, 7, 35, 20));
        select9Box.setText("jCheckBox9");
        select9Box.setBounds(new Rectangle(640, 7, 20, 20));
        hkl10Field.setText("");
        hkl10Field.setText("");
        hkl10Field.setFont(new Font("Dialog", 0, 13));
        hkl10Field.setText("5,2,1");
        hkl10Field.setBounds(new Rectangle(337, 7, 60, 20));
        twoTheta10Field.setText("");
        twoTheta10Field.setText("");
        twoTheta10Field.setFont(new Font("Dialog", 0, 13));
        twoTheta10Field.setText("0.0");
        twoTheta10Field.setBounds(new Rectangle(405, 7, 50, 20));
        alphaStart10Field.setText("");
        alphaStart10Field.setBounds(new Rectangle(550, 7, 35, 20));
        select10Box.setText("jCheckBox10");
        select10Box.setBounds(new Rectangle(640, 7, 20, 20));
        hkl11Field.setText("");
        hkl11Field.setText("");
        hkl11Field.setFont(new Font("Dialog", 0, 13));
        hkl11Field.setText("5,3,1");
        hkl11Field.setBounds(new Rectangle(337, 7, 60, 20));
        twoTheta11Field.setText("");
        twoTheta11Field.setFont(new Font("Dialog", 0, 13));
        twoTheta11Field.setText("0.0");
        twoTheta11Field.setBounds(new Rectangle(405, 7, 50, 20));
        alphaStart11Field.setText("");
        alphaStart11Field.setBounds(new Rectangle(550, 7, 35, 20));
        select11Box.setText("jCheckBox11");
        select11Box.setBounds(new Rectangle(640, 7, 20, 20));
        row6Panel.setLayout(null);
        row7Panel.setLayout(null);
        row8Panel.setLayout(null);
        row9Panel.setLayout(null);
        row10Panel.setLayout(null);
        row11Panel.setLayout(null);
        open6Button.setBounds(new Rectangle(13, 6, 27, 22));
        open6Button.setIcon(new ImageIcon(PoleToTextFrame.class.getResource("openFile2.gif")));
        open6Button.addActionListener(new LoadPoleFigure6Listener(this));
        texToolsTxtItem.setBackground(Color.cyan);
        texToolsTxtItem.setEnabled(false);
        texToolsTxtItem.setFont(new Font("Dialog", 0, 14));
        texToolsTxtItem.setActionCommand("TexTools");
        texToolsTxtItem.setText("TexTools(txt) CCW");
        texToolsTxtItem.addActionListener(new TexToolsModeListener(this));
        texToolsPolItem.setBackground(Color.cyan);
        texToolsPolItem.setEnabled(false);
        texToolsPolItem.setFont(new Font("Dialog", 0, 14));
        texToolsPolItem.setActionCommand("TexTools(pol)");
        texToolsPolItem.setFocusPainted(false);
        texToolsPolItem.setText("*TexTools(pol) CCW");
        texToolsPolItem.addActionListener(new TexToolsPolModeListener(this));
        symmetricMenu.setBackground(Color.cyan);
        symmetricMenu.setFont(new Font("Dialog", 0, 14));
        symmetricMenu.setText("Symmetric");
        halfItem.setBackground(Color.cyan);
        halfItem.setFont(new Font("Dialog", 0, 14));
        halfItem.setText("Half");
        halfItem.addActionListener(new HalfSelectListener(this));
        quarterItem.setBackground(Color.cyan);
        quarterItem.setFont(new Font("Dialog", 0, 14));
        quarterItem.setText("Quater");
        quarterItem.addActionListener(new QuaterSelectListener(this));
        symmetricSelectMenu.setBackground(Color.cyan);
        symmetricSelectMenu.setFont(new Font("Dialog", 0, 14));
        symmetricSelectMenu.setText("select");
        row6Panel.addAncestorListener(new NoOpAncestorListener2(this));
        dataMenu.setBackground(Color.cyan);
        dataMenu.setFont(new Font("Dialog", 0, 14));
        dataMenu.setText("Data");
        negativeDataMenu.setBackground(Color.cyan);
        negativeDataMenu.setFont(new Font("Dialog", 0, 14));
        negativeDataMenu.setText("Negative data");
        negativeSameItem.setBackground(Color.cyan);
        negativeSameItem.setFont(new Font("Dialog", 0, 14));
        negativeSameItem.setText("same");
        negativeSameItem.addActionListener(new NegativeSameListener(this));
        negativeZeroItem.setBackground(Color.cyan);
        negativeZeroItem.setFont(new Font("Dialog", 0, 14));
        negativeZeroItem.setText("-> 0");
        negativeZeroItem.addActionListener(new NegativeZeroListener(this));
        licenceItem.setBackground(Color.cyan);
        licenceItem.setText("Licence registration");
        licenceItem.setEnabled(false);
        licenceItem.setFont(new Font("Dialog", 0, 14));
        licenceItem.addActionListener(new RegistrationListener(this));
        fiberItem.setBackground(Color.cyan);
        fiberItem.setFont(new Font("Dialog", 0, 14));
        fiberItem.setText("Fiber");
        fiberItem.addActionListener(new FiberSelectListener(this));
        symmetricPanel.setBorder(symmetricBorder);
        symmetricPanel.setBounds(new Rectangle(30, 646, 175, 35));
        symmetricPanel.setLayout(null);
        symmetricTypeLabel.setText("  Symmetric type");
        symmetricTypeLabel.setBounds(new Rectangle(7, 3, 95, 27));
        symmetricValueLabel.setText("Full");
        symmetricValueLabel.setBounds(new Rectangle(105, 5, 85, 26));
        fullItem.setBackground(Color.cyan);
        fullItem.setFont(new Font("Dialog", 0, 14));
        fullItem.setText("Full");
        fullItem.addActionListener(new FullModeListener(this));
        alphaEnd0Field.setText("0.0");
        alphaEnd0Field.setBounds(new Rectangle(590, 7, 35, 20));
        alphaEnd0Field.addActionListener(new IdleActionListener(this));
        alphaEndLabel.setText("AlphaE");
        alphaEndLabel.setBounds(new Rectangle(586, 6, 38, 14));
        alphaEnd1Field.setText("0.0");
        alphaEnd1Field.setBounds(new Rectangle(590, 7, 35, 20));
        alphaEnd2Field.setText("0.0");
        alphaEnd2Field.setBounds(new Rectangle(590, 7, 35, 20));
        alphaEnd3Field.setText("0.0");
        alphaEnd3Field.setBounds(new Rectangle(590, 7, 35, 20));
        alphaEnd4Field.setText("0.0");
        alphaEnd4Field.setBounds(new Rectangle(590, 7, 35, 20));
        alphaEnd5Field.setText("0.0");
        alphaEnd5Field.setBounds(new Rectangle(590, 7, 35, 20));
        alphaEnd6Field.setText("0.0");
        alphaEnd6Field.setBounds(new Rectangle(590, 7, 35, 20));
        alphaEnd7Field.setText("0.0");
        alphaEnd7Field.setBounds(new Rectangle(590, 7, 35, 20));
        alphaEnd8Field.setText("0.0");
        alphaEnd8Field.setBounds(new Rectangle(590, 7, 35, 20));
        alphaEnd9Field.setText("0.0");
        alphaEnd9Field.setBounds(new Rectangle(590, 7, 35, 20));
        alphaEnd10Field.setText("0.0");
        alphaEnd10Field.setBounds(new Rectangle(590, 7, 35, 20));
        alphaEnd11Field.setText("0.0");
        alphaEnd11Field.setBounds(new Rectangle(590, 7, 35, 20));
        // Scope labels show the alpha range read from each file. updateAngleFields colours them
        // black for a TXT2 file and red otherwise.
        scope0Label.setForeground(Color.red);
        scope0Label.setBorder(scope0Border);
        scope0Label.setText("");
        scope0Label.setBounds(new Rectangle(460, 7, 80, 21));
        alphaScopeLabel.setMinimumSize(new Dimension(75, 15));
        alphaScopeLabel.setToolTipText("");
        alphaScopeLabel.setText(" Alpha scope   ");
        alphaScopeLabel.setBounds(new Rectangle(460, 5, 82, 15));
        scope1Label.setBorder(scope1Border);
        scope1Label.setText("");
        scope1Label.setBounds(new Rectangle(460, 7, 80, 21));
        scope2Label.setBorder(scope2Border);
        scope2Label.setText("");
        scope2Label.setBounds(new Rectangle(460, 7, 80, 21));
        scope3Label.setBorder(scope3Border);
        scope3Label.setText("");
        scope3Label.setBounds(new Rectangle(460, 7, 80, 21));
        scope4Label.setBorder(scope4Border);
        scope4Label.setText("");
        scope4Label.setBounds(new Rectangle(460, 7, 80, 21));
        scope5Label.setBorder(scope5Border);
        scope5Label.setText("");
        scope5Label.setBounds(new Rectangle(460, 7, 80, 21));
        scope6Label.setBorder(scope6Border);
        scope6Label.setText("");
        scope6Label.setBounds(new Rectangle(460, 7, 80, 21));
        scope7Label.setBorder(scope7Border);
        scope7Label.setText("");
        scope7Label.setBounds(new Rectangle(460, 7, 80, 21));
        scope8Label.setBorder(scope8Border);
        scope8Label.setText("");
        scope8Label.setBounds(new Rectangle(460, 7, 80, 21));
        scope9Label.setBorder(scope9Border);
        scope9Label.setText("");
        scope9Label.setBounds(new Rectangle(460, 7, 80, 21));
        scope10Label.setBorder(scope10Border);
        scope10Label.setText("");
        scope10Label.setBounds(new Rectangle(460, 7, 80, 21));
        scope11Label.setBorder(scope11Border);
        scope11Label.setText("");
        scope11Label.setBounds(new Rectangle(460, 7, 80, 21));
        fileNamePanel.setBorder(fileNameBorder);
        fileNamePanel.setBounds(new Rectangle(504, 630, 213, 56));
        fileNamePanel.setLayout(null);
        // The output-name field starts as "labotex" and cannot be edited. Each mode setter sets
        // its editability, and most also set its text.
        fileNameField.setEnabled(true);
        fileNameField.setFont(new Font("Dialog", 0, 14));
        fileNameField.setToolTipText("");
        fileNameField.setEditable(false);
        fileNameField.setText("labotex");
        fileNameField.setBounds(new Rectangle(18, 18, 188, 28));
        fileNameField.addActionListener(new NoOpListener(this));
        popLaItem.setText("popLA(RAW)");
        popLaCcwItem.setBackground(Color.cyan);
        popLaCcwItem.setFont(new Font("Dialog", 0, 14));
        popLaCcwItem.setText("*popLA(RAW)CCW");
        popLaCcwItem.addActionListener(new PopLaCcwModeListener(this));
        hklOptionPanel.setBorder(hklOptionBorder);
        hklOptionPanel.setBounds(new Rectangle(571, 61, 146, 79));
        // Starts selected, so choosing a file fills the row's hkl from its file name. It has no
        // ButtonGroup, so a click toggles it off and on.
        hklFromNameButton.setSelected(true);
        hklFromNameButton.setText("getHKL<-Filename");
        allFileSelectButton.setText("AllFileSelect");
        allFileSelectButton.addActionListener(new AllFileSelectListener(this));
        allFileSelectButton.setIcon(new ImageIcon(PoleToTextFrame.class.getResource("openFile2.gif")));
        materialPanel.setBorder(materialBorder);
        materialPanel.setBounds(new Rectangle(12, 18, 530, 40));
        materialPanel.setLayout(null);
        materialButton.setBounds(new Rectangle(5, 8, 103, 28));
        // Disabled until a file is in place. updateAngleFields, loadFiles and openFile enable it.
        materialButton.setEnabled(false);
        materialButton.setText("Material");
        materialButton.addActionListener(new MaterialDataAgainListener(this));
        materialLabel.setText("jLabel16");
        materialLabel.setBounds(new Rectangle(112, 6, 414, 27));
        initializePanel.setBorder(initializeBorder);
        initializePanel.setBounds(new Rectangle(568, 8, 152, 49));
        initializePanel.setLayout(null);
        startButton.setBounds(new Rectangle(52, 12, 84, 32));
        // Disabled until chooseAscFile or runMaterialData enables it.
        startButton.setEnabled(false);
        startButton.setText("Start");
        startButton.addActionListener(new ResultColorListener(this));
        standardOdf25Item.setBackground(Color.cyan);
        standardOdf25Item.setEnabled(false);
        standardOdf25Item.setFont(new Font("Dialog", 0, 14));
        standardOdf25Item.setText("StandaradODF2.5 CCW");
        standardOdf25Item.addActionListener(new StandardOdf25Listener(this));
        texToolsPolCwItem.setBackground(Color.cyan);
        texToolsPolCwItem.setEnabled(false);
        texToolsPolCwItem.setFont(new Font("Dialog", 0, 14));
        texToolsPolCwItem.setText("TexTools(pol) CW");
        texToolsPolCwItem.addActionListener(new TexToolsPolCwListener(this));
        popLaCwItem.setBackground(Color.cyan);
        popLaCwItem.setFont(new Font("Dialog", 0, 14));
        popLaCwItem.setText("popLA(RAW)CW");
        popLaCwItem.addActionListener(new PopLaCwModeListener(this));
        bungeItem.setBackground(Color.cyan);
        bungeItem.setText("Bunge(PF) CCW");
        bungeItem.addActionListener(new BungeListener(this));
        mulTexItem.setBackground(Color.cyan);
        mulTexItem.setText("MulTex(TD:beta=0)CCWTXT2");
        mulTexItem.addActionListener(new MulTexListener(this));
        labotexCcwItem.setBackground(Color.cyan);
        labotexCcwItem.setText("Labotex(EPF) CCW");
        labotexCcwItem.addActionListener(new LabotexCcwListener(this));
        // Rows are stacked every 33 pixels from y = 35, under the header at y = 15. For example,
        // row 11 starts at 35 + 33 × 11 = 398. Row 5 is offset by one pixel in x and width.
        row11Panel.setBounds(new Rectangle(5, 398, 685, 33));
        row10Panel.setBounds(new Rectangle(5, 365, 685, 33));
        row9Panel.setBounds(new Rectangle(5, 332, 685, 33));
        row8Panel.setBounds(new Rectangle(5, 299, 685, 33));
        row7Panel.setBounds(new Rectangle(5, 266, 685, 33));
        row6Panel.setBounds(new Rectangle(5, 233, 685, 33));
        row5Panel.setBounds(new Rectangle(6, 200, 684, 33));
        row4Panel.setBounds(new Rectangle(5, 167, 685, 33));
        row3Panel.setBounds(new Rectangle(5, 134, 685, 33));
        row2Panel.setBounds(new Rectangle(5, 101, 685, 33));
        row1Panel.setBounds(new Rectangle(5, 68, 685, 33));
        row0Panel.setBounds(new Rectangle(5, 35, 685, 33));
        headerPanel.setBounds(new Rectangle(5, 15, 685, 25));
        helpMenu.setBackground(Color.cyan);
        helpMenu.setFont(new Font("Dialog", 0, 14));
        helpMenu.setText("Help");
        manualMenu.setBackground(Color.cyan);
        manualMenu.setFont(new Font("Dialog", 0, 14));
        manualMenu.setText("Manual");
        acrobatItem.setBackground(Color.cyan);
        acrobatItem.setFont(new Font("Dialog", 0, 14));
        acrobatItem.setText("Acrobat");
        acrobatItem.addActionListener(new HelpWindowListener(this));
        manualItem.setBackground(Color.cyan);
        manualItem.setFont(new Font("Dialog", 0, 14));
        manualItem.setText("Manual");
        manualItem.addActionListener(new ManualListener(this));
        centerDataPanel.setBorder(centerDataBorder);
        centerDataPanel.setBounds(new Rectangle(211, 636, 105, 48));
        centerDataPanel.setLayout(null);
        averageButton.setSelected(true);
        averageButton.setText("Average");
        averageButton.setBounds(new Rectangle(9, 16, 84, 23));
        mtexCcwItem.setBackground(Color.cyan);
        mtexCcwItem.setText("*MTEX(ASC) CCW");
        mtexCcwItem.addActionListener(new AscModeListener(this));
        outsideCsvItem.setBackground(Color.cyan);
        outsideCsvItem.setFont(new Font("Dialog", 0, 14));
        outsideCsvItem.setToolTipText("");
        outsideCsvItem.setText("Outside CSV(Vector) CCW");
        outsideCsvItem.addActionListener(new OutsideCsvModeListener(this));
        labotexPpfCwItem.setBackground(Color.cyan);
        labotexPpfCwItem.setText("LaboTex(PPF) CW");
        labotexPpfCwItem.addActionListener(new LabotexPpfCwListener(this));
        labotexPpfCcwItem.setBackground(Color.cyan);
        labotexPpfCcwItem.setText("*LaboTex(PPF) ATEX CCW");
        labotexPpfCcwItem.addActionListener(new LabotexPpfCcwListener(this));
        texToolsZerocutCcwItem.setBackground(Color.cyan);
        texToolsZerocutCcwItem.setFont(new Font("Dialog", 0, 14));
        texToolsZerocutCcwItem.setText("*TexTools(pol)CCW-zerocut");
        texToolsZerocutCcwItem.addActionListener(new TexToolsCcwZeroCutListener(this));
        texToolsZerocutCwItem.setBackground(Color.cyan);
        texToolsZerocutCwItem.setFont(new Font("Dialog", 0, 14));
        texToolsZerocutCwItem.setText("TexTools(pol)CW-zerocut");
        texToolsZerocutCwItem.addActionListener(new TexToolsZerocutCwListener(this));
        txt2Item.setBackground(Color.cyan);
        txt2Item.setText("TXT2");
        txt2Item.addActionListener(new Txt2ModeListener(this));
        mtexCwItem.setBackground(Color.cyan);
        mtexCwItem.setText("MTEX(ASC) CW");
        mtexCwItem.addActionListener(new TitleUpdateListener(this));
        fileMenu.add(conditionSaveItem);
        fileMenu.addSeparator();
        fileMenu.add(exitItem);
        softwareMenu.addSeparator();
        softwareMenu.add(licenceItem);
        softwareMenu.addSeparator();
        softwareMenu.add(aboutLicenceItem);
        menuBar.add(fileMenu);
        menuBar.add(optionMenu);
        menuBar.add(symmetricMenu);
        menuBar.add(softwareMenu);
        menuBar.add(dataMenu);
        menuBar.add(helpMenu);
        // Within each row the widgets sit at the same x positions: open button at 13, file label
        // at 48, hkl at 337, 2theta at 405, scope at 460, alpha start at 550, alpha end at 590 and
        // the select box at 640. These line up with the header labels.
        row0Panel.add(open0Button, null);
        row0Panel.add(file0Label, null);
        row0Panel.add(hkl0Field, null);
        row0Panel.add(select0Box, null);
        row0Panel.add(alphaEnd0Field, null);
        row0Panel.add(alphaStart0Field, null);
        row0Panel.add(scope0Label, null);
        row0Panel.add(twoTheta0Field, null);
        // Under a null layout, the order in which rows are added does not affect where they
        // appear. Only their bounds do.
        pfDataPanel.add(row5Panel, null);
        headerPanel.add(selectFileLabel, null);
        headerPanel.add(hklLabel, null);
        headerPanel.add(alphaStartLabel, null);
        headerPanel.add(alphaEndLabel, null);
        headerPanel.add(alphaScopeLabel, null);
        headerPanel.add(twoThetaLabel, null);
        headerPanel.add(selectLabel, null);
        pfDataPanel.add(row0Panel, null);
        pfDataPanel.add(row4Panel, null);
        commentPanel.add(commentLabel, null);
        commentPanel.add(commentField, null);
        contentPane.add(symmetricPanel, null);
        contentPane.add(fileNamePanel, null);
        fileNamePanel.add(fileNameField, null);
        row5Panel.add(hkl5Field, null);
        row5Panel.add(twoTheta5Field, null);
        row5Panel.add(alphaStart5Field, null);
        row5Panel.add(select5Box, null);
        row5Panel.add(alphaEnd5Field, null);
        row5Panel.add(scope5Label, null);
        row5Panel.add(file5Label, null);
        row5Panel.add(open5Button, null);
        hklOptionPanel.add(hklFromNameButton, null);
        hklOptionPanel.add(allFileSelectButton, null);
        contentPane.add(saveButton, null);
        contentPane.add(centerDataPanel, null);
        centerDataPanel.add(averageButton, null);
        contentPane.add(initializePanel, null);
        initializePanel.add(startButton, null);
        contentPane.add(pfDataPanel, null);
        row6Panel.add(file6Label, null);
        row6Panel.add(hkl6Field, null);
        row6Panel.add(twoTheta6Field, null);
        row6Panel.add(alphaStart6Field, null);
        row6Panel.add(open6Button, null);
        row6Panel.add(select6Box, null);
        row6Panel.add(alphaEnd6Field, null);
        row6Panel.add(scope6Label, null);
        pfDataPanel.add(row1Panel, null);
        row7Panel.add(open7Button, null);
        row7Panel.add(file7Label, null);
        row7Panel.add(hkl7Field, null);
        row7Panel.add(twoTheta7Field, null);
        row7Panel.add(alphaStart7Field, null);
        row7Panel.add(select7Box, null);
        row7Panel.add(alphaEnd7Field, null);
        row7Panel.add(scope7Label, null);
        pfDataPanel.add(row8Panel, null);
        row8Panel.add(open8Button, null);
        row8Panel.add(alphaStart8Field, null);
        row8Panel.add(twoTheta8Field, null);
        row8Panel.add(hkl8Field, null);
        row8Panel.add(file8Label, null);
        row8Panel.add(select8Box, null);
        row8Panel.add(alphaEnd8Field, null);
        row8Panel.add(scope8Label, null);
        pfDataPanel.add(row9Panel, null);
        row9Panel.add(open9Button, null);
        row9Panel.add(file9Label, null);
        row9Panel.add(hkl9Field, null);
        row9Panel.add(twoTheta9Field, null);
        row9Panel.add(alphaStart9Field, null);
        row9Panel.add(select9Box, null);
        row9Panel.add(alphaEnd9Field, null);
        row9Panel.add(scope9Label, null);
        pfDataPanel.add(row10Panel, null);
        row10Panel.add(open10Button, null);
        row10Panel.add(file10Label, null);
        row10Panel.add(hkl10Field, null);
        row10Panel.add(twoTheta10Field, null);
        row10Panel.add(alphaStart10Field, null);
        row10Panel.add(select10Box, null);
        row10Panel.add(alphaEnd10Field, null);
        row10Panel.add(scope10Label, null);
        pfDataPanel.add(row11Panel, null);
        row11Panel.add(open11Button, null);
        row11Panel.add(file11Label, null);
        row11Panel.add(hkl11Field, null);
        row11Panel.add(twoTheta11Field, null);
        row11Panel.add(alphaStart11Field, null);
        row11Panel.add(select11Box, null);
        row11Panel.add(alphaEnd11Field, null);
        row11Panel.add(scope11Label, null);
        pfDataPanel.add(row3Panel, null);
        symmetricPanel.add(symmetricTypeLabel, null);
        symmetricPanel.add(symmetricValueLabel, null);
        contentPane.add(commentPanel, null);
        contentPane.add(latticePanel, null);
        structurePanel.add(structureLabel, null);
        structurePanel.add(structureCombo, null);
        latticePanel.add(materialPanel, null);
        latticePanel.add(constantsPanel, null);
        materialPanel.add(materialLabel, null);
        materialPanel.add(materialButton, null);
        constantsPanel.add(latticeAField, null);
        constantsPanel.add(aLabel, null);
        constantsPanel.add(bLabel, null);
        constantsPanel.add(latticeCField, null);
        constantsPanel.add(cLabel, null);
        constantsPanel.add(latticeBField, null);
        constantsPanel.add(alphaLabel, null);
        constantsPanel.add(gammaField, null);
        constantsPanel.add(gammaLabel, null);
        constantsPanel.add(betaField, null);
        constantsPanel.add(betaLabel, null);
        constantsPanel.add(alphaField, null);
        latticePanel.add(structurePanel, null);
        contentPane.add(hklOptionPanel, null);
        row1Panel.add(open1Button, null);
        row1Panel.add(twoTheta1Field, null);
        row1Panel.add(alphaStart1Field, null);
        row1Panel.add(file1Label, null);
        row1Panel.add(hkl1Field, null);
        row1Panel.add(select1Box, null);
        row1Panel.add(alphaEnd1Field, null);
        row1Panel.add(scope1Label, null);
        pfDataPanel.add(row7Panel, null);
        row2Panel.add(open2Button, null);
        row2Panel.add(file2Label, null);
        row2Panel.add(hkl2Field, null);
        row2Panel.add(twoTheta2Field, null);
        row2Panel.add(alphaStart2Field, null);
        row2Panel.add(select2Box, null);
        row2Panel.add(alphaEnd2Field, null);
        row2Panel.add(scope2Label, null);
        pfDataPanel.add(headerPanel, null);
        row3Panel.add(open3Button, null);
        row3Panel.add(file3Label, null);
        row3Panel.add(hkl3Field, null);
        row3Panel.add(twoTheta3Field, null);
        row3Panel.add(alphaStart3Field, null);
        row3Panel.add(select3Box, null);
        row3Panel.add(alphaEnd3Field, null);
        row3Panel.add(scope3Label, null);
        pfDataPanel.add(row2Panel, null);
        row4Panel.add(open4Button, null);
        row4Panel.add(file4Label, null);
        row4Panel.add(hkl4Field, null);
        row4Panel.add(twoTheta4Field, null);
        row4Panel.add(alphaStart4Field, null);
        row4Panel.add(select4Box, null);
        row4Panel.add(alphaEnd4Field, null);
        row4Panel.add(scope4Label, null);
        pfDataPanel.add(row6Panel, null);
        optionMenu.addSeparator();
        optionMenu.add(outsideTextItem);
        optionMenu.addSeparator();
        optionMenu.add(outsideCsvItem);
        optionMenu.addSeparator();
        optionMenu.add(insideTextItem);
        optionMenu.addSeparator();
        optionMenu.add(labotexCwItem);
        optionMenu.addSeparator();
        optionMenu.add(standardOdfItem);
        optionMenu.addSeparator();
        optionMenu.add(siemensItem);
        optionMenu.addSeparator();
        optionMenu.add(texToolsTxtItem);
        optionMenu.addSeparator();
        optionMenu.add(texToolsPolItem);
        optionMenu.addSeparator();
        optionMenu.add(texToolsPolCwItem);
        symmetricMenu.add(symmetricSelectMenu);
        symmetricSelectMenu.add(fullItem);
        symmetricSelectMenu.addSeparator();
        symmetricSelectMenu.add(halfItem);
        symmetricSelectMenu.addSeparator();
        symmetricSelectMenu.add(quarterItem);
        symmetricSelectMenu.addSeparator();
        symmetricSelectMenu.add(fiberItem);
        dataMenu.add(negativeDataMenu);
        negativeDataMenu.add(negativeSameItem);
        negativeDataMenu.addSeparator();
        negativeDataMenu.add(negativeZeroItem);
        negativeDataMenu.addSeparator();
        // The menu bar must be installed before the frame is shown. The option menu is still being
        // filled after this point, which works because the JMenu objects are already attached.
        setJMenuBar(menuBar);
        // Loads the saved table and copies it onto the widgets. The return value is ignored here,
        // while selectAllFiles checks it for null.
        conditions.loadData();
        refreshFields();
        optionMenu.addSeparator();
        optionMenu.add(texToolsZerocutCcwItem);
        optionMenu.addSeparator();
        optionMenu.add(texToolsZerocutCwItem);
        optionMenu.addSeparator();
        optionMenu.add(popLaCcwItem);
        optionMenu.addSeparator();
        optionMenu.add(popLaCwItem);
        optionMenu.addSeparator();
        optionMenu.add(standardOdf25Item);
        optionMenu.addSeparator();
        optionMenu.add(bungeItem);
        optionMenu.addSeparator();
        optionMenu.add(mulTexItem);
        optionMenu.addSeparator();
        optionMenu.add(labotexCcwItem);
        optionMenu.addSeparator();
        optionMenu.add(mtexCcwItem);
        optionMenu.addSeparator();
        optionMenu.add(mtexCwItem);
        optionMenu.addSeparator();
        optionMenu.add(labotexPpfCwItem);
        optionMenu.addSeparator();
        optionMenu.add(labotexPpfCcwItem);
        optionMenu.addSeparator();
        optionMenu.add(txt2Item);
        helpMenu.add(manualMenu);
        manualMenu.add(acrobatItem);
        manualMenu.addSeparator();
        manualMenu.add(manualItem);
    }

    /**
     * Tracked child processes are destroyed first, because System.exit ends only this JVM and not
     * the programs it started. A process that was never started is skipped by the null checks.
     */
    public final void exitApplication() {
        if (materialProcess != null) {
            materialProcess.destroy();
        }
        if (convertProcess != null) {
            convertProcess.destroy();
        }
        // Display processes are destroyed one by one inside destroyDisplayProcesses, which does
        // nothing when no displays were launched.
        destroyDisplayProcesses();
        SystemGC.collect();
        System.exit(0);
    }

    /**
     * Event id 201 is WindowEvent.WINDOW_CLOSING. The super call runs first, so registered window
     * listeners see the close before exitApplication ends the program.
     */
    protected void processWindowEvent(WindowEvent event) {
        super.processWindowEvent(event);
        if (event.getID() == 201) {
            exitApplication();
        }
    }

    /**
     * Used by modes where the alpha range is not edited by hand. Disabled fields keep their text,
     * and storeConditions still reads it.
     */
    private void disableInputs() {
        alphaStart0Field.setEnabled(false);
        alphaStart1Field.setEnabled(false);
        alphaStart2Field.setEnabled(false);
        alphaStart3Field.setEnabled(false);
        alphaStart4Field.setEnabled(false);
        alphaStart5Field.setEnabled(false);
        alphaStart6Field.setEnabled(false);
        alphaStart7Field.setEnabled(false);
        alphaStart8Field.setEnabled(false);
        alphaStart9Field.setEnabled(false);
        alphaStart10Field.setEnabled(false);
        alphaStart11Field.setEnabled(false);
        alphaEnd0Field.setEnabled(false);
        alphaEnd1Field.setEnabled(false);
        alphaEnd2Field.setEnabled(false);
        alphaEnd3Field.setEnabled(false);
        alphaEnd4Field.setEnabled(false);
        alphaEnd5Field.setEnabled(false);
        alphaEnd6Field.setEnabled(false);
        alphaEnd7Field.setEnabled(false);
        alphaEnd8Field.setEnabled(false);
        alphaEnd9Field.setEnabled(false);
        alphaEnd10Field.setEnabled(false);
        alphaEnd11Field.setEnabled(false);
    }

    /**
     * Used by the Labotex, TexTools, MTEX and TXT2 modes, where the alpha start and end of each
     * row can be typed in.
     */
    private void enableInputs() {
        alphaStart0Field.setEnabled(true);
        alphaStart1Field.setEnabled(true);
        alphaStart2Field.setEnabled(true);
        alphaStart3Field.setEnabled(true);
        alphaStart4Field.setEnabled(true);
        alphaStart5Field.setEnabled(true);
        alphaStart6Field.setEnabled(true);
        alphaStart7Field.setEnabled(true);
        alphaStart8Field.setEnabled(true);
        alphaStart9Field.setEnabled(true);
        alphaStart10Field.setEnabled(true);
        alphaStart11Field.setEnabled(true);
        alphaEnd0Field.setEnabled(true);
        alphaEnd1Field.setEnabled(true);
        alphaEnd2Field.setEnabled(true);
        alphaEnd3Field.setEnabled(true);
        alphaEnd4Field.setEnabled(true);
        alphaEnd5Field.setEnabled(true);
        alphaEnd6Field.setEnabled(true);
        alphaEnd7Field.setEnabled(true);
        alphaEnd8Field.setEnabled(true);
        alphaEnd9Field.setEnabled(true);
        alphaEnd10Field.setEnabled(true);
        alphaEnd11Field.setEnabled(true);
    }

    /**
     * Shows a row's alpha start (weight) and end (offset) after a file is read, so readPoleFigure
     * must have run for this index first. The select flag in the table decides which field is
     * drawn blue and whether both fields are overwritten. The enabled flag set by readPoleFigure
     * decides whether the scope label shows a from->to range or a width.
     */
    private void updateAngleFields(int index, ConditionTable table, JTextField startField, JTextField endField,
            JLabel scopeLabel) {
        // Kept as doubles and printed with Double.toString, so 75 is shown as "75.0".
        double start = table.getWeight(index);
        double end = table.getOffset(index);
        // A row now has data, so a material lookup becomes possible.
        materialButton.setEnabled(true);
        // Unselected rows simply take the table values: black start, blue end.
        if (!table.data.selected[index]) {
            startField.setForeground(Color.black);
            endField.setForeground(Color.blue);
            startField.setText(Double.toString(start));
            endField.setText(Double.toString(end));
            if (mode != 5 && mode != 6 && mode == 2) {
            }
        } else {
            endField.setForeground(Color.black);
            startField.setForeground(Color.blue);
            // For a row read by the CSV reader, the range is placed against 90 degrees. With an
            // offset of 75.0, the start field reads "15.0" and the end field reads "90.0". A row
            // with a TXT2 file keeps whatever its fields already hold.
            if (!table.isEnabled(index)) {
                startField.setText(Double.toString(90.0 - end));
                endField.setText(Double.toString(90.0));
            }
        }
        // For a TXT2 row, a weight of 0.0 and an offset of 75.0 give the label "  0.0->75.0".
        if (table.isEnabled(index)) {
            scopeLabel.setForeground(Color.black);
            String text = Double.toString(table.getWeight(index)) + "->" + Double.toString(table.getOffset(index));
            scopeLabel.setText("  " + text);
            return;
        }
        // For other rows the label shows the span in red. A weight of 15.0 and an offset of 80.0
        // give "  width 65.0".
        scopeLabel.setForeground(Color.red);
        String text = "width " + Double.toString(table.getOffset(index) - table.getWeight(index));
        scopeLabel.setText("  " + text);
    }

    /**
     * Only when the getHKL<-Filename button is selected does this copy the hkl text that
     * HKLget.extractCodes finds in the file name into the row's hkl field and tick the row's
     * select box. Indexes outside 0 to 11 match no branch and change nothing.
     */
    private void applyHklValue(String fileName, int index) {
        if (hklGet == null) {
            hklGet = new HKLget();
        }
        if (hklFromNameButton.isSelected()) {
            if (index == 0) {
                hkl0Field.setText(hklGet.extractCodes(fileName));
                select0Box.setSelected(true);
            }
            if (index == 1) {
                hkl1Field.setText(hklGet.extractCodes(fileName));
                select1Box.setSelected(true);
            }
            if (index == 2) {
                hkl2Field.setText(hklGet.extractCodes(fileName));
                select2Box.setSelected(true);
            }
            if (index == 3) {
                hkl3Field.setText(hklGet.extractCodes(fileName));
                select3Box.setSelected(true);
            }
            if (index == 4) {
                hkl4Field.setText(hklGet.extractCodes(fileName));
                select4Box.setSelected(true);
            }
            if (index == 5) {
                hkl5Field.setText(hklGet.extractCodes(fileName));
                select5Box.setSelected(true);
            }
            if (index == 6) {
                hkl6Field.setText(hklGet.extractCodes(fileName));
                select6Box.setSelected(true);
            }
            if (index == 7) {
                hkl7Field.setText(hklGet.extractCodes(fileName));
                select7Box.setSelected(true);
            }
            if (index == 8) {
                hkl8Field.setText(hklGet.extractCodes(fileName));
                select8Box.setSelected(true);
            }
            if (index == 9) {
                hkl9Field.setText(hklGet.extractCodes(fileName));
                select9Box.setSelected(true);
            }
            if (index == 10) {
                hkl10Field.setText(hklGet.extractCodes(fileName));
                select10Box.setSelected(true);
            }
            if (index == 11) {
                hkl11Field.setText(hklGet.extractCodes(fileName));
                select11Box.setSelected(true);
            }
        }
    }

    /**
     * Per-row pick sequence: choose the file into table row 0, show its name, fill hkl from the
     * name, read its angles, then show them. readPoleFigure must come before updateAngleFields,
     * which displays the values it stores. If the dialog is cancelled, the row keeps its previous
     * tag, so the old file is shown and read again.
     */
    final void selectFile0() {
        chooseAscFile("ASC", 0, conditions);
        // The two leading spaces matter. storeConditions treats a label of three or more
        // characters as a row with a file.
        file0Label.setText("  " + conditions.getTag(0));
        applyHklValue(conditions.getTag(0), 0);
        readPoleFigure(0, conditions);
        updateAngleFields(0, conditions, alphaStart0Field, alphaEnd0Field, scope0Label);
    }

    /**
     * Same sequence as selectFile0, applied to row 1 and its widgets.
     */
    final void selectFile1() {
        chooseAscFile("ASC", 1, conditions);
        file1Label.setText("  " + conditions.getTag(1));
        applyHklValue(conditions.getTag(1), 1);
        readPoleFigure(1, conditions);
        updateAngleFields(1, conditions, alphaStart1Field, alphaEnd1Field, scope1Label);
    }

    /**
     * Same sequence as selectFile0 for row 2.
     */
    final void selectFile2() {
        chooseAscFile("ASC", 2, conditions);
        file2Label.setText("  " + conditions.getTag(2));
        applyHklValue(conditions.getTag(2), 2);
        readPoleFigure(2, conditions);
        updateAngleFields(2, conditions, alphaStart2Field, alphaEnd2Field, scope2Label);
    }

    /**
     * Same sequence as selectFile0 for row 3.
     */
    final void selectFile3() {
        chooseAscFile("ASC", 3, conditions);
        file3Label.setText("  " + conditions.getTag(3));
        applyHklValue(conditions.getTag(3), 3);
        readPoleFigure(3, conditions);
        updateAngleFields(3, conditions, alphaStart3Field, alphaEnd3Field, scope3Label);
    }

    /**
     * Same sequence as selectFile0 for row 4.
     */
    final void selectFile4() {
        chooseAscFile("ASC", 4, conditions);
        file4Label.setText("  " + conditions.getTag(4));
        applyHklValue(conditions.getTag(4), 4);
        readPoleFigure(4, conditions);
        updateAngleFields(4, conditions, alphaStart4Field, alphaEnd4Field, scope4Label);
    }

    /**
     * Same sequence as selectFile0 for row 5.
     */
    final void selectFile5() {
        chooseAscFile("ASC", 5, conditions);
        file5Label.setText("  " + conditions.getTag(5));
        applyHklValue(conditions.getTag(5), 5);
        readPoleFigure(5, conditions);
        updateAngleFields(5, conditions, alphaStart5Field, alphaEnd5Field, scope5Label);
    }

    /**
     * Acts only for the "ASC" extension, which every caller passes. Any other value returns
     * without a dialog and without enabling Start.
     */
    private void chooseAscFile(String extension, int index, ConditionTable table) {
        if (extension.equals("ASC")) {
            startButton.setEnabled(true);
            fileChooser.setFileFilter(new TxtFileFilter());
            // The remembered folder is read each time, so the dialog opens where the last chosen
            // file was.
            if (homeDir == null) {
                homeDir = new GetHomeDir();
            }
            File dir = new File(homeDir.getHomeDirectory());
            fileChooser.setCurrentDirectory(dir);
            // Mode 0 is JFileChooser.FILES_ONLY.
            fileChooser.setFileSelectionMode(0);
            // 0 is JFileChooser.APPROVE_OPTION. On cancel or error the table row is left
            // unchanged.
            if (0 == fileChooser.showOpenDialog(this)) {
                File selectedFile = fileChooser.getSelectedFile();
                // Name, note and tag are set before the scan, so the scan below reads the new
                // path.
                table.setName(index, selectedFile.getAbsolutePath());
                table.setNote(index, selectedFile.getParent());
                if (homeDir != null) {
                    homeDir.saveHomeDirectory(selectedFile.getParent());
                }
                table.setTag(index, selectedFile.getName());
                // A file the CSV scanner claims by name but cannot scan is refused. Name and tag
                // become empty and only the folder is kept. The empty tag later gives a two-space
                // label, which storeConditions counts as no file.
                if (csvReader.setFileName(table.getName(index)) && !csvReader.scanFile()) {
                    table.setName(index, "");
                    table.setNote(index, selectedFile.getParent());
                    table.setTag(index, "");
                }
            }
        }
    }

    /**
     * Fills a row's alpha range from its file. A file that loads as TXT2 marks the row enabled and
     * takes its angles from that reader. Otherwise the row is marked not enabled and the CSV
     * reader supplies start and end angles.
     */
    private static void readPoleFigure(int index, ConditionTable table) {
        // Reset first, so a file neither reader accepts leaves a start of 0.0. The offset keeps
        // whatever value it had before.
        table.setWeight(index, 0.0);
        String dir = table.getNote(index);
        String file = table.getTag(index);
        // The path is built from the stored directory, a slash and the bare file name.
        Txt2file txt = new Txt2file(dir + "/" + file);
        // For TXT2 input the end is measured from 90 degrees. A file with startAngle 15.0 gets an
        // offset of 75.0.
        if (txt.load()) {
            table.setEnabled(index, true);
            table.setWeight(index, txt.computeAngle());
            table.setOffset(index, 90.0 - txt.startAngle);
            return;
        }
        table.setEnabled(index, false);
        CsvFileRead10 csv = new CsvFileRead10();
        // setFileName reports whether the CSV reader takes the file. When it returns false, the
        // weight stays 0.0 and the offset is unchanged.
        if (csv.setFileName(dir + "/" + file)) {
            csv.load();
            table.setWeight(index, csv.getStartAngle());
            table.setOffset(index, csv.getEndAngle());
        }
    }

    /**
     * Copies the table's structure, lattice constants and material path onto the widgets and
     * reapplies the current mode's title and buttons. It does this only for modes 0, 100, 1, 2, 4,
     * 14, 15 and 16, and other modes keep their current title. Per-row alpha values and select
     * boxes are copied only while conditionFile is null, that is, before openFile has run.
     */
    private void refreshFields() {
        // The table stores codes from 1, and the combo counts from 0. A stored code of 7 selects
        // "7 - O (cubic)" at index 6.
        structureCombo.setSelectedIndex(conditions.data.index - 1);
        latticeAField.setText(Double.toString(conditions.data.scaleX));
        latticeBField.setText(Double.toString(conditions.data.scaleY));
        latticeCField.setText(Double.toString(conditions.data.scaleZ));
        alphaField.setText(Double.toString(conditions.data.angleX));
        betaField.setText(Double.toString(conditions.data.angleY));
        gammaField.setText(Double.toString(conditions.data.angleZ));
        materialLabel.setText(conditions.data.filePath);
        if (mode == 0) {
            setOutsideMode(0);
        }
        if (mode == 100) {
            setOutsideMode(100);
        }
        if (mode == 1) {
            setInsideMode();
        }
        // The four Labotex modes map to the two flags of setLabotexMode: 2 is CW EPF, 14 is CCW
        // EPF, 15 is CW PPF and 16 is CCW PPF.
        if (mode == 2 || mode == 14 || mode == 15 || mode == 16) {
            if (mode == 2) {
                setLabotexMode(false, false);
            }
            if (mode == 14) {
                setLabotexMode(true, false);
            }
            if (mode == 15) {
                setLabotexMode(false, true);
            }
            if (mode == 16) {
                setLabotexMode(true, true);
            }
        }
        if (mode == 4) {
            setSiemensMode();
        }
        // Row values are skipped once a condition list has been opened, so the rows keep the
        // values just loaded from its files.
        if (conditionFile == null) {
            alphaStart0Field.setText(Double.toString(conditions.getWeight(0)));
            alphaEnd0Field.setText(Double.toString(conditions.getOffset(0)));
            select0Box.setSelected(conditions.isFlagged(0));
            alphaStart1Field.setText(Double.toString(conditions.getWeight(1)));
            alphaEnd1Field.setText(Double.toString(conditions.getOffset(1)));
            select1Box.setSelected(conditions.isFlagged(1));
            alphaStart2Field.setText(Double.toString(conditions.getWeight(2)));
            alphaEnd2Field.setText(Double.toString(conditions.getOffset(2)));
            select2Box.setSelected(conditions.isFlagged(2));
            alphaStart3Field.setText(Double.toString(conditions.getWeight(3)));
            alphaEnd3Field.setText(Double.toString(conditions.getOffset(3)));
            select3Box.setSelected(conditions.isFlagged(3));
            alphaStart4Field.setText(Double.toString(conditions.getWeight(4)));
            alphaEnd4Field.setText(Double.toString(conditions.getOffset(4)));
            select4Box.setSelected(conditions.isFlagged(4));
            alphaStart5Field.setText(Double.toString(conditions.getWeight(5)));
            alphaEnd5Field.setText(Double.toString(conditions.getOffset(5)));
            select5Box.setSelected(conditions.isFlagged(5));
            alphaStart6Field.setText(Double.toString(conditions.getWeight(6)));
            alphaEnd6Field.setText(Double.toString(conditions.getOffset(6)));
            select6Box.setSelected(conditions.isFlagged(6));
            alphaStart7Field.setText(Double.toString(conditions.getWeight(7)));
            alphaEnd7Field.setText(Double.toString(conditions.getOffset(7)));
            select7Box.setSelected(conditions.isFlagged(7));
            alphaStart8Field.setText(Double.toString(conditions.getWeight(8)));
            alphaEnd8Field.setText(Double.toString(conditions.getOffset(8)));
            select8Box.setSelected(conditions.isFlagged(8));
            alphaStart9Field.setText(Double.toString(conditions.getWeight(9)));
            alphaEnd9Field.setText(Double.toString(conditions.getOffset(9)));
            select9Box.setSelected(conditions.isFlagged(9));
            alphaStart10Field.setText(Double.toString(conditions.getWeight(10)));
            alphaEnd10Field.setText(Double.toString(conditions.getOffset(10)));
            select10Box.setSelected(conditions.isFlagged(10));
            alphaStart11Field.setText(Double.toString(conditions.getWeight(11)));
            alphaEnd11Field.setText(Double.toString(conditions.getOffset(11)));
            select11Box.setSelected(conditions.isFlagged(11));
        }
        repaint();
    }

    /**
     * Only changes the b and c label texts. The arrow form "<=b" is used by the Labotex modes, and
     * every other mode shows plain letters.
     */
    private void showArrows(boolean showArrows) {
        if (showArrows) {
            bLabel.setText("<=b");
            cLabel.setText("<=c");
            return;
        }
        bLabel.setText("  b");
        cLabel.setText("  c");
    }

    /**
     * Copies every widget back into the table, and must run before a conversion. startConversion
     * calls it. The structure index is stored plus 1, so an empty combo (-1) is saved as 0.
     * Numbers go through parseNumber, so a field whose text does not begin with a digit or a point
     * is saved as 0.0.
     */
    final void storeConditions() {
        conditions.data.modified = negativeToZero;
        conditions.data.index = structureCombo.getSelectedIndex() + 1;
        conditions.data.scaleX = parseNumber(latticeAField.getText());
        conditions.data.scaleY = parseNumber(latticeBField.getText());
        conditions.data.scaleZ = parseNumber(latticeCField.getText());
        conditions.data.angleX = parseNumber(alphaField.getText());
        conditions.data.angleY = parseNumber(betaField.getText());
        conditions.data.angleZ = parseNumber(gammaField.getText());
        // The table is told the current mode so it can set its units for that output format.
        conditions.setUnits(mode);
        conditions.data.filePath = materialLabel.getText();
        conditions.setFormula(0, hkl0Field.getText());
        conditions.setBaseValue(0, parseNumber(twoTheta0Field.getText()));
        conditions.setWeight(0, parseNumber(alphaStart0Field.getText()));
        conditions.setOffset(0, parseNumber(alphaEnd0Field.getText()));
        conditions.setFlagged(0, select0Box.isSelected());
        // File labels are written as two spaces plus the file name, and clearLabels empties them.
        // A label of two characters or fewer (no name, e.g. after a refused file) therefore means
        // no file, and the row is saved unticked whatever its box shows.
        if (file0Label.getText().length() < 3) {
            conditions.setFlagged(0, false);
        }
        // Row 1 follows the same five fields and the same no-file rule as row 0, as do all rows
        // through 11.
        conditions.setFormula(1, hkl1Field.getText());
        conditions.setBaseValue(1, parseNumber(twoTheta1Field.getText()));
        conditions.setWeight(1, parseNumber(alphaStart1Field.getText()));
        conditions.setOffset(1, parseNumber(alphaEnd1Field.getText()));
        conditions.setFlagged(1, select1Box.isSelected());
        if (file1Label.getText().length() < 3) {
            conditions.setFlagged(1, false);
        }
        conditions.setFormula(2, hkl2Field.getText());
        conditions.setBaseValue(2, parseNumber(twoTheta2Field.getText()));
        conditions.setWeight(2, parseNumber(alphaStart2Field.getText()));
        conditions.setOffset(2, parseNumber(alphaEnd2Field.getText()));
        conditions.setFlagged(2, select2Box.isSelected());
        if (file2Label.getText().length() < 3) {
            conditions.setFlagged(2, false);
        }
        conditions.setFormula(3, hkl3Field.getText());
        conditions.setBaseValue(3, parseNumber(twoTheta3Field.getText()));
        conditions.setWeight(3, parseNumber(alphaStart3Field.getText()));
        conditions.setOffset(3, parseNumber(alphaEnd3Field.getText()));
        conditions.setFlagged(3, select3Box.isSelected());
        if (file3Label.getText().length() < 3) {
            conditions.setFlagged(3, false);
        }
        conditions.setFormula(4, hkl4Field.getText());
        conditions.setBaseValue(4, parseNumber(twoTheta4Field.getText()));
        conditions.setWeight(4, parseNumber(alphaStart4Field.getText()));
        conditions.setOffset(4, parseNumber(alphaEnd4Field.getText()));
        conditions.setFlagged(4, select4Box.isSelected());
        if (file4Label.getText().length() < 3) {
            conditions.setFlagged(4, false);
        }
        conditions.setFormula(5, hkl5Field.getText());
        conditions.setBaseValue(5, parseNumber(twoTheta5Field.getText()));
        conditions.setWeight(5, parseNumber(alphaStart5Field.getText()));
        conditions.setOffset(5, parseNumber(alphaEnd5Field.getText()));
        conditions.setFlagged(5, select5Box.isSelected());
        if (file5Label.getText().length() < 3) {
            conditions.setFlagged(5, false);
        }
        conditions.setFormula(6, hkl6Field.getText());
        conditions.setBaseValue(6, parseNumber(twoTheta6Field.getText()));
        conditions.setWeight(6, parseNumber(alphaStart6Field.getText()));
        conditions.setOffset(6, parseNumber(alphaEnd6Field.getText()));
        conditions.setFlagged(6, select6Box.isSelected());
        if (file6Label.getText().length() < 3) {
            conditions.setFlagged(6, false);
        }
        conditions.setFormula(7, hkl7Field.getText());
        conditions.setBaseValue(7, parseNumber(twoTheta7Field.getText()));
        conditions.setWeight(7, parseNumber(alphaStart7Field.getText()));
        conditions.setOffset(7, parseNumber(alphaEnd7Field.getText()));
        conditions.setFlagged(7, select7Box.isSelected());
        if (file7Label.getText().length() < 3) {
            conditions.setFlagged(7, false);
        }
        conditions.setFormula(8, hkl8Field.getText());
        conditions.setBaseValue(8, parseNumber(twoTheta8Field.getText()));
        conditions.setWeight(8, parseNumber(alphaStart8Field.getText()));
        conditions.setOffset(8, parseNumber(alphaEnd8Field.getText()));
        conditions.setFlagged(8, select8Box.isSelected());
        if (file8Label.getText().length() < 3) {
            conditions.setFlagged(8, false);
        }
        conditions.setFormula(9, hkl9Field.getText());
        conditions.setBaseValue(9, parseNumber(twoTheta9Field.getText()));
        conditions.setWeight(9, parseNumber(alphaStart9Field.getText()));
        conditions.setOffset(9, parseNumber(alphaEnd9Field.getText()));
        conditions.setFlagged(9, select9Box.isSelected());
        if (file9Label.getText().length() < 3) {
            conditions.setFlagged(9, false);
        }
        conditions.setFormula(10, hkl10Field.getText());
        conditions.setBaseValue(10, parseNumber(twoTheta10Field.getText()));
        conditions.setWeight(10, parseNumber(alphaStart10Field.getText()));
        conditions.setOffset(10, parseNumber(alphaEnd10Field.getText()));
        conditions.setFlagged(10, select10Box.isSelected());
        if (file10Label.getText().length() < 3) {
            conditions.setFlagged(10, false);
        }
        conditions.setFormula(11, hkl11Field.getText());
        conditions.setBaseValue(11, parseNumber(twoTheta11Field.getText()));
        conditions.setWeight(11, parseNumber(alphaStart11Field.getText()));
        conditions.setOffset(11, parseNumber(alphaEnd11Field.getText()));
        conditions.setFlagged(11, select11Box.isSelected());
        if (file11Label.getText().length() < 3) {
            conditions.setFlagged(11, false);
        }
        // The output base name and the comment line go into the table along with the row data.
        conditions.label = fileNameField.getText();
        conditions.data.title = commentField.getText();
    }

    // Returns 0 unless the text starts with a digit or a point.
    private static double parseNumber(String value) {
        // Null and empty text both give 0.0 before any character is checked.
        if (value == null) {
            return 0.0;
        }
        int length = value.length();
        if (length == 0) {
            return 0.0;
        }
        int numeric = 0;
        // Only the first character can cause a return of 0.0. Once a digit or point has been seen,
        // numeric stays 1 and later characters are not checked. "-3" gives 0.0 because of the
        // leading minus, and " 2" gives 0.0 because of the leading space.
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            if (c == '0' || c == '1' || c == '2' || c == '3' || c == '4'
                    || c == '5' || c == '6' || c == '7' || c == '8' || c == '9'
                    || c == '.') {
                numeric = 1;
            }
            if (numeric == 0) {
                return 0.0;
            }
        }
        // The whole text is then parsed. "2.5" gives 2.5, and text such as "1,2" reaches
        // Double.valueOf, which throws NumberFormatException for it.
        return Double.valueOf(value);
    }

    /**
     * Loads a condition list in which each line is a file path, an hkl and a 2theta separated by
     * tabs. It resets the window, ticks one row per line, loads the files into rows in line order
     * and builds the comment from their names. The Labotex CW mode is applied as part of the
     * reset.
     */
    public final void openFile(String path) {
        this.conditionFile = path;
        // path is assigned first so that the refreshFields call below sees a non-null
        // conditionFile and leaves the row values alone.
        if (this.conditionFile != null) {
            conditions.loadData();
            refreshFields();
            clearLabels();
            clearSymmetryChecks();
            setLabotexMode(false, false);
            // Boxes are cleared before the loop ticks one box per line, so the ticked rows are
            // exactly those present in the list.
            selectCheckbox(-1);
            FileRead read = new FileRead(conditionFile);
            String[] lines = read.readLines();
            int count = lines.length;
            String[] paths = new String[count];
            File[] files = new File[count];
            String[] hkls = new String[count];
            String[] twoThetas = new String[count];
            String commentText = "";
            for (int i = 0; i < count; i++) {
                selectCheckbox(i);
                // A line such as "/data/p1.txt<TAB>1,1,1<TAB>38.2" yields the path, hkl "1,1,1"
                // and 2theta "38.2". A line with fewer than three tab-separated parts makes
                // nextToken throw NoSuchElementException.
                StringTokenizer tokenizer = new StringTokenizer(lines[i], "\t");
                paths[i] = tokenizer.nextToken();
                commentText = commentText + lastSegment(paths[i]) + " ";
                hkls[i] = tokenizer.nextToken();
                twoThetas[i] = tokenizer.nextToken();
                files[i] = new File(paths[i]);
            }
            // The hkl and 2theta from the list are written after loadFiles fills each row from its
            // file name, so the values in the list decide what is shown.
            loadFiles(files, hkls, twoThetas);
            commentField.setText(commentText);
            materialButton.setEnabled(true);
            return;
        }
        // Reached only when a null path was passed in.
        System.out.println("error");
    }

    /**
     * Runs a conversion when possible. Only in mode 2 with no structure selected is the state not
     * ready, and then runMaterialData is called instead to fill the structure. Otherwise the table
     * is refreshed from the widgets, and a conversion starts only if at least one ticked row has a
     * file name longer than three characters.
     */
    final void startConversion() {
        boolean ready = true;
        if (this.mode == 2 && structureCombo.getSelectedIndex() == -1) {
            ready = false;
        }
        if (ready) {
            // Only one conversion runs at a time. The previous process is killed before a new one
            // is started.
            if (convertProcess != null) {
                convertProcess.destroy();
            }
            storeConditions();
            boolean hasData = false;
            int count = conditions.data.count;
            for (int i = 0; i < count; i++) {
                // A name such as "a.txt" (five characters) counts, while refused rows have an
                // empty tag and do not.
                if (conditions.getTag(i).length() > 3 && conditions.isFlagged(i)) {
                    hasData = true;
                }
            }
            if (hasData) {
                // The converter takes the whole table plus the mode, the symmetry choice, the
                // output folder and the Average button state, which becomes fixZeroEdge.
                EpfFileMake make = new EpfFileMake();
                averageButton.isSelected();
                make.fixZeroEdge = averageButton.isSelected();
                make.outputRoot = odfDir;
                make.smoothMode = symmetryType;
                make.source = conditions;
                make.outputMode = mode;
                // The returned process is kept so the next conversion and exitApplication can
                // destroy it.
                convertProcess = make.convert();
            }
            return;
        }
        runMaterialData();
    }

    /**
     * refreshFields reapplies the title only for the modes it handles, so other modes show the new
     * suffix at their next mode change.
     */
    public final void setFileNameText(String text) {
        titleSuffix = text;
        refreshFields();
    }

    /**
     * Menu entry for Labotex EPF CW (mode 2), with alpha fields editable.
     */
    final void selectLabotexCw() {
        setLabotexMode(false, false);
        enableInputs();
    }

    /**
     * Menu entry for Labotex EPF CCW (mode 14), with alpha fields editable.
     */
    final void selectLabotexCcw() {
        setLabotexMode(true, false);
        enableInputs();
    }

    /**
     * Menu entry for Labotex PPF CW (mode 15).
     */
    final void selectLabotexPpfCw() {
        setLabotexMode(false, true);
        enableInputs();
    }

    /**
     * Menu entry for Labotex PPF CCW (mode 16).
     */
    final void selectLabotexPpfCcw() {
        setLabotexMode(true, true);
        enableInputs();
    }

    /**
     * Switches to mode 98. The output name becomes the editable "TXT2" and the save button text
     * changes to match. It does not call setUnits itself, so the table units are whatever the
     * caller last set.
     */
    public final void setTxt2Mode() {
        symmetryType = 1;
        symmetricValueLabel.setText("Full");
        fileNameField.setEditable(true);
        setTitle("");
        setTitle("PF to TXT2 by CTR " + titleSuffix);
        fileNameField.setText("TXT2");
        saveButton.setText("TXT2 file save");
        mode = 98;
    }

    /**
     * MTEX output: mode 99 for counterClockwise and 97 otherwise. Both use the fixed name "ASC",
     * and the name field ends non-editable even though it is briefly made editable. The title
     * contains "(CW)" only for the clockwise case.
     */
    public final void setMtexMode(boolean counterClockwise) {
        symmetryType = 1;
        symmetricValueLabel.setText("Full");
        fileNameField.setEditable(true);
        setTitle("");
        String title = "PF to MTEX(CW) by CTR " + titleSuffix;
        if (counterClockwise) {
            title = "PF to MTEX by CTR " + titleSuffix;
            setTitle(title);
        }
        setTitle(title);
        setTitle(title);
        if (counterClockwise) {
            fileNameField.setText("ASC");
            saveButton.setText("Asc(CCW) file save");
            mode = 99;
        } else {
            fileNameField.setText("ASC");
            saveButton.setText("Asc(CW) file save");
            mode = 97;
        }
        fileNameField.setEditable(false);
    }

    /**
     * Sets one of the four Labotex modes: CW EPF 2, CCW EPF 14, CW PPF 15, CCW PPF 16. The name is
     * "labotexCCW" for counter-clockwise and "labotex" otherwise, and the title is only
     * titleSuffix. It leaves input fields and table units alone, so callers enable inputs and
     * setMode sets the units.
     */
    public final void setLabotexMode(boolean counterClockwise, boolean ppf) {
        showArrows(true);
        symmetryType = 1;
        symmetricValueLabel.setText("Full");
        fileNameField.setEditable(true);
        setTitle("");
        setTitle(titleSuffix);
        fileNameField.setText("labotex");
        saveButton.setText("Epf file save");
        if (counterClockwise) {
            fileNameField.setText("labotexCCW");
            saveButton.setText("Epf file save");
            mode = 14;
            if (ppf) {
                mode = 16;
                saveButton.setText("ppf file save");
                return;
            }
        } else {
            mode = 2;
            saveButton.setText("Epf file save");
            if (ppf) {
                mode = 15;
                saveButton.setText("Ppf file save");
            }
        }
    }

    /**
     * Siemens output has no per-row alpha range, so inputs are disabled and the b and c arrows are
     * hidden.
     */
    final void selectSiemens() {
        showArrows(false);
        setSiemensMode();
        disableInputs();
    }

    /**
     * Mode 4, with a fixed output name.
     */
    private void setSiemensMode() {
        symmetryType = 1;
        symmetricValueLabel.setText("Full");
        fileNameField.setEditable(false);
        setTitle("");
        setTitle("PF to Simens by CTR " + titleSuffix);
        saveButton.setText("Simens text");
        mode = 4;
    }

    /**
     * Outside text is mode 0. setOutsideMode also disables the alpha inputs.
     */
    final void selectOutsideText() {
        showArrows(false);
        setOutsideMode(0);
    }

    /**
     * Applies a mode by number, used by the constructor with the saved mode. mode and the table
     * units are set before the switch, so a number with no case (for example 9) is kept with only
     * those two effects. Some cases call a setter that assigns mode again: after setMode(88), mode
     * ends as 98 because setTxt2Mode assigns that value, while the units were set with 88.
     */
    public final void setMode(int newMode) {
        if (newMode >= 0) {
            // Arrows are hidden first, and the Labotex cases show them again.
            showArrows(false);
        }
        this.mode = newMode;
        conditions.setUnits(newMode);
        switch (newMode) {
            case 0:
                setOutsideMode(0);
                return;
            case 1:
                setInsideMode();
                disableInputs();
                return;
            // Cases 2 and 14 set only the arrows and enable the inputs. They do not call
            // setLabotexMode.
            case 2:
                showArrows(true);
                enableInputs();
                return;
            case 3:
                setStandardOdfMode(true);
                disableInputs();
                return;
            case 4:
                setSiemensMode();
                disableInputs();
                return;
            case 5:
                setTexToolsTxtMode();
                enableInputs();
                return;
            case 6:
                setTexToolsPolMode();
                enableInputs();
                return;
            case 7:
                setPopLaMode(true);
                return;
            case 8:
                setStandardOdfMode(false);
                disableInputs();
                return;
            case 10:
                setPopLaMode(false);
                return;
            // Bunge (11) here only sets the units again.
            case 11:
                conditions.setUnits(11);
                return;
            case 12:
                setTxt2FileMode(true);
                return;
            case 13:
                setTxt2FileMode(false);
                return;
            case 14:
                showArrows(true);
                enableInputs();
                return;
            case 15:
                setLabotexMode(false, true);
                enableInputs();
                return;
            case 16:
                setLabotexMode(true, true);
                enableInputs();
                return;
            case 17:
                setTexToolsZerocutCcwMode();
                enableInputs();
                return;
            case 18:
                setTexToolsZerocutCwMode();
                enableInputs();
                return;
            case 88:
                setTxt2Mode();
                enableInputs();
                return;
            case 97:
                setMtexMode(false);
                enableInputs();
                break;
            // 98 keeps only the mode number and units set above.
            case 98:
                return;
            case 99:
                setMtexMode(true);
                enableInputs();
                return;
            case 100:
                setOutsideMode(100);
                return;
            default:
                break;
        }
    }

    /**
     * Outside text (0) or, with 100, outside CSV. Both use an editable name and disabled alpha
     * inputs. Any other argument is stored as the mode with the text-button label.
     */
    private void setOutsideMode(int outsideMode) {
        symmetryType = 1;
        symmetricValueLabel.setText("Full");
        fileNameField.setEditable(true);
        setTitle("");
        setTitle("PF to Outside  by CTR " + titleSuffix);
        saveButton.setText("Outside text");
        if (outsideMode == 100) {
            saveButton.setText("Outside CSV");
        }
        this.mode = outsideMode;
        disableInputs();
    }

    /**
     * Inside text is mode 1, the startup default. Alpha inputs are disabled.
     */
    final void selectInsideText() {
        showArrows(false);
        setInsideMode();
        disableInputs();
    }

    private void setInsideMode() {
        symmetryType = 1;
        symmetricValueLabel.setText("Full");
        fileNameField.setEditable(true);
        setTitle("");
        setTitle("PF to Inside by CTR " + titleSuffix);
        saveButton.setText("Inside text");
        mode = 1;
    }

    final void selectStandardOdf() {
        showArrows(false);
        setStandardOdfMode(true);
        disableInputs();
    }

    /**
     * Standard ODF output: mode 3 when standard is true and mode 8 (the 2.5 variant) otherwise.
     * Unlike most setters, it also updates the table units.
     */
    private void setStandardOdfMode(boolean standard) {
        symmetryType = 1;
        symmetricValueLabel.setText("Full");
        fileNameField.setEditable(false);
        setTitle("");
        setTitle("PF to StandardODF by CTR " + titleSuffix);
        if (standard) {
            mode = 3;
            saveButton.setText("StandardODF text");
        } else {
            mode = 8;
            saveButton.setText("StandardODF2.5 text");
        }
        conditions.setUnits(mode);
    }

    /**
     * TexTools txt output is mode 5, with editable alpha ranges.
     */
    final void selectTexToolsTxt() {
        showArrows(false);
        setTexToolsTxtMode();
        enableInputs();
    }

    /**
     * Sets mode 5, a fixed output name and the TexTools title.
     */
    private void setTexToolsTxtMode() {
        symmetryType = 1;
        symmetricValueLabel.setText("Full");
        fileNameField.setEditable(false);
        setTitle("");
        setTitle("PF to TexTools by CTR " + titleSuffix);
        saveButton.setText("TexTools(txt) text");
        mode = 5;
    }

    /**
     * TexTools pol output is mode 6, with editable alpha ranges.
     */
    final void selectTexToolsPol() {
        showArrows(false);
        setTexToolsPolMode();
        enableInputs();
    }

    /**
     * Sets mode 6 with the same title as the other TexTools modes. Only the button text and mode
     * number differ.
     */
    private void setTexToolsPolMode() {
        symmetryType = 1;
        symmetricValueLabel.setText("Full");
        fileNameField.setEditable(false);
        setTitle("");
        setTitle("PF to TexTools by CTR " + titleSuffix);
        saveButton.setText("TexTools(pol) text");
        mode = 6;
    }

    /**
     * Zero-cut TexTools, counter-clockwise, is mode 17.
     */
    private void setTexToolsZerocutCcwMode() {
        symmetryType = 1;
        symmetricValueLabel.setText("Full");
        fileNameField.setEditable(false);
        setTitle("");
        setTitle("PF to TexTools by CTR " + titleSuffix);
        saveButton.setText("TexTools(pol)zerocut");
        mode = 17;
    }

    /**
     * Zero-cut TexTools, clockwise, is mode 18.
     */
    private void setTexToolsZerocutCwMode() {
        symmetryType = 1;
        symmetricValueLabel.setText("Full");
        fileNameField.setEditable(false);
        setTitle("");
        setTitle("PF to TexTools by CTR " + titleSuffix);
        saveButton.setText("TexTools(pol)CW zerocut");
        mode = 18;
    }

    /**
     * Sets mode 9 directly without calling setUnits, and shows the same save-button text as mode
     * 18.
     */
    final void selectTexToolsPolCw() {
        showArrows(false);
        symmetryType = 1;
        symmetricValueLabel.setText("Full");
        fileNameField.setEditable(false);
        setTitle("");
        setTitle("PF to TexTools by CTR " + titleSuffix);
        saveButton.setText("TexTools(pol)CW zerocut");
        mode = 9;
        enableInputs();
    }

    /**
     * popLA counter-clockwise is mode 7. Input fields keep their previous enabled state.
     */
    final void selectPopLaCcw() {
        showArrows(false);
        setPopLaMode(true);
    }

    /**
     * popLA clockwise is mode 10. Input fields keep their previous enabled state.
     */
    final void selectPopLaCw() {
        showArrows(false);
        setPopLaMode(false);
    }

    /**
     * Both directions use the editable name "popla" and set the table units to the new mode.
     */
    final void setPopLaMode(boolean counterClockwise) {
        symmetryType = 1;
        symmetricValueLabel.setText("Full");
        fileNameField.setEditable(true);
        setTitle("");
        setTitle("PF to popLA by CTR " + titleSuffix);
        if (counterClockwise) {
            fileNameField.setText("popla");
            saveButton.setText("popLA(RAW)CCW text");
            mode = 7;
            conditions.setUnits(7);
            return;
        }
        fileNameField.setText("popla");
        saveButton.setText("popLA(RAW) CW text");
        mode = 10;
        conditions.setUnits(10);
    }

    /**
     * Same sequence as selectFile0 for row 7.
     */
    final void selectFile7() {
        chooseAscFile("ASC", 7, conditions);
        file7Label.setText("  " + conditions.getTag(7));
        applyHklValue(conditions.getTag(7), 7);
        readPoleFigure(7, conditions);
        updateAngleFields(7, conditions, alphaStart7Field, alphaEnd7Field, scope7Label);
    }

    /**
     * Same sequence as selectFile0 for row 8.
     */
    final void selectFile8() {
        chooseAscFile("ASC", 8, conditions);
        file8Label.setText("  " + conditions.getTag(8));
        applyHklValue(conditions.getTag(8), 8);
        readPoleFigure(8, conditions);
        updateAngleFields(8, conditions, alphaStart8Field, alphaEnd8Field, scope8Label);
    }

    /**
     * Same sequence as selectFile0 for row 9.
     */
    final void selectFile9() {
        chooseAscFile("ASC", 9, conditions);
        file9Label.setText("  " + conditions.getTag(9));
        applyHklValue(conditions.getTag(9), 9);
        readPoleFigure(9, conditions);
        updateAngleFields(9, conditions, alphaStart9Field, alphaEnd9Field, scope9Label);
    }

    /**
     * Same sequence as selectFile0 for row 10.
     */
    final void selectFile10() {
        chooseAscFile("ASC", 10, conditions);
        file10Label.setText("  " + conditions.getTag(10));
        applyHklValue(conditions.getTag(10), 10);
        readPoleFigure(10, conditions);
        updateAngleFields(10, conditions, alphaStart10Field, alphaEnd10Field, scope10Label);
    }

    /**
     * Same sequence as selectFile0 for row 11.
     */
    final void selectFile11() {
        chooseAscFile("ASC", 11, conditions);
        file11Label.setText("  " + conditions.getTag(11));
        applyHklValue(conditions.getTag(11), 11);
        readPoleFigure(11, conditions);
        updateAngleFields(11, conditions, alphaStart11Field, alphaEnd11Field, scope11Label);
    }

    /**
     * Same sequence as selectFile0 for row 6. Applying the hkl twice writes the same text and
     * ticks the same box again.
     */
    final void selectFile6() {
        chooseAscFile("ASC", 6, conditions);
        file6Label.setText("  " + conditions.getTag(6));
        applyHklValue(conditions.getTag(6), 6);
        applyHklValue(conditions.getTag(6), 6);
        readPoleFigure(6, conditions);
        updateAngleFields(6, conditions, alphaStart6Field, alphaEnd6Field, scope6Label);
    }

    /**
     * Loads a set of files from one folder into rows 0 onward, in the order the dialog returns
     * them. Old displays are closed first, and the window is reset from the saved table. hkl
     * values come only from the file names. When every file passes the pre-scan, the TXT2 displays
     * are launched.
     */
    final void selectAllFiles() {
        destroyDisplayProcesses();
        // loadData returning null stops the whole action before any dialog is shown.
        if (conditions.loadData() != null) {
            refreshFields();
            clearLabels();
            clearSymmetryChecks();
            if (homeDir == null) {
                homeDir = new GetHomeDir();
            }
            DirSelect select = new DirSelect();
            select.setStartDir(homeDir.getHomeDirectory());
            select.useTxtFilter();
            select.showDialog(4);
            String dir = select.getFolderPath();
            // The chosen folder is saved as the next start folder for both this dialog and the
            // single-file chooser.
            if (dir != "") {
                if (homeDir != null) {
                    homeDir.saveHomeDirectory(dir);
                }
                File[] files = select.getSelectedFiles();
                // The first selected file, together with the window title, is passed to
                // FiledateProtect. Its result is not used here.
                FiledateProtect.isFileDateValid(dir + "/" + files[0].getName(), getTitle());
                // Displays are launched only if no file was refused by the CSV pre-scan.
                if (loadFiles(files, null, null)) {
                    readTxt2Files(files);
                }
            }
        }
    }

    /**
     * Unticks all twelve select boxes. storeConditions then saves every row unticked unless the
     * boxes are ticked again.
     */
    private void clearSymmetryChecks() {
        select0Box.setSelected(false);
        select1Box.setSelected(false);
        select2Box.setSelected(false);
        select3Box.setSelected(false);
        select4Box.setSelected(false);
        select5Box.setSelected(false);
        select6Box.setSelected(false);
        select7Box.setSelected(false);
        select8Box.setSelected(false);
        select9Box.setSelected(false);
        select10Box.setSelected(false);
        select11Box.setSelected(false);
    }

    /**
     * Uses the first file's folder for the whole set, and checks only the first file's X step to
     * decide whether to open displays. A step of 5.0 or more launches them (for example 5.0),
     * while 2.5 launches none and leaves displayProcesses null.
     */
    private void readTxt2Files(File[] files) {
        String parent = files[0].getParent();
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        // Earlier displays are closed before new ones start, so at most one set is tracked.
        destroyDisplayProcesses();
        TXT2Read read = new TXT2Read();
        read.load(parent + "/" + names[0]);
        if (read.getStepX() >= 5.0) {
            displayProcesses = new TXT2Polesdisp().launchDisplays(false, parent, names, 0);
        }
    }

    /**
     * The array is kept after destroying. Calling this again destroys the same processes again,
     * and Process.destroy has no effect on a process that has already ended.
     */
    private void destroyDisplayProcesses() {
        if (displayProcesses != null) {
            for (int i = 0; i < displayProcesses.length; i++) {
                displayProcesses[i].destroy();
            }
        }
    }

    /**
     * Fills rows 0 onward from files, one per index, and sets the comment to the file names joined
     * with spaces, such as "a.txt b.txt ". hkls and twoThetas are optional. When given, they
     * overwrite the hkl from the file name and the 2theta for each row. Returns false if any file
     * was refused by the CSV pre-scan. The refused row then has an empty tag and a two-space
     * label.
     */
    private boolean loadFiles(File[] files, String[] hkls, String[] twoThetas) {
        boolean allReadable = true;
        String commentText = "";
        int count = files.length;
        // Any file at all makes a material lookup possible.
        if (count > 0) {
            materialButton.setEnabled(true);
        }
        for (int i = 0; i < count; i++) {
            conditions.setName(i, files[i].getAbsolutePath());
            conditions.setNote(i, files[i].getParent());
            conditions.setTag(i, files[i].getName());
            commentText = commentText + files[i].getName() + " ";
            // Same refusal rule as chooseAscFile: accepted by name but failing the scan clears
            // name and tag.
            if (csvReader.setFileName(conditions.getName(i)) && !csvReader.scanFile()) {
                conditions.setName(i, "");
                conditions.setNote(i, files[i].getParent());
                conditions.setTag(i, "");
                allReadable = false;
            }
            // applyHklValue checks this button too, so when it is off the row keeps its previous
            // hkl.
            if (hklFromNameButton.isSelected()) {
                applyHklValue(conditions.getTag(i), i);
            }
            // Angles are read before the row's widgets are updated, since updateAngleFields
            // displays what this stores.
            readPoleFigure(i, conditions);
            // Only indexes 0 to 11 have widgets. Each branch shows the name and angles, then
            // applies any given hkl and 2theta.
            if (i == 0) {
                file0Label.setText("  " + conditions.getTag(0));
                updateAngleFields(i, conditions, alphaStart0Field, alphaEnd0Field, scope0Label);
                if (hkls != null) {
                    hkl0Field.setText(hkls[0]);
                }
                if (twoThetas != null) {
                    twoTheta0Field.setText(twoThetas[0]);
                }
            }
            if (i == 1) {
                file1Label.setText("  " + conditions.getTag(1));
                updateAngleFields(i, conditions, alphaStart1Field, alphaEnd1Field, scope1Label);
                if (hkls != null) {
                    hkl1Field.setText(hkls[1]);
                }
                if (twoThetas != null) {
                    twoTheta1Field.setText(twoThetas[1]);
                    select0Box.setSelected(true);
                }
            }
            if (i == 2) {
                file2Label.setText("  " + conditions.getTag(2));
                updateAngleFields(i, conditions, alphaStart2Field, alphaEnd2Field, scope2Label);
                if (hkls != null) {
                    hkl2Field.setText(hkls[2]);
                }
                if (twoThetas != null) {
                    twoTheta2Field.setText(twoThetas[2]);
                }
            }
            if (i == 3) {
                file3Label.setText("  " + conditions.getTag(3));
                updateAngleFields(i, conditions, alphaStart3Field, alphaEnd3Field, scope3Label);
                if (hkls != null) {
                    hkl3Field.setText(hkls[3]);
                }
                if (twoThetas != null) {
                    twoTheta3Field.setText(twoThetas[3]);
                }
            }
            if (i == 4) {
                file4Label.setText("  " + conditions.getTag(4));
                updateAngleFields(i, conditions, alphaStart4Field, alphaEnd4Field, scope4Label);
                if (hkls != null) {
                    hkl4Field.setText(hkls[4]);
                }
                if (twoThetas != null) {
                    twoTheta4Field.setText(twoThetas[4]);
                }
            }
            if (i == 5) {
                file5Label.setText("  " + conditions.getTag(5));
                updateAngleFields(i, conditions, alphaStart5Field, alphaEnd5Field, scope5Label);
                if (hkls != null) {
                    hkl5Field.setText(hkls[5]);
                }
                if (twoThetas != null) {
                    twoTheta5Field.setText(twoThetas[5]);
                }
            }
            if (i == 6) {
                file6Label.setText("  " + conditions.getTag(6));
                updateAngleFields(i, conditions, alphaStart6Field, alphaEnd6Field, scope6Label);
                if (hkls != null) {
                    hkl6Field.setText(hkls[6]);
                }
                if (twoThetas != null) {
                    twoTheta6Field.setText(twoThetas[6]);
                }
            }
            if (i == 7) {
                file7Label.setText("  " + conditions.getTag(7));
                updateAngleFields(i, conditions, alphaStart7Field, alphaEnd7Field, scope7Label);
                if (hkls != null) {
                    hkl7Field.setText(hkls[7]);
                }
                if (twoThetas != null) {
                    twoTheta7Field.setText(twoThetas[7]);
                }
            }
            if (i == 8) {
                file8Label.setText("  " + conditions.getTag(8));
                updateAngleFields(i, conditions, alphaStart8Field, alphaEnd8Field, scope8Label);
                if (hkls != null) {
                    hkl8Field.setText(hkls[8]);
                }
                if (twoThetas != null) {
                    twoTheta8Field.setText(twoThetas[8]);
                }
            }
            if (i == 9) {
                file9Label.setText("  " + conditions.getTag(9));
                updateAngleFields(i, conditions, alphaStart9Field, alphaEnd9Field, scope9Label);
                if (hkls != null) {
                    hkl9Field.setText(hkls[9]);
                }
                if (twoThetas != null) {
                    twoTheta9Field.setText(twoThetas[9]);
                }
            }
            if (i == 10) {
                file10Label.setText("  " + conditions.getTag(10));
                updateAngleFields(i, conditions, alphaStart10Field, alphaEnd10Field, scope10Label);
                if (hkls != null) {
                    hkl10Field.setText(hkls[10]);
                }
                if (twoThetas != null) {
                    twoTheta10Field.setText(twoThetas[10]);
                }
            }
            if (i == 11) {
                file11Label.setText("  " + conditions.getTag(11));
                updateAngleFields(i, conditions, alphaStart11Field, alphaEnd11Field, scope11Label);
                if (hkls != null) {
                    hkl11Field.setText(hkls[11]);
                }
                if (twoThetas != null) {
                    twoTheta11Field.setText(twoThetas[11]);
                }
            }
        }
        // openFile replaces this comment afterwards with names taken from the original path
        // strings.
        commentField.setText(commentText);
        return allReadable;
    }

    /**
     * Emptying the file labels marks every row as having no file. storeConditions then saves them
     * unticked, and computeBounds skips them.
     */
    private void clearLabels() {
        file0Label.setText("");
        file1Label.setText("");
        file2Label.setText("");
        file3Label.setText("");
        file4Label.setText("");
        file5Label.setText("");
        file6Label.setText("");
        file7Label.setText("");
        file8Label.setText("");
        file9Label.setText("");
        file10Label.setText("");
        file11Label.setText("");
        scope0Label.setText("");
        scope1Label.setText("");
        scope2Label.setText("");
        scope3Label.setText("");
        scope4Label.setText("");
        scope5Label.setText("");
        scope6Label.setText("");
        scope7Label.setText("");
        scope8Label.setText("");
        scope9Label.setText("");
        scope10Label.setText("");
        scope11Label.setText("");
    }

    /**
     * Menu entry for the material lookup. It runs the same routine startConversion falls back to.
     */
    final void selectMaterial() {
        runMaterialData();
    }

    /**
     * Runs the MaterialData program and waits for it. On exit code 10 it reads the result files to
     * set the structure, lattice constants and the hkl fields, and Start is enabled whatever the
     * outcome. The wait holds the calling thread until the program ends.
     */
    private void runMaterialData() {
        // The jar is expected under the home folder's CTR/bin, and its results under
        // CTR/work/MYICDD.
        String command = "java -jar " + homePath + "/CTR/bin/MaterialData.jar -GETM";
        // Only one MaterialData instance is tracked. A running one is killed before the next
        // starts.
        if (materialProcess != null) {
            materialProcess.destroy();
        }
        AppsExecList exec = new AppsExecList(command);
        materialProcess = exec.getProcess();
        try {
            // An interrupted wait is ignored, and the exit code is read anyway.
            materialProcess.waitFor();
        } catch (Exception e) {
        }
        // Exit code 10 means a material was chosen and its data written out
        if (materialProcess.exitValue() == 10) {
            String dispPath = homePath + "/CTR/work/MYICDD/DISP/disp.txt";
            FileRead read = new FileRead(dispPath);
            String[] lines = read.readLines();
            // A first line of "abcDISP" gives the data file "abc.txt" in the MYICDD folder.
            String dataFileName = toDataFileName(lines[0]);
            materialLabel.setText(dataFileName);
            String crystalSystem = lines[1];
            // System names map to zero-based combo indexes: Cubic 6 ("7 - O"), Tetragonal 4 ("5 -
            // D4"), Orthorhombic 2 ("3 - D2"), Rhombohedral or Trigonal 8 ("9 - D3"), Hexagonal 10
            // ("11 - D6"), Monoclinic 1 ("2 - C2") and Triclinic 0. A name that matches none of
            // these also leaves index 0.
            int index = 0;
            if (crystalSystem.equals("Cubic")) {
                index = 6;
            }
            if (crystalSystem.equals("Tetragonal")) {
                index = 4;
            }
            if (crystalSystem.equals("Orthorhombic")) {
                index = 2;
            }
            if (crystalSystem.equals("Rhombohedral or Trigonal")) {
                index = 8;
            }
            if (crystalSystem.equals("Hexagonal")) {
                index = 10;
            }
            if (crystalSystem.equals("Monoclinic")) {
                index = 1;
            }
            if (crystalSystem.equals("Triclinic")) {
                index = 0;
            }
            structureCombo.setSelectedIndex(index);
            // Magenta marks values filled in from the material lookup rather than typed in.
            latticeAField.setForeground(Color.MAGENTA);
            // Only the text inside the last parentheses is kept, so "3.52(3.5240)" gives "3.5240".
            latticeAField.setText(textInParens(lines[2]));
            latticeBField.setForeground(Color.MAGENTA);
            latticeBField.setText(textInParens(lines[3]));
            latticeCField.setForeground(Color.MAGENTA);
            latticeCField.setText(textInParens(lines[4]));
            alphaField.setForeground(Color.MAGENTA);
            alphaField.setText(lines[5]);
            betaField.setForeground(Color.MAGENTA);
            betaField.setText(lines[6]);
            gammaField.setForeground(Color.MAGENTA);
            gammaField.setText(lines[7]);
            FileRead dataRead = new FileRead(homePath + "/CTR/work/MYICDD/" + dataFileName);
            String[] materialHkls = vertexCount(dataRead.readLines(), true);
            String[] dispHkls = vertexCount(lines, true);
            // Collects the current hkl text of every row that has a file, so it can be matched
            // against the material's list.
            hklList = computeBounds();
            // Row hkls found in the data file are replaced by the entry at the same position in
            // disp.txt's list.
            applyMaterialValues(hklList, materialHkls, dispHkls);
        }
        startButton.setEnabled(true);
    }

    /**
     * For each row's current hkl, searches the candidate list. On every match at position j, it
     * writes values[j] into that row's hkl field in magenta. Example: a row reading "2,0,0" that
     * equals candidates[3] gets values[3]. If several candidates match, the last one wins. Rows
     * with no match keep their text and colour.
     */
    private void applyMaterialValues(String[] current, String[] candidates, String[] values) {
        int count = current.length;
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < candidates.length; j++) {
                if (current[i].equals(candidates[j])) {
                    // current is built in row order from rows that have files, so position i
                    // equals row i only when no earlier row is empty.
                    switch (i) {
                        case 0:
                            hkl0Field.setForeground(Color.MAGENTA);
                            hkl0Field.setText(values[j]);
                            break;
                        case 1:
                            hkl1Field.setForeground(Color.MAGENTA);
                            hkl1Field.setText(values[j]);
                            break;
                        case 2:
                            hkl2Field.setForeground(Color.MAGENTA);
                            hkl2Field.setText(values[j]);
                            break;
                        case 3:
                            hkl3Field.setForeground(Color.MAGENTA);
                            hkl3Field.setText(values[j]);
                            break;
                        case 4:
                            hkl4Field.setForeground(Color.MAGENTA);
                            hkl4Field.setText(values[j]);
                            break;
                        case 5:
                            hkl5Field.setForeground(Color.MAGENTA);
                            hkl5Field.setText(values[j]);
                            break;
                        case 6:
                            hkl6Field.setForeground(Color.MAGENTA);
                            hkl6Field.setText(values[j]);
                            break;
                        case 7:
                            hkl7Field.setForeground(Color.MAGENTA);
                            hkl7Field.setText(values[j]);
                            break;
                        case 8:
                            hkl8Field.setForeground(Color.MAGENTA);
                            hkl8Field.setText(values[j]);
                            break;
                        case 9:
                            hkl9Field.setForeground(Color.MAGENTA);
                            hkl9Field.setText(values[j]);
                            break;
                        case 10:
                            hkl10Field.setForeground(Color.MAGENTA);
                            hkl10Field.setText(values[j]);
                            break;
                        case 11:
                            hkl11Field.setForeground(Color.MAGENTA);
                            hkl11Field.setText(values[j]);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Returns the hkl texts of rows whose file label is not empty, in row order. A label written
     * by a file pick, even the two-space label of a refused file, counts as a file here.
     */
    private String[] computeBounds() {
        String joined = "";
        int count = 0;
        if (file0Label.getText().length() > 0) {
            joined = joined + hkl0Field.getText();
            count++;
        }
        if (file1Label.getText().length() > 0) {
            // Each later row adds a leading tab. StringTokenizer skips empty tokens, so a leading
            // tab left by an empty row 0 does no harm.
            joined = joined + "\t" + hkl1Field.getText();
            count++;
        }
        if (file2Label.getText().length() > 0) {
            joined = joined + "\t" + hkl2Field.getText();
            count++;
        }
        if (file3Label.getText().length() > 0) {
            joined = joined + "\t" + hkl3Field.getText();
            count++;
        }
        if (file4Label.getText().length() > 0) {
            joined = joined + "\t" + hkl4Field.getText();
            count++;
        }
        if (file5Label.getText().length() > 0) {
            joined = joined + "\t" + hkl5Field.getText();
            count++;
        }
        if (file6Label.getText().length() > 0) {
            joined = joined + "\t" + hkl6Field.getText();
            count++;
        }
        if (file7Label.getText().length() > 0) {
            joined = joined + "\t" + hkl7Field.getText();
            count++;
        }
        if (file8Label.getText().length() > 0) {
            joined = joined + "\t" + hkl8Field.getText();
            count++;
        }
        if (file9Label.getText().length() > 0) {
            joined = joined + "\t" + hkl9Field.getText();
            count++;
        }
        if (file10Label.getText().length() > 0) {
            joined = joined + "\t" + hkl10Field.getText();
            count++;
        }
        if (file11Label.getText().length() > 0) {
            joined = joined + "\t" + hkl11Field.getText();
            count++;
        }
        // One token is expected per counted row. An hkl field left empty produces fewer tokens
        // than count, and nextToken then throws NoSuchElementException.
        String[] result = new String[count];
        StringTokenizer tokenizer = new StringTokenizer(joined, "\t");
        for (int i = 0; i < count; i++) {
            result[i] = tokenizer.nextToken();
        }
        return result;
    }

    // The hkl count is on line 10; the tab-separated hkl lines follow it.
    private String[] vertexCount(String[] lines, boolean commaSeparated) {
        // Reading starts at the line after the count (index 10). The count itself, at index 9, is
        // parsed with Integer.valueOf, which throws NumberFormatException on non-numeric text.
        int line = 9;
        line++;
        int count = Integer.valueOf(lines[9]);
        String[] result = new String[count];
        for (int i = 0; i < count; i++) {
            String text = lines[line++];
            boolean useComma = true;
            StringTokenizer tokenizer = new StringTokenizer(text, "\t");
            String hkl;
            if (useComma) {
                // A line "1<TAB>1<TAB>0<TAB>..." gives "1,1,0". Only the first three tab-separated
                // tokens are used, and a line with fewer than three tokens makes nextToken throw
                // NoSuchElementException.
                hkl = tokenizer.nextToken() + "," + tokenizer.nextToken() + "," + tokenizer.nextToken();
            } else {
                hkl = tokenizer.nextToken() + tokenizer.nextToken() + tokenizer.nextToken();
            }
            result[i] = hkl;
        }
        return result;
    }

    /**
     * Returns the characters between the last "(" and the last ")". "a (3.52)" gives "3.52".
     * Without parentheses both indexes are -1 and the result is empty.
     */
    private static String textInParens(String text) {
        int open = text.lastIndexOf("(");
        int close = text.lastIndexOf(")");
        String result = "";
        for (int i = open + 1; i < close; i++) {
            result = result + text.charAt(i);
        }
        return result;
    }

    /**
     * Keeps everything before the last "DISP" and appends ".txt". When "DISP" is absent, the index
     * is -1, nothing is copied and the result is just ".txt".
     */
    private static String toDataFileName(String text) {
        int end = text.lastIndexOf("DISP");
        String result = "";
        for (int i = 0; i < end; i++) {
            result = result + text.charAt(i);
        }
        return result + ".txt";
    }

    /**
     * Standard ODF 2.5 is mode 8, with alpha inputs disabled.
     */
    final void selectStandardOdf25() {
        showArrows(false);
        setStandardOdfMode(false);
        disableInputs();
    }

    /**
     * Bunge PF output: mode 11, editable output name, alpha inputs disabled and table units set to
     * 11.
     */
    final void selectBunge() {
        showArrows(false);
        symmetryType = 1;
        symmetricValueLabel.setText("Full");
        fileNameField.setEditable(true);
        setTitle("");
        setTitle("PF to Bunge by CTR " + titleSuffix);
        saveButton.setText("Bunge(PF) text");
        mode = 11;
        disableInputs();
        conditions.setUnits(11);
    }

    /**
     * The TXT2 CCW entry passes false, which selects mode 13 in setTxt2FileMode.
     */
    final void selectTxt2Ccw() {
        showArrows(false);
        setTxt2FileMode(false);
    }

    /**
     * true selects the "TXT2 CW" button and mode 12, and false selects "TXT2 CCW" and mode 13.
     * Both use the editable name "TXT2", disable alpha inputs and set the table units to the new
     * mode.
     */
    private void setTxt2FileMode(boolean clockwise) {
        if (clockwise) {
            symmetryType = 1;
            symmetricValueLabel.setText("Full");
            fileNameField.setEditable(true);
            setTitle("");
            setTitle(titleSuffix);
            fileNameField.setText("TXT2");
            saveButton.setText("TXT2 CW file save");
            mode = 12;
            disableInputs();
            conditions.setUnits(12);
            return;
        }
        symmetryType = 1;
        symmetricValueLabel.setText("Full");
        fileNameField.setEditable(true);
        setTitle("");
        setTitle(titleSuffix);
        fileNameField.setText("TXT2");
        saveButton.setText("TXT2 CCW file save");
        mode = 13;
        disableInputs();
        conditions.setUnits(13);
    }

    /**
     * Outside CSV is mode 100. It also unticks Average, so the next conversion gets fixZeroEdge
     * false unless the box is ticked again.
     */
    final void selectOutsideCsv() {
        showArrows(false);
        averageButton.setSelected(false);
        setOutsideMode(100);
    }

    /**
     * Menu entry for zero-cut TexTools CCW (mode 17), with alpha fields editable.
     */
    final void selectTexToolsZerocutCcw() {
        showArrows(false);
        setTexToolsZerocutCcwMode();
        enableInputs();
    }

    /**
     * Menu entry for zero-cut TexTools CW (mode 18), with alpha fields editable.
     */
    final void selectTexToolsZerocutCw() {
        showArrows(false);
        setTexToolsZerocutCwMode();
        enableInputs();
    }
}
