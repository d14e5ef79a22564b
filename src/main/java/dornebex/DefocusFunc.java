package dornebex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import stdlib.FileLineWriter;

/**
 * Reads one line of defocus function parameters from a file and
 * writes them to NEWDEF\<name>_1F.TXT beside that file.
 */

public class DefocusFunc {
  private boolean fileFound = false;
  private boolean parsed = false;
  double [] coefficients = null;

  /**
   * These fields hold the last parsed line, in the order its tokens appear.
   */
  private int alfaNumber = 0;
  private double alfaStartAngle = 0;
  private double alfaStep = 0.0;
  private double tiltMin = 0;
  private double tiltMax = 0;
  double mmValue = 0.0;
  private double extraValue = 0.0;

  private String filePath = "";
  private String baseName ="";
  private String fileName ="";

  private int functionCount = 0;
  /**
   * mmText and calcDef keep the original token text so the output file repeats it unchanged.
   */
  String mmText  ="0";
  private String calcDef = "0";



  public DefocusFunc() {
  }


  /**
   * チェックファイルがあるか
   * @return boolean file exists
   */
  public final boolean checkFileExists(String alfaPowderPath){
    filePath = alfaPowderPath;

    File fileRead = new File(filePath);
    boolean exists = false;

    if(fileRead.exists()){
      exists = true;
    }

    return exists;
  }


  /**
   * read Coefficients
   * @param alfaType prefix of the line to read
   * @return boolean
   */
  public final boolean readParams(String alfaType){
    baseName = alfaType;
    boolean found = true;

    String line = null;
    //InputStreamReader は，バイト・ストリームを文字ストリームに橋渡しするクラスです。
    try{
      FileInputStream fileStream = new FileInputStream(filePath);
      BufferedReader buffer = new BufferedReader(new InputStreamReader(fileStream));
        // If no line starts with the prefix, readLine reaches end of file and returns null; the
        // loop then ends, line stays null and false is returned.
        while(found) {
          String lineTmp = buffer.readLine(); // read a line of data
          if(lineTmp == null){
            break;
          }
          if(lineTmp.startsWith(baseName)){
            //alfatype 一致チェックで行読み込み
            found = false;
            line = lineTmp;
          }
        }
      buffer.close(); // close input buffer
      fileStream.close(); // close file
    }catch(Exception e){
      //ignored: line stays null
    }

    if(line ==null) {
      return false;
    }else{
      return parseParams(line);
    }
  }

  /**
   *
   * @param showData comma separated parameter line
   */
    private boolean parseParams(String showData){
      boolean pars = false;

      //分解
      StringTokenizer words = new StringTokenizer(showData, ",");
      // Six fixed tokens come first (name, alfa number, start angle, step, function-n, mm),
      // followed by function-n + 1 coefficients and an optional calcdef. For example, function-n 2
      // needs 3 coefficients, so 9 tokens, or 10 with calcdef.
      if(words.countTokens() > 6){
        fileName       =  words.nextToken();
        alfaNumber      = Integer.valueOf(words.nextToken()).intValue();
        alfaStartAngle  = Double.valueOf(words.nextToken()).doubleValue();
        alfaStep        = Double.valueOf(words.nextToken()).doubleValue();
        functionCount = Integer.valueOf(words.nextToken()).intValue() +1 ; // add function to zero item
        coefficients = new double[functionCount];

        mmText = words.nextToken();
        mmValue  = Double.valueOf(mmText).doubleValue();

        String token;
        if(words.countTokens() < functionCount){
          return false;
        }
        for(int num=0; num < functionCount; num++){
          token = words.nextToken();
          coefficients[num]  = Double.valueOf(token).doubleValue();
        }
        // Without a trailing token, calcDef keeps its previous value, initially "0".
        if(words.hasMoreTokens()){
          calcDef  = words.nextToken();
          extraValue  = Double.valueOf(calcDef).doubleValue();
        }
        pars = true;
      }
      // The output is written only after a line was fully parsed.
      if(pars){
        writeOutputFile(coefficients); // write .TXT
      }
    return pars;
  }

  /**
   * Does nothing if the source file no longer exists; mkdir creates a single NEWDEF level beside
   * it.
   */
  private void writeOutputFile(double [] coeff){
    //output /NEWDEF/baseName_1F.TXT
    File fileRead = new File(filePath);
    if(fileRead.exists() == false) return ;
    String makePath = fileRead.getParent();
    File newDir = new File(makePath+"/NEWDEF");
    if(newDir.exists() == false) {
      newDir.mkdir();
    }
    String allName = makePath+"/NEWDEF/"+baseName+"_1F.TXT";

    //製品の出力　テキスト
    String [] dataStr = new String[2];
    dataStr[0] = "filename,alfanumber,alfastartangle,alfastep,function-n,mm,calcdef";


    dataStr[1] = "";
    dataStr[1] = fileName +","
               + String.valueOf(alfaNumber) +","
               + String.valueOf(alfaStartAngle) +","
               + String.valueOf(alfaStep) +","
               + String.valueOf(functionCount-1) +","
               + String.valueOf(mmText);

   for (int i=0; i < coeff.length; i++){
    dataStr[1] += ",";
    dataStr[1] += String.valueOf(coeff[i]);
   }

   dataStr[1] += ",";
   dataStr[1] += calcDef;

   FileLineWriter newFile = new FileLineWriter(allName);
  newFile.writeLines(dataStr);
}


   //test
   public static void main(String [] args){
    DefocusFunc df = new DefocusFunc();
    //fomat write
    //BK7-defocus.TXT,110,-5,0.2,5,0.5000,6.160,-80.63,-0.715
    System.out.println(df.checkFileExists("C:\\Acme\\DATA\\ODFPoleFigure\\defocus\\Al-defocus.TXT" ));
    System.out.println(df.readParams("111"));
  }
 }
