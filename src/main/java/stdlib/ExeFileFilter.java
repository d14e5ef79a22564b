package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A FileFilter that accepts directories and files ending with
 * ".exe", ".Exe" or ".EXE".
 */

public final class ExeFileFilter extends FileFilter {

    //Accept all directories and all exe files.
    public final boolean accept(File f) {
        // Directories pass so the chooser can still open them.
        if (f.isDirectory()) {
            return true;
        }

        String s = f.getName();

        // Only these three spellings pass, so ".eXe" is rejected.
        if (s.endsWith(".exe")||s.endsWith(".Exe")||s.endsWith(".EXE")) {
			return true;
		} else{
            return false;
        }
    }

    //The description of this filter
    public final String getDescription(){
        return "*.exe,*.Exe,*.EXE";
    }
}
