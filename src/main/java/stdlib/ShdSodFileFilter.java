/*
 * File-chooser filter that shows every directory and files ending in .SHD or .SOD; only upper case
 * matches, so .shd files are hidden.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ShdSodFileFilter extends FileFilter { 
   public final boolean accept (File f) {
      if (f.isDirectory()) return true;
      else {
         String s = f.getName();
         if (s.endsWith(".SHD")) return true;
         if (s.endsWith(".SOD")) return true;
      }
      return false;
   }
   
   public final String getDescription() {
      return "*.SHD,*.SOD";
   }
}
