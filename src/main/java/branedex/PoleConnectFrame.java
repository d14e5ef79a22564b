/*
 * Builds a Swing window that joins two TXT2 pole-figure grids with the same angle step into one
 * grid covering both angle ranges. It orders the pair so NO1 starts at the lower angle and shows
 * each file in an external display process. It measures densities in the overlap and derives a
 * NO2/NO1 ratio that scales NO1 before the grids are blended and written as a new TXT2 file. The
 * calls need an order: selectFiles loads the data and calls updateResults, which fills the
 * processed grids and the scale factor; buildConnectionData needs those, and loadProfileData needs
 * its connectionData. The chosen mode is saved to a condition file and restored at start-up, and
 * every external process is kept in a field so it can be destroyed on reselection or exit.
 */
package branedex;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import stdlib.DirSelect;
import stdlib.DirectX;
import stdlib.FileRead;
import stdlib.GetHomeDir;
import stdlib.HKLget;
import stdlib.Home;
import stdlib.Marume;
import stdlib.MultiDisplayExec;
import stdlib.MultiFileMake;
import stdlib.StdNorm;
import stdlib.TXT2FileMake;
import stdlib.TXT2Read;
import stdlib.FileLineWriter;
import stdlib.connectTXT2;
import stdlib.getCrystal;
import stdlib.getOver70Resio;
import stdlib.os10;

/**
 * All session state lives in instance fields; each listener is built with this frame and calls
 * back into its package-private methods, so every step shares the same arrays, angle ranges and
 * mode.
 */
public class PoleConnectFrame extends JFrame {
    private Home home = new Home();
    /**
     * Base directory under which the work folder for the saved mode is kept.
     */
    String baseDir = Home.readHomeDirectory();
    private String workDir = baseDir + "/CTR/work/PFConnection";
    /**
     * Holds one line, the mode number written by buildConnectionData and parsed with
     * Integer.valueOf in the constructor.
     */
    private String conditionFileName = "condition.txt";

    /**
     * Works only because the constructor enables WINDOW_EVENT_MASK; the default close handling
     * runs first, then the closing event shuts down the child processes and the JVM.
     */
    @Override
    protected void processWindowEvent(WindowEvent e) {
        // Calling the superclass first keeps the normal JFrame close behaviour before the
        // application exits.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            exitApplication();
        }
    }

    /**
     * Processes are destroyed before System.exit because a JVM exit does not end subprocesses
     * started with Process, so the display windows would otherwise stay open.
     */
    public final void exitApplication() {
        destroyProcesses();
        System.exit(0);
    }

    /**
     * Ends every tracked external process: the three pole-display slots, the two-file multi
     * display, the profile display and the beta-profile viewer. When the slot array is still null
     * it is allocated with three slots instead, so later writes to processes[0..2] find an array;
     * the loop assumes exactly three slots.
     */
    private void destroyProcesses() {
        if (processes != null) {
            for (int i = 0; i < 3; i++) {
                if (processes[i] != null) {
                    processes[i].destroy();
                }
            }
        } else {
            processes = new Process[3];
        }

        if (process != null) {
            process.destroy();
        }
        if (profileProcess != null)
            profileProcess.destroy();
        if (multiDisplayProcess != null)
            multiDisplayProcess.destroy();
    }

    private JPanel contentPane;
    private JMenuBar menuBar = new JMenuBar();
    private JMenu fileMenu = new JMenu();
    private JMenuItem exitItem = new JMenuItem();
    private JMenu helpMenu = new JMenu();
    private JMenuItem helpItem = new JMenuItem();
    private JPanel filePanel = new JPanel();
    private TitledBorder filePanelBorder;
    private JButton openButton = new JButton();
    /**
     * Set once in the constructor; when true, every poledisp created later gets useJ3d before it
     * starts a display.
     */
    private boolean hasDirectX = false;
    /**
     * Slot 0 shows NO1, slot 1 shows NO2 and slot 2 shows the connected result written by
     * buildConnectionData.
     */
    private Process[] processes = null;
    /**
     * Multi display of both selected files, started at the end of selectFiles and replaced on the
     * next successful selection.
     */
    private Process process = null;

    /**
     * Created lazily on the first selectFiles call; it supplies the dialog's start folder and
     * stores the folder chosen last.
     */
    GetHomeDir dirHelper = null;

    //private variables
    private double firstMin = 0.0;
    /**
     * After ordering in selectFiles, first* always describe the figure with the smaller start
     * angle and second* the other one.
     */
    private double secondMin = 0.0;
    private double firstMax = 0.0;
    private double secondMax = 0.0;
    /**
     * Common angle step of both files; selectFiles copies it only when both steps are exactly
     * equal, and buildConnectionData divides by it to turn angles into row indexes.
     */
    private double step = 0.0;
    /**
     * Grids as read from the files, one row per angle step starting at the figure's start angle;
     * updateResults derives the processed grids from them.
     */
    private double[][] firstData = null;
    private double[][] secondData = null;
    /**
     * Result of buildConnectionData; loadProfileData uses its size for the profile grids and
     * shares the array as the connected profile.
     */
    private double[][] connectionData = null;
    /**
     * Folder chosen in the dialog; the connected file is written here.
     */
    private String selectedDir = "";
    /**
     * Ends up as the name of the last file in the selection loop, which getFileStem turns into the
     * output file stem.
     */
    private String lastFileName = "";
    /**
     * Name of the first selected file, used for the brace-wrapped label of the connected display.
     */
    private String firstFileName = "";

    private JLabel pathLabel = new JLabel();
    private JLabel pathValue = new JLabel();
    private JPanel fileGroupPanel = new JPanel();
    private Border fileGroupLineBorder;
    private TitledBorder fileGroupTitledBorder;
    private JTextField firstMinField = new JTextField();
    private JTextField firstMaxField = new JTextField();
    private JPanel secondGroupPanel = new JPanel();
    private Border secondGroupLineBorder;
    private TitledBorder secondGroupTitledBorder;
    private JTextField secondMinField = new JTextField();
    private JTextField secondMaxField = new JTextField();
    private JButton connectButton = new JButton();
    private JLabel filenameLabel1 = new JLabel();
    private JLabel filenameLabel2 = new JLabel();
    private JLabel fileName1Label = new JLabel();
    private JLabel fileName2Label = new JLabel();
    private String[] fileNames = null;
    JLabel statusLabel = new JLabel();
    /**
     * Processed grids from updateResults, after the optional row-minimum subtraction;
     * buildConnectionData blends these, not the raw grids.
     */
    private double[][] secondPoleData = null;
    private double[][] firstPoleData = null;
    /**
     * Multiplier applied to every NO1 value before blending and in the beta profile; set from the
     * ratio computed in updateResults, or from the ratio field when showProfileDisplay runs with a
     * fixed scale.
     */
    private double scaleFactor = 1.0;
    /**
     * Overlap bounds read by updateResults: the NO2 minimum field gives the start and the NO1
     * maximum field gives the end.
     */
    private double startAngle = 0.0;
    private double endAngle = 0.0;
    private String firstFilePath = null;
    private String secondFilePath = null;
    private JMenu connectionModeMenu = new JMenu();
    private JMenu modeMenu = new JMenu();
    private JMenuItem averageItem = new JMenuItem();
    private JMenuItem maximumItem = new JMenuItem();
    /**
     * Overlap bounds read by buildConnectionData; they also limit the beta-profile navigation in
     * previousProfile and nextProfile.
     */
    private double rangeStart = 0.0;
    private double rangeEnd = 0.0;
    /**
     * Angle of the beta profile shown now; it moves by betaStep per navigation click.
     */
    private double currentAngle = 0.0;
    private JCheckBox lowToZeroCheck = new JCheckBox();
    private JCheckBox lowToZeroAltCheck = new JCheckBox();
    private JPanel connectionPanel = new JPanel();
    private Border connectionBorder;
    private TitledBorder connectionTitledBorder;
    private JPanel poleNo1Panel = new JPanel();
    private Border poleNo1Border;
    private TitledBorder poleNo1TitledBorder;
    private JPanel poleNo2Panel = new JPanel();
    private Border poleNo2Border;
    private TitledBorder poleNo2TitledBorder;
    private JLabel secondDensityLabel = new JLabel();
    private JLabel firstDensityLabel = new JLabel();
    private JLabel ratioLabel = new JLabel();
    private JTextField ratioField = new JTextField();
    private JButton checkButton = new JButton();
    /**
     * Connection mode 0 to 4, chosen from the Mode menu and persisted in the condition file;
     * updateResults picks the ratio formula from it, and buildConnectionData uses file-based
     * simple averaging when it is 4.
     */
    private int mode = 0;
    private Process profileProcess = null;
    private JButton changeButton = new JButton();
    private JMenuItem averageOverAverageItem = new JMenuItem();
    private JMenuItem versionItem = new JMenuItem();
    String title = "";
    private JMenu manualMenu = new JMenu();
    private JMenuItem acrobatItem = new JMenuItem();
    private JMenuItem manualItem = new JMenuItem();
    private JCheckBox normalizeCheck = new JCheckBox();
    private JMenuItem averageCosItem = new JMenuItem();
    private JPanel calcPanel1 = new JPanel();
    private Border calcPanel1Border;
    private TitledBorder calcPanel1TitledBorder;
    private JPanel calcPanel2 = new JPanel();
    private Border calcPanel2Border;
    private TitledBorder calcPanel2TitledBorder;
    private JLabel calcValue1 = new JLabel();
    private JLabel calcValue2 = new JLabel();
    private JMenuItem simpleAverageItem = new JMenuItem();
    private JPanel navPanel = new JPanel();
    private Border navBorder;
    private TitledBorder navTitledBorder;
    private JButton previousButton = new JButton();
    private JButton nextButton = new JButton();
    private JButton profileDispButton = new JButton();
    private JLabel betaLabel = new JLabel();
    /**
     * Rows shown by showBetaProfile: the NO1 file padded to the connected size, the NO2 file
     * shifted to its start angle, and the connected grid itself.
     */
    private double[][] profileData1 = null;
    private double[][] profileData2 = null;
    private double[][] profileData3 = null;
    /**
     * Row spacing taken from the NO2 file in loadProfileData; it converts an angle to a row and
     * sets the navigation increment.
     */
    private double betaStep = 0;
    /**
     * Viewer of the beta-profile file; it is destroyed before each new profile is shown.
     */
    private Process multiDisplayProcess = null;
    private JButton valueOdfButton = new JButton();
    JLabel crystalWarningLabel = new JLabel();
    private JLabel crystalLabel = new JLabel();

    /**
     * Lays out every component with absolute bounds, wires each control to a listener that
     * receives this frame, then detects DirectX, restores the saved mode and shows the selected
     * crystal.
     */
    public PoleConnectFrame() {
        String stdNORMFile = baseDir + "\\CTR\\work\\stdNORM\\stdNORM.txt";
        // Without this mask processWindowEvent would not receive window events, and closing the
        // window would not end the child processes.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Any exception during setup is printed and the rest of the block is skipped, so a bad
        // condition file can leave the crystal label unset while the layout built so far stays.
        try {
            contentPane = (JPanel) this.getContentPane();
            new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
            filePanelBorder = new TitledBorder(
                    new EtchedBorder(EtchedBorder.RAISED,
                            Color.white,
                            new Color(165, 163, 151)), "Two files(TXT2) select"
            );
            fileGroupLineBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
            fileGroupTitledBorder = new TitledBorder(fileGroupLineBorder, "NO1");
            secondGroupLineBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
            secondGroupTitledBorder = new TitledBorder(secondGroupLineBorder, "NO2");
            connectionBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
            connectionTitledBorder = new TitledBorder(connectionBorder, "Connection territory data");
            poleNo1Border = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
            poleNo1TitledBorder = new TitledBorder(poleNo1Border, "NO1");
            poleNo2Border = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
            poleNo2TitledBorder = new TitledBorder(poleNo2Border, "NO2");
            calcPanel1Border = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
            calcPanel1TitledBorder = new TitledBorder(calcPanel1Border, "CalcValue");
            calcPanel2Border = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
            calcPanel2TitledBorder = new TitledBorder(calcPanel2Border, "CalcValue");
            navBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
            navTitledBorder = new TitledBorder(navBorder, "Beta Profile");
            // With a null layout nothing reflows; every component below relies on its own
            // setBounds call.
            contentPane.setLayout(null);
            this.setSize(new Dimension(938, 585));
            this.setTitle("フレーム タイトル");
            fileMenu.setBackground(Color.cyan);
            fileMenu.setFont(new java.awt.Font("Dialog", 0, 14));
            fileMenu.setText("File");
            exitItem.setBackground(Color.cyan);
            exitItem.setFont(new java.awt.Font("Dialog", 0, 14));
            exitItem.setText("Exit");
            exitItem.addActionListener(new ExitListener(this));
            helpMenu.setBackground(Color.cyan);
            helpMenu.setFont(new java.awt.Font("Dialog", 0, 14));
            helpMenu.setText("Help");
            helpItem.setBackground(Color.cyan);
            helpItem.setFont(new java.awt.Font("Dialog", 0, 14));
            helpItem.setText("Help");
            helpItem.addActionListener(new HelpListener(this));
            filePanel.setBorder(filePanelBorder);
            filePanel.setBounds(new Rectangle(14, 14, 906, 62));
            filePanel.setLayout(null);
            openButton.setBounds(new Rectangle(18, 20, 73, 25));
            openButton.setIcon(new ImageIcon(PoleConnectFrame.class.getResource("openFile2.gif")));
            openButton.addActionListener(new OpenListener(this));
            pathLabel.setFont(new java.awt.Font("Dialog", 0, 12));
            pathLabel.setText("Path");
            pathLabel.setBounds(new Rectangle(102, 20, 56, 25));
            pathValue.setFont(new java.awt.Font("Dialog", 0, 14));
            pathValue.setBounds(new Rectangle(148, 18, 733, 28));
            fileGroupPanel.setBorder(fileGroupTitledBorder);
            fileGroupPanel.setBounds(new Rectangle(15, 80, 904, 60));
            fileGroupPanel.setLayout(null);
            firstMinField.setFont(new java.awt.Font("Dialog", 0, 14));
            firstMinField.setText("0");
            firstMinField.setBounds(new Rectangle(696, 22, 43, 21));
            firstMinField.addActionListener(new FirstMinListener(this));
            firstMaxField.setFont(new java.awt.Font("Dialog", 0, 14));
            firstMaxField.setText("0");
            firstMaxField.setBounds(new Rectangle(747, 23, 43, 21));
            firstMaxField.addActionListener(new FirstMaxListener(this));
            secondGroupPanel.setBorder(secondGroupTitledBorder);
            secondGroupPanel.setBounds(new Rectangle(17, 146, 905, 65));
            secondGroupPanel.setLayout(null);
            secondMinField.setFont(new java.awt.Font("Dialog", 0, 14));
            secondMinField.setText("0");
            secondMinField.setBounds(new Rectangle(693, 25, 42, 23));
            secondMinField.addActionListener(new SecondMinListener(this));
            secondMaxField.setFont(new java.awt.Font("Dialog", 0, 14));
            secondMaxField.setText("0");
            secondMaxField.setBounds(new Rectangle(743, 25, 46, 23));
            secondMaxField.addActionListener(new SecondMaxListener(this));
            connectButton.setBounds(new Rectangle(22, 390, 114, 36));
            // Connect, Check, Change and the navigation buttons start disabled; selectFiles,
            // setCheckButtonsEnabled and buildConnectionData enable them as their preconditions
            // are met.
            connectButton.setEnabled(false);
            connectButton.setText("Connect");
            connectButton.addActionListener(new ConnectListener(this));
            filenameLabel1.setFont(new java.awt.Font("Dialog", 0, 12));
            filenameLabel1.setText("Filename");
            filenameLabel1.setBounds(new Rectangle(36, 20, 63, 32));
            filenameLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
            filenameLabel2.setText("Filename");
            filenameLabel2.setBounds(new Rectangle(36, 18, 69, 34));
            fileName1Label.setFont(new java.awt.Font("Dialog", 0, 12));
            fileName1Label.setText("");
            fileName1Label.setBounds(new Rectangle(101, 15, 574, 33));
            fileName2Label.setFont(new java.awt.Font("Dialog", 0, 12));
            fileName2Label.setText("");
            fileName2Label.setBounds(new Rectangle(97, 13, 591, 44));
            statusLabel.setFont(new java.awt.Font("Dialog", 0, 14));
            statusLabel.setText("");
            statusLabel.setBounds(new Rectangle(143, 385, 737, 43));
            menuBar.setBackground(Color.cyan);
            connectionModeMenu.setBackground(Color.cyan);
            connectionModeMenu.setFont(new java.awt.Font("Dialog", 0, 14));
            connectionModeMenu.setText("ConnectionMode");
            modeMenu.setBackground(Color.cyan);
            modeMenu.setFont(new java.awt.Font("Dialog", 0, 14));
            modeMenu.setText("Mode");
            averageItem.setBackground(Color.cyan);
            averageItem.setFont(new java.awt.Font("Dialog", 0, 14));
            averageItem.setText("Average");
            averageItem.addActionListener(new AverageListener(this));
            maximumItem.setBackground(Color.cyan);
            maximumItem.setFont(new java.awt.Font("Dialog", 0, 14));
            maximumItem.setText("Maximum");
            maximumItem.setArmed(false);
            maximumItem.addActionListener(new MaximumListener(this));
            lowToZeroCheck.setText("Low->Zero");
            lowToZeroCheck.setBounds(new Rectangle(804, 23, 93, 22));
            lowToZeroCheck.addActionListener(new LowToZeroListener(this));
            lowToZeroAltCheck.setToolTipText("");
            lowToZeroAltCheck.setText("Low->Zero");
            lowToZeroAltCheck.setBounds(new Rectangle(804, 21, 93, 27));
            lowToZeroAltCheck.addActionListener(new LowToZeroAltListener(this));
            connectionPanel.setBorder(connectionTitledBorder);
            connectionPanel.setBounds(new Rectangle(15, 216, 908, 159));
            connectionPanel.setLayout(null);
            poleNo1Panel.setBorder(poleNo1TitledBorder);
            poleNo1Panel.setBounds(new Rectangle(13, 57, 445, 47));
            poleNo1Panel.setLayout(null);
            poleNo2Panel.setBorder(poleNo2TitledBorder);
            poleNo2Panel.setBounds(new Rectangle(9, 105, 449, 43));
            poleNo2Panel.setLayout(null);
            secondDensityLabel.setText("Pole average density and maximum desity");
            secondDensityLabel.setBounds(new Rectangle(15, 12, 424, 32));
            firstDensityLabel.setText("Pole average density and maximum density");
            firstDensityLabel.setBounds(new Rectangle(12, 14, 428, 28));
            ratioLabel.setFont(new java.awt.Font("Dialog", 0, 14));
            ratioLabel.setIconTextGap(4);
            ratioLabel.setText("NO2/No1 Ratio");
            ratioLabel.setBounds(new Rectangle(593, 28, 110, 42));
            ratioField.setText("1.0");
            ratioField.setBounds(new Rectangle(714, 32, 72, 30));
            checkButton.setBounds(new Rectangle(796, 30, 96, 34));
            checkButton.setEnabled(false);
            checkButton.setText("Check");
            checkButton.addActionListener(new CheckListener(this));
            changeButton.setBounds(new Rectangle(795, 70, 99, 30));
            changeButton.setEnabled(false);
            changeButton.setForeground(Color.black);
            changeButton.setToolTipText("");
            changeButton.setText("Change");
            changeButton.addActionListener(new ChangeButtonListener(this));
            averageOverAverageItem.setBackground(Color.cyan);
            averageOverAverageItem.setFont(new java.awt.Font("Dialog", 0, 14));
            averageOverAverageItem.setText("Average over average");
            averageOverAverageItem.addActionListener(new AverageOverAverageListener(this));
            versionItem.setBackground(Color.cyan);
            versionItem.setFont(new java.awt.Font("Dialog", 0, 14));
            versionItem.setText("Version");
            versionItem.addActionListener(new VersionListener(this));
            manualMenu.setBackground(Color.cyan);
            manualMenu.setFont(new java.awt.Font("Dialog", 0, 14));
            manualMenu.setText("Manual");
            acrobatItem.setBackground(Color.cyan);
            acrobatItem.setFont(new java.awt.Font("Dialog", 0, 14));
            acrobatItem.setText("Acrobat");
            acrobatItem.addActionListener(new AcrobatListener(this));
            manualItem.setBackground(Color.cyan);
            manualItem.setFont(new java.awt.Font("Dialog", 0, 14));
            manualItem.setText("Manual");
            manualItem.addActionListener(new ManualListener(this));
            normalizeCheck.setFont(new java.awt.Font("Dialog", 0, 14));
            normalizeCheck.setText("Normalize");
            normalizeCheck.setBounds(new Rectangle(763, 112, 117, 29));
            normalizeCheck.addActionListener(new NormalizeListener(this));
            averageCosItem.setBackground(Color.cyan);
            averageCosItem.setFont(new java.awt.Font("Dialog", 0, 14));
            averageCosItem.setText("Average(Cos(\u03b1))");
            averageCosItem.addActionListener(new AverageCosListener(this));
            calcPanel1.setBorder(calcPanel1TitledBorder);
            calcPanel1.setBounds(new Rectangle(465, 51, 121, 45));
            calcPanel1.setLayout(null);
            calcPanel2.setBorder(calcPanel2TitledBorder);
            calcPanel2.setBounds(new Rectangle(468, 106, 117, 44));
            calcPanel2.setLayout(null);
            calcValue1.setText("");
            calcValue1.setBounds(new Rectangle(9, 15, 105, 26));
            calcValue2.setText("");
            calcValue2.setBounds(new Rectangle(6, 9, 101, 31));
            simpleAverageItem.setBackground(Color.green);
            simpleAverageItem.setFont(new java.awt.Font("Dialog", 0, 14));
            simpleAverageItem.setText("Simple Averagea");
            simpleAverageItem.addActionListener(new SimpleAverageListener(this));
            navPanel.setBorder(navTitledBorder);
            navPanel.setBounds(new Rectangle(22, 428, 358, 61));
            navPanel.setLayout(null);
            previousButton.setBounds(new Rectangle(121, 18, 100, 30));
            previousButton.setEnabled(false);
            previousButton.setText("Previous");
            previousButton.addActionListener(new PreviousListener(this));
            nextButton.setBounds(new Rectangle(232, 18, 100, 30));
            nextButton.setEnabled(false);
            nextButton.setText("Next");
            nextButton.addActionListener(new NextListener(this));
            profileDispButton.setBounds(new Rectangle(12, 19, 100, 30));
            profileDispButton.setEnabled(false);
            profileDispButton.setText("Profile disp");
            profileDispButton.addActionListener(new ProfileDispListener(this));
            betaLabel.setText("jLabel13");
            betaLabel.setBounds(new Rectangle(21, 23, 207, 29));
            valueOdfButton.setBounds(new Rectangle(410, 440, 128, 39));
            // The ODF button is enabled only by buildConnectionData, and only when the step is 5
            // and the crystal is cubic.
            valueOdfButton.setEnabled(false);
            valueOdfButton.setText("ValueODFVF");
            valueOdfButton.addActionListener(new CalculateListener(this));
            crystalWarningLabel.setFont(new java.awt.Font("Dialog", 0, 14));
            crystalWarningLabel.setBounds(new Rectangle(549, 442, 288, 36));
            crystalLabel.setFont(new java.awt.Font("Dialog", 0, 14));
            crystalLabel.setText("jLabel15");
            crystalLabel.setBounds(new Rectangle(410, 482, 209, 30));
            fileMenu.add(exitItem);
            helpMenu.add(helpItem);
            helpMenu.addSeparator();
            helpMenu.add(versionItem);
            helpMenu.addSeparator();
            helpMenu.add(manualMenu);
            menuBar.add(fileMenu);
            menuBar.add(helpMenu);
            menuBar.add(connectionModeMenu);
            contentPane.add(filePanel, null);
            filePanel.add(openButton, null);
            filePanel.add(pathLabel, null);
            filePanel.add(pathValue, null);
            fileGroupPanel.add(firstMinField, null);
            fileGroupPanel.add(filenameLabel1, null);
            fileGroupPanel.add(fileName1Label, null);
            fileGroupPanel.add(firstMaxField, null);
            fileGroupPanel.add(lowToZeroCheck, null);
            contentPane.add(crystalLabel, null);
            contentPane.add(crystalWarningLabel, null);
            contentPane.add(valueOdfButton, null);
            contentPane.add(navPanel, null);
            navPanel.add(profileDispButton, null);
            navPanel.add(previousButton, null);
            navPanel.add(nextButton, null);
            contentPane.add(connectButton, null);
            contentPane.add(statusLabel, null);
            contentPane.add(connectionPanel, null);
            contentPane.add(secondGroupPanel, null);
            secondGroupPanel.add(fileName2Label, null);
            secondGroupPanel.add(filenameLabel2, null);
            secondGroupPanel.add(lowToZeroAltCheck, null);
            secondGroupPanel.add(secondMinField, null);
            secondGroupPanel.add(secondMaxField, null);
            connectionPanel.add(normalizeCheck, null);
            connectionPanel.add(checkButton, null);
            connectionPanel.add(changeButton, null);
            connectionPanel.add(ratioField, null);
            connectionPanel.add(calcPanel2, null);
            calcPanel2.add(calcValue2, null);
            connectionPanel.add(calcPanel1, null);
            calcPanel1.add(calcValue1, null);
            connectionPanel.add(poleNo2Panel, null);
            // firstDensityLabel sits in the NO2 panel and receives the NO2 statistics in
            // updateResults, while secondDensityLabel sits in the NO1 panel and receives the NO1
            // statistics.
            poleNo2Panel.add(firstDensityLabel, null);
            connectionPanel.add(poleNo1Panel, null);
            poleNo1Panel.add(secondDensityLabel, null);
            connectionPanel.add(ratioLabel, null);
            connectionPanel.add(betaLabel, null);
            contentPane.add(fileGroupPanel, null);
            // The menu order Average, Average(Cos), Maximum, Average over average, Simple matches
            // the captions that updateModeLabel shows for mode numbers 0 to 4.
            connectionModeMenu.add(modeMenu);
            modeMenu.add(averageItem);
            modeMenu.addSeparator();
            modeMenu.add(averageCosItem);
            modeMenu.addSeparator();
            modeMenu.add(maximumItem);
            modeMenu.addSeparator();
            modeMenu.add(averageOverAverageItem);
            modeMenu.addSeparator();
            modeMenu.add(simpleAverageItem);
            manualMenu.add(acrobatItem);
            manualMenu.addSeparator();
            manualMenu.add(manualItem);
            this.setJMenuBar(menuBar);

            DirectX dx = new DirectX();
            // When this is false, the displays are started without useJ3d.
            if (dx.isAvailable()) {
                hasDirectX = true;
            }
            // restore the connection mode saved by the last run
            File f = new File(workDir + "/" + conditionFileName);
            if (f.exists()) {
                // Only the first line is read; text that does not parse as an integer throws here,
                // and the outer catch then skips the crystal label.
                FileRead fr = new FileRead(workDir + "/" + conditionFileName);
                String[] modeStr = fr.readLines();
                mode = Integer.valueOf(modeStr[0]);
                // Updates the menu caption so the restored mode is visible before any connection
                // is made.
                updateModeLabel();
            }
            String crystal = getCrystal.readCrystal();
            crystalLabel.setText("Select crystal : " + crystal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the open button is used: it resets the previous session, lets the user pick files,
     * and continues only when exactly two are chosen. When both files have the same step it orders
     * them, starts their displays, fills the range fields and computes the overlap results;
     * otherwise it disables Check and Connect.
     */
    final void selectFiles() {
        // Any earlier connection is invalid for a new pair, so the ODF button stays off until
        // buildConnectionData runs again.
        valueOdfButton.setEnabled(false);
        // Old displays are ended and the slots are reallocated, so no window from the previous
        // pair stays open.
        destroyProcesses();
        processes = new Process[3];
        // Row-minimum subtraction starts unselected for each new pair.
        lowToZeroCheck.setSelected(false);
        lowToZeroAltCheck.setSelected(false);
        // Stays true only when two files with equal steps are loaded; it decides whether the
        // overlap results are computed at the end.
        boolean showingPoles = true;
        if (dirHelper == null) {
            dirHelper = new GetHomeDir();
        }
        DirSelect dirSelect = new DirSelect();
        dirSelect.setStartDir(dirHelper.getHomeDirectory());
        dirSelect.useTxtFilter();
        dirSelect.showDialog(4);
        String selectedDir = dirSelect.getParentPath();
        // The folder is stored for the output file and saved as the next starting folder of the
        // dialog.
        this.selectedDir = selectedDir;
        if (dirHelper != null) {
            dirHelper.saveHomeDirectory(selectedDir);
        }
        File[] files = dirSelect.getSelectedFiles();
        int loadedItemCount = files.length;
        // Any count other than two takes the reset branch below.
        if (loadedItemCount == 2) {
            fileNames = new String[loadedItemCount];
            String folder = files[0].getParent();
            // After the loop lastFileName holds the second name, so the output stem comes from
            // that file.
            for (int i = 0; i < loadedItemCount; i++) {
                fileNames[i] = files[i].getName();
                lastFileName = fileNames[i];
            }
            String[] fileNames = this.fileNames;
            String dirName = folder;
            this.pathValue.setText(dirName);
            String selectedFilesString = "";
            for (String selectedFile : fileNames) {
                selectedFilesString += selectedFile + " ";
            }
            fileNames = this.fileNames;
            dirName = folder;
            // false when the two files have to be swapped so that NO1 starts at the lower angle
            boolean inOrder = true;
            firstFilePath = dirName + "/" + fileNames[0];
            firstFileName = fileNames[0];
            secondFilePath = dirName + "/" + fileNames[1];
            TXT2Read firstReader = new TXT2Read();
            firstReader.load(firstFilePath);
            TXT2Read secondReader = new TXT2Read();
            secondReader.load(secondFilePath);
            boolean sameStep;
            double step1 = firstReader.getStepX();
            // The steps are compared with exact double equality; any difference skips loading,
            // leaves the previous ranges in place and later disables Check and Connect.
            if (step1 != secondReader.getStepX()) {
                sameStep = false;
                showingPoles = false;
            } else {
                step = step1;
                firstMin = firstReader.getStartX();
                firstMax = firstReader.getEndX();
                // Working copies are made so that the arrays returned by the readers are not the
                // ones stored here.
                firstData = copyMatrix(firstReader.getData());
                secondMin = secondReader.getStartX();
                secondMax = secondReader.getEndX();
                secondData = copyMatrix(secondReader.getData());
                // Swaps the roles so NO1 is the figure that starts lower; for example, files
                // starting at 45 and 0 give firstMin 0 and secondMin 45, and inOrder becomes
                // false.
                if (firstMin > secondMin) {
                    firstMin = secondReader.getStartX();
                    firstMax = secondReader.getEndX();
                    firstData = secondReader.getData();
                    secondMin = firstReader.getStartX();
                    secondMax = firstReader.getEndX();
                    secondData = firstReader.getData();
                    inOrder = false;
                }
                HKLget hklReader = new HKLget();
                // The display label is the path text from stripCommas wrapped in braces.
                String firstHkl = "{" + hklReader.stripCommas(firstFilePath) + "}";
                String secondHkl = "{" + hklReader.stripCommas(secondFilePath) + "}";
                int correction = 0;
                // When os10.isOs10() returns true, the third argument of each display shrinks by 14,
                // and by 28 for the third display.
                if (os10.isOs10()) {
                    correction = 14;
                }
                // NO1 always goes to slot 0 at x 0 and NO2 to slot 1, and the name labels follow
                // the swapped order, so the NO1 label always names the lower-starting file.
                if (inOrder) {
                    poledisp disp = new poledisp();
                    if (hasDirectX) disp.useJ3d = true;
                    processes[0] = disp.runPoleDisplay(firstFilePath, firstHkl, 0, 0, 1, 0.15d);
                    processes[1] = disp.runPoleDisplay(secondFilePath, secondHkl, 250 - correction, 0, 1, 0.15d);
                    this.fileName1Label.setText(fileNames[0]);
                    this.fileName2Label.setText(fileNames[1]);
                } else {
                    poledisp disp = new poledisp();
                    if (hasDirectX) disp.useJ3d = true;
                    processes[0] = disp.runPoleDisplay(secondFilePath, secondHkl, 0, 0, 1, 0.15d);
                    processes[1] = disp.runPoleDisplay(firstFilePath, firstHkl, 250 - correction, 0, 1, 0.15d);
                    this.fileName1Label.setText(fileNames[1]);
                    this.fileName2Label.setText(fileNames[0]);
                }
                sameStep = true;
            }
            if (sameStep) {
                // The fields start at the file ranges; updateResults and buildConnectionData read
                // NO2 min and NO1 max from here as the overlap, so the user can edit them to
                // narrow it.
                this.firstMinField.setText(String.valueOf(firstMin));
                this.firstMaxField.setText(String.valueOf(firstMax));
                this.secondMinField.setText(String.valueOf(secondMin));
                this.secondMaxField.setText(String.valueOf(secondMax));
            }
            this.connectButton.setEnabled(true);
        } else {
            // Clears the path and names so a failed selection shows nothing left from the previous
            // pair.
            showingPoles = false;
            pathValue.setText("");
            this.fileName1Label.setText("");
            this.fileName2Label.setText("");
            this.connectButton.setEnabled(false);
        }
        if (showingPoles) {
            reftransMultidisp rtd = new reftransMultidisp();
            if (process != null)
                process.destroy();
            // Both files are passed in dialog order, not in the swapped NO1/NO2 order.
            process = rtd.runMultiDisplay(firstFilePath, secondFilePath);
            // Fills the processed grids, statistics and ratio before Check, Connect and Change are
            // enabled.
            updateResults();
            checkButton.setEnabled(true);
            connectButton.setEnabled(true);
            setCheckButtonsEnabled(true);
        } else {
            checkButton.setEnabled(false);
            connectButton.setEnabled(false);
        }
    }

    /**
     * Computes the overlap statistics and the ratio for the current fields and mode. It processes
     * NO2 first, finds its density maximum inside the overlap rows, samples NO1 at the same alpha
     * and beta angles, then passes both processed grids to getOver70Resio. The result becomes
     * scaleFactor and the ratio field text. It needs firstData and secondData from selectFiles,
     * and the two fields must parse as doubles or Double.valueOf throws.
     */
    private void updateResults() {
        double pole2CalcValue = 0.0;
        startAngle = Double.valueOf(secondMinField.getText());
        endAngle = Double.valueOf(firstMaxField.getText());
        PoleDataCheck pdc = new PoleDataCheck();
        pdc.load(secondData, secondMin, secondMax);
        // The checkbox choice is passed to subtractRowMinima.
        pdc.subtractRowMinima(lowToZeroAltCheck.isSelected());
        double aveValue = pdc.averageBetween(startAngle, endAngle);
        // locate the density maximum of the second pole figure inside the overlap
        double maxValue = 0.0;
        int maxRow = 0;
        int maxCol = 0;
        // Angles become row indexes counted from the grid start, with 0.01 added against rounding
        // before truncation; for example, start 45, step 5 and angle 60 give 3.01, so row 3.
        int startRow = (int) ((startAngle - pdc.start) / pdc.step + 0.01);
        int endRow = (int) ((endAngle - pdc.start) / pdc.step + 0.01);
        // Scanning starts from a maximum of 0 with a strict comparison, so the first of equal
        // maxima wins, and an overlap with no positive value leaves row 0 and column 0.
        for (int i = startRow; i <= endRow; i++) {
            for (int j = 0; j < pdc.data[0].length; j++) {
                if (maxValue < pdc.data[i][j]) {
                    maxValue = pdc.data[i][j];
                    maxRow = i;
                    maxCol = j;
                }
            }
        }
        // The offset and maxValue fields are reused to hold the angles of the maximum: alpha is
        // start plus row times step, and beta is column times step; for example, start 45, step 5,
        // row 3 and column 10 give 60 and 50.
        pdc.offset = pdc.start + maxRow * pdc.step;
        pdc.maxValue = maxCol * pdc.step;
        double[] maxLoc = new double[2];
        maxLoc[0] = pdc.offset;
        maxLoc[1] = pdc.maxValue;
        secondPoleData = pdc.data;
        firstDensityLabel.setText("Pole average density= " + Marume.roundTo(aveValue, 4) + " maximum density= " + Marume.roundTo(maxValue, 4));
        PoleDataCheck pdc1 = new PoleDataCheck();
        pdc1.load(firstData, firstMin, firstMax);
        pdc1.subtractRowMinima(lowToZeroCheck.isSelected());
        double aveValue1 = pdc1.averageBetween(startAngle, endAngle);
        // density of the first pole figure at the same position
        int sampleRow = (int) ((maxLoc[0] - pdc1.start) / pdc1.step + 0.01);
        int sampleCol = (int) (maxLoc[1] / pdc1.step + 0.01);
        // This NO1 value at the NO2 maximum position is what the NO1 label reports as maximum
        // density.
        double calcValue = pdc1.data[sampleRow][sampleCol];
        firstPoleData = pdc1.data;
        secondDensityLabel.setText("Pole average density= " + Marume.roundTo(aveValue1, 4) + " maximum density= " + Marume.roundTo(calcValue, 4));
        getOver70Resio resio = new getOver70Resio();
        resio.load(firstPoleData, firstMin, firstMax,
                secondPoleData, secondMin, secondMax);
        // Modes 0 and 4 use the same call, mode 1 differs only in the last argument, mode 3 in the
        // third, and mode 2 uses computeSmoothedRatio; any other value leaves the ratio at 0.0.
        switch (mode) {
            case 0:
                pole2CalcValue = resio.computeRatio(startAngle, endAngle, 0, false);
                break;
            case 1:
                pole2CalcValue = resio.computeRatio(startAngle, endAngle, 0, true);
                break;
            case 2:
                pole2CalcValue = resio.computeSmoothedRatio(startAngle, endAngle);
                break;
            case 3:
                pole2CalcValue = resio.computeRatio(startAngle, endAngle, 1, false);
                break;
            case 4:
                pole2CalcValue = resio.computeRatio(startAngle, endAngle, 0, false);
                break;
            default:
                break;
        }
        String[] results = resio.formatResults();
        calcValue1.setText(results[0]);
        calcValue2.setText(results[1]);
        // The value from Marume.roundTo with 4 becomes both the NO1 multiplier and the ratio field
        // text, which showProfileDisplay can read back as a fixed scale.
        scaleFactor = Marume.roundTo(pole2CalcValue, 4);
        this.ratioField.setText(String.valueOf(scaleFactor));
    }

    /**
     * Deep copy of a rectangular matrix; the column count is taken from row 0, so every row must
     * be at least that long, and an empty outer array throws on sourceData[0].
     */
    private static double[][] copyMatrix(double[][] sourceData) {
        double[][] resultData = new double[sourceData.length][sourceData[0].length];
        for (int i = 0; i < sourceData.length; i++) {
            for (int j = 0; j < sourceData[0].length; j++) {
                resultData[i][j] = sourceData[i][j];
            }
        }
        return resultData;
    }

    /**
     * Blends the scaled NO1 grid and the NO2 grid into one grid from firstMin to secondMax, or
     * lets file-based processing build it in mode 4. It then optionally normalises, writes the
     * TXT2 file, shows it, records the mode and sets the ODF button. It needs firstPoleData,
     * secondPoleData and scaleFactor from updateResults.
     */
    final void buildConnectionData() {
        boolean normalizeData = normalizeCheck.isSelected();
        rangeStart = Double.valueOf(secondMinField.getText());
        rangeEnd = Double.valueOf(firstMaxField.getText());
        if (mode != 4) {// not a simple average mode
            double[][] firstAdjusted = new double[firstPoleData.length][firstPoleData[0].length];
            double[][] secondAdjusted = new double[secondPoleData.length][secondPoleData[0].length];
            for (int i = 0; i < firstPoleData.length; i++) {
                for (int j = 0; j < firstPoleData[0].length; j++) {
                    // Only NO1 is multiplied by the ratio; NO2 keeps its own scale.
                    firstAdjusted[i][j] = firstPoleData[i][j] * scaleFactor;
                }
            }
            for (int i = 0; i < secondPoleData.length; i++) {
                for (int j = 0; j < secondPoleData[0].length; j++) {
                    secondAdjusted[i][j] = secondPoleData[i][j];
                }
            }
            rangeStart = Double.valueOf(secondMinField.getText());
            rangeEnd = Double.valueOf(firstMaxField.getText());
            // Row indexes are measured from NO1's start: iS and iE bound the overlap, row3 is the
            // NO2 start row and row4 counts rows through secondMax inclusive. For example,
            // firstMin 0, secondMin 45, secondMax 90, overlap 45 to 60 and step 5 give iS 9, iE
            // 12, row3 9 and row4 19.
            int row1 = (int) ((firstMin / step) + 0.1);
            int iS = (int) (rangeStart / step + 0.1) - row1;
            int iE = (int) (rangeEnd / step + 0.1) - row1;
            int row3 = (int) ((secondMin / step) + 0.1) - row1;
            // Adding 1 makes the end row inclusive, and the extra 0.001 absorbs rounding in the
            // division.
            int row4 = (int) ((secondMax - firstMin) / step + 1.001);
            connectionData = new double[row4][firstData[0].length];
            for (int i = 0; i < row4; i++) {
                for (int j = 0; j < firstData[0].length; j++) {
                    // Rows up to iS copy NO1, and rows from iE on copy NO2 shifted by row3; in the
                    // example, rows 0 to 9 come from NO1 and rows 12 to 18 from NO2 rows 3 to 9.
                    if (i <= iS) {
                        connectionData[i][j] = firstAdjusted[i][j];
                    }
                    if (i > iS && i < iE) {
                        if ((iE - iS) <= 1) {
                            connectionData[i][j] = (firstAdjusted[i][j] + secondAdjusted[i - iS][j]) / 2.0D;
                        } else {
                            // linear blend across the overlap
                            double dist = (double) (iE - iS);
                            // The weights move linearly from NO1 to NO2 across the overlap; in the
                            // example, row 10 takes 2/3 of NO1 and 1/3 of NO2, and row 11 takes
                            // 1/3 and 2/3.
                            connectionData[i][j] = (firstAdjusted[i][j] * (iE - i)) / dist + (secondAdjusted[i - row3][j] * (i - iS)) / dist;
                        }
                    }
                    if (i >= iE) {
                        connectionData[i][j] = secondAdjusted[i - row3][j];
                    }
                    if ((iS == iE) && (i == iE)) {//境界線が同じ位置の時
                        // The weights are equal here, replacing the NO2 copy written just above
                        // for that row.
                        connectionData[i][j] = (firstAdjusted[i][j] + secondAdjusted[i - row3][j]) / 2;
                    }
                }
            }
        } else {//simple average mode
            boolean skipLowValueCorrection = true;
            boolean normalize = normalizeData;
            // In this mode connectionData comes from files processed by connectTXT2 instead of the
            // in-memory blend.
            processSimpleAverageMode(skipLowValueCorrection, normalize);
        }
        if (normalizeData)//normalize for pole connect data
        {
            StdNorm sn = new StdNorm();
            // StdNorm gets the row start and step together with the grid.
            connectionData = sn.normalizeCtr(firstMin, step, connectionData);
        }
        String fileName = selectedDir + "/";

        String stem = getFileStem();
        // The file name records the mode, so results of different modes do not overwrite each
        // other; for example, stem abc in mode 3 gives abc_Connect_3_2.TXT.
        String connectName = stem + "_Connect_" + String.valueOf(mode) + "_2" + ".TXT";
        String connectPath = selectedDir + "/" + connectName;

        TXT2FileMake tfm = new TXT2FileMake(connectPath);
        tfm.writeGrid(connectionData, this.step, this.firstMin, this.step, 0.0d);
        String connectFile = fileName + connectName;
        statusLabel.setText(connectFile + " created!!");
        poledisp disp = new poledisp();
        if (hasDirectX) disp.useJ3d = true;
        // The old connected display is ended before slot 2 is reused.
        if (processes[2] != null)
            processes[2].destroy();
        HKLget hklReader = new HKLget();
        String hkl = "{" + hklReader.stripCommas(firstFileName) + "}";
        int correction = 0;
        if (os10.isOs10()) {
            correction = 14;
        }
        processes[2] = disp.runPoleDisplay(connectFile, hkl, 500 - (correction * 2), 0, 1, 0.15d);
        // Profile display needs connectionData, which exists from this point on.
        profileDispButton.setEnabled(true);
        // The crystal check below keeps this state for a cubic material and disables the button
        // otherwise.
        if (step == 5) {
            valueOdfButton.setEnabled(true);
        } else {
            valueOdfButton.setEnabled(false);
        }

        // remember the connection mode for the next run
        FileLineWriter tracker = new FileLineWriter(workDir + "/" + conditionFileName);
        File f = new File(workDir);
        if (!f.exists()) {
            f.mkdir();
        }
        // The single line written here is parsed as an integer by the constructor on the next
        // start.
        String[] lines = {String.valueOf(mode)};
        tracker.writeLines(lines);

        // The crystal setting decides last: the ODF button stays enabled only for the crystal
        // Cubic with a step of exactly 5, and other crystals show a warning.
        String crystal = getCrystal.readCrystal();
        if (crystal.equals("Cubic")) {
            valueOdfButton.setEnabled(step == 5);
            crystalWarningLabel.setText("");
        } else {
            valueOdfButton.setEnabled(false);
            crystalWarningLabel.setText("Change crystal to Cubic");
        }
    }

    /**
     * Passing false marks the check button red and locks Connect and Change until a display run
     * calls this again with true; the check button itself is not disabled.
     */
    private void setCheckButtonsEnabled(boolean enabled) {
        if (!enabled) {
            checkButton.setForeground(Color.red);
            connectButton.setEnabled(false);
            changeButton.setEnabled(false);
        } else {
            checkButton.setForeground(Color.black);
            connectButton.setEnabled(true);
            changeButton.setEnabled(true);
        }
    }

    /**
     * Copies the characters of lastFileName that come before pos - 1; for example, ab12.TXT has
     * pos 4, so indices 0 to 2 give ab1, and a name without a dot gives an empty stem.
     */
    private String getFileStem() {
        int pos = lastFileName.lastIndexOf(".");
        String stem = "";
        for (int i = 0; i < (pos - 1); i++) {
            stem += lastFileName.charAt(i);
        }
        return stem;
    }

    /**
     * Keeps the title field and the frame title the same.
     */
    public final void setDisplayTitle(String newTitle) {
        title = newTitle;
        this.setTitle(newTitle);
    }

    private void disableNavButtons() {
        previousButton.setEnabled(false);
        nextButton.setEnabled(false);
        profileDispButton.setEnabled(false);
    }

    /**
     * Recomputes the results and shows them with the newly computed ratio, discarding any ratio
     * typed in the field.
     */
    final void refreshDisplay() {
        showProfileDisplay(false);
    }

    /**
     * The field is read before updateResults overwrites it, so with useFixedScale the user's ratio
     * replaces the computed one; non-numeric field text throws before anything is recomputed. The
     * display then gets both processed grids, the overlap and the scale, and the buttons are
     * unlocked again.
     */
    private void showProfileDisplay(boolean useFixedScale) {
        double originalScale = Double.valueOf(ratioField.getText());
        updateResults();
        if (useFixedScale) {
            scaleFactor = originalScale;
            ratioField.setText(String.valueOf(originalScale));
        }
        PFMultiDisp disp = new PFMultiDisp();
        disp.setData(firstPoleData, firstMin, firstMax,
                secondPoleData, secondMin, secondMax,
                startAngle, endAngle, scaleFactor);
        // Only one profile display is kept; the previous one is ended first.
        if (profileProcess != null)
            profileProcess.destroy();
        profileProcess = disp.runDisplay();
        setCheckButtonsEnabled(true);
    }

    /**
     * Prepares the three beta-profile grids on the connected grid's shape, then shows the profile
     * at the overlap start and enables navigation. It needs connectionData from
     * buildConnectionData and rereads both files from the path and name labels, so NO1 here is the
     * lower-starting file as read from disk.
     */
    final void loadProfileData() {
        String[] files = new String[2];
        files[0] = pathValue.getText() + "/" + fileName1Label.getText();
        files[1] = pathValue.getText() + "/" + fileName2Label.getText();

        TXT2Read reader1 = new TXT2Read();
        reader1.load(files[0]);
        double[][] d1 = reader1.getData();
        profileData1 = new double[connectionData.length][connectionData[0].length];
        for (int i = 0; i < profileData1.length; i++) {
            // Rows past the end of the NO1 file are zero, so every angle of the connected range
            // has a row.
            for (int j = 0; j < d1[0].length; j++) {
                if (i < d1.length) {
                    profileData1[i][j] = d1[i][j];
                } else {
                    profileData1[i][j] = 0.0D;
                }
            }
        }
        TXT2Read reader2 = new TXT2Read();
        reader2.load(files[1]);
        double[][] d2 = reader2.getData();
        double secondBMin = reader2.getStartX();
        double secondBStep = reader2.getStepX();
        betaStep = secondBStep;
        // rows of the second file are shifted to its starting angle
        int row4 = (int) ((secondBMin - firstMin) / secondBStep + 0.01);
        profileData2 = new double[connectionData.length][connectionData[0].length];
        for (int i = 0; i < profileData2.length; i++) {
            for (int j = 0; j < d2[0].length; j++) {
                if (i >= row4) {
                    profileData2[i][j] = d2[i - row4][j];
                } else {
                    profileData2[i][j] = 0.0D;
                }
            }
        }
        // The connected grid is shared, not copied, as the third profile.
        profileData3 = connectionData;
        currentAngle = rangeStart;
        showBetaProfile(rangeStart);
        previousButton.setEnabled(true);
        nextButton.setEnabled(true);

    }

    /**
     * Builds a four-row table for one alpha angle: beta values, scaled NO1, NO2 and the connected
     * values. It writes the table to Mult.txt in the data folder and starts a new viewer on it,
     * ending the previous one.
     */
    private void showBetaProfile(double angle) {
        double[][] md = new double[4][profileData3[0].length];
        // The row index is counted from the first figure's start. Example: firstMin 0, step 5,
        // angle 45 gives row 9.
        int b = (int) ((angle - firstMin) / betaStep + 0.01);
        for (int j = 0; j < md[0].length; j++) {
            // The first row is the beta axis; with betaStep 5 it reads 0, 5, 10 and so on.
            md[0][j] = j * betaStep;
            // NO1 is scaled the same way as in the blend, so it can be compared with the connected
            // row.
            md[1][j] = profileData1[b][j] * scaleFactor;
            md[2][j] = profileData2[b][j];
            md[3][j] = profileData3[b][j];
        }
        String subTitle = "BetaProfile at " + angle + " degree (" + secondMinField.getText() + " " + firstMaxField.getText() + ")";
        String xlable = "";
        String ylable = "";
        // Four tab-separated names, one for each row of md, in the same order.
        String legend = "beta\ttrans\tRef\tconnect";

        String fileName = pathValue.getText() + "/" + "Mult.txt";
        MultiFileMake.writeDataFile(md, subTitle, xlable, ylable, legend, fileName);
        MultiDisplayExec mde = new MultiDisplayExec();
        if (multiDisplayProcess != null) {
            multiDisplayProcess.destroy();
        }
        multiDisplayProcess = mde.launch(fileName, null);
    }

    /**
     * Moves one step down as long as the angle is above rangeStart; with rangeStart 45 and the
     * current angle at 50, it shows 45 and then stops.
     */
    final void previousProfile() {
        if (currentAngle > rangeStart) {
            currentAngle = currentAngle - betaStep;
            showBetaProfile(currentAngle);
        }
    }

    /**
     * Moves one step up as long as the angle is below rangeEnd; with rangeEnd 60 and the current
     * angle at 55, it shows 60 and then stops.
     */
    final void nextProfile() {
        if (currentAngle < rangeEnd) {
            currentAngle = currentAngle + betaStep;
            showBetaProfile(currentAngle);
        }
    }

    /**
     * Each mode setter only stores the number and refreshes the caption; the new mode takes effect
     * at the next updateResults or buildConnectionData call and is saved only by
     * buildConnectionData.
     */
    final void setModeAverage() {
        mode = 0;
        updateModeLabel();
    }

    final void setModeAverageCos() {
        mode = 1;
        updateModeLabel();
    }

    final void setModeMaximum() {
        mode = 2;
        updateModeLabel();
    }

    final void setModeAverageOverAverage() {
        mode = 3;
        updateModeLabel();
    }

    final void setModeSimple() {
        mode = 4;
        updateModeLabel();
    }

    /**
     * Disables navigation first because the loaded profiles belong to a connection built in the
     * earlier mode, then sets the menu caption for the mode; an unknown value keeps the previous
     * caption.
     */
    private void updateModeLabel() {
        disableNavButtons();
        switch (mode) {
            case 0:
                connectionModeMenu.setText("Connection Average Mode");
                break;
            case 1:
                connectionModeMenu.setText("Connection Average Mode(Cos(\u03b1))");
                break;
            case 2:
                connectionModeMenu.setText("Connection Maximum Mode");
                break;
            case 3:
                connectionModeMenu.setText("Connection Average over average");
                break;
            case 4:
                connectionModeMenu.setText("Simple Average Mode");
                break;
            default:
                break;
        }
    }

    /**
     * A change of a range field or of a low-to-zero box locks the buttons until the figures are
     * displayed again.
     */
    final void firstMinChanged() {
        setCheckButtonsEnabled(false);
    }

    final void lowToZeroChanged() {
        setCheckButtonsEnabled(false);
    }

    final void lowToZeroAltChanged() {
        setCheckButtonsEnabled(false);
    }

    final void firstMaxChanged() {
        setCheckButtonsEnabled(false);
    }

    final void secondMinChanged() {
        setCheckButtonsEnabled(false);
    }

    final void secondMaxChanged() {
        setCheckButtonsEnabled(false);
    }

    /**
     * Shows the profile display with the ratio from the field kept as the scale.
     */
    final void showValueOdf() {
        showProfileDisplay(true);
    }

    final void loadProfile() {
        loadProfileData();
    }

    final void disableNavigation() {
        disableNavButtons();
    }

    /**
     * Builds the two paths from the path and name labels, so the NO1 file comes first, and lets
     * connectTXT2 produce the connected file, whose first result is loaded as connectionData. The
     * normalise flag goes to setUseSuffix; a second connectTXT2 run without setWriteFiles then
     * loads its first result again into connectionData.
     */
    private void processSimpleAverageMode(boolean lowToZero,
                                          boolean normalizeConnectionData) {
        String[] selectedFiles = new String[2];
        selectedFiles[0] = pathValue.getText() + "/" + fileName1Label.getText();
        selectedFiles[1] = pathValue.getText() + "/" + fileName2Label.getText();
        connectTXT2 c = new connectTXT2();
        c.setWriteFiles(true);
        c.setUseSuffix(normalizeConnectionData);
        String[] connectedFiles = c.processFiles(selectedFiles);
        TXT2Read r = new TXT2Read();
        r.load(connectedFiles[0]);
        connectionData = r.getData();

        selectedFiles = new String[2];
        selectedFiles[0] = pathValue.getText() + "/" + fileName1Label.getText();
        selectedFiles[1] = pathValue.getText() + "/" + fileName2Label.getText();
        c = new connectTXT2();
        c.setUseSuffix(normalizeConnectionData);
        connectedFiles = c.processFiles(selectedFiles);
        r = new TXT2Read();
        r.load(connectedFiles[0]);
        connectionData = r.getData();
    }
}
