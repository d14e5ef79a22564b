/*
 * Builds a Swing window in which the user picks two pole-figure TXT2 files, starts external
 * display and orientation jars on them, and computes a, b and c axis orientation factors from the
 * two files. The constructor lays out the widgets and records which helper jars exist under the
 * home directory's CTR/bin folder. Listener objects holding this frame call back into the
 * package-private methods such as selectFirstPole, calculateOrientation and the mode setters. File
 * selection fills poleFiles and the has110/has040 flags, which gate the action buttons, and every
 * mode change clears that selection through updateMode. Started processes are kept in fields so
 * that a relaunch or a window close can destroy them, and calculateOrientation writes its table
 * and the current mode index to files under CTR/work.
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
import java.util.StringTokenizer;

import javax.swing.JButton;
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

import stdlib.AppsExecList;
import stdlib.DirSelect;
import stdlib.FileRead;
import stdlib.GetHomeDir;
import stdlib.HKLget;
import stdlib.Home;
import stdlib.Marume;
import stdlib.TXT2Read;
import stdlib.FileLineWriter;
import stdlib.newOrientation;

public class PolyOrientationFrame extends JFrame {
	private Home home = new Home();
	/**
	 * Read once when the frame is built; every jar path and work file below is built as homeDir
	 * plus "/CTR/...".
	 */
	private String homeDir = Home.readHomeDirectory();


	private JPanel contentPane;
	private JMenuBar menuBar = new JMenuBar();
	private JMenu fileMenu = new JMenu();
	private JMenuItem exitItem = new JMenuItem();
	private JMenu helpMenu = new JMenu();
	private JMenuItem versionItem = new JMenuItem();
	private BorderLayout borderLayout = new BorderLayout();

	private JPanel mainPanel = new JPanel();

	private JPanel selectPanel = new JPanel();
	private Border selectEtchedBorder;
	private TitledBorder selectBorder;

	private JButton pole110Button = new JButton();
	private JButton pole040Button = new JButton();
	private JLabel file110Label = new JLabel();
	private JLabel file040Label = new JLabel();

	private JButton poleDispButton = new JButton();
	private JButton contourDispButton = new JButton();
	private JButton orient110Button = new JButton();
	private JButton calcButton = new JButton();
	private JButton orient040Button = new JButton();

	private JPanel resultPanel = new JPanel();
	private Border resultEtchedBorder;
	private TitledBorder resultBorder;
	private JLabel axis110Label = new JLabel();
	private JLabel axis040Label = new JLabel();
	private JLabel aAxisLabel = new JLabel();
	private JLabel bAxisLabel = new JLabel();
	private JLabel cAxisLabel = new JLabel();

	// 可視化アプリケーションの存在チェック
	private boolean hasPoleDisp = false;
	private boolean hasContourDisp = false;
	private boolean hasOrientation = false;

	// 前回選択したディレクトリの管理
	private GetHomeDir dirHelper;
	// 選択されたTXT2ファイルが存在するディレクトリの名前を表すパスの文字列
	private String selectedDir = null;
	// TXT2ファイルの絶対パス
	private String[] poleFiles = new String[2];
	/**
	 * Set when a valid file lands in poleFiles[0] or poleFiles[1]. Both must be true before
	 * selectPoleFiles enables the action buttons, and updateMode clears both.
	 */
	private boolean has110 = false;
	private boolean has040 = false;
	/**
	 * When false, selectPoleFiles turns the four launch buttons off again after enabling them,
	 * which leaves only Calc usable.
	 */
	private boolean modeActive = true;
	/**
	 * Target of calculateOrientation's result table; the ResultFile button is enabled only after
	 * this file has been written.
	 */
	String orientationFile = homeDir + "/CTR/work/Orientation/TEXT.TXT";
	
	// 数値表示の小数点以下の桁数
	private int precision = 5;
	
	// trueのとき配向アプリにPRINT引数を渡す
	boolean printMode = true;

	// タイトル表示用のサンプル種別と番号
	private String sampleType = "";
	/**
	 * Second token of the name given to setSampleInfo, kept so that updateMode can rebuild the
	 * title after a mode change.
	 */
	private String sampleIndex = "";
	
	// 起動した外部アプリのプロセス
	private Process[] displayProcesses = null;
	/**
	 * One slot per orientation button. runOrientation destroys the process already in a slot
	 * before storing the new one, and destroyProcesses stops whichever slots are non-null.
	 */
	private Process firstOrientationProcess = null;
	private Process secondOrientationProcess = null;
	Process extraProcess = null;
	private int pendingCount = 0;
	
	// 配向度計算結果用
	private JButton resultFileButton = new JButton();
	private JLabel directionLabel = new JLabel();
	private JMenu ppMenu = new JMenu();
	private JMenuItem peItem = new JMenuItem();

	// true:{110}を選択し、a軸とb軸をそのまま表示
	// false:{200}を選択し、a軸とb軸を入れ替えて表示
	private boolean useMode = true;
	/**
	 * Characters 1 to 3 of these labels are compared with the hkl taken from a file path when two
	 * files are chosen at once: "110" from "{110)" or "(110)", and "040" from "{040". Each label
	 * therefore needs at least four characters, or substring throws.
	 */
	private String planeLabel = "{110)";
	private String secondPlane = "{040";
	JMenu printMenu = new JMenu();
	JMenuItem toMainItem = new JMenuItem();
	private JMenu manualMenu = new JMenu();
	private JMenuItem acrobatItem = new JMenuItem();
	private JMenuItem manualItem = new JMenuItem();
	private JMenuItem ppItem = new JMenuItem();
	private JMenuItem pmdaItem = new JMenuItem();
	// modeIndex==0:PE,1:PP,2:PI,3:Herxagonal
	private int modeIndex = 0;
	private JLabel hexRatioLabel = new JLabel();
	/**
	 * Read as the c/a ratio only when modeIndex is 3. The default 2.7257 gives p = sqrt(1 +
	 * 2.7257²) ≈ 2.9033 in calculateOrientation.
	 */
	private JTextField hexRatioField = new JTextField();
	private JMenuItem hexagonalItem = new JMenuItem();

	/**
	 * Lays out every component with absolute bounds, wires each button and menu item to a listener
	 * that holds this frame, then sets the jar flags. Any exception during setup is printed and
	 * the frame is left as far as it got.
	 */
	public PolyOrientationFrame() {
		// Window events must be enabled so that processWindowEvent receives WINDOW_CLOSING and can
		// stop the child processes.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			contentPane = (JPanel) this.getContentPane();
			selectEtchedBorder = new EtchedBorder(
					EtchedBorder.RAISED,
					Color.white,
					new Color(165, 163, 151));
			selectBorder = new TitledBorder(selectEtchedBorder, "Select TXT2");
			resultEtchedBorder = new EtchedBorder(
					EtchedBorder.RAISED,
					Color.white,
					new Color(178, 178, 178));
			resultBorder = new TitledBorder(resultEtchedBorder, "Result");
			contentPane.setLayout(borderLayout);
			this.setSize(new Dimension(795, 464));
			this.setTitle("Polypropylene Polefigure Orientation");
			fileMenu.setBackground(Color.cyan);
			fileMenu.setFont(new java.awt.Font("Dialog", 0, 14));
			fileMenu.setText("File");
			exitItem.setBackground(Color.cyan);
			exitItem.setFont(new java.awt.Font("Dialog", 0, 14));
			exitItem.setText("Exit");
			exitItem.addActionListener(new StopAndExitListener(this));
			helpMenu.setBackground(Color.cyan);
			helpMenu.setFont(new java.awt.Font("Dialog", 0, 14));
			helpMenu.setText("Help");
			versionItem.setBackground(Color.cyan);
			versionItem.setFont(new java.awt.Font("Dialog", 0, 14));
			versionItem.setText("Version");
			versionItem.addActionListener(new NoOpListener(this));
			mainPanel.setBackground(Color.white);
			// Null layout: each child of mainPanel, selectPanel and resultPanel is placed only by
			// its setBounds rectangle, so a resized window does not move anything.
			mainPanel.setLayout(null);
			selectPanel.setBackground(Color.white);
			selectPanel.setBorder(selectBorder);
			selectPanel.setBounds(new Rectangle(16, 5, 758, 103));
			selectPanel.setLayout(null);
			pole110Button.setBounds(new Rectangle(16,25,95,30));
			pole110Button.setFont(new java.awt.Font("Dialog",0,14));
			pole110Button.setText("{110}");
			pole110Button.addActionListener(new SelectFirstPoleListener(this));
			pole040Button.setBounds(new Rectangle(16,60,95,30));
			pole040Button.setFont(new java.awt.Font("Dialog",0,14));
			pole040Button.setSelected(false);
			pole040Button.setText("{040}");
			pole040Button.addActionListener(new SelectSecondPoleListener(this));
			file110Label.setFont(new java.awt.Font("Dialog",0,14));
			file110Label.setText("");
			file110Label.setBounds(new Rectangle(115, 26, 630, 30));
			file040Label.setFont(new java.awt.Font("Dialog",0,14));
			file040Label.setBounds(new Rectangle(115, 60, 630, 30));
			menuBar.setBackground(Color.cyan);
			menuBar.setForeground(Color.black);
			poleDispButton.setBounds(new Rectangle(20, 118, 130, 30));
			// The action buttons start disabled; selectPoleFiles enables them once both pole files
			// are in place.
			poleDispButton.setEnabled(false);
			poleDispButton.setFont(new java.awt.Font("Dialog",0,14));
			poleDispButton.setText("PoleDisp");
			poleDispButton.addActionListener(new PoleDispListener(this));
			contourDispButton.setBounds(new Rectangle(160, 118, 130, 30));
			contourDispButton.setEnabled(false);
			contourDispButton.setFont(new java.awt.Font("Dialog",0,14));
			contourDispButton.setText("ContourDisp");
			contourDispButton.addActionListener(new ContourDispListener(this));
			orient110Button.setBounds(new Rectangle(300, 118, 150, 30));
			orient110Button.setEnabled(false);
			orient110Button.setFont(new java.awt.Font("Dialog",0,14));
			orient110Button.setText("{110}Orientation");
			orient110Button.addActionListener(new Orientation110Listener(this));
			calcButton.setBounds(new Rectangle(620, 118, 150, 30));
			calcButton.setEnabled(false);
			calcButton.setFont(new java.awt.Font("Dialog",0,14));
			calcButton.setDoubleBuffered(false);
			calcButton.setText("Calc");
			calcButton.addActionListener(new CalcListener(this));
			orient040Button.setBounds(new Rectangle(460, 118, 150, 30));
			orient040Button.setEnabled(false);
			orient040Button.setFont(new java.awt.Font("Dialog",0,14));
			orient040Button.setText("{040}Orientation");
			orient040Button.addActionListener(new Orientation040Listener(this));
			resultPanel.setBackground(Color.white);
			resultPanel.setBorder(resultBorder);
			resultPanel.setBounds(new Rectangle(11, 194, 751, 208));
			resultPanel.setLayout(null);
			axis110Label.setFont(new java.awt.Font("Dialog",0,16));
			axis110Label.setText("{110}");
			axis110Label.setBounds(new Rectangle(10, 45, 715, 30));
			axis040Label.setFont(new java.awt.Font("Dialog",0,16));
			axis040Label.setText("{040}");
			axis040Label.setBounds(new Rectangle(10, 75, 715, 30));
			aAxisLabel.setFont(new java.awt.Font("Dialog",0,16));
			aAxisLabel.setText("a-Axis");
			aAxisLabel.setBounds(new Rectangle(10, 103, 715, 30));
			bAxisLabel.setFont(new java.awt.Font("Dialog",0,16));
			bAxisLabel.setText("b-Axis");
			 bAxisLabel.setBounds(new Rectangle(10, 135, 715, 30));
			cAxisLabel.setFont(new java.awt.Font("Dialog",0,16));
			cAxisLabel.setText("c-Axis");
			cAxisLabel.setBounds(new Rectangle(10, 165, 613, 30));
			resultFileButton.setBounds(new Rectangle(641, 153, 102, 31));
			resultFileButton.setEnabled(false);
			resultFileButton.setFont(new java.awt.Font("Dialog",0,14));
			resultFileButton.setText("ResultFile");
			resultFileButton.addActionListener(new TextDisplayListener(this));
			directionLabel.setFont(new java.awt.Font("Dialog",0,16));
			directionLabel.setText("Direction");
			directionLabel.setBounds(new Rectangle(10, 15, 715, 30));
			ppMenu.setBackground(Color.cyan);
			ppMenu.setFont(new java.awt.Font("Dialog",0,14));
			ppMenu.setToolTipText("");
			ppMenu.setText("PP&PE&Polyimide&Hexagonal");
			peItem.setBackground(Color.cyan);
			peItem.setFont(new java.awt.Font("Dialog",0,14));
			peItem.setText("PE");
			peItem.addActionListener(new PeModeListener(this));
			printMenu.setBackground(Color.cyan);
			printMenu.setFont(new java.awt.Font("Dialog",0,14));
			printMenu.setText("Orientation PrintScreen");
			toMainItem.setBackground(Color.cyan);
			toMainItem.setFont(new java.awt.Font("Dialog",0,14));
			toMainItem.setText("to Main Screen");
			toMainItem.addActionListener(new ModeToggleListener(this));
			manualMenu.setBackground(Color.cyan);
			manualMenu.setFont(new java.awt.Font("Dialog",0,14));
			manualMenu.setText("Manual");
			acrobatItem.setBackground(Color.cyan);
			acrobatItem.setFont(new java.awt.Font("Dialog",0,14));
			acrobatItem.setText("Acrobat");
			acrobatItem.addActionListener(new InfoFrameListener(this));
			manualItem.setBackground(Color.cyan);
			manualItem.setFont(new java.awt.Font("Dialog",0,14));
			manualItem.setText("Manual");
			manualItem.addActionListener(new PPandPEListener(this));
			ppItem.setBackground(Color.cyan);
			ppItem.setFont(new java.awt.Font("Dialog",0,14));
			ppItem.setText("PP");
			ppItem.addActionListener(new PpModeListener(this));
			pmdaItem.setBackground(Color.cyan);
			pmdaItem.setFont(new java.awt.Font("Dialog",0,14));
			pmdaItem.setText("PMDA-ODAPolyimide");
			pmdaItem.addActionListener(new PmdaModeListener(this));
			hexRatioLabel.setFont(new java.awt.Font("DialogInput",0,16));
			hexRatioLabel.setToolTipText("");
			hexRatioLabel.setText("Herxagonal  c/a=");
			hexRatioLabel.setBounds(new Rectangle(33,157,186,30));
			hexRatioField.setFont(new java.awt.Font("Dialog",0,16));
			hexRatioField.setText("2.7257");
			hexRatioField.setBounds(new Rectangle(213,154,105,37));
			hexagonalItem.setBackground(Color.cyan);
			hexagonalItem.setFont(new java.awt.Font("Dialog",0,14));
			hexagonalItem.setSelectedIcon(null);
			hexagonalItem.setText("Hexagonal");
			hexagonalItem.addActionListener(new HexagonalModeListener(this));
			fileMenu.add(exitItem);
			helpMenu.add(versionItem);
			helpMenu.addSeparator();
			helpMenu.add(manualMenu);
			menuBar.add(fileMenu);
			menuBar.add(helpMenu);
			menuBar.add(ppMenu);
			menuBar.add(printMenu);
			contentPane.add(mainPanel, BorderLayout.CENTER);
			mainPanel.add(selectPanel, null);
			selectPanel.add(pole110Button, null);
			selectPanel.add(pole040Button, null);
			selectPanel.add(file110Label, null);
			selectPanel.add(file040Label, null);
			mainPanel.add(poleDispButton, null);
			mainPanel.add(calcButton, null);
			mainPanel.add(orient040Button, null);
			mainPanel.add(contourDispButton, null);
			mainPanel.add(orient110Button, null);
			resultPanel.add(cAxisLabel, null);
			resultPanel.add(bAxisLabel, null);
			resultPanel.add(resultFileButton, null);
			resultPanel.add(directionLabel, null);
			resultPanel.add(aAxisLabel, null);
			resultPanel.add(axis110Label, null);
			resultPanel.add(axis040Label, null);
			mainPanel.add(hexRatioField, null);
			mainPanel.add(resultPanel, null);
			mainPanel.add(hexRatioLabel, null);
			ppMenu.add(peItem);
			ppMenu.addSeparator();
			ppMenu.add(ppItem);
			ppMenu.addSeparator();
			ppMenu.add(pmdaItem);
			ppMenu.addSeparator();
			ppMenu.add(hexagonalItem);
			printMenu.add(toMainItem);
			manualMenu.add(acrobatItem);
			manualMenu.addSeparator();
			manualMenu.add(manualItem);
			this.setJMenuBar(menuBar);

			// 表示・配向アプリのjarがあるかチェック
			File danger;

			// Each jar found here sets a flag that selectPoleFiles checks before enabling the
			// matching button. The check runs only in the constructor, so a jar added later is not
			// noticed by this frame.
			danger = new File(homeDir + "/CTR/bin/PoleDisplayTXT2.jar");
			if (danger.exists()) {
				hasPoleDisp = true;
			}

			danger = new File(homeDir + "/CTR/bin/PoleFigureContourDisplayTXT2.jar");
			if (danger.exists()) {
				hasContourDisp = true;
			}

			danger = new File(homeDir + "/CTR/bin/Orientation.jar");
			if (danger.exists()) {
				hasOrientation = true;
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	// 起動した外部アプリを終了してからアプリを終了する
	public final void destroyProcesses() {
		// Every process started from this frame is destroyed before System.exit, so the display
		// and orientation windows close together with it.
		if (displayProcesses != null) {
			for (int i = 0; i < displayProcesses.length; i++) {
				displayProcesses[i].destroy();
			}
		}
		
		if (firstOrientationProcess != null) {
			firstOrientationProcess.destroy();
		}
		
		if (secondOrientationProcess != null) {
			secondOrientationProcess.destroy();
		}

		if (extraProcess != null) {
			extraProcess.destroy();
		}

		System.exit(0);
	}
	// ウィンドウ終了する時に
	protected void processWindowEvent(WindowEvent e) {
		// ウィンドウのスーパークラスのwindowEventを実現
		super.processWindowEvent(e);
		
		// ウィンドウが閉じられる場合
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// Runs after the superclass has handled the event, so closing the window always ends
			// the program through destroyProcesses.
			destroyProcesses();
		}
	}

	// 選択された極点図ファイルをもとに、アプリケーションの設定を行う
	private void selectPoleFiles(String pole) {
		// Clears the result labels first, so old numbers never sit beside a new selection. The
		// pole argument is "110" or "200" from selectFirstPole and "040" from selectSecondPole,
		// and it decides which slot a single chosen file fills.
		resetLabels();

		// The last-directory helper is created on first use and then reused, so each dialog opens
		// where the previous one was confirmed.
		if (dirHelper == null)
			dirHelper = new GetHomeDir();
		DirSelect select = new DirSelect();
		select.setStartDir(dirHelper.getHomeDirectory());
		select.showDialog(4);
		// TXT2ファイルが存在するディレクトリ名を取得する
		selectedDir = select.getParentPath();
		// The chosen parent folder is saved before the file list is examined, so it is remembered
		// even when no valid file results.
		dirHelper.saveHomeDirectory(selectedDir);
		File[] files = select.getSelectedFiles();
		if (selectedDir == "") {
			poleFiles[0] = "";
			poleFiles[1] = "";
			resetLabels();
			disableButtons();
			has110 = false;
               has040 = false;
		}
		// A single file replaces only its own slot. The slot is emptied first and refilled only if
		// isValidPoleFile accepts the file. A rejected file therefore leaves its slot blank while
		// the other slot keeps its value, and its has-flag may still be true from an earlier pick.
		if (files.length == 1) {
			// 一つだけTXT2ファイルが選択された場合
			if (pole.equals("110") || pole.equals("200")) {
				poleFiles[0] = "";
				if (isValidPoleFile(files[0].getPath())) {
					poleFiles[0] = files[0].getPath();
					has110 = true;
				}
			}
			if (pole.equals("040")) {
				poleFiles[1] = "";
				if (isValidPoleFile(files[0].getPath())) {
					poleFiles[1] = files[0].getPath();
					has040 = true;
				}
			}
		}
		// Two files are stored only if both pass isValidPoleFile. They are routed by the hkl of
		// the first path: a match with planeLabel's digits (or pole "200") keeps selection order,
		// and a match with secondPlane's digits swaps them. Example in PP mode: a first path
		// giving "040" goes to poleFiles[1] and the second path to poleFiles[0]. If neither
		// matches, both slots stay empty.
		if (files.length == 2) {
			// 二つTXT2ファイルが選択された場合
			poleFiles[0] = "";
			poleFiles[1] = "";
			String aName = files[0].getPath();
			String bName = files[1].getPath();
			if (isValidPoleFile(aName) && isValidPoleFile(bName)) {
				HKLget hklget = new HKLget();
				// 一つ目のファイルのhklによって格納先を決める
				if (hklget.stripCommas(aName).equals(planeLabel.substring(1, 4)) || pole.equals("200")) {
					poleFiles[0] = files[0].getPath();
					poleFiles[1] = files[1].getPath();
					has110 = true;
					has040 = true;
				}
				if (hklget.stripCommas(aName).equals(secondPlane.substring(1, 4))) {
					poleFiles[1] = files[0].getPath();
					poleFiles[0] = files[1].getPath();
					has110 = true;
					has040 = true;
				}
			}
		}

		//////////// ここから入力部分のラベル変更 /////////
		file110Label.setText(poleFiles[0]);
		file040Label.setText(poleFiles[1]);

		if (has110 == true && has040 == true) {
			disableButtons();

			// The length test rejects the empty strings left in a slot by a failed pick even when
			// that slot's has-flag is still true from earlier.
			if (poleFiles[0].length() > 3 && poleFiles[1].length() > 3) { // 指定されたときのみボタンを有効にする
				if (hasPoleDisp)
					poleDispButton.setEnabled(true); // 対応した場合のみ
				if (hasContourDisp)
					contourDispButton.setEnabled(true);
				if (hasOrientation)
					orient110Button.setEnabled(true);
				if (hasOrientation)
					orient040Button.setEnabled(true);
				calcButton.setEnabled(true);
			}
		}
		else {
			poleDispButton.setEnabled(false); // PoleDisp起動用のボタンを無効にする
			contourDispButton.setEnabled(false);
			orient110Button.setEnabled(false);
			orient040Button.setEnabled(false);
			calcButton.setEnabled(false);
			resultFileButton.setEnabled(false);
		}
		if (modeActive == false) {
			poleDispButton.setEnabled(false); // PoleDisp起動用のボタンを無効にする
			contourDispButton.setEnabled(false);
			orient110Button.setEnabled(false);
			orient040Button.setEnabled(false);
		}
	}
	
	private void resetLabels() {
		directionLabel.setText("Direction");
		axis110Label.setText(planeLabel);
		axis040Label.setText(secondPlane);
		aAxisLabel.setText("a-axis");
		bAxisLabel.setText("b-axis");
		cAxisLabel.setText("c-axis");
	}

	private void disableButtons() {
		poleDispButton.setEnabled(false);
		contourDispButton.setEnabled(false);
		orient110Button.setEnabled(false);
		orient040Button.setEnabled(false);
		calcButton.setEnabled(false);
	 	resultFileButton.setEnabled(false);
	}

	/**
	 * Accepts a file only when TXT2Read reports a start X of exactly 0.0 and an end X of exactly
	 * 90.0. Any other range, including values that differ only by rounding, is rejected.
	 */
	private static boolean isValidPoleFile(String filePath) {
		TXT2Read txt2 = new TXT2Read();
		txt2.load(filePath);
		double minX = txt2.getStartX();
		double maxX = txt2.getEndX();
		boolean retval = false;
		if (minX == 0.0 && maxX == 90.0) {
			retval = true;
		}
		return retval;
	} 

	/**
	 * Passes "110" while useMode is true and "200" otherwise. With "200", a two-file pick keeps
	 * selection order whatever the hkl is.
	 */
	final void selectFirstPole() {
		// {110}の選択ボタン
		if (useMode) {
			selectPoleFiles("110");
		}
		else {
			selectPoleFiles("200");
		}
	}

	final void selectSecondPole() {
		// {040}の選択ボタン
		selectPoleFiles("040");
	}

   /**
    * Both launchers share launchDisplays; the flag picks the pole display jar (true) or the
    * contour display jar (false).
    */
   final void launchPoleDisplays() {
    launchDisplays(true);
   }

	final void launchContourDisplays() {
    launchDisplays(false);
	}
    
	/**
	 * The slot 0 file goes to the first orientation process slot and the slot 1 file to the
	 * second; see runOrientation.
	 */
	final void runOrientation110() {
		runOrientation(poleFiles[0], true);
	}


	final void runOrientation040() {
		runOrientation(poleFiles[1], false);
	}

	/**
	 * Reads both pole files and turns each into three direction averages (index 0 ND, 1 RD, 2 TD)
	 * through newOrientation. It converts these to a, b and c axis fractions with mode-dependent
	 * factors, then shows the table and writes it. Calc is enabled only after selectPoleFiles has
	 * filled both slots, and updateMode disables it again.
	 */
	final void calculateOrientation() {
		// 読み込み
		TXT2Read text1 = new TXT2Read();
		TXT2Read text2 = new TXT2Read();

		// ファイル読み込み
		text1.load(poleFiles[0]);
		double[][] data = text1.getData();
		// データ準備
		newOrientation newOrient = new newOrientation();
		// The grid is taken to span 0 to 90 degrees in equal steps, so the step is 90 divided by
		// (rows - 1). For example, 19 rows give 5-degree steps; a one-row file gives an infinite
		// step.
		double phiStg = (90.0 / (data.length - 1));
		double chiStg = phiStg;
		// Rows are passed in reverse order via flipRows, and the chi step is taken equal to the
		// phi step.
		newOrient.accumulateOrientation(0, phiStg, chiStg, flipRows(data));
		double[] average1 = newOrient.computeAverages(0);

		text2.load(poleFiles[1]);
		data = text2.getData();
		phiStg = (90.0 / (data.length - 1));
		chiStg = phiStg;
		newOrient.accumulateOrientation(0, phiStg, chiStg, flipRows(data));
		double[] average2 = newOrient.computeAverages(0);

		// Averages with magnitude under 0.001 become exactly 0. This keeps rounding noise out of
		// the table, where String.valueOf would otherwise print such values in exponent form.
		for (int i = 0; i < 3; i++) {
			if (Math.abs(average1[i]) < 0.001)
				average1[i] = 0;
			if (Math.abs(average2[i]) < 0.001)
				average2[i] = 0;
		}

		double[] a = new double[3];
		double[] b = new double[3];
		double[] c = new double[3];

		// 配向ファクタ変換(a,bの配向性を求める)
		double p = 1.099;
		// These defaults are the PP factors; the switch replaces them for each known mode, and an
		// unknown modeIndex keeps them.
		double q = 0.901;
		// Parsed only in hexagonal mode, where the field must hold a number. Otherwise
		// Double.valueOf throws NumberFormatException and nothing is shown or written.
		double ca = (modeIndex == 3) ? Double.valueOf(hexRatioField.getText()).doubleValue() : 0.0;
		
		switch (modeIndex) {
		case 0:
			p = 1.445;
			q = 0.555;
			break;
		case 1:
			p = 1.099;
			q = 0.901;
			break;
		case 2:
			p = 1.0;
			q = 1.0;
			break;
		case 3:
			// p=√(1+ca^2);
			p = Math.sqrt(1.0 + ca * ca);
			q = 1.0;
			break;
		default:
		}

		// 各配列の添字は 0:ND, 1:RD, 2:TD
		b[0] = average2[0];
		b[1] = average2[1];
		b[2] = average2[2];
		// General rule: b is the second-plane average, c is what remains after p times the first
		// average and q times the second, and a closes the sum so that a + b + c = 1 in each
		// direction. PP example: average1 = 0.3 and average2 = 0.2 give c = 1 - 0.3297 - 0.1802 =
		// 0.4901 and a = 1 - (0.2 + 0.4901) = 0.3099.
		c[0] = 1.0 - p * average1[0] - q * average2[0];
		c[1] = 1.0 - p * average1[1] - q * average2[1];
		c[2] = 1.0 - p * average1[2] - q * average2[2];
		a[0] = 1.0 - (b[0] + c[0]);
		a[1] = 1.0 - (b[1] + c[1]);
		a[2] = 1.0 - (b[2] + c[2]);

		// In mode 2 the averages map straight to c and a, and b closes the sum; for example c =
		// 0.3 and a = 0.2 give b = 0.5.
		if (modeIndex == 2) {
			// PMDA-ODAポリイミドの場合
			c[0] = average1[0];
			c[1] = average1[1];
			c[2] = average1[2];
			a[0] = average2[0];
			a[1] = average2[1];
			a[2] = average2[2];
			b[0] = 1.0 - a[0] - c[0];
			b[1] = 1.0 - a[1] - c[1];
			b[2] = 1.0 - a[2] - c[2];
		}

		if (modeIndex == 3) {
			// 六方晶の場合: a軸とb軸を等しいとし、c軸 = 1 - 2×a軸 とする
			c[0] = average1[0];
			c[1] = average1[1];
			c[2] = average1[2];
			// This simplifies to a = 1 - (p²/ca²)·average2 - (1 - 1/ca²)·average1. With the
			// default ca = 2.7257, the weights are about 1.1346 and 0.8654.
			a[0] = 1.0 - 1.0 / ((ca / p) * (ca / p)) * average2[0] - (1.0 - ((1.0 / p) * (1.0 / p)) / ((ca / p) * (ca / p))) * average1[0];
			a[1] = 1.0 - 1.0 / ((ca / p) * (ca / p)) * average2[1] - (1.0 - ((1.0 / p) * (1.0 / p)) / ((ca / p) * (ca / p))) * average1[1];
			a[2] = 1.0 - 1.0 / ((ca / p) * (ca / p)) * average2[2] - (1.0 - ((1.0 / p) * (1.0 / p)) / ((ca / p) * (ca / p))) * average1[2];

			// b is set equal to a, and c becomes 1 - 2b, which replaces the c set above and keeps
			// a + b + c = 1. For example, a = 0.3 gives b = 0.3 and c = 0.4.
			b[0] = a[0];
			b[1] = a[1];
			b[2] = a[2];
			c[0] = 1.0 - b[0] * 2;
			c[1] = 1.0 - b[1] * 2;
			c[2] = 1.0 - b[2] * 2;
		}

		double[] z110 = new double[3];
		double[] y040 = new double[3];
		double[] aiv = new double[3];
		double[] biv = new double[3];
		double[] ziv = new double[3];
		// Each fraction x becomes (3x - 1)/2, which is 1 at x = 1, 0 at x = 1/3 and -0.5 at x = 0.
		// These values fill the fnd, frd and ftd columns.
		for (int i = 0; i < 3; i++) {
			z110[i] = (3 * average1[i] - 1) / 2;
			y040[i] = (3 * average2[i] - 1) / 2;
			aiv[i] = (3 * a[i] - 1) / 2;
			biv[i] = (3 * b[i] - 1) / 2;
			ziv[i] = (3 * c[i] - 1) / 2;
		}

		// The same 0.001 cut is applied after the derived values are computed, so near-zero
		// results print as 0.
		for (int i = 0; i < 3; i++) {
			if (Math.abs(c[i]) < 0.001)
				c[i] = 0;
			if (Math.abs(a[i]) < 0.001)
				a[i] = 0;
			if (Math.abs(b[i]) < 0.001)
				b[i] = 0;
			if (Math.abs(z110[i]) < 0.001)
				z110[i] = 0;
			if (Math.abs(y040[i]) < 0.001)
				y040[i] = 0;
			if (Math.abs(aiv[i]) < 0.001)
				aiv[i] = 0;
			if (Math.abs(biv[i]) < 0.001)
				biv[i] = 0;
			if (Math.abs(ziv[i]) < 0.001)
				ziv[i] = 0;
		}

		// Table row order: rows 0 and 1 name the source files, row 2 is the column header, rows 3
		// and 4 hold the planes, and rows 5 to 7 hold the a, b and c axes. Each column in rows 2
		// to 7 is 15 characters wide.
		String[] results = new String[8];
		results[0] = planeLabel + " =" + poleFiles[0];
		results[1] = secondPlane + " =" + poleFiles[1];
		results[2] =
			padField("direction", 15)
				+ padField("ND", 15)
				+ padField("RD", 15)
				+ padField("TD", 15)
				+ padField("fnd", 15)
				+ padField("frd", 15)
				+ padField("ftd", 15);
		results[3] =
			padField(planeLabel, 15)
				+ formatValue(roundValue(average1[0]), 15)
				+ formatValue(roundValue(average1[1]), 15)
				+ formatValue(roundValue(average1[2]), 15)
				+ formatValue(roundValue(z110[0]), 15)
				+ formatValue(roundValue(z110[1]), 15)
				+ formatValue(roundValue(z110[2]), 15);
		results[4] = padField(secondPlane, 15);
		results[4] =
			results[4]
				+ formatValue(roundValue(average2[0]), 15)
				+ formatValue(roundValue(average2[1]), 15)
				+ formatValue(roundValue(average2[2]), 15)
				+ formatValue(roundValue(y040[0]), 15)
				+ formatValue(roundValue(y040[1]), 15)
				+ formatValue(roundValue(y040[2]), 15);

		// Fixed header text used only for the on-screen label; results[2] keeps the padded header
		// that goes into the file.
		String label =	"direction     ND               RD               TD               fnd                frd                ftd";

		// When useMode is false, the a-axis row shows b's values and the b-axis row shows a's
		// values.
		if (useMode) {
		    results[5] =
			    padField("a-axis", 15)
			    + formatValue(roundValue(a[0]), 15)
			    + formatValue(roundValue(a[1]), 15)
			    + formatValue(roundValue(a[2]), 15)
			    + formatValue(roundValue(aiv[0]), 15)
			    + formatValue(roundValue(aiv[1]), 15)
			    + formatValue(roundValue(aiv[2]), 15);
		    results[6] =
			    padField("b-axis", 15)
				+ formatValue(roundValue(b[0]), 15)
				+ formatValue(roundValue(b[1]), 15)
				+ formatValue(roundValue(b[2]), 15)
				+ formatValue(roundValue(biv[0]), 15)
				+ formatValue(roundValue(biv[1]), 15)
				+ formatValue(roundValue(biv[2]), 15);
		    results[7] =
			    padField("c-axis", 15)
				+ formatValue(roundValue(c[0]), 15)
				+ formatValue(roundValue(c[1]), 15)
				+ formatValue(roundValue(c[2]), 15)
				+ formatValue(roundValue(ziv[0]), 15)
				+ formatValue(roundValue(ziv[1]), 15)
				+ formatValue(roundValue(ziv[2]), 15);
 		}
		else {
		    results[5] =
			    padField("a-axis", 15)
			    + formatValue(roundValue(b[0]), 15)
			    + formatValue(roundValue(b[1]), 15)
			    + formatValue(roundValue(b[2]), 15)
			    + formatValue(roundValue(biv[0]), 15)
			    + formatValue(roundValue(biv[1]), 15)
			    + formatValue(roundValue(biv[2]), 15);
		    results[6] =
			    padField("b-axis", 15)
				+ formatValue(roundValue(a[0]), 15)
				+ formatValue(roundValue(a[1]), 15)
				+ formatValue(roundValue(a[2]), 15)
				+ formatValue(roundValue(aiv[0]), 15)
				+ formatValue(roundValue(aiv[1]), 15)
				+ formatValue(roundValue(aiv[2]), 15);
		    results[7] =
			    padField("c-axis", 15)
				+ formatValue(roundValue(c[0]), 15)
				+ formatValue(roundValue(c[1]), 15)
				+ formatValue(roundValue(c[2]), 15)
				+ formatValue(roundValue(ziv[0]), 15)
				+ formatValue(roundValue(ziv[1]), 15)
				+ formatValue(roundValue(ziv[2]), 15);
 		}

		// ラベル表示の設定
		directionLabel.setText(results[2]);
		// Rows 3 to 7 go to the labels; rows 0 and 1, the file paths, appear only in the written
		// file.
		axis110Label.setText(results[3]);
		axis040Label.setText(results[4]);

		aAxisLabel.setText(results[5]);
		bAxisLabel.setText(results[6]);
		cAxisLabel.setText(results[7]);


		// Replaces the padded header just shown with the fixed label text, so the screen shows
		// that text while the file keeps results[2].
		directionLabel.setText(label);

		// The table is written before the ResultFile button is enabled, so that button becomes
		// usable only once the file exists. A NumberFormatException from the c/a field earlier
		// stops the method before any label or file changes.
		FileLineWriter manip = new FileLineWriter(orientationFile);
		manip.writeLines(results);
		resultFileButton.setEnabled(true);

		// 選択中のmodeIndexをPPOrientation\condition.TXTに保存する(setSampleInfoで読み込む)
		String resultFileReallyFinalAndSoOn = homeDir + "/CTR/work/PPOrientation/condition.TXT";
		// Only the last folder level is created here. The mode index saved below is read back by
		// setSampleInfo to restore the mode.
		File dirMake = new File(homeDir + "/CTR/work/PPOrientation");
		if (!dirMake.exists()){
			dirMake.mkdir();
         }
		FileLineWriter modeDatesave = new FileLineWriter(resultFileReallyFinalAndSoOn);
		String[] modeResult = new String[1];
		modeResult[0] = String.valueOf(modeIndex);
		modeDatesave.writeLines(modeResult);
	}

	/**
	 * Passes the value and the precision field (5) to Marume.roundTo; formatValue then also limits
	 * the printed decimals.
	 */
	private double roundValue(double value) {
		value = Marume.roundTo(value, precision);	
		return value;
	}

	/**
	 * Builds a 15-character cell from the String.valueOf text. It keeps the first precision + 1
	 * characters (one more for a minus sign), pads missing digits with 0 and fills the rest with
	 * spaces. With precision 5, 0.12 gives "0.1200" and -0.5 gives "-0.5000", each followed by
	 * spaces; 12.34567 keeps only "12.345".
	 */
	private String formatValue(double value, int digit){
		String test = String.valueOf(value);
		int count = 0;
		String outValue = "";
		int rowCount = precision + 1; // ピリオドの分
		if ( value < 0 )
			rowCount++;

		while (count < 15) {
			if (count < rowCount) {
				if (count < test.length()) {
					outValue = outValue + test.charAt(count);
				}
				else {
					outValue = outValue + "0";
				}
			}
			else {
				outValue = outValue + " ";
			}
			count++;
		}
		return outValue;
	}

	/**
	 * Left-aligns text in exactly 15 characters, cutting longer text at 15 and padding shorter
	 * text with spaces; "a-axis" becomes "a-axis" followed by 9 spaces.
	 */
	private static String padField(String data, int maxLength) {
		String outValue = "";
		for (int i = 0; i < 15; i++) {
			if (i < data.length()) {
				outValue = outValue + data.charAt(i);
			}
			else {
				outValue = outValue + " ";
			}
		}
		return outValue;
	}


	/**
	 * Returns a new array whose row i is input row numRows-1-i; with 19 rows, new row 0 is old row
	 * 18, and the input is left unchanged. The column count is taken from row 0, so every row must
	 * be at least that long, and an empty array throws.
	 */
	private static double[][] flipRows(double[][] data) {

		int numRows = data.length;
		int numColumns = data[0].length;

		double[][] newData = new double[numRows][numColumns];
		for (int i = 0; i < numRows; i++) {
			for (int j = 0; j < numColumns; j++) {
				newData[i][j] = data[numRows-1-i][j];
			}
		}
		return newData;
	}

	/**
	 * Hands the chosen file to Orientation.jar through a work file rather than a command argument.
	 * The path is written to file00_2.TXT after a #FILENAME# marker, then the jar is started with
	 * TXT2 and, when printMode is true, PRINT.
	 */
	private void runOrientation(String poleFile, boolean pole) {
		//一旦配向アプリへ渡すtxt2ファイル名をfile00_2.txtに書きだす
		String orientationData = homeDir + "/CTR/work/Orientation/file00_2.TXT";;
		FileLineWriter manip = new FileLineWriter(orientationData);
		String[] poleFileName = new String[1];
		String Polename ="";
		// Copies the path one character at a time, which gives the same text as poleFile.
		for (int i=0; i<poleFile.length(); i++) {
			char fileName = poleFile.charAt(i);
			Polename = Polename + fileName;
		}                 
		poleFileName[0] = "#FILENAME#" + Polename; 
		manip.writeLines(poleFileName);

		// printModeならPRINT引数を付ける
		String[] cmdarray;
		if (printMode) {
			cmdarray = new String[5];
		}
		else {
			cmdarray = new String[4];
		}
		cmdarray[0] = "java";
		cmdarray[1] = "-jar";
		cmdarray[2] = homeDir + "/CTR/bin/Orientation.jar";
		cmdarray[3] = "TXT2";
		if (printMode) {
			cmdarray[4] = "PRINT";
		}

		AppsExecList apps = new AppsExecList(cmdarray);

		// true uses the first slot. Any earlier process in the chosen slot is destroyed first, so
		// each button keeps at most one running orientation process.
		if (pole) {
			if (firstOrientationProcess != null)
				firstOrientationProcess.destroy();
			firstOrientationProcess = apps.getProcess();
		}
		else {
			if (secondOrientationProcess != null)
				secondOrientationProcess.destroy();
			secondOrientationProcess = apps.getProcess();
		}
	}

	/**
	 * name must hold at least two space-separated tokens, otherwise nextToken throws
	 * NoSuchElementException. updateMode below replaces this title with its own sampleType +
	 * sampleIndex title, and for modes 0 to 3 it replaces sampleType as well.
	 */
	public final void setSampleInfo(String name) {
		// タイトルバーの名前を変化させる
		setTitle(name);
		StringTokenizer st = new StringTokenizer(name, " ");
		sampleType = st.nextToken();
		sampleIndex = st.nextToken();
		String resultFileReallyFinalAndSoOn =
			homeDir + "/CTR/work/PPOrientation/condition.TXT";
		FileRead fileread = new FileRead(resultFileReallyFinalAndSoOn);
		String[] condition = fileread.readLines();
		if (condition != null) {
			// Only the first line of condition.TXT is used, as written by calculateOrientation; a
			// non-numeric line throws NumberFormatException.
			modeIndex = Integer.valueOf(condition[0]).intValue();
		}
		// Runs even when no mode was saved, applying the current modeIndex and clearing any file
		// selection.
		updateMode();
	}

	/**
	 * Starts one display process per pole file after destroying the previous set. The 250×270
	 * windows are placed side by side from the screen's left edge and wrap to a second or third
	 * row when a row is full.
	 */
	private void launchDisplays(boolean pole) {

		Process process = null;

		if (displayProcesses != null) {
			for (int i = 0; i < displayProcesses.length; i++) {
				displayProcesses[i].destroy();
			}
		}

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		displayProcesses = new Process[poleFiles.length];

		// 各極点図ファイルのhklを取得する
		String poleLabels[] = new String[poleFiles.length];
		HKLget hklget = new HKLget();
		for (int i = 0; i < poleFiles.length; i++) {
			String pole_label = hklget.stripCommas(poleFiles[i]);
			poleLabels[i] = pole_label;
		}
		// 表示ウィンドウの大きさは250×270ドット
		int oneWinWidth = 250;
		int oneWinHeight = 270;
		int offsetX = 0;
		int offsetY;
		// winFit is how many windows fit across the screen. A 1920-pixel-wide screen gives 7, so
		// the two pole windows stay in the first row at x = 0 and x = 250.
		int winFit = screenSize.width / oneWinWidth;
		
		int dispAdjust = 0;
		// OS名が"10"で終わる場合はウィンドウの間隔を詰める
		String os = System.getProperty("os.name");
		// When os.name ends with "10", each window moves 15 pixels further left per position, so
		// the second window starts at x = 235 instead of 250.
		int osDepend = 0;
		if (os.endsWith("10")) {
			osDepend = 1;
		}
		if (osDepend != 0) {
			dispAdjust = 15;
		}
		for (int i = 0; i < poleFiles.length; i++) {
			// 画面幅に収まらない分は次の段に並べる
			offsetX = ( oneWinWidth * i ) - dispAdjust * i;
			offsetY = 0;
			if (i >= winFit) {
				offsetX = ( oneWinWidth * (i - winFit) ) - dispAdjust * (i - winFit);
				offsetY = oneWinHeight;
			}
			// Third-row placement doubles the per-position shift to 30 pixels.
			if (i >= winFit*2) {
				offsetX = ( oneWinWidth * (i - winFit*2) ) - dispAdjust*2 * (i - winFit*2);
				offsetY = oneWinHeight*2;
			}
			String titlePart = " ";
			titlePart = "(" + poleLabels[i] + ") ";      
			// Arguments for the display jar: file path, title text, x, y, width, height, then four
			// fixed values.
			String[] cmdarray = new String[13];
			cmdarray[0] = "java";
			cmdarray[1] = "-jar";
			if (pole) {
				cmdarray[2] = homeDir + "/CTR/bin/PoleDisplayTXT2.jar";
			}
			else {
				cmdarray[2] = homeDir + "/CTR/bin/PoleFigureContourDisplayTXT2.jar";
			}
			cmdarray[3] = poleFiles[i];  
			cmdarray[4] = titlePart;
			cmdarray[5] = String.valueOf(offsetX);
			cmdarray[6] = String.valueOf(offsetY);
			cmdarray[7] = String.valueOf(oneWinWidth);
			cmdarray[8] = String.valueOf(oneWinHeight);
			cmdarray[9] = "POLE";
			cmdarray[10] = "1";
			cmdarray[11] = "0.15";
			cmdarray[12] = "0";

			// Each started process is stored by file index, so the next launch or destroyProcesses
			// can stop it.
			AppsExecList appsexec = new AppsExecList(cmdarray);
			displayProcesses[i] = appsexec.getProcess();
		}
	}

	/**
	 * Each mode setter stores its index (0 PE, 1 PP, 2 PMDA, 3 hexagonal) and calls updateMode,
	 * which also discards the current file selection.
	 */
	final void selectPEMode() {
		int pp = 0;
		modeIndex = pp;
		updateMode();
	}

	final void selectPPMode() {
		int pp = 1;
		modeIndex = pp;
		updateMode();
	}

	final void selectPmdaMode() {
		int pp = 2;
		modeIndex = pp;
		updateMode();
	}
	
	final void selectHexagonalMode() {
		int pp = 3;
		modeIndex = pp;
		updateMode();
	}


	/**
	 * Applies modeIndex to the plane labels, button texts and title. It then clears both slots,
	 * the has-flags, the result labels and the action buttons, so files chosen under one mode are
	 * not reused under another. An index outside 0 to 3 leaves the labels and sampleType unchanged
	 * but still clears the selection.
	 */
	private void updateMode() {
		switch (modeIndex) {
			case 0 :
				sampleType = "PEOrientation";
				planeLabel = "(110)";
				secondPlane = "{200}";
				orient110Button.setText("{110}Orientation");
				orient040Button.setText("{200}Orientation");
				break;
			case 1 :
				sampleType = "JalteMex";
				planeLabel = "(110)";
				secondPlane = "{040}";
				orient110Button.setText("{110}Orientation");
				orient040Button.setText("{040}Orientation");
				break;
			case 2 :
				sampleType = "PMDA-ODAPolyimideOrientation";
				planeLabel = "(004)";
				secondPlane = "{100}";
				orient110Button.setText("{004}Orientation");
				orient040Button.setText("{100}Orientation");
				break;
			case 3 :
				sampleType = "Hexagonal-ODAOrientation";
				planeLabel = "(002)";
				secondPlane = "{101}";
				orient110Button.setText("{002}Orientation");
				orient040Button.setText("{101}Orientation");
				break;
			default :
		}
		
		setTitle(sampleType + " " + sampleIndex);
					
		pole110Button.setText(planeLabel);
		pole040Button.setText(secondPlane);

		poleFiles[0] = "";
		poleFiles[1] = "";
		file110Label.setText("");
		file040Label.setText("");
		resetLabels();
		disableButtons();
		has110 = false;
		has040 = false;
	}


}
