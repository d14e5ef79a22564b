/*
 * Swing file-chooser filter accepting directories and names ending in .hipf or .tipf in three
 * spellings each: lowercase, capitalized or uppercase. Mixed forms such as .hIPF are rejected.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 *
 * hipf/tipfファイル用のフィルタ
 */
public final class HipfFileFilter extends FileFilter {

	public final boolean accept(File f) {

		if (f.isDirectory()) {

			return true;
		}

		String s = f.getName();

		if(s.endsWith(".hipf") || s.endsWith(".Hipf") || s.endsWith(".HIPF") || s.endsWith(".tipf") || s.endsWith(".Tipf") || s.endsWith(".TIPF")) {

			return true;
		} else {

			return false;
		}
   }

	public final String getDescription() {
      return "*.hipf,*.Hipf,*.HIPF,*.tipf,*.Tipf,*.TIPF";
   }

}
