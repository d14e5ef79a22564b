/*
 * File chooser filter that keeps directories and files ending in .txt, .Txt or .TXT; other cases
 * such as .tXt are rejected.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class TextFileFilter extends FileFilter {
  public final boolean accept(File f) {// accept
    boolean OK=true;
    if (f.isDirectory()) return OK;

    String name=f.getName();
    if (!name.endsWith(".txt") && !name.endsWith(".Txt") && !name.endsWith(".TXT")) OK=false;
    return OK;
  }
  public final String getDescription() {// description
    return "*.txt,*.Txt,*.TXT";
  }
}
