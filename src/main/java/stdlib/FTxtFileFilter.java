/*
 * File-chooser filter that lists every directory, so the user can browse, and files whose names
 * end in F.txt or F1.txt in the three spellings checked; other casings such as "f.txt" or "F.tXt"
 * are rejected.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class FTxtFileFilter extends FileFilter { 
   public final boolean accept (File f) {
      if (f.isDirectory()) return true;
      else {
         String s = f.getName();
         if (s.endsWith("F.txt")) return true;
         if (s.endsWith("F.Txt")) return true;
         if (s.endsWith("F.TXT")) return true;         
         if (s.endsWith("F1.txt")) return true;
         if (s.endsWith("F1.Txt")) return true;
         if (s.endsWith("F1.TXT")) return true;
      }
      return false;
   }
   
   public final String getDescription() {
      return "*F.txt,*F.Txt,*F.TXT,*F1.txt,*F1.Txt,*F1.TXT";
   }
}
