package dornebex;

import stdlib.Home;

/**
 * <p>Title: condition</p>
 * <p>Description: location of the saved conditions file</p>
 */
public class condition {
  private Home home = new Home();
  private String homeDir = Home.readHomeDirectory();

  String filePath = homeDir+"/Acme/work/ReverseDefocus";
  String fileName ="condition.TXT";

  public condition() {
  }

  public static void main(String[] args) {

  }
}
