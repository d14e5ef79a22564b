/*
 * Opens a text file in an external viewer and returns the started process. The viewer is either
 * WordPad at its standard Windows path or the bundled TextDisplay.jar run with java -jar. bundled
 * chooses which one is preferred. The other is used only when the preferred program's file is
 * missing.
 */
package stdlib;

import java.io.File;

public class TextDisplayExec {
  private Home home = new Home();
  private String baseDir = Home.getBaseDir();
  private boolean alreadyQuoted = false;
  public TextDisplayExec() {
    String textDispExec = baseDir + "\\CTR\\bin\\TextDisplay.jar";
    // With alreadyQuoted set to true, displayText leaves the path as given and does not wrap it in
    // double quotes.
    alreadyQuoted = true;
  }
  /**
   * テキストファイルをWordPadまたはTextDisplay.jarで表示する
   */
  public final Process displayText(String textPath, boolean bundled) {
    int memLength = textPath.length();
    if (alreadyQuoted == false) {
      if (textPath.charAt(memLength - 1) != '"') {
        textPath = '"' + textPath + '"';
      }
    }
    File file = null;
    String[] cmd = null;
    // When WordPad is preferred but absent, the jar command is built without checking that the jar
    // exists. The bundled branch below does check for the jar.
    if (bundled == false) {
      String wordPad = "C:\\Program Files\\Windows NT\\Accessories\\wordpad.exe";
      file = new File(wordPad);
      if (file.exists()) { // WordPad
        cmd = new String[2];
        cmd[0] = wordPad;
        cmd[1] = textPath;
      }
      else { // TextDisplay.jar
        cmd = new String[5];
        cmd[0] = "java";
        cmd[1] = "-jar";
        cmd[2] = baseDir + "\\CTR\\bin\\TextDisplay.jar";
        cmd[3] = "-txtfile";
        cmd[4] = textPath;
      }
    }
    else { // bundled==true
      String textDispExec = baseDir + "\\CTR\\bin\\TextDisplay.jar";
      file = new File(textDispExec);
      if (file.exists()) { // TextDisplay.jar
        cmd = new String[5];
        cmd[0] = "java";
        cmd[1] = "-jar";
        cmd[2] = baseDir + "\\CTR\\bin\\TextDisplay.jar";
        cmd[3] = "-txtfile";
        cmd[4] = textPath;
      }
      else { // WordPad
        cmd = new String[2];
        cmd[0] = "C:\\Program Files\\Windows NT\\Accessories\\wordpad.exe";
        cmd[1] = textPath;
      }
    }
    AppsExecList app_List = new AppsExecList(cmd);
    return app_List.process;
  }
  public static void main(String[] args) {
    Home h = new Home();
    String basedir = Home.getBaseDir();
    TextDisplayExec t = new TextDisplayExec();
    t.displayText(basedir + "\\CTR\\Version.TXT", true);
  }
}
