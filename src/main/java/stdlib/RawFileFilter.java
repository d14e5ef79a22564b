package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A FileFilter that accepts directories and files ending with
 * ".raw", ".Raw" or ".RAW".
 */
public final class RawFileFilter extends FileFilter {

    //Accept all directories and all raw files.
    public final boolean accept(File f) {
        // Directories pass so the chooser can still open them.
        if (f.isDirectory()) {
            return true;
        }

        String s = f.getName();
        // Only these three spellings pass, so ".rAw" is rejected.
        if (s.endsWith(".raw")||s.endsWith(".Raw")||s.endsWith(".RAW")) {
			return true;
		} else{
            return false;
        }
    }

    //The description of this filter
    public final String getDescription(){
        return "*.raw,*.Raw,*.RAW";
    }
}
