/*
 * Lets a file chooser show every directory but only files whose names end exactly in "Outmax.txt"
 * or "DTCUBIN1.txt", letter case included, so "outmax.txt" is hidden.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class OutmaxFileFilter extends FileFilter {
   @Override
   public final boolean accept(final File f) {
      if ( f.isDirectory() ) {
         return true;
      } else {
         String name = f.getName();
         if ( ( ! name.endsWith("Outmax.txt") )
        		 &&
        		 ( ! name.endsWith("DTCUBIN1.txt") )
        		 
         ) {
        	 return false;
         }
      }
      return true;
   }
   @Override
   public final String getDescription() {
      return "Outmax.txt,DTCUBIN1.txt";
   }
}
