/*
 * Swing file-chooser filter accepting directories and any file whose name ends in OUTPUT2.TXT,
 * compared case-sensitively, whatever comes before it.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class OutputFileFilter extends FileFilter {
	public final boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}

		String s = f.getName();

		return s.endsWith("OUTPUT2.TXT");
   }

	public final String getDescription() {
      return "OUTPUT2.TXT";
   }

	public OutputFileFilter() {
		super();
	}
}
