/*
 * Each action calls the frame's setTypeFive, ignoring the event; only the frame reference is
 * stored.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetTypeFiveAction implements ActionListener {
   private PoleFigureFrame frame = null;

   SetTypeFiveAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent evt) {
      this.frame.setTypeFive();
   }
}
