/*
 * Swing file-chooser filter that keeps directories browsable and accepts only names ending .ful,
 * .FUL or .Ful.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class FulFileFilter extends FileFilter {
    public final boolean accept(File f) {
        if (f.isDirectory())return true;
            String s = f.getName();
            // Any other casing, such as .fUl, fails.
            if (s.endsWith(".ful") ||s.endsWith(".FUL") || s.endsWith(".Ful"))return true;
            return false;
    }
    public final String getDescription() {
        return "*.ful,*.FUL,*.Ful";
    }
}
