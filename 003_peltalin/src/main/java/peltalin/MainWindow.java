/*
 * Builds one fixed-size Swing window whose controls gather processing options for pole-figure
 * data: file selection, background removal, absorption correction, defocus functions, smoothing,
 * normalization, ODF steps and output format. Every widget, border and menu is a field, next to
 * package-visible working state such as file name arrays, indices, process handles and flags that
 * other classes in the package may read or replace. initComponents runs in a fixed order. It
 * builds borders first, then frame properties and window listeners, then each control's text,
 * default value, enabled state, absolute bounds and listener (each listener is constructed with
 * this frame). Last, it nests the panels into topPanel and the content pane and fills the menu
 * bar.
 */
package peltalin;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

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
import stdlib.GetHomeDir;
import stdlib.Home;

public class MainWindow extends JFrame {

    /**
     * Created during field initialization, before any constructor body runs. The homeDir
     * initializer below does not go through this instance; it calls Home's static method instead.
     */
    private Home home = new Home();

    /**
     * Package-private and filled by the static Home.getHomeDirectory while fields are initialized,
     * so it already holds its value when any constructor code or listener first reads it.
     */
    String homeDir = Home.getHomeDirectory();

    /**
     * Assigned in initComponents by casting the frame's content pane. JFrame's default content
     * pane is a JPanel with BorderLayout, which is why topPanel can later be added with
     * BorderLayout.CENTER and fill it.
     */
    private JPanel contentPane;

    /**
     * One of the few components created eagerly at declaration. initComponents fills it with
     * menus, and the left-to-right order on screen is the order of its add calls.
     */
    private JMenuBar menuBar = new JMenuBar();

    /**
     * Shown as File. It holds the RapidDataCut item, a separator and the Exit item.
     */
    private JMenu fileMenu = new JMenu();

    /**
     * The Exit entry. Its action goes to a StartAction built with this frame.
     */
    private JMenuItem exitItem = new JMenuItem();

    /**
     * Shown on screen as Help, not Edit. It holds the Version item, the Help item and the Manual
     * submenu, with separators between them.
     */
    private JMenu editMenu = new JMenu();

    /**
     * Shown as Version and placed first in the menu labelled Help.
     */
    private JMenuItem menuItem = new JMenuItem();

    /**
     * Root panel with a null layout. Every child (fileSelectPanel, centerPanel and the four
     * bottom-line labels) is placed only by its own setBounds call.
     */
    private JPanel topPanel;

    /**
     * Raised etched border (white highlight, shadow 165,163,151) that goes directly around
     * topPanel. Most other panels here use the same colours but their own instances.
     */
    private Border panelBorder;

    /**
     * Top strip titled Files select. It holds the file label, the crystal combo and the icon-only
     * open button at absolute positions.
     */
    private JPanel fileSelectPanel;

    private TitledBorder fileSelectBorder;

    /**
     * Icon-only button in the Files select strip. It is the only control that uses greenBorder.
     */
    private JButton browseButtonTop;

    /**
     * Main work area at (5,52), 1218 wide and 491 high. It spans y 52 to 543, so the status labels
     * at y 542 and below on topPanel sit just under it.
     */
    private JPanel centerPanel;

    private Border centerBorder;

    /**
     * Shown as Previous despite its name. It starts disabled and sits at x 10, just left of
     * nextButton at x 101.
     */
    private JButton clearButtonTop;

    /**
     * Shown as Next and disabled at start. Its clicks go to a ReloadAction built with this frame.
     */
    private JButton nextButton;

    /**
     * This field is package-private, like the other fields here without an access modifier. Any
     * class in peltalin may read or replace it directly, so renaming it or narrowing its
     * access affects those classes.
     */
    JComboBox crystalCombo;

    /**
     * Panel titled Defocus file Select, 1200 by 189 at (1,201) in centerPanel. It nests
     * defocusInfoPanel, miscPanel and defocus2Panel one below another.
     */
    private JPanel defocusPanel;

    private TitledBorder defocusBorder;

    /**
     * Icon-only open button inside defocusInfoPanel at x 185, beside the Defocus(1) functions file
     * radio.
     */
    private JButton convertButton;

    /**
     * Package-private combo in defocusPanel at (748,104), right of the Limit Alfa Defocus value
     * label at x 587.
     */
    JComboBox modeCombo;

    private JLabel fileLabel;

    /**
     * Package-private label in defocusInfoPanel at (247,12), on the same row as the Defocus(1)
     * radio.
     */
    JLabel defocusLabel;

    /**
     * Shown as TextDisp, not Cancel. It starts disabled, sits at (975,37) in defocusInfoPanel and
     * reports to a LaunchFileListener.
     */
    private JButton cancelButton;

    /**
     * Shown as Profile. It starts disabled and sits at the lower right of defocusPanel beside the
     * 1/Ra radio.
     */
    private JButton plotButton;

    /**
     * Panel titled Backgroud delete mode, 859 by 101 at (5,57). Its controls sit in three rows at
     * y about 15, 40 and 70.
     */
    private JPanel backgroundPanel;

    private TitledBorder backgroundBorder;

    /**
     * Panel titled hkl at the top right of centerPanel. It holds angleField2 and runButton.
     */
    private JPanel filesPanel;

    private Border buttonPanelBorder;

    private TitledBorder filesTitledBorder;

    /**
     * Package-private text entry in the hkl panel with default text 0,0,0. It sits at x 31 beside
     * runButton (labelled Change) at x 97.
     */
    JTextField angleField2;

    private JButton runButton;

    /**
     * Panel titled RD at (871,104). It holds offsetField, interpCombo, fullCheckBox, the textless
     * absCalcCheckBox and defocus1DispButton.
     */
    private JPanel optionsPanel;

    private Border cellBorder;

    private TitledBorder optionsTitledBorder;

    /**
     * Package-private entry in the RD panel with default text 0.0. It is only 29 pixels wide.
     */
    JTextField offsetField;

    /**
     * Panel titled AbsCalc, the full-width strip at (4,155). Its controls read left to right: Ref,
     * Trans, fitComboBox, Change, the absorption and thickness entries, detailCombo, Set, the
     * 2Theta entry, deg. and 1/Kt, and finally Profile.
     */
    private JPanel optionsPanel2;

    private Border absCalcEtchedBorder;

    private TitledBorder absCalcBorder;

    private JCheckBox absCalcCheckBox;

    private JCheckBox autoCheck2;

    private JLabel absorptionLabel;

    /**
     * Despite its name, this is the absorption coefficient entry. It sits at x 526, between the
     * Absorption coefficient label at x 408 and the 1/cm Thickness label at x 585, and defaults to
     * 1.0.
     */
    JTextField minField;

    private JLabel maxLabel1;

    /**
     * Despite its name, this is the thickness entry. It sits at x 691, directly after the 1/cm
     * Thickness label, and defaults to 1.0.
     */
    JTextField maxField;

    private JLabel stepLabel;

    /**
     * The 2Theta entry. It sits at x 946, between the 2Theta label at x 888 and the deg. label at
     * x 1012, and starts disabled with text 0.0.
     */
    JTextField rangeField;

    private JButton absProfileButton;

    /**
     * Panel titled Smoothing at (867,58). It holds normalizeCheck, modeCombo2, fileTypeComboBox,
     * the +alpha radio and defocus2DispButton.
     */
    private JPanel settingsPanel;

    private Border settingsBorder;

    private TitledBorder settingsTitledBorder;

    /**
     * Package-private checkbox with no text in the Smoothing panel. Its meaning on screen comes
     * only from its position and the panel title.
     */
    JCheckBox normalizeCheck;

    /**
     * Package-private narrow combo, 43 pixels wide, at x 94 in the Smoothing panel.
     */
    JComboBox modeCombo2;

    private Border innerBorder;

    private JCheckBox checkOutput;

    private JPanel normPanel;

    private TitledBorder normBorder;

    private JCheckBox autoNormCheck;

    private JPanel extraPanel;

    private Border extraBorder;

    private TitledBorder extraTitledBorder;

    /**
     * Package-private radio shown as Asc. It is the first of five output-format radios in the
     * OutFiles panel.
     */
    JRadioButton ascRadioButton;

    private JRadioButton defocusRadio;

    private Border odfEtchedBorder;

    private JButton calcButton;

    private JButton cancelButton2;

    /**
     * A primitive boolean field, so it starts false until something assigns it.
     */
    private boolean busy;

    /**
     * Package-private int, so it starts at 0.
     */
    int displayMode2;

    GetHomeDir homeDirGetter;

    /**
     * Package-private array reference. It is null until assigned, so code that reads it must allow
     * for null.
     */
    String[] dataFiles;

    /**
     * Package-private string reference, null until assigned.
     */
    String baseDir;

    /**
     * Package-private array reference, null until assigned.
     */
    String[] baseFileNames;

    /**
     * Holds Process handles, null until assigned. A Process stays alive independently of this
     * field, so dropping the reference does not stop the process.
     */
    private Process[] runningProcesses;

    /**
     * Second private Process array, also null until assigned.
     */
    private Process[] processes;

    /**
     * Package-private array of names, null until assigned.
     */
    String[] outputFiles;

    /**
     * Package-private array of RintPoleFile entries, null until assigned.
     */
    RintPoleFile[] poleFiles;

    /**
     * Package-private int that starts at 0. Other classes in the package may read or change it
     * directly.
     */
    int fileIndex;

    /**
     * Private int that starts at 0.
     */
    private int fileCount;

    /**
     * Label inside centerPanel at (175,20), 821 wide, on the same row as the Previous and Next
     * buttons.
     */
    private JLabel currentFileLabel;

    /**
     * Shown as Disp. It starts disabled in the background panel's third row at x 652 and reports
     * to a MultiDispAction.
     */
    private JButton deleteButton;

    /**
     * Shown as DoubleMode. It is the first of five background-mode radios lined up at y 15 in the
     * background panel.
     */
    private JRadioButton doubleModeRadio;

    private JRadioButton oneRadio;

    private JRadioButton lowModeRadio;

    private JRadioButton highModeRadio;

    private JRadioButton fourRadio;

    /**
     * Textless checkbox at (9,13) in the background panel that starts selected. It sits just left
     * of the mode radios.
     */
    private JCheckBox bCheck;

    private JButton calcButton2;

    private JLabel degreeLabel;

    /**
     * Package-private radio shown as 1/Kt that starts selected, at the right end of the AbsCalc
     * strip.
     */
    JRadioButton kTRadioButton;

    /**
     * Package-private radio shown as 1/Ra that starts selected, in defocusPanel at (958,140).
     */
    JRadioButton calcRadio;

    private JLabel infoLabel;

    /**
     * The only border built with a green highlight and a different shadow (147,163,151). It is
     * applied to browseButtonTop.
     */
    private Border greenBorder;

    private JMenu linearMenu;

    private JMenu windowMenu;

    private JMenuItem copyMenuItem;

    private JMenuItem pasteMenuItem;

    private JMenuItem deleteMenuItem;

    /**
     * Package-private flag that starts false.
     */
    boolean ready;

    /**
     * Package-private Process handle, null until a process is assigned.
     */
    Process linearProcess;

    /**
     * Package-private int that starts at 0.
     */
    int delay;

    JComboBox fitComboBox;

    /**
     * Package-private Process handle, null until assigned.
     */
    Process converterProcess;

    JButton applyButton;

    private JMenu toolKitMenu;

    private JMenuItem softwareItem;

    private JMenuItem aboutMenuItem;

    private JMenuItem helpMenuItem;

    /**
     * Package-private label at (11,542) on topPanel, 736 wide, on the bottom line below
     * centerPanel.
     */
    JLabel statusLabel;

    private JMenuItem pfToOdf3Item;

    /**
     * Package-private combo in the Smoothing panel. It has both an ItemListener and an
     * ActionListener.
     */
    JComboBox fileTypeComboBox;

    JComboBox interpCombo;

    private JCheckBox fullCheckBox;

    private JMenuItem rapidDataCutItem;

    private JRadioButton radioFive;

    private JMenu fileMenu2;

    private JMenuItem rigakuItem;

    /**
     * Package-private BG slit width entry despite its name. It sits at x 173, between the BG Slit
     * label (x 121) and an mm label (x 213), with default 7.0.
     */
    JTextField extraField;

    JComboBox backgroundCombo;

    private JMenu backgroundMenu;

    private JMenuItem measureItem;

    private JMenuItem plotSaveMenuItem;

    private JMenuItem defocusOptionItem;

    /**
     * Package-private string, null until assigned.
     */
    String outputDir;

    private JLabel axisLabelX;

    private JLabel axisLabelY;

    private JLabel axisLabelZ;

    /**
     * Despite its name, this is the peak slit entry. It sits at x 53, between the Peak slit label
     * (x 6) and an mm label (x 93), with default 7.0 in blue text.
     */
    JTextField bgSlitTextField;

    private JLabel bgSlitMmLabel;

    private JLabel peakSlitMmLabel;

    /**
     * Package-private checkbox shown as PeakSlit / BGSlit that starts selected. It reacts through
     * a mouse listener, not an action listener.
     */
    JCheckBox reverseCheck;

    private JRadioButton defocus1Radio;

    private JRadioButton altRadio;

    /**
     * Package-private combo beside the Defocus(2) radio. It starts disabled.
     */
    JComboBox peakCombo;

    /**
     * Package-private int, starting at 0.
     */
    int cycleCount;

    private JButton defocus2DispButton;

    private JButton defocus1DispButton;

    private JPanel defocus2Panel;

    private Border defocus2Border;

    private JPanel defocusInfoPanel;

    private Border defocusInfoBorder;

    private JMenu conditionMenu;

    private JMenuItem lockItem;

    private JMenuItem clearRecentMenuItem;

    private JPanel cyclesPanel;

    private Border cyclesBorder;

    /**
     * Package-private checkbox shown as Cycles, first in the Smoothing for ADC panel.
     */
    JCheckBox autoCheck;

    JComboBox axisCombo;

    private JLabel axisLabel;

    JComboBox crossCombo;

    private JPanel miscPanel;

    private Border miscBorder;

    private Border infoBorder;

    private TitledBorder infoTitledBorder;

    private JRadioButton comboModeRadio;

    /**
     * Package-private combo beside the Defocus(3) radio. It starts disabled.
     */
    JComboBox miscCombo;

    private JButton calcButton3;

    /**
     * Package-private menu shown as OverlapRevision, holding one Condition item.
     */
    JMenu mainMenu;

    private JMenuItem newMenuItem;

    private JMenuItem fiberToolsItem;

    private JMenuItem poleOrientationItem;

    private JMenuItem exportMenuItem;

    private JMenuItem dataBaseToolsItem;

    private JMenuItem standardOdfToolsItem;

    private JMenuItem clusterToolsItem;

    private JMenuItem copyMenuItem2;

    private JMenuItem inverseToolsItem;

    JComboBox detailCombo;

    private JMenuItem measureAscToolsItem;

    private JLabel bgScopeLabel;

    /**
     * Package-private lower BG Scope value, default 80, followed by a deg. label at x 459.
     */
    JTextField bgScopeMinTextField;

    /**
     * Package-private upper BG Scope value, default 90, at x 490 and followed by a deg. label at x
     * 539.
     */
    JTextField angleField;

    private JLabel bgScopeMinDegLabel;

    private JLabel bgScopeMaxDegLabel;

    private JMenuItem brukerItem;

    /**
     * Package-private int, starting at 0.
     */
    int currentIndex;

    private JButton addButton;

    private JMenuItem panaItem;

    private JMenuItem duplicateMenuItem;

    private JButton browseButton;

    private JLabel defocusByTxt2Label;

    private JCheckBox hideCheck;

    /**
     * Package-private checkbox shown as Minimum mode. It starts disabled at (756,15) in the
     * background panel.
     */
    JCheckBox hiddenCheck;

    private JMenu filterMenu;

    private JMenuItem filterMenuItem;

    private JMenuItem filterResetMenuItem;

    private JMenu helpMenu2;

    private JMenuItem docMenuItem;

    private JMenuItem licenseMenuItem;

    /**
     * Combo in defocusInfoPanel at (296,38), on the second row beside the Normalization checkbox.
     */
    private JComboBox dataCombo;

    private JCheckBox holderCheck;

    private JMenu densityMenu;

    private JMenuItem absoluteDensityItem;

    private JMenuItem holderRemoveMenuItem;

    private JMenuItem helpItem;

    private JMenuItem helpMenuItem2;

    /**
     * Package-private flag that starts false. It is separate from the private busy field.
     */
    boolean busyFlag;

    private JRadioButton cropRadio;

    private JCheckBox autoSymCheck;

    /** Sets up the borders, components, listeners, panel layout and menus of the frame. */
    private void initComponents() {

        // The cast works because the default content pane is a JPanel. If another content pane
        // that is not a JPanel were installed first, this line would throw ClassCastException.
        contentPane = (JPanel) this.getContentPane();

        // Raised etched border: white highlight, shadow RGB 165,163,151. The same colour pair is
        // repeated for every etched border below except greenBorder.
        panelBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        // A TitledBorder draws its caption into the top edge of the wrapped etched border. Each
        // panel gets its own instance here, so changing one caption leaves the others unchanged.
        fileSelectBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151)),
                "Files select");

        // Caption for centerPanel.
        centerBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151)),
                "Calcration Condition");

        new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        // Caption for defocusPanel.
        defocusBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151)),
                "Defocus file Select Trasmission defocus HKL+T");

        new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        // Caption for backgroundPanel.
        backgroundBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151)),
                "Backgroud delete mode");

        // Kept in its own field and then wrapped by filesTitledBorder. The panel shows the titled
        // wrapper, not this border directly.
        buttonPanelBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        // Caption hkl for filesPanel.
        filesTitledBorder = new TitledBorder(buttonPanelBorder, "hkl");

        cellBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        // Caption RD for optionsPanel.
        optionsTitledBorder = new TitledBorder(cellBorder, "RD");

        absCalcEtchedBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        // Caption AbsCalc for optionsPanel2.
        absCalcBorder = new TitledBorder(absCalcEtchedBorder, "AbsCalc");

        settingsBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        // Caption Smoothing for settingsPanel.
        settingsTitledBorder = new TitledBorder(settingsBorder, "Smoothing");

        innerBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        new TitledBorder(innerBorder, "Defocus");

        new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        // Caption Normalization for normPanel.
        normBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151)),
                "Normalization");

        extraBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        // Caption OutFiles for extraPanel.
        extraTitledBorder = new TitledBorder(extraBorder, "OutFiles");

        odfEtchedBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        new TitledBorder(odfEtchedBorder, "ODF");

        // Green highlight with a slightly different shadow, used only on browseButtonTop.
        greenBorder = new EtchedBorder(EtchedBorder.RAISED, Color.green, new Color(147, 163, 151));

        // Untitled border for defocus2Panel, the Defocus(2) row.
        defocus2Border = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        // Untitled border for defocusInfoPanel, the Defocus(1) block.
        defocusInfoBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        // Caption for cyclesPanel.
        cyclesBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151)),
                "Smoothing for ADC");

        miscBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        infoBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

        // Caption CenterData for infoPanel.
        infoTitledBorder = new TitledBorder(infoBorder, "CenterData");

        // Every panel here uses a null layout with absolute bounds, so resizing would not move or
        // stretch anything. A fixed frame size keeps the hand-placed coordinates valid.
        setResizable(false);

        // This is the outer frame size and includes the title bar and menu bar, so the usable
        // content height is less than 636. The bottom-line labels reach about y 575 in topPanel's
        // coordinates.
        this.setSize(new Dimension(1228, 636));

        this.setTitle("フレーム タイトル");

        // The listener is notified when an ancestor of this frame moves or is resized. It receives
        // this frame so it can act on it.
        this.addHierarchyBoundsListener(new AncestorMovedAdapter(this));

        // A window listener built with this frame receives the frame's window events, such as
        // activation and deactivation.
        this.addWindowListener(new ActivationRepainter(this));

        fileMenu.setBackground(Color.cyan);

        // Font style 0 is Font.PLAIN. Menus here use Dialog at 14 points, except the Manual
        // submenu, which uses 12.
        fileMenu.setFont(new Font("Dialog", 0, 14));

        fileMenu.setText("File");

        exitItem.setBackground(Color.cyan);

        exitItem.setFont(new Font("Dialog", 0, 14));

        exitItem.setText("Exit");

        // Menu item actions fire on click or keyboard selection. The StartAction instance holds
        // this frame for use when the action fires.
        exitItem.addActionListener(new StartAction(this));

        editMenu.setBackground(Color.cyan);

        editMenu.setFont(new Font("Dialog", 0, 14));

        // The on-screen caption is Help, while the field name suggests an edit menu.
        editMenu.setText("Help");

        menuItem.setBackground(Color.cyan);

        menuItem.setFont(new Font("Dialog", 0, 14));

        menuItem.setText("Version");

        // Choosing Version sends the event to an OpenGraphListener built with this frame.
        menuItem.addActionListener(new OpenGraphListener(this));

        topPanel.setBorder(panelBorder);

        // With a null layout the panel ignores preferred sizes. A child with no setBounds call
        // keeps a zero size and does not show.
        topPanel.setLayout(null);

        fileSelectPanel.setBorder(fileSelectBorder);

        // Bounds are relative to the parent panel. Here x 7 plus width 1216 ends at 1223, inside
        // the 1228-wide frame.
        fileSelectPanel.setBounds(new Rectangle(7, 4, 1216, 44));

        fileSelectPanel.setLayout(null);

        browseButtonTop.setBackground(new Color(210, 233, 216));

        browseButtonTop.setBounds(new Rectangle(163, 11, 60, 26));

        // Setting a border replaces the look-and-feel button border, so this button's edge is
        // drawn by greenBorder.
        browseButtonTop.setBorder(greenBorder);

        // getResource resolves "openFile2.gif" relative to the peltalin package on the
        // classpath. If the file is absent it returns null, and the ImageIcon constructor then
        // throws instead of showing a blank icon. The same file is loaded again for convertButton
        // and browseButton.
        browseButtonTop.setIcon(new ImageIcon(MainWindow.class.getResource("openFile2.gif")));

        // Clicks go to an OpenFilesButtonListener that holds this frame.
        browseButtonTop.addActionListener(new OpenFilesButtonListener(this));

        centerPanel.setBorder(centerBorder);

        centerPanel.setBounds(new Rectangle(5, 52, 1218, 491));

        centerPanel.setLayout(null);

        clearButtonTop.setBounds(new Rectangle(10, 23, 90, 25));

        // Starts disabled, like nextButton, so neither navigation button responds until something
        // enables it.
        clearButtonTop.setEnabled(false);

        clearButtonTop.setText("Previous");

        // Clicks on Previous go to an EventRelayListener built with this frame.
        clearButtonTop.addActionListener(new EventRelayListener(this));

        nextButton.setBounds(new Rectangle(101, 24, 73, 25));

        nextButton.setEnabled(false);

        nextButton.setText("Next");

        nextButton.addActionListener(new ReloadAction(this));

        crystalCombo.setFont(new Font("Dialog", 0, 12));

        crystalCombo.setBounds(new Rectangle(7, 16, 151, 18));

        // A JComboBox fires actionPerformed whenever its selection is set, including programmatic
        // setSelectedItem or setSelectedIndex calls, not only user choices.
        crystalCombo.addActionListener(new ModeChangeListener(this));

        defocusPanel.setBorder(defocusBorder);

        // The panel spans y 201 to 390 in centerPanel. The Smoothing for ADC panel begins just
        // below it at y 398.
        defocusPanel.setBounds(new Rectangle(1, 201, 1200, 189));

        defocusPanel.setLayout(null);

        convertButton.setBounds(new Rectangle(185, 10, 57, 28));

        convertButton.setIcon(new ImageIcon(MainWindow.class.getResource("openFile2.gif")));

        // The icon-only button in the Defocus(1) block reports to a CalculateAction.
        convertButton.addActionListener(new CalculateAction(this));

        modeCombo.setFont(new Font("Dialog", 0, 14));

        modeCombo.setBounds(new Rectangle(748, 104, 168, 24));

        // Starts with empty text, so the label shows nothing, although it is 968 pixels wide at
        // (231,18).
        fileLabel.setText("");

        fileLabel.setBounds(new Rectangle(231, 18, 968, 20));

        defocusLabel.setBounds(new Rectangle(247, 12, 816, 22));

        cancelButton.setBounds(new Rectangle(975, 37, 93, 25));

        // The TextDisp button starts disabled.
        cancelButton.setEnabled(false);

        cancelButton.setText("TextDisp");

        cancelButton.addActionListener(new LaunchFileListener(this));

        plotButton.setBounds(new Rectangle(1024, 137, 83, 28));

        plotButton.setEnabled(false);

        plotButton.setText("Profile");

        // Clicks on Profile go to a DisplayProfileListener.
        plotButton.addActionListener(new DisplayProfileListener(this));

        backgroundPanel.setBorder(backgroundBorder);

        backgroundPanel.setBounds(new Rectangle(5, 57, 859, 101));

        // Null layout: the three rows of background controls are placed purely by their bounds.
        backgroundPanel.setLayout(null);

        filesPanel.setBorder(filesTitledBorder);

        filesPanel.setBounds(new Rectangle(1016, 11, 190, 45));

        // Null layout; the hkl entry and the Change button are placed by bounds.
        filesPanel.setLayout(null);

        angleField2.setFont(new Font("Dialog", 0, 14));

        // The default hkl text is the comma-separated triple 0,0,0, held as text.
        angleField2.setText("0,0,0");

        angleField2.setBounds(new Rectangle(31, 13, 57, 25));

        runButton.setBounds(new Rectangle(97, 15, 85, 25));

        // The Change button beside the hkl entry starts disabled.
        runButton.setEnabled(false);

        runButton.setText("Change");

        runButton.addActionListener(new SaveTextListener(this));

        optionsPanel.setBorder(optionsTitledBorder);

        // Spans x 871 to 1204, to the right of modeCombo at x 748 to 916. The two overlap
        // horizontally but belong to different parents, defocusPanel and centerPanel.
        optionsPanel.setBounds(new Rectangle(871, 104, 333, 43));

        optionsPanel.setLayout(null);

        offsetField.setFont(new Font("Dialog", 0, 14));

        // Default RD offset text 0.0.
        offsetField.setText("0.0");

        offsetField.setBounds(new Rectangle(31, 14, 29, 21));

        // The AbsCalc strip spans nearly the whole width at y 155 to 200, between the background
        // panel above and defocusPanel below.
        optionsPanel2.setBorder(absCalcBorder);

        optionsPanel2.setBounds(new Rectangle(4, 155, 1200, 45));

        optionsPanel2.setLayout(null);

        absCalcCheckBox.setText("");

        // A 22-pixel checkbox with no text at the left edge of the RD panel.
        absCalcCheckBox.setBounds(new Rectangle(5, 16, 22, 23));

        autoCheck2.setText("Ref");

        // The Ref checkbox belongs to the AbsCalc strip, although its coordinates nearly match
        // absCalcCheckBox's in the RD panel.
        autoCheck2.setBounds(new Rectangle(6, 15, 51, 24));

        absorptionLabel.setText(" Absorption coeffieien");

        absorptionLabel.setBounds(new Rectangle(408, 15, 114, 24));

        minField.setFont(new Font("Dialog", 0, 14));

        minField.setText("1.0");

        minField.setBounds(new Rectangle(526, 14, 55, 25));

        // A JTextField fires actionPerformed only when Enter is pressed in it. Typing alone or
        // moving focus away does not notify EnableFlagListener.
        minField.addActionListener(new EnableFlagListener(this));

        maxLabel1.setToolTipText("");

        maxLabel1.setText(" 1/cm      Thickness");

        maxLabel1.setBounds(new Rectangle(585, 15, 111, 25));

        maxField.setFont(new Font("Dialog", 0, 14));

        maxField.setText("1.0");

        maxField.setBounds(new Rectangle(691, 14, 55, 25));

        // As with minField, this listener runs only on Enter in the thickness entry.
        maxField.addActionListener(new SetYFlagListener2(this));

        stepLabel.setText("  2Theta");

        stepLabel.setBounds(new Rectangle(888, 15, 52, 25));

        // Disabled at start, so the 2Theta value 0.0 cannot be edited until something enables the
        // field.
        rangeField.setEnabled(false);

        rangeField.setFont(new Font("Dialog", 0, 14));

        rangeField.setText("0.0");

        rangeField.setBounds(new Rectangle(946, 15, 55, 25));

        // Enter in the 2Theta entry notifies a SetRValueListener.
        rangeField.addActionListener(new SetRValueListener(this));

        absProfileButton.setBounds(new Rectangle(1097, 15, 91, 25));

        // The Profile button at the right end of the AbsCalc strip starts disabled.
        absProfileButton.setEnabled(false);

        absProfileButton.setText("Profile");

        absProfileButton.addActionListener(new RunGraphListener(this));

        settingsPanel.setBorder(settingsTitledBorder);

        settingsPanel.setBounds(new Rectangle(867, 58, 339, 45));

        settingsPanel.setLayout(null);

        normalizeCheck.setFont(new Font("Dialog", 0, 14));

        normalizeCheck.setText("");

        normalizeCheck.setBounds(new Rectangle(15, 15, 29, 25));

        // A checkbox fires actionPerformed on each user toggle. Programmatic setSelected does not
        // fire it.
        normalizeCheck.addActionListener(new ToggleListener(this));

        modeCombo2.setFont(new Font("Dialog", 0, 14));

        modeCombo2.setBounds(new Rectangle(94, 18, 43, 21));

        checkOutput.setText("");

        checkOutput.setBounds(new Rectangle(6, 15, 30, 24));

        // checkOutput is the textless checkbox at (6,15) in defocusPanel. Toggling it notifies a
        // RefreshAction.
        checkOutput.addActionListener(new RefreshAction(this));

        normPanel.setBorder(normBorder);

        normPanel.setBounds(new Rectangle(377, 407, 155, 45));

        normPanel.setLayout(null);

        // The Normalization panel's checkbox starts selected.
        autoNormCheck.setSelected(true);

        autoNormCheck.setText("");

        autoNormCheck.setBounds(new Rectangle(6, 15, 22, 24));

        extraPanel.setBorder(extraTitledBorder);

        extraPanel.setBounds(new Rectangle(629, 405, 319, 45));

        extraPanel.setLayout(null);

        ascRadioButton.setText(" Asc");

        ascRadioButton.setBounds(new Rectangle(6, 21, 49, 18));

        ascRadioButton.addActionListener(new ExclusiveCheckListener(this));

        // Among the five OutFiles radios (Asc, MTexAsc, Ras, TXT, TXT2), only TXT2 starts
        // selected.
        defocusRadio.setSelected(true);

        defocusRadio.setText("TXT2");

        defocusRadio.setBounds(new Rectangle(250, 18, 59, 18));

        calcButton.setBounds(new Rectangle(1036, 394, 68, 25));

        // The Calc button at the lower right of centerPanel starts disabled.
        calcButton.setEnabled(false);

        calcButton.setText("Calc");

        calcButton.addActionListener(new CalcButtonListener(this));

        cancelButton2.setBounds(new Rectangle(959, 395, 74, 25));

        cancelButton2.setText("Cancel");

        // Cancel is one of the few action buttons that start enabled.
        cancelButton2.addActionListener(new RefreshActionListener(this));

        currentFileLabel.setBounds(new Rectangle(175, 20, 821, 25));

        deleteButton.setBounds(new Rectangle(652, 70, 69, 25));

        deleteButton.setEnabled(false);

        deleteButton.setText("Disp");

        deleteButton.addActionListener(new MultiDispAction(this));

        // Five background-mode radios share row y 15 at x 40, 120, 204, 281 and 363. Each has its
        // own listener class.
        doubleModeRadio.setText("DoubleMode");

        doubleModeRadio.setBounds(new Rectangle(40, 15, 91, 25));

        doubleModeRadio.addActionListener(new DoubleModeListener(this));

        oneRadio.setSelectedIcon(null);

        oneRadio.setText("SingleMode");

        oneRadio.setBounds(new Rectangle(120, 15, 83, 25));

        oneRadio.addActionListener(new RecalcListener(this));

        lowModeRadio.setText("LowMode");

        lowModeRadio.setBounds(new Rectangle(204, 15, 80, 25));

        lowModeRadio.addActionListener(new InitAction(this));

        highModeRadio.setText("HighMode");

        highModeRadio.setBounds(new Rectangle(281, 15, 82, 25));

        highModeRadio.addActionListener(new HighModeListener(this));

        // Shown as Nothing and the only mode radio selected at start, so the initial background
        // mode is this one.
        fourRadio.setSelected(true);

        fourRadio.setText("Nothing");

        fourRadio.setBounds(new Rectangle(363, 15, 66, 25));

        fourRadio.addActionListener(new NothingModeListener(this));

        // Textless and selected at start, left of the mode radios.
        bCheck.setSelected(true);

        bCheck.setText("");

        bCheck.setBounds(new Rectangle(9, 13, 24, 25));

        calcButton2.setBounds(new Rectangle(960, 422, 96, 25));

        calcButton2.setEnabled(false);

        // The label is Exit&ODF. A plain ampersand in a Swing label is shown as is and is not a
        // mnemonic marker.
        calcButton2.setText("Exit&ODF");

        calcButton2.addActionListener(new RunAction(this));

        degreeLabel.setText("deg.");

        degreeLabel.setBounds(new Rectangle(1012, 14, 30, 25));

        // 1/Kt starts selected in the AbsCalc strip.
        kTRadioButton.setSelected(true);

        kTRadioButton.setText("1/Kt");

        kTRadioButton.setBounds(new Rectangle(1048, 16, 52, 25));

        // 1/Ra starts selected in defocusPanel.
        calcRadio.setSelected(true);

        calcRadio.setText("1/Ra");

        calcRadio.setBounds(new Rectangle(958, 140, 53, 25));

        infoLabel.setText("Limit Alfa Defocus value");

        infoLabel.setBounds(new Rectangle(587, 101, 159, 25));

        // The menu bar and every menu and item get the same cyan background.
        menuBar.setBackground(Color.cyan);

        linearMenu.setBackground(Color.cyan);

        linearMenu.setFont(new Font("Dialog", 0, 14));

        linearMenu.setToolTipText("");

        linearMenu.setText("Linear(absolute)3D");

        windowMenu.setBackground(Color.cyan);

        windowMenu.setFont(new Font("Dialog", 0, 14));

        windowMenu.setText("X-Scale");

        copyMenuItem.setBackground(Color.cyan);

        // The X-Scale submenu's three items (Linear, Root, Log) all start disabled, so a scale
        // choice is impossible until they are enabled.
        copyMenuItem.setEnabled(false);

        copyMenuItem.setFont(new Font("Dialog", 0, 14));

        copyMenuItem.setText("Linear");

        // Linear, Root and Log each report to a different listener class, built with this frame.
        copyMenuItem.addActionListener(new ActionHandler(this));

        pasteMenuItem.setBackground(Color.cyan);

        pasteMenuItem.setEnabled(false);

        pasteMenuItem.setFont(new Font("Dialog", 0, 14));

        pasteMenuItem.setText("Root");

        pasteMenuItem.addActionListener(new RootScaleListener(this));

        deleteMenuItem.setBackground(Color.cyan);

        deleteMenuItem.setEnabled(false);

        deleteMenuItem.setFont(new Font("Dialog", 0, 14));

        deleteMenuItem.setText("Log");

        deleteMenuItem.addActionListener(new LogScaleListener(this));

        fitComboBox.setBounds(new Rectangle(125, 18, 209, 20));

        applyButton.setBounds(new Rectangle(578, 70, 72, 25));

        applyButton.setEnabled(false);

        applyButton.setText("Set");

        applyButton.addActionListener(new SaveFormAction(this));

        toolKitMenu.setBackground(Color.cyan);

        toolKitMenu.setFont(new Font("Dialog", 0, 14));

        toolKitMenu.setToolTipText("");

        toolKitMenu.setText("ToolKit");

        // The ToolKit menu itself gets an action listener, separate from the listeners on its
        // items.
        toolKitMenu.addActionListener(new NoOpListener(this));

        softwareItem.setBackground(Color.cyan);

        softwareItem.setFont(new Font("Dialog", 0, 14));

        softwareItem.setSelected(false);

        softwareItem.setText("SoftWare");

        softwareItem.addActionListener(new SoftwareListener(this));

        aboutMenuItem.setBackground(Color.cyan);

        aboutMenuItem.setFont(new Font("Dialog", 0, 14));

        aboutMenuItem.setText("ImageTools");

        aboutMenuItem.addActionListener(new ReplayActionListener(this));

        helpMenuItem.setBackground(Color.cyan);

        helpMenuItem.setFont(new Font("Dialog", 0, 14));

        helpMenuItem.setText("PopLATools");

        helpMenuItem.addActionListener(new PopLaToolsListener(this));

        statusLabel.setBounds(new Rectangle(11, 542, 736, 30));

        pfToOdf3Item.setBackground(Color.cyan);

        pfToOdf3Item.setFont(new Font("Dialog", 0, 14));

        pfToOdf3Item.setText("PFtoODF3");

        pfToOdf3Item.addActionListener(new UpdateAction(this));

        fileTypeComboBox.setBounds(new Rectangle(137, 18, 133, 21));

        // An ItemListener is notified twice per user change (one deselect, one select), while the
        // ActionListener below is notified once per selection.
        fileTypeComboBox.addItemListener(new ItemSelectionListener(this));

        // Both listeners on this combo also fire for programmatic selection changes.
        fileTypeComboBox.addActionListener(new IdleActionListener(this));

        interpCombo.setBounds(new Rectangle(66, 14, 90, 19));

        // Disabled but selected, so Full shows as checked and the user cannot uncheck it.
        fullCheckBox.setEnabled(false);

        fullCheckBox.setVerifyInputWhenFocusTarget(true);

        fullCheckBox.setSelected(true);

        // A null selected icon leaves the look-and-feel check mark in use.
        fullCheckBox.setSelectedIcon(null);

        fullCheckBox.setText("Full");

        fullCheckBox.setBounds(new Rectangle(157, 13, 49, 19));

        rapidDataCutItem.setBackground(Color.cyan);

        rapidDataCutItem.setFont(new Font("Dialog", 0, 14));

        rapidDataCutItem.setText("RapidDataCut");

        // RapidDataCut, the first File menu entry, reports to an OpenParameterDialogAction.
        rapidDataCutItem.addActionListener(new OpenParameterDialogAction(this));

        radioFive.setText("TXT");

        radioFive.setBounds(new Rectangle(190, 18, 52, 18));

        fileMenu2.setBackground(Color.cyan);

        fileMenu2.setFont(new Font("Dialog", 0, 14));

        fileMenu2.setText("InitSet");

        rigakuItem.setBackground(Color.cyan);

        rigakuItem.setFont(new Font("Dialog", 0, 14));

        rigakuItem.setText("Rigaku PoleFigure");

        // Rigaku PoleFigure is the first of three entries in the InitSet menu.
        rigakuItem.addActionListener(new RigakuListener(this));

        extraField.setFont(new Font("Dialog", 0, 14));

        // Default BG slit width 7.0, the same default as the peak slit entry.
        extraField.setText("7.0");

        extraField.setBounds(new Rectangle(173, 70, 35, 22));

        // Enter in the BG slit entry notifies a RedHighlightListener.
        extraField.addActionListener(new RedHighlightListener(this));

        // Non-editable means the user can only pick from the combo's item list and cannot type a
        // value.
        backgroundCombo.setEditable(false);

        backgroundCombo.setBounds(new Rectangle(529, 15, 224, 22));

        backgroundMenu.setBackground(Color.cyan);

        backgroundMenu.setFont(new Font("Dialog", 0, 14));

        backgroundMenu.setText("Backgroundmode");

        measureItem.setBackground(Color.cyan);

        measureItem.setFont(new Font("Dialog", 0, 14));

        measureItem.setText("Measure");

        // Measure is the first entry of the Backgroundmode menu.
        measureItem.addActionListener(new MeasureListener(this));

        plotSaveMenuItem.setBackground(Color.cyan);

        plotSaveMenuItem.setEnabled(true);

        plotSaveMenuItem.setFont(new Font("Dialog", 0, 14));

        plotSaveMenuItem.setText("Straight(Option)");

        plotSaveMenuItem.addActionListener(new StraightOptionListener(this));

        defocusOptionItem.setBackground(Color.cyan);

        defocusOptionItem.setFont(new Font("Dialog", 0, 14));

        defocusOptionItem.setText("Defocus(Option)");

        defocusOptionItem.addActionListener(new DefocusOptionListener(this));

        axisLabelX.setText(" BG defocus");

        axisLabelX.setBounds(new Rectangle(457, 15, 66, 24));

        axisLabelY.setText("Peak slit");

        axisLabelY.setBounds(new Rectangle(6, 70, 50, 20));

        axisLabelZ.setText("BG Slit");

        axisLabelZ.setBounds(new Rectangle(121, 70, 45, 24));

        bgSlitTextField.setFont(new Font("Dialog", 0, 14));

        // Blue text is the only colour difference between the peak slit entry and the otherwise
        // identical BG slit entry.
        bgSlitTextField.setForeground(Color.blue);

        bgSlitTextField.setText("7.0");

        bgSlitTextField.setBounds(new Rectangle(53, 70, 35, 22));

        // Enter in the peak slit entry notifies a PeakSlitListener.
        bgSlitTextField.addActionListener(new PeakSlitListener(this));

        bgSlitMmLabel.setText("mm");

        bgSlitMmLabel.setBounds(new Rectangle(213, 70, 28, 22));

        peakSlitMmLabel.setText("mm");

        peakSlitMmLabel.setBounds(new Rectangle(93, 70, 25, 22));

        reverseCheck.setToolTipText("");

        reverseCheck.setSelected(true);

        reverseCheck.setText("PeakSlit / BGSlit");

        reverseCheck.setBounds(new Rectangle(237, 70, 112, 18));

        // A MouseListener sees clicks but not keyboard toggles such as the space bar, and not
        // programmatic setSelected. Its handler runs only for mouse interaction.
        reverseCheck.addMouseListener(new RedHighlightMouseListener(this));

        defocus1Radio.setText("Defocus(1) functions file");

        defocus1Radio.setBounds(new Rectangle(5, 13, 176, 20));

        // An AncestorListener is called when an ancestor of this radio is added, removed or moved.
        // It is separate from the ActionListener added next.
        defocus1Radio.addAncestorListener(new NoOpAncestorListener(this));

        // Choosing the Defocus(1) functions file radio notifies a ResetAction.
        defocus1Radio.addActionListener(new ResetAction(this));

        altRadio.setToolTipText("");

        // Defocus(2) uses a folder of function files. Its combo, peakCombo, sits to the right in
        // the same defocus2Panel row.
        altRadio.setText("Defocus(2) function files folder(Calc backdefocus)");

        altRadio.setBounds(new Rectangle(5, 6, 328, 23));

        altRadio.addActionListener(new EditActionListener(this));

        // The Defocus(2) combo starts disabled.
        peakCombo.setEnabled(false);

        peakCombo.setBounds(new Rectangle(337, 9, 197, 22));

        defocus2DispButton.setBounds(new Rectangle(272, 17, 57, 22));

        defocus2DispButton.setEnabled(false);

        defocus2DispButton.setText("Disp");

        // The Disp button in the Smoothing panel starts disabled and reports to a
        // SmoothingRunListener.
        defocus2DispButton.addActionListener(new SmoothingRunListener(this));

        defocus1DispButton.setBounds(new Rectangle(248, 13, 64, 21));

        defocus1DispButton.setEnabled(false);

        defocus1DispButton.setText("Disp");

        // This Disp button sits in the RD panel at (248,13), despite its Defocus(1) name.
        defocus1DispButton.addActionListener(new RunDisplayListener(this));

        defocus2Panel.setBorder(defocus2Border);

        // Third row of defocusPanel at y 139, below miscPanel at y 93 and defocusInfoPanel at y
        // 15.
        defocus2Panel.setBounds(new Rectangle(37, 139, 540, 38));

        defocus2Panel.setLayout(null);

        defocusInfoPanel.setBorder(defocusInfoBorder);

        // The largest inner block of defocusPanel, 1079 by 74. It holds the Defocus(1) controls on
        // two rows.
        defocusInfoPanel.setBounds(new Rectangle(37, 15, 1079, 74));

        defocusInfoPanel.setLayout(null);

        conditionMenu.setBackground(Color.cyan);

        conditionMenu.setFont(new Font("Dialog", 0, 14));

        conditionMenu.setSelectedIcon(null);

        conditionMenu.setText("Condition");

        lockItem.setBackground(Color.cyan);

        lockItem.setFont(new Font("Dialog", 0, 14));

        lockItem.setText("Lock");

        // Lock in the Condition menu reports to a ShowDialogListener.
        lockItem.addActionListener(new ShowDialogListener(this));

        clearRecentMenuItem.setBackground(Color.cyan);

        clearRecentMenuItem.setFont(new Font("Dialog", 0, 14));

        clearRecentMenuItem.setText("Free");

        // Free, the second Condition entry, reports to a FreeConditionListener.
        clearRecentMenuItem.addActionListener(new FreeConditionListener(this));

        cyclesPanel.setBorder(cyclesBorder);

        // Smoothing for ADC panel at the lower left, y 398 to 480. It holds Cycles, two small
        // combos, a Weight label, Disp and After connection.
        cyclesPanel.setBounds(new Rectangle(6, 398, 331, 82));

        cyclesPanel.setLayout(null);

        autoCheck.setText("Cycles");

        autoCheck.setBounds(new Rectangle(10, 17, 67, 22));

        // Toggling Cycles notifies an ExclusiveCheckAction built with this frame.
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

        // Defocus(3) is the folder option for the unbackdefocus calculation. It sits in miscPanel
        // with miscCombo beside it.
        comboModeRadio.setText("Defocus(3) function files folder(Calc unbackdefocus)");

        comboModeRadio.setBounds(new Rectangle(6, 6, 324, 30));

        comboModeRadio.addActionListener(new Defocus3Listener(this));

        // The Defocus(3) combo starts disabled, like the Defocus(2) one.
        miscCombo.setEnabled(false);

        miscCombo.setBounds(new Rectangle(337, 11, 198, 23));

        calcButton3.setBounds(new Rectangle(243, 15, 77, 23));

        // The Disp button in Smoothing for ADC starts disabled.
        calcButton3.setEnabled(false);

        calcButton3.setAlignmentY((float) 0.5);

        calcButton3.setText("Disp");

        calcButton3.addActionListener(new SmoothingDispListener(this));

        mainMenu.setBackground(Color.cyan);

        mainMenu.setFont(new Font("Dialog", 0, 14));

        mainMenu.setText("OverlapRevision");

        newMenuItem.setBackground(Color.cyan);

        newMenuItem.setFont(new Font("Dialog", 0, 14));

        newMenuItem.setForeground(Color.black);

        newMenuItem.setText("Condition");

        // Condition, the only OverlapRevision entry, reports to an ActionHandler2.
        newMenuItem.addActionListener(new ActionHandler2(this));

        fiberToolsItem.setBackground(Color.cyan);

        fiberToolsItem.setFont(new Font("Dialog", 0, 14));

        fiberToolsItem.setText(" FiberTools");

        fiberToolsItem.addActionListener(new FiberToolsListener(this));

        poleOrientationItem.setBackground(Color.cyan);

        poleOrientationItem.setFont(new Font("Dialog", 0, 14));

        poleOrientationItem.setText("PoleOrientationTools");

        poleOrientationItem.addActionListener(new PoleOrientationToolsListener(this));

        exportMenuItem.setBackground(Color.cyan);

        exportMenuItem.setFont(new Font("Dialog", 0, 14));

        exportMenuItem.setText("ODFAfterTools");

        exportMenuItem.addActionListener(new SmoothingRunListener2(this));

        dataBaseToolsItem.setBackground(Color.cyan);

        dataBaseToolsItem.setFont(new Font("Dialog", 0, 14));

        dataBaseToolsItem.setText("DataBaseTools");

        dataBaseToolsItem.addActionListener(new DataBaseToolsListener(this));

        standardOdfToolsItem.setBackground(Color.cyan);

        standardOdfToolsItem.setFont(new Font("Dialog", 0, 14));

        standardOdfToolsItem.setText("StandardODFTools");

        standardOdfToolsItem.addActionListener(new StandardOdfToolsListener(this));

        clusterToolsItem.setBackground(Color.cyan);

        clusterToolsItem.setFont(new Font("Dialog", 0, 14));

        clusterToolsItem.setText(" ClusterTools");

        clusterToolsItem.addActionListener(new ClusterToolsListener(this));

        copyMenuItem2.setBackground(Color.cyan);

        copyMenuItem2.setFont(new Font("Dialog", 0, 14));

        copyMenuItem2.setText("DefocusTools");

        copyMenuItem2.addActionListener(new DefocusToolsListener(this));

        inverseToolsItem.setBackground(Color.cyan);

        inverseToolsItem.setFont(new Font("Dialog", 0, 14));

        inverseToolsItem.setToolTipText("");

        inverseToolsItem.setText("InverseTools");

        inverseToolsItem.addActionListener(new InverseToolsListener(this));

        detailCombo.setFont(new Font("Dialog", 0, 12));

        detailCombo.setBounds(new Rectangle(750, 15, 68, 20));

        // The combo in the AbsCalc strip at x 750 notifies a SetYFlagListener on every selection
        // change, including programmatic ones.
        detailCombo.addActionListener(new SetYFlagListener(this));

        measureAscToolsItem.setBackground(Color.cyan);

        measureAscToolsItem.setFont(new Font("Dialog", 0, 14));

        measureAscToolsItem.setText("MeasureDatatoASCTools");

        measureAscToolsItem.addActionListener(new MeasureAscToolsListener(this));

        bgScopeLabel.setText("BG Scope");

        bgScopeLabel.setBounds(new Rectangle(352, 70, 64, 19));

        bgScopeMinTextField.setFont(new Font("Dialog", 0, 14));

        bgScopeMinTextField.setToolTipText("");

        // Default lower BG Scope value 80, in degrees according to the label beside it.
        bgScopeMinTextField.setText("80");

        bgScopeMinTextField.setBounds(new Rectangle(411, 70, 41, 22));

        // Enter in the lower BG Scope entry notifies a RedColorListener. The upper entry below has
        // its own RedColorListener2.
        bgScopeMinTextField.addActionListener(new RedColorListener(this));

        angleField.setFont(new Font("Dialog", 0, 14));

        // Default upper BG Scope value 90 degrees, so the initial scope runs from 80 to 90.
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

        brukerItem.addActionListener(new ResetActionListener(this));

        addButton.setBounds(new Rectangle(1065, 421, 66, 27));

        addButton.setEnabled(false);

        // The ODF button starts disabled, next to Exit&ODF.
        addButton.setText("ODF");

        addButton.addActionListener(new OdfButtonListener(this));

        panaItem.setBackground(Color.cyan);

        panaItem.setFont(new Font("Dialog", 0, 14));

        panaItem.setText("PANa PoleFigure");

        panaItem.addActionListener(new PanaListener(this));

        duplicateMenuItem.setBackground(Color.cyan);

        duplicateMenuItem.setFont(new Font("Dialog", 0, 14));

        duplicateMenuItem.setText("OrientationDisplayTools");

        duplicateMenuItem.addActionListener(new OrientationDisplayToolsListener(this));

        browseButton.setBounds(new Rectangle(834, 40, 57, 26));

        // The third use of the same icon resource. A missing resource breaks this line just as it
        // does for the other two buttons.
        browseButton.setIcon(new ImageIcon(MainWindow.class.getResource("openFile2.gif")));

        // This icon-only button at (834,40) in defocusInfoPanel reports to a CubicCalcAction.
        browseButton.addActionListener(new CubicCalcAction(this));

        defocusByTxt2Label.setText("Make defocus function files by TXT2");

        defocusByTxt2Label.setBounds(new Rectangle(32, 41, 238, 22));

        hideCheck.setText("Minumum mode");

        hideCheck.setBounds(new Rectangle(675, 16, 116, 26));

        // The Minimum mode checkbox in the background panel starts disabled, so
        // MinimumModeListener only fires once it is enabled.
        hiddenCheck.setEnabled(false);

        hiddenCheck.setSelectedIcon(null);

        hiddenCheck.setText("Minimum mode");

        hiddenCheck.setBounds(new Rectangle(756, 15, 96, 31));

        hiddenCheck.addActionListener(new MinimumModeListener(this));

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

        docMenuItem.setBackground(Color.cyan);

        docMenuItem.setFont(new Font("Dialog", 0, 14));

        docMenuItem.setText("Enable");

        docMenuItem.addActionListener(new EnableModeListener(this));

        licenseMenuItem.setBackground(Color.cyan);

        licenseMenuItem.setFont(new Font("Dialog", 0, 14));

        licenseMenuItem.setText("Disable");

        licenseMenuItem.addActionListener(new DisableModeListener(this));

        dataCombo.setBounds(new Rectangle(296, 38, 75, 24));

        // An explicit action command replaces the default, which is the button text. Code reading
        // getActionCommand gets this string rather than the visible text.
        holderCheck.setActionCommand("Normalaization");

        // Shrinks the inner padding to 2 pixels on each side so the label fits the 97-pixel width.
        holderCheck.setMargin(new Insets(2, 2, 2, 2));

        holderCheck.setSelected(false);

        holderCheck.setText("Normalization");

        holderCheck.setBounds(new Rectangle(374, 39, 97, 21));

        densityMenu.setBackground(Color.cyan);

        densityMenu.setFont(new Font("Dialog", 0, 14));

        // Turns off the focus rectangle when the Density submenu has focus.
        densityMenu.setFocusPainted(false);

        densityMenu.setText("Density");

        absoluteDensityItem.setBackground(Color.cyan);

        absoluteDensityItem.setFont(new Font("Dialog", 0, 14));

        absoluteDensityItem.setText("absolute density");

        // absolute density and relativity density in the Density submenu each report to their own
        // listener.
        absoluteDensityItem.addActionListener(new AbsoluteDensityListener(this));

        holderRemoveMenuItem.setBackground(Color.cyan);

        holderRemoveMenuItem.setFont(new Font("Dialog", 0, 14));

        holderRemoveMenuItem.setText("relativity density");

        holderRemoveMenuItem.addActionListener(new RelativeDensityListener(this));

        helpItem.setBackground(Color.cyan);

        helpItem.setFont(new Font("Dialog", 0, 14));

        helpItem.setText("Help");

        helpItem.addActionListener(new OpenHelpListener(this));

        helpMenuItem2.setBackground(Color.cyan);

        helpMenuItem2.setFont(new Font("Dialog", 0, 14));

        helpMenuItem2.setText("Measure(Calc)");

        helpMenuItem2.addActionListener(new ShowPanelAction(this));

        cropRadio.setText("Ras");

        cropRadio.setBounds(new Rectangle(137, 19, 53, 18));

        // The equal-angle search checkbox in defocusPanel starts disabled.
        autoSymCheck.setEnabled(false);

        autoSymCheck.setText("Search minimum Equal Angle Rp%(Cubic only)");

        autoSymCheck.setBounds(new Rectangle(596, 140, 304, 34));

        autoSymCheck.addActionListener(new EqualAngleSearchListener(this));

        filesMenu.setBackground(Color.cyan);

        // A disabled JMenu cannot be opened, so its Condition item stays out of reach until the
        // menu is enabled.
        filesMenu.setEnabled(false);

        filesMenu.setFont(new Font("Dialog", 0, 14));

        filesMenu.setText("Rp%");

        filesMenuItem.setBackground(Color.cyan);

        filesMenuItem.setFont(new Font("Dialog", 0, 14));

        filesMenuItem.setText("Condition");

        filesMenuItem.addActionListener(new RpConditionListener(this));

        // Two ValueODFVF buttons at the bottom of centerPanel, at y 454 and 452, both start
        // disabled.
        checkButtonX.setBounds(new Rectangle(930, 454, 124, 30));

        checkButtonX.setEnabled(false);

        checkButtonX.setText("ValueODFVF-B");

        checkButtonX.addActionListener(new ExportActionListener(this));

        checkButtonZ.setBounds(new Rectangle(1060, 452, 130, 30));

        checkButtonZ.setEnabled(false);

        checkButtonZ.setText("ValueODFVF-A");

        checkButtonZ.addActionListener(new ValueOdfVfAListener(this));

        logMenu.setBackground(Color.cyan);

        logMenu.setFont(new Font("Dialog", 0, 14));

        logMenu.setText("PoleFigure");

        logMenuItem.setBackground(Color.cyan);

        logMenuItem.setFont(new Font("Dialog", 0, 14));

        logMenuItem.setText("3D polefigure");

        logMenuItem.addActionListener(new Pole3DListener(this));

        logClearMenuItem.setBackground(Color.cyan);

        logClearMenuItem.setFont(new Font("Dialog", 0, 14));

        logClearMenuItem.setText("Contour polefigure");

        logClearMenuItem.addActionListener(new ContourPoleListener(this));

        exportMenu.setBackground(Color.cyan);

        // The Manual submenu is the only menu here set to 12-point text.
        exportMenu.setFont(new Font("Dialog", 0, 12));

        exportMenu.setText("Manual");

        exportPdfMenuItem.setBackground(Color.cyan);

        exportPdfMenuItem.setFont(new Font("Dialog", 0, 14));

        exportPdfMenuItem.setText("Acrobat");

        // Acrobat and Manual, the two entries of the Manual submenu, report to separate listeners.
        exportPdfMenuItem.addActionListener(new AcrobatListener(this));

        exportPngMenuItem.setBackground(Color.cyan);

        exportPngMenuItem.setFont(new Font("Dialog", 0, 14));

        exportPngMenuItem.setText("Manual");

        exportPngMenuItem.addActionListener(new ManualListener(this));

        helpMenu.setBackground(Color.cyan);

        helpMenu.setFont(new Font("Dialog", 0, 14));

        helpMenu.setText("Normalization");

        settingsMenuItem.setBackground(Color.cyan);

        settingsMenuItem.setFont(new Font("Dialog", 0, 14));

        settingsMenuItem.setText("CTR");

        // CTR and RINT under the menu labelled Normalization each have their own listener.
        settingsMenuItem.addActionListener(new CtrNormalizationListener(this));

        settingsSaveMenuItem.setBackground(Color.cyan);

        settingsSaveMenuItem.setFont(new Font("Dialog", 0, 14));

        settingsSaveMenuItem.setText("RINT");

        settingsSaveMenuItem.addActionListener(new RintNormalizationListener(this));

        dualRadio.setFont(new Font("Dialog", 0, 12));

        // A small 12-point CTR radio inside the Normalization panel.
        dualRadio.setText("CTR");

        dualRadio.setBounds(new Rectangle(27, 15, 36, 22));

        infoPanel.setBorder(infoTitledBorder);

        // CenterData panel at (532,406), between the Normalization panel (x 377) and the OutFiles
        // panel (x 629).
        infoPanel.setBounds(new Rectangle(532, 406, 96, 45));

        infoPanel.setLayout(null);

        previewMenu.setText("Average");

        previewMenu.setBounds(new Rectangle(6, 21, 67, 18));

        autoMenuItem.setBackground(Color.cyan);

        // GPPoleDisplay, the last entry of the Linear(absolute)3D menu, starts disabled.
        autoMenuItem.setEnabled(false);

        autoMenuItem.setFont(new Font("Dialog", 0, 14));

        autoMenuItem.setDoubleBuffered(false);

        autoMenuItem.setText("GPPoleDisplay");

        autoMenuItem.addActionListener(new GpPoleDisplayListener(this));

        radioPreview.setFont(new Font("Dialog", 0, 14));

        radioPreview.setText("+\u03b1");

        radioPreview.setBounds(new Rectangle(42, 17, 52, 21));

        radioPreview.addActionListener(new AlphaPlusListener(this));

        spacerMenu.setBackground(Color.cyan);

        calcButton4.setBounds(new Rectangle(723, 70, 83, 25));

        calcButton4.setEnabled(false);

        // The alpha Inhibit button in the background panel's third row starts disabled.
        calcButton4.setText("\u03b1Inhibit");

        calcButton4.addActionListener(new ShowInhibitDialogListener(this));

        previewMenuItem.setBackground(Color.cyan);

        previewMenuItem.setFont(new Font("Dialog", 0, 14));

        previewMenuItem.setText("TXT2Tools");

        previewMenuItem.addActionListener(new Txt2ToolsListener(this));

        // Minimum(alpha beta) starts the background panel's middle row at x 40, followed by the
        // MinimumAverage radio at x 172 and its value field.
        radioMulti.setText("Minimum(\u03b1\u03b2)");

        radioMulti.setBounds(new Rectangle(40, 40, 107, 24));

        radioMulti.addActionListener(new SetRedColorListener(this));

        historyMenu.setBackground(Color.cyan);

        historyMenu.setFont(new Font("Dialog", 0, 14));

        historyMenu.setText("Minimum");

        historyMenuItem.setBackground(Color.cyan);

        historyMenuItem.setFont(new Font("Dialog", 0, 14));

        historyMenuItem.setText("\u03b2");

        // The beta and alpha-beta entries of the Minimum submenu each report to their own
        // listener.
        historyMenuItem.addActionListener(new SetMinimumBetaListener(this));

        historyClearMenuItem.setBackground(Color.cyan);

        historyClearMenuItem.setFont(new Font("Dialog", 0, 14));

        historyClearMenuItem.setText("\u03b1\u03b2");

        historyClearMenuItem.addActionListener(new MinimumAlphaBetaListener(this));

        startMenuItem.setBackground(Color.cyan);

        startMenuItem.setFont(new Font("Dialog", 0, 14));

        startMenuItem.setText("GraphicsSize");

        startMenuItem.addActionListener(new GraphicsSizeListener(this));

        sizeSaveMenuItem.setBackground(Color.cyan);

        sizeSaveMenuItem.setFont(new Font("Dialog", 0, 14));

        sizeSaveMenuItem.setText("Contour+Level");

        sizeSaveMenuItem.addActionListener(new ContourLevelListener(this));

        radioSize.setToolTipText("");

        radioSize.setText("MinimumAverage(\u03b1)X");

        radioSize.setBounds(new Rectangle(172, 40, 149, 21));

        radioSize.addActionListener(new RedColorListener2Action(this));

        minAverageField.setFont(new Font("Dialog", 0, 14));

        // Default MinimumAverage factor 0.5, placed right after the MinimumAverage(alpha)X radio.
        minAverageField.setText("0.5");

        minAverageField.setBounds(new Rectangle(322, 40, 78, 24));

        // Enter in this field notifies a MinAverageFieldListener.
        minAverageField.addActionListener(new MinAverageFieldListener(this));

        aboutMenu.setBackground(Color.cyan);

        aboutMenu.setFont(new Font("Dialog", 0, 14));

        aboutMenu.setText("All background");

        creditsMenuItem.setBackground(Color.cyan);

        creditsMenuItem.setFont(new Font("Dialog", 0, 14));

        creditsMenuItem.setText("Minimum All");

        creditsMenuItem.addActionListener(new MinimumAllListener(this));

        versionMenuItem.setBackground(Color.cyan);

        versionMenuItem.setFont(new Font("Dialog", 0, 14));

        versionMenuItem.setText("MiniAver All");

        versionMenuItem.addActionListener(new SelectionResetListener(this));

        updateMenuItem.setBackground(Color.cyan);

        updateMenuItem.setFont(new Font("Dialog", 0, 14));

        updateMenuItem.setText("AllBG setOFF");

        // AllBG setOFF is the last of three entries in the All background submenu.
        updateMenuItem.addActionListener(new AllBgOffListener(this));

        mtexAscRadio.setText("MTexAsc");

        mtexAscRadio.setBounds(new Rectangle(55, 21, 78, 18));

        mtexAscRadio.addActionListener(new MtexAscListener(this));

        nextButton2.setBounds(new Rectangle(1108, 391, 92, 28));

        // The Connect button at (1108,391) starts disabled.
        nextButton2.setEnabled(false);

        nextButton2.setDoubleBuffered(false);

        nextButton2.setText("Connect");

        nextButton2.addActionListener(new ConnectButtonListener(this));

        confirmCheck.setText("Connect");

        confirmCheck.setBounds(new Rectangle(74, 15, 72, 24));

        browseDirButton.setBounds(new Rectangle(331, 18, 74, 20));

        browseDirButton.setText("Change");

        // The Change button in the AbsCalc strip at x 331 reports to a SelectIndexAction.
        browseDirButton.addActionListener(new SelectIndexAction(this));

        extraCheck.setText("After connection");

        extraCheck.setBounds(new Rectangle(74, 46, 161, 26));

        extraCheck.addActionListener(new SelectionResetListener2(this));

        clipCheck.setVerifyInputWhenFocusTarget(true);

        clipCheck.setText("Trans");

        clipCheck.setBounds(new Rectangle(62, 12, 64, 29));

        debugLabel.setEnabled(true);

        debugLabel.setText("Trans blinds angle");

        debugLabel.setBounds(new Rectangle(459, 40, 107, 26));

        commentField.setFont(new Font("Dialog", 0, 14));

        // Default Trans blinds angle 30.0, placed right after its label at x 459 in the background
        // panel's middle row.
        commentField.setText("30.0");

        commentField.setBounds(new Rectangle(572, 43, 54, 25));

        debugMenuItem.setBackground(Color.cyan);

        debugMenuItem.setFont(new Font("Dialog", 0, 14));

        debugMenuItem.setText("VectorTools");

        debugMenuItem.addActionListener(new VectorToolsListener(this));

        closeButton.setBounds(new Rectangle(823, 14, 59, 24));

        closeButton.setEnabled(false);

        closeButton.setText("Set");

        // The Set button in the AbsCalc strip starts disabled and reports to an AbsSetListener.
        closeButton.addActionListener(new AbsSetListener(this));

        progressInfoLabel.setText("jLabel22");

        progressInfoLabel.setBounds(new Rectangle(1060, 490, 154, 32));

        dateLabel.setFont(new Font("Dialog", 0, 14));

        dateLabel.setBounds(new Rectangle(1130, 544, 88, 25));

        versionLabel.setFont(new Font("Dialog", 0, 14));

        versionLabel.setText("jLabel24");

        versionLabel.setBounds(new Rectangle(937, 543, 189, 31));

        dateLabel2.setToolTipText("");

        // Labels countField, which sits at x 624 right after it, as the polynomial degree entry.
        dateLabel2.setText("degree of a polynomial");

        dateLabel2.setBounds(new Rectangle(487, 39, 135, 25));

        countField.setFont(new Font("Dialog", 0, 14));

        // Default polynomial degree 0, held as text.
        countField.setText("0");

        countField.setBounds(new Rectangle(624, 40, 41, 24));

        // TenckhoffFitting starts selected in the Defocus(1) block.
        enableCheck.setSelected(true);

        enableCheck.setText("TenckhoffFitting");

        enableCheck.setBounds(new Rectangle(682, 41, 144, 22));

        hintLabel.setFont(new Font("Dialog", 0, 14));

        hintLabel.setText("jLabel26");

        hintLabel.setBounds(new Rectangle(754, 543, 178, 31));

        // Assembly starts here. Every component above has been configured but is not visible until
        // it is added to a container.
        fileMenu.add(rapidDataCutItem);

        fileMenu.addSeparator();

        fileMenu.add(exitItem);

        editMenu.add(menuItem);

        editMenu.addSeparator();

        editMenu.add(helpItem);

        editMenu.addSeparator();

        editMenu.add(exportMenu);

        // Menus appear left to right in add order: File, Linear(absolute)3D, ToolKit, Help,
        // InitSet and Backgroundmode. Later adds append Condition, OverlapRevision, MinimumMode,
        // Rp%, Normalization and the last menu.
        menuBar.add(fileMenu);

        menuBar.add(linearMenu);

        menuBar.add(toolKitMenu);

        menuBar.add(editMenu);

        menuBar.add(fileMenu2);

        menuBar.add(backgroundMenu);

        // The null constraint is ignored by a null layout. Position comes only from each child's
        // setBounds.
        fileSelectPanel.add(fileLabel, null);

        fileSelectPanel.add(crystalCombo, null);

        fileSelectPanel.add(browseButtonTop, null);

        filesPanel.add(runButton, null);

        filesPanel.add(angleField2, null);

        optionsPanel.add(offsetField, null);

        optionsPanel.add(interpCombo, null);

        optionsPanel.add(fullCheckBox, null);

        optionsPanel.add(absCalcCheckBox, null);

        optionsPanel.add(defocus1DispButton, null);

        // Panels can be added before their own children are. Swing containers are live, so
        // children added later still show.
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

        optionsPanel2.add(closeButton, null);

        optionsPanel2.add(stepLabel, null);

        centerPanel.add(filesPanel, null);

        normPanel.add(autoNormCheck, null);

        normPanel.add(dualRadio, null);

        normPanel.add(confirmCheck, null);

        centerPanel.add(cyclesPanel, null);

        // The Files select strip goes onto topPanel directly, not into centerPanel.
        topPanel.add(fileSelectPanel, null);

        settingsPanel.add(defocus2DispButton, null);

        settingsPanel.add(fileTypeComboBox, null);

        settingsPanel.add(radioPreview, null);

        settingsPanel.add(normalizeCheck, null);

        settingsPanel.add(modeCombo2, null);

        centerPanel.add(nextButton, null);

        centerPanel.add(clearButtonTop, null);

        centerPanel.add(backgroundPanel, null);

        extraPanel.add(ascRadioButton, null);

        extraPanel.add(mtexAscRadio, null);

        extraPanel.add(radioFive, null);

        extraPanel.add(defocusRadio, null);

        extraPanel.add(cropRadio, null);

        topPanel.add(statusLabel, null);

        centerPanel.add(optionsPanel2, null);

        // centerPanel is added to topPanel after statusLabel. Both sit at absolute positions, and
        // where they meet near y 542 the component added earlier is painted on top.
        topPanel.add(centerPanel, null);

        cyclesPanel.add(autoCheck, null);

        cyclesPanel.add(axisCombo, null);

        cyclesPanel.add(crossCombo, null);

        cyclesPanel.add(axisLabel, null);

        cyclesPanel.add(calcButton3, null);

        cyclesPanel.add(extraCheck, null);

        // All three rows of background controls go into backgroundPanel here, in an order that
        // does not follow their on-screen position.
        backgroundPanel.add(extraField, null);

        backgroundPanel.add(bgSlitMmLabel, null);

        backgroundPanel.add(reverseCheck, null);

        backgroundPanel.add(bgScopeLabel, null);

        backgroundPanel.add(bgScopeMinTextField, null);

        backgroundPanel.add(bgScopeMinDegLabel, null);

        backgroundPanel.add(angleField, null);

        backgroundPanel.add(bgScopeMaxDegLabel, null);

        backgroundPanel.add(applyButton, null);

        backgroundPanel.add(deleteButton, null);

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

        backgroundPanel.add(radioMulti, null);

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

        centerPanel.add(nextButton2, null);

        centerPanel.add(currentFileLabel, null);

        centerPanel.add(optionsPanel, null);

        // defocusPanel and its three nested blocks are assembled below, after defocusPanel is
        // already in centerPanel.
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

        // topPanel fills the content pane's BorderLayout center, so it takes the whole client area
        // of the fixed-size frame.
        contentPane.add(topPanel, BorderLayout.CENTER);

        // Linear(absolute)3D holds X-Scale, Density, PoleFigure, GraphicsSize and GPPoleDisplay,
        // with separators between them.
        linearMenu.add(windowMenu);

        linearMenu.addSeparator();

        linearMenu.add(densityMenu);

        linearMenu.addSeparator();

        linearMenu.add(logMenu);

        linearMenu.addSeparator();

        linearMenu.add(startMenuItem);

        linearMenu.addSeparator();

        linearMenu.add(autoMenuItem);

        windowMenu.add(copyMenuItem);

        windowMenu.addSeparator();

        windowMenu.add(pasteMenuItem);

        windowMenu.addSeparator();

        windowMenu.add(deleteMenuItem);

        // Every ToolKit entry is preceded by its own separator, 16 separators for 16 items.
        toolKitMenu.addSeparator();

        toolKitMenu.add(pfToOdf3Item);

        toolKitMenu.addSeparator();

        toolKitMenu.add(softwareItem);

        toolKitMenu.addSeparator();

        toolKitMenu.add(aboutMenuItem);

        toolKitMenu.addSeparator();

        toolKitMenu.add(helpMenuItem);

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

        toolKitMenu.add(previewMenuItem);

        toolKitMenu.addSeparator();

        toolKitMenu.add(debugMenuItem);

        // InitSet holds three pole-figure entries, Rigaku, Bruker and PANa, separated by two
        // separators.
        fileMenu2.add(rigakuItem);

        fileMenu2.addSeparator();

        fileMenu2.add(brukerItem);

        fileMenu2.addSeparator();

        fileMenu2.add(panaItem);

        // Installing the menu bar before the remaining menus are added works because the bar is a
        // live container. Menus appended afterwards still appear.
        setJMenuBar(menuBar);

        // Backgroundmode begins with a separator, then Measure, Straight(Option), Defocus(Option),
        // Measure(Calc), the Minimum submenu and later the All background submenu.
        backgroundMenu.addSeparator();

        backgroundMenu.add(measureItem);

        backgroundMenu.addSeparator();

        backgroundMenu.add(plotSaveMenuItem);

        backgroundMenu.addSeparator();

        backgroundMenu.add(defocusOptionItem);

        backgroundMenu.addSeparator();

        backgroundMenu.add(helpMenuItem2);

        backgroundMenu.addSeparator();

        backgroundMenu.add(historyMenu);

        // These menus are appended to the right of Backgroundmode in this order.
        menuBar.add(conditionMenu);

        menuBar.add(mainMenu);

        menuBar.add(filterMenu);

        menuBar.add(filesMenu);

        menuBar.add(helpMenu);

        menuBar.add(spacerMenu);

        // Condition holds Lock and Free, each preceded by a separator.
        conditionMenu.addSeparator();

        conditionMenu.add(lockItem);

        conditionMenu.addSeparator();

        conditionMenu.add(clearRecentMenuItem);

        mainMenu.add(newMenuItem);

        // MinimumMode contains only the Mode submenu, which holds Enable and Disable.
        filterMenu.add(helpMenu2);

        helpMenu2.add(docMenuItem);

        helpMenu2.addSeparator();

        helpMenu2.add(licenseMenuItem);

        densityMenu.add(absoluteDensityItem);

        densityMenu.addSeparator();

        densityMenu.add(holderRemoveMenuItem);

        filesMenu.add(filesMenuItem);

        // PoleFigure inside Linear(absolute)3D holds 3D polefigure, Contour polefigure and
        // Contour+Level.
        logMenu.add(logMenuItem);

        logMenu.addSeparator();

        logMenu.add(logClearMenuItem);

        logMenu.addSeparator();

        logMenu.add(sizeSaveMenuItem);

        exportMenu.add(exportPdfMenuItem);

        exportMenu.addSeparator();

        exportMenu.add(exportPngMenuItem);

        // The menu labelled Normalization holds CTR and RINT.
        helpMenu.add(settingsMenuItem);

        helpMenu.addSeparator();

        helpMenu.add(settingsSaveMenuItem);

        // The Minimum submenu was added to Backgroundmode before its entries were filled in here,
        // which works because menus are live.
        historyMenu.add(historyMenuItem);

        historyMenu.addSeparator();

        historyMenu.add(historyClearMenuItem);

        // A separator then the All background submenu close the Backgroundmode menu. Its three
        // entries are added last.
        backgroundMenu.addSeparator();

        backgroundMenu.add(aboutMenu);

        aboutMenu.add(creditsMenuItem);

        aboutMenu.addSeparator();

        aboutMenu.add(versionMenuItem);

        aboutMenu.addSeparator();

        aboutMenu.add(updateMenuItem);
    }

}
