/*
 * Swing file-chooser filter that shows every directory and any file whose name ends in one of
 * seven suffixes; each suffix must match exactly.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class RawFileFilter extends FileFilter
{
    public final boolean accept(File file)
	{
		if(file.isDirectory()) return true;
		String fileName = file.getName();
		// Matching is case-sensitive, so "scan.raw" and "scan.RAW" pass but "scan.epf" does not.
		if(fileName.endsWith(".raw")) return true;
		if(fileName.endsWith(".RAW")) return true;
        if(fileName.endsWith(".EPF")) return true;
        if(fileName.endsWith(".APF")) return true;
        if(fileName.endsWith(".FUL")) return true;
        if(fileName.endsWith(".WPF")) return true;
        if(fileName.endsWith(".HPF")) return true;   
		return false;
	}
	
    public final String getDescription()
	{
		return "*.raw,*.RAW,*.EPF,*.FUL,*.WPF,*.HPF,*.APF";
	}
}
