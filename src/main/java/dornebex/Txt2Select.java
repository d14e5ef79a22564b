package dornebex;

import java.io.File;
import java.util.StringTokenizer;

import stdlib.DelmCheck;
import stdlib.DirSelect;
import stdlib.FileDataAllRead;
import stdlib.GetHomeDir;
import stdlib.HKLget;

/**
 * <p>Title:Txt2Select</p>
 * <p>Description: lists the .TXT files of a selected directory and looks up their HKL values</p>
 */


public class Txt2Select {

  public String dirPath = null;
  public String [] names = null;
  public String [] values = null;
  public boolean done = false;

  private String delimiter = ",";//file Default


  /**
   * Runs the whole selection inside the constructor: dialog, filtering, HKL lookup, then done is
   * set when the dialog was approved. Because dirPath is still null here, the dialog always starts at the home directory.
   */
  public Txt2Select(boolean second) {
    DirSelect dirSelect = new DirSelect();
    GetHomeDir home = null;
    if(dirPath== null){
      home = new GetHomeDir();
      dirSelect.setStartDir(home.getHomeDirectory());
    }else{
      dirSelect.setStartDir(dirPath);
    }
    boolean chosen = dirSelect.showDialog(4);
    File [] input = dirSelect.getSelectedFiles();

    // The chosen directory is stored as the new home directory; a cancel keeps the one before.
    dirPath =  dirSelect.getFolderPath();//保存
    if (chosen) home.saveHomeDirectory(dirPath);
    loadFiles(input, second);
    lookupValues();
    done = chosen;
  }


  /**
   * values[i] matches names[i]; both arrays are sized by loadFiles.
   */
  private void lookupValues(){
    int loop  = names.length;
    HKLget lookValues = new HKLget();
    for(int i=0; i < loop; i++){
      values[i] = lookValues.extractCodes(names[i]);
    }
  }


  /**
   * Counts matches first to size the arrays, then fills them. isMatchingFile therefore reads every
   * candidate file twice.
   */
  private boolean loadFiles(File [] filePath, boolean second){
    int loop = filePath.length;
    //必要な.txtカウント
    int useLoop = 0;
    for (int i = 0; i < loop; i++) {
      if (isMatchingFile(filePath[i].getAbsolutePath(), second)) {
        useLoop++;
      }
    }

    names = new String[useLoop];
    values = new String[useLoop];
    //メイン読み込み
    int counter = 0;
    for (int i = 0; i < loop; i++) {
      if (isMatchingFile(filePath[i].getAbsolutePath(), second)) {
        names[counter] = filePath[i].getName();
          counter++;
     }
    }
    return true;
  }


  /**
   * With second set, only names ending in 2.TXT, 2.txt or rp.txt pass; otherwise any .TXT, .txt or
   * rp.txt passes. A candidate must have at least two lines.
   */
  private boolean isMatchingFile(String singleName, boolean second){
   boolean bRet = true;
   boolean bSecondTXT = singleName.endsWith("2.TXT");
   boolean bSecondTXTLow = singleName.endsWith("2.txt");
   boolean bSecondTXTLowRp = singleName.endsWith("rp.txt");

   if(!second){
      bSecondTXT = singleName.endsWith(".TXT");
      bSecondTXTLow = singleName.endsWith(".txt");
      bSecondTXTLowRp = singleName.endsWith("rp.txt");
    }
   if (!bSecondTXT && !bSecondTXTLow && !bSecondTXTLowRp){
     return false;
   }
     FileDataAllRead dat = new FileDataAllRead(singleName);
     String [] lines = dat.readLines();
     if (lines.length < 2) return false;
   //seperate use
     delimiter = DelmCheck.getDelimiter(lines[0]);

StringTokenizer firstCol = new StringTokenizer(lines[0], delimiter);

StringTokenizer lastCol = new StringTokenizer(lines[1], delimiter);
int jman =0;
double firstSt =0;
double lastSt =0;

//first line: second item, three items expected
while (firstCol.hasMoreTokens()){
  String itemToken = firstCol.nextToken();
  jman++;
  if(jman==2){
    firstSt = Double.valueOf(itemToken).doubleValue();
  }
}
if(jman != 3) bRet = false;


//second line: second item, three items expected
jman =0;
while (lastCol.hasMoreTokens()){
  String itemToken =lastCol.nextToken();
  jman++;
  if(jman==2){
    lastSt = Double.valueOf(itemToken).doubleValue();
  }
}
if(jman != 3) bRet = false;

  return bRet;
 }

  public static void main(String[] args) {
    Txt2Select pat = new Txt2Select(true);
    System.exit(0);

  }
}
