/*
 * File-chooser filter that lists directories and files whose names end exactly in .asc, .ASC or
 * .Asc. Mixed casings such as .aSc are not shown, and getDescription returns the matching pattern
 * text.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class AscFileFilter extends FileFilter
{
  //Accept all directories and all asc files.
  public final boolean accept(File f)
  {
    if (f.isDirectory())
    {
      return true;
    }
    String s = f.getName();
    if (s.endsWith(".asc"))
    {
      return true;
    }
    if (s.endsWith(".ASC"))
    {
      return true;
    }
    if (s.endsWith(".Asc"))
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
    return "*.asc,*.ASC,*.Asc";
  }
}
