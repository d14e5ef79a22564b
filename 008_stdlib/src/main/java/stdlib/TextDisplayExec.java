/*
 * Builds command lines that open a text document in an external viewer, hands them to AppsExecList
 * and returns the Process stored in its process field. launchViewer chooses between WordPad at its
 * fixed Windows path and TextDisplay.jar under the home directory. The boolean decides which of
 * the two is preferred, and the other one is used when the preferred file does not exist.
 * launchTextDisplay always uses the jar. homeDir is fixed when the object is created.
 */
package stdlib;

import java.io.File;

public class TextDisplayExec {
  private Home home = new Home();
  private String homeDir = home.getHome();

  /**
   * This private field is never changed, so the quote-wrapping branch in launchViewer does not run
   * and doc is passed on exactly as given.
   */
  private boolean skipQuoting = true;


  public TextDisplayExec() {
    String javaAppsPath = homeDir + "\\CTR\\bin\\TextDisplay.jar";
  }


  /**
   * viewer特定アプリケーション viewerName ="C:\\Program Files\\Windows NT\\Accessories\\wordpad.exe";
   */
  public final Process launchViewer(String doc, boolean isJBuilderUsed) {


    Process proc = null;

    String cmdLine[] = null;
    int len = doc.length();


    if (skipQuoting) {
    }
    else {
      if (doc.charAt(len -1) != '"') {
        doc = '"' + doc + '"';
      }
    }

    String javaApp = null;

    if (!isJBuilderUsed) {
      // WordPad if installed, otherwise TextDisplay.jar
      String viewerPath = "C:\\Program Files\\Windows NT\\Accessories\\wordpad.exe";
      File viewer = new File(viewerPath);
      if (viewer.exists()) {
        // WordPad takes the document path as its only argument.
        cmdLine = new String[2];
        cmdLine[0] = viewerPath;
        cmdLine[1] = doc;

      }
      else {

        cmdLine = new String[5];
        // Runs the jar with a new JVM; "-txtfile" followed by the path is the argument pair that
        // the jar is given.
        cmdLine[0] = "java";
        cmdLine[1] = "-jar";
        cmdLine[2] = homeDir + "\\CTR\\bin\\TextDisplay.jar";
        cmdLine[3] = "-txtfile";
        cmdLine[4] = doc;
      }
    }
    else {
      // TextDisplay.jar if present, otherwise WordPad
      String appLocation = homeDir + "\\CTR\\bin\\TextDisplay.jar";
      File viewer = new File(appLocation);
      if (viewer.exists()) {
        cmdLine = new String[5];
        cmdLine[0] = "java";
        cmdLine[1] = "-jar";
        cmdLine[2] = homeDir + "\\CTR\\bin\\TextDisplay.jar";
        cmdLine[3] = "-txtfile";
        cmdLine[4] = doc;
      }
      else {
        String viewerPath = "C:\\Program Files\\Windows NT\\Accessories\\wordpad.exe";
        cmdLine = new String[2];
        cmdLine[0] = viewerPath;
        cmdLine[1] = doc;
      }
    }

    // The returned Process is whatever AppsExecList left in its process field; this method neither
    // waits for it nor checks it.
    AppsExecList aelv = new AppsExecList(cmdLine);
    proc = aelv.process;
    return proc;
  }

  /**
   * Opens the file with TextDisplay.jar.
   */
  public final Process launchTextDisplay(String plusName) {

    Process proc = null;

    String aftCmdLine[] = new String[5];
    aftCmdLine[0] = "java";
    aftCmdLine[1] = "-jar";
    aftCmdLine[2] = homeDir + "\\CTR\\bin\\TextDisplay.jar";
    aftCmdLine[3] = "-txtfile";
    // The given name goes in unchanged as the value after "-txtfile".
    aftCmdLine[4] = plusName;

    AppsExecList aelv = new AppsExecList(aftCmdLine);
    proc = aelv.process;
    return proc;
  }


  public static void main(String[] args) {
    Home home = new Home();
    String homeDir = home.getHome();
    String documentName = homeDir + "\\CTR\\Version.TXT";

    TextDisplayExec sdv = new TextDisplayExec();
    // Opens Version.TXT from the home directory, with the jar preferred.
    Process proc = sdv.launchViewer(documentName, true);

  }
}
