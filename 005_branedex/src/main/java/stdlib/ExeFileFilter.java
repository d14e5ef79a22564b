/*
 * Swing file-chooser filter that passes every directory so it can be opened. A file passes only
 * when its name ends in exactly .exe, .Exe or .EXE.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ExeFileFilter extends FileFilter
{
    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            return true;
        }

        String name;
        if (((name = file.getName()).endsWith(".exe")) || (name.endsWith(".Exe")) || (name.endsWith(".EXE")))
        {
            return true;
        }

        return false;
    }

    public final String getDescription()
    {
        return "*.exe,*.Exe,*.EXE";
    }
}
