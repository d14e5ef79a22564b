/*
 * Swing file-chooser filter that shows directories and accepts names ending in upper-case .WIP or
 * .HIP only. Lower-case extensions are refused.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * WIP / HIP ファイル用のファイルフィルタです。
 *
 * @version $Id$
 */
public final class WipFileFilter extends FileFilter {

	@Override
	public final boolean accept(File f) {

		if(f.isDirectory()){
			return true;
		}
		String s = f.getName();
		if(s.endsWith(".WIP") || s.endsWith(".HIP")) {
			return true;
		}else{
			return false;
		}

	}

	@Override
	public final String getDescription() {

		return "*.WIP,*.HIP";

	}

}
