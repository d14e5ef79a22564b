/*
 * Accepts directories, so a Swing file chooser can still be browsed, and files ending in .raw,
 * .Raw or .RAW.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class RawFileFilter2 extends FileFilter {
    public final boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String filename = f.getName();
        // Other casings, such as .rAW, are rejected.
        if (filename.endsWith(".raw") || filename.endsWith(".Raw") || filename.endsWith(".RAW")) {
            return true;
        } else {
            return false;
        }
    }
    public final String getDescription() {
        return "*.raw,*.Raw,*.RAW";
    }
}
