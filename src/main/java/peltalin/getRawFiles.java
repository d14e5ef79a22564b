package peltalin;

/**
 * Selects raw data files through {@link AscSelect}.
 */
public class getRawFiles {
  private boolean flag = false;
  String path = null;

  /**
   * Select files in PC format (modes 0 and 2) or HP format (mode 1).
   */
  public final String[] selectFiles(int mode, String initialDir) {
    String[] selection = null;
    AscSelect selector = new AscSelect();

    // Modes 0 and 2 both use PC format; any other mode returns null and leaves path unchanged.
    switch (mode) {
      case 0:
      case 2:
        selection = selector.selectFiles(initialDir, "PC");
        // path records the directory last used in the selector.
        this.path = selector.lastDirectory;
        break;
      case 1:
        selection = selector.selectFiles(initialDir, "HP");
        this.path = selector.lastDirectory;
        break;
      default:
        break;
    }

    return selection;
  }

  public static void main(String[] argv) {
    getRawFiles selector = new getRawFiles();
    selector.selectFiles(0, "c:");
    System.out.println("PATH= " + selector.path);
  }
}
