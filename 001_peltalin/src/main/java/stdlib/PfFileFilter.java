/*
 * Swing file-chooser filter that shows directories and only files whose names end in .PF or .pf.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class PfFileFilter extends FileFilter {
    public final boolean accept(File f) {
        if (f.isDirectory())return true;
            String s = f.getName();
            // A mixed casing like .Pf is rejected.
            if (s.endsWith(".PF") ||s.endsWith(".pf"))return true;
            return false;
    }
    public final String getDescription() {
        return "*.PF,*.pf";
    }
}
