package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class CsvFileFilter
extends FileFilter {
  public final boolean accept(File f) {
    // Directories are accepted so the chooser can navigate. Only three spellings match; ".cSv" is
    // rejected.
    if (f.isDirectory()) {
      return true;
    }

    String ext = f.getName();
    if (ext.endsWith(".csv") || ext.endsWith(".CSV") || ext.endsWith(".Csv")) {
      return true;
    }
    return false;
  }

  public final String getDescription() {
    String s = "*.csv,*.CSV,*.Csv";
    return s;
  }
}
