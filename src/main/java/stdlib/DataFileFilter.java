/*
 * Swing file-chooser filter that shows directories and files ending in .txt, .TXT, .Txt, .xrdml,
 * .Xrdml or .XRDML. The suffix test is case-sensitive, so a casing such as .tXt is hidden.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class DataFileFilter extends FileFilter {

    public final boolean accept(File f)
    {
        if( f.isDirectory() )
            return true;

        String s = f.getName();

        if(    s.endsWith(".txt") || s.endsWith(".TXT") || s.endsWith(".Txt")
            || s.endsWith(".xrdml") 
            || s.endsWith(".Xrdml") 
            || s.endsWith(".XRDML")   
          )
            return true;

        return false;
    }

    public final String getDescription()
    {
        return "*.txt,*.TXT,*.Txt *.xrdml,*Xrdml, *XRDML";
    }

}
