/*
 * Reads each input grid file, divides its rows by rates from a polynomial whose coefficients come
 * from a matching row of a correction file, optionally normalizes the result, and writes it under
 * a Newdata folder beside that correction file. makeDefocusFiles drives the loop over files,
 * readCorrectionRow picks the six coefficients by the file number that TXT2Read reports, and
 * applyAngleCorrection builds a new grid, leaving the input array unchanged. The single TXT2Read
 * instance is reused, so each readFile call is followed by its getters before the next file is
 * read.
 */
package peltalin;

import java.io.File;
import java.util.StringTokenizer;

import stdlib.FileRead;
import stdlib.Polynomial;
import stdlib.StdNorm;
import stdlib.TXT2FileMake;
import stdlib.TXT2Read;

public class calcDefocusmakeFile {
  /**
   * When true, every corrected grid passes through StdNorm.normalize before it is written.
   */
  boolean  normalize = true;



  public final void makeDefocusFiles(String[] fileName, String makefilePath){

    File        fileClass  = new File(makefilePath);
    String      dirPath  = fileClass.getParent();

    String []   fileNumbers = new String [fileName.length];
    String []   f = new String [fileName.length];

    File fBperpData;
    // makefilePath is the correction file itself; its parent folder gets Newdata, and mkdir
    // creates only this last level, so that parent must already exist.
    String perpBperpDirName    = dirPath+"\\"+"Newdata";

    if(!(fBperpData = new File(perpBperpDirName)).exists()){
      fBperpData.mkdir();
    }

    perpBperpDirName = dirPath+"\\"+"Newdata";

    double [][] originalDefocusData  = null;
    double [][] calcDefocusData      = null;

    String filePath;
    double          xstep;
    double               xMin;
    double               xMax;
    String f_number;
    String calcFilePath;

    TXT2Read tfile = new TXT2Read();

    for (int i = 0; i < fileName.length; i++) {

      // Only the bare name is kept, so each output lands in Newdata under its input's name.
      f[i] = (new File(fileName[i])).getName();


      tfile.readFile(fileName[i]);
      originalDefocusData = tfile.getGrid();
      xstep   = tfile.getStepX();
      xMin    = tfile.getStartX();

      xMax    = tfile.getEndX();
      f_number = tfile.getFileNumber();
      fileNumbers[i] = f_number;

      filePath = makefilePath;
      // The correction file is read again for every input file. The row is the one whose line
      // starts with this file's number and no further digit 0-4: 111 takes "111_chB00_2.TXT", not
      // "1110_chB00_2.TXT".
      calcDefocusData  = applyAngleCorrection(originalDefocusData, xMin, xMax, xstep,1,readCorrectionRow(f_number,filePath),1);

      StdNorm fitStd   = new StdNorm();
      if(normalize) calcDefocusData = fitStd.normalize(xMin, xstep,calcDefocusData);
      calcFilePath = perpBperpDirName + "\\" + f[i];
      (new TXT2FileMake(calcFilePath)).writeGrid(calcDefocusData,xstep,xMin,xstep,0.0);

    }



  }



   /**
    * Returns the six values in fields seven to twelve of the matching row; if no row matches, all
    * six stay 0.0, and a row with fewer fields leaves its trailing entries at 0.0. A matching row
    * with more than twelve fields would index past the six slots. When several rows match, each
    * overwrites the previous one, so the last match wins.
    */
   private static double[] readCorrectionRow(String selectedFile, String readFile){
    final int     columnOffset      = 6;

    FileRead   inFile   = new FileRead(readFile);

    String[]   fileData = inFile.readAllLines();

    double []  returncorrection= new double[columnOffset];

    final String delimit = ",";

    StringTokenizer st;

    int  num;

    int i;

    // the first line is a header; columns from the seventh on hold the coefficients
    for(i = 1; i < fileData.length; ++i){

       // Only a following digit 0 to 4 rules a line out, so for number 111 a line starting "1115"
       // is still taken.
       if(fileData[i].startsWith(selectedFile) && !fileData[i].substring(selectedFile.length()).matches("[0-4].*") ){
         st = new StringTokenizer(fileData[i],delimit);
        // num counts fields from zero on each matched line; fields 0 to 5 are skipped and field 6
        // lands in slot 0.
        num = 0;
        while(st.hasMoreTokens()){
            final String temp = st.nextToken();
            if(num>=columnOffset)
        returncorrection[num-columnOffset] = Double.valueOf(temp);
            num++;
         }
       }
    }

    return returncorrection;
  }


  /**
   * Builds a polynomial of degree length minus one from the coefficients and gets one rate per
   * point from evaluate, with both limits mapped as 90 minus the angle, e.g. xstart 10 and xend 90
   * become 80 and 0. The grid needs at least one row, since its column count is read from row 0,
   * and evaluate has to return at least as many rates as the grid has rows.
   */
  private static double[][] applyAngleCorrection(double [][] originalData,double xstart, double xend, double xstep,int direction,double[] correctionValue,double multHeight){
    double [][] grid  = originalData;
    double []   correction  = correctionValue;

    final double totalAngleLimit  = 90.0;
    final int numOfIteration = grid.length;
    final int bondedIndexOf6 = grid[0].length - 1;

    int i,num;
    double [][] correctedData       = new double  [numOfIteration][bondedIndexOf6+1];
    double []   enlargeRateTemp     = null;
    double      averageRateTemp;

    Polynomial    poly = new Polynomial();

    poly.setCoefficients(correction.length-1, correction);

    enlargeRateTemp = poly.evaluate(xstep, (totalAngleLimit-xstart), (totalAngleLimit-xend));
    averageRateTemp = 0.0;

    // This branch runs only on an exact match with 90.0 and needs at least three rates: rates 0.9,
    // 1.0 and 1.1 average to 1.0, so the first two both become 1.0.
    if(xend == 90.0){
      // the first two rates are replaced by the mean of the first three
      for(i = 0; i < 3; i++)
        averageRateTemp +=enlargeRateTemp[i];
      averageRateTemp /= 3;
      for(i = 0; i < 2; i++)
        enlargeRateTemp[i] = averageRateTemp;
    }

    // each row is divided by its rate, taken in reverse order
    for(num = 0; num < numOfIteration; ++num) {

      for(int m = 0; m < bondedIndexOf6+1; ++m) {

        // Row num uses rate numOfIteration-1-num: with four rows, row 0 is divided by rate 3 and
        // row 3 by rate 0. A zero rate yields Infinity or NaN under double arithmetic.
        correctedData[num][m] = grid[num][m] / enlargeRateTemp[numOfIteration-1-num];

      }

    }


    return correctedData;

  }



  /**
   * Only creates an instance; no files are read or written.
   */
  public static void main(String[] args) {


      new calcDefocusmakeFile();
  }

}
