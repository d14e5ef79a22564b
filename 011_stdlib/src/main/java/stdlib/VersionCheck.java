/*
 * Writes a version string to a fixed file under the base directory. main starts the display jar
 * with -version, waits one second, then reads the first line of that file back; if the file does
 * not exist yet, it prints null.
 */
package stdlib;

import java.io.File;

public class VersionCheck {
  private Home home = new Home();
  private String baseDir = Home.getBaseDir();
  private String versionFilePath = baseDir + "\\CTR\\work\\version\\V.txt";
  public VersionCheck() {
    String kickFilePath = baseDir + "\\CTR\\work\\version\\lock";
  }
  /**
   * 受け取ったバージョン文字列をファイルに書き込む
   */
  public final void writeVersion(String version) {
    TextFileWriter w = new TextFileWriter(versionFilePath);
    String[] versionS = new String[1];
    versionS[0] = version;
    w.write(versionS);
  }
  public static void main(String[] args) {
    Home h1 = new Home();
    String baseDir = Home.getBaseDir();
    String[] cmd = new String[4];
    cmd[0] = "java";
    cmd[1] = "-jar";
    cmd[2] = baseDir + "\\CTR\\bin\\PoleFigureContourDisplay.jar";
    cmd[3] = "-version";
    AppsExecList app = new AppsExecList(cmd);
    Sleep2 sleep = new Sleep2();
    // The pause gives the started process time to write the version file; if that takes longer
    // than one second, version stays null.
    sleep.pause(1000L);
    VersionCheck v = new VersionCheck();
    File vExists = new File(v.versionFilePath);
    String version = null;
    if (vExists.exists()) {
      FileRead fileR = new FileRead(v.versionFilePath);
      version = fileR.readLines()[0];
    }
    System.out.println("version=" + version);
  }
}
