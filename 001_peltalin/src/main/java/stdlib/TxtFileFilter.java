/*
 * Swing file-chooser filter that shows directories and files ending in ".txt", ".Txt" or ".TXT";
 * other case mixes such as ".tXt" are rejected.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class TxtFileFilter extends FileFilter
{
    public final boolean accept(File file)
	{
		if(file.isDirectory()) return true;
		String fileName = file.getName();
		if(fileName.endsWith(".txt")) return true;
        if(fileName.endsWith(".Txt")) return true;
        if(fileName.endsWith(".TXT")) return true;
		return false;
	}
	
    public final String getDescription()
	{
		return "*.txt,*.Txt,*.TXT";
	}
}
