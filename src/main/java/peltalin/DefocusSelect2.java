/*
 * Opens a text-filtered file dialog at a start folder. On a non-empty choice it writes the chosen
 * file's parent folder as the only line of the PATH file under the home directory's
 * CTR\work\Defocus folder, and returns parent\name. Cancelling, or choosing an empty name, returns
 * null and writes nothing.
 */
package peltalin;

import stdlib.DirSelect;
import stdlib.Home;
import stdlib.FileLineWriter;

public class DefocusSelect2{

   String   homeDir = Home.readHomeDirectory();

   private String  selectedDir = null;
 
   String   pathFile;

   public DefocusSelect2(){

      pathFile = homeDir + "\\CTR\\work\\Defocus\\PATH";

   }

   public final String selectDirectory(String start){

      DirSelect  dsw = new DirSelect();

      dsw.setStartDir(start);
      dsw.useTxtFilter();

      dsw.showDialog(0);

      String  fileName;

      if((fileName = dsw.getFileName()) != null){
         if(fileName.length() < 1){
            return null;
         }

         // This is remembered in selectedDir and recorded in the PATH file, presumably so a later
         // dialog can start there.
         selectedDir = dsw.getParentPath();

         String  parentPath = selectedDir;

         FileLineWriter tfw = new FileLineWriter(pathFile);
         String[]  written;

         written = new String[1];
         written[0] = parentPath;

         tfw.writeLines(written);

      }else{
         return null;
      }      

      return new String(selectedDir + "\\" + fileName);

   }

   public static void main(String[] args){

      DefocusSelect2  dsel = new DefocusSelect2();

      System.out.println(dsel.selectDirectory("c:"));

   }

}
