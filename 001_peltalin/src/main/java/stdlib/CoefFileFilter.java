/*
 * Swing file-chooser filter that shows directories plus files ending in .coef, .COEF or .Coef;
 * each suffix is matched literally, so other casings such as .cOEF are rejected.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class CoefFileFilter extends FileFilter
{
  public final boolean accept(File f)
  {
    if (f.isDirectory())
    {
      return true;
    }
    String s = f.getName();
    if (s.endsWith(".coef"))
    {
      return true;
    }
    if (s.endsWith(".COEF"))
    {
      return true;
    }
    if (s.endsWith(".Coef"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public final String getDescription()
  {
    return "*.coef,*.COEF,*.Coef";
  }
}
