/*
 * Swing file-chooser filter that shows directories and files ending in .raw or .RAW, or in
 * upper-case .EPF, .APF, .FUL, .WPF or .HPF. Matching is case-sensitive, so lower-case forms of
 * those last five are hidden.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class RawFileFilter2 extends FileFilter {

    public final boolean accept(File f)
    {
        if( f.isDirectory() )
            return true;

        final String s = f.getName();

        if(    s.endsWith(".raw") || s.endsWith(".RAW")
            || s.endsWith(".EPF") || s.endsWith(".APF") || s.endsWith(".FUL") 
            || s.endsWith(".WPF") || s.endsWith(".HPF")
          )
            return true;

        return false;

    }

    public final String getDescription()
    {
        return "*.raw,*.RAW,*.EPF,*.FUL,*.WPF,*.HPF,*.APF";
    }


}
