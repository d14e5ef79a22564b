/*
 * File-chooser filter that shows directories, names ending in ODF, and names ending in .temp0
 * through .temp4.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class OdfFileFilter extends FileFilter
{
  public final boolean accept(File f)
  {
    if (f.isDirectory())
    {
      return true;
    }
    String s = f.getName();
    // No dot is required, so any name ending in those three letters, such as MYODF, matches;
    // lowercase odf does not.
    if (s.endsWith("ODF"))
    {
      return true;
    }
    if (s.endsWith(".temp0"))
    {
      return true;
    }
    if (s.endsWith(".temp1"))
    {
      return true;
    }
    if (s.endsWith(".temp2"))
    {
      return true;
    }
    if (s.endsWith(".temp3"))
    {
      return true;
    }
    if (s.endsWith(".temp4"))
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
    return "ODF,.temp*";
  }
}
