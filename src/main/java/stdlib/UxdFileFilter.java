/*
 * Swing chooser filter that lists folders and files whose names end in .uxd, .UXD or .Uxd.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * UXD measurement files (.uxd).
 */
public final class UxdFileFilter extends FileFilter {

	public final boolean accept(File f) {
		// Directories pass so the user can still browse into folders.
		if(f.isDirectory()) {
			return true;
		}
		String s = f.getName();
		return s.endsWith(".uxd") || s.endsWith(".UXD") || s.endsWith(".Uxd");
	}

	public final String getDescription() {
		return "*.uxd,*.UXD,*.Uxd";
	}
}
