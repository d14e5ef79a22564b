/*
 * Obtains a version string that PoleFigureContourDisplay.jar produces when run with "-version".
 * main launches the jar, waits one second, then reads the first line of V.txt in the work version
 * folder if that file exists, and prints null otherwise. runVersionCheck hands a single document
 * to a VersionRunner built on the same V.txt path.
 */
package stdlib;

import java.io.File;

public class VersionCheck {
  private Home home = new Home();
  private String homeDir = home.getHome();
  private String versionFile = homeDir + "\\CTR\\work\\version\\V.txt";

  public VersionCheck() {
    String lockFile = homeDir + "\\CTR\\work\\version\\lock";
  }

  /**
   * Passes the given document to the version file handler.
   */
  public final void runVersionCheck(String textDocument) {
    VersionRunner versionRunner = new VersionRunner(versionFile);
    versionRunner.execute(new String[]{textDocument});
  }

  public static void main(String[] args) {
    Home home = new Home();
    String homeDir = home.getHome();

    String pfcdPath = homeDir +
        "\\CTR\\bin\\PoleFigureContourDisplay.jar";
    String[] pfcdCmd = new String[4];
    pfcdCmd[0] = "java";
    pfcdCmd[1] = "-jar";
    pfcdCmd[2] = pfcdPath;
    pfcdCmd[3] = "-version";
    new AppsExecList(pfcdCmd);
    Sleep2 unknownTimeSleeper = new Sleep2();
    // This is a fixed one-second wait with no check; if the jar takes longer, the file read next
    // may be an old one or may be missing.
    unknownTimeSleeper.pause(1000L);

    VersionCheck vc = new VersionCheck();
    String version = null;
    File file = new File(vc.versionFile);
    if (file.exists()) {
      FileRead vreader = new FileRead(vc.versionFile);
      String[] vlines = vreader.readContents();
      // Only the first line is kept as the version.
      version = vlines[0];
    }

    System.out.println("version=" + version);
  }
}
