/*
 * Cuts an ASC file down to the rows and columns that hold counts and writes the result beside it
 * as <name>Zcut.asc. cutFile stores the folder and name that cutZeroLines needs. cutZeroLines
 * finds the first and last kept rows, rewrites the count, start and stop header entries, drops
 * every *BEGIN..*END block outside that row range and writes the remaining lines. trimColumns then
 * reopens the new file, keeps one run of well-filled columns and rewrites the file in place with
 * shifted beta limits.
 */
package peltalin;

import java.io.File;

import stdlib.FileLineWriter;
import stdlib.FileRead;
import stdlib.PoleAscFile;
import stdlib.makeAscfile;

/**
 * 全ゼロの範囲をカット
 */
public class AscZeroCut {
  private String fileName = null;
  private String dirPath = null;
  /**
   * Percentage of non-negative entries a row must exceed to start the kept range; with the default
   * 0, the later notzero < threshold test can never hold.
   */
  double threshold = 0;

  public AscZeroCut()
  {
  }
/**
 *
 * @param path
 * @param file
 * @return String
 * assign file name & assign path & cut process & return file name
 */
  public final String cutFile(String path, String file){
    String fullpathFile = "";
    dirPath = path;
    fullpathFile = dirPath + "/" + file;
    fileName = file;
    return cutZeroLines(fullpathFile);
  }
/**
 *
 * @param dataFile
 * @return String :file name
 */
  private String cutZeroLines(String dataFile){
    File filename = new File(dataFile);
    if(filename.exists() != true){
      System.out.println("read error");
      }

    FileRead fread = new FileRead(dataFile);
    String[] data = fread.readLines();

    PoleAscFile pfierror = new PoleAscFile() ;
    pfierror.parseLines(data);

    boolean s = true;
    boolean e = true;
    int st=0;
    int en=0;

    double[][] smaxmin = pfierror.getData();
    double beta_start = pfierror.getAstart();

    en = smaxmin.length- 1;
    for (int i = 0; i < smaxmin.length; i++) {
      double zero = 0;
      double notzero = 0;
      for (int j = 0; j < smaxmin[0].length; j++) {
        zero = zero + smaxmin[i][j];
        if(smaxmin[i][j]>=0){
	  notzero = notzero + 1;
  	  }
        }
        // Zero entries count as non-negative; 36 such entries out of 72 columns give 50.
        notzero = notzero/smaxmin[0].length*100;
        if(zero > 0 && s == true && notzero > threshold){
          st = i;
          s = false;
        }
        // en becomes the row before the first zero-sum row after st; if no such row occurs, it
        // stays at the last row.
        if((zero == 0 && s == false && e == true) || e == false && notzero < threshold ){
          en = i-1;
          e = false;
        }
      }

      double beta_step = pfierror.getAstep() ;

      for(int i =0;i < data.length; i++){
          // Only entries containing "1," past their first character are rewritten; a start of 0, a
          // step of 5, st=2 and en=14 give count 13, start 10 and stop 70.
          if(data[i].startsWith("*PF_PCOUNT") && data[i].lastIndexOf("1,") > 0 )
          { data[i] = "*PF_PCOUNT\t=1," + " "+ String.valueOf(en-st+1);}
          if(data[i].startsWith("*PF_ASTART") && data[i].lastIndexOf("1,") > 0 )
          { data[i] = "*PF_ASTART\t=1," + " "+ String.valueOf(st*beta_step+beta_start);}
          if(data[i].startsWith("*PF_ASTOP") && data[i].lastIndexOf("1,") > 0 )
          { data[i] = "*PF_ASTOP\t=1," + " "+ String.valueOf(en*beta_step+beta_start);}
        }

      boolean p = false;

      int alfa_counter = 0;

      // Blocks are numbered by how many *END lines came before them, and block k is kept when st
      // <= k <= en. A dropped block's *BEGIN is marked because p is set before the check below;
      // its *END is marked before p is cleared.
      for(int i =0;i < data.length; i++){
        if(data[i].startsWith("*END")){
          if(p){data[i] = "CUT";}
          p = false;
          alfa_counter++;
         }

        if(data[i].startsWith("*BEGIN")){
          if(alfa_counter >= st && alfa_counter <= en ){ p = false;}
          else{p = true;}
          }
        if(p && !data[i].startsWith("*EOF") ) {data[i] = "CUT";}
        }

      int counter =0;

      for(int i =0;i < data.length; i++){
        if(data[i].startsWith("CUT")){ counter++;}
        }

      String[] data2 = new String[data.length - counter];

      counter=0;
      for(int i =0;i < data.length; i++){
        if(!data[i].startsWith("CUT")){ data2[counter++] = data[i];}
        }
      // Everything before the last dot is kept, so 1-24.ASC becomes 1-24Zcut.asc; a name without a
      // dot gives just Zcut.asc.
      int lpt = fileName.lastIndexOf(".");
      String head = "";
      for(int i = 0;i < lpt; i++){ head = head + fileName.charAt(i); }

      String cutedName = head + "Zcut.asc";
      FileLineWriter fcreator = new FileLineWriter(dirPath + "/" + cutedName );
      fcreator.writeLines(data2);

      trimColumns(dirPath + "/" + cutedName);

      return cutedName;
}

  /**
   * A cell counts when it is at least 0.0001, and each column's tally starts at 1, so a tally of 4
   * means three such cells. The run starts at the first column reaching 4 and ends at the next
   * column below 4, which is itself kept.
   */
  private static String trimColumns(String ascFile)
{
  FileRead fread = new FileRead(ascFile);
  String[] data = fread.readLines();
  PoleAscFile pfierror = new PoleAscFile() ;
  pfierror.parseLines(data);
  double[][] smaxmin = pfierror.getData();
  double alfa_start = pfierror.getAstart();
  double alfa_stop = pfierror.getAstop();
  double alfa_step = pfierror.getAstep();
  double beta_step = pfierror.getBstep();
  double beta_start = pfierror.getBstart();

  int height = smaxmin.length ;
  int width = smaxmin[0].length ;

  int[][] flag = new int[height][width];
  for(int i=0;i<height;i++){
    for(int j=0;j<width;j++){
      flag[i][j] = 1;
      }
    }
  double threshold = 0.0001;
  for(int i=0;i<height;i++){
    for(int j=0;j<width;j++){
      if(smaxmin[i][j]<threshold){ flag[i][j] = 0; }
      }
    }
  int[] height_check = new int[width];
  for(int i=0;i<width;i++){ height_check[i] = 1; }
  for(int i=0;i<width;i++){
    for(int j=0;j<height;j++){
      height_check[i] = height_check[i] + flag[j][i];
      }
    }
  // If no column reaches 4, nst and nen stay at 0 and width-1, so no column is cut.
  int nst = 0;
  int nen = (width-1);
  boolean s=true;
  boolean e=true;
  for(int i=0;i<width;i++){
    if(height_check[i]>= 4 && s==true ){ nst = i; s=false; }
    if( height_check[i]<4 && s==false && e==true ){ nen = i; e=false; }
    }
  int nwidth = nen-nst+1;
  double[][] smaxmin2 = new double[height][nwidth];
  for(int i=0;i<height; i++){
    for(int j=0; j<nwidth; j++){
      smaxmin2[i][j] = smaxmin[i][nst+j];
      }
    }
  makeAscfile makeasc = new makeAscfile();
  System.out.println(beta_start +" st=" + nst);
  // Shifts the beta limits by the cut: start 0, step 5, nst 2 and nen 30 give 10 to 150.
  beta_start = beta_start + beta_step*nst ;
  double beta_stop = beta_start + beta_step*(nen-nst) ;
  makeasc.writeAsc(ascFile, smaxmin2,
                   alfa_step, alfa_start, alfa_stop, beta_start, beta_stop, beta_step) ;
  return ascFile;
  }

  public static void main(String[] args) {
  AscZeroCut asccut = new AscZeroCut();
  String dir = "c:\\EXLAB\\DATA\\IMAGEASC";
  String filename = "1-24.ASC";
  String rstring = asccut.cutFile(dir, filename);
  String ASCfilename = dir + "\\" + rstring;
  }

 }
