package peltalin;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.util.StringTokenizer;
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
import javax.swing.border.TitledBorder;

import stdlib.AppsExec;
import stdlib.FileCreator;
import stdlib.FileRead;
import stdlib.Home;
import stdlib.PoleCubeSmooth2;
import stdlib.StdNorm;
import stdlib.TXT2Read;
import stdlib.getCrystal;
import stdlib.getOver70Resio;

public class PoleFigureFrame extends JFrame {

  private Home home = new Home();
  String homeDir = Home.getHomeDir();

  private JPanel contentPane;
  private JMenuBar menuBar = new JMenuBar();
  private JMenu fileMenu = new JMenu();
  private JMenuItem exitItem = new JMenuItem();
  private JMenu editMenu = new JMenu();

  JComboBox crystalCombo;
  JComboBox modeCombo;
  JLabel defocusLabel;
  JTextField fdField;
  private JPanel optionsPanel;
  JTextField offsetField;

  private Border absCalcEtchedBorder;
  private TitledBorder absCalcBorder;

  JTextField minField;
  JTextField maxField;
  private Border innerBorder;
  private JCheckBox autoNormCheck;
  private Process[] processes;

  String[] outputFiles;
  RintPoleFile[] poleFiles;

  private int displayMode;

  JComboBox axisCombo;
  JComboBox crossCombo;

  JTextField angleField;
  int currentIndex;
  JCheckBox hiddenCheck;
  private boolean reverseEnabled;
  private boolean altMode;
  private JMenuItem helpMenuItem2;
  boolean busyFlag;
  private JCheckBox autoSymCheck;
  private JButton checkButtonX;
  private JButton checkButtonZ;
  private boolean d3allowed;
  private boolean autoRun;
  private String ctrPath;
  private JLabel jLabelFile1;

  JCheckBox absCheck;
  JRadioButton radioPreview;
  boolean autoType;
  private String displayName;
  JTextField scaleField;
  JRadioButton radioMulti;
  private JCheckBox confirmCheck;
  private String[] ranges;
  private String lastFileName;
  JCheckBox extraCheck;
  boolean cancelled;
  String[] resultNames;

    final void enableReverse(){
        reverseEnabled = true;
        updateReverseCheck();
    }

    final void disableReverse(){
        reverseEnabled = false;
        updateReverseCheck();
    }

    private void updateReverseCheck(){
        if(reverseEnabled){
            hiddenCheck.setEnabled(true);
            return;
        }
        // Also clears the selection so the option cannot stay on while disabled.
        hiddenCheck.setEnabled(false);
        hiddenCheck.setSelected(false);
    }

    final void enableAltMode(){
        altMode = true;
        refreshDisplay(-1);
    }

    final void disableAltMode(){
        altMode = false;
        refreshDisplay(-1);
    }

    final void onAutoSymChanged(){
        // Read before refreshDuOption can clear the box, so the mode combo follows the state the
        // user chose. The normalization check below reads the state after that.
        boolean autoEnabled = autoSymCheck.isSelected();

        if(!refreshDuOption()) autoSymCheck.setSelected(false);

        if(autoEnabled){
            modeCombo.setSelectedIndex(0);
            modeCombo.setEnabled(false);
        } else
            modeCombo.setEnabled(true);

        if(autoSymCheck.isSelected()) autoNormCheck.setSelected(true);// automatic symmetry also turns on normalization

    }

    final void enableNormalMode(){
        d3allowed = true;
        autoRun = false;
        refreshDisplay(-1);
    }

    final void clearModes(){
        d3allowed = false;
        autoRun = false;
        refreshDisplay(-1);
    }

    final void enableReverseMode(){
        autoRun = true;
        d3allowed = false;
        refreshDisplay(-1);
    }

    // writes the tool name into the control file read by the CTR tools
    private void runCtrTool(String exeName){
        FileCreator fc = new FileCreator(ctrPath);
        fc.write(new String[]{exeName});
    }

    final void runCtrCommand(){
        runCtrTool("CTR");
        refreshResultLabel();
    }


    final void runGPPoleDisplay(){
        int i = 0;
        int fileCnt = outputFiles.length;
        String cmd = "java -jar " + homeDir + "\\CTR\\bin\\GPPoleDisplay.jar";
        cmd += " -LABOTEX";

        // Each output file is passed as its own space-separated argument after -LABOTEX.
        for(i = 0; i < fileCnt; i++)
            cmd += " " + outputFiles[i];

        launchJar(cmd);
    }


    final void runRintTool(){
        runCtrTool("RINT");
        refreshResultLabel();
     }

    private void refreshResultLabel(){
        File file = new File(ctrPath);

        // The label shows the first token of the control file and is left unchanged when the file
        // is absent.
        if(file.exists() == true){
           FileRead fr = new FileRead(ctrPath);
           String[] resStrings = fr.readTokens();
           jLabelFile1.setText(resStrings[0]);
        }
    }

    final void runPoleFigureDiff(){
        String cmd = "java -jar " + homeDir + "\\CTR\\bin\\PoleFigureDifference.jar";
        launchJar(cmd);
    }


    final void runVectorTools(){
        boolean flag = false;
        String attatchedPath = homeDir + "\\ohata\\vector3.exe";//for WINDOWS
        File file = new File(attatchedPath);

        // The vector tools are started only when vector3.exe is present under the home directory.
        if(file.exists())
            flag = true;

        if(flag){
        String cmd = "java -jar " + homeDir + "\\CTR\\Index\\VectorTools.jar";
        launchJar(cmd);}

    }

    final void runGraphicsSize(){
        String graphicsCmd = homeDir + "\\CTR\\bin\\GraphicsSize.jar";
         String command = "java -jar " + graphicsCmd + " 250 270" + " " + displayName + " 1 " + getWidth();

        Process exec = (new AppsExec(command)).start();

        try{
            // Blocks until the size tool exits, so the display refresh sees its result. An
            // interrupt skips the refresh.
            exec.waitFor();
            refreshDisplay(-1);
        } catch(InterruptedException e){}


    }

  final void applyDefaultPoleMode(){
      if(poleFiles == null) return;

      // Stays 5 unless autoType is set and at least one file exists.
      int defMode = 5;
      int cnt = poleFiles.length;

        for(int i = 0; i < cnt; i++){
            if(autoType){
                poleFiles[i].mode = 6;
            defMode = 6;
            }
            else
                poleFiles[i].mode = 5;
        }

        setType(defMode);
   }

   final void applyScaleValue(){
    if(poleFiles != null){
    int cnt = poleFiles.length;

        for(int i = 0; i < cnt; i++){
                poleFiles[i].mode = 7;
                // Parsed again for every file. A non-numeric entry throws NumberFormatException
                // after earlier files were already set to mode 7.
                poleFiles[i].scale = Double.valueOf(scaleField.getText()).doubleValue();
        }
    }

        // The type is set even when there are no pole files.
        setType(7);
   }

   final void applyPoleModeFour(){
      if(poleFiles != null){
    int cnt = poleFiles.length;

        for(int i = 0; i < cnt; i++){
                poleFiles[i].mode = 4;
        }
      }

        setType(4);
   }



    // name of the joined file: the base name without its last character and extension, plus a suffix
    private static String buildConnectName(String fileName, boolean sym, int cnt, int order , boolean normConfirm){

        int indexExt = fileName.lastIndexOf(".");
        String newName = "";

        for(int i = 0; i < indexExt - 1; i++){
                newName += fileName.charAt(i);
        }

        if(sym){
            newName += "_connectA" + String.valueOf(cnt) + String.valueOf(order);
        }else
            newName += "_connect";

        if(normConfirm)
            newName += "N";

        newName += "_2.TXT";

        return newName;
    }

    private static void writeMatrixFile(double[][] mat, double deltaf, double theta, String outputFile){

        int yDim = mat.length;
        // Expects at least one row, and every row as long as the first.
        int xDim = mat[0].length;

        String[] strM = new String[xDim * yDim];

        for(int i = 0, cnt = 0; i < yDim; i++)
            for(int j = 0; j < xDim; j++){
                // Rows step in alpha from deltaf and columns in beta from 0, both by theta. With
                // deltaf 15 and theta 5, mat[2][3] is written as "25\t15\tvalue".
                strM[cnt++] = String.valueOf(deltaf + i * theta) + "\t" + String.valueOf(j * theta) + "\t" + String.valueOf(mat[i][j]);
            }

        FileCreator fc = new FileCreator(outputFile);

            fc.write(strM);
    }

    // splits "name \t label \t legend" triples; the labels go into ranges
    private String[] parseNames(String strMatrix) {
        StringTokenizer st = new StringTokenizer(strMatrix, "\t");
        int tokCnt = st.countTokens();
        int i = 0;
        // Input must be whole name/label/legend triples, and a count that is not a multiple of
        // three makes nextToken fail.
        String[] names = new String[tokCnt / 3];
        ranges = new String[tokCnt / 3];

        while(st.hasMoreTokens()) {
            names[i] = st.nextToken();
            ranges[i++] = st.nextToken();
            st.nextToken();

        }

        return names;
    }


    private static double[] parseValues(String strMatrix){

        StringTokenizer st = new StringTokenizer(strMatrix, "\t");
        // An empty string gives an empty array.
        int doubleCount = st.countTokens();

        double[] values = new double[doubleCount];

        int i = 0;

        while(st.hasMoreTokens())
            values[i++] = Double.valueOf(st.nextToken()).doubleValue();

        return values;

    }

 // joins pole files that share a label, writes the joined matrices and reopens the displays
 final void computeResults(){

		lastFileName = "";
     boolean doAbundantCorrect = extraCheck.isSelected();

     int order = axisCombo.getSelectedIndex() + 1;
     int sectionNum = Integer.valueOf((String)crossCombo.getSelectedItem()).intValue();

      String normFactorstr = "";
      boolean[] belongPairList = new boolean[outputFiles.length];

      for(int k = 0; k < outputFiles.length; k++)
          belongPairList[k] = false;

        for(int i = 0; i < outputFiles.length - 1; i++){
          for(int j = i + 1; j < outputFiles.length; j++){

            // Each file joins at most one pair. With three files sharing a label, the third stays
            // unpaired.
            if((!belongPairList[i]) && (!belongPairList[j])){
                if(poleFiles[i].label.equals(poleFiles[j].label)){
                    belongPairList[i] = true;
                    belongPairList[j] = true;

                 String file11 = outputFiles[i];
                 String file22 = outputFiles[j];

                 TXT2Read txt2read = new TXT2Read();
                 txt2read.load(file11);
                 double[][] matrix1 = txt2read.getData();
                 double deltaf1 = poleFiles[i].alphaMin;
                 double maxBeta1 = poleFiles[i].alphaMax;
                 double alpha = poleFiles[i].alphaMin;
                 double theta1 = poleFiles[i].alphaStep;

                 txt2read = new TXT2Read();
                 txt2read.load(file22);
                 double[][] matrix2 = txt2read.getData();
                 double deltaf2 = poleFiles[j].alphaMin;
                 double maxBeta2 = poleFiles[j].alphaMax;

                    // Here the smoothing flag is passed as sym, order as cnt and sectionNum as
                    // order.
                    String outname = buildConnectName(file11, extraCheck.isSelected(), order, sectionNum, confirmCheck.isSelected());
                    String entry = outname + "\t" + poleFiles[i].label + "\t" + poleFiles[i].legend;

                    getOver70Resio connect = new getOver70Resio();
                    // The matrix with the smaller alphaMin goes first, and the output name, label
                    // and start angle follow that file.
                    if(deltaf1 < deltaf2)
                        connect.setData(matrix1, deltaf1, maxBeta1, matrix2, deltaf2, maxBeta2);
                    else{
                        connect.setData(matrix2, deltaf2, maxBeta2, matrix1, deltaf1, maxBeta1);
                        alpha = poleFiles[j].alphaMin;
                        outname = buildConnectName(file22, extraCheck.isSelected(), order, sectionNum, confirmCheck.isSelected());
                        entry = outname + "\t" + poleFiles[j].label + "\t" + poleFiles[j].legend;

                    }

                    // Triples end with a tab, and parseNames relies on that to split them.
                    lastFileName += entry + "\t";

                    double[][] connected = connect.correct(0.0,0.0);

                        if(doAbundantCorrect){
                            // Smoothing is repeated once per axis order, always with the step of
                            // the first file of the pair.
                            for(int loopCnt = 0; loopCnt < order; loopCnt++){
                                PoleCubeSmooth2 abundooned = new PoleCubeSmooth2();
                                connected = abundooned.smooth(alpha, poleFiles[i].alphaStep, connected, sectionNum);
                            }
                        }

                        StdNorm normiz = new StdNorm();
                        double[][] normalized = normiz.normalizeCtr(alpha, theta1, connected);

                        // Normalization always runs, but with the confirm box off the unnormalized
                        // matrix is written and the factor is recorded as 1.0.
                        if(!confirmCheck.isSelected()){
                            // One factor is added per joined pair, so unpaired files add nothing
                            // here.
                            normFactorstr += String.valueOf(1.0) + "\t";
                            normalized = connected;
                        }
                        else
                            normFactorstr += String.valueOf(normiz.getNormFactor()) + "\t";

                    writeMatrixFile(normalized, alpha, theta1, outname);

                }
            }
         }
        }

        // files without a partner are listed unchanged
        for(int i = 0; i < outputFiles.length; i++){
            if(!belongPairList[i]){
                lastFileName += outputFiles[i] + "\t" + poleFiles[i].label + "\t" + poleFiles[i].legend + "\t";
            }
        }

        String[] forParsed = parseNames(lastFileName);
        double[] normfactor = parseValues(normFactorstr);

        // Running displays are destroyed before the new ones are launched into the same array
        // slots.
        if(processes!=null){

     for(int ii=0; ii < processes.length; ii++)
         processes[ii].destroy();

        for(int jj = 0; jj < normfactor.length; jj++){

            PoleDisp uPole = new PoleDisp();

            uPole.displayName = displayName;
            Dimension displaySize = Toolkit.getDefaultToolkit().getScreenSize();
            uPole.setScreenSize((int)displaySize.getHeight(), (int)displaySize.getWidth());

            processes[jj] = uPole.launch(forParsed[jj], displayMode, d3allowed, jj, 2, ranges[jj]);
        }
        }

        resultNames = forParsed;
        // Set after every run of computeResults.
        cancelled = true;

        String crystalType = getCrystal.getType();
        // The X and Z check buttons are enabled only for cubic crystals.
        if(crystalType.equals("Cubic")){
            checkButtonZ.setEnabled(true);
            checkButtonX.setEnabled(true);
        }

  }

  private static Class loadClass(String str){
      Class newClass = null;

      try{
          newClass = Class.forName(str);
      } catch(ClassNotFoundException classNotFound){
          // Turns the checked exception into an error so callers need no try block.
          throw new NoClassDefFoundError(classNotFound.getMessage());
      }

      return newClass;
  }

}
