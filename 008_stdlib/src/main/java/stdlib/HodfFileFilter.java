/*
 * FileFilter for JFileChooser that keeps directories visible for navigation and accepts names
 * ending in .HODF, .Hodf or .hodf; other casings such as .hODF are rejected.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class HodfFileFilter extends FileFilter {

    public final boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String s = f.getName();
        if (s.endsWith(".HODF") || s.endsWith(".Hodf") || s.endsWith(".hodf")) {
            return true;
        }
        return false;
    }

    public final String getDescription() {
        return ".HODF,.Hodf,.hodf";
    }
}
