/*
 * Swing file-chooser filter that keeps directories browsable and shows only files ending in F.txt
 * or F1.txt.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class FTxtFileFilter extends FileFilter {
    public final boolean accept(File f) {
        if (f.isDirectory())return true;
            String s = f.getName();
            // Only these three casings match because endsWith is case-sensitive, so a name ending
            // F.tXt is rejected.
            if (s.endsWith("F.txt") ||s.endsWith("F.Txt") || s.endsWith("F.TXT")||s.endsWith("F1.txt") ||s.endsWith("F1.Txt") || s.endsWith("F1.TXT"))return true;
            return false;
    }
    public final String getDescription() {
        return "*F.txt,*F.Txt,*F.TXT,*F1.txt,*F1.Txt,*F1.TXT";
    }
}
