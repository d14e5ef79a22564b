/*
 * Swing file-chooser filter that lists every directory and only files whose names end in .color,
 * matched case-sensitively.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ColorFileFilter extends FileFilter {

	public final boolean accept(File f) {

		if (f.isDirectory()) {
			return true;
		}

		String s = f.getName();

		return s.endsWith(".color");
   }

	public final String getDescription() {
      return "*.color";
   }

	public ColorFileFilter(){
		super();
	}
}
