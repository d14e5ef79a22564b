/*
 * Drives a Swing window that turns a folder of TXT2 pole-figure files into an ODF calculation and
 * its displays. selectInputFiles takes a folder selection, checks that every file has the same
 * angle range, reduces each file's hkl index to a digit string, locks the matching combo boxes,
 * and starts one external viewer per file. runCalculation writes the DTCUBIN1, DTCUBIN2, DTCUBODD,
 * DATA10 and Outmax.txt inputs into workDir and runs a Windows batch of external programs. It then
 * turns their outputs into TXT2 and TPF files under inputDir/CYMEDEX and deletes its working
 * files. The show methods and toggleContourMode start further java -jar viewers from those
 * outputs, keeping the process handles so older windows are destroyed before new ones appear and
 * on exit.
 */
package cymedex;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
import stdlib.D3files;
import stdlib.FileCopier;
import stdlib.FileRead;
import stdlib.FileLineWriter;
import stdlib.GetHomeDir;
import stdlib.Home;
import stdlib.Marume;
import stdlib.Odf15ToTXT2;
import stdlib.ShiftData;
import stdlib.TXT2FileMake;
import stdlib.TXT2Read;
import stdlib.gcdArray;
import stdlib.os10;
import dornebex.Txt2Select;
import lordevo.EPFFilemake;
import lordevo.EtensionPolefigure;
import lordevo.INV90EPFFilemake;
import lordevo.InoueODF13Bread2;

/**
 * Keeps, as fields, the state shared by selection, calculation and display: the chosen folder,
 * files and indices, the angle range, the result names from the last calculation, and the viewer
 * process handles. The Calc button is enabled only by selectInputFiles, and the result buttons
 * only by runCalculation.
 */
public class MainFrame extends JFrame {
	
	private Home home = new Home();
	/**
	 * Read once when the frame is built; workDir and every jar, batch and work file path below are
	 * built from it.
	 */
	private String homeDir = Home.readHomeDirectory();
	
	private JPanel contentPanel;
	private JMenuBar menuBar = new JMenuBar();
	private JMenu fileMenu = new JMenu();
	private JMenuItem exitItem = new JMenuItem();
	private JMenu helpMenu = new JMenu();
	private JMenuItem versionItem = new JMenuItem();
	private BorderLayout borderLayout = new BorderLayout();
	private JPanel mainPanel = new JPanel();
	
	//入力フォルダ/ファイル
	private JPanel inputPanel = new JPanel();
	private Border inputEtchedBorder;
	private TitledBorder inputBorder;
	private JButton openFileButton = new JButton();
	private JLabel holderLabel = new JLabel();
	private JLabel holderValueLabel = new JLabel();
	private JLabel filesLabel = new JLabel();
	private JLabel filesValueLabel = new JLabel();
	
	//計算
	private JPanel calcPanel = new JPanel();
	private TitledBorder calcBorder;
	private JLabel polefiguresLabel = new JLabel();
	private JComboBox polefigureBox1 = new JComboBox();
	private JComboBox polefigureBox2 = new JComboBox();
	private JComboBox polefigureBox3 = new JComboBox();
	private JComboBox polefigureBox4 = new JComboBox();
	private JComboBox polefigureBox5 = new JComboBox();
	private JComboBox polefigureBox6 = new JComboBox();
	private JComboBox polefigureBox7 = new JComboBox();
	private JComboBox polefigureBox8 = new JComboBox();	
	private JButton calcButton = new JButton();
	/**
	 * Folder picked in selectInputFiles; reset to null at the start of each selection and left
	 * null when the selection is cancelled.
	 */
	private String inputDir = null;
	/**
	 * Always inputDir plus "/CYMEDEX"; created if absent and receives ODF.TXT, Inverse.TPF and the
	 * _RCALC_2.TXT files.
	 */
	private String outputDir = null;
	/**
	 * Scratch folder for the calculation; runCalculation deletes its work files and then tries to
	 * delete the folder itself.
	 */
	private String workDir = new StringBuffer().append(homeDir).append("/CTR/work/CTRODF").toString();
	/**
	 * File names relative to inputDir, in selection order; position i here matches position i in
	 * inputIndices and the i-th viewer window.
	 */
	private String[] inputFiles = null;
	/**
	 * After normalizeIndices, each entry is the reduced, descending hkl written as digits with no
	 * separator, for example "111".
	 */
	private String[] inputIndices = null;
	/**
	 * Set by computeOdfPolefigures as sample name plus "_RCALC_2.TXT"; needed by writeEpfFile,
	 * showGPPoleDisplay and the contour windows.
	 */
	private String[] resultFiles = null;
	/**
	 * Names read back from Outmax.txt with the braces removed, for example "111"; non-null only
	 * after a calculation.
	 */
	private String[] sampleNames = null;
	/**
	 * Loaded from D3files at startup and written back only at the end of runCalculation; false
	 * selects the contour jar when it exists.
	 */
	private boolean contourMode = false;
	/**
	 * Shared by all files of a selection; checkUniformFiles resets them to 0, which is not compared.
	 */
	private double startValue = 0D;
	private double endValue = 0D;
	/**
	 * Also the grid step for the _RCALC_2.TXT files and the divisor in the pNum row count.
	 */
	private double stepValue = 0D;
	/**
	 * One handle per input file, replaced on each launchPoleFigures call after the previous ones
	 * are destroyed.
	 */
	private Process[] polefigureProcesses = null;
	/**
	 * One handle per result file from launchContourDisplays; destroyed and replaced the same way.
	 */
	private Process[] contourProcesses = null;
	
	//結果表示
	private JPanel resultPanel = new JPanel();
	private Border resultEtchedBorder;
	private TitledBorder resultBorder;
	private JButton valueOdfvfButton = new JButton();
	private JButton gpOdfDisplayButton = new JButton();
	private JButton inverseDisplayButton = new JButton();
	private JButton gpPoleDisplayButton = new JButton();
	/**
	 * True selects odf.bat, the 18-column shifted DATA10 layout and "18" in DTCUBIN1; false
	 * selects odf5.bat, exec15.exe and 19 columns.
	 */
	private boolean useOdf14 = true;
	/**
	 * Shown in the message label; derived from the count stored in the ODF2 use file.
	 */
	private int remainingUses = 30;
	/**
	 * Default 22, replaced by the first line of LMAX.txt if that file exists, and forced to 10
	 * when only one file is selected.
	 */
	private int lmax = 22;
	/**
	 * At most one result viewer at a time; launchApp and runCalculation destroy the previous one
	 * before storing a new one.
	 */
	private Process displayProcess = null;
	
	private JMenu polefigureMenu = new JMenu();
	private JMenuItem contourItem = new JMenuItem();
	private JButton odfDisplay2Button = new JButton();
	
	private JMenu manualMenu = new JMenu();
	private JMenuItem acrobatItem = new JMenuItem();
	private JMenuItem manualItem = new JMenuItem();	
	private JLabel messageLabel = new JLabel();
	
    /**
     * MainFrameを生成する。
    */

	public MainFrame() {

		
		// Needed for processWindowEvent to receive window events without an added listener, which
		// is how closing the window reaches exit().
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			
			contentPanel = (JPanel)this.getContentPane();
			inputEtchedBorder = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
			inputBorder = new TitledBorder(inputEtchedBorder,"Input polefigures(TXT2)");
			new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
			calcBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151)),"Calculation");
			resultEtchedBorder = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
			resultBorder = new TitledBorder(resultEtchedBorder,"Result Disp");
			contentPanel.setLayout(borderLayout);
			this.setSize(new Dimension(791, 408));
			this.setTitle("フレーム タイトル");
			fileMenu.setBackground(Color.cyan);
			fileMenu.setFont(new Font("Dialog", Font.PLAIN, 14));
			fileMenu.setText("File");
			exitItem.setBackground(Color.cyan);
			exitItem.setText("Exit");
			exitItem.addActionListener(new ExitActionListener(this));
			helpMenu.setBackground(Color.cyan);
			helpMenu.setFont(new Font("Dialog", Font.PLAIN, 14));
			helpMenu.setText("Help");
			versionItem.setBackground(Color.cyan);
			versionItem.setText("Version");
			versionItem.addActionListener(new VersionActionListener(this));
			// With a null layout, each child shows only through the setBounds call made above; a
			// child added without bounds has zero size.
			mainPanel.setLayout(null);
			inputPanel.setBorder(inputBorder);
			inputPanel.setBounds(new Rectangle(12, 14, 757, 93));
			inputPanel.setLayout(null);
			openFileButton.setBounds(new Rectangle(12, 26, 57, 31));
			// getResource looks the image up next to this class; if it is missing, ImageIcon gets
			// a null URL and throws, and the catch below skips every later setup step.
			openFileButton.setIcon(new ImageIcon(MainFrame.class.getResource("openFile2.gif")));
			openFileButton.addActionListener(new OpenFileActionListener(this));
			holderLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
			holderLabel.setText(" Holder");
			holderLabel.setBounds(new Rectangle(90, 25, 54, 30));
			holderValueLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
			holderValueLabel.setBounds(new Rectangle(155, 25, 585, 28));
			filesLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
			filesLabel.setText(" Files");
			filesLabel.setBounds(new Rectangle(16, 56, 54, 29));
			filesValueLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
			filesValueLabel.setText("");
			filesValueLabel.setBounds(new Rectangle(70, 56, 661, 30));
			calcPanel.setBorder(calcBorder);
			calcPanel.setBounds(new Rectangle(13, 108, 757, 112));
			calcPanel.setLayout(null);
			polefiguresLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
			polefiguresLabel.setText("Polefigures");
			polefiguresLabel.setBounds(new Rectangle(13, 21, 74, 26));
			polefigureBox1.setFont(new Font("Dialog", Font.PLAIN, 14));
			polefigureBox1.setBounds(new Rectangle(110, 25, 70, 20));
			polefigureBox2.setFont(new Font("Dialog", Font.PLAIN, 14));
			polefigureBox2.setBounds(new Rectangle(190, 25, 70, 20));
			polefigureBox3.setFont(new Font("Dialog", Font.PLAIN, 14));
			polefigureBox3.setBounds(new Rectangle(270, 25, 70, 20));
			polefigureBox4.setFont(new Font("Dialog", Font.PLAIN, 14));
			polefigureBox4.setBounds(new Rectangle(350, 25, 70, 20));
			polefigureBox5.setFont(new Font("Dialog", Font.PLAIN, 14));
			polefigureBox5.setBounds(new Rectangle(430, 25, 70, 20));
			polefigureBox6.setFont(new Font("Dialog", Font.PLAIN, 14));
			polefigureBox6.setBounds(new Rectangle(510, 25, 70, 20));
			polefigureBox7.setFont(new Font("Dialog", Font.PLAIN, 14));
			polefigureBox7.setBounds(new Rectangle(590, 25, 70, 20));
			polefigureBox8.setFont(new Font("Dialog", Font.PLAIN, 14));
			polefigureBox8.setBounds(new Rectangle(670, 25, 70, 20));
			calcButton.setBounds(new Rectangle(304, 55, 80, 27));
			// Stays disabled until selectInputFiles accepts a uniform set of files.
			calcButton.setEnabled(false);
			calcButton.setFont(new Font("Dialog", Font.PLAIN, 14));
			calcButton.setText("Calc");
			calcButton.addActionListener(new CalcActionListener(this));
			resultPanel.setBorder(resultBorder);
			resultPanel.setBounds(new Rectangle(12, 226, 759, 74));
			resultPanel.setLayout(null);
			valueOdfvfButton.setBounds(new Rectangle(10, 30, 140, 30));
			// These result buttons stay disabled until runCalculation has produced the files they
			// open.
			valueOdfvfButton.setEnabled(false);
			valueOdfvfButton.setFont(new Font("Dialog", Font.PLAIN, 14));
			valueOdfvfButton.setText("ValueODFVF");
			valueOdfvfButton.addActionListener(new ValueODFVFActionListener(this));
			gpOdfDisplayButton.setBounds(new Rectangle(310, 30, 140, 30));
			gpOdfDisplayButton.setEnabled(false);
			gpOdfDisplayButton.setFont(new Font("Dialog", Font.PLAIN, 14));
			gpOdfDisplayButton.setText("GPODFDisplay");
			gpOdfDisplayButton.addActionListener(new GPODFDisplayActionListener(this));
			inverseDisplayButton.setBounds(new Rectangle(460, 30, 140, 30));
			inverseDisplayButton.setEnabled(false);
			inverseDisplayButton.setFont(new Font("Dialog", Font.PLAIN, 14));
			inverseDisplayButton.setDoubleBuffered(false);
			inverseDisplayButton.setText("InverseDisplay");
			inverseDisplayButton.addActionListener(new InverseDisplayActionListener(this));
			gpPoleDisplayButton.setBounds(new Rectangle(610, 30, 140, 30));
			gpPoleDisplayButton.setEnabled(false);
			gpPoleDisplayButton.setFont(new Font("Dialog", Font.PLAIN, 14));
			gpPoleDisplayButton.setMargin(new Insets(2, 14, 2, 14));
			gpPoleDisplayButton.setText("GPPoleDisplay");
			gpPoleDisplayButton.addActionListener(new GPPoleDisplayActionListener(this));
			menuBar.setBackground(Color.cyan);
			polefigureMenu.setBackground(Color.cyan);
			polefigureMenu.setFont(new Font("Dialog", Font.PLAIN, 14));
			polefigureMenu.setText("Polefigure(3D)");
			contourItem.setBackground(Color.cyan);
			contourItem.setFont(new Font("Dialog", Font.PLAIN, 14));
			contourItem.setText("Contour");
			contourItem.addActionListener(new ContourActionListener(this));
			odfDisplay2Button.setBounds(new Rectangle(160, 30, 140, 30));
			odfDisplay2Button.setEnabled(false);
			odfDisplay2Button.setFont(new Font("Dialog", Font.PLAIN, 14));
			odfDisplay2Button.setText("ODFDisplay2");
			odfDisplay2Button.addActionListener(new ODFDisplay2ActionListener(this));
			manualMenu.setBackground(Color.cyan);
			manualMenu.setFont(new Font("Dialog", Font.PLAIN, 14));
			manualMenu.setText("Manual");
			acrobatItem.setBackground(Color.cyan);
			acrobatItem.setFont(new Font("Dialog", Font.PLAIN, 14));
			acrobatItem.setText("Acrobat");
			acrobatItem.addActionListener(new AcrobatActionListener(this));
			manualItem.setBackground(Color.cyan);
			manualItem.setFont(new Font("Dialog", Font.PLAIN, 14));
			manualItem.setText("Manual");
			manualItem.addActionListener(new ManualActionListener(this));
			messageLabel.setToolTipText("");
			messageLabel.setText("本ソフトウエアはCTRとODFの関係を理解する為の学習用です。理解出来ましたら、StandardODF,LaboTex,TexToolsなどをご利用下さい。");
			messageLabel.setBounds(new Rectangle(17, 301, 752, 34));
			fileMenu.add(exitItem);
			helpMenu.add(versionItem);
			helpMenu.addSeparator();
			helpMenu.add(manualMenu);
			menuBar.add(fileMenu);
			menuBar.add(helpMenu);
			menuBar.add(polefigureMenu);
			contentPanel.add(mainPanel, BorderLayout.CENTER);
			inputPanel.add(holderLabel, null);
			inputPanel.add(holderValueLabel, null);
			inputPanel.add(openFileButton, null);
			inputPanel.add(filesValueLabel, null);
			inputPanel.add(filesLabel, null);
			
			mainPanel.add(messageLabel, null);
			mainPanel.add(calcPanel, null);
			calcPanel.add(polefiguresLabel, null);
			calcPanel.add(polefigureBox1, null);
			calcPanel.add(polefigureBox2, null);
			calcPanel.add(polefigureBox3, null);
			calcPanel.add(polefigureBox4, null);
			calcPanel.add(polefigureBox5, null);
			calcPanel.add(polefigureBox6, null);
			calcPanel.add(polefigureBox7, null);
			calcPanel.add(polefigureBox8, null);
			calcPanel.add(calcButton, null);
			mainPanel.add(resultPanel, null);
			resultPanel.add(valueOdfvfButton, null);
			resultPanel.add(gpOdfDisplayButton, null);
			resultPanel.add(odfDisplay2Button, null);
			resultPanel.add(inverseDisplayButton, null);
			resultPanel.add(gpPoleDisplayButton, null);
			mainPanel.add(inputPanel, null);
			polefigureMenu.add(contourItem);
			manualMenu.add(acrobatItem);
			manualMenu.addSeparator();
			manualMenu.add(manualItem);
			this.setJMenuBar(menuBar);
			
			//コンボボックスを埋める。
			this.fillCombo(polefigureBox1);
			this.fillCombo(polefigureBox2);
			this.fillCombo(polefigureBox3);
			this.fillCombo(polefigureBox4);
			this.fillCombo(polefigureBox5);
			this.fillCombo(polefigureBox6);
			this.fillCombo(polefigureBox7);
			this.fillCombo(polefigureBox8);
			
			//メニューのラベルを変更する。
			D3files d3files = new D3files();
			// The persisted mode decides both the menu labels and which jar the pole-figure
			// windows use.
			this.contourMode = d3files.isEnabled();
			this.updateMenuLabels();
			
			
			//使用回数を調べて更新する。
			String useFilePath = new StringBuffer().append(this.homeDir).append("/CTR/work/ODFDisplay/ODF2").toString();
			File useFile = new File(useFilePath);
							
			boolean flg = true;
			if (useFile.exists()) {
				FileRead read2 = new FileRead(useFilePath);
				String[] spl = read2.readLines();
				// Example: a stored 5 gives remainingUses 30 - 6 = 24 and writes 6 back; a stored
				// 30 still passes, shows -1 and writes 31.
				int useCount = Integer.valueOf(spl[0]);
				this.remainingUses = 30 - (useCount + 1);
				// Only a count above 30 deletes the file and blocks use; the next start then finds
				// no file and goes to the branch below.
				if (useCount > 30) {
					useFile.delete();
					flg = false;
				}	else {
					useCount++;
					FileLineWriter write2 = new FileLineWriter(useFilePath);
					spl[0] = String.valueOf(useCount);
					write2.writeLines(spl);
				}	
			} else {
				// When the file is absent it is created holding 1, and this start is treated like
				// the blocked case, so the open button is disabled.
				remainingUses = 0;
				flg = false;
				FileLineWriter write2 = new FileLineWriter(useFilePath);
				String[] data2 = new String[1];
				data2[0] = String.valueOf(1);
				write2.writeLines(data2);
			}
			
			// On the allowed path the remaining count is appended to the standing message text.
			if (flg) {
				String messageStr = this.messageLabel.getText();
				messageStr = messageStr + "残り回数　" + String.valueOf(this.remainingUses);
				this.messageLabel.setText(messageStr);
				this.messageLabel.repaint();
			} else {
				String messageStr = "使用回数が最大値になりご使用できません.StandardODF,LaboTex,TexToolsなどを購入してください";
				this.messageLabel.setText(messageStr);
				// The frame stays fully built; with the open button disabled no selection, and so
				// no calculation or result display, can start.
				this.openFileButton.setEnabled(false);
				return;
			}
			
							
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Empties the box from its last item down to its first, then adds ComboOptions' list and
	 * selects item 0, which needs at least one option.
	 */
	private static void fillCombo(JComboBox combo) {
		
		int count = combo.getItemCount();
		if (count > 0) {
			for (int i=0; i<count; i++) {
				combo.removeItemAt(count-1-i);
			}
		}
		String[] opts = ComboOptions.getOptions();
		for (int i=0; i<opts.length; i++) {
			combo.addItem(opts[i]);
		}
		combo.setSelectedIndex(0);
	}
	/**
	 * Kills every viewer this frame started: all pole-figure and contour windows plus the single
	 * display process.
	 */
	private void destroyProcesses()	{
		if (polefigureProcesses != null) {
			for (int i=0; i<polefigureProcesses.length; i++) {
				polefigureProcesses[i].destroy();
			}
		}
		if (contourProcesses != null) {
			for (int i=0; i<contourProcesses.length; i++) {
				contourProcesses[i].destroy();
			}
		}
		if (displayProcess != null) {
			displayProcess.destroy();
		}
	}

    /**
     * 起動した表示プロセスを破棄してから、System.exit(0)で終了する。
    */
	
	public final void exit() {
		// Viewers run as separate processes, so they are destroyed here before the JVM ends.
		this.destroyProcesses();
		System.exit(0);
	}

    /**
     * WindowListenerインターフェースのwindowClosingメソッドと等価の処理を行う。
     * ウィンドウを閉じる時に実行される。
     * 終了時の処理として、exit()を呼び出す。
    */
	
	@Override
	protected void processWindowEvent (WindowEvent e) {
		super.processWindowEvent(e);
		// 201 is the value of WindowEvent.WINDOW_CLOSING; super runs first so normal window
		// handling still happens before the exit.
		if (e.getID() == 201) {
			this.exit();
		}
	}
	/**
	 * Any earlier windows are killed and the labels cleared before the dialog opens. The Calc
	 * button is enabled and pole-figure windows appear only if the dialog finished and
	 * checkUniformFiles passes.
	 */
	final void selectInputFiles() {
	
		this.destroyProcesses();
		
		//ボタン類をクリアする。
		this.calcButton.setEnabled(false);
		this.holderValueLabel.setText("");
		this.filesValueLabel.setText("");
		
		//LMAXファイルを読み込む
		String LMAXFILEPATH = new StringBuffer().append(homeDir).append("/CTR/work/CTRODF/LMAX.txt").toString();
		File LMAXFILE = new File(LMAXFILEPATH);
		// Reset on every selection so an LMAX.txt removed since the last run no longer applies.
		this.lmax = 22;
		if (LMAXFILE.exists()) {
			FileRead read = new FileRead(LMAXFILEPATH);
			String str = read.readFirstLine();
			this.lmax = Integer.valueOf(str);
		}
		
		//データを選択する
		
		this.inputDir = null;
		this.inputFiles = null;
		this.inputIndices = null;
		// Its done, dirPath, names and values fields carry the user's choice; values holds one
		// comma-separated hkl string per file.
		Txt2Select select = new Txt2Select(false);
		
		boolean gvar = true;
		
		
	    if(select.done) {
	    	this.inputDir = select.dirPath;
	    	this.outputDir = new StringBuffer().append(this.inputDir).append("/").append("CYMEDEX").toString();
	    	File outFolder = new File(this.outputDir);
	    	if (!outFolder.exists()) {
	    		// mkdir creates only the last folder level, so inputDir must already exist;
	    		// workDir likewise needs its parent CTR/work.
	    		outFolder.mkdir();
	    	}
	    	
	    	File wFolder = new File(this.workDir);
	    	if (!wFolder.exists()) {
	    		wFolder.mkdir();
	    	}
	    	this.inputFiles = select.names;
	    	
	    	// Overrides LMAX.txt when only one file is selected.
	    	if (inputFiles.length == 1) {
	    		this.lmax = 10;
	    	}
	    	
	    	// 1. ファイルがそろっているかチェックする。
	    	gvar = this.checkUniformFiles();
	    	
	    	if (gvar) {	
		    	// 2. 各ファイルの回折指数の整理
	    	    this.inputIndices = select.values;
	    	    // Must run before selectComboItems, which matches the normalized digit strings
	    	    // against the combo options.
	    	    this.normalizeIndices();
		    	// 3. 各コンボボックスに回折指数を割り振る。
		    	this.selectComboItems();
		 		// resetCombos sets every box back to item 0 and enabled, then calls
		 		// selectComboItems again, so the matched boxes end up locked.
		 		this.resetCombos();
		 		this.calcButton.setEnabled(true);
	    	}
	    } else {
	    	this.holderValueLabel.setText("");
	    	this.calcButton.setEnabled(false);
	    	gvar = false;
	    }
	    // The result buttons are disabled again because their files belong to the previous
	    // calculation.
	    if (gvar) {
		 	this.launchPoleFigures(this.inputDir, this.inputFiles, this.inputIndices, 0);
	 		this.valueOdfvfButton.setEnabled(false);
	 		this.gpOdfDisplayButton.setEnabled(false);
	 		this.inverseDisplayButton.setEnabled(false);
	 		this.gpPoleDisplayButton.setEnabled(false);
	 		this.odfDisplay2Button.setEnabled(false);
	    }
	   
	}
	
	/**
	 * Loads each file in turn and compares its start, end and step with the previous file's. Every
	 * file must also have step 5 and end 90. The loop does not stop early, so the fields end
	 * holding the last file's values.
	 */
	private boolean checkUniformFiles() {
		
		boolean returnValue = true;
		this.startValue = 0D;
		this.endValue = 0D;
		this.stepValue = 0D;
		TXT2Read read = new TXT2Read();
		for (int i=0; i<this.inputFiles.length; i++) {
			read.load(new StringBuffer().append(this.inputDir).append("/").append(this.inputFiles[i]).toString());
			double end = read.getEndX();
			double start = read.getStartX();
			double step = read.getStepX();
			// A previous value of 0 is not compared, so files starting at 0 never have their start
			// checked against each other.
			if ((this.startValue > 0D) && (this.startValue != start)) {returnValue = false;}  
			if ((this.endValue > 0D) && (this.endValue != end)) {returnValue = false;}
			if ((this.stepValue > 0D) && (this.stepValue != step)) {returnValue = false;}
			this.startValue = start;
			this.endValue = end;
			this.stepValue = step;
			// The fixed 0, 90 and 5 written into DTCUBIN2 by writeCubinParams match this step and
			// end.
			if (this.stepValue != 5D) {
				returnValue = false;
			}
			if (this.endValue != 90D) {
				returnValue = false;
			}
		}
		return returnValue;
	}

	/**
	 * Rewrites inputIndices in place. Example: "2,0,0" becomes 2,0,0, is divided by 2 to 1,0,0,
	 * and ends as "100".
	 */
	private void normalizeIndices() {
		
		int n = inputIndices.length;
		int[] hkl = new int[3];
		
		for(int i=0; i<n; i++) {
			// Each entry must hold at least three comma-separated integers; fewer tokens make
			// nextToken throw NoSuchElementException.
			StringTokenizer st = new StringTokenizer(this.inputIndices[i], ",");
			for(int j=0; j<3; j++) {
				hkl[j] = Integer.valueOf(st.nextToken()).intValue();
			}
			// reduceIndices returns the same array it was given, so hkl is reused across entries
			// and each entry overwrites all three slots.
			hkl = this.reduceIndices(hkl);
			this.inputIndices[i] = "";
			for (int j=0; j<3; j++) {
				// Digits are joined with no separator, so an index of 10 or a negative value gives
				// a string longer than three characters.
				this.inputIndices[i] = new StringBuffer().append(this.inputIndices[i]).append(String.valueOf(hkl[j])).toString();
			}
		}
		
	}
	/**
	 * Divides all three values by their gcd, then sorts them in descending order in place.
	 * Example: 1,1,2 has gcd 1 and sorts to 2,1,1.
	 */
	private  int[] reduceIndices(int[] hkl) {
		
		gcdArray gcd = new gcdArray();
		int g = gcd.gcd(hkl, 0, 3);
		// A gcd below 1, as with an all-zero index, is replaced by 1 so the division cannot be by
		// zero.
		if (g < 1) {
			g = 1;
		}
		for(int i=0; i<3; i++) {
			hkl[i] = hkl[i]/g;
		}
		// Each pass moves the smallest remaining value right; after two passes all three values
		// are in order. Example: 0,1,1 becomes 1,1,0 after the first pass.
		int[] newhkl = MainFrame.sortDescending(hkl);
		newhkl = MainFrame.sortDescending(newhkl);
		
		return newhkl;
	}
	/**
	 * One bubble pass over three values, done in place: after it, the smallest value sits in slot
	 * 2, while slots 0 and 1 may still be out of order.
	 */
	private static int[] sortDescending(int[] hkl) {
		
		
		if (hkl[0] < hkl[1]) {
			int temp = hkl[0];
			hkl[0] = hkl[1];
			hkl[1] = temp;
		}
		if (hkl[1] < hkl[2]) {
			int temp = hkl[1];
			hkl[1] = hkl[2];
			hkl[2] = temp;
		}
		return hkl;
	}
	
	/**
	 * Shows the folder and the file names, each followed by two spaces. It then unlocks all eight
	 * boxes at item 0 before locking the ones that match.
	 */
	private void resetCombos() {
		
		this.holderValueLabel.setText(this.inputDir);
		String fileText = "";
		this.filesValueLabel.setText(fileText);
		
		for(int i=0; i<this.inputFiles.length; i++) {
			fileText = new StringBuffer().append(fileText).append(this.inputFiles[i]).append("  ").toString();
		}
		this.filesValueLabel.setText(fileText);
		
		polefigureBox1.setSelectedIndex(0);
		polefigureBox1.setEnabled(true);
		polefigureBox2.setSelectedIndex(0);
		polefigureBox2.setEnabled(true);
		polefigureBox3.setSelectedIndex(0);
		polefigureBox3.setEnabled(true);
		polefigureBox4.setSelectedIndex(0);
		polefigureBox4.setEnabled(true);
		polefigureBox5.setSelectedIndex(0);
		polefigureBox5.setEnabled(true);
		polefigureBox6.setSelectedIndex(0);
		polefigureBox6.setEnabled(true);
		polefigureBox7.setSelectedIndex(0);
		polefigureBox7.setEnabled(true);
		polefigureBox8.setSelectedIndex(0);
		polefigureBox8.setEnabled(true);
		
		this.selectComboItems();
		
	}
	/**
	 * For each index i below 8, finds the option whose text equals it and selects and disables box
	 * i + 1. Unmatched indices, and any beyond the eighth, leave their box as it was.
	 */
	private void selectComboItems() {
		
		String[] combos = ComboOptions.getOptions();
		for (int i=0; i<this.inputIndices.length; i++) {
			for (int j=0; j<combos.length; j++) {
				// The match is exact, so an index such as "1010" with no equal option text leaves
				// its box unlocked.
				if (this.inputIndices[i].equals(combos[j])) {
				if (i==0) {
					this.polefigureBox1.setSelectedIndex(j);
					this.polefigureBox1.setEnabled(false);
				}
				if (i==1) {
					this.polefigureBox2.setSelectedIndex(j);
					this.polefigureBox2.setEnabled(false);
				}
				if (i==2) { 
					this.polefigureBox3.setSelectedIndex(j);
					this.polefigureBox3.setEnabled(false);
				}
				if (i==3) {
					this.polefigureBox4.setSelectedIndex(j);
					this.polefigureBox4.setEnabled(false);
				}
				if (i==4) {
					this.polefigureBox5.setSelectedIndex(j);
					this.polefigureBox5.setEnabled(false);
				}
				if (i==5) { 
					this.polefigureBox6.setSelectedIndex(j);
					this.polefigureBox6.setEnabled(false);
				}
				if (i==6) {
					this.polefigureBox7.setSelectedIndex(j);
					this.polefigureBox7.setEnabled(false);
				}
				if (i==7) {
					this.polefigureBox8.setSelectedIndex(j);
					this.polefigureBox8.setEnabled(false);
				}
				}
			}
		}
	
	}
	/**
	 * Destroys the previous pole-figure windows and starts one viewer per file, tiled in rows of
	 * 250-pixel columns. hklArray must have at least as many entries as dataFiles.
	 */
	private void launchPoleFigures(String dataDir, String[] dataFiles, String[] hklArray, int top) {
		
		//すでに表示されている場合それを消す。
		Process p = null;
		if (this.polefigureProcesses != null) {
			for (int i=0; i<this.polefigureProcesses.length; i++) {  
				this.polefigureProcesses[i].destroy();
			}
		}
		Dimension displaySize = Toolkit.getDefaultToolkit().getScreenSize();
		this.polefigureProcesses = new Process[dataFiles.length];
		
		String[] hkl = new String[hklArray.length];
		for (int i=0; i<hklArray.length; i++) {
			//"{", "}"はハードコーディングになっている！
			hkl[i] = new StringBuffer().append("{").append(MainFrame.digitsOnly(hklArray[i])).append("} ").toString();
		}
		int left = 0;
		int right = 0;
		int frameWidth = 250;
		// Example: a 1280-pixel-wide screen gives 1280 / 250 = 5 windows per row.
		int maxNumPerRow = displaySize.width / frameWidth;
		int shift = 0;
		// When os10.isOs10() is true, each window is pulled a further 15 pixels left, so neighbours
		// overlap.
		if (os10.isOs10()) {shift = 15;}
		for (int i=0; i<dataFiles.length; i++) {
			// With shift 15 each column starts 235 pixels after the previous one; with shift 0 it
			// starts 250 pixels after.
			left = i*frameWidth - shift*i;
			right = 0;
			// Window 5 on that screen starts row two at left 0 and y 270; from 2 * maxNumPerRow
			// on, every window stays in row three at y 540.
			if (i >= maxNumPerRow) {
				left = (i-maxNumPerRow)*frameWidth - shift*(i-maxNumPerRow);
				right = 270;
			}
			if (i >= maxNumPerRow*2) {
				left = (i-maxNumPerRow*2)*frameWidth - shift*(i-maxNumPerRow*2);
				right = 540;
			}
			String fileName = new StringBuffer().append(dataDir).append("/").append(dataFiles[i]).toString();
			p = null;
			File jFile = null;
			String jarFile = new StringBuffer().append(this.homeDir).append("/CTR/bin/PoleFigureContourDisplayTXT2.jar").toString();
			jFile = new File(jarFile);
			boolean contourFlag = false;
			if (jFile.exists()) {
				contourFlag = true;
			}
			String[] args = new String[13];
			args[0] = "java";
			args[1] = "-jar";
			// The contour jar is used only when contourMode is false and the jar file exists;
			// otherwise PoleDisplayTXT2.jar is used.
			if (!this.contourMode && contourFlag) {
				args[2] = jarFile;
			} else {
				args[2] = new StringBuffer().append(this.homeDir).append("/CTR/bin/PoleDisplayTXT2.jar").toString();
			}
			args[3] = fileName;
			args[4] = hkl[i];
			args[5] = String.valueOf(left);
			args[6] = String.valueOf(right);
			// These 250 and 270 equal the column width and row step used in the tiling above.
			args[7] = "250";
			args[8] = "270";
			args[9] = "POLE";
			args[10] = String.valueOf(1);
			args[11] = String.valueOf("0.15");
			double ep = 0.0d;
			args[12] = String.valueOf(ep);
			AppsExecList exec = new AppsExecList(args);
			this.polefigureProcesses[i] = exec.getProcess();
		}
		
	}
	/**
	 * Same tiling and argument list as launchPoleFigures, but rows start at y 400, 670 and 940,
	 * and the handles go to contourProcesses.
	 */
	private void launchContourDisplays(String outputDir, String[] labBTeXFiles, String[] hklArray, int top) {
		
		//すでに表示されている場合それを消す。
		Process p = null;
		if (this.contourProcesses != null) {
			for (int i=0; i<this.contourProcesses.length; i++) {
				this.contourProcesses[i].destroy();
			}
		}
		
		Dimension displaySize = Toolkit.getDefaultToolkit().getScreenSize();
		this.contourProcesses = new Process[labBTeXFiles.length];
		String[] hkl = new String[hklArray.length];
		for (int i=0; i<hklArray.length; i++) {
			//"{", "}"はハードコーディングになっている！
			hkl[i] = new StringBuffer().append("{").append(MainFrame.digitsOnly(hklArray[i])).append("} ").toString();
		}
		int left = 0;
		int right = 0;
		int frameWidth = 250;
		int maxNumPerRow = displaySize.width / frameWidth;
		int shift = 0;
		if (os10.isOs10()) {shift = 15;}
		for (int i=0; i<labBTeXFiles.length; i++) {
			left = i*frameWidth - shift*i;
			// Starting at 400 places these windows under the first two rows of pole-figure
			// windows, which sit at y 0 and 270.
			right = 400;
			if (i >= maxNumPerRow) {
				left = (i-maxNumPerRow)*frameWidth - shift*(i-maxNumPerRow);
				right = 670;
			}
			if (i >= maxNumPerRow*2) {
				left = (i-maxNumPerRow*2)*frameWidth - shift*(i-maxNumPerRow*2);
				right = 940;
			}
			String fileName = new StringBuffer().append(outputDir).append("/").append(labBTeXFiles[i]).toString();
			p = null;
			File jFile = null;
			String jarFile = new StringBuffer().append(this.homeDir).append("/CTR/bin/PoleFigureContourDisplayTXT2.jar").toString();
			jFile = new File(jarFile);
			boolean contourFlag = false;
			if (jFile.exists()) {
				contourFlag = true;
			}
			String[] args = new String[13];
			args[0] = "java";
			args[1] = "-jar";
			if (!this.contourMode && contourFlag) {
				args[2] = jarFile;
			} else {
				args[2] = new StringBuffer().append(this.homeDir).append("/CTR/bin/PoleDisplayTXT2.jar").toString();
			}
			args[3] = fileName;
			args[4] = hkl[i];
			args[5] = String.valueOf(left);
			args[6] = String.valueOf(right);
			args[7] = "250";
			args[8] = "270";
			args[9] = "POLE";
			args[10] = String.valueOf(1);
			args[11] = String.valueOf("0.15");
			double ep = 0.0d;
			args[12] = String.valueOf(ep);
			AppsExecList exec = new AppsExecList(args);
			this.contourProcesses[i] = exec.getProcess();
		}
		
	}
	/**
	 * Keeps only the characters 0 to 9, in order. Null gives an empty string, and "-1,0,0" gives
	 * "100".
	 */
	private static String digitsOnly(String input) {
		
		String output = "";
		
		if (input == null) {
			return output;
		}
		if (input == "") {
			return output;
		}		
		int len = input.length();
		for (int i=0; i<len; i++) {
			char ch = input.charAt(i);
			if (ch == '0' || ch == '1' || ch == '2' || ch == '3' || ch == '4'
					|| ch == '5' || ch == '6' || ch == '7' || ch == '8' || ch == '9') {
				output = new StringBuffer().append(output).append(ch).toString();
			}
		}
		return output;
	}
	/**
	 * Stages executables and input files in workDir, runs the batch and waits for it, then builds
	 * the output files and opens ValueODFVF. It needs a prior successful selectInputFiles, since
	 * it reads inputIndices, the angle range and lmax.
	 */
	final void runCalculation() {
		
		
		//odf.batを作る。
		this.writeCalcBatch();
		// calc.bat holds the same cd line as odf.bat but runs only exec2.exe and exec3.exe.
		String[] bat = new String[3];
		bat[0] = new StringBuffer().append("cd ").append(this.homeDir).append("/CTR/work/CTRODF").toString();
		bat[1] = "exec2.exe";
		bat[2] = "exec3.exe";
		
		
		//演算用バッチファイルを作る。
		//CTR\\work\\RadFile\\calc.bat
		String batFilePath = new StringBuffer().append(this.homeDir).append("/CTR/work/RadFile/calc.bat").toString();
		FileLineWriter write = new FileLineWriter(batFilePath);
		write.writeLines(bat);
		
		// Feed1.txtをDATA1としてcopyする。
		FileCopier copy1 = new FileCopier();
		String fromPath = new StringBuffer().append(this.homeDir).append("/CTR/work/PoleHKLUVWSearch/work2/Feed1.txt").toString();
		String toPath = new StringBuffer().append(this.homeDir).append("/CTR/work/CTRODF/DATA1").toString();
		copy1.copyFile(fromPath, toPath);
		
		// Feed2.txtをDATA2としてcopyする。
		fromPath = new StringBuffer().append(this.homeDir).append("/CTR/work/PoleHKLUVWSearch/work2/Feed2.txt").toString();
		toPath = new StringBuffer().append(this.homeDir).append("/CTR/work/CTRODF/DATA2").toString();
		copy1.copyFile(fromPath, toPath);
		
		// odf.batをcopyする。
		fromPath = new StringBuffer().append(this.homeDir).append("/CTR/work/RadFile/odf.bat").toString();
		toPath = new StringBuffer().append(this.homeDir).append("/CTR/work/CTRODF/odf.bat").toString();
		copy1.copyFile(fromPath, toPath);
		
		// calc.batをcopyする。
		fromPath = new StringBuffer().append(this.homeDir).append("/CTR/work/RadFile/calc.bat").toString();
		toPath = new StringBuffer().append(this.homeDir).append("/CTR/work/CTRODF/calc.bat").toString();
		copy1.copyFile(fromPath, toPath);
		
		// exec1.exeをcopyする。
		fromPath = new StringBuffer().append(this.homeDir).append("/CTR/work/RadFile/exec1.exe").toString();
		toPath = new StringBuffer().append(this.homeDir).append("/CTR/work/CTRODF/exec1.exe").toString();
		copy1.copyFile(fromPath, toPath);
		
		// exec2.exeをcopyする。
		fromPath = new StringBuffer().append(this.homeDir).append("/CTR/work/RadFile/exec2.exe").toString();
		toPath = new StringBuffer().append(this.homeDir).append("/CTR/work/CTRODF/exec2.exe").toString();
		copy1.copyFile(fromPath, toPath);
		
		// exec3.exeをcopyする。
		fromPath = new StringBuffer().append(this.homeDir).append("/CTR/work/RadFile/exec3.exe").toString();
		toPath = new StringBuffer().append(this.homeDir).append("/CTR/work/CTRODF/exec3.exe").toString();
		copy1.copyFile(fromPath, toPath);
		
		// The ODF15-style batch and its extra executable are staged only when useOdf14 is false.
		if (!this.useOdf14) {
			fromPath = new StringBuffer().append(this.homeDir).append("/CTR/work/RadFile/odf5.bat").toString();
			toPath = new StringBuffer().append(this.homeDir).append("/CTR/work/CTRODF/odf5.bat").toString();
			copy1.copyFile(fromPath, toPath);
			fromPath = new StringBuffer().append(this.homeDir).append("/CTR/work/RadFile/exec15.exe").toString();
			toPath = new StringBuffer().append(this.homeDir).append("/CTR/work/CTRODF/exec15.exe").toString();
			copy1.copyFile(fromPath, toPath);
		}
			
		//odf.batを作る。
		this.writeCalcBatch();

		//DTCUBIN1を作る。
		String hklStr = MainFrame.padLeft4(String.valueOf(this.inputIndices.length));
		hklStr = new StringBuffer().append(hklStr).append(MainFrame.padLeft4(String.valueOf(this.lmax))).toString();
		String[] DtcubinString = new String[2];
		for (int i=0; i<this.inputIndices.length; i++) {
			hklStr = new StringBuffer().append(hklStr).append(MainFrame.padLeft4(this.inputIndices[i])).append(MainFrame.padLeft4("1")).toString();
		}
		// Pads to eight index pairs with "   0   0"; with more than eight files this loop does not
		// run.
		for (int i=this.inputIndices.length; i<8; i++) {
			hklStr = new StringBuffer().append(hklStr).append(MainFrame.padLeft4("0")).append(MainFrame.padLeft4("0")).toString();
		}
		DtcubinString[0] = hklStr;
		// Example: start 0, end 90, step 5 gives 18 + 1.05, truncated to 19. The extra .05 keeps a
		// quotient just under an integer from losing a row.
		int pNum = (int)((this.endValue - this.startValue)/this.stepValue + 1.05);
		if (this.useOdf14) {
			DtcubinString[1] = new StringBuffer().append(MainFrame.padLeft4("19")).append(MainFrame.padLeft4(String.valueOf(pNum))).append(MainFrame.padLeft4("18")).toString();
		} else {
			DtcubinString[1] = new StringBuffer().append(MainFrame.padLeft4("19")).append(MainFrame.padLeft4(String.valueOf(pNum))).append(MainFrame.padLeft4("19")).toString();
		}		
		write = new FileLineWriter(new StringBuffer().append(this.workDir).append("/").append("DTCUBIN1").toString());
		write.writeLines(DtcubinString);
		// DATA10 and DTCUBIN2 with Outmax.txt must exist before the batch runs; Outmax.txt is read
		// again by computeOdfPolefigures.
		this.writeDtcubinData();
		this.writeCubinParams();
		
		// Example: lmax 22 gives 21 and "F2PR  21"; lmax 10 gives 9 and "F2PR   9". The extra
		// space keeps a one-digit value in the same column.
		String oddLimitString = String.valueOf(this.lmax);
		int oddLimit = Integer.valueOf(oddLimitString).intValue() - 1;
		oddLimitString = String.valueOf(oddLimit);
		String[] ODDString = new String[2];
		if (oddLimitString.length() == 2) {
			ODDString[0] = new StringBuffer().append("F2PR  ").append(oddLimitString).toString();
		} else {
			ODDString[0] = new StringBuffer().append("F2PR   ").append(oddLimitString).toString();
		}
		ODDString[1] = "0.3";
		write = new FileLineWriter(new StringBuffer().append(this.workDir).append("/").append("DTCUBODD").toString());
		write.writeLines(ODDString);
		
		
		//バッチファイルを実行して終了を待つ。
		String[] cmd = {"cmd", "/c", new StringBuffer().append(this.homeDir).append("/CTR/work/CTRODF/odf.bat").toString()};
		if (!this.useOdf14) {
			cmd = new String[3];
			cmd[0] = "cmd";
			cmd[1] = "/c";
			cmd[2] = new StringBuffer().append(this.homeDir).append("/CTR/work/CTRODF/odf5.bat").toString();
		}
		// The batch must finish before ODF15 and INVERSEOUT2 are read below. A failed start or an
		// interrupt is reported and ends the calculation here.
		try {
			Process bc = Runtime.getRuntime().exec(cmd);
			try {
				bc.waitFor();
			} catch (InterruptedException excep) {
				excep.printStackTrace();
				Thread.currentThread().interrupt();
				return;
			}
		} catch (IOException exceo) {
			exceo.printStackTrace();
			return;
		}
		
		//ODF15をTXT2形式に変換し、出力フォルダへコピーする。
		Odf15ToTXT2 oTXT2 = new Odf15ToTXT2();
		// ODF15 is produced by the batch; the converted ODF.TXT is written in workDir first and
		// then copied to outputDir.
		oTXT2.loadAndWriteReordered(this.workDir, "ODF15", "ODF.TXT");
		FileCopier copy = new FileCopier();
		copy.copyFile(new StringBuffer().append(this.workDir).append("/").append("ODF.TXT").toString(),
						new StringBuffer().append(this.outputDir).append("/").append("ODF.TXT").toString());
				
		// Reads Outmax.txt and the batch output, sets sampleNames and resultFiles, and opens the
		// contour windows; this must happen before those work files are deleted below.
		this.computeOdfPolefigures();

		//Inverse.TPFを作る。
		INV90EPFFilemake inv90 = new INV90EPFFilemake();
		// Reads INVERSEOUT2 from workDir, so it must run before the cleanup below.
		inv90.writeInverseFigure(this.workDir, "INVERSEOUT2", new StringBuffer().append(this.outputDir).append("/").append("Inverse.TPF").toString());
		
		// Comes after computeOdfPolefigures because it passes sampleNames and resultFiles, which
		// that method sets.
		this.writeEpfFile();
		
		//ValueODFVFを起動する。
		if (this.displayProcess != null) {
			this.displayProcess.destroy();
		}
		String poleFile = new StringBuffer().append(this.outputDir).append("/").append("Pole.TPF").toString();
		// Same viewer and arguments as showValueODFVF, opened on outputDir/Pole.TPF.
		String[] valueArgs = new String[7];
		valueArgs[0] = "java";
		valueArgs[1] = "-jar";
		valueArgs[2] = new StringBuffer().append(this.homeDir).append("/CTR/bin/ValueODFVF.jar").toString();
		valueArgs[3] = "-TPF";
		valueArgs[4] = poleFile;
		valueArgs[5] = "5.0";
		valueArgs[6] = "NAMEOFF";
		if (this.displayProcess != null) {
			this.displayProcess.destroy();
		}
		this.displayProcess = new AppsExecList(valueArgs).getProcess();
		
		//作業ファイルを削除する。
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("EVNCOEF").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("ODFCOEF").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("CFILE").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("DATA10").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("DATA11").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("ODF12").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("ODF13").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("ODF14").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("ODF15").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("ODF16").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("OUTPUT2.TXT").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("Outmax.txt").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("ODF.TXT").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("ERROR.txt").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("INVERSEOUT2").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("CUBINC1OUT").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("CUBINC2OUT").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("CUBODDOUT").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("IOP").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("DTCUBODD").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("DTCUBIN2").toString());
		MainFrame.deleteIfExists(new StringBuffer().append(this.workDir).append("/").append("DTCUBIN1").toString());
		
		// The result files now exist, so all five display buttons can open them.
		this.valueOdfvfButton.setEnabled(true);
		this.gpOdfDisplayButton.setEnabled(true);
		this.inverseDisplayButton.setEnabled(true);
		this.gpPoleDisplayButton.setEnabled(true);
		this.odfDisplay2Button.setEnabled(true);
			
		GetHomeDir gh = new GetHomeDir();
		String currentDir = gh.getHomeDirectory();
		// Saves GetHomeDir's current directory with "//CYMEDEX" appended.
		gh.saveHomeDirectory(new StringBuffer().append(currentDir).append("//").append("CYMEDEX").toString());
		String deletePath = new StringBuffer().append(this.workDir).append("/").append("DATA1").toString();
		MainFrame.deleteIfExists(deletePath);
		deletePath = new StringBuffer().append(this.workDir).append("/").append("DATA2").toString();
		MainFrame.deleteIfExists(deletePath);
		deletePath = new StringBuffer().append(this.workDir).append("/").append("odf.bat").toString();
		MainFrame.deleteIfExists(deletePath);
		deletePath = new StringBuffer().append(this.workDir).append("/").append("calc.bat").toString();
		MainFrame.deleteIfExists(deletePath);
		deletePath = new StringBuffer().append(this.workDir).append("/").append("exec1.exe").toString();
		MainFrame.deleteIfExists(deletePath);
		deletePath = new StringBuffer().append(this.workDir).append("/").append("exec2.exe").toString();
		MainFrame.deleteIfExists(deletePath);
		deletePath = new StringBuffer().append(this.workDir).append("/").append("exec3.exe").toString();
		MainFrame.deleteIfExists(deletePath);
		// File.delete removes a folder only if it is empty; any file left in it, such as LMAX.txt
		// read by selectInputFiles, keeps the folder.
		MainFrame.deleteIfExists(this.workDir);
		D3files d3files = new D3files();
		// The current contourMode is persisted here, after each calculation, and nowhere else in
		// this class.
		d3files.setEnabled(this.contourMode);
	}
	
	/**
	 * Writes RadFile/odf.bat as a cd into workDir followed by exec1.exe, exec2.exe and exec3.exe;
	 * runCalculation copies it into workDir.
	 */
	private void writeCalcBatch() {
		
		String[] bat = new String[4];
		bat[0] = new StringBuffer().append("cd ").append(this.homeDir).append("/CTR/work/CTRODF").toString();
		bat[1] = "exec1.exe";
		bat[2] = "exec2.exe";
		bat[3] = "exec3.exe";
		
		
		//演算用バッチファイルを作る。
		//CTR\\work\\RadFile\\odf.bat
		String batFilePath = new StringBuffer().append(this.homeDir).append("/CTR/work/RadFile/odf.bat").toString();
		FileLineWriter write = new FileLineWriter(batFilePath);
		write.writeLines(bat);
		
	}
	/**
	 * Deletes the file or empty folder if present; the result of delete is not checked.
	 */
	private static void deleteIfExists(String fileName) {
		File file = new File(fileName);
		if (file.exists()) {
			file.delete();
		}
	}
	/**
	 * Hands folders, indices, input files, sample names and result files to EPFFilemake. The loop
	 * after it requires each index to start with three digit characters, or charAt or
	 * Integer.valueOf throws.
	 */
	private void writeEpfFile() {
		
		EPFFilemake epf = new EPFFilemake();
		epf.writeNormalizedFigures(this.inputDir, this.inputIndices, this.inputFiles, this.outputDir, this.sampleNames, this.resultFiles);
		int[] hkl = new int[3];
		for (int i=0; i<this.inputFiles.length; i++) {
			for(int j=0; j<3; j++) {
				hkl[j] = Integer.valueOf(String.valueOf(this.inputIndices[i].charAt(j))).intValue();
			}
			hkl = this.reduceIndices(hkl);
		}
		
	}
	/**
	 * Loads the batch output from workDir, extends it with stepValue, writes one TXT2 grid per
	 * sample into outputDir, and opens the contour windows for them.
	 */
	private void computeOdfPolefigures() {
	
		InoueODF13Bread2 odf13b2 = new InoueODF13Bread2();
		odf13b2.loadFile(this.workDir);
		double[][][] extVal = odf13b2.data;
		
		EtensionPolefigure exten = new EtensionPolefigure();
		// The result is indexed by sample, one 2-D grid per sample, in the same order as the names
		// read from Outmax.txt below.
		double[][][] labbtex = exten.extendPoleFigures(extVal, this.stepValue);
		this.resultFiles = new String[extVal.length];
		FileRead read2 = new FileRead(new StringBuffer().append(this.workDir).append("/").append("Outmax.txt").toString());
		String[] sList = read2.readLines();
		
		// Outmax.txt as written by writeCubinParams holds three "1." lines, the figure count, one
		// "{hkl}" per figure, then two "1." lines. So index 3 is the count and names start at
		// index 4.
		int sLength = Integer.valueOf(sList[3]).intValue();
		// The count must not exceed the number of grids in extVal, since resultFiles and labbtex
		// are sized and indexed by it.
		this.sampleNames = new String[sLength];
		for (int i=0; i<sLength; i++) {
			this.sampleNames[i] = MainFrame.stripQuotes(sList[i+4]); 
		}

		for (int i=0; i<sLength; i++) {
			// Example: sample "111" writes outputDir/111_RCALC_2.TXT.
			this.resultFiles[i] = new StringBuffer().append(this.sampleNames[i]).append("_RCALC_2.TXT").toString();
			String fileName = new StringBuffer().append(this.outputDir).append("/").append(this.resultFiles[i]).toString();
			TXT2FileMake make = new TXT2FileMake(fileName);
			// stepValue is passed as both grid steps, with 0 as both starts.
			make.writeGrid(labbtex[i], this.stepValue, 0.0D, this.stepValue, 0.0D);
		}

		// The sample names double as window labels, so each contour window is titled from the
		// digits of its name.
		this.launchContourDisplays(this.outputDir, this.resultFiles, this.sampleNames, 400);
	}
	/**
	 * Drops the first and last character. Example: "{111}" gives "111"; a string shorter than two
	 * characters gives "".
	 */
	private static String stripQuotes(String quoteString) {
		
		int len = quoteString.length();
		String outputStr = "";
		for(int i=1; i<len-1; i++) {
			outputStr = new StringBuffer().append(outputStr).append(quoteString.charAt(i)).toString();
		}
		return outputStr;
	}
	/**
	 * Builds DTCUBIN2 and Outmax.txt from the eight combo selections. A selection counts as a
	 * figure unless its text is a single space.
	 */
	private void writeCubinParams() {
		
		int i = 0;
		int j = 0;
		String[] indices = new String[8];
		indices[0] = String.valueOf(this.polefigureBox1.getSelectedItem());
		indices[1] = String.valueOf(this.polefigureBox2.getSelectedItem());
		indices[2] = String.valueOf(this.polefigureBox3.getSelectedItem());
		indices[3] = String.valueOf(this.polefigureBox4.getSelectedItem());
		indices[4] = String.valueOf(this.polefigureBox5.getSelectedItem());
		indices[5] = String.valueOf(this.polefigureBox6.getSelectedItem());
		indices[6] = String.valueOf(this.polefigureBox7.getSelectedItem());
		indices[7] = String.valueOf(this.polefigureBox8.getSelectedItem());
		int numOfFigures = 0;
		for (i=0; i<indices.length; i++) {
			if (!indices[i].equals(" ")) {
				numOfFigures++;
			}
		}
		i=0;
		j=0;
		int k = 0;
		// N figures give N + 4 DTCUBIN2 lines (two header lines, N index lines, then F2PR and
		// STND) and N + 6 Outmax.txt lines.
		String[] CubinData = new String[numOfFigures + 4];
		String[] outmaxData = new String[numOfFigures + 6];
		outmaxData[k++] = "1.";
		outmaxData[k++] = "1.";
		outmaxData[k++] = "1.";
		outmaxData[k++] = String.valueOf(numOfFigures);
		// Each value is right-aligned in 3 characters. Example for three figures: "  1  1  1",
		// then "  3  1  1".
		CubinData[i++] = new StringBuffer().append(MainFrame.padLeft3("1")).append(MainFrame.padLeft3("1")).append(MainFrame.padLeft3("1")).toString();
		CubinData[i++] = new StringBuffer().append(MainFrame.padLeft3(String.valueOf(numOfFigures))).append(MainFrame.padLeft3("1")).append(MainFrame.padLeft3("1")).toString();
		String lmaxString = String.valueOf(this.lmax);
		int index = 0;
		for (index=0; index<indices.length; index++) {
			if (!indices[index].equals(" ")) {
				outmaxData[k++] = new StringBuffer().append("{").append(indices[index]).append("}").toString();
				// Example with lmax 22: "111.      22."; a one-digit lmax gets one more space so
				// the value ends in the same column.
				if (lmaxString.length() == 2) {
					CubinData[i++] = new StringBuffer().append(indices[index]).append(".      ").append(lmaxString).append(".").toString();
				} else {
					CubinData[i++] = new StringBuffer().append(indices[index]).append(".       ").append(lmaxString).append(".").toString();
				}
				j++;
			}
			// Stops once all counted figures are written; a blank box before the last figure is
			// skipped without a line.
			if (j==numOfFigures) {
				break;
			}
		}
		outmaxData[k++] = "1.";
		outmaxData[k] = "1.";
		if (lmaxString.length() == 2) {
			// Example with lmax 22: "F2PR      22.        0.       90.        5."; the 0, 90 and 5
			// are fixed here, not taken from the files.
			CubinData[i++] = new StringBuffer().append("F2PR      ").append(lmaxString).append(".        0.       90.        5.").toString();
		} else {
			CubinData[i++] = new StringBuffer().append("F2PR       ").append(lmaxString).append(".        0.       90.        5.").toString();
		}
		if (lmaxString.length() == 2) {
			CubinData[i] = new StringBuffer().append("STND      ").append(lmaxString).append(".").toString();
		} else {
			CubinData[i] = new StringBuffer().append("STND       ").append(lmaxString).append(".").toString();
		}

		FileLineWriter write = new FileLineWriter(new StringBuffer().append(this.workDir).append("/").append("DTCUBIN2").toString());
		write.writeLines(CubinData);

		write = new FileLineWriter(new StringBuffer().append(this.workDir).append("/").append("Outmax.txt").toString());
		write.writeLines(outmaxData);
	}
	/**
	 * Writes DATA10 from every input file's data, symmetrized, optionally shifted, row-reversed
	 * and cleaned of tiny values. Each file must supply at least pNum rows and 18 (or 19) columns
	 * per row.
	 */
	private void writeDtcubinData() {

		double[][] ts;
		// Same truncation as in runCalculation: 0 to 90 in steps of 5 gives 19 rows per file.
		int pNum = (int)((this.endValue - this.startValue)/this.stepValue + 1.05);
		int newNum = this.inputFiles.length;
		// pNum * files * 2 slots, two lines per row. Example: 19 rows and 3 files give 114 lines.
		String[] CubinArray1 = new String[pNum * newNum << 1];
		
		int count = 0;
		for(int i=0; i<this.inputFiles.length; i++) {
			
			TXT2Read read = new TXT2Read();
			read.load(new StringBuffer().append(this.inputDir).append("/").append(this.inputFiles[i]).toString());
			double[][] rawVals = read.getData();
			ts = rawVals;
			// symmetrize returns a new array, so the TXT2Read data itself is not changed by the
			// steps below.
			ts = MainFrame.symmetrize(ts);
			if (this.useOdf14) {
				ShiftData sd = new ShiftData();
				for(int j=0; j<ts.length; j++) {
					// Each row goes to ShiftData.shiftSpectrum with range 0 to 360, step 5 and
					// shift 2.5, half of that step.
					ts[j] = sd.shiftSpectrum(0.0, 360.0, 5.0, ts[j], 2.5);
				}
			}
			ts = MainFrame.flipRows(ts);

			ts = MainFrame.zeroSmallValues(ts);
			int k = 0;
			for(int j=0; j<pNum; j++) {
				CubinArray1[count] = "";
				if (this.useOdf14) {
					// Columns 0 to 8 fill one line and columns 9 to 17 the next, each value 8
					// characters wide, so a line is 72 characters.
					for(k=0; k<9; k++) {
						CubinArray1[count] = new StringBuffer().append(CubinArray1[count]).append(MainFrame.formatNumber(ts[j][k])).toString();
					}
					count++;
					CubinArray1[count] = "";
					for(k=9; k<18; k++) {
						CubinArray1[count] = new StringBuffer().append(CubinArray1[count]).append(MainFrame.formatNumber(ts[j][k])).toString();
					}
				} else {
					for(k=0; k<19; k++) {
						CubinArray1[count] = new StringBuffer().append(CubinArray1[count]).append(MainFrame.formatNumber(ts[j][k])).toString();
					}
					
				}
				count++;
			}
		}
		FileLineWriter write = new FileLineWriter(new StringBuffer().append(this.workDir).append("/").append("DATA10").toString());
		write.writeLines(CubinArray1);
	}
	/**
	 * Sets every value whose magnitude is below 0.001 to 0, in place, and returns the same array.
	 * It reads the column count from row 0, so the array needs at least one row.
	 */
	private static double[][] zeroSmallValues(double[][] vals) {
		
		double MINVAL = 0.001D;
		int sRows = vals.length;
		int sCols = vals[0].length;
		for(int i=0; i<sRows; i++) {
			for(int j=0; j<sCols; j++) {
				if (Math.abs(vals[i][j]) < MINVAL) {
					vals[i][j] = 0.0D;
				}
			}
		}
		return vals;
	}
	/**
	 * Returns a new array with row i moved to row n - 1 - i; every row is assumed as long as row
	 * 0.
	 */
	private static double[][] flipRows(double[][] in) {
		
		double[][] out = new double[in.length][in[0].length];
		for(int i=0; i<in.length; i++) {
			for (int j=0; j<in[0].length; j++) {
				out[in.length - 1 - i][j] = in[i][j];
			}
		}
		return out;
	}
	/**
	 * Left-pads with spaces to 3 characters; a string of 3 or more characters is returned
	 * unchanged, so fixed-width columns then shift.
	 */
	private static String padLeft3(String in) {
		
		String out = "";
		int len = 3 - in.length();
		for(int i=0; i<len; i++) {
			out = new StringBuffer().append(out).append(" ").toString();
		}
		out = new StringBuffer().append(out).append(in).toString();
		return out;
	}
	/**
	 * Same as padLeft3 with width 4. Example: "7" becomes "   7", while "1010" gets no padding.
	 */
	private static String padLeft4(String in) {
		
		String out = "";
		int len = 4 - in.length();
		for(int i=0; i<len; i++) {
			out = new StringBuffer().append(out).append(" ").toString();
		}
		out = new StringBuffer().append(out).append(in).toString();
		return out;
	}

	
	/**
	 * Rounds with Marume.roundTo to 4 places, then left-pads the printed value to 8 characters.
	 * Example: a value that prints as 1.5 gets five spaces.
	 */
	private static String formatNumber(double val) {
		
		
		//桁数合わせ
		String outputValStr = "";
		val = Marume.roundTo(val, 4);
		// Double.toString switches to E notation below 0.001 in magnitude; zeroSmallValues has
		// already set such values to 0.0 before they get here.
		outputValStr = String.valueOf(val);
		int insDigits = 8-outputValStr.length();
		String insert = "";
		for(int i=0; i<insDigits;i++) {
			insert = new StringBuffer().append(insert).append(" ").toString();
		}
		outputValStr = new StringBuffer().append(insert).append(outputValStr).toString();
		return outputValStr;
	}
		
	/**
	 * Treats each row as one circle of m columns. Column j is averaged with m/2*2-j, m/2+j and m/2-j,
	 * and the mean is written to all four. Columns 0 and m/2 share their mean, as do m/4 and
	 * m-1-m/4. A new array is returned and the input is left unchanged.
	 */
	private static double[][] symmetrize(double[][] vals) {
		
		int n = vals.length;
		int m = vals[0].length;
		double[][] outData = new double[n][m];
		for(int i=0; i<n; i++) {
			// For m = 72 and j = 1, the group averaged in the loop below is columns 1, 71, 37 and
			// 35.
			outData[i][0] = (vals[i][0] + vals[i][m/2])/2.0D;
			outData[i][m/2] = outData[i][0];
			outData[i][m/4] = (vals[i][m/4] + vals[i][m-1-m/4])/2.0D;
			outData[i][(m-1-m/4)] = outData[i][m/4];
			for(int j=1; j<m/4; j++) {
				outData[i][j] = (vals[i][j] + vals[i][(m/2*2-j)] + vals[i][(m/2+j)] + vals[i][(m/2-j)])/4.0D;
				outData[i][(m/2*2-j)] = outData[i][j];
				outData[i][(m/2+j)] = outData[i][j];
				outData[i][(m/2-j)] = outData[i][j];
			}
		}
		return outData;
	}
	
	/**
	 * Opens outputDir/ODF.TXT with GPODFDisplay.jar in LABOTEX mode, replacing any current display
	 * process.
	 */
	final void showGPODFDisplay() {
		
		String cmd = new StringBuffer().append("java -jar ").append(this.homeDir).append("/CTR/bin/").append("GPODFDisplay.jar").append(" ").append("-LABOTEX").append(" ").append(this.outputDir).append("/").append("ODF.TXT").toString();
		this.launchApp(cmd);

	}
	/**
	 * Prefers GPInverseDisplay.jar when it exists, else InverseDisplay.jar, and opens
	 * outputDir/Inverse.TPF.
	 */
	final void showInverseDisplay() {
		
		String jarFile = new StringBuffer().append(this.homeDir).append("/CTR/bin/InverseDisplay.jar").toString();
		String gpJarFile = new StringBuffer().append(this.homeDir).append("/CTR/bin/GPInverseDisplay.jar").toString();
		File file = new File(gpJarFile);
		if (file.exists()) {
			jarFile = gpJarFile;
		}		
		String cmd = new StringBuffer().append("java -jar ").append(jarFile).append(" ").append("-LABOTEX").append(" ").append(this.outputDir).append("/").append("Inverse.TPF").toString();
		this.launchApp(cmd);
		
	}
	/**
	 * Reopens outputDir/Pole.TPF in ValueODFVF with the same 5.0 and NAMEOFF arguments
	 * runCalculation uses.
	 */
	final void showValueODFVF() {
		
		String cmd = new StringBuffer().append("java -jar ").append(this.homeDir).append("/CTR/bin/ValueODFVF.jar").append(" ").append("-TPF").append(" ").append(this.outputDir).append("/").append("Pole.TPF").append(" ").append("5.0").append(" ").append("NAMEOFF").toString();
		this.launchApp(cmd);
		
	}
	/**
	 * Opens outputDir/ODF.TXT with ODFDisplay2.jar in LABOTEX mode.
	 */
	final void showODFDisplay2() {
		
		String cmd = new StringBuffer().append("java -jar ").append(this.homeDir).append("/CTR/bin/ODFDisplay2.jar ").append("-LABOTEX").append(" ").append(this.outputDir).append("/").append("ODF.TXT").toString();
		this.launchApp(cmd);
		
	}
	/**
	 * Passes every result file from the last calculation to one GPPoleDisplay process; resultFiles
	 * must be set, which runCalculation does.
	 */
	final void showGPPoleDisplay() {
		
		String cmd = new StringBuffer().append("java -jar ").append(this.homeDir).append("/CTR/bin/").append("GPPoleDisplay.jar ").append("-LABOTEX").toString();
		for (int i=0; i<this.resultFiles.length; i++) {
			cmd = new StringBuffer().append(cmd).append(" ").append(this.outputDir).append("/").append(this.resultFiles[i]).toString();
		}
		this.launchApp(cmd);
		
	}
	/**
	 * Keeps a single result viewer: the previous display process is destroyed before the new
	 * command starts.
	 */
	private void launchApp(String cmd) {
		
		if (this.displayProcess != null) {
			this.displayProcess.destroy();
		}
		AppsExecList exec = new AppsExecList(cmd);
		this.displayProcess = exec.getProcess();
	}

	
	/**
	 * Flips the mode, relabels the menu, and restarts whichever pole-figure and contour windows
	 * have data, so they reopen with the other jar. The new mode is saved only by the next
	 * runCalculation.
	 */
	final void toggleContourMode() {
		
		if(this.contourMode) {this.contourMode = false;}
		else {this.contourMode = true;}
 		this.updateMenuLabels();
 		if (this.inputIndices != null) {
 			this.launchPoleFigures(this.inputDir, this.inputFiles, this.inputIndices, 0);
 		}
 		if (this.sampleNames != null) {
 			this.launchContourDisplays(this.outputDir, this.resultFiles, this.sampleNames, 400);
 		}
	}
	/**
	 * The menu title shows the current mode and the item shows the mode it switches to: true shows
	 * "Polefigure(3D)" with "to Contour".
	 */
	private void updateMenuLabels() {
		
		if (this.contourMode) {
	 		this.polefigureMenu.setText("Polefigure(3D)");
	 		this.contourItem.setText("to Contour");
	 		return;
	 	}
	 	this.polefigureMenu.setText("Polefigure(Contour)");
	 	this.contourItem.setText("to 3D");
	}
}
