/*
 * Swing file-chooser filter that passes directories, names ending in capital ODF with or without a
 * dot before it, and names ending in .temp0 through .temp4. A name ending in .temp5 or higher is
 * rejected.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class TempFileFilter extends FileFilter
{
    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            return true;
        }

        String name;
        if (((name = file.getName()).endsWith("ODF")) || (name.endsWith(".temp0")) || (name.endsWith(".temp1")) || (name.endsWith(".temp2")) || (name.endsWith(".temp3")) || (name.endsWith(".temp4")))
        {
            return true;
        }

        return false;
    }

    public final String getDescription()
    {
        return "ODF,.temp*";
    }
}
