/*
 * Swing file-chooser filter. Every directory passes so the user can browse, and a file passes only
 * if its name ends in .asc, .ASC or .Asc.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class AscFileFilter extends FileFilter
{
    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            return true;
        }

        String name;
        if (((name = file.getName()).endsWith(".asc")) || (name.endsWith(".ASC")) || (name.endsWith(".Asc")))
        {
            return true;
        }

        return false;
    }

    public final String getDescription()
    {
        return "*.asc,*.ASC,*.Asc";
    }
}
