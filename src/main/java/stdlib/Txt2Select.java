/*
 * Selects a set of TXT2 data files and gets one code string for each. The no-arg constructor shows
 * a chooser that starts at the saved home directory and stores the chosen folder. The other
 * constructor takes the file paths directly. Both pass the files through isValidFile into
 * fileNames, then fill values by calling HKLget.extractCodes on each name. collectFileNames must
 * run before loadRegistryValues because it allocates both arrays at the same length. isDone tells
 * callers whether a usable selection was made.
 */
package stdlib;

import java.io.File;
import java.util.StringTokenizer;

public class Txt2Select {
  private String selectedDir = null;
  private String[] fileNames = null;
  private String[] values = null;
  private boolean done = false;
  private String delimiter = ",";

  public Txt2Select() {
    DirSelect dirAsker = new DirSelect();

    GetHomeDir home = null;

    /** use the last directory. **/
    String startDir = null;
    // In a new object selectedDir is still null, so this branch runs and also sets home, which
    // saveHomeDirectory below needs.
    if (selectedDir == null) {
      home = new GetHomeDir();
      startDir = home.getHomeDirectory();
      dirAsker.setStartDir(startDir);
    }
    else {
      dirAsker.setStartDir(selectedDir);
    }

    dirAsker.useTxtFilter();
    // If the dialog reports no selection, the constructor returns with done false and both arrays
    // still null.
    if (!dirAsker.showDialog(4)) {
      return;
    }

    File[] files = dirAsker.getSelectedFiles();

    // A selected file contributes its parent folder and a directory its own path.
    String dir = dirAsker.getFolderPath();

    selectedDir = dir;
    // The chosen folder is stored through GetHomeDir.
    home.saveHomeDirectory(selectedDir);

    collectFileNames(files);

    loadRegistryValues();

    done = true;
  }

  /**
   * Takes the given TXT2 files (of one folder) instead of asking for them; done only when one of
   * them passes.
   */
  public Txt2Select(String[] paths) {
    File[] files = new File[paths.length];
    for (int i = 0; i < paths.length; i++) {
      files[i] = new File(paths[i]);
    }
    // paths needs at least one entry; the parent folder of the first path becomes selectedDir.
    selectedDir = files[0].getParent();
    collectFileNames(files);
    loadRegistryValues();
    // done is true only if at least one file passed isValidFile.
    done = fileNames.length > 0;
  }

  public final boolean isDone() {
    return done;
  }

  public final String getSelectedDir() {
    return selectedDir;
  }

  public final String[] getValues() {
    return values;
  }

  public final String[] getFileNames() {
    return fileNames;
  }

  /**
   * values[i] is the code for fileNames[i], because both arrays have the same length and order.
   */
  private void loadRegistryValues() {

    int len = fileNames.length;

    HKLget name2reg = new HKLget();

    for (int i = 0; i < len; i++) {
      values[i] = name2reg.extractCodes(fileNames[i]);
    }

  }

  /**
   * Works in two passes: it first counts the passing files to size both arrays exactly, then fills
   * fileNames in input order. isValidFile therefore reads each file twice. The method always
   * returns true.
   */
  private boolean collectFileNames(File[] files) {
    int len = files.length;

    int validNum = 0;

    for (int i = 0; i < len; i++) {
      if (isValidFile(files[i].getAbsolutePath())) {
        validNum++;
      }
    }

    fileNames = new String[validNum];
    values = new String[validNum];

    int fileno = 0;
    for (int i = 0; i < len; i++) {
      if (isValidFile(files[i].getAbsolutePath())) {
        fileNames[fileno] = files[i].getName();
        fileno++;
      }
    }

    return true;
  }
  private boolean isValidFile(String file) {
    boolean valid = true;
    boolean a2file = file.endsWith("2.TXT");
    boolean a2file2 = file.endsWith("2.txt");
    boolean rp = file.endsWith("rp.txt");


    boolean txtTFile = file.endsWith(".TXT");
    boolean txtfile = file.endsWith(".txt");
    boolean txtfile2 = file.endsWith(".Txt");


    // Only the name is checked first. Any name ending in .TXT, .txt or .Txt goes on to be read,
    // and a name such as "a.csv" is rejected without reading it.
    if (!a2file && !a2file2 &&
        !rp && !txtTFile && !txtfile && !txtfile2) {
      return false;
    }

    FileDataAllRead reader = new FileDataAllRead(file);
    String[] headers = reader.readLines();
    // Files with fewer than two lines are rejected.
    if (headers.length < 2) {
      return false;
    }
    // Each file checked replaces the delimiter field with the one detected from its own first
    // line.
    delimiter = DelmCheck.getDelimiter(headers[0]);
    StringTokenizer st = new StringTokenizer(headers[0], delimiter);
    StringTokenizer st2 = new StringTokenizer(headers[1], delimiter);

    int c = st.countTokens();
    if (c != 3) {
      return false;
    }

    c = 0;
    double step = 0;
    double end = 0;
    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      c++;

      if (c == 2) {
        // The second token of the first line must be numeric, or Double.valueOf throws
        // NumberFormatException out of this method; the same holds for the second line below.
        step = Double.valueOf(token).doubleValue();
      }
    }

    if (c == 3) {
      valid = true;
    }
    else {
      valid = false;
    }

    c = 0;
    while (st2.hasMoreTokens()) {
      String token = st2.nextToken();
      c++;

      if (c == 2) {
        end = Double.valueOf(token).doubleValue();
      }
    }

    // The result comes down to whether the second line also has exactly three tokens; the first
    // line already had to have three to get this far.
    if (c == 3) {
      valid = true;
    }
    else {
      valid = false;
    }

    double a2step = end - step;

    if (a2step != 5 && valid) {
      valid = true;
    }

    return valid;
  }

  public static void main(String[] args) {
    Txt2Select file2select = new Txt2Select();
    // Runs the chooser once and then exits, since a Swing dialog that has been shown can keep the
    // AWT thread, and so the JVM, running.
    System.exit(0);
  }
}
