/*
 * Swing file-chooser filter that accepts every directory for browsing. It accepts a file only if
 * its name ends in .HODF, .Hodf or .hodf, with casing matched exactly.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class HodfFileFilter extends FileFilter
{
    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            return true;
        }

        String name;
        if (((name = file.getName()).endsWith(".HODF")) || (name.endsWith(".Hodf")) || (name.endsWith(".hodf")))
        {
            return true;
        }

        return false;
    }

    public final String getDescription()
    {
        return ".HODF,.Hodf,.hodf";
    }
}
