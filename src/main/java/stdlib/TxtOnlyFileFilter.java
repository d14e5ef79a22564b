/*
 * Swing file-chooser filter that shows directories and only files ending in exactly ".Txt"; names
 * ending in ".txt" or ".TXT" are rejected.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class TxtOnlyFileFilter extends FileFilter
{
    public final boolean accept(File file)
	{
		if(file.isDirectory()) return true;
		String fileName = file.getName();
		if(fileName.endsWith(".Txt")) return true;
        if(fileName.endsWith(".Txt")) return true;
        if(fileName.endsWith(".Txt")) return true;
		return false;
	}
	
    public final String getDescription()
	{
		return "*.Txt,*.Txt,*.Txt";
	}
}
