package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * this limits the types of files which will be displayed
 */
public final class HpfFileFilter extends FileFilter {
  public final boolean accept(File file) {
    // Directories are always accepted so folders can still be opened.
    if (file.isDirectory()) { return true; }
    String name = file.getName();
    // Only these three spellings match; ".hPf" is rejected.
    if (name.endsWith(".hpf") || name.endsWith(".HPF") || name.endsWith(".Hpf")) {
      return true;
    }
    return false;
  }

  // The description of this filter
  public final String getDescription() {
    return "*.hpf,*.HPF,*.Hpf";
  }
}
