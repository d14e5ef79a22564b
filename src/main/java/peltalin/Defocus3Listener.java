/*
 * Each action calls the frame's applySeriesRun, ignoring the event; only the frame reference is
 * held.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Defocus3Listener implements ActionListener {
   private PoleFigureFrame frame = null;

   Defocus3Listener(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.applySeriesRun();
   }
}
