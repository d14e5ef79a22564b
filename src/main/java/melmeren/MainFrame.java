/*
 * Drives a Swing window for analysing a set of pole-figure TXT2 files. The user picks files with
 * their {HKL} labels and each file opens in its own external viewer JVM. A peak search writes
 * PEAK.TXT, and a manual or automatic HKLUVW search writes RESULT.TXT under outputDir, which
 * resultdisp can then show. The chosen directory, file names, HKL names, peak strings and
 * child-process handles live in fields shared by these steps, so buttons are enabled in stages:
 * Search and Auto HKLUVW after a file selection, Manual HKLUVW after a peak search that loads a
 * file, and ResultDisp only when a result passes its positivity check. Field settings, the Euler
 * mode and the density mode are saved to the condition file after each search and read back by
 * restoreState, which also sets menu states from the material file and the DATA subdirectories
 * under resultDir.
 */
package melmeren;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.StringTokenizer;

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
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import stdlib.AppsExecList;
import stdlib.FileRead;
import stdlib.FileLineWriter;
import stdlib.Home;
import stdlib.Marume;
import stdlib.TXT2Read;
import stdlib.TextDisplayExec;
import stdlib.Txt2Select;

public class MainFrame extends JFrame
{
  private  Home home=new Home();
  /**
   * Read once when the frame is built; the viewer jar path, outputDir and resultDir are all built
   * from it, so a later change of the home directory is not seen by this frame.
   */
  String installDir=Home.readHomeDirectory();
  private JPanel contentPane;
  private JMenuBar menuBar = new JMenuBar();
  private JMenu fileMenu = new JMenu();
  private JMenuItem exitItem = new JMenuItem();
  private JMenu helpMenu = new JMenu();
  private JMenuItem versionItem = new JMenuItem();
  private JPanel spacerPanel = new JPanel();
  private JPanel txt2Panel = new JPanel();
  private TitledBorder txt2Border ;
  private JButton  openFileButton = new JButton();
  /**
   * 0 means no Euler dataset; 1, 2 and 3 select Euler20deg, Euler12.5deg and Euler10degStep1deg as
   * set by setSimulationMode. The value is saved as the sixth condition entry.
   */
  int simulationMode=0;
  private JComboBox materialComboBox = null;
  /**
   * dataDir, fileNames and hklNames are filled together by selectFiles and cleared together when a
   * new selection starts; fileNames[i] and hklNames[i] describe the same file.
   */
  private String dataDir=null;
  private String[]fileNames=null;
  private String[]hklNames=null;
  private JPanel fileNamePanel = new JPanel();
  private Border  fileNameBorder;
  private TitledBorder fileNameTitledBorder;
  private JPanel hklPanel = new JPanel();
  private Border hklBorder;
  private TitledBorder hklTitledBorder;
  private JLabel fileListLabel = new JLabel();
  private JPanel holderPanel = new JPanel();
  private Border holderBorder;
  private TitledBorder holderTitledBorder;
  private JLabel dataDirLabel = new JLabel();
  private JLabel hklLabelText = new JLabel();
  /**
   * One viewer process per selected file, started by launchViewers and destroyed before each
   * relaunch and on exit.
   */
  private Process[]searchProcesses=null;
  private boolean isReady=false;
  private JPanel peakPanel = new JPanel();
  private Border peakBorder;
  private TitledBorder peakTitledBorder;
  private JLabel minLevelLabel = new JLabel();
  private JTextField minLevelField = new JTextField();
  private JButton searchButton = new JButton();
  /**
   * Comma-separated peak triples per file from PeakSearch.findPeaks, indexed like fileNames; an
   * entry stays null when that file failed to load.
   */
  private String[]peakResults=null;
  private JLabel scopeLabel = new JLabel();
  private JTextField scopeField = new JTextField();
  /**
   * Element 1 of the bounds of the last file that loads during runPeakSearch; runHkluvwSearch
   * passes it to result2.setLines.
   */
  private double maxIntensity=0.0;
  /**
   * Single text viewer for PEAK.TXT or RESULT.TXT; each newly opened document destroys the
   * previous process first.
   */
  private Process displayProcess=null;
  private JCheckBox includeAlphaBox = new JCheckBox();
  private JPanel peakSearchPanel = new JPanel();
  private Border peakSearchBorder;
  private TitledBorder peakSearchTitledBorder;
  private JPanel excludePanel = new JPanel();
  private  TitledBorder excludeTitledBorder;
  private  JLabel excludeMinLabel = new JLabel();
  private JTextField excludeMinField = new JTextField();
  private JPanel hkluvwPanel = new JPanel();
  private Border hkluvwBorder;
  private TitledBorder hkluvwTitledBorder;
  private JButton manualHkluvwButton = new JButton();
  private  JLabel limitDistanceLabel = new JLabel();
  private JTextField limitDistanceField = new JTextField();
  private JMenu simulationMenu = new JMenu();
  private JMenuItem fccItem = new JMenuItem();
  private JMenuItem bccItem = new JMenuItem();
  private JMenuItem resultDispItem = new JMenuItem();
  String titleText="";
  /**
   * Database directory for the current material. changeMaterial swaps its last segment, for
   * example ORG to ORGX when an entry X is chosen, and restoreState looks for Euler datasets in
   * its DATA subdirectory.
   */
  String resultDir=installDir+"/CTR/work/PoleHKLUVWSearch"+"/ORG";
  /**
   * Windows opened by resultdisp.generateDisplays; the whole set is destroyed and replaced each
   * time openResultDisplay runs.
   */
  private Process[]displayProcesses=null;
  private JPanel simulationPanel = new JPanel();
  private Border simulationBorder;
  private TitledBorder simulationTitledBorder;
  private JPanel autoPanel = new JPanel();
  private Border autoBorder;
  private TitledBorder autoTitledBorder;
  private JLabel autoMinLabel = new JLabel();
  private JButton autoHkluvwButton = new JButton();
  private JTextField autoMinField = new JTextField();
  JMenu eulerMenu = new JMenu();
  JMenuItem euler20Item = new JMenuItem();
  JMenuItem euler12Item = new JMenuItem();
  JMenuItem euler10Item = new JMenuItem();
  private JPanel densityPanel = new JPanel();
  private Border densityBorder;
  private TitledBorder densityTitledBorder;
  /**
   * Folder that receives PEAK.TXT and RESULT.TXT; it is the parent of the initial resultDir.
   */
  private String outputDir=installDir+"/CTR/work/PoleHKLUVWSearch";
  private JMenu densityMenu = new JMenu();
  private JMenu densitySubMenu = new JMenu();
  private JMenuItem absoluteDensityItem = new JMenuItem();
  private JMenuItem relativeDensityItem = new JMenuItem();
  /**
   * true means absolute density: viewers get a maximum of 0.0 and resultdisp gets autoScale true.
   * false makes launchViewers pass the largest value across all files. Saved as the seventh
   * condition entry, 1 for true.
   */
  boolean absoluteDensity=true;
  private JMenuItem helpItem = new JMenuItem();
  private JMenu manualMenu = new JMenu();
  private JMenuItem acrobatItem = new JMenuItem();
  private JMenuItem manualItem = new JMenuItem();
//Construct the frame
  public MainFrame() {
    // Makes sure window events reach processWindowEvent, which turns a close request into exit().
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try  {
      // The combo box must exist before jbInit, which styles it and attaches its listener.
      // restoreState runs last because it changes menu items that jbInit creates. Any exception is
      // only printed, which leaves a partly set-up frame.
      materialComboBox = new JComboBox( new GetMaterial().listMaterials());
      jbInit();
      restoreState();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Modes 1 to 3 enable the Euler menu and the FCC item and show the dataset name as the Euler
   * menu text. BCC is enabled only when the material file reads "0", which changeMaterial writes
   * for Cubic. Any other value disables the menu, both simulation items and all three Euler items.
   * Modes 1 to 3 never enable the Euler items themselves; restoreState does that for each dataset
   * it finds.
   */
  private void setSimulationMode(int mode){
     simulationMode=mode;
     String orgDir=resultDir+"/DATA";
     String euler20Text="Euler20deg";
     String euler12Text="Euler12.5deg";
     String euler10Text="Euler10degStep1deg";
      eulerMenu.setEnabled(true);
      fccItem.setEnabled(true);
      bccItem.setEnabled(new Marerial().readMaterial().equals("0"));
      eulerMenu.setText(" ");
     
      switch(mode){
          case 3:
             eulerMenu.setText(euler10Text);
             return;
          case 2:
              eulerMenu.setText(euler12Text);
              return;
          case 1:
              eulerMenu.setText( euler20Text );
              return;
           default:
                eulerMenu.setEnabled(false);
                fccItem.setEnabled(false);
                bccItem.setEnabled(false);
                euler20Item.setEnabled(false);
                euler12Item.setEnabled(false);
                euler10Item.setEnabled(false);
               return;
      }

  }
  /**
   * Writes seven entries in the order restoreState reads them: peak minimum level, same-peak
   * scope, exclude minimum, limit distance, auto minimum, simulationMode, and 1 or 0 for
   * absoluteDensity. Field text is stored as typed, without parsing.
   */
  private void saveConditions(){
    String[]conditions=new String[7];
    conditions[0]=minLevelField.getText();
    conditions[1]=scopeField.getText();
    conditions[2]=excludeMinField.getText();
    conditions[3]=limitDistanceField.getText();
    conditions[4]=autoMinField.getText();
    conditions[5]=String.valueOf(simulationMode);
    conditions[6]="0";
    if (absoluteDensity){
       conditions[6]="1";
    }
    // The path comes from ConditionFile, the same place restoreState checks.
    FileLineWriter writer=new FileLineWriter(new ConditionFile().conditionPath);
    writer.writeLines(conditions);
  }
//File | Exit action performed
  public final void exit() {
      // Destroys every child process this frame started (the per-file viewers, the text viewer and
      // the result displays) before System.exit ends the JVM.
      if (searchProcesses!=null){
         for (int i=0;i<searchProcesses.length;i++){
               searchProcesses[i].destroy();
         }
      }
      if ( displayProcess != null){
              displayProcess.destroy();
       }
       if (displayProcesses!=null){
           for (int i=0;i<displayProcesses.length;i++){
              displayProcesses[i].destroy();
          }
       }
       System.exit(0);
  }

//Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    // The superclass call runs first so registered window listeners still get the event; a close
    // request then always goes through exit().
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
        exit();
    }
  }
  /**
   * Resets the selection and disables every action that depends on it before the chooser runs. A
   * cancelled Txt2Select therefore leaves Search, Manual HKLUVW, Auto HKLUVW and ResultDisp
   * disabled and the three selection fields null. On success the labels are rebuilt, viewers are
   * launched, and only Search and Auto HKLUVW are re-enabled; Manual HKLUVW waits for a peak
   * search.
   */
  final void selectFiles() {
    dataDir=null;
    fileNames=null;
    hklNames=null;
    searchButton.setEnabled(false);
    manualHkluvwButton.setEnabled(false);
    resultDispItem.setEnabled(false);
    autoHkluvwButton.setEnabled(false);
    Txt2Select txt2Select=new Txt2Select();
    if ( ! txt2Select.isDone()){
      return;
    }
    // The values from Txt2Select become the HKL names, index-aligned with getFileNames.
    dataDir=txt2Select.getSelectedDir();
    fileNames=txt2Select.getFileNames();
    hklNames=txt2Select.getValues();
    
    String fileNamesText="",hklNamesText="";
    dataDirLabel.setText(dataDir);
    fileListLabel.setText(fileNamesText);
    hklLabelText.setText(hklNamesText);

    // File names are separated by two spaces, and each HKL is wrapped in braces followed by one
    // space. For hklNames "111" and "200" the label becomes "{111} {200} ", which splitHklLabels
    // later splits back into "{111}" and "{200}".
    for (int i=0;i<fileNames.length;i++){
        fileNamesText+=fileNames[i]+"  ";
        hklNamesText+="{"+hklNames[i]+"}"+" ";
    }

    fileListLabel.setText(fileNamesText);
    hklLabelText.setText(hklNamesText);

    launchViewers();
    searchButton.setEnabled(true);
    autoHkluvwButton.setEnabled(true);
  }
  /**
   * Recovers one display label per file by splitting the HKL label text on spaces. labels[i] pairs
   * with fileNames[i] only when no HKL value contains a space; the array has exactly
   * fileNames.length slots.
   */
  private String[] splitHklLabels(){
       String []labels=new String[fileNames.length];
       StringTokenizer hklTokens=new StringTokenizer(hklLabelText.getText()," ");
       int i=0;

      while (hklTokens.hasMoreTokens()){
          labels[i++]=(String)hklTokens.nextToken();
      }

     return  labels;

  }
  /**
   * Restarts one external viewer per selected file and does nothing until selectFiles has set
   * fileNames.
   */
  private void launchViewers(){
     if (fileNames==null) {
           return;
     }
     double maxArray=0;
     // In relative mode the shared maximum is the largest getMaxValue over all files, so every
     // viewer is scaled against the same value; in absolute mode it stays 0.0.
     if(! absoluteDensity){
           for ( int i=0;i<fileNames.length;i++){
                TXT2Read txt=new TXT2Read();
                txt.load(dataDir+"/"+fileNames[i]);
                double fileMax=txt.getMaxValue();
                if (fileMax>maxArray){
                      maxArray=fileMax;
                }

           }
     }
     // max is never below 0.0; when maxArray is 0.0, every viewer receives 0.0.
     double max=0.0;
     if (max<maxArray){
           max=maxArray;
     }
     AppsExecList appsExec=null;
     // Old viewers are ended before the array is replaced; otherwise their handles would be lost
     // and exit() could not destroy them.
     if (searchProcesses != null ){
          for (int i=0;i<searchProcesses.length;i++){
              searchProcesses[i].destroy();
          }
     }

      searchProcesses=new Process[fileNames.length];
      // Labels come from the displayed HKL text, so each viewer gets the braced form, for example
      // "{111}".
      String[] labels=splitHklLabels();
      int plusX=0;
      int plusY=0;
      int decrementX=0;
      int millimeter=15;
      int setPosition=0;
      String os=System.getProperty("os.name");  //win10の時に補正するため
      if (os.endsWith("10")){
        setPosition=1;
      }
      if (setPosition==1){
        // decrementX of 15 is subtracted once per column index, which pulls each later column
        // further left.
        decrementX=millimeter;
      }

     // up to four viewers per row, one row below another
     for (int i=0;i<fileNames.length;i++){
          // Rows start at y 0, 260 and 520. With the 15-pixel shift, i=5 gives
          // posX=(5-4)*250-15=235 and posY=260. From i=12 on, indices stay on the third row and
          // posX keeps growing, e.g. i=12 gives 4*250-60=940.
          int posX=i*250-decrementX*i;
          int posY=0;
          if (i>3){
            posX =(i-4)*250-decrementX*(i-4);
            posY=plusY+(10+250);
          }
          if (i>7){
            posX=(i-8)*250-decrementX*(i-8);
            posY=plusY+2*(10+250);
          }

          String txtName=dataDir+"/"+fileNames[i];
          String content=labels[i];
          int displayWidth=250;  //オリジナルのウインドウ幅
          int displayHeight=270;
          int gridParmit=1;
          double SF=0.15;
          String [] parameters=null;
          // Command line for the viewer jar: file path, braced label, window position, a 250 by
          // 270 size, the POLE keyword, grid flag 1, SF 0.15 and the shared maximum.
          parameters=new String[13];
          parameters[0]="java";
          parameters[1]="-jar";
          parameters[2]=installDir+"/CTR/bin/PoleDisplayTXT2.jar";
          parameters[3]=txtName;
          parameters[4]=content;
          parameters[5]=String.valueOf(posX); //X
          parameters[6]=String.valueOf(posY);  //Y
          parameters[7]=String.valueOf(displayWidth);
          parameters[8]=String.valueOf(displayHeight);
          parameters[9]="POLE";
          parameters[10]=String.valueOf(gridParmit);
          parameters[11]=String.valueOf(SF);   //SF
          parameters[12]=String.valueOf(max);
          appsExec=new AppsExecList(parameters);
          // The handle is kept so a later relaunch or exit can destroy it.
          searchProcesses[i]=appsExec.getProcess();
     }
  }

  /**
   * Runs two passes over the files. The first loads each file to record its grid maximum and
   * maxIntensity and to set Manual HKLUVW, whose final state follows the last file. The second
   * reloads each file and runs PeakSearch with a prominence scaled by that file's share of the
   * largest maximum. A non-numeric text field throws NumberFormatException before PEAK.TXT or the
   * condition file is written.
   */
  final void runPeakSearch(){
         PeakSearch peakSearch;
         peakResults=new String[fileNames.length];
         double[] localarray=new double[fileNames.length];

         for (int i=0;i<fileNames.length;i++){
            String fileName=dataDir+"/"+fileNames[i];
            TXT2Read txt=new TXT2Read();
            peakSearch=new PeakSearch();
            boolean isTXT=txt.load(fileName);
            if (isTXT){
                double angleStepY=0.0;
                double angleStepX=0.0;
                double angleStartX=0.0;
                double angleStartY=0.0;
                // Element 1 of the bounds is also used as the X end angle in the second pass; only
                // the value from the last loaded file is kept.
                maxIntensity=txt.getBounds()[1];
                localarray[i]=maxValue(txt.getGrid());
                manualHkluvwButton.setEnabled(true);
            }
            else{
                // A file that fails to load keeps localarray[i] at 0.0 and its peakResults entry
                // null, because the second pass skips it too.
                resultDispItem.setEnabled(false);
                manualHkluvwButton.setEnabled(false);
            }
         }
         // Largest grid maximum among files that loaded. It is the denominator in the second pass,
         // which runs only for loaded files.
         double maxLocal=0.0;
         for (int i=0;i<fileNames.length;i++){
             if ( maxLocal< localarray[i]){
                   maxLocal= localarray[i];
             }
         }
         for (int i=0;i<fileNames.length;i++){
            String fileName=dataDir+"/"+fileNames[i];
            TXT2Read txt=new TXT2Read();
            peakSearch=new PeakSearch();
            boolean isTXT=txt.load(fileName);
            if (isTXT){
                double angleStepY=txt.getBounds()[5];
                double angleEndX=txt.getBounds()[1];
                double angleStartX=txt.getBounds()[0];
                double[][] data=txt.getGrid();
                double maxProminence=Double.valueOf(minLevelField.getText()).doubleValue();
                // The threshold is relative. With minimum level 0.1, a file maximum of 50 and an
                // overall maximum of 200, it becomes 0.1*50/200 = 0.025, while the strongest file
                // keeps the full 0.1.
                peakSearch.prominence=maxProminence*localarray[i]/maxLocal;
                // The αstart checkbox, selected by default, sets skipCenter.
                peakSearch.skipCenter=includeAlphaBox.isSelected();
                double excludeLevel=
                                Double.valueOf(excludeMinField.getText()).doubleValue();
                peakSearch.minIntensity = excludeLevel;
                peakSearch.tolerance =
                                Double.valueOf(scopeField.getText()).doubleValue();
                // Bounds elements 1 and 0 are passed as the X end and start angles and element 5
                // as the Y step; writePeakFile parses the findPeaks string as triples.
                peakSearch.analyze(data,angleEndX,angleStartX,angleStepY);
                peakResults[i]=peakSearch.findPeaks();
             }

          }
         saveConditions();
         writePeakFile();
  }
  /**
   * Returns the largest grid value, starting from 0.0, so an all-negative grid gives 0.0. Each row
   * is scanned to the width of row 0, and an empty grid throws on data[0].
   */
  private static double maxValue(double[][]data){

       int dimensionY=data.length;
       int dimensionX=data[0].length;
       double localarray=0.0;
       for ( int x=0;x<dimensionY;x++){
        for (int y=0;y<dimensionX;y++){
            if (localarray<data[x][y]){
              localarray=data[x][y];
           }

        }
      }
     return  localarray;

  }
  /**
   * Builds PEAK.TXT with one header line per file (hkl name, aangle, bangle, Polelevel), each
   * followed by one numbered line per peak triple. The first loop sizes the array as all triples
   * plus one header per file. For example, the result "10,20,3.456,30,40,1.2" adds two lines
   * numbered 0 and 1, each holding index, a, b and level separated by tabs.
   */
  private void writePeakFile(){
     int length=0;
     for (int i=0;i<peakResults.length;i++){
          if (peakResults[i] != null){
               StringTokenizer tokens=
                         new StringTokenizer(peakResults[i],",");
               length+=tokens.countTokens()/3;  //コンマ区切りが3つで1グループ

           }
      }
      String[]lines=new String[length+peakResults.length];
      int counter=0;
      for (int i=0;i<peakResults.length;i++){
          lines[counter++]=String.valueOf(hklNames[i])+"\t"+"aangle"+"\t"
                          +"bangle"+"\t"+"Polelevel";
          // Files without results still get their header, which keeps the block order aligned with
          // hklNames.
          if (peakResults[i] == null){
               continue;
          }
          StringTokenizer tokens=
                         new StringTokenizer(peakResults[i],",");
          // count restarts at 0 for each file, so peak numbers are per file.
          int count=0;
          while (tokens.hasMoreTokens()){
             String atext=tokens.nextToken();
             String btext=tokens.nextToken();
             String poltext=tokens.nextToken();
             double dable=Double.valueOf(poltext).doubleValue();
             // Only the level is passed through Marume.roundTo with 2; the angle texts are copied
             // unchanged.
             dable=Marume.roundTo(dable,2);
             poltext=String.valueOf(dable);
             lines[counter++]=String.valueOf(count)+"\t"
                              +String.valueOf(atext)+"\t"
                              +String.valueOf(btext)+"\t"
                              +String.valueOf(poltext);
             count++;

          }

      }

      String peakFile=outputDir+"/"+"PEAK.TXT";
      FileLineWriter writer=new FileLineWriter(peakFile);
      writer.writeLines(lines);
      // The old viewer is destroyed first, and the handle returned by openDocument for the new
      // file takes its place.
      if ( displayProcess != null){
              displayProcess.destroy();
       }
       displayProcess=new TextDisplayExec().openDocument(peakFile,true);

 }
  
   /**
    * Keeps the text in titleText as well as on the frame.
    */
   public final void setTitleText(String text){
      titleText=text;
      this.setTitle(titleText);
  }
  /**
   * Reads PEAK.TXT from the last peak search. If that file does not exist, nothing is computed or
   * displayed, but the conditions are still saved. Otherwise hkluvwSearch matches peaks against
   * the database in resultDir, and result2 turns the matches into count tables. RESULT.TXT then
   * gets the match lines, a **Result** marker, a header of row titles and one ratio row per column
   * title.
   */
  final void runHkluvwSearch(){
       String fileName=outputDir+"/"+"PEAK.TXT";
       File file=new File(fileName);
       boolean isExist=file.exists();

       if (isExist) {
         String [] result=null;
         // The limit distance, default 7.5, is the second argument to processFile.
         double minLevelPole=Double.valueOf(limitDistanceField.getText()).doubleValue();
         hkluvwSearch hklSearch=new hkluvwSearch();
         hklSearch.databasePath=resultDir;
         result=hklSearch.processFile(fileName,minLevelPole);
         result2 resultArrayMaker=new result2();
         resultArrayMaker.dataPath=resultDir;
         resultArrayMaker.setLines(result,maxIntensity);
         String rowTitles[]=resultArrayMaker.presentNames();
         
         String[]columnTitles=resultArrayMaker.blockNames();
         int[][] negtativevalue=resultArrayMaker.countOccurrences(rowTitles,columnTitles,resultArrayMaker.blockSizes());//発生数
         int[][] possitivevalue=resultArrayMaker.computeCounts(rowTitles,columnTitles);//サンプル入手数
         // Sized for every match line, the marker, the header and one row per column title. The
         // row loop below writes negtativevalue.length rows, which fits when the count tables have
         // one row per column title.
         String[]lines2=new String[result.length+2+columnTitles.length];
         int count=0;
         for (int i=0;i<result.length;i++){
                     lines2[count++]=result[i];
         }
         lines2[count++]="**Result**";
         lines2[count]="";
         for (int i=0;i<rowTitles.length;i++){  //方向
              // Each title is prefixed with a tab, so the header starts with a tab and lines up
              // past the column-title cell of the rows below.
              lines2[count]=lines2[count]+"\t"+
                   String.valueOf(rowTitles[i]);

         }
         count++;
          
         String tabName="\t";
         // Material mode "1", written by changeMaterial for any non-Cubic entry, puts a double tab
         // between cells.
         if (new Marerial().readMaterial().equals("1")){
               tabName="\t\t";
         }
         for (int i=0;i<negtativevalue.length;i++){
                 lines2[count]=columnTitles[i]+tabName;
                 for (int j=0;j<negtativevalue[0].length;j++){
                          double procenrage=0.0;
                           // Each cell is occurrences divided by available count; 3 of 4 gives
                           // 0.75 before Marume.roundTo. A zero count writes 1 instead of
                           // dividing.
                           if ( possitivevalue[i][j] >0){
                           procenrage=(double)negtativevalue[i][j]/possitivevalue[i][j];
                            lines2[count]=lines2[count]+
                                  Marume.roundTo(procenrage,2)+tabName;
                          }
                          else{
                              lines2[count]=lines2[count]+1+tabName;
                          }

                 }
                 count++;
        }
        String outputFileName=outputDir+"/"+"RESULT.TXT";
        FileLineWriter writer=new FileLineWriter(outputFileName);
        writer.writeLines(lines2);
        if (displayProcess != null ){
             displayProcess.destroy();
        }
        displayProcess=new TextDisplayExec().openDocument(outputFileName,true);
        // This method only ever enables ResultDisp; when no column passes, the item keeps its
        // previous state.
        if ( hasPositiveResult(lines2) ){
              resultDispItem.setEnabled(true);
        }
       }
       saveConditions();
  }
  /**
   * Finds the last line containing "Result" after its first character, skips that line and the
   * header row below it, and parses every following line as a title plus numbers. Returns true
   * when at least one column has a positive product down all rows. For a column of 0.5, 1 and 0.75
   * the product is 0.375, while any 0 in a column makes that column fail.
   */
  private static boolean hasPositiveResult(String[]lines){

      boolean out=false;
      int position=0;

      for (int i=0;i<lines.length;i++){
             // indexOf greater than 0 rejects a match at index 0; the marker "**Result**" matches
             // at index 2.
             if ( lines[i].indexOf("Result") >0) {
                 position=i+2;
             }
      }
      // Width comes from the first data row minus its title. StringTokenizer merges consecutive
      // tabs, so the double-tab layout parses the same way.
      double [][]data=new double[lines.length-position][new StringTokenizer(lines[position],"\t").countTokens()-1];
      for ( int x=0;x<data.length;x++){
           StringTokenizer tokens=new StringTokenizer(lines[position++],"\t");
           String text=tokens.nextToken();
           int y=0;
           while (tokens.hasMoreTokens()){
                data[x][y++]=Double.valueOf(tokens.nextToken()).doubleValue();
           }
       }
       for ( int y=0;y<data[0].length;y++){
            double product=1;
            for (int x=0;x<data.length;x++){
                  product=product*data[x][y];
           }
           if ( product >0.0){
                 out=true;
           }
      }
    return out;

  }
  /**
   * Rebuilds menu state and field values from disk. The material file picks the simulation item
   * labels, the DATA subdirectories under resultDir decide which Euler items are enabled, and the
   * condition file restores field text, mode and density. Called at construction and after each
   * material change.
   */
  private  void restoreState(){
     Marerial mat=new Marerial();
     String materialString=mat.readMaterial();
     // Cubic ("0") offers FCC and BCC; any other material shows PDF and a disabled placeholder.
     if (materialString.equals("0")){
          fccItem.setText("FCC");
          bccItem.setText("BCC");
     }
     else{
         fccItem.setText("PDF");
         bccItem.setText("_");
         bccItem.setEnabled(false);
     }
      // Starts from mode 0, which disables all Euler items, so only datasets found below are
      // re-enabled.
      setSimulationMode(0);
          String orgDir=resultDir+"/DATA";
          String euler20Text="Euler20deg";
          String euler12Text="Euler12.5deg";
          String euler10Text="Euler10degStep1deg";
          File dataDir=new File(orgDir);
          String[]fileNames=dataDir.list();
           eulerMenu.setEnabled(false);
          fccItem.setEnabled(false);
          bccItem.setEnabled(false);
          if ( fileNames != null ){
              // Each non-empty dataset directory enables its own item and sets the mode. When
              // several exist, the one matched last in File.list order sets the mode, and all
              // found items stay enabled because modes 1 to 3 never disable them.
              for (int i=0;i<fileNames.length;i++){
                    if (fileNames[i].equals(euler10Text)){
                      File modeDir=new File(orgDir+"/"+euler10Text);
                      if  ( modeDir.exists()) {
                          String[]modes=modeDir.list();
                          if ( modes.length>0){
                              euler10Item.setEnabled(true);
                              eulerMenu.setText(euler10Text);
                              setSimulationMode(3);
                          }
                      }
                  }
                  if (fileNames[i].equals(euler20Text)){
                      File modeDir=new File(orgDir+"/"+euler20Text);
                      if  (   modeDir.exists()) {
                          String[]modes=modeDir.list();
                          if ( modes.length>0) {
                              euler20Item.setEnabled(true);
                              eulerMenu.setText(euler20Text);
                              setSimulationMode(1);
                          }
                      }
                  }
                  if (fileNames[i].equals(euler12Text)){
                      File modeDir=new File(orgDir+"/"+euler12Text);
                      if  (   modeDir.exists()) {
                          String[]modes=modeDir.list();
                          if ( modes.length>0) {
                              euler12Item.setEnabled(true);
                              eulerMenu.setText(euler12Text);
                              setSimulationMode(2);
                          }
                      }
                  }

              }
          }
     String conditionFileName=new ConditionFile().conditionPath;
     String[] conditions=null;
     File file=new File(conditionFileName);
     // A saved mode of 0 is applied this once and the file is then deleted, so the next
     // restoreState without a new save keeps the defaults and the directory scan.
     if (file.exists()){
          FileRead reader=new FileRead(conditionFileName);
          conditions=reader.readLines();
          if (conditions.length>=6 ){
             if (conditions[5].equals("0")){
               file.delete();
             }
          }
     }
     // Condition entries 0 to 4 are read without a length check, matching the five field values
     // saveConditions writes first. A stored mode overrides the mode from the directory scan, even
     // when that dataset's item was not enabled.
     if (conditions != null){
       minLevelField.setText(conditions[0]);
       scopeField.setText(conditions[1]);
       excludeMinField.setText(conditions[2]);
       limitDistanceField.setText(conditions[3]);
       autoMinField.setText(conditions[4]);
       if (conditions.length >=6 ){
             setSimulationMode(Integer.valueOf(conditions[5]).intValue());
       }
       
       if (conditions.length >= 7){
          // Any seventh entry other than "1" selects relative density; updateDensityDisplay then
          // relaunches the viewers and the result display to match.
          if (conditions[6].equals("1")){
               absoluteDensity=true;
          }
          else{
             absoluteDensity=false;
          }
          updateDensityDisplay();
       }

     }


  }
  /**
   * Package-visible wrapper around openResultDisplay.
   */
  final void onResultDisplay(){
    openResultDisplay();
  }
  /**
   * Runs only while ResultDisp is enabled, so calls from updateDensityDisplay before any positive
   * result do nothing. Earlier result windows are destroyed first. resultdisp gets RESULT.TXT, the
   * database directory, the density mode as autoScale and the Euler menu text naming the dataset.
   */
  private void openResultDisplay(){

       if (resultDispItem.isEnabled()) {
             if (displayProcesses!=null){
                 for (int i=0;i<displayProcesses.length;i++){
                     displayProcesses[i].destroy();
                 }
            }
            String fileName=outputDir+"/"+"RESULT.TXT";
            resultdisp resultDispose=new resultdisp();
            resultDispose.autoScale=this.absoluteDensity;
            resultDispose.orgDir=resultDir;
            this.displayProcesses=resultDispose.generateDisplays(eulerMenu.getText(),fileName);
        }
  }

  /**
   * Automatic alternative to the peak-based search. Each HKL name is normalised with
   * hkluvwSearch.normalizeSymmetry, and AutoHkluvw scans the selected files against the database
   * with the auto minimum level; its lines become RESULT.TXT. ResultDisp is disabled first and
   * re-enabled only when hasAutoResult finds a match. Needs a completed selectFiles, since
   * hklNames and dataDir are read directly.
   */
  final void runAutoHkluvw(){
         resultDispItem.setEnabled(false);
         hkluvwSearch hklSearch=new hkluvwSearch();
         hklSearch.databasePath=resultDir;
         String[]tipNames=new String[hklNames.length];

        for (int i=0;i<tipNames.length;i++){
           tipNames[i]=hkluvwSearch.normalizeSymmetry(hklNames[i]);
       }

      double minLevelData=Double.valueOf(autoMinField.getText()).doubleValue();
      AutoHkluvw autoHkluvw=new AutoHkluvw();
      // Uses the same database folder as the manual search, so it follows material changes.
      autoHkluvw.databasePath=resultDir;
      String[]results=autoHkluvw.search(dataDir,tipNames,this.fileNames,minLevelData);
       String outputFileName=outputDir+"/"+"RESULT.TXT";
       FileLineWriter writer=new FileLineWriter(outputFileName);
       writer.writeLines(results);
       if ( displayProcess != null){
              displayProcess.destroy();
       }
       displayProcess=new TextDisplayExec().openDocument(outputFileName,true);
       if ( hasAutoResult(results) ){
               resultDispItem.setEnabled(true);
       }

       saveConditions();
  }
  /**
   * Returns true when some line holds "Result" after its first character and the next line
   * contains "{" after its first character. For example, a "**Result**" marker followed by a line
   * that starts with a tab and then a braced name counts.
   */
  private static boolean hasAutoResult(String[] linesData ){
      boolean state=false;
      for (int i=0;i<linesData.length;i++){
         if (linesData[i].indexOf("Result") >0 &&
             ( linesData[i+1].indexOf("{") > 0)){
             state=true;
         }

      }
    return state;
  }
  /**
   * Records the combo choice and points resultDir at that material's database. "Cubic" writes mode
   * 0 and keeps the folder ORG; any other entry X writes mode 1 and uses ORGX. The loop copies
   * resultDir up to its last slash, so ".../PoleHKLUVWSearch/ORG" becomes
   * ".../PoleHKLUVWSearch/ORGX". restoreState then reloads menus and conditions for the new
   * folder.
   */
  final void changeMaterial(){
      String selected=(String)materialComboBox.getSelectedItem();
      String mode="1";
      if (selected.equals("Cubic")){ 
           selected="";
           mode="0"; 
      }
      
      Marerial  marerial=new Marerial();
      FileLineWriter writer=new FileLineWriter(marerial.materialPath);
      String[] lines=new String[1];
      lines[0]=mode;
      writer.writeLines(lines);
      selected="ORG"+selected;
      int position=resultDir.lastIndexOf("/");
      String dir="";
      for (int i=0;i<position;i++){
          dir+=resultDir.charAt(i);
      }
      resultDir=dir+"/"+selected;
      
      restoreState();
  }
  /**
   * Both density setters refresh viewers and result windows at once through updateDensityDisplay;
   * the value is saved only by the next saveConditions.
   */
  final void setAbsoluteDensity(){
      absoluteDensity=true;
      updateDensityDisplay();
  }
  final void setRelativeDensity(){
      absoluteDensity=false;
      updateDensityDisplay();
  }
  /**
   * The menu title shows the current mode. launchViewers recomputes the viewer maximum, and
   * openResultDisplay reopens results when ResultDisp is enabled.
   */
  private void updateDensityDisplay(){
     if ( absoluteDensity){
           densityMenu.setText("Absolute density");
     }
     else{
           densityMenu.setText("Relativity density");
     }
     launchViewers();
     openResultDisplay();
  }
  /**
   * Builds the fixed layout; the content pane and each panel use null layout with absolute bounds.
   * Every menu item, button and the combo box gets a listener constructed with this frame. Search,
   * Manual HKLUVW, Auto HKLUVW, ResultDisp, the Euler menu and its items start disabled until
   * selectFiles, runPeakSearch or restoreState enables them. Default field values are 0.1, 15,
   * 1.0, 7.5 and 1.0.
   */
  private void jbInit()  {
     contentPane=(JPanel) this.getContentPane();
     EtchedBorder etchedBorder=new EtchedBorder(EtchedBorder.RAISED,
                                                        Color.white,
                                                        new Color(165,163,151));
     txt2Border = new TitledBorder(etchedBorder,"TXT2(*2.TXT,*.TXT) files select");
     fileNameBorder= new EtchedBorder(EtchedBorder.RAISED,
                                     Color.white,
                                     new Color(165,163,151));
     fileNameTitledBorder=new TitledBorder( fileNameBorder,"FileName");

     hklBorder= new EtchedBorder(EtchedBorder.RAISED,
                                     Color.white,
                                     new Color(165,163,151));
     hklTitledBorder=new TitledBorder( hklBorder,"{HKL}");
     holderBorder= new EtchedBorder(EtchedBorder.RAISED,
                                     Color.white,
                                     new Color(165,163,151));
     holderTitledBorder=new TitledBorder( holderBorder,"Holder");
     peakBorder= new EtchedBorder(EtchedBorder.RAISED,
                                     Color.white,
                                     new Color(165,163,151));
     
     peakTitledBorder=new TitledBorder( peakBorder,"PeakSearch");
     peakSearchBorder= new EtchedBorder(EtchedBorder.RAISED,
                                     Color.white,
                                     new Color(165,163,151));
     
     peakSearchTitledBorder=new TitledBorder( peakSearchBorder,"Peak search");
     excludeTitledBorder =new TitledBorder( new EtchedBorder(EtchedBorder.RAISED,
                                     Color.white,
                                     new Color(165,163,151)),"Exclude");
     hkluvwBorder= new EtchedBorder(EtchedBorder.RAISED,
                                     Color.white,
                                     new Color(165,163,151));
     hkluvwTitledBorder=new TitledBorder( hkluvwBorder,"HKLUVWSearch");
     simulationBorder= new EtchedBorder(EtchedBorder.RAISED,
                                     Color.white,
                                     new Color(165,163,151));
     simulationTitledBorder=new TitledBorder( simulationBorder,"Manualhkluvw");
     autoBorder= new EtchedBorder(EtchedBorder.RAISED,
                                     Color.white,
                                     new Color(165,163,151));
     autoTitledBorder=new TitledBorder( autoBorder,"Autohkluvw");
     densityBorder= new EtchedBorder(EtchedBorder.RAISED,
                                     Color.white,
                                     new Color(165,163,151));
    
     densityTitledBorder=new TitledBorder( densityBorder,"Material select");
     
     // With null layout a component appears only where setBounds places it; one added without
     // bounds has zero size.
     contentPane.setLayout(null);
    this.setSize(new Dimension(778, 678));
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
    versionItem.setBackground(Color.cyan);
    versionItem.setFont(new java.awt.Font("Dialog", 0, 14));
    versionItem.setText("Version");
    versionItem.addActionListener(new VersionListener(this));
    menuBar.setBackground(Color.cyan);
    spacerPanel.setBounds(new Rectangle(269, 209, 10,10));
    spacerPanel.setLayout(null);
    txt2Panel.setBorder(txt2Border);
    txt2Panel.setBounds(new Rectangle(9, 61, 753, 186));
    txt2Panel.setLayout(null);
    openFileButton.setBounds(new Rectangle(20, 32, 74, 30));
    // The icon is loaded as a classpath resource located beside MainFrame.
    openFileButton.setIcon(new ImageIcon(MainFrame.class.getResource("openFile2.gif")));
    openFileButton.addActionListener(new OpenFileListener(this));
    fileNamePanel.setBorder(fileNameTitledBorder);
    fileNamePanel.setBounds(new Rectangle(5, 72, 740, 50));
    fileNamePanel.setLayout(null);
    hklPanel.setBorder(hklTitledBorder);
    hklPanel.setBounds(new Rectangle(5, 120, 740, 50));
    hklPanel.setLayout(null);
    fileListLabel.setFont(new java.awt.Font("Dialog", 0, 14));
    fileListLabel.setToolTipText("");
    fileListLabel.setBounds(new Rectangle(3, 15, 731, 30));
    holderPanel.setBorder(holderTitledBorder);
    holderPanel.setBounds(new Rectangle(105, 20, 640, 50));
    holderPanel.setLayout(null);
    dataDirLabel.setFont(new java.awt.Font("Dialog", 0, 14));
    dataDirLabel.setText("");
    dataDirLabel.setBounds(new Rectangle(10, 15, 622, 30));
    hklLabelText.setText("aaa");
    hklLabelText.setFont(new java.awt.Font("Dialog", 0, 14));
    hklLabelText.setText("");
    hklLabelText.setBounds(new Rectangle(6, 15, 724, 30));
    peakPanel.setBorder( peakTitledBorder);
    peakPanel.setBounds(new Rectangle(12, 21, 737, 153));
    peakPanel.setLayout(null);
    minLevelLabel.setFont(new java.awt.Font("Dialog", 0, 14));
    minLevelLabel.setText("Peaksearch minimum level");
    minLevelLabel.setBounds(new Rectangle(24, 24, 182, 19));
    minLevelField.setFont(new java.awt.Font("Dialog", 0, 14));
    minLevelField.setText("0.1");
    minLevelField.setBounds(new Rectangle(227, 20, 54, 29));
    searchButton.setBounds(new Rectangle(615, 62, 93, 36));
    searchButton.setEnabled(false);
    searchButton.setFont(new java.awt.Font("Dialog", 0, 14));
    searchButton.setSelected(false);
    searchButton.setText("Search");
    searchButton.addActionListener(new SearchListener(this));
    scopeLabel.setFont(new java.awt.Font("Dialog", 0, 14));
    scopeLabel.setText("Same peak scope(degree)");
    scopeLabel.setBounds(new Rectangle(314, 19, 179, 28));
    scopeField.setFont(new java.awt.Font("Dialog", 0, 14));
    scopeField.setSelectionStart(2);
    scopeField.setText("15");
    scopeField.setBounds(new Rectangle(504, 17, 55, 31));
    includeAlphaBox.setFont(new java.awt.Font("Dialog", 0, 14));
    includeAlphaBox.setSelected(true);
    includeAlphaBox.setText("αstart angle(!=0.0)");
    includeAlphaBox.setBounds(new Rectangle(21, 20, 181, 27));
    peakSearchPanel.setBorder(peakSearchTitledBorder);
    peakSearchPanel.setBounds(new Rectangle(13, 20, 582, 58));
    peakSearchPanel.setLayout(null);
    excludePanel.setBorder( excludeTitledBorder);
    excludePanel.setBounds(new Rectangle(14, 77, 583, 55));
    excludePanel.setLayout(null);
    excludeMinLabel.setFont(new java.awt.Font("Dialog", 0, 14));
    excludeMinLabel.setText("Minimum level");
    excludeMinLabel.setBounds(new Rectangle(285, 21, 121, 22));
    excludeMinField.setFont(new java.awt.Font("Dialog", 0, 14));
    excludeMinField.setText("1.0");
    excludeMinField.setBounds(new Rectangle(426, 19, 57, 27));
    hkluvwPanel.setBorder( hkluvwTitledBorder);
    hkluvwPanel.setBounds(new Rectangle(12, 179, 734, 73));
    hkluvwPanel.setLayout(null);
    manualHkluvwButton.setBounds(new Rectangle(291, 23, 158, 31));
    manualHkluvwButton.setEnabled(false);
    manualHkluvwButton.setToolTipText("");
    manualHkluvwButton.setText("Manual HKLUVW");
    manualHkluvwButton.addActionListener(new ManualHkluvwListener(this));
    limitDistanceLabel.setFont(new java.awt.Font("Dialog", 0, 14));
    limitDistanceLabel.setText("Limit Distance");
    limitDistanceLabel.setBounds(new Rectangle(51, 20, 103, 36));
    limitDistanceField.setFont(new java.awt.Font("Dialog", 0, 14));
    limitDistanceField.setSelectionStart(11);
    limitDistanceField.setText("7.5");
    limitDistanceField.setBounds(new Rectangle(161, 22, 60, 30));
    simulationMenu.setBackground(Color.cyan);
    simulationMenu.setFont(new java.awt.Font("Dialog", 0, 14));
    simulationMenu.setText("Simulation");
    fccItem.setBackground(Color.cyan);
    fccItem.setEnabled(false);
    fccItem.setFont(new java.awt.Font("Dialog", 0, 14));
    fccItem.setText("FCC");
    fccItem.addActionListener(new OpenDemo1Listener(this));
    bccItem.setBackground(Color.cyan);
    bccItem.setEnabled(false);
    bccItem.setFont(new java.awt.Font("Dialog", 0, 14));
    bccItem.setText("BCC");
    bccItem.addActionListener(new OpenDemo2Listener(this));
    resultDispItem.setBackground(Color.cyan);
    resultDispItem.setEnabled(false);
    resultDispItem.setFont(new java.awt.Font("Dialog", 0, 14));
    resultDispItem.setText("ResultDisp");
    resultDispItem.addActionListener(new ResultDispListener(this));
    simulationPanel.setBorder(simulationTitledBorder);
    simulationPanel.setBounds(new Rectangle(9, 249, 754, 262));
    simulationPanel.setLayout(null);
    autoPanel.setBorder(autoTitledBorder);
    autoPanel.setBounds(new Rectangle(10, 517, 754, 72));
    autoPanel.setLayout(null);
    autoMinLabel.setEnabled(true);
    autoMinLabel.setFont(new java.awt.Font("Dialog", 0, 14));
    autoMinLabel.setText("Minimum level");
    autoMinLabel.setBounds(new Rectangle(49, 24, 128, 35));
    autoHkluvwButton.setBounds(new Rectangle(307, 27, 157, 31));
    autoHkluvwButton.setEnabled(false);
    autoHkluvwButton.setFont(new java.awt.Font("Dialog", 0, 14));
    autoHkluvwButton.setToolTipText("");
    autoHkluvwButton.setSelectedIcon(null);
    autoHkluvwButton.setText("Auto HKLUVW");
    autoHkluvwButton.addActionListener(new AutoHkluvwListener(this));
    autoMinField.setFont(new java.awt.Font("Dialog", 0, 14));
    autoMinField.setText("1.0");
    autoMinField.setBounds(new Rectangle(171, 24, 63, 31));
    eulerMenu.setBackground(Color.cyan);
    eulerMenu.setEnabled(false);
    eulerMenu.setFont(new java.awt.Font("Dialog", 0, 14));
    eulerMenu.setDoubleBuffered(false);
    eulerMenu.setText("Euler20deg");
    euler20Item.setBackground(Color.cyan);
    euler20Item.setEnabled(false);
    euler20Item.setFont(new java.awt.Font("Dialog", 0, 14));
    euler20Item.setActionCommand("Euler20deg");
    euler20Item.setText("Euler20deg");
    euler20Item.addActionListener(new SetMode1Listener(this));
    euler12Item.setBackground(Color.cyan);
    euler12Item.setEnabled(false);
    euler12Item.setFont(new java.awt.Font("Dialog", 0, 14));
    euler12Item.setText("Euler12.5deg");
    euler12Item.addActionListener(new SetMode2Listener(this));
    euler10Item.setBackground(Color.cyan);
    euler10Item.setEnabled(false);
    euler10Item.setFont(new java.awt.Font("Dialog", 0, 14));
    euler10Item.setText("Euler10degStep1deg");
    euler10Item.addActionListener(new SetMode3Listener(this));
    densityPanel.setBorder(densityTitledBorder);
    densityPanel.setBounds(new Rectangle(7, 8, 391, 54));
    densityPanel.setLayout(null);
    materialComboBox.setFont(new java.awt.Font("Dialog", 0, 16));
    materialComboBox.setBounds(new Rectangle(55, 16, 304, 26));
    materialComboBox.addActionListener(new MaterialListener(this));
    densityMenu.setBackground(Color.cyan);
    densityMenu.setFont(new java.awt.Font("Dialog", 0, 14));
    densityMenu.setText("Absolute density");
    densitySubMenu.setBackground(Color.cyan);
    densitySubMenu.setFont(new java.awt.Font("Dialog", 0, 14));
    densitySubMenu.setText("Density");
    absoluteDensityItem.setBackground(Color.cyan);
    absoluteDensityItem.setFont(new java.awt.Font("Dialog", 0, 14));
    absoluteDensityItem.setText("Absolute density");
    absoluteDensityItem.addActionListener(new AbsoluteDensityListener(this));
    relativeDensityItem.setBackground(Color.cyan);
    relativeDensityItem.setFont(new java.awt.Font("Dialog", 0, 14));
    relativeDensityItem.setText("Relativity density");
    relativeDensityItem.addActionListener(new RelativeDensityListener(this));
    helpItem.setBackground(Color.cyan);
    helpItem.setFont(new java.awt.Font("Dialog", 0, 14));
    helpItem.setText("Help");
    helpItem.addActionListener(new OpenHelpListener(this));
    manualMenu.setBackground(Color.cyan);
    manualMenu.setFont(new java.awt.Font("Dialog", 0, 14));
    manualMenu.setText("Manual");
    acrobatItem.setBackground(Color.cyan);
    acrobatItem.setFont(new java.awt.Font("Dialog", 0, 14));
    acrobatItem.setText("Acrobat");
    acrobatItem.addActionListener(new ShowWindowListener(this));
    manualItem.setBackground(Color.cyan);
    manualItem.setFont(new java.awt.Font("Dialog", 0, 14));
    manualItem.setText("Manual");
    manualItem.addActionListener(new ManualListener(this));
    // Menu bar order is File, Help, Simulation, Density. Help holds Version, Help and a Manual
    // submenu, and Simulation holds the Euler submenu, the two simulation items and ResultDisp.
    fileMenu.add(exitItem);

    helpMenu.add(versionItem);
    helpMenu.addSeparator();
    helpMenu.add(helpItem);
    helpMenu.addSeparator();
    helpMenu.add(manualMenu);
    menuBar.add(fileMenu);
    menuBar.add(helpMenu);
    menuBar.add(simulationMenu);
    menuBar.add(densityMenu);
    // Nesting: txt2Panel holds the directory, HKL and file-name panels plus the open button.
    // simulationPanel holds the peak panel, with its peak-search and exclude subpanels, and the
    // HKLUVW panel. densityPanel holds the material combo box.
    contentPane.add(spacerPanel, null);
    txt2Panel.add(holderPanel, null);
    holderPanel.add(dataDirLabel, null);
    txt2Panel.add(hklPanel, null);
    hklPanel.add(hklLabelText, null);
    txt2Panel.add(fileNamePanel, null);
    fileNamePanel.add(fileListLabel, null);
    txt2Panel.add(openFileButton, null);
    contentPane.add(densityPanel, null);
    densityPanel.add(materialComboBox, null);
    contentPane.add(autoPanel, null);
    contentPane.add(simulationPanel, null);
    peakSearchPanel.add(minLevelLabel, null);
    peakSearchPanel.add(scopeField, null);
    peakSearchPanel.add(scopeLabel, null);
    peakSearchPanel.add(minLevelField, null);
    contentPane.add(txt2Panel, null);
    peakPanel.add(searchButton, null);
    peakPanel.add(excludePanel, null);
    excludePanel.add(includeAlphaBox, null);
    excludePanel.add(excludeMinLabel, null);
    excludePanel.add(excludeMinField, null);
    peakPanel.add(peakSearchPanel, null);
    hkluvwPanel.add(limitDistanceField, null);
    hkluvwPanel.add(limitDistanceLabel, null);
    hkluvwPanel.add(manualHkluvwButton, null);
    simulationPanel.add(peakPanel, null);
    simulationPanel.add(hkluvwPanel, null);
    autoPanel.add(autoMinLabel, null);
    autoPanel.add(autoHkluvwButton, null);
    autoPanel.add(autoMinField, null);
    simulationMenu.addSeparator();
    simulationMenu.add(eulerMenu);
    simulationMenu.addSeparator();
    simulationMenu.add(fccItem);
    simulationMenu.addSeparator();
    simulationMenu.add(bccItem);
    simulationMenu.addSeparator();
    simulationMenu.add(resultDispItem);
    eulerMenu.add(euler20Item);
    eulerMenu.addSeparator();
    eulerMenu.add(euler12Item);
    eulerMenu.addSeparator();
    eulerMenu.add(euler10Item);
    densityMenu.add(densitySubMenu);
    densitySubMenu.add(absoluteDensityItem);
    densitySubMenu.add(relativeDensityItem);
    manualMenu.add(acrobatItem);
    manualMenu.addSeparator();
    manualMenu.add(manualItem);
    this.setJMenuBar(menuBar);
    densitySubMenu.addSeparator();
  }

}
