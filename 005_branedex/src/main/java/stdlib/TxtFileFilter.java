package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class TxtFileFilter extends FileFilter
{
    /**
     * Directories pass so the chooser can browse; files must end in .txt, .TXT or .Txt.
     */
    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            return true;
        }

        String name;
        if (((name = file.getName()).endsWith(".txt")) || (name.endsWith(".TXT")) || (name.endsWith(".Txt")))
        {
            return true;
        }

        return false;
    }

    public final String getDescription()
    {
        return "*.Txt,*.Txt,*.Txt";
    }
}
