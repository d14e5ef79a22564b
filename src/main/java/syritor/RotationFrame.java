/*
 * A Swing window for rotating a set of TXT2 pole-figure grids about RD, TD and ND and saving the
 * results. Opening a file set fills dataDir, fileNames and labels and starts one external viewer
 * per file. applyRotation passes the three angles to Txt2Rotation for each file, writes the
 * rotated grids into dataDir/tmp, and starts a second row of viewers for them. saveRotatedFiles
 * then converts everything in tmp into the chosen formats under dataDir/Rotation. The buttons are
 * enabled in that same order, and every child process is kept in a field so shutdown can destroy
 * it before exit.
 */
package syritor;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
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
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import stdlib.AppsExecList;
import stdlib.D3files;
import stdlib.GetHomeDir;
import stdlib.Home;
import stdlib.LstSq;
import stdlib.Marume;
import stdlib.MultiFileMake;
import stdlib.StdNorm;
import stdlib.TXT2FileMake;
import stdlib.TXT2Read;
import stdlib.makeAscfile;
import stdlib.makeRasfile;
import stdlib.os10;
import stdlib.FileLineWriter;
import stdlib.Txt2Rotation;
import stdlib.Txt2Select;

/**
 * Holds both the widgets and the session state. The state fields stay null until a file set is
 * opened or a rotation is applied, and the methods that read them rely on that order.
 */
public class RotationFrame extends JFrame {

  private Home home = new Home();
  /**
   * Read once at construction. Every external jar path is built as homeDir + "/CTR/bin/...", and
   * the comparison chart data goes under homeDir + "/CTR/work/PFRotation".
   */
  private String homeDir = Home.readHomeDirectory();

  private JPanel contentPane;
  private JMenuBar menuBar = new JMenuBar();
  private JMenu fileMenu = new JMenu();
  private JMenuItem exitItem = new JMenuItem();
  private JMenu helpMenu = new JMenu();
  private JMenuItem versionItem = new JMenuItem();
  private JPanel spacerPanel = new JPanel();
  private JPanel fileSelectPanel = new JPanel();
  private Border txt2Border;
  private TitledBorder txt2TitledBorder;
  private JButton openFileButton = new JButton();
  private JLabel pathLabel = new JLabel();
  private JLabel fileLabel = new JLabel();
  private JPanel rotationPanel = new JPanel();
  private TitledBorder rotationTitledBorder;
  private JLabel alongRdLabel = new JLabel();
  private JLabel alongTdLabel = new JLabel();
  private JLabel alongNdLabel = new JLabel();
  private JTextField rdField = new JTextField();
  private JTextField tdField = new JTextField();
  private JTextField ndField = new JTextField();
  JButton rotatePoleFigureButton = new JButton();
  private JLabel pathTitleLabel = new JLabel();
  private JLabel fileTitleLabel = new JLabel();
  private JPanel outputPanel = new JPanel();
  private Border saveBorder;
  private TitledBorder saveTitledBorder;
  private JRadioButton txtPoleRadio = new JRadioButton();
  private JRadioButton ascPoleRadio = new JRadioButton();
  private JRadioButton txt2PoleRadio = new JRadioButton();
  private JButton saveButton = new JButton();
  /**
   * Folder of the selected files; its tmp and Rotation subfolders hold rotated and saved output.
   * It is set to "" when a selection is cancelled.
   */
  private String dataDir = null;
  /**
   * Parallel to labels: index i of each array describes the same file, and that index is also
   * shared with rotatedFiles.
   */
  private String[] fileNames = null;
  private String[] labels = null;
  private GetHomeDir dirHelper = null;
  /**
   * True when the set came from loadFiles; buildRotatedName then keeps each rotated file's name
   * the same as its source.
   */
  private boolean directFiles = false;
  /**
   * One viewer process per source file, in fileNames order; null when no source viewers are open.
   */
  private Process[] plotProcesses = null;
  /**
   * One viewer process per rotated file, in rotatedFiles order.
   */
  private Process[] contourProcesses = null;
  /**
   * Full paths into dataDir/tmp, filled by applyRotation with the same indexes as fileNames.
   */
  private String[] rotatedFiles = null;
  /**
   * Holds each source file's maximum value, not an angle; it becomes the last viewer argument for
   * the matching rotated file.
   */
  private double[] rotations = null;
  private String[] labelsCopy = null;
  Color color = null;
  private JPanel navPanel = new JPanel();
  private Border checkBorder;
  private TitledBorder checkTitledBorder;
  private JButton previousButton = new JButton();
  private JButton nextButton = new JButton();
  private JLabel currentFileLabel = new JLabel();
  private JButton alfaCheckButton = new JButton();
  /**
   * Index into rotatedFiles and fileNames that moveIndex changes and showMultiDisplay reads.
   */
  private int currentIndex = 0;
  private Process multiDispProcess = null;
  private JCheckBox normalizeCheck = new JCheckBox();
  private JMenu polefigureMenu = new JMenu();
  private JMenuItem item3D = new JMenuItem();
  private JMenuItem contourItem = new JMenuItem();
  /**
   * Chooses which viewer jar is launched. It is loaded from D3files in the constructor and written
   * back to it by saveRotatedFiles.
   */
  private boolean is3D = true;
  private JMenu manualMenu = new JMenu();
  private JMenuItem acrobatItem = new JMenuItem();
  private JMenuItem manualItem = new JMenuItem();
  private JRadioButton rasPoleRadio = new JRadioButton();
  private JLabel statusLabel = new JLabel();
  private JButton stepChangerButton = new JButton();
  private Process stepChangerProcess = null;

  //Construct the frame
  public RotationFrame() {
    //Window Eventを受け取る設定:window close が可能
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // Any exception during setup is printed and the frame is left only partly built.
    try {
      contentPane = (JPanel) this.getContentPane();

      //setting colours and border
      txt2Border = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
      txt2TitledBorder = new TitledBorder(txt2Border, "TXT2 file select");
      new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
      rotationTitledBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151)), "Rotation(degree)");
      saveBorder = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
      saveTitledBorder = new TitledBorder(saveBorder, "Save");
      checkBorder = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
      checkTitledBorder = new TitledBorder(checkBorder, "Check");

      // With a null layout, every component's position comes from the setBounds rectangles below,
      // so a size change means editing those numbers by hand.
      contentPane.setLayout(null);
      this.setSize(new Dimension(796, 469));
      this.setTitle("フレーム タイトル");
      fileMenu.setBackground(Color.cyan);
      fileMenu.setFont(new java.awt.Font("Dialog", 0, 14));
      fileMenu.setText("File");
      exitItem.setBackground(Color.cyan);
      exitItem.setText("Exit");
      exitItem.addActionListener(new ExitActionListener(this));
      helpMenu.setBackground(Color.cyan);
      helpMenu.setFont(new java.awt.Font("Dialog", 0, 14));
      helpMenu.setText("Help");
      versionItem.setBackground(Color.cyan);
      versionItem.setFont(new java.awt.Font("Dialog", 0, 14));
      versionItem.setDoubleBuffered(false);
      versionItem.setText("Version");
      versionItem.addActionListener(new VersionActionListener(this));
      spacerPanel.setBounds(new Rectangle(0, 0, 10, 367));
      fileSelectPanel.setBorder(txt2TitledBorder);
      fileSelectPanel.setBounds(new Rectangle(9, 17, 760, 78));
      fileSelectPanel.setLayout(null);
      openFileButton.setBounds(new Rectangle(8, 30, 59, 26));
      // The icon is resolved relative to this class's package on the classpath.
      openFileButton.setIcon(new ImageIcon(RotationFrame.class.getResource("openFile2.gif")));
      openFileButton.addActionListener(new OpenFileActionListener(this));
      pathLabel.setFont(new java.awt.Font("Dialog", 0, 14));
      pathLabel.setText("");
      pathLabel.setBounds(new Rectangle(124, 10, 626, 30));
      fileLabel.setFont(new java.awt.Font("Dialog", 0, 12));
      fileLabel.setBounds(new Rectangle(125, 40, 625, 30));
      rotationPanel.setBorder(rotationTitledBorder);
      rotationPanel.setBounds(new Rectangle(12, 98, 756, 69));
      rotationPanel.setLayout(null);
      alongRdLabel.setFont(new java.awt.Font("Dialog", 0, 14));
      alongRdLabel.setText("AlongRD");
      alongRdLabel.setBounds(new Rectangle(20, 20, 70, 30));
      alongTdLabel.setFont(new java.awt.Font("Dialog", 0, 14));
      alongTdLabel.setText("AlongTD");
      alongTdLabel.setBounds(new Rectangle(180, 20, 70, 30));
      alongNdLabel.setFont(new java.awt.Font("Dialog", 0, 14));
      alongNdLabel.setText("AlongND");
      alongNdLabel.setBounds(new Rectangle(340, 20, 70, 30));
      rdField.setFont(new java.awt.Font("Dialog", 0, 14));
      rdField.setText("0");
      rdField.setBounds(new Rectangle(90, 20, 60, 30));
      tdField.setFont(new java.awt.Font("Dialog", 0, 14));
      tdField.setText("0");
      tdField.setBounds(new Rectangle(250, 20, 60, 30));
      ndField.setFont(new java.awt.Font("Dialog", 0, 14));
      ndField.setText("0");
      ndField.setBounds(new Rectangle(410, 20, 60, 30));
      rotatePoleFigureButton.setBounds(new Rectangle(540, 20, 200, 30));
      // Starts off; updateFileInfo enables it once a file set is loaded.
      rotatePoleFigureButton.setEnabled(false);
      rotatePoleFigureButton.setFont(new java.awt.Font("Dialog", 0, 14));
      rotatePoleFigureButton.setText("Rotate PoleFigure");
      rotatePoleFigureButton.addMouseListener(new ColToggleMouseAdapter(this));
      rotatePoleFigureButton.addActionListener(new RotateActionListener(this));
      pathTitleLabel.setFont(new java.awt.Font("Dialog", 0, 14));
      pathTitleLabel.setText("Path:");
      pathTitleLabel.setBounds(new Rectangle(80, 10, 42, 30));
      fileTitleLabel.setFont(new java.awt.Font("Dialog", 0, 14));
      fileTitleLabel.setText("File:");
      fileTitleLabel.setBounds(new Rectangle(80, 40, 42, 30));
      outputPanel.setBorder(saveTitledBorder);
      outputPanel.setBounds(new Rectangle(15, 238, 753, 55));
      outputPanel.setLayout(null);
      txtPoleRadio.setFont(new java.awt.Font("Dialog", 0, 14));
      txtPoleRadio.setText("TXT(Pole)");
      txtPoleRadio.setBounds(new Rectangle(144, 20, 102, 23));
      ascPoleRadio.setFont(new java.awt.Font("Dialog", 0, 14));
      ascPoleRadio.setText("ASC(Pole)");
      ascPoleRadio.setBounds(new Rectangle(250, 21, 103, 21));
      txt2PoleRadio.setFont(new java.awt.Font("Dialog", 0, 14));
      // TXT2 output is preselected. No ButtonGroup is set up here, so each format button toggles
      // on its own and saveRotatedFiles writes every selected format.
      txt2PoleRadio.setSelected(true);
      txt2PoleRadio.setText("TXT2(Pole)");
      txt2PoleRadio.setBounds(new Rectangle(462, 22, 109, 23));
      saveButton.setBounds(new Rectangle(590, 16, 150, 29));
      // Starts off; applyRotation enables it after rotated files exist in tmp.
      saveButton.setEnabled(false);
      saveButton.setFont(new java.awt.Font("Dialog", 0, 14));
      saveButton.setText("Save");
      saveButton.addActionListener(new SaveActionListener(this));
      menuBar.setBackground(Color.cyan);
      navPanel.setBorder(checkTitledBorder);
      navPanel.setBounds(new Rectangle(12, 176, 753, 58));
      navPanel.setLayout(null);
      previousButton.setBounds(new Rectangle(10, 20, 100, 30));
      previousButton.setEnabled(false);
      previousButton.setFont(new java.awt.Font("Dialog", 0, 14));
      previousButton.setText("Previous");
      previousButton.addActionListener(new DecrementListener(this));
      nextButton.setBounds(new Rectangle(120, 20, 100, 30));
      nextButton.setEnabled(false);
      nextButton.setFont(new java.awt.Font("Dialog", 0, 14));
      nextButton.setText("Next");
      nextButton.addActionListener(new IncrementListener(this));
      currentFileLabel.setFont(new java.awt.Font("Dialog", 0, 14));
      currentFileLabel.setBounds(new Rectangle(235, 20, 260, 30));
      alfaCheckButton.setBounds(new Rectangle(540, 20, 200, 30));
      alfaCheckButton.setEnabled(false);
      alfaCheckButton.setFont(new java.awt.Font("Dialog", 0, 14));
      alfaCheckButton.setDoubleBuffered(false);
      alfaCheckButton.setText("Alfa angle check");
      alfaCheckButton.addActionListener(new AlfaCheckActionListener(this));
      normalizeCheck.setFont(new java.awt.Font("Dialog", 0, 14));
      normalizeCheck.setText("Normalization");
      normalizeCheck.setBounds(new Rectangle(9, 22, 134, 19));
      polefigureMenu.setBackground(Color.cyan);
      polefigureMenu.setFont(new java.awt.Font("Dialog", 0, 14));
      polefigureMenu.setText("Polefigure(3D)");
      item3D.setBackground(Color.cyan);
      item3D.setText("3D");
      item3D.addActionListener(new ThreeDActionListener(this));
      contourItem.setBackground(Color.cyan);
      contourItem.setFont(new java.awt.Font("Dialog", 0, 14));
      contourItem.setText("Contour");
      contourItem.addActionListener(new ContourActionListener(this));
      manualMenu.setBackground(Color.cyan);
      manualMenu.setFont(new java.awt.Font("Dialog", 0, 14));
      manualMenu.setText("Manual");
      acrobatItem.setBackground(Color.cyan);
      acrobatItem.setFont(new java.awt.Font("Dialog", 0, 14));
      acrobatItem.setText("Acrobat");
      acrobatItem.addActionListener(new ShowDialogListener(this));
      manualItem.setBackground(Color.cyan);
      manualItem.setFont(new java.awt.Font("Dialog", 0, 14));
      manualItem.setText("Manual");
      manualItem.addActionListener(new ManualListener(this));
      rasPoleRadio.setFont(new java.awt.Font("Dialog", 0, 14));
      rasPoleRadio.setSelected(false);
      rasPoleRadio.setText("Ras(Pole)");
      rasPoleRadio.setBounds(new Rectangle(361, 20, 102, 24));
      statusLabel.setFont(new java.awt.Font("Dialog", 0, 14));
      statusLabel.setText("");
      statusLabel.setBounds(new Rectangle(21, 301, 516, 36));
      stepChangerButton.setBounds(new Rectangle(555, 300, 206, 31));
      // Enabled only at the end of saveRotatedFiles.
      stepChangerButton.setEnabled(false);
      stepChangerButton.setFont(new java.awt.Font("Dialog", 0, 14));
      stepChangerButton.setText("TelmeLix");
      stepChangerButton.addActionListener(new StepChangerActionListener(this));
      fileMenu.add(exitItem);
      helpMenu.add(versionItem);
      helpMenu.addSeparator();
      helpMenu.add(manualMenu);
      menuBar.add(fileMenu);
      menuBar.add(helpMenu);
      menuBar.add(polefigureMenu);
      contentPane.add(spacerPanel, null);
      contentPane.add(fileSelectPanel, null);
      fileSelectPanel.add(pathLabel, null);
      fileSelectPanel.add(fileLabel, null);
      fileSelectPanel.add(pathTitleLabel, null);
      fileSelectPanel.add(fileTitleLabel, null);
      fileSelectPanel.add(openFileButton, null);
      rotationPanel.add(alongRdLabel, null);
      rotationPanel.add(alongTdLabel, null);
      rotationPanel.add(alongNdLabel, null);
      rotationPanel.add(tdField, null);
      rotationPanel.add(ndField, null);
      rotationPanel.add(rdField, null);
      rotationPanel.add(rotatePoleFigureButton, null);
      contentPane.add(navPanel, null);
      navPanel.add(previousButton, null);
      navPanel.add(nextButton, null);
      navPanel.add(currentFileLabel, null);
      navPanel.add(alfaCheckButton, null);
      contentPane.add(rotationPanel, null);
      contentPane.add(outputPanel, null);
      outputPanel.add(saveButton, null);
      outputPanel.add(normalizeCheck, null);
      outputPanel.add(rasPoleRadio, null);
      outputPanel.add(txt2PoleRadio, null);
      outputPanel.add(txtPoleRadio, null);
      outputPanel.add(ascPoleRadio, null);
      contentPane.add(statusLabel, null);
      contentPane.add(stepChangerButton, null);
      polefigureMenu.add(item3D);
      polefigureMenu.addSeparator();
      polefigureMenu.add(contourItem);
      manualMenu.add(acrobatItem);
      manualMenu.addSeparator();
      manualMenu.add(manualItem);
      this.setJMenuBar(menuBar);

      D3files sD3 = new D3files();

      // Restores the last 3D/contour choice so that the menu text and the first viewers match it.
      this.is3D = sD3.isEnabled();
      updateMenuText();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Destroys every recorded child process, including viewers, the comparison chart and the step
   * changer, before System.exit. Each group is null-checked because it is created only when first
   * needed.
   */
  public final void shutdown() {
    if (this.stepChangerProcess != null){
      this.stepChangerProcess.destroy();
    }
    if (this.plotProcesses != null){
      for (int i=0;i<this.plotProcesses.length;i++){
        this.plotProcesses[i].destroy();
      }
    }
    if (this.contourProcesses != null){
      for (int i=0;i<this.contourProcesses.length;i++){
        this.contourProcesses[i].destroy();
      }
    }
    if (this.multiDispProcess != null){
      this.multiDispProcess.destroy();
    }
    System.exit(0);
  }

  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    // The superclass runs first so normal window handling happens, then shutdown ends the JVM on
    // closing.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      shutdown();
    }
  }

  /**
   * Builds a Txt2Select with no arguments. When it reports done, its directory, file names and
   * values become the session, the directory is saved through GetHomeDir, and source viewers are
   * relaunched. Otherwise the session is cleared and runPlotProcesses(false) only closes any open
   * viewers.
   */
  final void openTxt2Files(){

    this.statusLabel.setText("");

    if (this.dirHelper == null){
      this.dirHelper = new GetHomeDir();
    }
    Txt2Select sRotation = new Txt2Select();
    if (sRotation.isDone() == true){
      this.dataDir = sRotation.getSelectedDir();
      this.dirHelper.saveHomeDirectory(this.dataDir);
      this.directFiles = false;
      this.fileNames = sRotation.getFileNames();
      this.labels = sRotation.getValues();
      updateFileInfo(true);
      runPlotProcesses(true);
    }else{
      // On cancel the save button is also disabled, but rotatedFiles and the contour viewers are
      // left as they were.
      this.dataDir = "";
      this.saveButton.setEnabled(false);
      this.fileNames = null;
      this.labels = null;
      updateFileInfo(false);
      runPlotProcesses(false);
    }
  }

  /**
   * Entry point for a given list of paths. Unlike openTxt2Files, it does not save the directory,
   * and on failure it changes nothing, so the previous session stays.
   */
  public final void loadFiles(String[] paths){

    Txt2Select sRotation = new Txt2Select(paths);
    if (sRotation.isDone() == true){
      this.dataDir = sRotation.getSelectedDir();
      this.fileNames = sRotation.getFileNames();
      this.labels = sRotation.getValues();
      updateFileInfo(true);
      runPlotProcesses(true);
      // Set after the viewers start; it only affects how applyRotation later names files in tmp.
      this.directFiles = true;
    }
  }

  /**
   * In the on state the file label shows every name followed by a space, so {"a_2.TXT","b_2.TXT"}
   * shows as "a_2.TXT b_2.TXT ". Rotation is possible only in that state.
   */
  private void updateFileInfo(boolean onOff){
    if (onOff == true){
      this.pathLabel.setText(this.dataDir);
      String filesWk = "";
      for (int i=0;i<this.fileNames.length;i++){
        filesWk = filesWk + this.fileNames[i] + " ";
      }
      this.fileLabel.setText(filesWk);
      this.rotatePoleFigureButton.setEnabled(true);
    }else{
      this.pathLabel.setText("");
      this.fileLabel.setText("");
      this.rotatePoleFigureButton.setEnabled(false);
    }
  }

  /**
   * Launches one 250x270 viewer per source file, laid out left to right in rows. Each gets 13
   * positional arguments: jar, file path, label in braces with a trailing space, x, y, width,
   * height, "POLE", 0, step 0.15, and the file's maximum value.
   */
  private void runPlotProcesses(boolean onOff){

    Dimension sScr = null;
    AppsExecList sExe = null;
    String sCommand = null;
    int x = 0;
    int y = 0;
    String sDat = "POLE";
    String sStep = String.valueOf(0.15D);
    String sMax = null;
    String sLabel = null;
    String[] sLabels = this.labels;

    String sFile = null;
    boolean fileExist = false;
    String filePath = null;
    File sFileWk = null;

    // Old viewers are destroyed and the array nulled first, so a reload or mode switch replaces
    // windows instead of stacking them, and refreshPlots sees no viewers after an off call.
    if (this.plotProcesses != null){
      for (int i=0;i<this.plotProcesses.length;i++){
        this.plotProcesses[i].destroy();
      }
      this.plotProcesses = null;
    }

    if (onOff == true){
      // Windows per row is screen width / 250. At 1920 pixels that is 7, so i=9 goes to row 1 with
      // x=(9-7)*250=500 and y=270. From i=14 the windows go to y=540, and any further files keep
      // widening that third row.
      sScr = Toolkit.getDefaultToolkit().getScreenSize();
      this.plotProcesses = new Process[this.fileNames.length];
      int xDiff = 0;
      int yDiff = 0;
      // number of windows per row
      int yOffset = sScr.width / 250;
      int xStep = 0;
      // On OS X each column is pulled 15 pixels further left so that windows overlap, for example
      // i=3 gives x=750-45=705.
      if (os10.isOs10() == true){
        xStep = 15;
      }
      for (int i=0;i<this.fileNames.length;i++){
        sLabel = sLabels[i];
        // The whole file is read once here just to get its maximum value.
        sMax = String.valueOf(readMaxValue(this.dataDir,this.fileNames[i]));
        x = (i * 250) - xStep * i;
        y = 0;
        if (i >= yOffset){
          x = ((i - yOffset) * 250) - xStep * (i - yOffset);
          y = 270;
        }
        if (i >= yOffset * 2){
          x = ((i - yOffset * 2) * 250) - xStep * (i - yOffset * 2);
          y = 540;
        }
        sFile = this.dataDir + "/" + this.fileNames[i];

        filePath = null;
        fileExist = false;
        filePath = this.homeDir + "/CTR/bin/PoleFigureContourDisplayTXT2.jar";
        sFileWk = new File(filePath);
        if(sFileWk.exists() == true){
          fileExist = true;
        }

        String[] args;
        args = new String[13];
        args[0] = "java";
        args[1] = "-jar";
        // The contour jar is used only when is3D is false and that jar file exists. Otherwise
        // PoleDisplayTXT2.jar is launched, so contour mode falls back to the 3D viewer.
        if (this.is3D == true || fileExist == false){
          args[2] = this.homeDir + "/CTR/bin/PoleDisplayTXT2.jar";
        }else{
          args[2] = filePath;
        }
        args[3] = sFile;
        args[4] = "{" + sLabel + "} ";
        args[5] = String.valueOf(x);
        args[6] = String.valueOf(y);
        args[7] = "250";
        args[8] = "270";
        args[9] = sDat;
        args[10] = String.valueOf(0);
        args[11] = sStep;
        args[12] = sMax;

        sExe = new AppsExecList(args);

        this.plotProcesses[i] = sExe.getProcess();
      }
    }

  }

  /**
   * Same argument list and window size as runPlotProcesses, but for the rotated files in tmp. Its
   * rows start at y=400, 670 and 940, below the source viewers. It always launches, and it needs
   * rotatedFiles, rotations and labelsCopy from applyRotation.
   */
  private void runContourProcesses(boolean onFlg){

    Dimension sScr = null;
    AppsExecList sExe = null;
    String sCommand = null;
    int x = 0;
    int y = 0;
    String sDat = "POLE";
    String sStep = String.valueOf(0.15D);
    String sFile = null;
    String sMax = null;
    String sLabel = null;
    String[] sLabels = this.labelsCopy;

    boolean fileExist = false;
    String filePath = null;
    File sFileWk = null;

    if (this.contourProcesses != null){
      for (int i=0;i<this.contourProcesses.length;i++){
        this.contourProcesses[i].destroy();
      }
    }

    sScr = Toolkit.getDefaultToolkit().getScreenSize();
    this.contourProcesses = new Process[this.rotatedFiles.length];
    int xDiff = 0;
    int yDiff = 0;
    // number of windows per row
    int yOffset = sScr.width / 250;
    int xStep = 0;
    if (os10.isOs10() == true){
      xStep = 15;
    }
    for (int i=0;i<this.rotatedFiles.length;i++){
      sLabel = sLabels[i];
      // Passes the source file's maximum, so a rotated viewer gets the same maximum argument as
      // its source viewer.
      sMax = String.valueOf(this.rotations[i]);
      x = (i * 250) - xStep * i;
      y = 400;
      if (i >= yOffset){
        x = ((i - yOffset) * 250) - xStep * (i - yOffset);
        y = 670;
      }
      if (i >= yOffset * 2){
        x = ((i - yOffset * 2) * 250) - xStep * (i - yOffset * 2);
        y = 940;
      }
      sFile = this.rotatedFiles[i];

      filePath = null;
      fileExist = false;
      filePath = this.homeDir + "/CTR/bin/PoleFigureContourDisplayTXT2.jar";
      sFileWk = new File(filePath);
      if(sFileWk.exists() == true){
        fileExist = true;
      }

      String[] args;
      args = new String[13];
      args[0] = "java";
      args[1] = "-jar";
      if (this.is3D == true || fileExist == false){
        args[2] = this.homeDir + "/CTR/bin/PoleDisplayTXT2.jar";
      }else{
        args[2] = filePath;
      }
      args[3] = sFile;
      args[4] = "{" + sLabel + "} ";
      args[5] = String.valueOf(x);
      args[6] = String.valueOf(y);
      args[7] = "250";
      args[8] = "270";
      args[9] = sDat;
      args[10] = String.valueOf(0);
      args[11] = sStep;
      args[12] = sMax;

      sExe = new AppsExecList(args);

      this.contourProcesses[i] = sExe.getProcess();

    }

  }

  /**
   * Loads the full file with TXT2Read and returns its maximum. Nothing is cached, so every call
   * reads the file again.
   */
  private static double readMaxValue(String sDir, String sFile){
    double dReturn = 0.0D;
    String sFileWork = sDir + "/" + sFile;
    TXT2Read sRead = new TXT2Read();
    sRead.load(sFileWork);
    dReturn = sRead.getMaxValue();
    return dReturn;
  }

  /**
   * Runs the rotation for every file in the set, then opens the rotated viewers and moves
   * navigation to the first file.
   */
  final void applyRotation(){

    Txt2Rotation sRotation = null;
    double[][] dValues = null;
    double dTd = 0.0D;
    double dRd = 0.0D;
    double dNd = 0.0D;
    double dStep = 0.0D;
    TXT2FileMake sWrite = null;
    File sFileWk = null;
    File[] sFileWks = null;

    // Non-numeric text makes Double.valueOf throw NumberFormatException out of this method before
    // any file is touched.
    dRd = Double.valueOf(this.rdField.getText()).doubleValue();
    dTd = Double.valueOf(this.tdField.getText()).doubleValue();
    dNd = Double.valueOf(this.ndField.getText()).doubleValue();
    // Each angle must lie in [-90, 90]. For example, RD=120 only resets navigation through
    // moveIndex(-999) and keeps the earlier rotation results.
    if (dRd < -90.0D || dRd > 90.0D || dTd < -90.0D || dTd > 90.0D || dNd < -90.0D || dNd > 90.0D){
      moveIndex(-999);
    }else{
      // tmp is scratch space that saveRotatedFiles converts in full. Clearing its files here keeps
      // results from an earlier rotation out of the next save.
      sFileWk = new File(this.dataDir + "/" + "tmp");
      if (sFileWk.exists() == true){
        sFileWks = sFileWk.listFiles();
        for (int j=0;j<sFileWks.length;j++){
          sFileWks[j].delete();
        }
      }else{
        sFileWk.mkdir();
      }
      this.rotatedFiles = new String[this.fileNames.length];
      this.rotations = new double[this.fileNames.length];
      this.labelsCopy = new String[this.fileNames.length];
      for (int i=0;i<this.fileNames.length;i++){
        sRotation = new Txt2Rotation();
        // The angles are passed in the order TD, RD, ND, which is not the order of the fields on
        // screen.
        dValues = sRotation.loadRotated(this.dataDir + "/" + this.fileNames[i],dTd,dRd,dNd);
        dStep = sRotation.getStep();
        // The rotated file goes into tmp under a name from buildRotatedName, and its grid is
        // written by TXT2FileMake with dStep as both the first and the third bound.
        this.rotatedFiles[i] = this.dataDir + "/" + "tmp" + "/" + buildRotatedName(this.fileNames[i],dTd,dRd,dNd,this.directFiles);
        this.rotations[i] = readMaxValue(this.dataDir,this.fileNames[i]);
        this.labelsCopy[i] = this.labels[i];
        sWrite = new TXT2FileMake(this.rotatedFiles[i]);
        sWrite.writeTable(dValues,dStep,0.0D,dStep,0.0D);
      }
      runContourProcesses(true);
      saveButton.setEnabled(true);
      alfaCheckButton.setEnabled(true);
      // Shows the first rotated file and sets Next and Previous for the new list.
      moveIndex(0);
    }
  }

  /**
   * Names a rotated file after its source. Direct files keep their name. Otherwise the
   * four-character extension is dropped, plus a trailing "_2", then one letter is added for each
   * nonzero angle, and ".TXT" goes last.
   */
  private static String buildRotatedName(String sBase, double dTd, double dRd, double dNd, boolean direct){

    String sReturn = null;
    int nLen = sBase.length();
    int nEnd = nLen - 4;

    if (direct == true){
      sReturn = sBase;
    }else{
      sReturn = "";
      for (int i=0;i<nEnd;i++){
        sReturn = sReturn + sBase.charAt(i);
      }
      // For example, "sample_2.TXT" first becomes "sample_2", then "sample" once the six final
      // characters are dropped.
      if (sReturn.endsWith("_2") == true){
        sReturn = "";
        for (int j=0;j<nLen-6;j++){
          sReturn = sReturn + sBase.charAt(j);
        }
      }
      // With RD=10, TD=0 and ND=-5, "sample" becomes "sampleRN.TXT". With all angles zero it is
      // "sample.TXT".
      if (dRd != 0.0D){
        sReturn = sReturn + "R";
      }
      if (dTd != 0.0D){
        sReturn = sReturn + "T";
      }
      if (dNd != 0.0D){
        sReturn = sReturn + "N";
      }
      sReturn = sReturn + ".TXT";
    }
    return sReturn;
  }

  /**
   * Converts every file in dataDir/tmp except "mfile.txt" into each selected format under
   * dataDir/Rotation, normalizing each grid first when the checkbox is set.
   */
  final void saveRotatedFiles(){

    File dirWk = null;
    String[] dirWks = null;
    TXT2Read sRead = null;
    double[][] dValues = null;
    double dStep = 0.0D;
    double dStart = 0.0D;
    String sRecord = null;
    String sFileWk = null;
    StdNorm sNorm = null;
    D3files sD3 = null;

    // The step changer stays off while saving and is turned back on only at the end.
    this.stepChangerButton.setEnabled(false);
    this.statusLabel.setText("");

    boolean saveTxt = this.txtPoleRadio.isSelected();
    boolean saveAsc = this.ascPoleRadio.isSelected();
    boolean saveTxt2 = this.txt2PoleRadio.isSelected();
    boolean saveN = this.normalizeCheck.isSelected();
    boolean saveRas = this.rasPoleRadio.isSelected();

    dirWk = new File(this.dataDir + "/" + "tmp");
    if (dirWk.exists() == true){
      dirWks = dirWk.list();
      // File.list returns null when tmp cannot be listed, and then nothing is written.
      if (dirWks != null){
        dirWk = new File(this.dataDir + "/" + "Rotation");
        if (dirWk.exists() == false){
          dirWk.mkdir();
        }
        if (this.dirHelper == null){
          this.dirHelper = new GetHomeDir();
        }
        // The Rotation folder is saved as the home directory, so the next selection starts there.
        this.dirHelper.saveHomeDirectory(this.dataDir + "/" + "Rotation");
        for (int i=0;i<dirWks.length;i++){
          if (dirWks[i].equals("mfile.txt") == false){ //これならmfile.txtだけ飛ばす
            sRead = new TXT2Read();
            sRead.load(this.dataDir + "/" + "tmp" + "/" + dirWks[i]);
            dValues = sRead.getGrid();
            // Bounds index 0 is read as the start and index 2 as the step; both go to
            // normalization and to the ASC and Ras writers.
            dStart = sRead.getBounds()[0];
            dStep = sRead.getBounds()[2];
            sRecord = sRead.parseFileLabel();
            // Normalization replaces the grid before any format is written, so every selected
            // format gets the normalized values.
            if (saveN == true) {
              sNorm = new StdNorm();
              dValues = sNorm.normalizeCtr(dStart, dStep, dValues);
            }
            if (saveTxt == true){
              // Output names come from the tmp name without its extension. "sampleRN.TXT" becomes
              // Rotation/sampleRN.TXT for TXT, sampleRN_2.TXT for TXT2, sampleRN.ASC and
              // sampleRN.Ras.
              sFileWk = this.dataDir + "/" + "Rotation" + "/" + stripExtension(dirWks[i]) + ".TXT";
              writeYTable(sFileWk,dValues,dStep);
            }
            if (saveTxt2 == true){
              sFileWk = this.dataDir + "/" + "Rotation" + "/" + stripExtension(dirWks[i]) + "_2" + ".TXT";
              writeXYTable(sFileWk,dValues,dStep);
            }
            if (saveAsc == true){
              sFileWk = this.dataDir + "/" + "Rotation" + "/" + stripExtension(dirWks[i]) + ".ASC";
              makeAscfile sWrite = new makeAscfile();
              sWrite.writeAsc(sFileWk,dValues,dStep,dStart,90.0D,0.0D,360.0D,dStep);
            }
            if (saveRas == true){
              sFileWk = this.dataDir + "/" + "Rotation" + "/" + stripExtension(dirWks[i]) + ".Ras";
              String sRemarks = sRecord;
              makeRasfile sWrite = new makeRasfile();
              sWrite.writeRasFile(sFileWk,dStep,dStart,0.0D,dValues);
            }
          }
        }
      }
    }

    // Saves the current 3D/contour choice so the next start opens in the same mode.
    sD3 = new D3files();
    sD3.setEnabled(this.is3D);

    this.statusLabel.setText("Create success !!");
    this.stepChangerButton.setEnabled(true);
  }

  /**
   * Drops the last four characters, so "abc.TXT" becomes "abc". Names shorter than four characters
   * give "".
   */
  private static String stripExtension(String sName){
    String sReturn = null;
    int nLen = sName.length();
    int nEnd = nLen - 4;
    sReturn = "";
    for (int i=0;i<nEnd;i++){
        sReturn = sReturn + sName.charAt(i);
    }
    return sReturn;
  }

  /**
   * Writes one tab-separated line per grid cell, row by row: row*step, column*step, then the value
   * rounded to 4 places by Marume. With step 5, cell [2][3] gives "10.0\t15.0\tvalue". The grid
   * needs at least one row.
   */
  private static void writeXYTable(String sFileWk, double[][] dValues, double dStep){
    int ny = dValues.length;
    int nx = dValues[0].length;
    String[] sRecords = new String[nx * ny];
    int nPtr = 0;
    for (int i=0;i<ny;i++){
      double dy = i * dStep;
      for (int j=0;j<nx;j++){
        sRecords[(nPtr++)] = String.valueOf(dy) + "\t" + String.valueOf(j * dStep) + "\t" + String.valueOf(Marume.roundTo(dValues[i][j],4));
      }
    }
    FileLineWriter sWrite = new FileLineWriter(sFileWk);
    sWrite.writeLines(sRecords);
  }

  /**
   * Same row-by-row order as writeXYTable, but each line holds only column*step and the value, so
   * the x sequence repeats once per row.
   */
  private static void writeYTable(String sFileWk, double[][] dValues, double dStep){
    int ny = dValues.length;
    int nx = dValues[0].length;
    String[] sRecords = new String[nx * ny];
    int nPtr = 0;
    for (int i=0;i<ny;i++){
      for (int j=0;j<nx;j++){
        sRecords[(nPtr++)] = String.valueOf(j * dStep) + "\t" + String.valueOf(Marume.roundTo(dValues[i][j],4));
      }
    }
    FileLineWriter sWrite = new FileLineWriter(sFileWk);
    sWrite.writeLines(sRecords);
  }

  /**
   * -999 resets the index to 0, clears the label and turns Next and Previous off. Any other value
   * moves relative to the current index, which stops at the last file of rotatedFiles. Next is
   * enabled only before the last file and Previous only after the first.
   */
  final void moveIndex(int nStep){

    File sFile = null;
    String sFileWk = null;

    if (nStep == -999){
      this.currentIndex = 0;
      this.currentFileLabel.setText("");
      this.nextButton.setEnabled(false);
      this.previousButton.setEnabled(false);
    }else{
      // Only the upper end is clamped. Staying at 0 or above depends on Previous being disabled at
      // index 0, and any call other than -999 needs rotatedFiles to be set.
      this.currentIndex += nStep;
      if (this.currentIndex >= this.rotatedFiles.length){
        this.currentIndex = this.rotatedFiles.length - 1;
      }
      sFileWk = this.rotatedFiles[this.currentIndex];
      sFile = new File(sFileWk);
      this.currentFileLabel.setText(sFile.getName());
      if (this.currentIndex < this.rotatedFiles.length - 1){
        this.nextButton.setEnabled(true);
      }else{
        this.nextButton.setEnabled(false);
      }
      if (this.currentIndex > 0){
        this.previousButton.setEnabled(true);
      }else{
        this.previousButton.setEnabled(false);
      }
    }

  }

  /**
   * Compares the current source and rotated file along one cross-section through the pole, at the
   * angle of the rotated grid's highest cell. It finds a fitted peak on each half of both
   * profiles, writes a chart file, and starts MultiDisp.jar on it, replacing any earlier chart.
   */
  final void showMultiDisplay(){

    // A: original file, B: rotated file
    TXT2Read sReadA = null;
    TXT2Read sReadB = null;
    double[] dRowA = null;
    double[] dRowB = null;
    double[][] dValuesA = null;
    double[][] dValuesB = null;
    double[][] dXRanges = null;
    double[][] dYRanges = null;
    double[] dMaxAfter = null;
    double[] dMaxBefore = null;
    double dStepB = 0.0D;
    double dStartA = 0.0D;
    double dStartB = 0.0D;
    String sFileA = null;
    String sFileB = null;
    int x = 0;
    String sMaxAfter = null;
    String sMaxBefore = null;
    String sTitle = null;
    int[] nPres = null;
    File sFile = null;
    String sFileWk = null;
    AppsExecList sExe = null;
    String[] args = null;
    double dAngle = 0.0D;

    sFileA = this.dataDir + "/" + this.fileNames[this.currentIndex];
    sFileB = this.rotatedFiles[this.currentIndex];
    sReadB = new TXT2Read();
    sReadB.load(sFileB);
    dValuesB = sReadB.getData();
    dStepB = sReadB.getBounds()[2];
    dStartB = sReadB.getBounds()[0];

    // The same angle and the rotated file's step are used to cut both grids, so the two profiles
    // line up column for column.
    dAngle = findMaxAngle(dValuesB,dStepB);
    dRowB = extractRow(dValuesB,dAngle,dStepB);

    sReadA = new TXT2Read();
    sReadA.load(sFileA);
    dValuesA = sReadA.getData();
    dStartA = sReadA.getBounds()[0];

    dRowA = extractRow(dValuesA,dAngle,dStepB);
    // The offset in steps of the source profile against the rotated one. Adding 0.05 before
    // truncation stops small float errors from losing a step: start 5 vs 0 with step 5 gives 1.05,
    // so 1, rather than 0 from 0.9999.
    x = (int)(0.05D + (dStartA - dStartB) / dStepB);
    dXRanges = new double[3][dRowB.length];
    dYRanges = new double[2][dRowB.length];
    nPres = new int[2];
    nPres[0] = dRowB.length;
    nPres[1] = dRowB.length;
    // The rotated profile's x axis runs from dStartB-90 in steps. With start 0 and step 5 over 19
    // rows, that is 37 points from -90 to 90.
    for (int j=0;j<dRowB.length;j++){
      dXRanges[0][j] = dStartB + -90.0D + j * dStepB;
      dYRanges[0][j] = dRowB[j];
    }
    dMaxAfter = findPeaks(dYRanges[0],dXRanges[0]);
    int k = 0;
    for (int l=0;l<dRowB.length;l++){
      // Source values begin x slots in. Slots outside them get x=-100 and y=-10000, which
      // findPeaks never picks because its running maximum starts at 0.
      if (l >= x && k < dRowA.length){
        dXRanges[1][l] = dStartB + -90.0D + l * dStepB;
        dYRanges[1][l] = dRowA[(k++)];
      }else{
        dXRanges[1][l] = -100.0D;
        dYRanges[1][l] = -10000.0D;
      }
    }
    dMaxBefore = findPeaks(dYRanges[1],dXRanges[1]);

    sTitle = this.fileNames[this.currentIndex] + " Rotation";
    sMaxBefore = "Before max : " + dMaxBefore[0] + "  " + dMaxBefore[1];
    sMaxAfter = "  After max : " + dMaxAfter[0] + "  " + dMaxAfter[1];
    // Only one chart process is kept; the earlier one is closed before a new one starts.
    if (this.multiDispProcess != null){
      this.multiDispProcess.destroy();
    }
    sFile = new File(this.homeDir + "/CTR/work/PFRotation");
    if (sFile.exists() == false){
      sFile.mkdir();
    }
    sFileWk = this.homeDir + "/CTR/work/PFRotation/mfile.txt";
    // Both profiles, their point counts, the title, both peak lines and a column header go into
    // mfile.txt, which MultiDisp.jar then reads.
    MultiFileMake.writeDataFile(dYRanges,dXRanges,nPres,sTitle,sMaxBefore,sMaxAfter,"afla\tafter\tbefore",sFileWk);
    args = new String[6];
    args[0] = "java";
    args[1] = "-jar";
    args[2] = (this.homeDir + "/CTR/bin/MultiDisp.jar");
    args[3] = sFileWk;
    args[4] = "-YAXIS";
    args[5] = "pole";
    sExe = new AppsExecList(args);
    this.multiDispProcess = sExe.getProcess();

  }

  /**
   * Returns the fitted peak position in each half of a profile: index 0 for the first half, index
   * 1 for the second.
   */
  private static double[] findPeaks(double[] dYRanges, double[] dXRanges) {
    int nIndex0 = 0;
    int nIndex1 = 0;
    double dWk0 = 0.0D;
    double dWk1 = 0.0D;
    int nEnd = dYRanges.length / 2;
    // The first half is scanned from index 2 to nEnd-1 and the second from nEnd+2 to 2*nEnd-1.
    // With 37 points, nEnd is 18, so indexes 18, 19 and 36 are never scanned. The <= test makes
    // the later index win a tie.
    for (int i=2;i<nEnd;i++){
      if (dWk0 <= dYRanges[i]){
        dWk0 = dYRanges[i];
        nIndex0 = i;
      }
      if (dWk1 <= dYRanges[nEnd + i]){
        dWk1 = dYRanges[nEnd + i];
        nIndex1 = nEnd + i;
      }
    }
    double[] dCoefficients = new double[3];
    double[] dReturn = new double[2];
    double[] dXs = new double[3];
    double[] dYs = new double[3];
    // A quadratic is fitted through the peak and its two neighbours, with the coefficients read as
    // constant, linear and quadratic terms. The vertex -b/(2c) is rounded to one decimal; points
    // (-10,2), (-5,4), (0,2) give -5.0.
    if (nIndex0 > 0){
        for (int i=0;i<3;i++){
          dXs[i] = dXRanges[(nIndex0 - 1 + i)];
          dYs[i] = dYRanges[(nIndex0 - 1 + i)];
        }
        LstSq.polyFit(3,dXs,dYs,2,dCoefficients);
        dReturn[0] = Marume.roundTo(-dCoefficients[1] / (2.0D * dCoefficients[2]),1);
    }else{
      // When no value reaches 0 the index stays 0. dXs is still all zero at this point, so both
      // fallbacks give 0.0.
      dReturn[0] = dXs[0];
    }
    if (nIndex1 > 0){
      for (int i=0;i<3;i++){
        dXs[i] = dXRanges[(nIndex1 - 1 + i)];
        dYs[i] = dYRanges[(nIndex1 - 1 + i)];
      }
      LstSq.polyFit(3,dXs,dYs,2,dCoefficients);
      dReturn[1] = Marume.roundTo(-dCoefficients[1] / (2.0D * dCoefficients[2]),1);
    }else{
      dReturn[1] = 0.0D;
    }
    return dReturn;
  }

  /**
   * Builds a profile through the pole: down column A from row 0 to the last row, then back up
   * column B, the column 180 degrees away. A grid of nLen rows gives 2*(nLen-1)+1 points.
   */
  private static double[] extractRow(double[][] dValues, double dAngle, double dStep){

    double[] dReturn = null;
    int nColA = 0;
    int nColB = 0;

    double dWork = dAngle;
    int nLen = dValues.length;
    int nNum = (2 * (nLen-1) + 1);
    // Angles above 180 are folded back by 180, so column B = column A + 180/step still lies inside
    // a 360-degree grid.
    if (dAngle > 180.0D) {
      dWork -= 180.0D;
    }
    dReturn = new double[nNum];

    // Columns come from truncating angle/step. Angle 185 with step 5 folds to 5, giving A=1 and
    // B=37.
    nColA = (int)(dWork / dStep);
    nColB = (int)((dWork + 180.0D) / dStep);
    // With nLen=19 the output has 37 points. For i=0..17, point i takes row i of A and point 36-i
    // takes row i of B.
    for (int i=0;i<dReturn.length / 2;i++){
      dReturn[i] = dValues[i][nColA];
      dReturn[dReturn.length - 1 - i] = dValues[i][nColB];
    }
    // The centre point takes the last row of column A, which joins the two halves.
    dReturn[(dReturn.length / 2)] = dValues[(dValues.length - 1)][nColA];
    return dReturn;
  }

  /**
   * Returns the angle of the column holding the grid's largest value. The strict > test keeps the
   * first such cell in row-major order.
   */
  private static double findMaxAngle(double[][] dValues, double dStep){

    double dReturn = 0.0D;
    int ny = dValues.length;
    int nx = dValues[0].length;
    double dMax = 0.0D;
    int x = 0;
    for (int i=0;i<ny;i++){
      for (int j=0;j<nx;j++){
        if (dValues[i][j] > dMax){
          dMax = dValues[i][j];
          x = j;
        }
      }
    }
    // The column index becomes degrees, so column 20 with step 5 gives 100. If no cell is above 0,
    // the result is 0.
    dReturn = x * dStep;
    return dReturn;
  }

  /**
   * Switches to the contour viewer and relaunches any open viewer group. The change shows only if
   * the contour jar exists.
   */
  final void useContour(){
      this.is3D = false;
      updateMenuText();
      refreshPlots();
  }

  /**
   * Switches back to the 3D viewer and relaunches any open viewer group.
   */
  final void useThreeD(){
      this.is3D = true;
      updateMenuText();
      refreshPlots();
  }

  /**
   * Keeps the menu title in step with is3D.
   */
  private void updateMenuText(){
      if (this.is3D == true){
        this.polefigureMenu.setText("Polefigure(3D)");
      }else{
        this.polefigureMenu.setText("Polefigure(Contour)");
      }
  }

  /**
   * Relaunches only the groups that already exist; each run method destroys its own old processes
   * first.
   */
  private void refreshPlots(){
    if (this.plotProcesses != null){
        runPlotProcesses(true);
    }
    if (this.contourProcesses != null){
        runContourProcesses(true);
    }
  }

  /**
   * Starts the step changer jar from a single command string. Any earlier instance is destroyed
   * first, so at most one is tracked and killed by shutdown.
   */
  final void runStepChanger(){
    String sCommand = "java -jar " + this.homeDir + "/CTR/bin/PoleFigureStepChanger.jar";
    if (this.stepChangerProcess != null){
      this.stepChangerProcess.destroy();
    }
    this.stepChangerProcess = new AppsExecList(sCommand).getProcess();
  }

}
