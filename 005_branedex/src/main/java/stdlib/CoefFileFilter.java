/*
 * Swing file-chooser filter that lets directories through for browsing. It accepts a file only
 * when its name ends in .coef, .COEF or .Coef, so .cOEF is rejected.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class CoefFileFilter extends FileFilter
{
    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            return true;
        }

        String name;
        if (((name = file.getName()).endsWith(".coef")) || (name.endsWith(".COEF")) || (name.endsWith(".Coef")))
        {
            return true;
        }

        return false;
    }

    public final String getDescription()
    {
        return "*.coef,*.COEF,*.Coef";
    }
}
