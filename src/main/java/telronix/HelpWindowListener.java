/*
 * Shows a new AcrobatSelectDialog each time the action it is registered on fires; no earlier
 * window is reused or closed.
 */
package telronix;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

final class HelpWindowListener implements ActionListener {
   private PoleToTextFrame frame;

   HelpWindowListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   /**
    * Each action opens a new 600 by 200 help window at screen position 300, 300.
    */
   public final void actionPerformed(ActionEvent event) {
      AcrobatSelectDialog window = new AcrobatSelectDialog();
      window.setLocation(300, 300);
      window.setSize(new Dimension(600, 200));
      // show comes after location and size are set, so the window opens already placed and sized.
      window.show();
   }
}
