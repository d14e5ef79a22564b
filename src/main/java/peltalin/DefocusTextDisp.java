/*
 * Opens a text file in a viewer through TextDisplayExec and returns the launched Process to the
 * caller; main opens one sample file.
 */
package peltalin;

import java.io.File;

import stdlib.TextDisplayExec;

public class DefocusTextDisp{

   public DefocusTextDisp(){
   }

   public static Process showTextFile(String file){

      Process  process = null;
      File     file2; 

      file2 = new File(file);

      // Returns null without launching anything when the file does not exist.
      if(file2.exists()){
      }else{
          return null;
      }


      // The original path string is passed on, the same one the existence check above tested.
      process = (new TextDisplayExec()).openDocument(file, true);

      return process;

   }

   public static void main(String[] args){

      showTextFile("C:\\temp\\defous\\DEFOCUS_F.TXT");

   }

}
