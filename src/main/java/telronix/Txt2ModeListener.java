/*
 * Forwards every action to setTxt2Mode on the frame it was constructed with and ignores the event.
 */
package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Txt2ModeListener implements ActionListener {
   private PoleToTextFrame frame;

   Txt2ModeListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.setTxt2Mode();
   }
}
