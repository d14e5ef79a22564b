/*
 * Main window: builds a fixed-position Swing form, lets the user pick text files from one
 * directory, and smooths them. selectDirectory stores the directory and file names in fields,
 * launches display processes for the originals and enables FileMake. smoothAndWriteFiles reads
 * those fields, loads each file rotated by 90 degrees in the angle slot chosen by TD or RD,
 * smooths it, writes it under tmp, rotates it back and writes it under SM, then launches displays
 * for the SM files. Each launch first destroys the previous processes of its kind, and
 * exitApplication destroys both kinds.
 */
package torvovex;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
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

import stdlib.DirSelect;
import stdlib.GetHomeDir;
import stdlib.PoleSmooth;
import stdlib.TXT2FileMake;
import stdlib.TXT2Polesdisp;
import stdlib.TXT2Read;
import stdlib.Txt2Rotation;

/**
 *  メインウィンドウ
 */
public class OrientationFrame extends JFrame {
  private JPanel contentPane;
  private JMenuBar menuBar = new JMenuBar();
  private JMenu fileMenu = new JMenu();
  private JMenuItem exitItem = new JMenuItem();
  private JMenu helpMenu = new JMenu();
  private JMenuItem versionItem = new JMenuItem();
  private JPanel bodyPanel = new JPanel();
  private GridLayout gridLayout = new GridLayout();

  private JPanel filePanel = new JPanel();
  private Border fileBorder;
  private TitledBorder fileTitledBorder;
  private JButton openButton = new JButton();
  private JLabel fileNameLabel = new JLabel();
  private JLabel fileListLabel = new JLabel();

  /**
   * Created on first selection and reused, so later dialogs start in the directory saved last
   * time.
   */
  private GetHomeDir homeDir = null;
  /**
   * Set by selectDirectory and read by smoothAndWriteFiles to build the tmp and SM paths; null
   * until a selection is made.
   */
  private String dirPath = null;
  /**
   * Bare names in the order the dialog returned them; smoothAndWriteFiles processes them in this
   * order.
   */
  private String[] fileNames = null;

  /**
   * Display processes for the SM output, replaced after destroying the old ones on each FileMake
   * run.
   */
  private Process[] rotatedProcesses = null;
  /**
   * Display processes started for the originally selected files, not for smoothed output; replaced
   * on each new selection.
   */
  private Process[] smoothProcesses = null;

  private JPanel optionsPanel = new JPanel();
  private Border smoothBorder;
  private TitledBorder smoothTitledBorder;
  private JRadioButton tdButton = new JRadioButton();
  private JRadioButton rdButton = new JRadioButton();
private Stringfile stringFile = new Stringfile();
/**
 * Odd point counts from 5 to 21; the constructor selects index 5, which is "15".
 */
private JComboBox smoothingPointsBox = new JComboBox(new String[] {"5", "7", "9", "11", "13", "15", "17", "19", "21"});
private JLabel smoothingPointsLabel = new JLabel();
private JLabel cyclesLabel = new JLabel();
private JTextField cyclesField = new JTextField();
private JButton fileMakeButton = new JButton();
/**
 * Mirrors the radio buttons and picks the rotation slot in smoothAndWriteFiles; starts true to
 * match tdButton being preselected.
 */
private boolean tdSelected = true;
private JMenu manualMenu = new JMenu();
private JMenuItem acrobatItem = new JMenuItem();
private JMenuItem manualItem = new JMenuItem();

 // Construct the frame
 public OrientationFrame() {
   // Needed so processWindowEvent receives window events, including WINDOW_CLOSING, even though no
   // WindowListener is added.
   enableEvents( AWTEvent.WINDOW_EVENT_MASK);
   // Any exception while building the form is only printed, leaving a partly built window.
   try  {
     contentPane = (JPanel) getContentPane();
     fileBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
     fileTitledBorder = new TitledBorder(fileBorder, "TXT2 select");
     smoothBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
     smoothTitledBorder = new TitledBorder(smoothBorder, "Smoothing");

    this.setSize(new Dimension(1516, 300));
    this.setTitle("");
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
    versionItem.setBackground(Color.cyan);
    versionItem.setFont(new java.awt.Font("Dialog", 0, 14));
    versionItem.setText("Version");
    versionItem.addActionListener(new VersionListener(this));
    contentPane.setBackground(Color.white);
    contentPane.setLayout(gridLayout);
    bodyPanel.setBackground(Color.white);
    bodyPanel.setFont(new java.awt.Font("Dialog", 0, 14));
    // With a null layout every child is placed only by its setBounds call below; a control added
    // without bounds would have zero size.
    bodyPanel.setLayout(null);
    filePanel.setBackground(Color.white);
    filePanel.setBorder(fileTitledBorder);
    filePanel.setBounds(new Rectangle(14, 3, 1476, 99));
    filePanel.setLayout(null);
    openButton.setBounds(new Rectangle(16, 17, 70, 37));
    openButton.setIcon(new ImageIcon(OrientationFrame.class.getResource("openFile2.gif")));
    openButton.addActionListener(new OpenFileListener(this));
    fileNameLabel.setFont(new java.awt.Font("Dialog", 0, 14));
    fileNameLabel.setText("");
    fileNameLabel.setBounds(new Rectangle(101, 18, 1380, 28));
    fileListLabel.setFont(new java.awt.Font("Dialog", 0, 12));
    fileListLabel.setText("");
    fileListLabel.setBounds(new Rectangle(20, 59, 1439, 30));
    optionsPanel.setBackground(Color.white);
    optionsPanel.setBorder(smoothTitledBorder);
    optionsPanel.setBounds(new Rectangle(16, 102, 806, 66));
    optionsPanel.setLayout(null);
    tdButton.setBackground(Color.white);
    tdButton.setFont(new java.awt.Font("Dialog", 0, 14));
    tdButton.setSelected(true);
    tdButton.setText("TD");
    tdButton.setBounds(new Rectangle(17, 21, 54, 29));
    tdButton.addActionListener(new TdButtonListener(this));
    rdButton.setBackground(Color.white);
    rdButton.setFont(new java.awt.Font("Dialog", 0, 14));
    rdButton.setText("RD");
    rdButton.setBounds(new Rectangle(68, 22, 54, 28));
    rdButton.addActionListener(new RdButtonListener(this));
    smoothingPointsBox.setFont(new java.awt.Font("Dialog", 0, 16));
    smoothingPointsBox.setBounds(new Rectangle(266, 24, 67, 27));
    smoothingPointsLabel.setFont(new java.awt.Font("Dialog", 0, 14));
    smoothingPointsLabel.setText("SmoothigPoints");
    smoothingPointsLabel.setBounds(new Rectangle(140, 24, 122, 26));
    cyclesLabel.setFont(new java.awt.Font("Dialog", 0, 14));
    cyclesLabel.setText("Cycles");
    cyclesLabel.setBounds(new Rectangle(365, 25, 63, 23));
    cyclesField.setFont(new java.awt.Font("Dialog", 0, 16));
    cyclesField.setText("5");
    cyclesField.setBounds(new Rectangle(433, 19, 48, 34));
    fileMakeButton.setBounds(new Rectangle(504, 20, 158, 30));
    // Stays disabled until selectDirectory has filled dirPath and fileNames.
    fileMakeButton.setEnabled(false);
    fileMakeButton.setFont(new java.awt.Font("Dialog", 0, 14));
    fileMakeButton.setSelected(false);
    fileMakeButton.setText("FileMake");
    fileMakeButton.addActionListener(new FileMakeListener(this));
    menuBar.setBackground(Color.cyan);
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

    fileMenu.add(exitItem);
    helpMenu.add(versionItem);
    helpMenu.addSeparator();
    helpMenu.add(manualMenu);
    menuBar.add(fileMenu);
    menuBar.add(helpMenu);
    filePanel.add(openButton, null);
    filePanel.add(fileNameLabel, null);
    filePanel.add(fileListLabel, null);
    bodyPanel.add(optionsPanel, null);
    optionsPanel.add(tdButton, null);
    optionsPanel.add(rdButton, null);
    optionsPanel.add(smoothingPointsLabel, null);
    optionsPanel.add(smoothingPointsBox, null);
    optionsPanel.add(cyclesLabel, null);
    optionsPanel.add(cyclesField, null);
    optionsPanel.add(fileMakeButton, null);
    bodyPanel.add(filePanel, null);
    contentPane.add(bodyPanel, null);
    manualMenu.add(acrobatItem);
    manualMenu.addSeparator();
    manualMenu.add(manualItem);
    this.setJMenuBar(menuBar);

    // Done after the box is filled, so "15" is the default smoothing point count.
    smoothingPointsBox.setSelectedIndex(5);

   } catch(Exception e) {
     e.printStackTrace();
   }
  }

  /**
   *  選択したファイルの極点図表示プロセスを起動する
   */
  private void startPolesView(File[] files) {
    // files must hold at least one element; the directory comes from the first file's parent, so
    // all files are taken to share it.
    String dirPath = files[0].getParent();
    String[] fileNames = new String[files.length];

    for (int i = 0; i < files.length; i++) {
      fileNames[i] = files[i].getName();
    }
    // Ends the previous viewers for the originals first, so repeated selections do not pile up
    // processes.
    destroySmoothProcesses();
    TXT2Polesdisp ptxt2Polesdisp  = new TXT2Polesdisp();
    // The last argument is 0 here against 270 in startRotatedPolesView; the returned processes are
    // kept for a later destroy.
    smoothProcesses = ptxt2Polesdisp.launchDisplays( false, dirPath, fileNames, 0);
  }

  /**
   * Same steps as startPolesView for the SM files; for /data/SM/a.txt the directory passed is
   * /data/SM.
   */
  private void startRotatedPolesView(File[] files) {
    String dirPath = files[0].getParent();
    String[] fileNames = new String[files.length];

    for (int i = 0; i < files.length; i++) {
      fileNames[i] = files[i].getName();
    }
    destroyRotatedProcesses();
    TXT2Polesdisp ptxt2Polesdisp = new TXT2Polesdisp();
    rotatedProcesses = ptxt2Polesdisp.launchDisplays(false, dirPath, fileNames, 270);
  }

  /**
   * Does nothing before the first launch; otherwise calls destroy on each kept process.
   */
  private void destroySmoothProcesses() {
    if (smoothProcesses != null) {
      for (int i = 0; i < smoothProcesses.length; i++) {
        smoothProcesses[i].destroy();
      }
    }
  }

  private void destroyRotatedProcesses() {
    if (rotatedProcesses != null) {
      for (int i = 0; i < rotatedProcesses.length; i++) {
        rotatedProcesses[i].destroy();
      }
    }
  }

  /**
   * Both process groups are destroyed first because System.exit does not end child processes by
   * itself.
   */
  public final void exitApplication() {
    destroySmoothProcesses();
    destroyRotatedProcesses();
    System.exit(0);
  }

  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    // super runs first so normal window handling happens; on WINDOW_CLOSING the program exits
    // through exitApplication.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      exitApplication();
    }
  }

  //ディレクトリとファイルを選択し、表示プロセスを起動する
  final void selectDirectory() {
    // Disabled first, so it is re-enabled only when the selection branch below completes.
    fileMakeButton.setEnabled(false);

    if (homeDir == null) {
      homeDir = new GetHomeDir();
    }
    DirSelect ds=new DirSelect();
    ds.setStartDir( homeDir.getHomeDirectory() );
    ds.showDialog(4);

    dirPath = ds.getParentPath();
    if ( dirPath != "" ) {
      // Saving the path makes it the start directory of the next dialog through getHomeDirectory.
      if(homeDir !=null) { homeDir.saveHomeDirectory(dirPath); }

      File[] files = ds.getSelectedFiles();
      fileNames = new String[files.length];
      // Builds a space-separated list, e.g. "a.txt b.txt " for two files, including a trailing
      // space.
      String fileList = "";

      for (int i = 0; i < fileNames.length; i++) {
        fileNames[i] = files[i].getName();
        fileList += fileNames[i] + " ";
      }
      fileNameLabel.setText(dirPath);
      fileListLabel.setText(fileList);

     TXT2Read rtxt2Read = new TXT2Read();

      // Only the first file is read here; the viewers below receive all files.
      rtxt2Read.load(dirPath + "/" + fileNames[0]);
      startPolesView(files);

      fileMakeButton.setEnabled(true);
    }
  }

  final void selectTd() {
    setTdMode(true);
  }

  final void selectRd() {
    setTdMode( false );
  }

  /**
   * Clears both buttons and then selects one, so exactly one stays selected without a ButtonGroup;
   * selectTd and selectRd both route here.
   */
  private void setTdMode(boolean flag) {
    tdSelected = flag;
    tdButton.setSelected(false);
    rdButton.setSelected(false);
    if (tdSelected) {
      tdButton.setSelected(true);
    }
    else {
      rdButton.setSelected(true);
    }
  }

  /**
   * Precondition: selectDirectory has set dirPath and fileNames, which the FileMake button's
   * enabled state ensures. If the cycles text does not parse as an integer the method returns
   * before writing anything; 0 or a negative count skips smoothing but still writes both files.
   */
  final void smoothAndWriteFiles() {
    // All combo items are numeric strings, so this parse succeeds; with the default "15"
    // smoothingPoints is 15.
    int smoothingPoints = Integer.valueOf(
        (String) smoothingPointsBox.getSelectedItem()).intValue();
    int cycles;
    try {
      cycles = Integer.valueOf(cyclesField.getText()).intValue();
    } catch (NumberFormatException e) {
      return;
    }

    String[] tmpTXT2Paths = new String[fileNames.length];

    for (int i = 0; i < fileNames.length; i++) {
     // A fresh reader per file, so getStep below reports the step from this file's own load.
     Txt2Rotation txt2Rotation = new Txt2Rotation();
      double[][] poles = null;

      // TD puts 90.0 in the first angle slot and RD in the second; the back rotation below negates
      // the same slot.
      if (tdSelected) {
        poles = txt2Rotation.loadRotated(dirPath + "/" + fileNames[i], 90.0, 0.0, 0.0);
      }
      else {
        poles = txt2Rotation.loadRotated(dirPath + "/" + fileNames[i], 0.0, 90.0, 0.0);
      }
      // 平滑化サブルーチンの呼出し
      PoleSmooth poleSmooth = new PoleSmooth();

      // Symmetrizing is switched off before any smoothing call.
      poleSmooth.setSymmetrize( false );

      // 平滑化部分　設定点の平滑化処理
      int po;
      // With cycles 5, smooth runs five times, each pass taking the previous pass's output.
      for (po = 0; po < cycles; po++) {
        poles = poleSmooth.smooth(smoothingPoints, poles);
      }

      // 角度ステップ
      double theta_step = txt2Rotation.getStep();

      // tmp_dir にファイル名をつけて保存
      tmpTXT2Paths[i] = dirPath + "/tmp/" + fileNames[i];
      // The smoothed, still rotated table goes to a tmp subfolder, e.g. /data/tmp/a.txt for
      // dirPath /data, and is read back from there for the reverse rotation.
      TXT2FileMake textFileWriter = new TXT2FileMake(tmpTXT2Paths[i]);
      // 平滑化後の極密度分布をファイルへ出力する
      textFileWriter.writeTable(poles, theta_step, 0.0,
                                    theta_step, 0.0);
      // 座標を元の向きに戻す
      double[][] newpoles;
      if (tdSelected) {
        // Reads the tmp file back with the opposite angle to restore the original orientation.
        newpoles = txt2Rotation.loadRotated(tmpTXT2Paths[i], -90.0, 0.0, 0.0);
      } else {
        newpoles = txt2Rotation.loadRotated(tmpTXT2Paths[i], 0.0, -90.0, 0.0);
      }

      // SM フォルダに保存
      tmpTXT2Paths[i] = dirPath + "/SM/" + fileNames[i];
      // The array entry now holds the SM path, e.g. /data/SM/a.txt, so the list built after the
      // loop names SM files, not tmp files.
      textFileWriter = new TXT2FileMake(tmpTXT2Paths[i]);
      textFileWriter.writeTable(newpoles, theta_step,
                                0.0, theta_step, 0.0);

    }

    File[] tmpFiles = new File[tmpTXT2Paths.length];
    for (int i = 0; i < tmpFiles.length; i++) {
      tmpFiles[i] = new File(tmpTXT2Paths[i]);
    }
    // Launches viewers for the SM files, replacing any from an earlier FileMake run.
    startRotatedPolesView(tmpFiles);
  }
}
