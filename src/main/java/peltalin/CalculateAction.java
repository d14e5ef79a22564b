package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.ctrAuto;
import stdlib.getCrystal;

/**
 * Forwards the click to the frame to load the defocus file.
 */
final class CalculateAction implements ActionListener {
   private PoleFigureFrame frame = null;

   CalculateAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   // 001's MainFrame (the older version of this window): its ValuODF-A button
   private MainFrame mainFrame = null;

   CalculateAction(MainFrame mainFrame) {
      this.mainFrame = mainFrame;
   }

   public final void actionPerformed(ActionEvent event) {
      if (mainFrame != null) {
         runValueOdfA(mainFrame);
         return;
      }
      this.frame.loadDefocusFile();
   }

   /** 001's ValuODF-A: for Cubic, builds Pole.TPF from the outputs, then runs ValueODFVF on it. */
   private static void runValueOdfA(MainFrame frame) {
      // After the minimum Rp% search the outputs are that search's files.
      if (frame.minRpDone == true) {
         frame.outNames = frame.minRpNames;
      }
      boolean error = false;
      ctrAuto auto = new ctrAuto();
      // A pole file is built only for Cubic. Other crystals go straight to the run with whatever
      // Pole.TPF is already there.
      if (getCrystal.readCrystal().equals("Cubic")) {
         auto.setWorkDir(frame.homeDir + "\\CTR\\work\\ValueODFVF");
         auto.clearOutputFolder();
         if (auto.runPipeline(frame.outNames) == null) {
            error = true;
         }
      }
      // An error sets the status text and the run below does not start.
      if (error == true) {
         frame.statusLabel.setText("Calc error!!!");
         return;
      }
      final String fileDir = frame.homeDir + "\\CTR\\work\\ValueODFVF";
      auto.setOutputDir(frame.outputDir);
      auto.setWorkDir(fileDir);
      auto.runValueODF(fileDir + "\\CTRODF" + "\\" + "Pole.TPF");
      // The button stays disabled until other code enables it again.
      frame.valueOdfAButton.setEnabled(false);
   }
}
