/*
 * Swing file-chooser filter that always lets directories through, so the user can browse, and
 * otherwise accepts only names ending in .hpf, .HPF or .Hpf. A name such as "a.hPf" is rejected.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class HpfFileFilter
extends FileFilter {
  public final boolean accept(File f) {
    if (f.isDirectory()) {
      return true;
    }

    String ext = f.getName();
    if (ext.endsWith(".hpf") || ext.endsWith(".HPF") || ext.endsWith(".Hpf")) {
      return true;
    }
    return false;
  }

  public final String getDescription() {
    String s = "*.hpf,*.HPF,*.Hpf";
    return s;
  }
}
