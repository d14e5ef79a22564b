/*
 * Lets a file chooser show directories and files whose names end in .TXT or in .xrdml, .Xrdml or
 * .XRDML.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class XrdmlFileFilter extends FileFilter {

	 public final boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }

        String extension = f.getName();
        // The check is case-sensitive, so "a.txt" or "a.xRdml" is rejected.
        if (extension.endsWith(".TXT") || extension.endsWith(".xrdml") || extension.endsWith(".Xrdml") || extension.endsWith(".XRDML")) {
            return true;
        }else {
            return false;
        }

    }

    //The description of this filter
    public final String getDescription() {
        return "*.TXT,*.xrdml,*Xrdml, *XRDML";
    }
}
