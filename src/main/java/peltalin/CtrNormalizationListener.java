/*
 * Each action calls the frame's runCtrCommand directly, ignoring the event; the listener stores
 * nothing besides the frame.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CtrNormalizationListener implements ActionListener {
   private PoleFigureFrame frame = null;

   CtrNormalizationListener(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.runCtrCommand();
   }
}
