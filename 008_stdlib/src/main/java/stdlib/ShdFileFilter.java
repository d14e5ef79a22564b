/*
 * FileFilter for JFileChooser that keeps directories visible and accepts names ending in
 * upper-case .SHD or .SOD; lower-case .shd or .sod is rejected.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ShdFileFilter extends FileFilter {

    public final boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String s = f.getName();
        if (s.endsWith(".SHD") || s.endsWith(".SOD")) {
            return true;
        }
        return false;
    }

    public final String getDescription() {
        return "*.SHD,*.SOD";
    }
}
