package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * this limits the types of files which will be displayed
 *
 */
public final class TpfFileFilter extends FileFilter {
  public final boolean accept(File file) {
    // Directories are always accepted so the chooser can still open folders.
    if (file.isDirectory()) { return true; }
    String name = file.getName();
    // Only these three spellings match; a mixed case such as ".tPf" is rejected.
    if (name.endsWith(".tpf") || name.endsWith(".TPF") || name.endsWith(".Tpf")) {
      return true;
    }
    return false;
  }

  // The description of this filter
  public final String getDescription() {
    return "*.tpf,*.TPF,*.Tpf";
  }
}
