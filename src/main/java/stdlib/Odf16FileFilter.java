/*
 * File-chooser filter that shows every directory and files whose names end exactly in ODF16 or
 * INVERSEOUT2.txt; the match is case-sensitive, so odf16 is not listed.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class Odf16FileFilter extends FileFilter { 
   public final boolean accept (File f) {
      if (f.isDirectory()) return true;
      else {
         String s = f.getName();
         if (s.endsWith("ODF16")) return true;
         if (s.endsWith("INVERSEOUT2.txt")) return true;
      }
      return false;
   }
   
   public final String getDescription() {
      return "ODF16,INVERSEOUT2.txt";
   }
}
