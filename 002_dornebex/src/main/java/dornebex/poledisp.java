package dornebex;

import stdlib.AppsExec;
import stdlib.Home;

/**
 * <p>Title: DorneBex</p>
 * <p>Description: launches PoleDisplayTXT2.jar</p>
 */

public class poledisp {
  private Home home = new Home();
  private String homeDir = Home.getHomePath();
  private boolean running = false;


  public poledisp() {
  }

/**
 * Starts the pole display for the given file.
 * @param path String
 */
  public final Process launchPoleDisplay(String path, String type, int select, int counts, int divisions, double maxcut){
    Process proc = null;
    //引用符でくくったpathを情報として与える
    String [] commands = {"java","-jar",homeDir+"\\Acme\\bin\\PoleDisplayTXT2.jar",
                           '"'+path+'"',type,String.valueOf(select),String.valueOf(counts),"250","270","POLE",String.valueOf(0),String.valueOf(0.0)};
    AppsExec execute = new AppsExec(commands);
    proc = execute.execute();
    return proc;
  }


 public static void main(String [] argsString){
   poledisp mainFrame =new poledisp();
 }

}
