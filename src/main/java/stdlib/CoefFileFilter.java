/*
 * Swing file-chooser filter that always shows directories so the user can browse into them. It
 * accepts names ending in .coef in exactly three casings; others such as .cOEF are rejected.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * coef ファイル用のファイルフィルタです。
 *
 * @version $Id$
 */
public final class CoefFileFilter extends FileFilter {

	@Override
	public final boolean accept(File f) {

		if(f.isDirectory()){
			return true;
		}
		String s = f.getName();
		if(s.endsWith(".coef") || s.endsWith(".COEF") || s.endsWith(".Coef")) {
			return true;
		}else{
			return false;
		}

	}

	@Override
	public final String getDescription() {

		return "*.coef,*.COEF,*.Coef";

	}

}
