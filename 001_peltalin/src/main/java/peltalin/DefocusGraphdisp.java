/*
 * Launches a defocus graph for one key. It splits a backslash path into folder and file name and
 * strips commas from the key. If the file has a line starting with that key, it configures a
 * DefocusGraph from this object's angle, invert and scale fields, which must be set before the
 * call. It writes DefocusMulti.txt into outDir and starts MultiDisp.jar on it as a separate java
 * process. It returns that process, or null when the file, key or name check fails.
 */
package peltalin;

import stdlib.AppsExec;
import stdlib.Home;

public class DefocusGraphdisp{

   private String home = Home.getPath();
   double  startAngle = 0;
   double  endAngle = 0;
   double  stepAngle = 0;

   boolean invert = true;
   double  scale = 0.0;

   private static String fileNameOf(String fullPath){
      String fullName = fullPath;
      int  ix;
      int  startPoint;
      String   wStr = "";
      
      // With no backslash, lastIndexOf gives -1 and the whole string is returned.
      startPoint = fullName.lastIndexOf("\\");
      for(ix=startPoint+1; ix<fullName.length(); ix++){
          wStr = wStr + fullName.charAt(ix);
      }
      
      return wStr;
   }
   private static String removeCommas(String hkl){
      String original = hkl;

      int   ls;
      int   ix;
      String   wStr = "";
      char   wch;

      ls = original.length();
      for(ix=0; ix<ls; ix++){
         wch = original.charAt(ix);
         if(wch != (char)','){
            wStr = wStr + wch;
         }
      }

      return wStr;
   }     
   
   public final Process launchGraph(String fullPathName, String hkl, String outDir){

      String dirPath;
      String fileName;
      String key;
      Process process = null;

      dirPath = fullPathName;
      // Everything before the last backslash becomes the folder. Without a backslash the folder is
      // empty.
      int stPoint = dirPath.lastIndexOf("\\");
      String wStr = "";
      for(int ix=0; ix<stPoint; ix++){
          wStr = wStr + dirPath.charAt(ix);
      }
      dirPath = wStr;
 
      fileName = fileNameOf(fullPathName);
      key = removeCommas(hkl);

      boolean data = DefocusfileHKLsearch.containsHklLine(dirPath, fileName, key);

      if(data == true){
    
         if(key.length() >= 1){
           if(fileName.length() >= 1){

             DefocusGraph  dmg = new DefocusGraph();
         
             dmg.configure(startAngle,
                           endAngle,
                           stepAngle,
                           invert);

             // Scale is read as a percentage. With 50, invert mode sets 1/(50/100) = 2.0, matching
             // the reciprocal curve, and plain mode sets 0.5.
             if(scale > 0.0){
               if(invert == true){                 
                 dmg.setScale(1.0/(scale/100.0));
               }else{
                       dmg.setScale(scale/100.0);
               }
             }else{
                    // Zero disables the constant scale row in the graph table.
                    dmg.setScale(0.0);
             }

            dmg.setOutput("Defocus",
                          outDir,
                          "DefocusMulti.txt");                    

            dmg.generate(dirPath,
                         fileName, 
                         key);
                  
            String multiPath = outDir + "\\" + "DefocusMulti.txt";

            String[] cmd;

            cmd = new String[4];
            cmd[0] = new String("java");;
            cmd[1] = new String("-jar");
            cmd[2] = home + "\\CTR\\bin\\MultiDisp.jar";
            cmd[3] = '"' + multiPath + '"';
            process = (new AppsExec(cmd)).execute();
           }
        }  
      }   

      return process;

   }

   public static void main(String[]  args){

      DefocusGraphdisp  dgd = new DefocusGraphdisp();

   }

}
