/*
 * Swing file-chooser filter that passes directories so the user can descend into them. It passes
 * files only when the name ends in .POD, .pod or .Pod.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class PodFileFilter extends FileFilter
{
    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            return true;
        }

        String name;
        if (((name = file.getName()).endsWith(".POD")) || (name.endsWith(".pod")) || (name.endsWith(".Pod")))
        {
            return true;
        }

        return false;
    }

    public final String getDescription()
    {
        return "*.POD,*.pod,*.Pod";
    }
}
