/*
 * Writes an array of strings as CRLF-terminated lines to one file, first creating any missing
 * folders of its directory. The one-argument constructor splits a full path at its last backslash.
 */
package stdlib;

import java.io.File;
import java.io.FileWriter;
import java.util.StringTokenizer;

public final class FileLineWriter {
  private Home home=new Home();
  private String basePath=Home.getBasePath();
  private String filePath;

  public FileLineWriter(String init1,String init2) {
    makeSubdirs(init1); filePath=init1+"\\"+init2;
  }
  public FileLineWriter(String init) {
    // With no backslash, ix is -1, the directory stays empty and makeSubdirs returns at once.
    int ix=init.lastIndexOf("\\");

    String dirPath="";
    for (int i=0;i<ix;i++){
      dirPath+=init.charAt(i);
    }
    makeSubdirs(dirPath);

    filePath=init;
  }
  public final void writeLines(String[] str){
    try{
      // Opened without append, so earlier contents are replaced; any failure is rethrown unchecked
      // with the path.
      FileWriter aFile= new FileWriter(filePath);
      for (int i=0;i<str.length;i++){
        aFile.write(str[i]+"\r\n");
      }
      aFile.close();
    }catch (Exception ex){
      throw new RuntimeException("Cannot write file: "+filePath, ex);
    }
  }
  // creates each missing folder of the path; a path without a drive is placed under the base path
  private void makeSubdirs(String init){
    if (init.length()==0 || new File(init).exists()) return;

    StringTokenizer st = new StringTokenizer(init,"\\"); String name="";
    boolean drivestr=false;

    name=st.nextToken();
    for (int j=0;j<name.length();j++)
      if (name.charAt(j)==':') drivestr=true;
    // Folders are made one level per step so each parent exists first; a first segment without a
    // colon is swapped for basePath.
    if (!drivestr) name=basePath;
    while(st.hasMoreTokens()) {
      name+="\\"+st.nextToken();
      if (!(new File(name)).exists()) (new File(name)).mkdir();
    }
  }
}
