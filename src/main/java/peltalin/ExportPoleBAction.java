/*
 * Runs runValueODF on the pole-B.TPF file in the CTRODF folder under the frame's home work
 * directory. A fresh ctrAuto is used for each click, and its output directory and work directory
 * are set before the run.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.ctrAuto;

final class ExportPoleBAction implements ActionListener {
   private MainFrame owner;
   
   ExportPoleBAction(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      final MainFrame frame = owner;
      final String fileDir = frame.homeDir + "\\CTR\\work\\ValueODFVF";
      final String fileName = fileDir + "\\CTRODF" + "\\" + "pole-B.TPF";
      ctrAuto auto = new ctrAuto();
      auto.setOutputDir(frame.outputDir);
      auto.setWorkDir(fileDir);      
      auto.runValueODF(fileName);
   }
}
