package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to setOutsideModeAlt on the frame and ignores the event.
 */
final class OutsideModeAltListener implements ActionListener {
   private PoleToTextFrame frame;

   OutsideModeAltListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.setOutsideModeAlt();
   }
}
