/*
 * Opens a DirSelect dialog filtered to ASC files and records the folder of the selection in
 * lastDirectory. It returns the absolute paths that CheckASC accepts for the given mode:
 * isIndexBangle for PC and isEndBangle for HP. Accepted paths are joined with commas and then
 * split back into an array sized to their count. Any other mode string, an empty selection or no
 * accepted file gives null.
 */
package peltalin;

import java.io.File;
import java.util.StringTokenizer;

import stdlib.DirSelect;

/**
 * Lets the user pick ASC files and keeps those of the requested type (PC or HP).
 */
public class AscSelect
{

    String lastDirectory = null;

  public AscSelect() {
  }

  public final String[] selectFiles(String startDir, String mode){
    DirSelect fileselect = new DirSelect();
    String[] files;
    String selectedFiles = "";

    fileselect.setStartDir(startDir);
    fileselect.useAscFilter();
    fileselect.showDialog(4);
    int fileCounter = 0;

    File[] selfiles = fileselect.getSelectedFiles();
    if(selfiles.length > 0){
      String dirFile = fileselect.getParentPath();
      lastDirectory = dirFile;  // mem folder name
      files = new String[selfiles.length] ;
      dirFile = null;
      if(mode.equals("PC")){
       for(int i = 0; i < selfiles.length; i++){
        files[i] = selfiles[i].getAbsolutePath();
        // If the first file is rejected, a later match is appended after a leading comma;
        // StringTokenizer skips the empty token, so the result still holds only accepted paths.
        if(CheckASC.isIndexBangle(files[i])){
          if(i == 0){ selectedFiles = files[i]; }
          else{
            selectedFiles = selectedFiles + "," + files[i] ;
            }
          fileCounter++;
          }
        }
       }
      if(mode.equals("HP")){
       for(int i = 0; i < selfiles.length; i++){
        files[i] = selfiles[i].getAbsolutePath();
        if(CheckASC.isEndBangle(files[i])){
          if(i == 0) { selectedFiles = files[i]; }
          else{
            selectedFiles = selectedFiles + "," + files[i] ;
            }
          fileCounter++;
          }
        }
       }
     }
    if(fileCounter > 0){
      files = new String[fileCounter] ;
      StringTokenizer st = new StringTokenizer(selectedFiles, ",");
      for(int i = 0; i < fileCounter; i++){
        files[i] = st.nextToken();
        }
      return files;
      }
    else{ return null; }      // no file
  }

  public static void main(String[] args){
	String[] rt;
	AscSelect ascselect = new AscSelect();
	if((rt = ascselect.selectFiles("I:\\ASC","HP")) != null){
	System.out.println("selectfilenumber="+rt.length);
	}
   }
}
