/*
 * File chooser filter that keeps directories, for navigation, and files whose names end in .SHD or
 * .SOD exactly, case included.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ShdFileFilter extends FileFilter {
  public final boolean accept(File f) {// accept
    boolean OK=true;

    if (f.isDirectory()) return OK;

    String name=f.getName();
    if (!name.endsWith(".SHD") && !name.endsWith(".SOD")){OK=false;}
    return OK;
  }
  public final String getDescription() {// description
    return "*.SHD,*.SOD";
  }
}
