/*
 * Swing file-chooser filter in which directories always pass so the chooser can browse. Files pass
 * only with names ending in .ful, .FUL or .Ful.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class FulFileFilter extends FileFilter
{
    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            return true;
        }

        String name;
        if (((name = file.getName()).endsWith(".ful")) || (name.endsWith(".FUL")) || (name.endsWith(".Ful")))
        {
            return true;
        }

        return false;
    }

    public final String getDescription()
    {
        return "*.ful,*.FUL,*.Ful";
    }
}
