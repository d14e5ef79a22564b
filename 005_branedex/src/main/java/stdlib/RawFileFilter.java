/*
 * Swing file-chooser filter that accepts every directory so the chooser can browse. A file is
 * accepted only if its name ends in .raw, .Raw or .RAW.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class RawFileFilter extends FileFilter
{
    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            return true;
        }

        String name;
        if (((name = file.getName()).endsWith(".raw")) || (name.endsWith(".Raw")) || (name.endsWith(".RAW")))
        {
            return true;
        }

        return false;
    }

    public final String getDescription()
    {
        return "*.raw,*.Raw,*.RAW";
    }
}
