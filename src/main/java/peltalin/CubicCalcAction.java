/*
 * Runs the cubic ODF value calculation for a PoleFigureFrame. When the frame is marked cancelled,
 * its result names replace its output files. When the crystal system reads as Cubic, a pipeline in
 * the ValueODFVF work folder runs on those files. A failed pipeline only sets the status text. The
 * value ODF run on the pole file still starts afterwards, with its output sent to the home
 * directory.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.ctrAuto;
import stdlib.getCrystal;

final class CubicCalcAction implements ActionListener {
   private PoleFigureFrame frame = null;

   CubicCalcAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      if(this.frame.cancelled) {
         this.frame.outputFiles = this.frame.resultNames;
      }

      String crystal;
      if((crystal = getCrystal.readCrystal()).equals("Cubic")) {
         ctrAuto auto = new ctrAuto();
         String workDir = this.frame.homeDir + "/CTR/work/ValueODFVF";
         auto.setWorkDir(workDir);
         auto.clearOutputFolder();
         String result;
         if((result = auto.runPipeline(this.frame.outputFiles)) == null) {
            this.frame.statusLabel.setText("calc error!!!");
         }
      }

      String valueDir = this.frame.homeDir + "/CTR/work/ValueODFVF";
      // The pole file path is fixed, for example home/CTR/work/ValueODFVF/CYMEDEX/pole.TPF.
      String odfDir = valueDir + "/" + "CYMEDEX" + "/";
      String poleFile = odfDir + "pole.TPF";
      ctrAuto valueAuto;
      (valueAuto = new ctrAuto()).setOutputDir(this.frame.homeDirFinder.getHomeDirectory());
      valueAuto.setWorkDir(valueDir);
      valueAuto.runValueODF(poleFile);
   }
}
