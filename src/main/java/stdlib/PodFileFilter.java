/*
 * Swing file-chooser filter that shows directories and files ending in ".POD", ".pod" or ".Pod";
 * other case mixes such as ".pOD" are rejected.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class PodFileFilter extends FileFilter
{
    public final boolean accept(File file)
	{
		if(file.isDirectory()) return true;
		String fileName = file.getName();
		if(fileName.endsWith(".POD")) return true;
        if(fileName.endsWith(".pod")) return true;
        if(fileName.endsWith(".Pod")) return true;
		return false;
	}
	
    public final String getDescription()
	{
		return "*.POD,*.pod,*.Pod";
	}
}
