/*
 * Limits a Swing file chooser to binary data files, while still listing folders so the user can
 * browse into them.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Binary data files (.bin).
 */
public final class BinFileFilter extends FileFilter {

	public final boolean accept(File f) {
		if(f.isDirectory()) {
			return true;
		}
		String s = f.getName();
		// Only these three casings match, so a name ending in .bIn is rejected.
		return s.endsWith(".bin") || s.endsWith(".BIN") || s.endsWith(".Bin");
	}

	public final String getDescription() {
		return "*.bin,*.BIN,*.Bin";
	}
}
