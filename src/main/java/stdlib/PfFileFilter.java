/*
 * File-chooser filter that shows every directory and files ending in .PF or .pf; mixed-case
 * endings such as .Pf are left out.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class PfFileFilter extends FileFilter { 
   public final boolean accept (File f) {
      if (f.isDirectory()) return true;
      else {
         String s = f.getName();
         if (s.endsWith(".PF")) return true;
         if (s.endsWith(".pf")) return true; 
      }
      return false;
   }
   
   public final String getDescription() {
      return "*.PF,*.pf";
   }
}
