/*
 * Saves the frame's current display settings into the pole file at currentIndex. This covers the
 * display mode, the fit method, the scale (in mode 7) and the hkl name, and then sets the Set
 * button text back to black.
 */
package peltalin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StoreParamsAction implements ActionListener {
   private MainFrame owner;
   
   StoreParamsAction(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      final MainFrame frame = owner;
     
      // spare receives displayMode before it is changed, so a mode-5 pole keeps 5 even when the
      // frame switches to 6.
      frame.poleFiles[frame.currentIndex].spare = frame.displayMode;
      frame.poleFiles[frame.currentIndex].setMethodName(frame.fitMethodCombo.getSelectedIndex());
      
      // Mode 5 moves the frame to mode 6 unless betaOnly is set.
      if ((frame.displayMode == 5) && (!frame.betaOnly)) {
         frame.displayMode = 6;
      }
      
      if (frame.displayMode == 7) {
         frame.poleFiles[frame.currentIndex].scale
               = Double.valueOf(frame.miniAverField.getText());
      }

      frame.poleFiles[frame.currentIndex].objectName = frame.hklField.getText();
      frame.setButton.setForeground(Color.BLACK);
   }
}
