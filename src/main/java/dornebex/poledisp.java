package dornebex;

import stdlib.AppsExecList;
import stdlib.Home;

/**
 * <p>Title: DorneBex</p>
 * <p>Description: launches PoleDisplayTXT2.jar</p>
 */

public class poledisp {
  private Home home = new Home();
  private String homeDir = Home.readHomeDirectory();
  private boolean running = false;


  public poledisp() {
  }

/**
 * Starts the pole display for the given file.
 * @param path String
 */
  public final Process launch(String path, String type, int select, int counts, int divisions, double maxcut){
    Process proc = null;
    // the path goes as one argument of its own, without quote marks
    String [] commands = {"java","-jar",homeDir+"/Acme/bin/PoleDisplayTXT2.jar",
                           path,type,String.valueOf(select),String.valueOf(counts),"250","270","POLE",String.valueOf(divisions),String.valueOf(maxcut)};
    proc = new AppsExecList(commands).getProcess();
    return proc;
  }


 public static void main(String [] argsString){
   poledisp mainFrame =new poledisp();
 }

}
