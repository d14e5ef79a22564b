/*
 * Button handler that opens a DirSelect dialog at the reader's baseDir with useExeFilter applied
 * and, when a path comes back, stores it on the reader, clears its ready flag and shows the path
 * in pathLabel.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DirSelectAction implements ActionListener {
   private AcrobatReader reader;
   
   DirSelectAction(AcrobatReader reader) {
      this.reader = reader;
   }
   
   public final void actionPerformed (ActionEvent e) {
      AcrobatReader reader = this.reader;
      DirSelect ds = new DirSelect();
      
      ds.setStartDir(reader.baseDir);
      ds.useExeFilter();
      ds.showDialog(0);
      String path = ds.getAbsolutePath();
      // A null path is treated as no choice and leaves the reader as it was.
      if (path != null) {
         reader.selectedPath = path;
         reader.ready = false;
         reader.pathLabel.setText(reader.selectedPath);      
      }
   }
}
