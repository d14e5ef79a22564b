package peltalin;

import java.io.File;

import stdlib.TextDisplayExec;

public class DefocusTextDisp{

   public DefocusTextDisp(){
   }

   public static Process showTextFile(String file){

      Process  process = null;
      String   filePath;
      File     file2; 

      file2 = new File(file);

      // Returns null without launching anything when the file does not exist.
      if(file2.exists()){
      }else{
          return null;
      }

      // The path is quoted so that spaces survive the command line.
      filePath = new String('"' + file + '"');

      process = (new TextDisplayExec()).display(filePath, true);

      return process;

   }

   public static void main(String[] args){

      showTextFile("C:\\temp\\defous\\DEFOCUS_F.TXT");

   }

}
