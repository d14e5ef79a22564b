/*
 * Swing file-chooser filter that shows directories and accepts .txt, .Txt or .TXT names only.
 * Mixed casings such as .tXt are refused.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * テキストファイル（.txt / .Txt / .TXT）用のファイルフィルタです。
 *
 * @version $Id$
 */
public final class TxtFileFilter extends FileFilter {

	public final boolean accept(File f) {

		if(f.isDirectory()){
			return true;
		}
		String s = f.getName();
		if(s.endsWith(".txt") || s.endsWith(".Txt") || s.endsWith(".TXT")) {
			return true;
		}else{
			return false;
		}

	}

	public final String getDescription() {

		return "*.txt,*.Txt,*.TXT";

	}

}
