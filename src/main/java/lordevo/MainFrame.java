/*
 * A Swing window that lets the user pick an Outmax.txt file, writes pole-figure tables for each
 * sample into a work subdirectory beside it, and starts separate Java programs from jar files
 * under installDir/CTR/bin to display or process the data. The data buttons stay disabled until a
 * valid Outmax.txt is chosen, because their methods rely on dataDir, workDir, sampleNames and
 * poleFileNames, which chooseDataDir and generatePoleFigures set. Each button and menu item gets a
 * listener built with this frame. Started programs are held in displayProcesses (one per sample)
 * and valueProcess (one tool); runCommand destroys all of them before each new launch, and closing
 * or Exit destroys them and ends the JVM.
 */
package lordevo;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import stdlib.AppsExecList;
import stdlib.DirSelect;
import stdlib.FileRead;
import stdlib.GetHomeDir;
import stdlib.Home;
import stdlib.Odf15ToTXT2;
import stdlib.TXT2FileMake;
import stdlib.FileLineWriter;

public class MainFrame
    extends JFrame {
  private Home home = new Home();
  /**
   * Read once when the frame is built; every jar path below is formed as installDir + "/CTR/bin/"
   * + jar name.
   */
  String installDir = Home.readHomeDirectory();
  private JPanel contentPane;
  private JMenuBar menuBar = new JMenuBar();
  private JMenu fileMenu = new JMenu();
  private JMenuItem exitItem = new JMenuItem();
  private JMenu helpMenu = new JMenu();
  private JMenuItem versionItem = new JMenuItem();
  private BorderLayout borderLayout = new BorderLayout();
  private JPanel buttonPanel = new JPanel();
  private JPanel selectPanel = new JPanel();
  private TitledBorder titledBorder;
  private JButton openButton = new JButton();
  private JButton valueOdfvfButton = new JButton();
  private JButton gpPoleButton = new JButton();
  private JButton gpInverseButton = new JButton();
  private JButton odfDisplayButton = new JButton();
  private JButton gpOdfButton = new JButton();
  /**
   * Absolute path from the last dialog, or "" when the chosen file was not an Outmax.txt.
   */
  private String selectedPath = "";
  /**
   * Stays null until the first valid selection; chooseDataDir uses null to start the dialog from
   * the saved home directory instead.
   */
  String dataDir = null;
  private GetHomeDir homeDirFinder = null;
  /**
   * Always dataDir + "/work" once a selection succeeds; pole tables and generated files go here.
   */
  private String workDir = "";
  private JLabel dirLabel = new JLabel();
  /**
   * One pole-table file name per sample, relative to workDir; read by launchDisplays,
   * runGpPoleDisplay and generateInPoleData.
   */
  private String[] poleFileNames = null;
  private String[] sampleNames = null;
  /**
   * Grid spacing in degrees used for written tables and for the alpha/beta columns in
   * writeDataFile.
   */
  private double angleStep = 5.0;
  /**
   * Processes from launchDisplays, indexed like poleFileNames; destroyed on every relaunch,
   * runCommand and exit.
   */
  private Process[] displayProcesses = null;
  /**
   * The single tool process from runCommand; each new runCommand destroys the previous one.
   */
  private Process valueProcess = null;
  private String[] inPoleFileNames = null;
  private JMenu manualMenu = new JMenu();
  private JMenuItem acrobatItem = new JMenuItem();
  private JMenuItem manualItem = new JMenuItem();
  private JMenu manualSubMenu = new JMenu();
  private JMenuItem acrobatSubItem = new JMenuItem();
  private JMenuItem manualSubItem = new JMenuItem();
  private JButton hkluvwlistButton = new JButton();
  private JButton exportInportButton = new JButton();
  private JButton hkllistButton = new JButton();

  //Construct the frame
  public MainFrame() {
    // Lets processWindowEvent receive window events even though no WindowListener is added.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    }
    catch (Exception e) {
      // A failure while building components is only printed, so the frame can appear partly built.
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception {
    contentPane = (JPanel) this.getContentPane();
    new EtchedBorder(0,Color.white,new Color(165,163,151));
    titledBorder = new TitledBorder(new EtchedBorder(0,Color.white
, new Color(
        165, 163, 151)), "Select StandardODF Outmax");
    contentPane.setLayout(borderLayout);
    this.setSize(new Dimension(531, 363));
    this.setTitle("フレーム タイトル");
    fileMenu.setBackground(Color.cyan);
    fileMenu.setFont(new java.awt.Font("Dialog", 0, 14));
    fileMenu.setText("File");
    exitItem.setBackground(Color.cyan);
    exitItem.setEnabled(true);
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
    buttonPanel.setBackground(Color.white);
    // Null layout: every child of buttonPanel and selectPanel is placed only by its setBounds
    // rectangle.
    buttonPanel.setLayout(null);
    selectPanel.setBackground(Color.white);
    selectPanel.setBorder(titledBorder);
    selectPanel.setBounds(new Rectangle(7, 57, 505, 73));
    selectPanel.setLayout(null);
    openButton.setBounds(new Rectangle(14, 26, 73, 35));
    openButton.setIcon(new ImageIcon(MainFrame.class.getResource("openFile2.gif")));
    openButton.addActionListener(new ChooseDataDirListener(this));
    valueOdfvfButton.setBounds(new Rectangle(10, 150, 150, 35));
    valueOdfvfButton.setEnabled(false); //ユーザははじめ実行できない
    valueOdfvfButton.setFont(new java.awt.Font("Dialog", 0, 14));
    valueOdfvfButton.setText("ValueODFVF");
    valueOdfvfButton.addActionListener(new ValueOdfvfListener(this));
    gpPoleButton.setBounds(new Rectangle(170, 150, 150, 35));
    // Like ValueODFVF, these buttons are enabled by chooseDataDir after a valid selection;
    // hkllistButton is enabled only by runGpInverseDisplay.
    gpPoleButton.setEnabled(false);
    gpPoleButton.setFont(new java.awt.Font("Dialog", 0, 14));
    gpPoleButton.setText("GPPoleDisplay");
    gpPoleButton.addActionListener(new GpPoleDisplayListener(this));
    gpInverseButton.setBounds(new Rectangle(330, 150, 150, 35));
    gpInverseButton.setEnabled(false);
    gpInverseButton.setFont(new java.awt.Font("Dialog", 0, 14));
    gpInverseButton.setText("GPInverseDisplay");
    gpInverseButton.addActionListener(new GpInverseDisplayListener(this));
    odfDisplayButton.setBounds(new Rectangle(10, 200, 150, 35));
    odfDisplayButton.setEnabled(false);
    odfDisplayButton.setFont(new java.awt.Font("Dialog", 0, 14));
    odfDisplayButton.setText("ODFDisplay2");
    odfDisplayButton.addActionListener(new OdfDisplay2Listener(this));
    gpOdfButton.setBounds(new Rectangle(170, 200, 150, 35));
    gpOdfButton.setEnabled(false);
    gpOdfButton.setFont(new java.awt.Font("Dialog", 0, 14));
    gpOdfButton.setText("GPODFDisplay");
    gpOdfButton.addActionListener(new GpOdfDisplayListener(this));
    menuBar.setBackground(Color.cyan);
    dirLabel.setBounds(new Rectangle(96, 26, 400, 32));
    manualMenu.setBackground(Color.cyan);
    manualMenu.setFont(new java.awt.Font("Dialog", 0, 14));
    manualMenu.setText("Manual");
    acrobatItem.setBackground(Color.cyan);
    acrobatItem.setFont(new java.awt.Font("Dialog", 0, 4));
    acrobatItem.setText("Acrobat");
    manualItem.setBackground(Color.cyan);
    manualItem.setFont(new java.awt.Font("Dialog", 0, 14));
    manualItem.setText("Manual");
    manualSubMenu.setBackground(Color.cyan);
    manualSubMenu.setFont(new java.awt.Font("Dialog", 0, 14));
    manualSubMenu.setText("Manual");
    acrobatSubItem.setBackground(Color.cyan);
    acrobatSubItem.setFont(new java.awt.Font("Dialog", 0, 14));
    acrobatSubItem.setText("Acrobat");
    acrobatSubItem.addActionListener(new ShowDialogListener(this));
    manualSubItem.setBackground(Color.cyan);
    manualSubItem.setFont(new java.awt.Font("Dialog", 0, 14));
    manualSubItem.setText("Manual");
    manualSubItem.addActionListener(new ShowManualListener(this));
    hkluvwlistButton.setBounds(new Rectangle(330, 200, 150, 35));
    hkluvwlistButton.setEnabled(false);
    hkluvwlistButton.setFont(new java.awt.Font("Dialog", 0, 14));
    hkluvwlistButton.setDoubleBuffered(true);
    hkluvwlistButton.setText("hkluvwlistDisplay");
    hkluvwlistButton.addActionListener(new HkluvwlistDisplayListener(this));
    // This button is never disabled, since its action uses only installDir and needs no chosen
    // directory.
    exportInportButton.setBounds(new Rectangle(12, 14, 230, 35));
    exportInportButton.setFont(new java.awt.Font("Dialog", 0, 14));
    exportInportButton.setText("StandardODFExportInport");
    exportInportButton.addActionListener(new StandardOdfExportListener(this));
    hkllistButton.setBounds(new Rectangle(10, 250, 150, 35));
    hkllistButton.setEnabled(false);
    hkllistButton.setFont(new java.awt.Font("Dialog", 0, 14));
    hkllistButton.setText("hkllistDisplay");
    hkllistButton.addActionListener(new LaunchHklListener(this));
    fileMenu.add(exitItem);
    helpMenu.add(versionItem);
    helpMenu.addSeparator();
    menuBar.add(fileMenu);
    menuBar.add(helpMenu);
    selectPanel.add(openButton, null);
    selectPanel.add(dirLabel, null);
    buttonPanel.add(hkllistButton, null);
    buttonPanel.add(exportInportButton, null);
    buttonPanel.add(valueOdfvfButton, null);
    buttonPanel.add(odfDisplayButton, null);
    buttonPanel.add(gpOdfButton, null);
    buttonPanel.add(gpInverseButton, null);
    buttonPanel.add(gpPoleButton, null);
    buttonPanel.add(hkluvwlistButton, null);
    // selectPanel sits inside buttonPanel above the rows of action buttons, at y 57 to 130.
    buttonPanel.add(selectPanel, null);
    contentPane.add(buttonPanel, BorderLayout.CENTER);
    manualMenu.addSeparator();
    this.setJMenuBar(menuBar);
    helpMenu.add(manualSubMenu);
    manualSubMenu.add(acrobatSubItem);
    manualSubMenu.addSeparator();
    manualSubMenu.add(manualSubItem);
  }

  /**
   * Destroys every display process, then the tool process, and ends the JVM with status 0; either
   * group may be null if nothing was started.
   */
  public final void stopProcessesAndExit() {
    if (displayProcesses != null) {
      for (int i = 0; i < displayProcesses.length; i++)
        displayProcesses[i].destroy();
    }
    if (valueProcess != null)
      valueProcess.destroy();
    System.exit(0);
  }

  protected void processWindowEvent(WindowEvent e) {
    // The superclass handles the event first, so the default close behaviour runs before the child
    // processes are stopped.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      stopProcessesAndExit(); //他のプロセスの停止
    }
  }

  /**
   * The dialog is filtered to Outmax files and starts at the last dataDir, or at the directory
   * homeDirFinder supplies. Only a path ending in Outmax.txt is accepted: its parent becomes
   * dataDir and is saved for the next run, work is created, pole tables are written and the
   * buttons are enabled. A null path leaves all state unchanged; any other path only resets
   * selectedPath.
   */
  final void chooseDataDir() {
//ファイルセレクター(Outmax)の起動
    DirSelect fileSelect = new DirSelect();
    if(homeDirFinder==null){
      homeDirFinder =new GetHomeDir();
    }
    if (dataDir == null) {
      fileSelect.setStartDir(homeDirFinder.getHomeDirectory());
    }else{
      fileSelect.setStartDir(dataDir);
    }
    fileSelect.useOutmaxFilter();
    fileSelect.showDialog(0); //ファイルセレクタの実行
    selectedPath = fileSelect.getAbsolutePath();
    if (selectedPath != null) {
      // endsWith is case-sensitive, so a file named outmax.txt is rejected.
      if (selectedPath.endsWith("Outmax.txt")) {
        dataDir = fileSelect.getParentPath();
        homeDirFinder.saveHomeDirectory(dataDir);
        // mkdir creates only this one level.
        workDir = dataDir + "/" + "work";
        File workDirFile = new File(workDir);
        if(!workDirFile.exists()) workDirFile.mkdir();

        dirLabel.setText(dataDir);
        // Runs before the buttons are enabled, so if reading or writing throws here the buttons
        // stay disabled.
        generatePoleFigures();
        valueOdfvfButton.setEnabled(true);
        gpPoleButton.setEnabled(true);
        gpInverseButton.setEnabled(true);
        odfDisplayButton.setEnabled(true);
        gpOdfButton.setEnabled(true);
        hkluvwlistButton.setEnabled(true);
        return;
      }
      selectedPath = "";
    }
  }

  /**
   * Loads the raw pole data from dataDir, extends it on the angleStep grid, reads the sample names
   * from Outmax.txt, writes one table per sample as <name>_RCALC_2.TXT in workDir and opens a
   * display window for each.
   */
  private void generatePoleFigures() {
    InoueODF13Bread2 inoue13read = new InoueODF13Bread2();
    inoue13read.loadFile(dataDir);
    double[][][] storedRawData = inoue13read.data;

    EtensionPolefigure extender = new EtensionPolefigure();
    double[][][] tpf = extender.extendPoleFigures(storedRawData, angleStep);

    String odfName = "Outmax.txt";
    String inputFileName = dataDir + "/" + odfName;
    FileRead fileread = new FileRead(inputFileName);
    String[] outmaxData = fileread.readLines();
    outmaxData = removeSpaces(outmaxData);
    int numberOfSamples = new Integer(outmaxData[3]).intValue(); //前のスペースがはずされている
    sampleNames = new String[numberOfSamples];
    for (int i = 0; i < numberOfSamples; i++)
      sampleNames[i] = stripQuotes(outmaxData[i + 4]);

    // Sized by the raw data but filled for numberOfSamples entries, so the sample count in
    // Outmax.txt must not exceed the number of raw data blocks; any extra entries stay null.
    poleFileNames = new String[storedRawData.length];
    for (int sample = 0; sample < numberOfSamples; sample++) {
      poleFileNames[sample] = sampleNames[sample] + "_RCALC_2" + ".TXT";
      String poleFileName = workDir + "/" + poleFileNames[sample];
      TXT2FileMake filemake = new TXT2FileMake(poleFileName);
      filemake.writeTable(tpf[sample], angleStep, 0, angleStep, 0);

    }
    launchDisplays(workDir, poleFileNames, sampleNames, 0);
  }

  /**
   * Drops the first and last characters whatever they are, so "\"S1\"" gives "S1"; a string of two
   * characters or fewer gives "".
   */
  private static String stripQuotes(String sampleName) { //サンプルネームは、" "をもっている
    int nLetters = sampleName.length();
    String answer = "";
    for (int i = 1; i < nLetters - 1; i++)
      answer = answer + sampleName.charAt(i); //文字どうしの足し算
    return answer;
  }

  /**
   * Removes only the ' ' character, including spaces inside quotes: "\"Sample A\"" becomes
   * "\"SampleA\"". Tabs are kept, and a new array of the same length is returned.
   */
  private static String[] removeSpaces(String[] data) { //outmaxのデータをパースするため、いったんスペースを抜く
    int n = data.length;
    String[] answer = new String[n];
    for (int i = 0; i < n; i++) {
      int length = data[i].length();
      answer[i] = "";
      for (int j = 0; j < length; j++) {
        char s = data[i].charAt(j);
        if (s != ' ')
          answer[i] = answer[i] + s; //文字どうしの足し算
      }
    }
    return answer;
  }

  /**
   * Starts one viewer per pole file and tiles the windows 250 pixels apart in up to three rows at
   * y 0, 270 and 540; any old viewers are destroyed first.
   */
  private void launchDisplays(String upDirName, String[] poleFileNames,
                              String[] sampleNames,
                              int codeIn100s) {
// Kill any existing display processes
    if (displayProcesses != null) {
      for (int i = 0; i < displayProcesses.length; i++)
        displayProcesses[i].destroy();
    }
    Toolkit tk = Toolkit.getDefaultToolkit();
    Dimension screenDim = tk.getScreenSize();

    displayProcesses = new Process[poleFileNames.length];
    String[] labels = new String[sampleNames.length];
    // Each label is the sample name's digits in braces with a trailing space, e.g. "Cu12a" gives
    // "{12} ".
    for (int i = 0; i < sampleNames.length; i++)
      labels[i] = "{" + extractDigits(sampleNames[i]) + "} ";
    int xStart = 0, yStart = 0;
    // Windows per row. For a screen 1920 wide this is 7, so file 8 goes to the second row at x =
    // (8-7)*250 = 250, or 235 with the 15-pixel overlap. Below 250 wide it is 0, and every file
    // falls into the third-row branch at y 540.
    int nXposns = screenDim.width / 250;
    int windowBar = 0;
    int osNo = 0;
    String osName = System.getProperty("os.name");
    // Only the suffix is tested, so any OS name ending in "10" gets the overlap; all others use 0.
    if (osName.endsWith("10"))
      osNo = 1;
    if (osNo == 1) //Windows 10ではウィンドウ枠の分だけ重ねて並べる
      windowBar = 15;
    for (int fileNo = 0; fileNo < poleFileNames.length; fileNo++) {
      xStart = fileNo * 250 - windowBar * fileNo;
      yStart = 0;
      // Files at index 2*nXposns or later still use the third-row formula, so their x keeps
      // growing instead of wrapping.
      if (fileNo >= nXposns) {
        xStart = (fileNo - nXposns) * 250 - windowBar * (fileNo - nXposns);
        yStart = 270;
      }
      if (fileNo >= nXposns * 2) {
        xStart = (fileNo - nXposns * 2) * 250 - windowBar * (fileNo - nXposns * 2);
        yStart = 540;
      }
      String pathName = upDirName + "/" + poleFileNames[fileNo];
      Process aJavaApp = null; //Processのインスタンスは、その都度新たにつくる
      String commandString = "POLE";
      String polewidth = "250";
      String poleheight = "270";
      String jarFileName;
      // PoleFigureContourDisplayTXT2.jar is used if it exists; otherwise PoleDisplayTXT2.jar is
      // used without checking that it exists.
      String PoleFigureContourDisplayPath =  installDir + "/CTR/bin/PoleFigureContourDisplayTXT2.jar";
      File PoleFigureContourDisplayName = new File(PoleFigureContourDisplayPath);
      if (PoleFigureContourDisplayName.exists()
          ) { //PoleFigureContourDisplayのjarファイルが存在するとき
        String poleFigureContourDisplayFileName = PoleFigureContourDisplayPath;
        jarFileName = poleFigureContourDisplayFileName;
      }
      else {
        String poledisplayFileName = installDir
            + "/CTR/bin/PoleDisplayTXT2.jar";
        jarFileName = poledisplayFileName;
      }

      // Thirteen arguments: jar, table path, label, x, y, width 250, height 270, mode "POLE", then
      // "1", "0.15" and "0.0", since String.valueOf(0.) yields "0.0".
      String[] commandLine = new String[13];
// Build the Java launch command:
      commandLine[0] = "java";
      commandLine[1] = "-jar";
      commandLine[2] = jarFileName;

      commandLine[3] = pathName;
      commandLine[4] = labels[fileNo];
      commandLine[5] = String.valueOf(xStart);
      commandLine[6] = String.valueOf(yStart);
      commandLine[7] = polewidth;
      commandLine[8] = poleheight;
      commandLine[9] = commandString;
      commandLine[10] = String.valueOf(1);
      commandLine[11] = String.valueOf("0.15");
      commandLine[12] = String.valueOf(0.);

      aJavaApp = new AppsExecList(commandLine).getProcess();

      // Stored by file index so a later relaunch, runCommand or exit can destroy this viewer.
      displayProcesses[fileNo] = aJavaApp;
    }
  }

  /**
   * Keeps ASCII digits in their order and drops everything else; null gives "".
   */
  private static String extractDigits(String input) {
    String answer = "";
    if (input == null)
      return answer;
    if (input == "")
      return answer;
    int len = input.length();
    for (int i = 0; i < len; i++) {
      char s = input.charAt(i);
      if (s == '0' || s == '1' || s == '2' || s == '3' || s == '4' || s == '5'
          || s == '6' || s == '7' || s == '8' || s == '9') {
        answer = answer + s; //文字どうしの足し算
      }
    }
    return answer;
  }
  /**
   * Run before both ODF viewers so that the ODF.TXT they open in dataDir is written from the ODF15
   * data first.
   */
  private void convertOdf15ToTxt() {
    Odf15ToTXT2 converter = new Odf15ToTXT2();
    converter.loadAndWriteReordered(dataDir, "ODF15", "ODF.TXT");
  }

  /**
   * Builds one command line, GPPoleDisplay.jar -LABOTEX followed by the full path of every pole
   * table, separated by spaces.
   */
  final void runGpPoleDisplay() {
    String cmd = "java -jar " + installDir + "/CTR/bin/" + "GPPoleDisplay.jar" +
        " " + "-LABOTEX";
    for (int i = 0, n = poleFileNames.length; i < n; i++)
      {
      cmd += " " + workDir +"/" + poleFileNames[i];
      // Inside the loop, so the growing command is printed once per appended file.
      System.out.println(cmd);
    }
    runCommand(cmd);
  }

  /**
   * Destroys every tracked display and the previous tool before starting cmdLine as the new
   * valueProcess, so only the newest tool remains running.
   */
  private void runCommand(String cmdLine) {
    if (displayProcesses != null) {
      for (int i = 0; i < displayProcesses.length; i++)
        displayProcesses[i].destroy();
    }
    if (valueProcess != null)
      valueProcess.destroy();
    AppsExecList aJavaApp = new AppsExecList(cmdLine);
    valueProcess = aJavaApp.getProcess();
  }

  /**
   * Needs sampleNames and poleFileNames from a successful chooseDataDir, with at least as many
   * sample names as loaded data blocks. Each block is expanded to a full 0 to 360 degree range,
   * written as <name>_inpole_2.TXT in work, then combined by writeNormalizedFigures and opened
   * with ValueODFVF.
   */
  final void generateInPoleData() {
    InoueData10read reader = new InoueData10read();
    int[] fileIndices = getInputABNumber.readAbNumbers(dataDir);
    reader.loadData(dataDir,fileIndices[0],fileIndices[1],fileIndices[2]);
    double[][][] rawInPoleData = reader.data;
    inPoleFileNames = new String[rawInPoleData.length];
    for(int i=0;i<rawInPoleData.length;i++){

      inPoleFileNames[i] = sampleNames[i]+"_inpole_2"+".TXT";
      int sampleNo = i;
      double[][] stdODFValues = rawInPoleData[sampleNo];
      double startAlpha1 = 90-5*(stdODFValues.length-1);
      double divisionAngle1 = 5;
      double startBeta1 = 0.;

      // With xmax 0 the branch depends on the column count times 5 degrees: at most 18 columns
      // fills with averages, 19 to 36 uses four-fold mirroring, 37 to 53 uses two-fold mirroring,
      // and 54 or more leaves the values unchanged.
      double xmax = 0;
      boolean zeroD = false;
      PoleData modDat;
      PoleData modDat1 = new PoleData();
      modDat = modDat1;
      modDat1.total = xmax;
      modDat1.values = stdODFValues;
      //測定範囲が90度未満のときは、各行の平均値で全周を埋める
      if( (xmax+ modDat1.values[0].length*divisionAngle1) <= 90){
        zeroD = true;
        // (int)(360/5 + 1.05) = 73 columns, 0 to 360 degrees; each row is filled with its own
        // mean, e.g. a row [2, 4] becomes 73 copies of 3.
        modDat1.counts = new double[modDat1.values.length][(int)((360.)/divisionAngle1+1.05)];
        double[] avrg = new double[modDat1.values.length];
        for(int i1=0; i1<modDat1.values.length; i1++){
          avrg[i1]=0;
          for(int j1=0;j1<modDat1.values[0].length; j1++){
            avrg[i1]+=modDat1.values[i1][j1];
          }
          avrg[i1]/=modDat1.values[0].length;
        }
        for(int i1=0;i1<modDat1.values.length;i1++){
          for(int j1=0; j1<modDat1.counts[0].length;j1++){
            modDat1.counts[i1][j1] = avrg[i1];
          }
        }
      }
      //以下、測定範囲と開始角に応じて対称性で全周に展開する
      if(xmax<=0. && xmax>-90. && (xmax+ modDat1.values[0].length*divisionAngle1) > 90. &&  (xmax+ modDat1.values[0].length*divisionAngle1)<=180.){
        zeroD = true;
        double xset = xmax;
        double angle1 = divisionAngle1;
        double xmin =xset;
        // Columns (int)(90/5)*4+1 = 73. With xmax 0, i2 and f are 0, so each of the 19 values for
        // 0 to 90 degrees is read straight from column j1.
        modDat1.counts = new double[modDat1.values.length][(int)(90./angle1)*4+1];
        int i2 = (int)((Math.abs(-xmin))/angle1);
        double f = Math.abs(-xmin)-i2*angle1;

        for(int i1=0; i1<modDat1.values.length; i1++){
          for(int j1=0; j1<(int)(90./angle1)+1; j1++){
            double avr =0.;
            if(f<0.0001) avr = modDat1.values[i1][i2+j1];
            else avr =(modDat1.values[i1][i2+1+j1]-modDat1.values[i1][i2+j1])
                /f + modDat1.values[i1][i2+j1] ;
            modDat1.counts[i1][j1] =  avr  ;
            // Mirrors about 90, 180 and 270 degrees: j1 = 5 (25 degrees) is written to columns 5,
            // 31, 41 and 67, that is 25, 155, 205 and 335 degrees.
            modDat1.counts[i1][(int)(90./angle1)*2-j1] =  avr ;
            modDat1.counts[i1][(int)(90./angle1)*4-j1] =  avr ;
            modDat1.counts[i1][(int)(90./angle1)*2+j1] =  avr ;
          } //for j
        }
      }
      if(xmax<=0. && xmax>-90. && (xmax+ modDat1.values[0].length*divisionAngle1) > 180. &&  (xmax+ modDat1.values[0].length*divisionAngle1)<270.){
        zeroD = true;
        double xset = xmax;
        double angle1 = divisionAngle1;
        double xmin =xset;
        // The +0.001 keeps 90/angle1 from truncating below 18 if the division lands just under a
        // whole number.
        modDat1.counts = new double[modDat1.values.length][(int)(90./angle1+0.001)*4+1];
        int i2 = (int)((Math.abs(-xmin))/angle1);
        double f = Math.abs(-xmin)-i2*angle1;

        for(int i1=0; i1<modDat1.values.length; i1++){
          for(int j1=0; j1<(int)(180./angle1)+1; j1++){
            double avr =0.;
            if(f<0.0001) avr = modDat1.values[i1][i2+j1];
            else avr =(modDat1.values[i1][i2+1+j1]-modDat1.values[i1][i2+j1])
                /f + modDat1.values[i1][i2+j1] ;
            modDat1.counts[i1][j1] =  avr  ;
            // Columns 0 to 36 cover 0 to 180 degrees and are mirrored about 180, e.g. column 10
            // (50 degrees) is copied to column 62 (310 degrees).
            modDat1.counts[i1][(int)(90./angle1+0.001)*4-j1] =  avr ;
          } //for j
        }
      }
      if(xmax>0. && xmax<=90.&& (xmax+ modDat1.values[0].length*divisionAngle1) >= 180. &&  (xmax+ modDat1.values[0].length*divisionAngle1)<270.){
        zeroD = true;
        double xset = xmax;
        double angle1 = divisionAngle1;
        double xmin =90-xset;
        modDat1.counts = new double[modDat1.values.length][(int)(90./angle1)*4+1];
        // Here the data start at xmax, so the offset 90 - xmax picks the first column, and values
        // are placed from column 18 (90 degrees) outward.
        int i2 = (int)(xmin/angle1);
        double f = xmin-i2*angle1;

        for(int i1=0; i1<modDat1.values.length; i1++){
          for(int j1=0; j1<(int)(90./angle1)+1; j1++){
            double avr =0.;
            if(f<0.0001) avr = modDat1.values[i1][i2+j1];
            else avr =(modDat1.values[i1][i2+1+j1]-modDat1.values[i1][i2+j1])
                /f + modDat1.values[i1][i2+j1] ;
            modDat1.counts[i1][j1+(int)(90./angle1)] =  avr  ;
            modDat1.counts[i1][(int)(90./angle1)*3-j1] =  avr ;
            modDat1.counts[i1][(int)(90./angle1)-j1] =  avr ;
            modDat1.counts[i1][(int)(90./angle1)*3+j1] =  avr ;
          } //for j
        }
      }
      if(xmax>0. && xmax<=90.&& (xmax+ modDat1.values[0].length*divisionAngle1) >= 270. &&  (xmax+ modDat1.values[0].length*divisionAngle1)<360.){
        zeroD = true;
        double xset = xmax;
        double angle1 = divisionAngle1;
        double xmin =90-xset;
        modDat1.counts = new double[modDat1.values.length][(int)(90./angle1)*4+1];
        int i2 = (int)(xmin/angle1);
        double f = xmin-i2*angle1;

        for(int i1=0; i1<modDat1.values.length; i1++){
          for(int j1=0; j1<(int)(90./angle1)*2+1; j1++){
            double avr =0.;
            if(f<0.0001) avr = modDat1.values[i1][i2+j1];
            else avr =(modDat1.values[i1][i2+1+j1]-modDat1.values[i1][i2+j1])
                /f + modDat1.values[i1][i2+j1] ;
            modDat1.counts[i1][j1+(int)(90./angle1)] =  avr  ;
            if(j1<=(int)(90./angle1)) modDat1.counts[i1][(int)(90./angle1)-j1] =  avr ;
            if(j1>=(int)(90./angle1)) modDat1.counts[i1][(int)(90./angle1)*5-j1] =  avr ;
          } //for j
        }
      }
      // No branch applied, so the measured values are kept as they are.
      if(zeroD==false) modDat1.counts = modDat1.values;
      double[][] pdata = modDat1.counts;
      // Replaces the raw block so the value written below is the expanded one.
      rawInPoleData[sampleNo] = pdata;

      writeDataFile(
          dataDir +"/work/" + inPoleFileNames[i],

          rawInPoleData[i]
      );
    }
    EPFFilemake filemake = new EPFFilemake();
    String workDirName = dataDir + "/work";
    // Both the inpole and pole tables are passed by name with the work directory, together with
    // the sample names.
    filemake.writeNormalizedFigures(workDirName, sampleNames, inPoleFileNames, workDirName, sampleNames, poleFileNames);
    runCommand("java -jar " + installDir + "/CTR/bin/" + "ValueODFVF.jar -TPF "
               + workDirName + "/" + "Pole.TPF");
  }

  /**
   * Writes one line per cell as alpha, tab, beta, tab, value, with rows in reverse order. With 19
   * rows alphaStart is 90 - 5*18 = 0, so data[18] is written with alpha 0.0 and data[0] with alpha
   * 90.0; beta is col*5. The data need at least one row, because data[0] sets the width.
   */
  private void writeDataFile(String fileName, double[][] data) {
    int nRows = data.length;
    int nCols = data[0].length;
    String[] outLines = new String[nRows * nCols];
    double alphaStart = 90-angleStep*(nRows-1)  ;
    int line = 0;
    for (int row = 0; row < nRows; row++) {
      for (int col = 0; col < nCols; col++) {
        // The two numbers are added before the string is joined, so row 2 gives "10.0" and not
        // "0.02.0".
        outLines[line++] = alphaStart+row * angleStep + "\t"
            + col * angleStep + "\t"
            + data[nRows-1-row][col];
      }
    }
    FileLineWriter wrt = new FileLineWriter(fileName);
    wrt.writeLines(outLines);
  }

  /**
   * GPInverseDisplay.jar is used when present, otherwise InverseDisplay.jar, opened on
   * dataDir/ODF16.
   */
  final void runGpInverseDisplay() {
    String codeCentral = installDir + "/CTR/bin/" + "InverseDisplay.jar";
    String codeOut = installDir + "/CTR/bin/" + "GPInverseDisplay.jar";
    File f = new File(codeOut);
    if (f.exists()) {
      codeCentral = codeOut;
    }
    runCommand("java -jar " + codeCentral + " -STDODF " + dataDir + "/" +
               "ODF16");
    // This is the only place hkllistButton is enabled, so the hkl list needs an inverse display
    // run first.
    hkllistButton.setEnabled(true);
  }

  final void runGpOdfDisplay() {
    convertOdf15ToTxt();
    String cmd = "java -jar " + installDir + "/CTR/bin/"
        + "GPODFDisplay.jar -STD "
        + dataDir + "/" + "ODF.TXT";
    runCommand(cmd);
  }

  /**
   * ODFDisplay2 opens the same ODF.TXT as GPODFDisplay, but with the -LABOTEX option.
   */
  final void runOdfDisplay2() {
    convertOdf15ToTxt();
    String cmd = "java -jar " + installDir + "/CTR/bin/"
        + "ODFDisplay2.jar -LABOTEX " + dataDir + "/" + "ODF.TXT";
    runCommand(cmd);
  }

  /**
   * Opens the first name ending in ".csv" in File.list order, which is unspecified; setting i to
   * files.length ends the loop. With no csv file nothing is launched and running processes are
   * kept. dataDir must be an existing directory, since File.list returns null otherwise.
   */
  final void runHkluvwlistDisplay() {
    File dir = new File(dataDir);
    String[] files = dir.list();
    for (int i = 0; i < files.length; i++)
      if (files[i].endsWith(".csv")) {
        String cmd = dataDir+ "/" + files[i];
        i = files.length;
        runCommand("java -jar " + installDir + "/CTR/bin/"
                   + "hkluvwlistDisplay.jar " + cmd
            );
      }
  }

  /**
   * Takes no data path, but still stops all display and tool processes through runCommand.
   */
  final void runStandardOdfExport() {
      runCommand("java -jar " +  installDir + "/CTR/bin/"
                 + "StandardODFExportInport.jar"
          );
  }

}
