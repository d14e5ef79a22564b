/*
 * Accepts directories, so a Swing file chooser can still be browsed, and files ending in .exe,
 * .Exe or .EXE.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ExeFileFilter extends FileFilter {
    public final boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String filename = f.getName();
        // Other casings, such as .eXe, are rejected.
        if (filename.endsWith(".exe") || filename.endsWith(".Exe") || filename.endsWith(".EXE")) {
            return true;
        } else {
            return false;
        }
    }
    public final String getDescription() {
        return "*.exe,*.Exe,*.EXE";
    }

}
