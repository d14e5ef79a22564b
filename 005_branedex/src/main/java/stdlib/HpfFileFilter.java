/*
 * Swing file-chooser filter that lets directories through for browsing. A file must end in .hpf,
 * .HPF or .Hpf; other mixes of case are rejected.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class HpfFileFilter extends FileFilter
{
    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            return true;
        }

        String name;
        if (((name = file.getName()).endsWith(".hpf")) || (name.endsWith(".HPF")) || (name.endsWith(".Hpf")))
        {
            return true;
        }

        return false;
    }

    public final String getDescription()
    {
        return "*.hpf,*.HPF,*.Hpf";
    }
}
