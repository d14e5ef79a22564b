/*
 * Reports whether the file dir\file contains any line that starts with the given key. It returns
 * false when the file does not exist.
 */
package peltalin;

import java.io.File;

import stdlib.FileDataAllRead;

public class DefocusfileHKLsearch{

   public DefocusfileHKLsearch(){
   }

//  指定ファイルにHKLで始まる行があるかどうかをチェック
  
   public static boolean containsHklLine(String dir, String ahklFile, String aHKL){

      String  fileName = ahklFile;
      String  hklD = aHKL;
      String  filePath;

      filePath = dir + "\\" + fileName;

      File    file;

      file = new File(filePath);

      if(file.exists() == false){
        return false;
      }

      FileDataAllRead  fda = new FileDataAllRead(filePath);

      String[]  dat;
      int       i;
      boolean   beginFlagR = false;

      dat = fda.readLines();
      // The loop does not stop at the first match, so the whole file is scanned.
      for(i=0; i<dat.length; i++){
          if(dat[i].startsWith(hklD)){
            beginFlagR = true;              
          }
      }

      return beginFlagR;
  
   }  

   public static void main(String[] args){

   }

}
