/*
 * Reads a whole text file into a String array, one element per line. The path is either a
 * directory and file name joined with a backslash, or a complete path. readAllLines first calls
 * countLines, which reads the file once only to count its lines. It then sizes the array and opens
 * the file a second time to fill it. Exceptions in either pass are swallowed, so any element not
 * reached stays null.
 */
package stdlib;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class FileDataAllRead{
    private String str=null;

   public FileDataAllRead(String dir,String file) {
     str=dir+"\\"+file;
   }

   public FileDataAllRead(String path) {
     str=path;
   }


   public final String[] readAllLines() {
    String[] line;
    int lineNumber;
    
    // For an empty or unopenable file the count is 0, so nothing is stored and an empty array
    // comes back.
    line = new String[lineNumber = this.countLines()];
    try (FileInputStream fis = new FileInputStream(str);
         BufferedReader br = new BufferedReader(new InputStreamReader(fis))) {

      int i=0;
      // The flag starts false when the count is 0, so the loop never touches line[0] on a
      // zero-length array.
      boolean endFlag=i < lineNumber;
      while(endFlag){
        line[i]=br.readLine();
        // The stop condition is set by the count from the first pass, so lines added to the file
        // between the two passes are not read.
        if (++i >= lineNumber) { endFlag=false; }
      }

      br.close();
      fis.close();

    }catch(Exception e){
    }
    
    return line;
  }

   /**
    * ファイルの行数を数える
    * @return 行数
    */
   private int countLines() {
    // Returns 0 for a missing or unreadable file because the exception is swallowed before the
    // increment runs.
    FileInputStream countLinesFis;
    BufferedReader countLinesBr;
    int positionCrd3x=0;
    try {
      countLinesFis = new FileInputStream(str);
      countLinesBr = new BufferedReader(new InputStreamReader(countLinesFis));
      while ((countLinesBr.readLine()) != null) {
        ++positionCrd3x;
      }
      countLinesBr.close();
      countLinesFis.close();
    }catch(Exception e){
    }

    return positionCrd3x;
   }

   public static void main(String []args){
     Home          home =new Home();
     String          home_path=Home.readHomeDirectory();
     FileDataAllRead fd=new FileDataAllRead(home_path+"\\temp\\defocus\\DEFOCUS_F.TXT");//仮のパス
     String []list=fd.readAllLines();
     int l=list.length;
     // Prints the line count and the last line as a quick check of the read.
     System.out.println("main() listnumber="+l+" lastString="+list[l-1]);

   }


}
