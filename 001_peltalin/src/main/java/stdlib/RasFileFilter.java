/*
 * Accepts directories, so a Swing file chooser can still be browsed, and files ending in .ras,
 * .RAS or .Ras.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class RasFileFilter extends FileFilter {
    public final boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String filename = f.getName();
        // Other casings, such as .rAS, are rejected.
        if (filename.endsWith(".ras") || filename.endsWith(".RAS") || filename.endsWith(".Ras")) {
            return true;
        } else {
            return false;
        }
    }
    public final String getDescription() {
        return "*.ras,*.RAS,*.Ras";
    }
}
