/*
 * Lets the user pick a defocus file in a dialog that starts at the given directory. When a file
 * name comes back, its folder is written to the PATH file and the full path is returned.
 * SelectDefocusFileListener reads pathFile and homeDir to pick the dialog's next start folder.
 */
package dornebex;

import stdlib.DirSelect;
import stdlib.Home;
import stdlib.FileLineWriter;

/**
 * Selects a defocus file and remembers its directory in the PATH file.
 */


public class DefocusSelect {
  private Home home = new Home();
  String homeDir = Home.readHomeDirectory();

  private String selectedDir = null;
  /**
   * Package visible so the listener can read the remembered folder from it.
   */
  String pathFile = homeDir+"/Acme/work/Defocus/PATH";


  public DefocusSelect(){

  }

  public final String selectPath(String nowDir) {
   DirSelect select = new DirSelect();
   select.setStartDir(nowDir);
   select.showDialog(0);
   String selectedFile = select.getFileName();
   // A null or empty file name returns null before the PATH file is written.
   if (selectedFile!=null) {
     if (selectedFile.length()<1) return null;
   }else return null;

   selectedDir = select.getFolderPath();

     String dirPath  = selectedDir;

     FileLineWriter write = new FileLineWriter(pathFile);
     String [] aa = new String[1];
     aa[0] = dirPath;
     write.writeLines(aa);


   String selectedFileFull = selectedDir + "/"+selectedFile;
 return selectedFileFull;
  }


public static void main(String [] args){

  DefocusSelect defSelect = new DefocusSelect();
  System.out.println(defSelect.selectPath("c:" ));


}
}
