/*
 * Swing file-chooser filter in which directories always pass for browsing. A file passes only with
 * a name ending in .ras, .RAS or .Ras, matched case by case.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class RasFileFilter extends FileFilter
{
    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            return true;
        }

        String name;
        if (((name = file.getName()).endsWith(".ras")) || (name.endsWith(".RAS")) || (name.endsWith(".Ras")))
        {
            return true;
        }

        return false;
    }

    public final String getDescription()
    {
        return "*.ras,*.RAS,*.Ras";
    }
}
