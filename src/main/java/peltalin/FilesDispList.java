/*
 * Lists the names of entries in a directory that end with "2.TXT" or "2.txt". Names whose
 * HKLget.stripCommas result equals "000" are dropped. The kept names are joined into one
 * comma-separated string and then split back into an array. The result is null when the directory
 * does not exist or no name qualifies.
 */
package peltalin;

import java.io.File;
import java.util.StringTokenizer;

import stdlib.HKLget;

public class FilesDispList{

   public FilesDispList(){
   }

   public final String[] listDataFiles(String directoryPath){

      String[]  file2 = null;
      String    dir;

      dir = directoryPath;
      File f = new File(dir);

      if (!f.exists()){
         return null;
      }

      File[] files = f.listFiles();
      int    filesCount = 0;
      String wStr = "";

      HKLget   hget = new HKLget();

      int state  = 0;
      for(int i=0; i<files.length; i++){
// ファイルのモードが不明なので、拡張子でスクリーンする。
          String fName;
          
          fName = files[i].getName();

          state = 0;
          if(fName.endsWith("2.TXT")){
             state = 1;
          }else if(fName.endsWith("2.txt")){
             state = 1;
          }

          // This exclusion is checked after the suffix test, so it overrides a suffix match.
          if(hget.stripCommas(fName).equals("000")){
            state = 0;
          }

          if(state > 0){
            // Because the names are later split on commas, a kept name that itself contains commas
            // becomes several array entries.
            wStr = wStr + fName + ",";
          }

      }

      StringTokenizer keys;
      keys = new StringTokenizer(wStr,",");
      
      filesCount = keys.countTokens();

      // An empty result is returned as null, not as a zero-length array.
      if (filesCount == 0){
         return null;
      }
     
      file2 = new String[filesCount];

      for(int i=0; i<filesCount; i++){
          file2[i]=keys.nextToken();
      }

      return file2;

   }

   public static void main(String[] args){

      FilesDispList gp = new FilesDispList();
      String[]  list = null;

      list = gp.listDataFiles("C:\\CTR\\DATA\\Al-powder-random");

      for(int i=0; i<list.length; i++){
          System.out.println(list[i]);
      }
   }  
                 
}
