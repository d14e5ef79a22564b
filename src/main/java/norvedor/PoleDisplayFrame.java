/*
 * Builds a Swing window that selects pole-figure intensity files, either TXT2 grids or ASC files,
 * and starts one external Java display process per file. Each loader method fills the shared
 * selectedPath, fileNames and labels fields, sets baseValue from the first file and enables the
 * display controls. launchDisplays then reads those fields together with the option controls to
 * convert, smooth and place each file before starting its process. The resolution step items
 * resample the selection into new TXT2 files and open them in a separate viewer, and the View
 * items run a sizing tool whose output file later sets the display window size. Started processes
 * are kept in processes and currentProcess so a later launch, or exit, can destroy them.
 */
package norvedor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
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
import stdlib.AscPoletoTXT2;
import stdlib.DirSelect;
import stdlib.DirectX;
import stdlib.FileDataAllRead;
import stdlib.FileLineWriter;
import stdlib.GetHomeDir;
import stdlib.GraphicsSize;
import stdlib.HKLget;
import stdlib.Home;
import stdlib.Marume;
import stdlib.PoleAscFile;
import stdlib.PoleCubeSmooth;
import stdlib.Sleep2;
import stdlib.SystemGC;
import stdlib.TXT2FileMake;
import stdlib.TXT2Read;

/**
 * Frame whose fields hold both the widgets and the current selection. Its package-level methods
 * are reached through the listener objects that the constructor wires up, each given this frame.
 */
public class PoleDisplayFrame extends JFrame {
	private Home home = new Home();
	/**
	 * Base directory of the CTR tree, read once when the frame is created. Every jar path, work
	 * directory and settings file below is built from it.
	 */
	String homeDir = Home.readHomeDirectory();
	private JPanel contentPanel;
	private JMenuBar menuBar = new JMenuBar();
	private JMenu fileMenu = new JMenu();
	private JMenuItem exitMenuItem = new JMenuItem();
	private JMenu helpMenu = new JMenu();
	private JMenuItem versionMenuItem = new JMenuItem();
	private BorderLayout borderLayout = new BorderLayout();
	private JMenu loadMenu = new JMenu();
	private JMenuItem txt2LoadMenuItem = new JMenuItem();
	/**
	 * Set by the constructor from DirectX.isAvailable(). It picks the argument layout in
	 * launchDisplays that puts -Dj3d.rend=d3d right after java.
	 */
	private boolean directXAvailable = false;
	/**
	 * Directory of the current selection, or null when nothing is loaded. Each loader clears it
	 * first and sets it only when its dialog reports success.
	 */
	private String selectedPath = null;
	/**
	 * File names relative to selectedPath, in display order. launchDisplays, runContourSmoothing
	 * and saveAllSmoothed all walk this array, so it must be non-null before any of them runs.
	 */
	private String[] fileNames = null;
	/**
	 * One label per entry of fileNames, at the same index. updateFileLabels reads labels[i] for
	 * each file, so this array must be at least as long as fileNames.
	 */
	private String[] labels = null;
	private JPanel mainPanel = new JPanel();
	private JPanel homePanel = new JPanel();
	private TitledBorder homeBorder;
	private JPanel displayTitlePanel = new JPanel();
	private TitledBorder displayTitleBorder;
	private Border titleEtchedBorder;
	private JLabel titleLabel = new JLabel();
	private JPanel filenamePanel = new JPanel();
	private Border filenameEtchedBorder;
	private TitledBorder filenameBorder;
	private JPanel hklPanel = new JPanel();
	private TitledBorder hklBorder;
	JRadioButton contour3DRadio = new JRadioButton();
	JRadioButton primaryRadio = new JRadioButton();
	private JLabel fileListLabel = new JLabel();
	private JTextField orderField = new JTextField();
	private JButton displayButton = new JButton();
	/**
	 * Sampling step of the first selected file: TXT2 bounds[2], or the ASC alpha step.
	 * updateStepMenus compares it with 1, 2, 2.5 and 5, and saveAllSmoothed resamples at this
	 * step.
	 */
	private double baseValue = 0.0;
	String title = "";
	/**
	 * One display process per file from the last launchDisplays call. These are destroyed before
	 * the next launch and on exit.
	 */
	private Process[] processes = null;
	/**
	 * Path of the smoothed copy written for the file being prepared in launchDisplays. It is reset
	 * for each file, and when smoothing ran it replaces the source path as the file argument.
	 */
	private String smoothedFilePath = null;
	// ラベル入力モード or ファイル選択モード
	int labelMode = 0;
	private JPanel optionsPanel = new JPanel();
	private Border dispConditionEtchedBorder;
	private TitledBorder dispConditionBorder;
	private JRadioButton fixRadio = new JRadioButton();
	private JRadioButton variableRadio = new JRadioButton();
	private JTextField lineWidthField = new JTextField();
	private JCheckBox fullPoleFigureCheck = new JCheckBox();
	// 0/Fix 1/Variable
	private int displayMode = 1;
	private JMenuItem txt2MenuItem = new JMenuItem();
	JRadioButton fixMaxIntensRadio = new JRadioButton();
	private JPanel levelPanel = new JPanel();
	private Border levelEtchedBorder;
	private TitledBorder levelBorder;
	private JPanel inputMaxPanel = new JPanel();
	private Border inputMaxEtchedBorder;
	private TitledBorder inputMaxBorder;
	private JRadioButton inputMaxFixRadio = new JRadioButton();
	private JTextField inputMaxField = new JTextField();
	private JPanel autoMaxPanel = new JPanel();
	private TitledBorder autoMaxBorder;
	private JLabel autoMaxLabel = new JLabel();
	private JButton openFileButton = new JButton();
	// Auto 0 Fix 1 Input 2 最大値設定モード
	private int maxIntensityMode = 0;
	private JMenuItem helpMenuItem = new JMenuItem();
	private JButton contourDisplayButton = new JButton();
	private JMenu manualMenu = new JMenu();
	private JMenuItem acrobatMenuItem = new JMenuItem();
	private JMenuItem manualMenuItem = new JMenuItem();
	private JButton contourLevelButton = new JButton();
	/**
	 * True for the contour-level display. launchDisplays then uses the label window size and adds
	 * the step and font-size arguments.
	 */
	private boolean smoothingMode = false;
	private JPanel contourPanel = new JPanel();
	private Border contourEtchedBorder;
	private JLabel stepLabel = new JLabel();
	private JTextField stepField = new JTextField();
	private JLabel fontLabel = new JLabel();
	private JComboBox fontSizeCombo = new JComboBox();
	private JPanel smoothingPanel = new JPanel();
	private Border smoothingEtchedBorder;
	JCheckBox cyclesCheck = new JCheckBox();
	private JComboBox cyclesCombo = new JComboBox();
	private JLabel weightLabel = new JLabel();
	private JComboBox weightCombo = new JComboBox();
	private JMenuItem ascMenuItem = new JMenuItem();
	private GetHomeDir homeDirFinder = null;
	// Txt2 false Asc true
	private boolean ascMode = false;
	private JMenu resolutionMenu = new JMenu();
	private JMenu resolutionStepMenu = new JMenu();
	private JMenuItem step1MenuItem = new JMenuItem();
	private JMenuItem step2MenuItem = new JMenuItem();
	private JMenuItem step25MenuItem = new JMenuItem();
	private JMenuItem step5MenuItem = new JMenuItem();
	/**
	 * The single process started by restartProcess, either the resampled viewer or the sizing
	 * tool. Starting another one destroys this one first.
	 */
	private Process currentProcess = null;
	JMenuItem saveSmoothingMenuItem = new JMenuItem();
	JCheckBox inputContourCheck = new JCheckBox();
	private JButton editingButton = new JButton();
	// ファイル名表示モード
	private boolean fileNameMode = false;
	/**
	 * Colour file passed after "FILENAME" when fileNameMode is on.
	 */
	String colorFilePath = new StringBuffer().append(homeDir).append("/CTR/work/GPPoleDisplay/color00.color").toString();
	private JMenu viewMenu = new JMenu();
	private JMenuItem contour3DMenuItem = new JMenuItem();
	private JMenuItem contourLabelMenuItem = new JMenuItem();
	/**
	 * Size file written by the 3D sizing tool. launchDisplays reads its lines[2] and lines[3] as
	 * window width and height.
	 */
	private String graphics3DPath = new StringBuffer().append(homeDir).append("/CTR/work/GPPoleDisplay/Graphics3D.TXT").toString();
	/**
	 * Size file for the contour-label windows, read the same way when smoothing mode is on.
	 */
	private String graphicsLabelPath = new StringBuffer().append(homeDir).append("/CTR/work/GPPoleDisplay/GraphicsLABEL.TXT")
		  .toString();


	// コンストラクター

	public PoleDisplayFrame() {
		// 64 is AWTEvent.WINDOW_EVENT_MASK, so processWindowEvent below receives window events
		// such as closing.
		enableEvents(64L);
		// Any exception in this block is printed and the remaining setup steps are skipped, so the
		// frame may come up partly built. fillFontSizeCombo after the block runs in every case.
		try {
			contentPanel = (JPanel)getContentPane();
			Border border = new EtchedBorder(0, Color.red, new Color(178, 0, 0));
			homeBorder = new TitledBorder(new EtchedBorder(0, Color.white, Color.lightGray), "Home");
			border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
			displayTitleBorder = new TitledBorder(new EtchedBorder(0, Color.white,
				  new Color(165, 163, 151)), "Display Title");
			titleEtchedBorder = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
			TitledBorder titledBorder1 = new TitledBorder(titleEtchedBorder, "Title");
			filenameEtchedBorder = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
			filenameBorder = new TitledBorder(filenameEtchedBorder, "Filename");
			border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
			hklBorder = new TitledBorder(new EtchedBorder(0, Color.white, new Color(165, 163, 151)), "{HKL}");
			dispConditionEtchedBorder = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
			dispConditionBorder = new TitledBorder(dispConditionEtchedBorder, "DispCondition");
			border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
			levelEtchedBorder = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
			levelBorder = new TitledBorder(levelEtchedBorder, "Level");
			inputMaxEtchedBorder = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
			inputMaxBorder = new TitledBorder(inputMaxEtchedBorder, "Input Max Intens.");
			Border border1 = BorderFactory.createEmptyBorder();
			autoMaxBorder = new TitledBorder(new EtchedBorder(0, Color.white, new Color(165, 163, 151)),
				  "Auto Max Intens.");
			contourEtchedBorder = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
			smoothingEtchedBorder = new TitledBorder(new EtchedBorder(0, Color.white, new Color(165, 163, 151)),
				  "Smoothing");
			contentPanel.setLayout(borderLayout);
			setSize(new Dimension(832, 427));
			setTitle("Frame");
			fileMenu.setBackground(Color.cyan);
			fileMenu.setFont(new Font("Dialog", 0, 16));
			fileMenu.setText("File");
			exitMenuItem.setBackground(Color.cyan);
			exitMenuItem.setFont(new Font("Dialog", 0, 16));
			exitMenuItem.setText("Exit");
			exitMenuItem.addActionListener(new ExitListener(this));
			helpMenu.setBackground(Color.cyan);
			helpMenu.setFont(new Font("Dialog", 0, 16));
			helpMenu.setText("Help");
			versionMenuItem.setBackground(Color.cyan);
			versionMenuItem.setFont(new Font("Dialog", 0, 16));
			versionMenuItem.setText("Version");
			versionMenuItem.addActionListener(new VersionListener(this));
			loadMenu.setBackground(Color.cyan);
			loadMenu.setFont(new Font("Dialog", 0, 16));
			loadMenu.setText("Load");
			txt2LoadMenuItem.setBackground(Color.cyan);
			txt2LoadMenuItem.setFont(new Font("Dialog", 0, 16));
			txt2LoadMenuItem.setText("TXT2(Alfa,Beta,Intensity) *_2.TXT");
			txt2LoadMenuItem.addActionListener(new ClearSelectionListener(this));
			// With null layouts here and on the inner panels, every child is placed only by its
			// setBounds rectangle, so resizing means editing those rectangles by hand.
			mainPanel.setLayout(null);
			homePanel.setBackground(SystemColor.control);
			homePanel.setBorder(homeBorder);
			homePanel.setBounds(new Rectangle(2, 1, 822, 52));
			homePanel.setLayout(null);
			mainPanel.setAlignmentY((float) 0.5);
			displayTitlePanel.setBorder(displayTitleBorder);
			displayTitlePanel.setBounds(new Rectangle(0, 52, 821, 132));
			displayTitlePanel.setLayout(null);
			titleLabel.setText("");
			titleLabel.setBounds(new Rectangle(83, 18, 725, 25));
			filenamePanel.setBorder(filenameBorder);
			filenamePanel.setBounds(new Rectangle(38, 17, 774, 49));
			filenamePanel.addAncestorListener(new AncestorNoopListener(this));
			filenamePanel.setLayout(null);
			hklPanel.setBorder(hklBorder);
			hklPanel.setBounds(new Rectangle(40, 72, 771, 49));
			hklPanel.setLayout(null);
			contour3DRadio.setText("");
			contour3DRadio.setBounds(new Rectangle(10, 32, 24, 25));
			// Selected by default and selected again by updateFileLabels after every load.
			primaryRadio.setSelected(true);
			primaryRadio.setText("");
			primaryRadio.setBounds(new Rectangle(13, 85, 27, 25));
			primaryRadio.addActionListener(new ResetModeListener(this));
			fileListLabel.setText("");
			fileListLabel.setBounds(new Rectangle(36, 15, 726, 25));
			orderField.setText("");
			orderField.setBounds(new Rectangle(36, 15, 722, 25));
			displayButton.setBounds(new Rectangle(252, 282, 78, 27));
			// The display buttons, the Cycles check and the Resolution menu start disabled. Only a
			// loader that finds files enables them, and each loader disables them again at its
			// start.
			displayButton.setEnabled(false);
			displayButton.setText("Display");
			displayButton.addActionListener(new DisplayListener(this));
			menuBar.setBackground(Color.cyan);
			optionsPanel.setBorder(dispConditionBorder);
			optionsPanel.setBounds(new Rectangle(3, 187, 818, 79));
			optionsPanel.setLayout(null);
			fixRadio.setText("Fix");
			fixRadio.setBounds(new Rectangle(9, 18, 51, 23));
			fixRadio.addActionListener(new FixModeListener(this));
			variableRadio.setSelected(true);
			variableRadio.setText("Variable ");
			variableRadio.setBounds(new Rectangle(60, 13, 85, 34));
			variableRadio.addActionListener(new VariableModeListener(this));
			// Passed unparsed to each display process as the line-width argument.
			lineWidthField.setText("0.15");
			lineWidthField.setBounds(new Rectangle(151, 17, 39, 30));
			fullPoleFigureCheck.setText("Full Polefigure");
			fullPoleFigureCheck.setBounds(new Rectangle(211, 37, 109, 23));
			txt2MenuItem.setBackground(Color.cyan);
			txt2MenuItem.setFont(new Font("Dialog", 0, 16));
			txt2MenuItem.setForeground(Color.black);
			txt2MenuItem.setVerifyInputWhenFocusTarget(true);
			txt2MenuItem.setFocusPainted(false);
			txt2MenuItem.setText("TXT2(Alfa,Beta,Intensity) *.TXT");
			txt2MenuItem.addActionListener(new Txt2SelectionListener(this));
			fixMaxIntensRadio.setText("Fix Max Intens.");
			fixMaxIntensRadio.setBounds(new Rectangle(10, 22, 123, 23));
			fixMaxIntensRadio.addActionListener(new FixMaxIntensListener(this));
			levelPanel.setEnabled(true);
			levelPanel.setBorder(levelBorder);
			levelPanel.setBounds(new Rectangle(11, 16, 198, 55));
			levelPanel.setLayout(null);
			inputMaxPanel.setBorder(inputMaxBorder);
			inputMaxPanel.setBounds(new Rectangle(528, 15, 227, 54));
			inputMaxPanel.setLayout(null);
			inputMaxFixRadio.setText("Fix Max Intens.");
			inputMaxFixRadio.setBounds(new Rectangle(22, 21, 123, 23));
			inputMaxFixRadio.addActionListener(new InputMaxIntensListener(this));
			inputMaxField.setFont(new Font("Dialog", 0, 14));
			// Parsed with Double.valueOf only when maxIntensityMode is 2. Text that is not a
			// number makes launchDisplays throw NumberFormatException before any process is
			// destroyed or started.
			inputMaxField.setText("10.0");
			inputMaxField.setBounds(new Rectangle(153, 16, 56, 28));
			autoMaxPanel.setBorder(autoMaxBorder);
			autoMaxPanel.setBounds(new Rectangle(320, 14, 202, 54));
			autoMaxPanel.setLayout(null);
			autoMaxLabel.setFont(new Font("Dialog", 0, 14));
			autoMaxLabel.setText("");
			autoMaxLabel.setBounds(new Rectangle(141, 16, 57, 31));
			openFileButton.setBounds(new Rectangle(8, 15, 69, 30));
			// The open icon is loaded from openFile2.gif, found as a resource next to this class.
			openFileButton.setIcon(new ImageIcon(PoleDisplayFrame.class.getResource(
				  "openFile2.gif")));
			openFileButton.addActionListener(new Txt2FilesListener(this));
			helpMenuItem.setBackground(Color.cyan);
			helpMenuItem.setFont(new Font("Dialog", 0, 14));
			helpMenuItem.setText("Help");
			helpMenuItem.addActionListener(new HelpListener(this));
			contourDisplayButton.setBounds(new Rectangle(336, 279, 111, 27));
			contourDisplayButton.setEnabled(false);
			contourDisplayButton.setText("ContourDisplay");
			contourDisplayButton.addActionListener(new PlainDisplayListener(this));
			manualMenu.setBackground(Color.cyan);
			manualMenu.setFont(new Font("Dialog", 0, 14));
			manualMenu.setText("Manual");
			acrobatMenuItem.setBackground(Color.cyan);
			acrobatMenuItem.setFont(new Font("Dialog", 0, 14));
			acrobatMenuItem.setText("Acrobat");
			acrobatMenuItem.addActionListener(new ShowWindowListener(this));
			manualMenuItem.setBackground(Color.cyan);
			manualMenuItem.setFont(new Font("Dialog", 0, 14));
			manualMenuItem.setText("Manual");
			manualMenuItem.addActionListener(new ManualListener(this));
			contourLevelButton.setBounds(new Rectangle(12, 10, 139, 25));
			contourLevelButton.setEnabled(false);
			contourLevelButton.setText("ContourLevel+Display");
			contourLevelButton.addActionListener(new SmoothedDisplayListener(this));
			contourPanel.setBorder(contourEtchedBorder);
			contourPanel.setBounds(new Rectangle(446, 272, 369, 80));
			contourPanel.setLayout(null);
			stepLabel.setFont(new Font("Dialog", 0, 14));
			stepLabel.setToolTipText("Step");
			stepLabel.setText("Step");
			stepLabel.setBounds(new Rectangle(159, 13, 47, 19));
			stepField.setFont(new Font("Dialog", 0, 14));
			// Sent verbatim as the contour step argument in smoothing mode.
			stepField.setText("1.0");
			stepField.setBounds(new Rectangle(208, 11, 47, 22));
			fontLabel.setFont(new Font("Dialog", 0, 14));
			fontLabel.setToolTipText("");
			fontLabel.setText("Font");
			fontLabel.setBounds(new Rectangle(258, 10, 42, 23));
			fontSizeCombo.setFont(new Font("Dialog", 0, 14));
			fontSizeCombo.setBounds(new Rectangle(303, 11, 55, 23));
			smoothingPanel.setBorder(smoothingEtchedBorder);
			smoothingPanel.setBounds(new Rectangle(5, 269, 240, 47));
			smoothingPanel.setLayout(null);
			// When checked, launchDisplays smooths each file with the Cycles and Weight selections
			// before display.
			cyclesCheck.setEnabled(false);
			cyclesCheck.setFont(new Font("Dialog", 0, 14));
			cyclesCheck.setText("Cycles");
			cyclesCheck.setBounds(new Rectangle(10, 17, 69, 23));
			cyclesCheck.addActionListener(new ToggleEnableListener(this));
			cyclesCombo.setFont(new Font("Dialog", 0, 14));
			cyclesCombo.setBounds(new Rectangle(81, 18, 47, 21));
			weightLabel.setFont(new Font("Dialog", 0, 14));
			weightLabel.setText("  Weight");
			weightLabel.setBounds(new Rectangle(129, 19, 59, 18));
			weightCombo.setFont(new Font("Dialog", 0, 14));
			weightCombo.setBounds(new Rectangle(191, 18, 41, 20));
			ascMenuItem.setBackground(Color.cyan);
			ascMenuItem.setFont(new Font("Dialog", 0, 14));
			ascMenuItem.setText("ASC");
			ascMenuItem.addActionListener(new LoadDirectoryListener(this));
			resolutionMenu.setBackground(Color.cyan);
			resolutionMenu.setEnabled(false);
			resolutionMenu.setFont(new Font("Dialog", 0, 14));
			resolutionMenu.setText("Resolution");
			resolutionMenu.addMouseListener(new MousePressListener(this));
			resolutionStepMenu.setBackground(Color.cyan);
			resolutionStepMenu.setFont(new Font("Dialog", 0, 14));
			resolutionStepMenu.setText("Step");
			step1MenuItem.setBackground(Color.cyan);
			// Each step item stays disabled until updateStepMenus enables the ones valid for
			// baseValue.
			step1MenuItem.setEnabled(false);
			step1MenuItem.setFont(new Font("Dialog", 0, 14));
			step1MenuItem.setText("1");
			step1MenuItem.addActionListener(new Step1Listener(this));
			step2MenuItem.setBackground(Color.cyan);
			step2MenuItem.setEnabled(false);
			step2MenuItem.setFont(new Font("Dialog", 0, 14));
			step2MenuItem.setText("2");
			step2MenuItem.addActionListener(new Step2Listener(this));
			step25MenuItem.setBackground(Color.cyan);
			step25MenuItem.setEnabled(false);
			step25MenuItem.setFont(new Font("Dialog", 0, 14));
			step25MenuItem.setText("2.5");
			step25MenuItem.addActionListener(new Step2Point5Listener(this));
			step5MenuItem.setBackground(Color.cyan);
			step5MenuItem.setEnabled(false);
			step5MenuItem.setFont(new Font("Dialog", 0, 14));
			step5MenuItem.setText("5");
			step5MenuItem.addActionListener(new Step5Listener(this));
			saveSmoothingMenuItem.setBackground(Color.cyan);
			saveSmoothingMenuItem.setEnabled(false);
			saveSmoothingMenuItem.setFont(new Font("Dialog", 0, 14));
			saveSmoothingMenuItem.setText("Save as smoothing");
			saveSmoothingMenuItem.addActionListener(new SaveAllSmoothedListener(this));
			inputContourCheck.setFont(new Font("Dialog", 0, 14));
			inputContourCheck.setToolTipText("");
			inputContourCheck.setText("Input contour mode");
			inputContourCheck.setBounds(new Rectangle(6, 45, 169, 27));
			editingButton.setBounds(new Rectangle(204, 40, 106, 30));
			editingButton.setFont(new Font("Dialog", 0, 14));
			editingButton.setText("Editing");
			editingButton.addActionListener(new ColorChooserListener(this));
			viewMenu.setBackground(Color.cyan);
			viewMenu.setFont(new Font("Dialog", 0, 14));
			viewMenu.setText("View");
			contour3DMenuItem.setBackground(Color.cyan);
			contour3DMenuItem.setFont(new Font("Dialog", 0, 14));
			contour3DMenuItem.setText("3D&Contour");
			contour3DMenuItem.addActionListener(new Graphics3DSizeListener(this));
			contourLabelMenuItem.setBackground(Color.cyan);
			contourLabelMenuItem.setFont(new Font("Dialog", 0, 14));
			contourLabelMenuItem.setText("Contour&Lebel");
			contourLabelMenuItem.addActionListener(new GraphicsLabelSizeListener(this));
			// Menu contents are added in the order they appear, with separators between groups.
			fileMenu.add(loadMenu);
			fileMenu.addSeparator();
			fileMenu.add(saveSmoothingMenuItem);
			fileMenu.addSeparator();
			fileMenu.add(exitMenuItem);
			helpMenu.add(versionMenuItem);
			helpMenu.addSeparator();
			helpMenu.add(helpMenuItem);
			helpMenu.addSeparator();
			helpMenu.add(manualMenu);
			menuBar.add(fileMenu);
			menuBar.add(helpMenu);
			menuBar.add(resolutionMenu);
			menuBar.add(viewMenu);
			loadMenu.add(txt2MenuItem);
			loadMenu.add(txt2LoadMenuItem);
			loadMenu.addSeparator();
			loadMenu.add(ascMenuItem);
			homePanel.add(openFileButton, null);
			homePanel.add(titleLabel, null);
			mainPanel.add(optionsPanel, null);
			displayTitlePanel.add(filenamePanel, null);
			filenamePanel.add(fileListLabel, null);
			displayTitlePanel.add(hklPanel, null);
			hklPanel.add(orderField, null);
			displayTitlePanel.add(primaryRadio, null);
			displayTitlePanel.add(contour3DRadio, null);
			mainPanel.add(smoothingPanel, null);
			levelPanel.add(fixRadio, null);
			levelPanel.add(variableRadio, null);
			levelPanel.add(lineWidthField, null);
			optionsPanel.add(autoMaxPanel, null);
			inputMaxPanel.add(inputMaxFixRadio, null);
			inputMaxPanel.add(inputMaxField, null);
			mainPanel.add(displayTitlePanel, null);
			smoothingPanel.add(cyclesCheck, null);
			smoothingPanel.add(cyclesCombo, null);
			smoothingPanel.add(weightLabel, null);
			smoothingPanel.add(weightCombo, null);
			mainPanel.add(homePanel, null);
			contourPanel.add(contourLevelButton, null);
			contourPanel.add(stepLabel, null);
			contourPanel.add(stepField, null);
			contourPanel.add(fontLabel, null);
			contourPanel.add(fontSizeCombo, null);
			contourPanel.add(inputContourCheck, null);
			contourPanel.add(editingButton, null);
			mainPanel.add(contourDisplayButton, null);
			mainPanel.add(displayButton, null);
			mainPanel.add(contourPanel, null);
			optionsPanel.add(fullPoleFigureCheck, null);
			optionsPanel.add(levelPanel, null);
			autoMaxPanel.add(fixMaxIntensRadio, null);
			autoMaxPanel.add(autoMaxLabel, null);
			optionsPanel.add(inputMaxPanel, null);
			manualMenu.add(acrobatMenuItem);
			manualMenu.addSeparator();
			manualMenu.add(manualMenuItem);
			contentPanel.add(mainPanel, BorderLayout.CENTER);
			resolutionMenu.add(resolutionStepMenu);
			resolutionStepMenu.add(step1MenuItem);
			resolutionStepMenu.addSeparator();
			resolutionStepMenu.add(step2MenuItem);
			resolutionStepMenu.addSeparator();
			resolutionStepMenu.add(step25MenuItem);
			resolutionStepMenu.addSeparator();
			resolutionStepMenu.add(step5MenuItem);
			viewMenu.add(contour3DMenuItem);
			viewMenu.addSeparator();
			viewMenu.add(contourLabelMenuItem);
			setJMenuBar(menuBar);
			contour3DRadio.addActionListener(new SetModeOneListener(this));
			// Checked once per frame, so the argument layout chosen in launchDisplays is fixed for
			// the frame's lifetime.
			DirectX directX = new DirectX();
			if (directX.isAvailable()) {
				directXAvailable = true;
			}

			// Both combos get their defaults here: Cycles "1" and Weight "9", each at index 0.
			fillCyclesCombo();
			fillWeightCombo();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		fillFontSizeCombo();
	}


	/**
	 * Replaces any existing items with the font sizes 10 to 20. launchDisplays sends the selected
	 * item as the font argument.
	 */
	private void fillFontSizeCombo() {
		String[] sizeList =
			  {"10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};
		fontSizeCombo.removeAllItems();
		for (int i = 0; i < sizeList.length; i++) {
			fontSizeCombo.addItem(sizeList[i]);
		}
	}


	/**
	 * Loads a selection from command-line style arguments. arguments[0] is the mode flag and every
	 * later entry is a file path. A null array or an unrecognised flag returns with no change,
	 * while an empty array throws because arguments[0] is read. The parent directory of the last
	 * path becomes the directory passed to Txt2Select. -LABOTEX uses true as the first Txt2Select
	 * argument; -TXT2 and -TXT2YPOSITION use false.
	 */
	public final void loadFromArguments(final String[] arguments, final String str) {
		if (arguments == null
			  || !arguments[0].equals("-LABOTEX") && !arguments[0].equals("-TXT2")
			  && !arguments[0].equals("-TXT2YPOSITION")) {
			return;
		}
		int i = arguments.length;
		File[] selectedFiles = new File[i - 1];
		String parent = null;
		for (int index = 1; index < i; index++) {
			File file = new File(arguments[index]);
			selectedFiles[index - 1] = file;
			parent = file.getParent();
		}
		// For -TXT2 and -TXT2YPOSITION the select built below replaces this one, and only the
		// replacement's done flag and fields are read.
		Txt2Select select = new Txt2Select(true, parent, true, selectedFiles);
		if (arguments[0].equals("-TXT2") || arguments[0].equals("-TXT2YPOSITION")) {
			select = new Txt2Select(false, parent, true, selectedFiles);
		}
		// Unlike the menu loaders, this does not check for zero files, and fileNames[0] below
		// needs at least one.
		if (select.done) {
			selectedPath = select.directory;
			fileNames = select.fileNames;
			labels = select.values;
			updateFileLabels();
			displayButton.setEnabled(true);
			contourDisplayButton.setEnabled(true);
			contourLevelButton.setEnabled(true);
			cyclesCheck.setEnabled(true);
			resolutionMenu.setEnabled(true);
			// The Auto Max label shows the largest value over all files, passed through
			// Marume.roundTo with 2.
			autoMaxLabel.setText(
				  String.valueOf(Marume.roundTo(maxOfFiles(selectedPath, fileNames), 2)));
			baseValue = readFileValue(selectedPath, fileNames[0]);
		}
	}


	/**
	 * Destroys every display process and the restartProcess child, calls SystemGC.collect, then
	 * ends the JVM with status 0.
	 */
	public final void exitApplication() {
		if (processes != null) {
			for (int i = 0; i < processes.length; i++) {
				processes[i].destroy();
			}
		}
		if (currentProcess != null) {
			currentProcess.destroy();
		}
		SystemGC.collect();
		System.exit(0);
	}


	/**
	 * On WINDOW_CLOSING the display processes are destroyed here and again inside exitApplication,
	 * which then ends the JVM. Other window events get only the default handling.
	 */
	protected void processWindowEvent(final WindowEvent event) {
		super.processWindowEvent(event);
		if (event.getID() == WindowEvent.WINDOW_CLOSING) {
			if (processes != null) {
				for (int i = 0; i < processes.length; i++) {
					processes[i].destroy();
				}
			}
			exitApplication();
		}
	}


	/**
	 * Clears the current selection, resets ascMode and disables the display controls, then opens
	 * Txt2Select with true as its first argument. Only a selection with at least one file
	 * re-enables the controls, refreshes the labels and the Auto Max value, and reads baseValue. A
	 * cancelled or empty selection leaves the frame empty.
	 */
	final void clearSelection() {
		ascMode = false;
		selectedPath = null;
		fileNames = null;
		labels = null;
		displayButton.setEnabled(false);
		contourDisplayButton.setEnabled(false);
		contourLevelButton.setEnabled(false);
		cyclesCheck.setEnabled(false);
		cyclesCheck.setSelected(false);
		resolutionMenu.setEnabled(false);
		autoMaxLabel.setText("");
		titleLabel.setText("");
		fileListLabel.setText("");
		Txt2Select select = new Txt2Select(true, null, false, null);
		if (select.done) {
			selectedPath = select.directory;
			fileNames = select.fileNames;
			// A zero-length selection is treated as nothing loaded, which keeps the fileNames[0]
			// read below in range.
			if (fileNames.length > 0) {
				labels = select.values;
				updateFileLabels();
				displayButton.setEnabled(true);
				contourDisplayButton.setEnabled(true);
				contourLevelButton.setEnabled(true);
				cyclesCheck.setEnabled(true);
				resolutionMenu.setEnabled(true);
				autoMaxLabel.setText(
					  String.valueOf(Marume.roundTo(maxOfFiles(selectedPath, fileNames), 2)));
				// baseValue has to be set after updateFileLabels, because that method zeroes it.
				baseValue = readFileValue(selectedPath, fileNames[0]);
			}
		}
	}


	/**
	 * Loads one TXT2 file and returns bounds[2], the same value launchDisplays treats as the grid
	 * step. Loaders store it in baseValue.
	 */
	private static double readFileValue(final String dir, final String str2) {
		TXT2Read tXT2Read = new TXT2Read();
		tXT2Read.load(new StringBuffer().append(dir).append("/").append(str2).toString());
		double[] values = tXT2Read.getBounds();
		return values[2];
	}


	/**
	 * Writes selectedPath to the title label and rebuilds the file list and the {HKL} field from
	 * fileNames and labels. Example: files a_2.TXT and b_2.TXT with labels 111 and 200 give
	 * "a_2.TXT  b_2.TXT  " and "{111} {200} ". launchDisplays later splits the {HKL} field on
	 * spaces to get window titles, so each braced label is one token unless it contains a space.
	 */
	private void updateFileLabels() {
		// baseValue is zeroed here, so every caller that needs it must set it after this call.
		baseValue = 0.0;
		titleLabel.setText(selectedPath);
		String strFiles = "";
		String strLabels = "";
		fileListLabel.setText(strFiles);
		orderField.setText(strLabels);
		primaryRadio.setSelected(true);
		// Only the radio is cleared here; maxIntensityMode keeps its value.
		fixMaxIntensRadio.setSelected(false);
		contour3DRadio.setSelected(false);
		for (int i = 0; i < fileNames.length; i++) {
			strFiles = new StringBuffer().append(strFiles).append(fileNames[i]).append("  ").toString();
			strLabels = new StringBuffer().append(strLabels).append("{").append(labels[i]).append("}").append(" ")
				  .toString();
		}
		fileListLabel.setText(strFiles);
		orderField.setText(strLabels);
	}


	/**
	 * Stores the text in title and shows it in the frame's title bar.
	 */
	public final void setTitleText(final String s) {
		title = s;
		setTitle(s);
	}


	/**
	 * Display button: starts the 3D display jar for every file with smoothing mode off.
	 * fileNameMode keeps whatever value the last contour launch left.
	 */
	final void runDisplay() {
		smoothingMode = false;
		launchDisplays(true);
	}


	/**
	 * Copies the grid, so the caller's array is never passed to the smoother, then applies cycles
	 * passes of PoleCubeSmooth.smoothGrid, each pass working on the previous result. A cycles
	 * value of 0 returns the plain copy. Every row is assumed to be as long as row 0, and an empty
	 * grid throws on grid[0].
	 */
	private static double[][] smoothPoleData(
		  final int cycles,
		  final int weight,
		  final double alphaStart,
		  final double step,
		  final double[][] grid) {
		double[][] working = new double[grid.length][grid[0].length];
		for (int row = 0; row < grid.length; row++) {
			for (int col = 0; col < grid[0].length; col++) {
				working[row][col] = grid[row][col];
			}
		}
		PoleCubeSmooth smooth;
		for (int cycle = 0; cycle < cycles; cycle++) {
			smooth = new PoleCubeSmooth();
			working = smooth.smoothGrid(alphaStart, step, working, weight);
		}
		return working;
	}


	/**
	 * Starts one external display process per selected file. For each file it may convert ASC to
	 * TXT2 in the work directory, then convert to a full pole figure, then smooth into an SMDATA
	 * folder. It then builds arguments for PoleDisplayTXT2.jar when usePole3D is true, or
	 * PoleFigureContourDisplayTXT2.jar otherwise. The screen position comes from a grid that wraps
	 * to a new row once the screen width is used up.
	 */
	private void launchDisplays(final boolean usePole3D) {
		// maxIntensityMode 0 passes 0.0, mode 1 passes the largest value over all selected files,
		// and mode 2 passes the number typed in the Input Max field.
		double maxIntens = 0.0;
		if (maxIntensityMode == 1) {
			maxIntens = maxOfFiles(selectedPath, fileNames);
		}
		if (maxIntensityMode == 2) {
			maxIntens = Double.valueOf(inputMaxField.getText())
				  .doubleValue();
		}
		// Earlier displays are destroyed before the new ones start, so only the latest launch
		// stays running.
		if (processes != null) {
			for (int index = 0; index < processes.length; index++) {
				processes[index].destroy();
			}
		}
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int index = 0;
		processes = new Process[fileNames.length];
		// labelMode 0/文字指定モード 1/ファイル名表示モード
		String[] titles;
		// In label mode each window title is the next space-separated token of the {HKL} field,
		// and once the tokens run out the file name is used. Example: the field "{111} {200} "
		// with three files gives the titles {111}, {200} and the third file name. Tokens beyond
		// the file count are ignored.
		if (labelMode == 0) {
			String[] titleArray = new String[fileNames.length];
			StringTokenizer st = new StringTokenizer(orderField.getText(),
				  " ");
			int tokenCount = 0;
			while (st.hasMoreTokens() && tokenCount < titleArray.length) {
				titleArray[tokenCount++] = st.nextToken();
			}
			while (tokenCount < titleArray.length) {
				titleArray[tokenCount] = fileNames[tokenCount];
				tokenCount++;
			}
			titles = titleArray;
		} else {
			titles = fileNames;
		}
		int offset = 0;
		int offsetX = 0;
		int offsetY = 0;
		int displayWidth = 250;
		int displayHeight = 270;
		int labelWidth = 370;
		int labelHeight = 300;
		// The spacing between windows is copied from the default sizes here, before the size files
		// below are read.
		int spacingX = displayWidth;
		int spacingY = displayHeight;
		// In this mode displayWidth keeps its default 250, so the per-row count divides the screen
		// width by 250 + 120 = 370, which matches the 370 horizontal spacing. The size file
		// changes only the width and height passed to each process.
		if (smoothingMode) {
			spacingX = labelWidth;
			spacingY = labelHeight;
			offsetX = 120;
			GraphicsSize size = new GraphicsSize(graphicsLabelPath);
			String[] lines;
			// When readLines gives null the defaults stay. Otherwise lines[2] and lines[3] must
			// parse as integers.
			if ((lines = size.readLines()) != null) {
				labelWidth = Integer.valueOf(lines[2]).intValue();
				labelHeight = Integer.valueOf(lines[3]).intValue();
			}
		} else {
			GraphicsSize size = new GraphicsSize(graphics3DPath);
			String[] lines;
			if ((lines = size.readLines()) != null) {
				displayWidth = Integer.valueOf(lines[2]).intValue();
				displayHeight = Integer.valueOf(lines[3]).intValue();
			}
		}
		int gap = 0;
		int os = 0;
		String name = System.getProperty("os.name");
		// When os.name ends with "10", each window is pulled 15 pixels further left for every
		// earlier window in its row.
		if (name.endsWith("10")) {
			os = 1;
		}
		if (os != 0) {
			gap = 15;
		}
		// 画面幅に収まる枚数ごとに次の段へ折り返して配置する
		int displayofWidth = screenSize.width / (displayWidth + offsetX);
		// Example with a 1920-pixel screen and 250-wide 3D windows: 1920 / 250 = 7 per row, so i =
		// 7 goes to x 0, y 270, and i = 15 goes to x 250 - gap, y 540. Only four rows are laid
		// out, so from i = 28 on, windows keep extending the fourth row to the right. If one
		// window is wider than the screen the count is 0 and every window lands in the fourth row.
		for (int i = 0; i < fileNames.length; i++) {
			index = i * spacingX - gap * i;
			offset = 0;
			if (i >= displayofWidth) {
				index = (i - displayofWidth) * spacingX - gap * (i - displayofWidth);
				offset = spacingY;
			}
			if (i >= displayofWidth * 2) {
				index = (i - displayofWidth * 2) * spacingX - gap * (i - displayofWidth * 2);
				offset = spacingY * 2;
			}
			if (i >= displayofWidth * 3) {
				index = (i - displayofWidth * 3) * spacingX - gap * (i - displayofWidth * 3);
				offset = spacingY * 3;
			}
			String filePath = new StringBuffer().append(selectedPath).append("/").append(fileNames[i]).toString();
			AscPoletoTXT2 ascToTxt2;
			// ASC files are converted to TXT2 first, and the display gets the converted copy
			// P<i>_2.TXT in the work directory, e.g. P0_2.TXT for the first file.
			if (ascMode) {
				ascToTxt2 = new AscPoletoTXT2();
				ascToTxt2.loadFile(filePath);
				String workDir = new StringBuffer().append(homeDir).append("/CTR/work/GPPoleDisplay")
					  .toString();
				File dirFile;
				// mkdir creates only the last directory level, so the parent of GPPoleDisplay must
				// already exist.
				if ((dirFile = new File(workDir)).exists() == false) {
					dirFile.mkdir();
				}
				String tempName = new StringBuffer().append("P").append(String.valueOf(i))
					  .append("_2.TXT")
					  .toString();
				filePath = new StringBuffer().append(workDir).append("/").append(tempName).toString();
				ascToTxt2.saveAsTxt(filePath);
			}
			// Each file waits 200 ms before its files are prepared, so n files add at least n ×
			// 200 ms to the launch.
			Sleep2 sleep = new Sleep2();
			sleep.pause(200L);
			String finalFilePath;
			// A null from convertFile keeps the current path; otherwise the display and the
			// smoothing step both use the converted file.
			if (fullPoleFigureCheck.isSelected()) {
				FullPoleFigure full = new FullPoleFigure();
				if ((finalFilePath = full.convertFile(filePath)) != null) {
					filePath = finalFilePath;
				}
			}
			finalFilePath = filePath;
			smoothedFilePath = null;
			boolean useSmoothed = false;
			// Smoothing reads the grid and bounds of the file chosen so far and writes the result
			// under the same name in an SMDATA folder beside that file.
			if (cyclesCheck.isSelected()) {
				String cyclesSelection = (String)cyclesCombo.getSelectedItem();
				String weightSelection = (String)weightCombo.getSelectedItem();
				// The combo items are digit strings, so these parses succeed: cycles range from 1
				// to 9 and weight from 9 down to 1.
				int nCycles = Integer.valueOf(cyclesSelection).intValue();
				int nWeight = Integer.valueOf(weightSelection).intValue();
				TXT2Read tXT2ReadS = new TXT2Read();
				tXT2ReadS.load(finalFilePath);
				double[][] sourceGrid = tXT2ReadS.getGrid();
				double[] bounds = tXT2ReadS.getBounds();
				double xStart = bounds[0];
				double step = bounds[2];
				double yStart = bounds[3];
				double maxValue = bounds[5];
				double[][] smoothedGrid = smoothPoleData(nCycles, nWeight, xStart, step, sourceGrid);
				File sourceFile = new File(finalFilePath);
				String sourceDir = sourceFile.getParent();
				String smoothDir = new StringBuffer().append(sourceDir).append("/").append("SMDATA").toString();
				File smoothFolder;
				if ((smoothFolder = new File(smoothDir)).exists() == false) {
					smoothFolder.mkdir();
				}
				String smoothedFileName = new StringBuffer().append(smoothDir)
					  .append("/")
					  .append(sourceFile.getName())
					  .toString();
				smoothedFilePath = smoothedFileName;
				TXT2FileMake fileSaver = new TXT2FileMake(smoothedFileName);
				// The writeGrid arguments come in a different order from the bounds indices: step,
				// x start, max value, then y start.
				fileSaver.writeGrid(smoothedGrid, step, xStart, maxValue, yStart);
				useSmoothed = true;
			}
			AppsExecList execution;
			String[] args;
			Process process;
			args = null;
			// These are positional arguments for the display jar. The DirectX branch inserts
			// "-Dj3d.rend=d3d" at index 1, so every later argument sits one index higher than in
			// the other branch. Both branches must keep the same order: file, title, x, y, width,
			// height, "POLE", fix/variable mode, line width, max intensity, label flag, then step
			// and font size in contour-label mode, then "FILENAME" and the colour file path when
			// fileNameMode is on.
			if (directXAvailable) {
				// Array sizes count every slot this branch fills: 15 base slots (0 to 14), 2 more
				// in smoothing mode and 2 more for FILENAME. offsetY is reused as the index of the
				// last filled slot, so the two ++ writes land right after it, e.g. at 17 and 18
				// with smoothing on.
				if (fileNameMode) {
					args = new String[smoothingMode ? 19 : 17];
				} else {
					args = new String[smoothingMode ? 17 : 15];
				}
				args[0] = "java";
				args[1] = "-Dj3d.rend=d3d";
				args[2] = "-jar";
				if (usePole3D) {
					args[3] =
						  new StringBuffer().append(homeDir).append("/CTR/bin/PoleDisplayTXT2.jar").toString();
				} else {
					args[3] =
						  new StringBuffer().append(homeDir).append("/CTR/bin/PoleFigureContourDisplayTXT2.jar")
								.toString();
				}
				// The file argument is the converted or full-figure path, replaced by the smoothed
				// copy when smoothing ran.
				args[4] = filePath;
				if (useSmoothed) {
					args[4] = smoothedFilePath;
				}
				args[5] = titles[i];
				args[6] = String.valueOf(index);
				args[7] = String.valueOf(offset);
				args[8] = String.valueOf(displayWidth);
				args[9] = String.valueOf(displayHeight);
				// Contour-label windows get the label size instead of the 3D size.
				if (smoothingMode) {
					args[8] = String.valueOf(labelWidth);
					args[9] = String.valueOf(labelHeight);
				}
				args[10] = "POLE";
				args[11] = String.valueOf(displayMode);
				args[12] = String.valueOf(lineWidthField.getText());
				args[13] = String.valueOf(maxIntens);
				// "0" marks the plain display; "1" marks label mode, which is followed by the step
				// and font-size arguments.
				args[14] = "0";
				if (smoothingMode) {
					args[14] = "1";
					args[15] = stepField.getText();
					args[16] = String.valueOf(fontSizeCombo.getSelectedItem());
					offsetY = 16;
				} else {
					offsetY = 14;
				}
				if (fileNameMode) {
					args[++offsetY] = "FILENAME";
					args[++offsetY] = colorFilePath;
				}
			} else {
				// Without DirectX there are 14 base slots (0 to 13), or 16 with smoothing. With
				// fileNameMode the size is 2 more than that. offsetY is then reset to the last
				// filled index, 13 or 15, so FILENAME and the colour path take the two extra
				// slots.
				offsetY = 14;
				args = new String[14];
				if (smoothingMode) {
					args = new String[16];
					offsetY = 16;
				}
				if (fileNameMode) {
					args = new String[offsetY + 2];
				}
				args[0] = "java";
				args[1] = "-jar";
				if (usePole3D) {
					args[2] =
						  new StringBuffer().append(homeDir).append("/CTR/bin/PoleDisplayTXT2.jar").toString();
				} else {
					args[2] =
						  new StringBuffer().append(homeDir).append("/CTR/bin/PoleFigureContourDisplayTXT2.jar")
								.toString();
				}
				args[3] = filePath;
				if (useSmoothed) {
					args[3] = smoothedFilePath;
				}
				args[4] = titles[i];
				args[5] = String.valueOf(index);
				args[6] = String.valueOf(offset);
				args[7] = String.valueOf(displayWidth);
				args[8] = String.valueOf(displayHeight);
				if (smoothingMode) {
					args[7] = String.valueOf(labelWidth);
					args[8] = String.valueOf(labelHeight);
				}
				args[9] = "POLE";
				args[10] = String.valueOf(displayMode);
				args[11] = String.valueOf(lineWidthField.getText());
				args[12] = String.valueOf(maxIntens);
				args[13] = "0";
				if (smoothingMode) {
					args[13] = "1";
					args[14] = stepField.getText();
					args[15] = String.valueOf(fontSizeCombo.getSelectedItem());
					offsetY = 15;
				} else {
					offsetY = 13;
				}
				if (fileNameMode) {
					args[++offsetY] = "FILENAME";
					args[++offsetY] = colorFilePath;
				}
			}
			// The process is kept so the next launch, or exit, can destroy it.
			execution = new AppsExecList(args);
			process = execution.getProcess();
			processes[i] = process;
		}
	}


	/**
	 * Loads each TXT2 file and returns the largest getMaxValue. It starts from 0.0, so an empty
	 * list or all-negative maxima give 0.0.
	 */
	private static double maxOfFiles(final String dir, final String[] fileNames) {
		int count = fileNames.length;
		double maxValue = 0.0;
		for (int i = 0; i < count; i++) {
			String fullPath = new StringBuffer().append(dir).append("/").append(fileNames[i]).toString();
			TXT2Read tXT2Read;
			(tXT2Read = new TXT2Read()).load(fullPath);
			double value;
			if (maxValue < (value = tXT2Read.getMaxValue())) {
				maxValue = value;
			}
		}
		return maxValue;
	}


	/**
	 * Same as maxOfFiles but for ASC files, taking PoleAscFile.getMaxIntensity after reading all
	 * lines.
	 */
	private static double maxOfAscFiles(final String dir, final String[] fileNames) {
		int count = fileNames.length;
		double maxValue = 0.0;
		for (int i = 0; i < count; i++) {
			String fullPath = new StringBuffer().append(dir).append("/").append(fileNames[i]).toString();
			FileDataAllRead reader = new FileDataAllRead(fullPath);
			String[] data = reader.readLines();
			PoleAscFile ascFile = new PoleAscFile();
			ascFile.parseLines(data);
			double value;
			if (maxValue < (value = ascFile.getMaxIntensity())) {
				maxValue = value;
			}
		}
		return maxValue;
	}


	/**
	 * Txt2 menu loader: it works like clearSelection but opens Txt2Select with false as its first
	 * argument and reads baseValue inline from bounds[2].
	 */
	final void loadTxt2Selection() {
		ascMode = false;
		selectedPath = null;
		fileNames = null;
		labels = null;
		displayButton.setEnabled(false);
		contourDisplayButton.setEnabled(false);
		contourLevelButton.setEnabled(false);
		cyclesCheck.setEnabled(false);
		cyclesCheck.setSelected(false);
		resolutionMenu.setEnabled(false);
		autoMaxLabel.setText("");
		titleLabel.setText("");
		fileListLabel.setText("");
		Txt2Select select = new Txt2Select(false, null, false, null);
		if (select.done) {
			selectedPath = select.directory;
			fileNames = select.fileNames;
			if (fileNames.length > 0) {
				labels = select.values;
				updateFileLabels();
				autoMaxLabel.setText(
					  String.valueOf(Marume.roundTo(maxOfFiles(selectedPath, fileNames), 2)));
				displayButton.setEnabled(true);
				contourDisplayButton.setEnabled(true);
				contourLevelButton.setEnabled(true);
				cyclesCheck.setEnabled(true);
				resolutionMenu.setEnabled(true);
				TXT2Read tXT2Read = new TXT2Read();
				tXT2Read.load(
					  new StringBuffer().append(selectedPath).append("/").append(fileNames[0])
							.toString());
				// Read after updateFileLabels, which zeroes baseValue.
				baseValue = tXT2Read.getBounds()[2];
			}
		}
	}


	/**
	 * Fix radio: sets displayMode 0, which is passed to each display as the fix/variable argument.
	 */
	final void setFixMode() {
		setFixVariableMode(0);
	}


	/**
	 * Variable radio: sets displayMode 1, the default.
	 */
	final void setVariableMode() {
		setFixVariableMode(1);
	}


	/**
	 * Keeps the two radios mutually exclusive by hand. A mode other than 0 or 1 is stored but
	 * leaves both radios as they are.
	 */
	private void setFixVariableMode(final int mode) {
		displayMode = mode;
		switch (displayMode) {
			case 0:
				fixRadio.setSelected(true);
				variableRadio.setSelected(false);
				break;
			case 1:
				variableRadio.setSelected(true);
				fixRadio.setSelected(false);
				break;
		}
	}


	/**
	 * Unlike loadTxt2Selection, this leaves ascMode, the Cycles check and the Resolution menu as
	 * they were. It also does not check for an empty selection.
	 */
	final void loadTxt2Files() {
		selectedPath = null;
		fileNames = null;
		labels = null;
		displayButton.setEnabled(false);
		contourDisplayButton.setEnabled(false);
		contourLevelButton.setEnabled(false);
		autoMaxLabel.setText("");
		titleLabel.setText("");
		fileListLabel.setText("");
		Txt2Select select = new Txt2Select(false, null, false, null);
		if (select.done) {
			selectedPath = select.directory;
			fileNames = select.fileNames;
			labels = select.values;
			updateFileLabels();
			// baseValue is read only when there is a file, but maxOfFiles below runs for any
			// successful select and returns 0.0 for zero files.
			if (fileNames.length > 0) {
				baseValue = readFileValue(selectedPath, fileNames[0]);
			}
			displayButton.setEnabled(true);
			autoMaxLabel.setText(
				  String.valueOf(Marume.roundTo(maxOfFiles(selectedPath, fileNames), 2)));
			displayButton.setEnabled(true);
			contourDisplayButton.setEnabled(true);
			contourLevelButton.setEnabled(true);
		}
	}


	/**
	 * Fix Max Intens. radio: toggles between auto (0) and the file maximum (1). Choosing it while
	 * mode 2 is active moves to 1.
	 */
	final void toggleFixMaxIntens() {
		if (maxIntensityMode == 1) {
			setMaxIntensityMode(0);
		} else {
			setMaxIntensityMode(1);
		}
	}


	/**
	 * Input Max radio: toggles between auto (0) and the typed maximum (2).
	 */
	final void toggleInputMaxIntens() {
		if (maxIntensityMode == 2) {
			setMaxIntensityMode(0);
		} else {
			setMaxIntensityMode(2);
		}
	}


	/**
	 * The radios follow maxIntensityMode, so at most one is selected. Values other than 0, 1 or 2
	 * leave the radios unchanged.
	 */
	private void setMaxIntensityMode(final int i) {
		maxIntensityMode = i;
		switch (maxIntensityMode) {
			case 0:
				fixMaxIntensRadio.setSelected(false);
				inputMaxFixRadio.setSelected(false);
				break;
			case 1:
				fixMaxIntensRadio.setSelected(true);
				inputMaxFixRadio.setSelected(false);
				break;
			case 2:
				fixMaxIntensRadio.setSelected(false);
				inputMaxFixRadio.setSelected(true);
				break;
		}
	}


	/**
	 * Removes any existing items, then adds 1 to 9 and selects "1".
	 */
	private void fillCyclesCombo() {
		int count;
		if ((count = cyclesCombo.getItemCount()) > 0) {
			for (int i = 0; i < count; i++) {
				// Removing from the end keeps every remaining index valid as the list shrinks.
				cyclesCombo.removeItemAt(count - 1 - i);
			}
		}
		String[] options = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
		for (int i = 0; i < options.length; i++) {
			cyclesCombo.addItem(options[i]);
		}
		cyclesCombo.setSelectedIndex(0);
	}


	/**
	 * Same as fillCyclesCombo with 9 down to 1, so the default weight is "9".
	 */
	private void fillWeightCombo() {
		int count;
		if ((count = weightCombo.getItemCount()) > 0) {
			for (int i = 0; i < count; i++) {
				weightCombo.removeItemAt(count - 1 - i);
			}
		}
		String[] options = {"9", "8", "7", "6", "5", "4", "3", "2", "1"};
		for (int i = 0; i < options.length; i++) {
			weightCombo.addItem(options[i]);
		}
		weightCombo.setSelectedIndex(0);
	}


	/**
	 * ContourDisplay button: starts the contour jar with label mode off and without the FILENAME
	 * arguments.
	 */
	final void runPlainDisplay() {
		fileNameMode = false;
		smoothingMode = false;
		launchDisplays(false);
	}


	/**
	 * ContourLevel+Display button: starts the contour jar in label mode with the step and font
	 * arguments. The Input contour mode check adds the FILENAME and colour file arguments.
	 */
	final void runSmoothedDisplay() {
		smoothingMode = true;
		if (inputContourCheck.isSelected()) {
			fileNameMode = true;
		} else {
			fileNameMode = false;
		}
		launchDisplays(false);
	}


	/**
	 * ASC loader: opens a DirSelect dialog with the ASC filter and builds fileNames from the
	 * chosen files, with each label taken from HKLget.stripCommas on the name. On success it sets
	 * ascMode, the Auto Max value from maxOfAscFiles and baseValue from the first file's alpha
	 * step. Otherwise ascMode is false and the controls stay disabled.
	 */
	final void loadFromDirectory() {
		selectedPath = null;
		fileNames = null;
		labels = null;
		displayButton.setEnabled(false);
		contourDisplayButton.setEnabled(false);
		contourLevelButton.setEnabled(false);
		cyclesCheck.setEnabled(false);
		cyclesCheck.setSelected(false);
		resolutionMenu.setEnabled(false);
		autoMaxLabel.setText("");
		titleLabel.setText("");
		fileListLabel.setText("");
		DirSelect dialog = new DirSelect();
		int number;
		// selectedPath was cleared above, so the dialog always starts in the directory GetHomeDir
		// returns.
		if (selectedPath == null) {
			homeDirFinder = new GetHomeDir();
			selectedPath = homeDirFinder.getHomeDirectory();
		}
		dialog.setStartDir(selectedPath);
		dialog.useAscFilter();
		dialog.showDialog(4);
		File[] files;
		// A cancelled dialog or an empty choice leaves nothing loaded.
		if ((files = dialog.getSelectedFiles()) != null && files.length > 0) {
			selectedPath = dialog.getParentPath();
			number = files.length;
			fileNames = new String[number];
			labels = new String[number];
			HKLget hklGetter = new HKLget();
			File selected;
			for (int i = 0; i < number; i++) {
				// Only the bare name is stored, and the folder comes from getParentPath, so all
				// files are read from that one folder.
				selected = new File(String.valueOf(files[i]));
				fileNames[i] = selected.getName();
				labels[i] = hklGetter.stripCommas(fileNames[i]);
			}
			updateFileLabels();
			autoMaxLabel.setText(
				  String.valueOf(Marume.roundTo(maxOfAscFiles(selectedPath, fileNames), 2)));
			FileDataAllRead reader = new FileDataAllRead(
				  new StringBuffer().append(selectedPath)
						.append("/")
						.append(fileNames[0])
						.toString());
			String[] ascData = reader.readLines();
			PoleAscFile ascFile = new PoleAscFile();
			ascFile.parseLines(ascData);
			// For ASC selections the step menus compare against this alpha step.
			baseValue = ascFile.getAstep();
			displayButton.setEnabled(true);
			contourDisplayButton.setEnabled(true);
			contourLevelButton.setEnabled(true);
			cyclesCheck.setEnabled(true);
			resolutionMenu.setEnabled(true);
			ascMode = true;
		} else {
			ascMode = false;
		}
	}


	/**
	 * Step items: each one resamples the selection at its step and opens the result in a new
	 * viewer.
	 */
	final void useStep1() {
		runContourSmoothing(1.0D);
	}


	final void useStep2() {
		runContourSmoothing(2.0D);
	}


	final void useStep2Point5() {
		runContourSmoothing(2.5D);
	}


	final void useStep5() {
		runContourSmoothing(5.0D);
	}


	/**
	 * For TXT2 selections each file is resampled to step by writeResampledFile. For ASC selections
	 * each file is written as alpha, beta, intensity lines at its own ASC step, and step is not
	 * applied. The new names go, after the -TXT2 flag that loadFromArguments also accepts, to
	 * GPPoleDisplay.jar, which replaces any earlier restartProcess child.
	 */
	private void runContourSmoothing(final double step) {
		int fileCount = fileNames.length;
		String[] files = new String[fileCount];
		files[0] = String.valueOf(fileCount);
		for (int i = 0; i < fileCount; i++) {
			if (ascMode) {
				int fileIndex = i;
				String path = selectedPath;
				String fileName = fileNames[i];
				FileDataAllRead reader = new FileDataAllRead(
					  new StringBuffer().append(path).append("/").append(fileName)
							.toString());
				String[] lines = reader.readLines();
				PoleAscFile ascFile = new PoleAscFile();
				ascFile.parseLines(lines);
				double[][] intensMaps = ascFile.getData();
				double startAlpha = ascFile.getAstart();
				double ascStep = ascFile.getAstep();
				int rows = intensMaps.length;
				int cols = intensMaps[0].length;
				int newRows = rows * cols;
				int index = 0;
				int total = rows;
				String[] lines1 = new String[newRows];
				for (int row = 0; row < total; row++) {
					for (int col = 0; col < cols; col++) {
						lines1[index++] =
							  new StringBuffer().append(String.valueOf(startAlpha + (double)row * ascStep))
									.append("\t")
									.append(String.valueOf((double)col * ascStep))
									.append("\t")
									.append(String.valueOf(intensMaps[row][col]))
									.toString();
					}
				}
				String str3 = "";
				int k;
				// Drops the last four characters, e.g. "S111.ASC" becomes "S111", giving the
				// output "S111_ASCto_2.TXT" in the same folder.
				for (k = 0; k < fileName.length() - 4; k++) {
					str3 = new StringBuffer().append(str3).append(fileName.charAt(k)).toString();
				}
				String newFileName = new StringBuffer().append(str3).append("_ASCto_2.TXT").toString();
				FileLineWriter lineWriter = new FileLineWriter(
					  new StringBuffer().append(path).append("/").append(newFileName).toString());
				lineWriter.writeLines(lines1);
				files[fileIndex] = newFileName;
			} else {
				files[i] = writeResampledFile(selectedPath, fileNames[i], "", step);
			}
		}
		// Four fixed slots, then one full path per file in selection order.
		String[] command = new String[fileCount + 4];
		command[0] = "java";
		command[1] = "-jar";
		command[2] = new StringBuffer().append(homeDir).append("/CTR/bin/GPPoleDisplay.jar").toString();
		command[3] = "-TXT2";
		for (int i = 0; i < fileCount; i++) {
			command[i + 4] = new StringBuffer().append(selectedPath)
				  .append("/")
				  .append(files[i])
				  .toString();
		}
		restartProcess(command);
	}


	/**
	 * Destroys the previous child, then starts the new command and keeps it as currentProcess.
	 */
	private Process restartProcess(final String[] command) {
		if (currentProcess != null) {
			currentProcess.destroy();
		}
		AppsExecList execution = new AppsExecList(command);
		return currentProcess = execution.getProcess();
	}


	/**
	 * Same as the array version, for a single command string as used by the sizing tools.
	 */
	private Process restartProcess(final String command) {
		if (currentProcess != null) {
			currentProcess.destroy();
		}
		AppsExecList execution = new AppsExecList(command);
		return currentProcess = execution.getProcess();
	}


	/**
	 * Writes a TXT2 copy of dir/fileName sampled every step. With tag "SM" the grid is first
	 * smoothed with the current Cycles and Weight choices; any other tag keeps the grid as loaded.
	 * Returns the new file name, or "" when loading fails.
	 */
	private String writeResampledFile(
		  final String dir,
		  final String fileName,
		  final String tag,
		  final double step) {
		TXT2Read reader = new TXT2Read();
		String result;
		if (reader.load(new StringBuffer().append(dir).append("/").append(fileName).toString())) {
			double[] values = reader.getBounds();
			double firstA = values[0];
			double lastA = values[3];
			double oldStep = values[2];
			double[][] intensMaps = reader.getGrid();
			double[][] smoothed = null;
			String str2 = (String)cyclesCombo.getSelectedItem();
			String str3 = (String)weightCombo.getSelectedItem();
			if (tag.equals("SM")) {
				smoothed =
					  smoothPoleData(
							Integer.valueOf(str2).intValue(),
							Integer.valueOf(str3).intValue(),
							firstA,
							oldStep,
							intensMaps);
			} else {
				smoothed = intensMaps;
			}
			// Worked example: 91 rows at oldStep 1 resampled to step 5 give stepRatio 5 and (91 -
			// 1) / 5 + 1 = 19 rows, taken from rows 0, 5 and so on up to 90. The ratio is
			// truncated, so a step smaller than oldStep gives 0 and the division throws
			// ArithmeticException.
			int rows = intensMaps.length;
			int cols = intensMaps[0].length;
			int stepRatio = (int)(step / oldStep);
			int newRows = (rows - 1) / stepRatio + 1;
			int newCols = (cols - 1) / stepRatio + 1;
			int totalLines = newRows * newCols;
			int index = 0;
			String[] newFileFormat = new String[totalLines];
			for (int i = 0; i < newRows; i++) {
				for (int j = 0; j < newCols; j++) {
					// Coordinates are recomputed from the first bounds and the new step rather
					// than copied, and the second column starts from bounds[3].
					newFileFormat[index++] =
						  new StringBuffer().append(
										  String.valueOf(firstA + (double)i * step))
								.append("\t")
								.append(
									  String.valueOf(lastA + (double)j * step))
								.append("\t")
								.append(
									  String.valueOf(smoothed[i * stepRatio][j * stepRatio]))
								.toString();
				}
			}
			// Name building assumes at least six characters, ending in "_2" plus a four-character
			// extension. Example: "A111_2.TXT" keeps "A111" and drops '_' and '2'. With step 5 it
			// becomes "A111_5.0_2.TXT"; with tag SM, cycles 1 and weight 9 it becomes
			// "A111_SM19_2.TXT".
			String str = "";
			int k;
			for (k = 0; k < fileName.length() - 6; k++) {
				str = new StringBuffer().append(str).append(fileName.charAt(k)).toString();
			}
			// 末尾の "_2" を除いた名前にする
			for (k = fileName.length() - 6; k < fileName.length() - 4; k++) {
				char ch;
				// Any '_' or '2' in these two positions is dropped, so "X22.TXT" also loses its
				// last two characters before the extension and keeps only "X".
				if ((ch = fileName.charAt(k)) != '_' && ch != '2') {
					str = new StringBuffer().append(str).append(ch).toString();
				}
			}
			String newFileName = tag.equals("SM") ?
				  new StringBuffer().append(str).append("_").append(
										tag)
						.append(str2)
						.append(str3)
						.append("_2.TXT")
						.toString() :
				  new StringBuffer().append(str).append("_").append(String.valueOf(step)).append("_2.TXT").toString();
			FileLineWriter lineWriter = new FileLineWriter(
				  new StringBuffer().append(dir).append("/").append(newFileName).toString());
			lineWriter.writeLines(newFileFormat);
			result = newFileName;
		} else {
			result = "";
		}
		return result;
	}


	/**
	 * Enables only the step items allowed for baseValue, using exact comparison. 1 enables 1, 2
	 * and 5; 2 enables 2; 2.5 enables 2.5 and 5; 5 enables 5. Any other value, including 0 before
	 * a load, enables none. Each allowed step is a whole multiple of baseValue, which
	 * writeResampledFile's truncated ratio needs.
	 */
	final void updateStepMenus() {
		double minStep = baseValue;
		step1MenuItem.setEnabled(false);
		step2MenuItem.setEnabled(false);
		step25MenuItem.setEnabled(false);
		step5MenuItem.setEnabled(false);
		if (minStep == 1.0D) {
			step1MenuItem.setEnabled(true);
			step2MenuItem.setEnabled(true);
			step5MenuItem.setEnabled(true);
		}
		if (minStep == 2.0D) {
			step2MenuItem.setEnabled(true);
		}
		if (minStep == 2.5D) {
			step25MenuItem.setEnabled(true);
			step5MenuItem.setEnabled(true);
		}
		if (minStep == 5.0D) {
			step5MenuItem.setEnabled(true);
		}
	}


	/**
	 * Writes a smoothed copy of every selected file with tag SM, at baseValue, so the sample
	 * spacing is kept. A loaded selection is required.
	 */
	final void saveAllSmoothed() {
		for (int i = 0; i < fileNames.length; i++) {
			writeResampledFile(selectedPath, fileNames[i], "SM", baseValue);
		}
	}


	// 3Dグラフィックサイズ
	final void showGraphics3DSize() {
		// Runs the sizing tool with the 3D defaults 250 by 270, the path it writes to and the
		// frame width. launchDisplays later reads that path. waitFor blocks the caller until the
		// tool exits, and an interrupt ends the wait with no error.
		String jarPath = new StringBuffer().append(homeDir).append("/CTR/bin/GraphicsSize.jar").toString();
		Process process = restartProcess(
			  new StringBuffer().append("java -jar ").append(jarPath)
					.append(" 250 270 ")
					.append(graphics3DPath)
					.append(" 1 ")
					.append(String.valueOf(getWidth()))
					.toString());
		try {
			process.waitFor();
		} catch (InterruptedException ex) {
		}
	}


	// ラベル表示グラフィックサイズ
	final void showGraphicsLabelSize() {
		// Same as the 3D version, for contour-label windows, with the defaults 370 by 300 and
		// graphicsLabelPath.
		String jarPath = new StringBuffer().append(homeDir).append("/CTR/bin/GraphicsSize.jar").toString();
		Process process = restartProcess(
			  new StringBuffer().append("java -jar ").append(jarPath)
					.append(" 370 300 ")
					.append(graphicsLabelPath)
					.append(" 1 ")
					.append(String.valueOf(getWidth()))
					.toString());
		try {
			process.waitFor();
		} catch (InterruptedException ex) {
		}
	}
}
