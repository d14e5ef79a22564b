/*
 * Shows the smoothing result for the currently selected pole file. It destroys any earlier
 * smoothing display, then passes the smoothing type, the integer degree, the +alpha flag and a
 * fixed results file name to SmoothingDisp.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SmoothingAction implements ActionListener {
   private MainFrame owner;
   
   SmoothingAction(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      MainFrame frame=owner; 
   
    // if smoothing display exists , destroy first
      if (frame.smoothing != null) {
         frame.smoothing.destroy();
      }
   	  SmoothingDisp smDisp=new SmoothingDisp();
      int iS = frame.smoothTypeCombo.getSelectedIndex();
      
      boolean bln=frame.plusAlphaCheck.isSelected();
      String wt=String.valueOf(frame.smoothDegreeCombo.getSelectedItem());
      // The selected degree item is parsed as an integer; any non-integer item throws
      // NumberFormatException here.
      int w=Integer.valueOf(wt).intValue();
      smDisp.withAlpha=bln;
      
   // 結果表示ファイル名
      String iridareTextFileName=frame.homeDir+"\\CTR\\work\\ODFPoleFigure\\multidisp.txt"; 
      // The input path is the output directory joined to the current pole name, and the returned
      // handle is kept so the next click can destroy it.
      frame.smoothing=smDisp.runSmoothingDisplay(frame.outputDir+"\\"+frame.poleNames[frame.currentIndex], iS,w,iridareTextFileName);      
      
    }
}
