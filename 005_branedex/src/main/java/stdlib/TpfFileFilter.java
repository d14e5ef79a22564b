/*
 * Swing file-chooser filter that accepts directories so the chooser can browse. Files are accepted
 * only when the name ends in .tpf, .TPF or .Tpf.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class TpfFileFilter extends FileFilter
{
    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            return true;
        }

        String name;
        if (((name = file.getName()).endsWith(".tpf")) || (name.endsWith(".TPF")) || (name.endsWith(".Tpf")))
        {
            return true;
        }

        return false;
    }

    public final String getDescription()
    {
        return "*.tpf,*.TPF,*.Tpf";
    }
}
