/*
 * File-chooser filter that shows every directory and files whose names end in _2 followed by .txt,
 * .Txt or .TXT; a name such as data_2.tXt is not listed.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class Txt2FileFilter extends FileFilter { 
   public final boolean accept (File f) {
      if (f.isDirectory()) return true;
      else {
         String s = f.getName();
         if (s.endsWith("_2.Txt")) return true;
         if (s.endsWith("_2.txt")) return true;
         if (s.endsWith("_2.TXT")) return true;
      }
      return false;
   }
   
   public final String getDescription() {
      return "*_2.Txt,*_2.txt,*_2.TXT";
   }
}
