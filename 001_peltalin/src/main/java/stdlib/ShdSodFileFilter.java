/*
 * Swing file-chooser filter that shows directories and files ending in .SHD or .SOD. The match is
 * case-sensitive, so a name ending in .shd is hidden.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ShdSodFileFilter extends FileFilter {
	public final boolean accept(File arquivo) {
   	        if (arquivo.isDirectory()) {
			return true;
		}
		String nome;
		if (!(nome = arquivo.getName()).endsWith(".SHD") && !nome.endsWith(".SOD")) {
			return false;
		}
		return true;
	}
	public final String getDescription() {
		return "*.SHD,*.SOD";
	}
}
