/*
 * Finds the first line of a comma-separated file that starts with a key and parses its header
 * fields and polynomial coefficients. It then writes them as a two-line record into a NEWDEF
 * folder next to that file. computeValues can afterwards rebuild the curve: it samples the stored
 * polynomial over the alfa range and passes the samples through the stdlib fitting and correction
 * calls. It then refits a fifth-degree polynomial that replaces the stored coefficients. loadFor
 * must succeed first, because computeValues reads the coefficients and the alfa range that
 * parseLine stores.
 */
package peltalin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import stdlib.FittingCalc;
import stdlib.LstSq;
import stdlib.Polynomial;
import stdlib.TextFileWriter;
import stdlib.tenckoffCalc;

public class DefocusFuncRPp{

   private double[] coefficients = null;
   private int      alfaNumber = 0;
   private double   alfaStartAngle = 0.0;
   private double   alfaStep = 0.0;

   boolean    loaded = false;
   double  sampleTilt = 0.0;
   double  tilt = 0.0;
   double  measureDistance = 0.0;

   private double  defocusValue = 0.0;
   
   String   filePath = "";

   private String   filePrefix = "";
   private String   fileName = "";
   private int      functionCount = 0;
   private String   mmText = "0";
   private String   defocusText = "0";

   public final double[] computeValues(){

      // When measureDistance equals sampleTilt, the stored coefficients come back unchanged. This
      // includes both fields at their default 0, where the result is null if nothing was loaded.
      if(measureDistance == sampleTilt){
        return coefficients;
      }

      // All four inputs must be positive. Otherwise the loaded curve is returned as is, for
      // example when the line had no trailing defocus value.
      if(measureDistance > 0 && defocusValue > 0 &&
         sampleTilt > 0 && tilt > 0){
      }else{
        return coefficients;
      }

      double[]  coeff;
      Polynomial    poly0;
      int       functionCount;
      double[]  y;

      double x0, x1;

      functionCount = coefficients.length; 
      coeff = coefficients;
 
      poly0 = new Polynomial();
      poly0.setCoefficients(functionCount-1, coeff);

      x0 = alfaStartAngle;
      // x1 is the angle of the last sample. For example, start 0, step 5 and 19 points give 0 +
      // 5*18 = 90.
      x1 = alfaStartAngle + alfaStep*(alfaNumber - 1);
      y = poly0.evaluate(alfaStep, alfaStartAngle, x1);
      
      FittingCalc    fcc = new FittingCalc();
      tenckoffCalc   tnc = new tenckoffCalc();

      double  tempLength = 185;  
      double  m0 = fcc.findBestFit(y, x0, x1, alfaStep, defocusValue,
                               measureDistance, 
                               tempLength, 1.0, 1.03);

      y = tnc.calculate(1.0,
                     tempLength,
                     defocusValue,sampleTilt, 
      		           m0,
	                     x0, x1, alfaStep);

// 5次関数カーブへの最小自乗法近似

      double[]  xs = new double[y.length];
      double[]  ys = y;

      // The angles are rebuilt from x0 so that each corrected value pairs with its own angle. This
      // assumes y holds consecutive samples alfaStep apart, starting at x0.
      for(int i=0; i<xs.length; i++){
          xs[i] = x0 + alfaStep*i;
      }

      double[]  fit = new double[6];

      LstSq.fitPolynomial(xs.length, xs, ys, 5, fit);

      // The refit replaces the loaded coefficients, so a second call starts from the fitted curve,
      // not from the file.
      coefficients = fit;
 
      return coefficients;

   }

//
//  Reads Coefficient
//

   public final boolean loadFor(String ahkl){

      // The prefix is stored even when no line matches, and writeResult uses it to name the output
      // file.
      filePrefix = ahkl;

      boolean     flag = true;
      String      tStr = null;
      FileInputStream        fis = null;
      InputStreamReader      isr;
      BufferedReader   br;
 
      try{
          fis = new FileInputStream(filePath);
          isr = new InputStreamReader(fis);
          br = new BufferedReader(isr);
          while(flag){
                String line = br.readLine();
                if(line == null){
                  break;
                }
                if(line.startsWith(ahkl)){
// readした情報を記録                
                  tStr = line;
                  flag = false;
                }
          }      
          br.close();
          fis.close();
      }catch(Exception e){
      }finally{
          // This runs on every path and covers an exception thrown before the closes inside the
          // try. Closing a FileInputStream a second time has no effect.
          if(fis != null){
            try{
              fis.close();
            }catch(Exception e){
            }
          }
      }
      // tStr is null when the file is missing or unreadable, or when no line starts with the key.
      if(tStr == null){
        return false;
      }
      return parseLine(tStr);
   }

   private boolean parseLine(String aKey){

      String  key = aKey;
      String  tStr;
      int     i;
      int     coeffNumber;

      boolean  flag = false;

      StringTokenizer   key0;

      key0 = new StringTokenizer(key,",");
// Tokenできたかどうか
      if(key0.countTokens() > 6){

         fileName = key0.nextToken();
         alfaNumber = Integer.valueOf(key0.nextToken()).intValue();
         alfaStartAngle = Double.valueOf(key0.nextToken()).doubleValue();
         alfaStep = Double.valueOf(key0.nextToken()).doubleValue();
         functionCount = Integer.valueOf(key0.nextToken()).intValue();
         // The file stores the degree, so a stored 5 yields 6 coefficients.
         functionCount++;

         coeffNumber = functionCount;
         coefficients = new double[coeffNumber];

         mmText = key0.nextToken();
         measureDistance = Double.valueOf(mmText).doubleValue();

         for(i=0; i<coeffNumber; i++){
             tStr = key0.nextToken();
             coefficients[i] = Double.valueOf(tStr).doubleValue();
         }
// デフォーカス距離はdefocusTextに記録す
         if(key0.hasMoreTokens()){
           defocusText = key0.nextToken();
           defocusValue = Double.valueOf(defocusText).doubleValue(); 
         }
         
         flag = true;
         
      }

      if(flag == true){
        // The record is written on every successful parse, before any computeValues call, so it
        // always holds the coefficients as loaded.
        writeResult(coefficients);
      }
           
      return flag;

   }

   private void writeResult(double[] dat){

      File  file;
      String    filePathN;

      filePathN = filePath;
      file = new File(filePathN);

      // Nothing is written if filePath does not exist. The output folder is built with backslash
      // separators next to the source file.
      if(file.exists() == true){

        String parent0 = file.getParent();

// 出力先「..\\NEWDEF」フォルダーを調べて、なければ作る
        File  defDir = new File(parent0+"\\NEWDEF");
        if(defDir.exists() == false){
          defDir.mkdir();
        }

        // For example, key "111" gives NEWDEF\111_1F.TXT.
        String filePathOut = parent0 + "\\NEWDEF\\" + filePrefix +"_1F.TXT";

        String[]  txt = new String[2];

        txt[0] = new String("filename,alfanumber,alfastartangle,alfastep,function-n,mm,calcdef");
        
        // The row mirrors the input line. The degree is written back as functionCount-1 and the
        // distance as its original text, followed by the coefficients and the defocus text ("0" if
        // the line had none).
        txt[1] = new String(fileName + "," +
                            String.valueOf(alfaNumber) + "," +
                            String.valueOf(alfaStartAngle) + "," +
                            String.valueOf(alfaStep) + "," +
                            String.valueOf(functionCount-1) + "," +
                            String.valueOf(mmText));

        for(int i=0; i<dat.length; i++){
            txt[1] = txt[1] + "," + String.valueOf(dat[i]);
        }     

        txt[1] = txt[1] + "," + defocusText;    

        TextFileWriter tfw = new TextFileWriter(filePathOut);
        tfw.writeLines(txt);

      }

   }

   public static void main(String[] args){

      DefocusFuncRPp def = new DefocusFuncRPp();

   }

}
