/*
 * Limits a Swing file chooser to HTML pages, while still listing folders so the user can browse
 * into them.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * HTML files (.html, .htm).
 */
public final class HTMLFileFilter extends FileFilter {

	public final boolean accept(File f) {
		if(f.isDirectory()) {
			return true;
		}
		String s = f.getName();
		// Only all-lower or all-upper extensions match, so .Html is rejected.
		return s.endsWith(".html") || s.endsWith(".HTML") || s.endsWith(".htm") || s.endsWith(".HTM");
	}

	public final String getDescription() {
		return "*.html,*.HTML,*.htm,*.HTM";
	}
}
