/*
 * File-chooser filter that shows every directory and files ending in .ful, .FUL or .Ful; other
 * mixes of case, such as .fUL, are not listed.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class FulFileFilter extends FileFilter { 
   public final boolean accept (File f) {
      if (f.isDirectory()) return true;
      else {
         String s = f.getName();
         if (s.endsWith(".ful")) return true;
         if (s.endsWith(".FUL")) return true;          
         if (s.endsWith(".Ful")) return true;
      }
      return false;
   }
   
   public final String getDescription() {
      return "*.ful,*.FUL,*.Ful";
   }
}
