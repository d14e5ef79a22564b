/*
 * Accepts directories, so a Swing file chooser can still be browsed, and files ending in .HODF,
 * .Hodf or .hodf.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class HodfFileFilter extends FileFilter {
    public final boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String filename = f.getName();
        // Other casings, such as .hODF, are rejected.
        if (filename.endsWith(".HODF") || filename.endsWith(".Hodf") || filename.endsWith(".hodf")) {
            return true;
        } else {
            return false;
        }
    }
    public final String getDescription() {
        return ".HODF,.Hodf,.hodf";
    }
}
