/*
 * Ignores the event and hands each click to the frame's applyDefocusRun; it keeps only the frame
 * reference.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyDefocusRunAction implements ActionListener {
   private PoleFigureFrame frame = null;

   ApplyDefocusRunAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent evt) {
      this.frame.applyDefocusRun();
   }
}
