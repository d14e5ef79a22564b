/*
 * Directories always pass. Files pass only with one of the three listed spellings of the
 * extension, so mixed cases such as _2.tXt are hidden.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 *FileFilter para arquivos de texto terminados em _2
 */
public final class Txt2FileFilter extends FileFilter {
	public final boolean accept(File arquivo) {
   	        if (arquivo.isDirectory()) {
			return true;
		}
		String nome;
		if (!(nome = arquivo.getName()).endsWith("_2.Txt") && !nome.endsWith("_2.txt") && !nome.endsWith("_2.TXT")) {
			return false;
		}
		return true;
	}
	public final String getDescription() {
		return "*_2.Txt,*_2.txt,*_2.TXT";
	}
}
