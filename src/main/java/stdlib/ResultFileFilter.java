/*
 * File-chooser filter that shows directories and any file whose name ends with "result.txt" in
 * exact case, so "myresult.txt" is accepted as well.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ResultFileFilter extends FileFilter{

    public final boolean accept(File f)
    {
        if( f.isDirectory() )
            return true;

        String s = f.getName();

        if( s.endsWith( "result.txt" ) )
            return true;

        return false;
    }

    public final String getDescription()
    {
        return "result.txt";
    }

}
