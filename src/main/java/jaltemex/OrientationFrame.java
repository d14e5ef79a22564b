/*
 * Runs the main window for picking a {110} and a {040} pole-figure text file, checking each one,
 * and then either launching helper jars as separate processes or computing per-direction
 * orientation values from both files. The chosen paths live in txtPaths (slot 0 for {110}, slot 1
 * for {040}), and has110/has040 record which slots were filled. chooseFile fills them and decides
 * which buttons to enable, so calculateResults, launchDisplay and runOrientation only run once
 * both slots hold paths. Each launched child Process is kept in a field so it can be destroyed on
 * relaunch and in exitApp. The frame passes itself to its listener objects; the package-private
 * methods such as select110 and calculateResults are not called anywhere inside this class.
 */
package jaltemex;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import stdlib.AppsExecList;
import stdlib.DirSelect;
import stdlib.GetHomeDir;
import stdlib.HKLget;
import stdlib.Home;
import stdlib.Marume;
import stdlib.TXT2Read;
import stdlib.FileLineWriter;

public class OrientationFrame extends JFrame {
	/**
	 * Read once at construction; every jar path and both work files are built from it with
	 * backslash separators.
	 */
	private String homeDir = Home.readHomeDirectory();
	private JPanel contentPane;
	private JMenuBar menuBar = new JMenuBar();
	private JMenu fileMenu = new JMenu();
	private JMenuItem exitItem = new JMenuItem();
	private JMenu helpMenu = new JMenu();
	private JMenuItem versionItem = new JMenuItem();
	private BorderLayout borderLayout = new BorderLayout();
	private JPanel centerPanel = new JPanel();
	private JPanel selectPanel = new JPanel();
	private Border selectBorder;
	private TitledBorder selectTitledBorder;
	private JButton button110 = new JButton();
	private JButton button040 = new JButton();
	private JLabel label110Path = new JLabel();
	private JLabel label040Path = new JLabel();
	private JButton poleDisplayButton = new JButton();
	private JButton contourDisplayButton = new JButton();
	private JButton orientation110Button = new JButton();
	private JButton calcButton = new JButton();
	private JButton orientation040Button = new JButton();
	private JPanel resultPanel = new JPanel();
	private Border resultBorder;
	private TitledBorder resultTitledBorder;
	private JLabel label110 = new JLabel();
	private JLabel label040 = new JLabel();
	private JLabel aAxisLabel = new JLabel();
	private JLabel bAxisLabel = new JLabel();
	private JLabel cAxisLabel = new JLabel();
	/**
	 * These three flags are set only by the existence checks at the end of the constructor, so a
	 * jar added later is seen only after a restart.
	 */
	private boolean hasPoleDisplayJar = false;
	private boolean hasContourDisplayJar = false;
	private boolean hasOrientationJar = false;
	/**
	 * Created on the first chooseFile call and reused, so the chooser's start directory carries
	 * over between selections.
	 */
	private GetHomeDir dirChooser;
	private String selectedDir = null;
	/**
	 * Both elements are null until chooseFile assigns them; after that, an empty string means the
	 * slot holds no accepted file.
	 */
	private String[] txtPaths = new String[2];
	private boolean has110 = false;
	private boolean has040 = false;
	/**
	 * When false, chooseFile turns the four launch buttons back off even after both files are
	 * accepted; Calc is left as set.
	 */
	private boolean resultsEnabled = true;
	String textFilePath = homeDir + "\\CTR\\work\\Orientation\\TEXT.TXT";
	/**
	 * Used by roundValue and by formatNumber, where 5 gives a printed width of 6 characters, or 7
	 * for a negative value.
	 */
	private int decimalPlaces = 5;
	/**
	 * When true, runOrientation adds "PRINT" as a fifth command argument to the Orientation.jar
	 * launch.
	 */
	boolean printMode = true;
	/**
	 * Holds one child per txtPaths slot from the latest launchDisplay; the whole batch is
	 * destroyed before a relaunch and in exitApp.
	 */
	private Process []poleProcesses = null;
	/**
	 * runOrientation stores its child here or in contourDisplayProcess, depending on its is110
	 * argument.
	 */
	private Process poleDisplayProcess = null;
	private Process contourDisplayProcess = null;
	Process orientationProcess = null;
	private JButton resultFileButton = new JButton();
	private JLabel directionLabel = new JLabel();
	JMenu printScreenMenu = new JMenu();
	JMenuItem toMainScreenItem = new JMenuItem();
	private JMenu manualMenu = new JMenu();
	private JMenuItem acrobatItem = new JMenuItem();
	private JMenuItem manualItem = new JMenuItem();

	public OrientationFrame(){
		super();
		// Needed so that processWindowEvent receives the close event and can run exitApp.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// A failure anywhere in this block is only printed, so the frame can be left partly built
		// and the jar flags left false.
		try{
			contentPane = (JPanel)this.getContentPane();
			selectBorder=new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165,163,151));
			selectTitledBorder = new TitledBorder(selectBorder,"Select TXT2");
			resultBorder=new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(178,178,178));
			resultTitledBorder = new TitledBorder(resultBorder,"Result");
			contentPane.setLayout(borderLayout);
			this.setSize(new Dimension(795, 464));
			this.setTitle("Polypropylene Polefigure Orientation");
			fileMenu.setBackground(Color.cyan);
			fileMenu.setFont(new Font("Dialog", 0, 14));
			fileMenu.setText("File");
			exitItem.setBackground(Color.cyan);
			exitItem.setFont(new Font("Dialog", 0, 14));
			exitItem.setText("Exit");
			exitItem.addActionListener(new ExitListener(this));
			helpMenu.setBackground(Color.cyan);
			helpMenu.setFont(new Font("Dialog", 0, 14));
			helpMenu.setText("Help");
			versionItem.setBackground(Color.cyan);
			versionItem.setFont(new Font("Dialog", 0, 14));
			versionItem.setText("Version");
			versionItem.addActionListener(new NoOpListener());
			centerPanel.setBackground(Color.white);
			// With null layouts, every child is placed only by its setBounds rectangle, so
			// resizing the window does not reflow anything.
			centerPanel.setLayout(null);
			selectPanel.setBackground(Color.white);
			selectPanel.setBorder(selectTitledBorder);
			selectPanel.setBounds(new Rectangle(16, 5, 758, 103));
			selectPanel.setLayout(null);
			button110.setBounds(new Rectangle(16, 25, 95, 30));
			button110.setFont(new Font("Dialog", 0, 14));
			button110.setText("{110}");
			button110.addActionListener(new Select110Listener(this));
			button040.setBounds(new Rectangle(16, 60, 95, 30));
			button040.setFont(new Font("Dialog", 0, 14));
			button040.setSelected(false);
			button040.setText("{040}");
			button040.addActionListener(new Select040Listener(this));
			label110Path.setFont(new Font("Dialog", 0, 14));
			label110Path.setText("");
			label110Path.setBounds(new Rectangle(115, 26, 630, 30));
			label040Path.setFont(new Font("Dialog", 0, 14));
			label040Path.setBounds(new Rectangle(115, 60, 630, 30));
			menuBar.setBackground(Color.cyan);
			menuBar.setForeground(Color.black);
			poleDisplayButton.setBounds(new Rectangle(20, 118, 130, 30));
			// The five action buttons and ResultFile start disabled; chooseFile enables them only
			// once both files are accepted.
			poleDisplayButton.setEnabled(false);
			poleDisplayButton.setFont(new Font("Dialog", 0, 14));
			poleDisplayButton.setText("PoleDisp");
			poleDisplayButton.addActionListener(new PoleDisplayListener(this));
			contourDisplayButton.setBounds(new Rectangle(160, 118, 130, 30));
			contourDisplayButton.setEnabled(false);
			contourDisplayButton.setFont(new Font("Dialog", 0, 14));
			contourDisplayButton.setText("ContourDisp");
			contourDisplayButton.addActionListener(new ContourDisplayListener(this));
			orientation110Button.setBounds(new Rectangle(300, 118, 150, 30));
			orientation110Button.setEnabled(false);
			orientation110Button.setFont(new Font("Dialog", 0, 14));
			orientation110Button.setText("{110}Orientation");
			orientation110Button.addActionListener(new RunOrientation110Listener(this));
			calcButton.setBounds(new Rectangle(620, 118, 150, 30));
			calcButton.setEnabled(false);
			calcButton.setFont(new Font("Dialog", 0, 14));
			calcButton.setDoubleBuffered(false);
			calcButton.setText("Calc");
			calcButton.addActionListener(new CalculateResultsListener(this));
			orientation040Button.setBounds(new Rectangle(460, 118, 150, 30));
			orientation040Button.setEnabled(false);
			orientation040Button.setFont(new Font("Dialog", 0, 14));
			orientation040Button.setText("{040}Orientation");
			orientation040Button.addActionListener(new RunOrientation040Listener(this));
			resultPanel.setBackground(Color.white);
			resultPanel.setBorder(resultTitledBorder);
			resultPanel.setBounds(new Rectangle(20, 160, 751, 208));
			resultPanel.setLayout(null);
			label110.setFont(new Font("Dialog", 0, 16));
			label110.setText("{110}");
			label110.setBounds(new Rectangle(10, 45, 715, 30));
			label040.setFont(new Font("Dialog", 0, 16));
			label040.setText("{040}");
			label040.setBounds(new Rectangle(10, 75, 715, 30));
			aAxisLabel.setFont(new Font("Dialog", 0, 16));
			aAxisLabel.setText("a-Axis");
			aAxisLabel.setBounds(new Rectangle(10, 103, 715, 30));
			bAxisLabel.setFont(new Font("Dialog", 0, 16));
			bAxisLabel.setText("b-Axis");
			bAxisLabel.setBounds(new Rectangle(10, 135, 715, 30));
			cAxisLabel.setFont(new Font("Dialog", 0, 16));
			cAxisLabel.setText("c-Axis");
			cAxisLabel.setBounds(new Rectangle(10, 165, 613, 30));
			resultFileButton.setBounds(new Rectangle(641, 153, 102, 31));
			resultFileButton.setEnabled(false);
			resultFileButton.setFont(new Font("Dialog", 0, 14));
			resultFileButton.setText("ResultFile");
			resultFileButton.addActionListener(new TextDisplayListener(this));
			directionLabel.setFont(new Font("Dialog", 0, 16));
			directionLabel.setText("Direction");
			directionLabel.setBounds(new Rectangle(10, 15, 715, 30));
			printScreenMenu.setBackground(Color.cyan);
			printScreenMenu.setFont(new Font("Dialog", 0, 14));
			printScreenMenu.setText("Orientation PrintScreen");
			toMainScreenItem.setBackground(Color.cyan);
			toMainScreenItem.setFont(new Font("Dialog", 0, 14));
			toMainScreenItem.setText("to MainScreen");
			toMainScreenItem.addActionListener(new ToggleModeListener(this));
			manualMenu.setBackground(Color.cyan);
			manualMenu.setFont(new Font("Dialog", 0, 14));
			manualMenu.setText("Manual");
			acrobatItem.setBackground(Color.cyan);
			acrobatItem.setFont(new Font("Dialog", 0, 14));
			acrobatItem.setText("Acrobat");
			acrobatItem.addActionListener(new AcrobatListener());
			manualItem.setBackground(Color.cyan);
			manualItem.setFont(new Font("Dialog", 0, 14));
			manualItem.setText("Manual");
			manualItem.addActionListener(new ManualListener());
			fileMenu.add(exitItem);
			helpMenu.add(versionItem);
			helpMenu.addSeparator();
			helpMenu.add(manualMenu);
			menuBar.add(fileMenu);
			menuBar.add(helpMenu);
			menuBar.add(printScreenMenu);
			contentPane.add(centerPanel, BorderLayout.CENTER);
			centerPanel.add(selectPanel, null);
			selectPanel.add(button110, null);
			selectPanel.add(button040, null);
			selectPanel.add(label110Path, null);
			selectPanel.add(label040Path, null);
			centerPanel.add(poleDisplayButton, null);
			centerPanel.add(calcButton, null);
			centerPanel.add(orientation040Button, null);
			centerPanel.add(contourDisplayButton, null);
			centerPanel.add(orientation110Button, null);
			centerPanel.add(resultPanel, null);
			resultPanel.add(cAxisLabel, null);
			resultPanel.add(bAxisLabel, null);
			resultPanel.add(resultFileButton, null);
			resultPanel.add(directionLabel, null);
			resultPanel.add(aAxisLabel, null);
			resultPanel.add(label110, null);
			resultPanel.add(label040, null);
			printScreenMenu.add(toMainScreenItem);
			manualMenu.add(acrobatItem);
			manualMenu.addSeparator();
			manualMenu.add(manualItem);
			this.setJMenuBar(menuBar);

			// Each jar's presence is checked once here, and chooseFile enables the matching button
			// only when its jar was found.
			String path1 = homeDir + "\\CTR\\bin\\PoleDisplayTXT2.jar";
			File file = new File(path1);
			if (file.exists()) hasPoleDisplayJar = true;
			String path2 = homeDir + "\\CTR\\bin\\PoleFigureContourDisplayTXT2.jar";
			file = new File(path2);
			if (file.exists()) hasContourDisplayJar = true;
			String path3 = homeDir + "\\CTR\\bin\\Orientation.jar";
			file = new File(path3);
			if (file.exists()) hasOrientationJar = true;
		}
		catch (Exception exception){
			exception.printStackTrace();
		}
	}  /** end █ public OrientationFrame() 												*/  

	/**
	 * Children are destroyed before System.exit so the launched display and orientation windows do
	 * not outlive the frame.
	 */
	public final void exitApp(){
		if (poleProcesses != null){
			for (int k = 0; k < poleProcesses.length; ++k){
				poleProcesses[k].destroy();
			}
		}
		if (poleDisplayProcess != null){
			poleDisplayProcess.destroy();
		}
		if ( contourDisplayProcess != null){
			contourDisplayProcess.destroy();
		}
		if (orientationProcess != null){
			orientationProcess.destroy();
		}
		System.exit(0);
	} /** end █ public final void exitApp() 													*/   

	protected void processWindowEvent(WindowEvent windowEvent){
		super.processWindowEvent(windowEvent);
		// The superclass handles the event first; exitApp then ends the JVM whatever the frame's
		// default close operation is.
		if (windowEvent.getID() == WindowEvent.WINDOW_CLOSING){
			exitApp();
		}
	}  /** end █ protected void processWindowEvent(WindowEvent windowEvent) 					*/  

	/**
	 * Shows the file dialog, sorts one or two chosen files into the {110} and {040} slots, and
	 * then sets the buttons to match the new state.
	 */
	private void chooseFile(String type){
		// Old results are cleared first so they never appear next to a newly chosen pair of files.
		resetLabels();
		if (dirChooser == null){
			dirChooser = new GetHomeDir();
		}
		DirSelect ds = new DirSelect();
		ds.setStartDir(dirChooser.getHomeDirectory());
		ds.showDialog(4);
		selectedDir = ds.getParentPath();
		// The parent directory is saved on every call, so the next dialog opens where this one
		// ended.
		dirChooser.saveHomeDirectory(selectedDir);
		File[] files = ds.getSelectedFiles();
		// This branch clears both slots, both flags, the labels and all buttons.
		if (selectedDir == ""){
			txtPaths[0] = "";
			txtPaths[1] = "";
			resetLabels();
			disableButtons();
			has110 = false;
			has040 = false;
		}
		// One file fills only the slot named by type. That slot is cleared first, so a rejected
		// file leaves it empty, while the other slot keeps its earlier path. Choosing {110} and
		// then {040} in two calls builds up the pair.
		if (files.length == 1){
			if (type.equals("110")){
				txtPaths[0] = "";
				if (OrientationFrame.isValidPoleFile(files[0].getPath())){
					txtPaths[0] = files[0].getPath();
					has110 = true;
				}
			}
			if (type.equals("040")){
				txtPaths[1] = "";
				if (OrientationFrame.isValidPoleFile(files[0].getPath())){
					txtPaths[1] = files[0].getPath();
					has040 = true;
				}
			}
		}
		// With two files, the first path's stripCommas result decides the order. "110" keeps the
		// files in order, "040" swaps them, and any other result leaves both slots empty. Three or
		// more files match neither branch and leave the slots as they were.
		if (files.length == 2){
			txtPaths[0] = "";
			txtPaths[1] = "";
			String path1 = files[0].getPath();
			String path2 = files[1].getPath();
			if (OrientationFrame.isValidPoleFile(path1) && OrientationFrame.isValidPoleFile(path2)){
				HKLget hg;
				// hg is assigned inside the condition and reused by the "040" test below.
				if ((hg = new HKLget()).stripCommas(path1).equals("110")){
					txtPaths[0] = files[0].getPath();
					txtPaths[1] = files[1].getPath();
					has110 = true;
					has040 = true;
				}
				if (hg.stripCommas(path1).equals("040")){
					txtPaths[1] = files[0].getPath();
					txtPaths[0] = files[1].getPath();
					has110 = true;
					has040 = true;
				}
			}
		}
		label110Path.setText(txtPaths[0]);
		label040Path.setText(txtPaths[1]);
		// The flags can stay true from an earlier choice while a slot was cleared, so the lengths
		// over 3 are also required. disableButtons runs first, which keeps ResultFile off until
		// Calc runs again for this pair.
		if (has110 && has040){
			disableButtons();
			if (txtPaths[0].length() > 3 && txtPaths[1].length() > 3){
				// Each launch button also needs its own jar, while Calc needs only the two files.
				if (hasPoleDisplayJar){
					poleDisplayButton.setEnabled(true);
				}
				if (hasContourDisplayJar){
					contourDisplayButton.setEnabled(true);
				}
				if (hasOrientationJar){
					orientation110Button.setEnabled(true);
				}
				if (hasOrientationJar){
					orientation040Button.setEnabled(true);
				}
				calcButton.setEnabled(true);
			}
		}
		else{
			poleDisplayButton.setEnabled(false);
			contourDisplayButton.setEnabled(false);
			orientation110Button.setEnabled(false);
			orientation040Button.setEnabled(false);
			calcButton.setEnabled(false);
			resultFileButton.setEnabled(false);
		}
		if (!resultsEnabled){
			poleDisplayButton.setEnabled(false);
			contourDisplayButton.setEnabled(false);
			orientation110Button.setEnabled(false);
			orientation040Button.setEnabled(false);
		}
	} /** end █ private void chooseFile(String type) 										*/  

	/**
	 * Restores the placeholder texts of the six result labels; the axis labels get lowercase
	 * "axis" here, unlike the constructor's "Axis".
	 */
	private void resetLabels(){
		directionLabel.setText("Direction");
		label110.setText("{110}");
		label040.setText("{040}");
		aAxisLabel.setText("a-axis");
		bAxisLabel.setText("b-axis");
		cAxisLabel.setText("c-axis");
	}  /** end █ private void resetLabels() 												*/  

	/**
	 * Turns off all six action buttons, including ResultFile.
	 */
	private void disableButtons(){
		poleDisplayButton.setEnabled(false);
		contourDisplayButton.setEnabled(false);
		orientation110Button.setEnabled(false);
		orientation040Button.setEnabled(false);
		calcButton.setEnabled(false);
		resultFileButton.setEnabled(false);
	}  /** end █ private void disableButtons() 												*/  

	// A file is accepted only when its range runs from 0 to 90.
	private static boolean isValidPoleFile(String path){
		// The whole file is loaded just to read its x range, and the test uses exact double
		// equality, so the start and end must read back as exactly 0.0 and 90.0.
		TXT2Read reader = new TXT2Read();
		reader.load(path);
		double xMin = reader.getStartX();
		double xMax = reader.getEndX();
		boolean ok = false;
		if (xMin == 0.0 && xMax == 90.0){
			ok = true;
		}
		return ok;
	}  /** end █ private static boolean isValidPoleFile(String path) 						*/  

	final void select110(){
		// The type string only picks which slot a single selected file fills; a two-file selection
		// sorts itself by the path.
		chooseFile("110");
	}  /** end █ final void select110() 													*/  

	final void select040(){
		chooseFile("040");
	}  /** end █ final void select040() 													*/  

	final void showPoleDisplay(){
		// true selects PoleDisplayTXT2.jar and false selects PoleFigureContourDisplayTXT2.jar in
		// launchDisplay.
		launchDisplay(true);
	}  /** end █ final void showPoleDisplay() 												*/  

	final void showContourDisplay(){
		launchDisplay(false);
	}  /** end █ final void showContourDisplay() 											*/  

	final void runOrientation110(){
		// Slot 0 with is110 true; runOrientation40 uses slot 1 with false.
		runOrientation(txtPaths[0], true);
	}  /** end █ final void runOrientation110() 											*/  

	final void runOrientation040(){
		runOrientation(txtPaths[1], false);
	}  /** end █ final void runOrientation040() 											*/  

	/**
	 * Reads both files, derives a three-value row for each of five quantities, shows the rows in
	 * the result labels and writes them to TEXT.TXT. Both slots must hold loadable paths, which
	 * the Calc button's enabling ensures.
	 */
	final void calculateResults(){
		double[] m110 = new double[3];
		double[] m040 = new double[3];
		double[] aAxis = new double[3];
		double[] bAxis = new double[3];
		double[] cAxis = new double[3];
		double[] f110 = new double[3];
		double[] f040 = new double[3];
		double[] fA = new double[3];
		double[] fB = new double[3];
		double[] fC = new double[3];
		TXT2Read reader110 = new TXT2Read();
		TXT2Read reader040 = new TXT2Read();
		reader110.load(txtPaths[0]);
		double[][] rawPoleValues = reader110.getData();
		// Rows are reversed before calc sees them, and normalizedMoments(0) yields three values
		// that fill the ND, RD and TD columns in that order.
		calc calculator = new calc(flipRows(rawPoleValues));
		m110 = calculator.normalizedMoments(0);
		reader040.load(txtPaths[1]);
		rawPoleValues = reader040.getData();
		calculator = new calc(flipRows(rawPoleValues));
		m040 = calculator.normalizedMoments(0);
		// Magnitudes under 0.001 are set to 0 before anything is derived from them, so tiny values
		// do not spread into the axis rows.
		for (int m = 0; m < 3; ++m){
			if (Math.abs(m110[m]) < 0.001){
				m110[m] = 0.0;
			}
			if (Math.abs(m040[m]) < 0.001){
				m040[m] = 0.0;
			}
		}
		// The b-axis row is the {040} row itself.
		bAxis[0] = m040[0];
		bAxis[1] = m040[1];
		bAxis[2] = m040[2];
		// For example, m110 = 0.3 and m040 = 0.4 give c = 1 - 0.3297 - 0.3604 = 0.3099.
		cAxis[0] = 1.0 - 1.099 * m110[0] - 0.901 * m040[0];
		cAxis[1] = 1.0 - 1.099 * m110[1] - 0.901 * m040[1];
		cAxis[2] = 1.0 - 1.099 * m110[2] - 0.901 * m040[2];
		// This makes a + b + c = 1 in each direction; with the numbers above, a = 1 - (0.4 +
		// 0.3099) = 0.2901.
		aAxis[0] = 1.0 - (bAxis[0] + cAxis[0]);
		aAxis[1] = 1.0 - (bAxis[1] + cAxis[1]);
		aAxis[2] = 1.0 - (bAxis[2] + cAxis[2]);
		// (3m - 1) / 2 maps 1 to 1, 1/3 to 0 and 0 to -0.5; for example, c = 0.3099 gives (0.9297
		// - 1) / 2 = -0.03515.
		for (int j = 0; j < 3; ++j){
			f110[j] = (3.0 * m110[j] - 1.0) / 2.0;
			f040[j] = (3.0 * m040[j] - 1.0) / 2.0;
			fA[j] = (3.0 * aAxis[j] - 1.0) / 2.0;
			fB[j] = (3.0 * bAxis[j] - 1.0) / 2.0;
			fC[j] = (3.0 * cAxis[j] - 1.0) / 2.0;
		}
		// This second snap runs after the f values are computed, so those use the unsnapped a and
		// c.
		for (int j = 0; j < 3; ++j){
			if (Math.abs(cAxis[j]) < 0.001){
				cAxis[j] = 0.0;
			}
			if (Math.abs(aAxis[j]) < 0.001){
				aAxis[j] = 0.0;
			}
			if (Math.abs(f110[j]) < 0.001){
				f110[j] = 0.0;
			}
			if (Math.abs(f040[j]) < 0.001){
				f040[j] = 0.0;
			}
			if (Math.abs(fA[j]) < 0.001){
				fA[j] = 0.0;
			}
			if (Math.abs(fB[j]) < 0.001){
				fB[j] = 0.0;
			}
			if (Math.abs(fC[j]) < 0.001){
				fC[j] = 0.0;
			}
		}
		String[] results = new String[8];
		results[0] = "(110) = " + txtPaths[0];
		results[1] = "(040) = " + txtPaths[1];
		results[2] = padString("direction", 15) +
		padString("ND", 15) +
		padString("RD", 15) +
		padString("TD", 15) +
		padString("fnd", 15) +
		padString("frd", 15) +
		padString("ftd", 15);
		results[3] = padString("{110}", 15) +
		formatNumber(roundValue(m110[0]), 15) +
		formatNumber(roundValue(m110[1]), 15) +
		formatNumber(roundValue(m110[2]), 15) +
		formatNumber(roundValue(f110[0]), 15) +
		formatNumber(roundValue(f110[1]), 15) +
		formatNumber(roundValue(f110[2]), 15);
		results[4] = padString("{040}", 15) +
		formatNumber(roundValue(m040[0]), 15) +
		formatNumber(roundValue(m040[1]), 15) +
		formatNumber(roundValue(m040[2]), 15) +
		formatNumber(roundValue(f040[0]), 15) +
		formatNumber(roundValue(f040[1]), 15) +
		formatNumber(roundValue(f040[2]), 15);
		results[5] = padString("a-axis", 15) +
		formatNumber(roundValue(aAxis[0]), 15) +
		formatNumber(roundValue(aAxis[1]), 15) +
		formatNumber(roundValue(aAxis[2]), 15) +
		formatNumber(roundValue(fA[0]), 15) +
		formatNumber(roundValue(fA[1]), 15) +
		formatNumber(roundValue(fA[2]), 15);
		results[6] = padString("b-axis", 15) +
		formatNumber(roundValue(bAxis[0]), 15) +
		formatNumber(roundValue(bAxis[1]), 15) +
		formatNumber(roundValue(bAxis[2]), 15) +
		formatNumber(roundValue(fB[0]), 15) +
		formatNumber(roundValue(fB[1]), 15) +
		formatNumber(roundValue(fB[2]), 15);
		results[7] = padString("c-axis", 15) +
		formatNumber(roundValue(cAxis[0]), 15) +
		formatNumber(roundValue(cAxis[1]), 15) +
		formatNumber(roundValue(cAxis[2]), 15) +
		formatNumber(roundValue(fC[0]), 15) +
		formatNumber(roundValue(fC[1]), 15) +
		formatNumber(roundValue(fC[2]), 15);
		directionLabel.setText(results[2]);
		label110.setText(results[3]);
		label040.setText(results[4]);
		aAxisLabel.setText(results[5]);
		bAxisLabel.setText(results[6]);
		cAxisLabel.setText(results[7]);
		// The header label is overwritten with hand-spaced text, so the window shows this string
		// while TEXT.TXT gets the padString header.
		directionLabel.setText("direction     ND               RD               TD               fnd                frd                ftd");
		// All eight lines go to the file before ResultFile is enabled.
		new FileLineWriter(textFilePath).writeLines(results);
		resultFileButton.setEnabled(true);
	}  /** end █ final void calculateResults() 											*/  

	private double roundValue(double value){
		// Rounds to decimalPlaces digits through Marume; formatNumber then trims the result's
		// text.
		return Marume.roundTo(value, decimalPlaces);
	}  /** end █ private double roundValue(double value) 									*/  

	/**
	 * Cuts the value's String.valueOf text to decimalPlaces + 1 characters (or + 2 when negative),
	 * pads a shorter text with zeros, and then pads with spaces to 15. With 5 places, 0.25 becomes
	 * "0.2500", 0.12345 becomes "0.1234" and -0.03515 becomes "-0.0351".
	 */
	private String formatNumber(double value, int length){
		String strValue = String.valueOf(value);
		String returnValue = "";
		int resultLength = 15;
		int finalLength = decimalPlaces + 1;

		// a negative value needs one more character for its minus sign
		if (value < 0.0){
			++finalLength;
		}
		// Positions below finalLength take a digit or a filler zero, and every later position up
		// to 15 takes a space.
		for (int k = 0; k < resultLength; ++k){
			if (k < finalLength){
				if (k < strValue.length()){
					returnValue = String.valueOf(returnValue) + strValue.charAt(k);
				}else{
					returnValue = String.valueOf(returnValue) + "0";
				}
			}else{
				returnValue = String.valueOf(returnValue) + " ";
			}
		}
		return returnValue;
	}  /** end █ private String formatNumber(double value, int length) 						*/  

	/**
	 * Fits text to 15 characters: "ND" gains 13 spaces, and anything longer than 15 is cut at 15.
	 */
	private static String padString(String value, int padLength){
		String padding = "";
		int length = 15;
		for (int j = 0; j < length; ++j){
			if (j < value.length()){
				padding = String.valueOf(padding) + value.charAt(j);
			}else{
				padding = String.valueOf(padding) + " ";
			}
		}
		return padding;
	}  /** end █ private static String padString(String value, int padLength) 				*/  

	/**
	 * Builds a new array with the row order reversed and the columns unchanged, so the caller's
	 * array is not altered. With three rows, new row 0 is old row 2. An empty outer array fails on
	 * array[0].
	 */
	private static double[][] flipRows(final double[][] array){
		final int noOfRows = array.length;
		final int noOfCols = array[0].length;
		final double[][] flippedArray = new double[noOfRows][noOfCols];
		for (int i = 0; i < noOfRows; ++i){
			for (int j = 0; j < noOfCols; ++j){
				flippedArray[i][j] = array[noOfRows - 1 - i][j];
			}
		}
		return flippedArray;
	}  /** end █ private static double[][] flipRows(final double[][] array) 					*/  

	private void runOrientation(String file, boolean is110){
		String name = "";
		// Copies the path one character at a time, so name ends up equal to file.
		for (int k = 0; k < file.length(); ++k){
			char c = file.charAt(k);
			name = String.valueOf(name) + c;
		}
		// The command line carries no file path; the chosen path is written only here, as a
		// #FILENAME# line in file00_2.TXT.
		new FileLineWriter(String.valueOf(homeDir) + "\\CTR\\work\\Orientation\\file00_2.TXT").writeLines(new String[] {"#FILENAME#" + name});

		// The array has five elements when printMode is on and four when it is off, so there is no
		// trailing null argument.
		String[] command = new String[5];
		if (!printMode){
			command = new String[4];
		}
		command[0] = "java";
		command[1] = "-jar";
		// The jar is named with homeDir, the same path that was checked at start-up.
		command[2] = String.valueOf(homeDir) + "\\CTR\\bin\\Orientation.jar";
		command[3] = "TXT2";		
		if (printMode){
			command[4] = "PRINT";
		}
		final AppsExecList cmdLaunch = new AppsExecList(command);
		// The previous child in the chosen field is destroyed first, so each of the two
		// orientation buttons keeps at most one running child.
		if (is110){
			if (poleDisplayProcess != null){
				poleDisplayProcess.destroy();
			}
			poleDisplayProcess = cmdLaunch.getProcess();
		}
		else{
			if (contourDisplayProcess != null){
				contourDisplayProcess.destroy();
			}
			contourDisplayProcess = cmdLaunch.getProcess();
		}
	}  /** end █ private void runOrientation(String file, boolean is110) 						*/  

	/**
	 * Ends the previous batch, then launches one display child per slot, placing their 250 by 270
	 * windows left to right and wrapping into further rows when the screen is too narrow.
	 */
	private void launchDisplay(boolean useDisplayJar){
		String[] command = null;
		if (poleProcesses != null){
			for (int k = 0; k < poleProcesses.length; ++k){
				poleProcesses[k].destroy();
			}
		}
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		final int winWidth = 250;
		final int winHeight = 270;
		int xNum = 0;
		int yNum = 0;
		final int notch = 15;
		// The number of windows per row; a 1920-pixel-wide screen gives 1920 / 250 = 7.
		int maxWin = screenSize.width / winWidth;
		int xAdj = 0;
		String osType = null;
		int typeNo = 0;
		osType = System.getProperty("os.name");
		// Only an os.name ending in "10" sets typeNo, and therefore the 15-pixel overlap.
		typeNo = (osType.endsWith("10") ? 1 : 0);
		// on Windows 10 the windows are placed closer together
		if (typeNo == 1){
			xAdj = notch;
		}
		poleProcesses = new Process[txtPaths.length];
		HKLget hklBean = new HKLget();
		String[] hkls = new String[txtPaths.length];

		// The hkl text from each path is passed to the child as a "(hkl) " title argument.
		for (int j = 0; j < txtPaths.length; ++j){
			hkls[j] = hklBean.stripCommas(txtPaths[j]);
		}
		for (int j = 0; j < txtPaths.length; ++j){
			// With the overlap, window j starts at j * 235, so the second window sits at x = 235
			// instead of 250.
			xNum = j * winWidth - xAdj * j;
			yNum = 0;
			// On a screen narrower than 500 pixels, maxWin is 1, so the second window drops to y =
			// 270 at x = 0.
			if (j >= maxWin){
				xNum = (j - maxWin) * winWidth - 2 * xAdj * (j - maxWin);
				yNum = winHeight;
			}
			if (j >= 2 * maxWin){
				xNum = (j - 2 * maxWin) * winWidth - 3 * xAdj * (j - 2 * maxWin);
				yNum = 2 * winHeight;
			}
			// Both jars receive the same argument list: path, title, x, y, width, height and four
			// fixed values.
			if (useDisplayJar){
				command = new String[] {"java", "-jar", String.valueOf(homeDir) + "\\CTR\\bin\\PoleDisplayTXT2.jar", txtPaths[j], "(" + hkls[j] + ") ", String.valueOf(xNum), String.valueOf(yNum), String.valueOf(winWidth), String.valueOf(winHeight), "POLE", "1", "0.15", "0"};
			}
			else{
				command = new String[] {"java", "-jar", String.valueOf(homeDir) + "\\CTR\\bin\\PoleFigureContourDisplayTXT2.jar", txtPaths[j], "(" + hkls[j] + ") ", String.valueOf(xNum), String.valueOf(yNum), String.valueOf(winWidth), String.valueOf(winHeight), "POLE", "1", "0.15", "0"};
			}
			AppsExecList cmdLaunch = new AppsExecList(command);
			// Each child goes into its own slot, so exitApp and the next launch can destroy the
			// whole batch.
			poleProcesses[j] = cmdLaunch.getProcess();
		}
	}  /** end █ private void launchDisplay(boolean useDisplayJar) 							*/  

}  /** end █ public class OrientationFrame extends JFrame ..................................*/
