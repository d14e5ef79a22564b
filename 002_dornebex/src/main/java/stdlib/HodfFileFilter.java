/*
 * File chooser filter that keeps directories and files ending in .HODF, .Hodf or .hodf; other
 * spellings such as .HoDF are rejected.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class HodfFileFilter extends FileFilter{
  public final boolean accept(File f) {// accept
    boolean OK=true;

    if (f.isDirectory()) return OK;

    String name=f.getName();
    if (!name.endsWith(".HODF") &&
        !name.endsWith(".Hodf") && !name.endsWith(".hodf")){OK=false;}
    return OK;
  }
  public final String getDescription() {// description
    return ".HODF,.Hodf,.hodf";
  }
}
