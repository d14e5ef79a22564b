/*
 * Swing frame that loads a chosen set of TXT2 pole-figure files, applies optional corrections to
 * their intensity grids and writes the results as TXT2 and/or ASC files in a REVERSE subdirectory
 * beside the input. The constructor calls jbInit, which builds an absolute-position layout, fills
 * both combo boxes and reads the material state from disp.txt; the constructor then restores the
 * saved settings from the condition file. selectTxt2 fills txt2Dir, txt2Files and txt2Labels, and
 * createFiles and exportRandom depend on those fields. External poledisp processes are kept in two
 * arrays that are replaced on each display run and destroyed on exit. createFiles writes the
 * current settings back to the condition file, and the next construction reads them.
 */
package dornebex;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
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
import stdlib.FileRead;
import stdlib.Home;
import stdlib.Marume;
import stdlib.PoleAbsCalc;
import stdlib.PoleAscWrite;
import stdlib.TXT2Read;
import stdlib.PolynomialEvaluator;
import stdlib.FileLineWriter;

public class DorneBexFrame extends JFrame {
	//------------------------------------------------------------------------
	private Home home = new Home();
	/**
	 * Read once when the frame is built; it is the root for CTR/bin/MaterialData.jar,
	 * CTR/work/MYICDD/DISP/disp.txt and CTR/work/DorneBex.
	 */
	private String installPath = Home.readHomeDirectory();
	//------------------------------------------------------------------------
	private JPanel contentPane;
	private JMenuBar menuBar = new JMenuBar();
	private JMenu fileMenu = new JMenu();
	private JMenuItem exitItem = new JMenuItem();
	private JMenu helpMenu = new JMenu();
	private JMenuItem versionItem = new JMenuItem();
	private BorderLayout borderLayout = new BorderLayout();
	private JPanel mainPanel = new JPanel();
	private JPanel txt2Panel = new JPanel();
	private Border txt2Border;
	private TitledBorder txt2TitledBorder;
	private JPanel defocusPanel = new JPanel();
	private TitledBorder defocusTitledBorder;
	private JButton selectTxt2Button = new JButton();
	private JButton selectDefocusButton = new JButton();
	private JLabel txt2PathLabel = new JLabel();
	JLabel defocusPathLabel = new JLabel();
	/**
	 * txt2Dir, txt2Files and txt2Labels are set together by a successful selectTxt2 and stay null
	 * until then. The two arrays are parallel, so entry i of each describes the same file.
	 */
	private String txt2Dir = null;
	private String[] txt2Files = null;
	private String[] txt2Labels = null;
	private JLabel txt2FilesLabel = new JLabel();
	private JLabel pathLabel = new JLabel();
	private JLabel hklLabel = new JLabel();
	private JLabel hklTitleLabel = new JLabel();
	private JLabel filesLabel = new JLabel();
	private JButton dispButton = new JButton();
	/**
	 * Each array holds one process per selected file. runPoleDisplay destroys the old processes
	 * before it replaces an array, and exitApp destroys both arrays.
	 */
	private Process [] txt2Processes = null;
	private Process [] defocusProcesses = null;
	Process process = null;
	private JButton createFileButton = new JButton();
	private JPanel execPanel = new JPanel();
	private TitledBorder execTitledBorder;
	private JRadioButton materialRadio = new JRadioButton();
	JRadioButton absorptionRadio = new JRadioButton();
	private JButton materialButton = new JButton();
	private JLabel materialNameLabel = new JLabel();
	private JLabel standardizeLabel = new JLabel();
	private JTextField standardizeField = new JTextField();
	private JLabel backgroundLabel = new JLabel();
	private JTextField backgroundRateField = new JTextField();
	private JLabel thicknessLabel = new JLabel();
	private JTextField thicknessField = new JTextField();
	private JLabel absorptionLabel = new JLabel();
	private JTextField absorptionField = new JTextField();
	private JLabel absorptionUnitLabel = new JLabel();
	private JPanel backgroundPanel = new JPanel();
	private TitledBorder backgroundTitledBorder;
	private JComboBox unitComboBox = new JComboBox();
	private JRadioButton backgroundRadio = new JRadioButton();
	private JLabel percentLabel = new JLabel();
	private JPanel outPanel = new JPanel();
	private Border outBorder;
	private TitledBorder outTitledBorder;
	private JCheckBox txt2CheckBox = new JCheckBox();
	private JCheckBox ascCheckBox = new JCheckBox();
	private JComboBox methodComboBox = new JComboBox();
	/**
	 * Names of the TXT2 files written to REVERSE during the last createFiles run. The REVERSE
	 * display is started from this array.
	 */
	private String [] outFiles = null;
	/**
	 * Defaults to "10". Each successful defocus read overwrites it, and the value then persists
	 * across files and calls, so an ASC header carries the last value read.
	 */
	private String defocusCoefficient = "10";
	private Process materialProcess = null;
	private JPanel materialPanel = new JPanel();
	private Border materialBorder;
	private TitledBorder materialTitledBorder;
	private JMenu manualMenu = new JMenu();
	private JMenuItem acrobatItem = new JMenuItem();
	private JMenuItem manualItem = new JMenuItem();
	private JCheckBox randomCheckBox = new JCheckBox();

	//!!*** Construct the frame
	public DorneBexFrame() {
		// Window events must be enabled so that processWindowEvent sees WINDOW_CLOSING and can
		// stop the child processes.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try  {
			jbInit();
			} catch(Exception e) {
				// A failure while building the layout is only printed, and construction continues
				// with whatever components were set up.
				e.printStackTrace();
				}
     condition cn = new condition();
     // s stays null when the condition file does not exist, and the defaults set in jbInit then
     // remain.
     File f = new File(cn.filePath+"/"+cn.fileName);
     String [] s = null;
     if(f.exists()) {
     	FileRead fr = new FileRead(cn.filePath+"/"+cn.fileName);
     	s = fr.readLines();
     	}
     // The file must have at least nine lines, in the same order that createFiles writes them:
     // background flag, standardize level, background rate, material flag, method index,
     // absorption coefficient, thickness, unit index, defocus flag.
     if(s!=null) {
     	if(s[0].equals("1"))
     		backgroundRadio.setSelected(true);
     	else
     		backgroundRadio.setSelected(false);
     	standardizeField.setText(s[1]);
     	backgroundRateField.setText(s[2]);
     	// This restore overrides the material selection that loadDispState made during jbInit.
     	if(s[3].equals("1"))
     		materialRadio.setSelected(true);
     	else
     		materialRadio.setSelected(false);
     	// Integer.valueOf throws on non-numeric text. setSelectedIndex throws
     	// IllegalArgumentException for an index outside 0..2 here or outside 0..3 for units, so
     	// both combos must already be filled.
     	methodComboBox.setSelectedIndex(Integer.valueOf(s[4]).intValue());
     	absorptionField.setText(s[5]);
     	thicknessField.setText(s[6]);
     	unitComboBox.setSelectedIndex(Integer.valueOf(s[7]).intValue());
     	if(s[8].equals("1"))
     		absorptionRadio.setSelected(true);
     	else
     		absorptionRadio.setSelected(false);
     	// The defocus path line is used only when the file has at least ten lines.
     	if (s.length > 9)
     		defocusPathLabel.setText(s[9]);
     	}
		} // end of DorneBexFrame() constructor

	//!!*** Component initialization
	private void jbInit() throws Exception  {
		contentPane = (JPanel) this.getContentPane();
		txt2Border = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
		txt2TitledBorder = new TitledBorder(txt2Border,"TXT2 File");
		Border border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
		defocusTitledBorder = new TitledBorder(border1,"Defocus file");
		Border border2 = BorderFactory.createEmptyBorder();
		execTitledBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151)),"AbsCalc");
		Border border3 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
		backgroundTitledBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151)),"Background");
		outBorder = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
		outTitledBorder = new TitledBorder(outBorder,"Out files");
		materialBorder = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
		materialTitledBorder = new TitledBorder(materialBorder,"Material");
		contentPane.setLayout(borderLayout);
		this.setSize(new Dimension(725, 626));
		this.setTitle("DorneBex　ver1.01");
		fileMenu.setBackground(Color.cyan);
		fileMenu.setText("File");
		exitItem.addActionListener(new ExitListener(this));
		helpMenu.setBackground(Color.cyan);
		helpMenu.setFont(new java.awt.Font("Dialog", 0, 14));
		helpMenu.setText("Help");
		versionItem.setBackground(Color.cyan);
		versionItem.setFont(new java.awt.Font("Dialog", 0, 14));
		versionItem.setText("Version");
		versionItem.addActionListener(new NoOpListener(this));
		// The null layout means every panel sits at its explicit bounds. The panels are stacked at
		// y = 6, 146, 208, 284, 387 and 444, with the create button at 512.
		mainPanel.setLayout(null);
		txt2Panel.setBorder(txt2TitledBorder);
		txt2Panel.setBounds(new Rectangle(10, 6, 700, 136));
		txt2Panel.setLayout(null);
		defocusPanel.setBorder(defocusTitledBorder);
		defocusPanel.setBounds(new Rectangle(10, 387, 700, 55));
		defocusPanel.setLayout(null);
		selectTxt2Button.setBounds(new Rectangle(17, 17, 89, 35));
		selectTxt2Button.setRolloverEnabled(false);
		selectTxt2Button.setText("Select");
		selectTxt2Button.addActionListener(new SelectTxt2Listener(this));
		selectDefocusButton.setBounds(new Rectangle(97, 16, 92, 35));
		selectDefocusButton.setFont(new java.awt.Font("Dialog", 0, 14));
		selectDefocusButton.setText("Select");
		selectDefocusButton.addActionListener(new SelectDefocusFileListener(this));
		txt2PathLabel.setText("");
		txt2PathLabel.setBounds(new Rectangle(159, 16, 522, 35));
		defocusPathLabel.setBounds(new Rectangle(194, 14, 419, 30));
		txt2FilesLabel.setText("");
		txt2FilesLabel.setBounds(new Rectangle(62, 58, 610, 31));
		pathLabel.setFont(new java.awt.Font("Dialog", 0, 14));
		pathLabel.setText("PATH");
		pathLabel.setBounds(new Rectangle(112, 19, 45, 30));
		hklLabel.setText("");
		hklLabel.setBounds(new Rectangle(65, 97, 427, 27));
		hklTitleLabel.setFont(new java.awt.Font("Dialog", 0, 14));
		hklTitleLabel.setText("HKL");
		hklTitleLabel.setBounds(new Rectangle(14, 95, 58, 30));
		filesLabel.setFont(new java.awt.Font("Dialog", 0, 14));
		filesLabel.setText("FILES");
		filesLabel.setBounds(new Rectangle(15, 60, 52, 30));
		dispButton.setBounds(new Rectangle(628, 16, 66, 35));
		dispButton.setText("DISP");
		dispButton.addActionListener(new DisplayTextFileListener(this));
		createFileButton.setBounds(new Rectangle(360, 512, 143, 35));
		// The button starts disabled because createFiles reads txt2Files and txt2Labels, which
		// only a successful selectTxt2 sets.
		createFileButton.setEnabled(false);
		createFileButton.setFont(new java.awt.Font("Dialog", 0, 14));
		createFileButton.setToolTipText("");
		createFileButton.setText("File create");
		createFileButton.addActionListener(new CreateFilesListener(this));
		execPanel.setBorder(execTitledBorder);
		execPanel.setBounds(new Rectangle(10, 284, 700, 102));
		execPanel.setLayout(null);
		materialRadio.setFont(new java.awt.Font("Dialog", 0, 14));
		materialRadio.setText("Exec");
		materialRadio.setBounds(new Rectangle(9, 20, 75, 23));
		absorptionRadio.setFont(new java.awt.Font("Dialog", 0, 14));
		absorptionRadio.setVerifyInputWhenFocusTarget(true);
		absorptionRadio.setText("Exec");
		absorptionRadio.setBounds(new Rectangle(13, 19, 68, 25));
		materialButton.setBounds(new Rectangle(54, 17, 127, 29));
		materialButton.setFont(new java.awt.Font("Dialog", 0, 14));
		materialButton.setText("Material");
		materialButton.addActionListener(new MaterialListener(this));
		materialNameLabel.setFont(new java.awt.Font("Dialog", 0, 14));
		materialNameLabel.setText("");
		materialNameLabel.setBounds(new Rectangle(200, 18, 462, 27));
		standardizeLabel.setFont(new java.awt.Font("Dialog", 0, 14));
		standardizeLabel.setToolTipText("");
		standardizeLabel.setText("Standardize Lebel");
		standardizeLabel.setBounds(new Rectangle(117, 33, 126, 22));
		standardizeField.setFont(new java.awt.Font("Dialog", 0, 14));
		standardizeField.setText("1000");
		standardizeField.setBounds(new Rectangle(245, 30, 70, 25));
		backgroundLabel.setFont(new java.awt.Font("Dialog", 0, 14));
		backgroundLabel.setForeground(Color.black);
		backgroundLabel.setText("Backgroundn rate(Max value)");
		backgroundLabel.setBounds(new Rectangle(336, 29, 207, 28));
		backgroundRateField.setFont(new java.awt.Font("Dialog", 0, 14));
		backgroundRateField.setText("5");
		backgroundRateField.setBounds(new Rectangle(559, 29, 53, 25));
		thicknessLabel.setFont(new java.awt.Font("Dialog", 0, 14));
		thicknessLabel.setText("Thickness");
		thicknessLabel.setBounds(new Rectangle(326, 49, 76, 31));
		thicknessField.setFont(new java.awt.Font("Dialog", 0, 14));
		thicknessField.setSelectionStart(3);
		thicknessField.setText("0.1");
		thicknessField.setBounds(new Rectangle(415, 50, 64, 25));
		absorptionLabel.setFont(new java.awt.Font("Dialog", 0, 14));
		absorptionLabel.setRequestFocusEnabled(true);
		absorptionLabel.setText("Absorption coeffieien");
		absorptionLabel.setBounds(new Rectangle(55, 57, 145, 19));
		absorptionField.setFont(new java.awt.Font("Dialog", 0, 14));
		absorptionField.setText("300");
		absorptionField.setBounds(new Rectangle(202, 53, 50, 25));
		absorptionUnitLabel.setFont(new java.awt.Font("Dialog", 0, 14));
		absorptionUnitLabel.setText("1/cm");
		absorptionUnitLabel.setBounds(new Rectangle(262, 52, 48, 28));
		backgroundPanel.setBorder(backgroundTitledBorder);
		backgroundPanel.setBounds(new Rectangle(10, 208, 700, 73));
		backgroundPanel.setLayout(null);
		unitComboBox.setFont(new java.awt.Font("Dialog", 0, 14));
		unitComboBox.setBounds(new Rectangle(491, 49, 60, 23));
		backgroundRadio.setFont(new java.awt.Font("Dialog", 0, 14));
		backgroundRadio.setToolTipText("");
		backgroundRadio.setSelected(true);
		backgroundRadio.setText("Exec");
		backgroundRadio.setBounds(new Rectangle(12, 35, 70, 17));
		percentLabel.setFont(new java.awt.Font("Dialog", 0, 14));
		percentLabel.setText("%");
		percentLabel.setBounds(new Rectangle(620, 27, 36, 27));
		outPanel.setBorder(outTitledBorder);
		outPanel.setBounds(new Rectangle(10, 444, 700, 59));
		outPanel.setLayout(null);
		txt2CheckBox.setFont(new java.awt.Font("Dialog", 0, 14));
		txt2CheckBox.setSelected(true);
		txt2CheckBox.setText("TXT2");
		txt2CheckBox.setBounds(new Rectangle(97, 21, 83, 23));
		ascCheckBox.setFont(new java.awt.Font("Dialog", 0, 14));
		ascCheckBox.setSelected(true);
		ascCheckBox.setText("ASC");
		ascCheckBox.setBounds(new Rectangle(234, 19, 83, 29));
		methodComboBox.setFont(new java.awt.Font("Dialog", 0, 14));
		methodComboBox.setBounds(new Rectangle(80, 24, 203, 20));
		materialPanel.setBorder(materialTitledBorder);
		materialPanel.setBounds(new Rectangle(10, 146, 700, 56));
		materialPanel.setLayout(null);
		exitItem.setBackground(Color.cyan);
		exitItem.setFont(new java.awt.Font("Dialog", 0, 14));
		exitItem.setText("Exit");
		menuBar.setBackground(Color.cyan);
		menuBar.setFont(new java.awt.Font("Dialog", 0, 14));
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
		randomCheckBox.setFont(new java.awt.Font("Dialog", 0, 14));
		randomCheckBox.setText("to random");
		randomCheckBox.setBounds(new Rectangle(512, 96, 158, 24));
		randomCheckBox.addActionListener(new ToRandomListener(this));
		fileMenu.add(exitItem);
		helpMenu.add(versionItem);
		helpMenu.addSeparator();
		helpMenu.add(manualMenu);
		menuBar.add(fileMenu);
		menuBar.add(helpMenu);
		contentPane.add(mainPanel, BorderLayout.CENTER);
		txt2Panel.add(selectTxt2Button, null);
		txt2Panel.add(txt2PathLabel, null);
		txt2Panel.add(txt2FilesLabel, null);
		txt2Panel.add(pathLabel, null);
		txt2Panel.add(hklLabel, null);
		txt2Panel.add(hklTitleLabel, null);
		txt2Panel.add(filesLabel, null);
		txt2Panel.add(randomCheckBox, null);
		mainPanel.add(createFileButton, null);
		mainPanel.add(materialPanel, null);
		defocusPanel.add(dispButton, null);
		defocusPanel.add(absorptionRadio, null);
		defocusPanel.add(selectDefocusButton, null);
		defocusPanel.add(defocusPathLabel, null);
		mainPanel.add(outPanel, null);
		execPanel.add(materialRadio, null);
		execPanel.add(methodComboBox, null);
		execPanel.add(absorptionLabel, null);
		execPanel.add(absorptionField, null);
		execPanel.add(absorptionUnitLabel, null);
		execPanel.add(thicknessLabel, null);
		execPanel.add(thicknessField, null);
		execPanel.add(unitComboBox, null);
		mainPanel.add(defocusPanel, null);
		backgroundPanel.add(standardizeLabel, null);
		backgroundPanel.add(standardizeField, null);
		backgroundPanel.add(backgroundRadio, null);
		backgroundPanel.add(backgroundLabel, null);
		backgroundPanel.add(percentLabel, null);
		backgroundPanel.add(backgroundRateField, null);
		mainPanel.add(execPanel, null);
		materialPanel.add(materialNameLabel, null);
		materialPanel.add(materialButton, null);
		mainPanel.add(backgroundPanel, null);
		outPanel.add(ascCheckBox, null);
		outPanel.add(txt2CheckBox, null);
		mainPanel.add(txt2Panel, null);
		manualMenu.add(acrobatItem);
		manualMenu.addSeparator();
		manualMenu.add(manualItem);
		this.setJMenuBar(menuBar);
    // The combos must be filled before the constructor restores their selected indexes from the
    // condition file.
    populateUnitCombo();
    populateMethodCombo();
    loadDispState();
			}

	//!!*** Populate method combo box
	private void populateMethodCombo() {
		// Items are removed from the last index down to 0, so each removal index is still valid,
		// and a second call does not duplicate entries.
		int n = methodComboBox.getItemCount();
		if (n>0)
			for (int i=0; i<n; i++)
				methodComboBox.removeItemAt(n-1-i);
		// createFiles passes this index to PoleAbsCalc.setMode, and it calls setDeckerMethod(true)
		// for every index other than 0, which means index 1 and index 2.
		String [] s = {"Schulz reflection method",
									 "Decker transmission method",
									 "Schulz transmission method"};
		for (int i=0; i<s.length; i++)
			methodComboBox.addItem(s[i]);
		methodComboBox.setSelectedIndex(0);
		} // end of populateMethodCombo() method

	//!!*** Populate unit combo box
	private void populateUnitCombo() {
		int n = unitComboBox.getItemCount();
		if (n>0)
			for (int i=0; i<n; i++)
				unitComboBox.removeItemAt(n-1-i);
		// createFiles relies on this order to scale thickness to cm: index 1 divides by 10, index
		// 2 by 1e4 and index 3 by 1e7.
		String [] s = {" cm"," mm"," um"," nm"};
		for (int i=0; i<s.length; i++)
			unitComboBox.addItem(s[i]);
		} // end of populateUnitCombo() method

	//!!*** File | Exit action performed
	public final void exitApp() {
		// The poledisp processes are destroyed first so that no display window outlives the frame.
		destroyTxt2Processes();
		destroyDefocusProcesses();
		System.exit(0);
		} // end of exitApp() method

	//!!*** Overridden to provide Window events
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if(e.getID() == WindowEvent.WINDOW_CLOSING)
			exitApp();
		} // end of processWindowEvent(WindowEvent e) method

  //!!*** Select TXT2 files
	final void selectTxt2() {
		// The previous selection is cleared first, so a cancelled dialog leaves the file state
		// empty and the create button disabled.
		randomCheckBox.setEnabled(false);
		txt2Dir = null;
		txt2Files = null;
 	  txt2Labels = null;
		Txt2Select frame = new Txt2Select(false);
		createFileButton.setEnabled(false);
		// The result fields of the Txt2Select object are read immediately after it is constructed.
		if(frame.done) {
    	txt2Dir = frame.dirPath;
    	txt2Files = frame.names;
   	  txt2Labels = frame.values;
   	  txt2PathLabel.setText(txt2Dir);
   	  // For files A.TXT and B.TXT with labels 1,1,1 and 2,0,0, s becomes "A.TXT  B.TXT  " and t
   	  // becomes "{1,1,1} {2,0,0} ". runPoleDisplay later splits t on spaces, so the braces stay
   	  // part of each token.
   	  String s = "";
   	  String t = "";
   	  txt2FilesLabel.setText(s);
   	  for(int i=0; i<txt2Files.length; i++) {
   	  	s += txt2Files[i]+"  ";
   	  	t += "{"+txt2Labels[i]+"}"+" ";
   	  	}
   	  txt2FilesLabel.setText(s);
   	  hklLabel.setText(t);
   	  createFileButton.setEnabled(true);
			// This shows the unmodified input files. txt2Opt is true and defocusOpt is false, so
			// only the raw-display process array is replaced.
			runPoleDisplay(txt2Dir, txt2Files, true, false);
			randomCheckBox.setEnabled(true);
			// The random checkbox is reset so that the first toggle after a new selection switches
			// to random data.
			randomCheckBox.setSelected(false);;
   		}
		else {
			// On cancel only the path label is cleared. The files and HKL labels from an earlier
			// selection remain on screen.
			txt2PathLabel.setText("");
   		}
		} // end of selectTxt2() method

  //!!*** Destroy poledisp processes for TXT2
  private void destroyTxt2Processes() {
  	if(txt2Processes!=null) {
  		int n = txt2Processes.length;
  		for(int i=0; i<n; i++)
  			txt2Processes[i].destroy();
  		}
  	} // end of destroyTxt2Processes() method

  //!!*** Destroy poledisp processes for defocus data
  private void destroyDefocusProcesses() {
  	if(defocusProcesses!=null) {
  		int n = defocusProcesses.length;
  		for(int i=0; i<n; i++)
  			defocusProcesses[i].destroy();
  		}
  	} // end of destroyDefocusProcesses() method

  //!!*** Run 'poledisp'
  private void runPoleDisplay(String dir, String[] names, boolean txt2Opt, boolean defocusOpt) {
  	// n comes from txt2Files rather than from names. Both callers pass arrays of the same length,
  	// which names must be.
  	int n = txt2Files.length;
  	String s = hklLabel.getText();
  	StringTokenizer st = new StringTokenizer(s," ");
  	// The HKL label must split into at least n space-separated tokens. A label containing a space
  	// would shift the token that each file receives.
  	String [] hkl = new String[st.countTokens()];
  	for(int i=0; i<hkl.length; i++)
  		hkl[i] = st.nextToken();
  	poledisp PD = new poledisp();
  	// Defocus displays are always closed, but raw displays are closed only when they are being
  	// replaced. A createFiles run (txt2Opt false) therefore leaves the raw windows open.
  	destroyDefocusProcesses();
  	if(txt2Opt)
  		destroyTxt2Processes();
  	if(txt2Opt)
  		txt2Processes = new Process[n];
  	if(defocusOpt)
  		defocusProcesses = new Process[n];
  	int p = 0;
  	boolean os = false;
  	// When os.name ends in "10", p becomes 15 and the per-file offset shrinks from 250 to 235. For
  	// example, the third file (i=2) gets d = 500 normally and 470 with p = 15.
  	String osName = System.getProperty("os.name");
  	if(osName.endsWith("10"))
  		os = true;
  	if(os)
  		p = 15;
		for(int i=0; i<n; i++) {
			String oldName = dir+"/"+names[i];
			TXT2Read t2r = new TXT2Read();
  		t2r.load(oldName);
			int x = 0;
			int d = i*250-(p*i);
			// Corrected-data launches use x = 540, while raw-data launches use x = 0. The other
			// launch arguments are identical.
			if(defocusOpt)
				x = 540;
			if(txt2Opt)
				txt2Processes[i] = 
					PD.launch(dir+"/"+names[i], 
						   hkl[i],
						   d,
						   x,
						   0,
						   0.0);
			if(defocusOpt)
				defocusProcesses[i] = 
					PD.launch(dir+"/"+names[i], 
							 hkl[i],
			         d,
	 	             x,
			         0,
			         0.0);
			}
		} // end of runPoleDisplay() method

  //!!*** Create data file
  final void createFiles() {
  	boolean toRandom = randomCheckBox.isSelected();
  	boolean background = backgroundRadio.isSelected();
  	boolean material = materialRadio.isSelected();
  	boolean absorption = absorptionRadio.isSelected();
  	boolean toTxt2 = txt2CheckBox.isSelected();
  	boolean toASC = ascCheckBox.isSelected();
  	// Any field that is not a number makes Double.valueOf throw here, before any directory or file
  	// is written and before the settings are saved.
  	double standardize = Double.valueOf(standardizeField.getText()).doubleValue();
  	double backgroundRate = Double.valueOf(backgroundRateField.getText()).doubleValue();
  	double linearCoef = Double.valueOf(absorptionField.getText()).doubleValue();
  	double thickness = Double.valueOf(thicknessField.getText()).doubleValue();
		int methodIndex = methodComboBox.getSelectedIndex();
		int unit = unitComboBox.getSelectedIndex();
		// Thickness is brought to cm to match the 1/cm absorption coefficient. For example, 0.1
		// with unit mm gives 0.01, and 0.1 with unit um gives 1e-5.
		switch(unit) {
			case 0: //cm
				break;
			case 1: //mm
				thickness /= 10.0;
				break;
			case 2: //um
				thickness /= (10.0*1000.0);
				break;
			case 3: //nm
				thickness /= (10.0*1000.0*1000.0);
				break;
			default:
				}
  	outFiles = new String[txt2Files.length];
  	for(int i=0; i<txt2Files.length; i++) {
  		//reverse path
  		File f = new File(txt2Dir+"/"+"REVERSE");
  		if(!f.exists())
  			f.mkdir();
    	//create reverse data
  		TXT2Read t2r = new TXT2Read();
  		t2r.load(txt2Dir+"/"+txt2Files[i]);
  		// Row j of data belongs to angle startAngle + j*step, which is how the material factors
  		// and writeOutputFile index it. data[0] requires at least one row.
  		double [][] data = t2r.getData();
  		double startAngle = t2r.getStartX();
   		double endAngle = t2r.getEndX();
  		double step = t2r.getStepX();
  		double maxI = 0.0;
  		double [][] asc = null;
  		//make data
  		int n1 = data.length;
  		int n2 = data[0].length;
    	// With random chosen, every intensity becomes 1.0 before any correction, so the output
    	// contains only the combined correction factors.
    	if(toRandom) {
				for(int m=0; m<data.length; m++)
    			for(int n=0; n<data[0].length; n++)
    				data[m][n] = 1.0;
				}
   	  //correct defocus data
  		double [] multData = null;
   	  // The defocus correction runs only when its Exec radio is selected, the defocus file exists
   	  // and readParams accepts the comma-free label. Otherwise multData stays null and the
   	  // background step skips its defocus scaling.
   	  if(absorption) {
   	  	DefocusFunc dd = new DefocusFunc();
   	  	if(dd.checkFileExists(defocusPathLabel.getText()))
   	  		if(dd.readParams(stripCommas(txt2Labels[i]))) {
    	  		defocusCoefficient = dd.mmText;
          int s = dd.mmValue>0 ? 1: dd.mmValue==0 ? 0: -1;
    	  		double [] a = dd.coefficients;
    	  		double d = step;
    	  		double d1 = 90.0-endAngle;
    	  		double d2 = 90.0-startAngle;
    	  		PolynomialEvaluator PE = new PolynomialEvaluator();
    	  		// The polynomial degree passed is one less than the number of coefficients, and
    	  		// evaluation spans 90-startAngle to 90-endAngle in steps of step.
    	  		PE.setCoefficients(a.length-1,a);
    	  		multData = PE.evaluate(d,d2,d1);
          // When endAngle is exactly 90, the first three factors are replaced by their mean, so
          // 0.9, 1.0 and 1.1 all become 1.0. multData needs at least three entries for this.
          if(endAngle==90.0) {
      		  double dsum=0;
      		  double dd1;
      		  for(int j=0; j<3; j++)
      	  	  dsum += multData[j];
        	  dd1 = dsum/3;
        	  for(int j=0; j<3; j++)
        	  	multData[j] = dd1;
        	  }
    	  		for(int j=0; j<n1; j++)
    	  			for(int k=0; k<n2; k++) {
     	  				// Factors are read from the end of multData, so row 0 takes the last entry
     	  				// and row j takes entry length-1-j. multData must hold at least n1
     	  				// entries.
     	  				data[j][k] *= multData[multData.length-1-j];
    	  				}
    	  		}
    	  	}
    	// This is the value from disp.txt whose key matches the label, or 0.0 when nothing
    	// matches. Its half goes to PoleAbsCalc and the full value goes to the ASC writer.
    	double dispAngle = lookupDispValue(txt2Labels[i]);
  		//correct absorption coefficient
    	if(material) {
  		  double [] matData = new double[n1];
    		PoleAbsCalc pac = new PoleAbsCalc();
    		// Each row gets one absorption factor, computed at that row's angle startAngle +
    		// j*step. The factor multiplies every column of the row.
    		pac.setMode(methodIndex);
    		pac.setParameters(dispAngle/2,linearCoef,thickness);
  		  for(int j=0; j<n1; j++)
  		  	matData[j] = pac.absorptionCorrection(startAngle+j*step);
  		  for(int j=0; j<n1; j++)
  		  	for(int k=0; k<n2; k++) {
  		  		data[j][k] *= matData[j];
  		  		}
   	  	}
       if(background) {
 		  // backMax is the largest intensity after the earlier corrections. It stays 0.0 if no
 		  // value is positive, and then the background term is zero.
 		  double backMax = 0.0;
 		  for(int j=0; j<n1; j++)
 		  	for(int k=0; k<n2; k++) {
 		  		if(backMax<data[j][k])
 		  			backMax = data[j][k];
 		  		}
  		  asc = new double[2][n1];
  		  for(int j=0; j<n1; j++) {
  		  	  // Example: backMax 2, standardize 1000, rate 5 and step 5 give 2*1000*0.05*72/2 =
  		  	  // 3600 in each half. The row then adds (3600+3600)/72 = 100 on top of data*1000.
  		  	  asc[0][j] = backMax*standardize*backgroundRate/100.0*(360.0/step)/2;
  		  	  asc[1][j] = backMax*standardize*backgroundRate/100.0*(360.0/step)/2;
  		  		if(absorption && multData!=null) {
  		  			// The 0.5 and 1.5 scales sum to 2, so the added term equals the unscaled term
  		  			// times the defocus factor. With a factor of 0.8, the halves are 1440 and
  		  			// 4320, and (1440+4320)/72 = 80.
  		  			asc[0][j] *= multData[multData.length-1-j]*0.5;
  		  			asc[1][j] *= multData[multData.length-1-j]*1.5;
  		  			}
 		  		for(int k=0; k<n2; k++)
 		  			data[j][k] = (data[j][k]*standardize)+(asc[0][j]+asc[1][j])/(360.0/step);
  				}
  			}
  		//output file
    	if(toTxt2) {
    		// The corrected grid is written to REVERSE under the input file's own name.
    		writeOutputFile(txt2Files[i],data,startAngle,step);
    		outFiles[i] = txt2Files[i];
    		}
    	if(toASC) {
    		//ASC header condition lines
    		String[] asc2 = new String[4];
    		asc2[0] = "0, 1/2°, 0.87, 10";
    		asc2[1] = "1, "+defocusCoefficient+"mm, "+defocusCoefficient+", 20";
    		asc2[2] = "2, "+defocusCoefficient+"mm, "+defocusCoefficient+", 20";
    		asc2[3] = "3, 2mm, 8, 2";
    		PoleAscWrite paw = new PoleAscWrite();
    		paw.setIndex(txt2Labels[i]);
    		paw.setTwoThetaAngle(dispAngle);
    		paw.setSampleGeometry(dispAngle,thickness,linearCoef,false);
    		paw.setBounds(asc,false,0);
    		paw.setSlitSpecs(asc2);
    		if(methodIndex!=0)
    			paw.setDeckerMethod(true);
    		// The arguments are the row count, start angle, step, column count, 0.0 and step
    		// again, matching how writeOutputFile derives the second column as i*step.
    		paw.setScanParams(data.length,startAngle,step,data[0].length,0.0,step);
    		paw.writeFile(txt2Dir+"/"+"REVERSE"+"/"+ toAscName(txt2Files[i]),data);
    		}
  		}
  	// The REVERSE display reads the TXT2 files just written, so it starts only when TXT2 output
  	// was selected.
  	if(toTxt2)
  		runPoleDisplay(txt2Dir+"/"+"REVERSE", outFiles, false, true);
//write condition file
  condition cond = new condition();
  String [] tx = new String[10];
  tx[0] = "0";
  if(backgroundRadio.isSelected())
  	tx[0] = "1";
  tx[1] = standardizeField.getText();
  tx[2] = backgroundRateField.getText();
  tx[3] = "0";
  if(materialRadio.isSelected())
  	tx[3] = "1";
  tx[4] = String.valueOf(methodComboBox.getSelectedIndex());
  tx[5] = String.valueOf(absorptionField.getText());
  tx[6] = String.valueOf(thicknessField.getText());
  tx[7] = String.valueOf(unitComboBox.getSelectedIndex());
  tx[8] = "0";
  if(absorptionRadio.isSelected())
  	tx[8] = "1";
  tx[9] = defocusPathLabel.getText();
  File dir = new File(cond.filePath);
  if(!dir.exists())
  	dir.mkdir();
  FileLineWriter file = new FileLineWriter(cond.filePath+"/"+cond.fileName);
  file.writeLines(tx);
		} // end of createFiles() method

  //!!*** Change to ASC file name
  private static String toAscName(String name) {
  	// The last four characters are dropped and ".ASC" is appended, so "S1.TXT" becomes "S1.ASC".
  	// Any name of four characters or fewer yields just ".ASC".
  	int n = name.length();
  	String s = "";
  	for(int i=0; i<(n-4); i++)
  		s += name.charAt(i);
  	s += ".ASC";
  	return s;
    } // end of toAscName() method

  //!!*** Write output file
  private void writeOutputFile(String name, double[][] data, double startA, double step) {
  	//make directory
  	File f = new File(txt2Dir+"/REVERSE");
  	if(!f.exists())
  		f.mkdir();
  	//make string[] output
  	int ll = data.length*(data[0].length);
  	String output[] = new String[ll];
  	int cc = 0;
  	for(int j=0; j<data.length; j++) {
  		double a = startA+(j*step);
  		for(int i=0; i<data[0].length; i++)
  			output[cc++] = String.valueOf(a)+"\t"+String.valueOf(i*step)+"\t"+String.valueOf(Marume.roundTo(data[j][i],4));
  		}
  	FileLineWriter fw = new FileLineWriter(txt2Dir+"/REVERSE/"+name);
 		fw.writeLines(output);
    } // end of writeOutputFile() method

  //!!*** Strip commas
  private static String stripCommas(String s) { 	
  	// Every comma is removed, so "1,1,1" becomes "111", the form passed to DefocusFunc.readParams.
  	String s1 ="";
  	for(int i=0; i<s.length(); i++) {
  		char c = s.charAt(i);
  		if(c != ',')
  			s1 += c;
  		}
  	return s1;
  	} // end of stripCommas() method

  //!!*** Run MaterialData.jar
  final void runMaterialProcess() {
  	// Any earlier material process is destroyed first. waitFor then blocks this call until the new
  	// one exits, and an interrupt is swallowed.
  	String cmd = "java -jar "+installPath+"/CTR/bin/MaterialData.jar -GETM";
  	if(materialProcess!=null)
  		materialProcess.destroy();
  	materialProcess = new AppsExecList(cmd).getProcess();
    try {
    	materialProcess.waitFor();
      }catch(Exception ee) {
      	}
    int val = materialProcess.exitValue();
    // Exit code 10 is the only value that reloads the material from disp.txt. Any other code
    // clears the name and unselects the material correction.
    if(val==10) {
    	loadDispState();
    	}
    else {
    	materialNameLabel.setText("");
    	materialRadio.setSelected(false);
      }
  	} // end of runMaterialProcess() method

  //!!*** Load dispstate
  private void loadDispState() {
  	// Only the first line of disp.txt is used here, converted by dispFileToTxt for display. The
  	// same file's table is used by lookupDispValue.
  	String dispName = installPath+"/CTR/work/MYICDD/DISP/disp.txt";
  	File disp = new File(dispName);
  	if(disp.exists()) {
  		FileRead FR = new FileRead(dispName);
  		String [] fn = FR.readLines();
  		String s = dispFileToTxt(fn[0]);
  		materialNameLabel.setText(s);
  		materialRadio.setSelected(true);
  		}
  	else {
  		materialNameLabel.setText("");
  		materialRadio.setSelected(false);
  		}
  	} // end of loadDispState() method

  //!!*** Disp file name to .txt file name
  private static String dispFileToTxt(String s) {
  	// Everything before the last "DISP" is kept and ".txt" is appended, so "quartzDISP" becomes
  	// "quartz.txt". With no "DISP" in the name the result is ".txt".
  	int n = s.lastIndexOf("DISP");
  	String s1 ="";
  	for(int i=0; i<n; i++) {
  		s1 += s.charAt(i);
  		}
  	return s1+".txt";
  	} // end of dispFileToTxt() method

	//!!*** Lookup DISP value
	private double lookupDispValue(String s) {
		double d = 0.0;
		String DISP_name = installPath+"/CTR/work/MYICDD/DISP/disp.txt";
		FileRead fr = new FileRead(DISP_name);
		String [] s1 = fr.readLines();
		if(s1==null) return d; // no material chosen yet (no disp.txt): 0.0, as for a label without a line
		int n = Integer.valueOf(s1[9]).intValue();
		for(int i=0; i<n; i++) {
			StringTokenizer st = new StringTokenizer(s1[i+10],"\t");
			String attenuation = st.nextToken();
			String h = st.nextToken();
			String k = st.nextToken();
			String l = st.nextToken();
			// The fifth token is the value. An optional sixth token replaces it, so
			// "1\t1\t1\t0\t26.6\t26.7" yields 26.7.
			double d1 = Double.valueOf(st.nextToken()).doubleValue();
     	if(st.hasMoreTokens()) {
     		String d2 = st.nextToken();
	  		d1 = Double.valueOf(d2).doubleValue();
     		}
			// The key joins the first three tokens with commas. The first entry that equals the
			// label wins, and no match leaves 0.0.
			String d1s = attenuation+","+h+","+k;
			if(s.equals(d1s)) {
				d = d1;
				break;
				}
			}
		return d;
		} // end of lookupDispValue() method

  //!!*** Export random data
  final void exportRandom() {
  	if(randomCheckBox.isSelected()) {
    	int n = txt2Files.length;
    	String dir = installPath+"/"+"CTR/work/DorneBex";
    	File f = new File(dir);
    	if(!f.exists())
    		f.mkdir();
    	String [] file0 = new String[n];
    	for(int i=0; i<n; i++) {
    		FileRead fr = new FileRead(txt2Dir+"/"+txt2Files[i]);
    		String [] file1 = fr.readLines();
    		for(int j=0; j<file1.length; j++) {
    			StringTokenizer st = new StringTokenizer(file1[j],"\t");
    			// Only the first two tab-separated tokens of each line are kept, so every line
    			// needs at least two of them.
    			file1[j] = st.nextToken()+"\t"+st.nextToken()+"\t"+String.valueOf(1.0);
    			}
    		file0[i] = String.valueOf(i)+"_2.TXT";
    		FileLineWriter fw = new FileLineWriter(dir+"/"+file0[i]);
    		fw.writeLines(file1);
    		}
  	  // txt2Opt is true, so these displays replace the raw-display processes, and any open defocus
  	  // displays are also closed.
  	  runPoleDisplay(dir, file0, true, false);
  	  }
  	else
  	  runPoleDisplay(txt2Dir, txt2Files, true, false);
  	} // end of exportRandom() method

	} //!!*** end of DorneBexFrame class
