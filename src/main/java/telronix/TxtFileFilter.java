/*
 * Limits a Swing file chooser to folders and to files ending in .txt, .TXT or .Txt, so other case
 * mixes such as .tXt are hidden. getDescription supplies the label the chooser shows for this
 * filter.
 */
package telronix;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * accepts directories and *.txt, *.TXT, *.Txt files.
 */
public final class TxtFileFilter extends FileFilter
{
    public final boolean accept(File f)
    {
        if (f.isDirectory())
        {
            return true;
        }
        String tmpFilename = f.getName();
        if (tmpFilename.endsWith(".txt") || tmpFilename.endsWith(".TXT") || tmpFilename.endsWith(".Txt"))
        {
            return true;
        }
        return false;
    }

    public final String getDescription()
    {
        return "*.txt,*.TXT,*.Txt";
    }

}
