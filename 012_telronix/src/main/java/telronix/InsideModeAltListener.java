package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to setInsideModeAlt on the frame and ignores the event.
 */
final class InsideModeAltListener implements ActionListener {
   private PoleToTextFrame frame;

   InsideModeAltListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.setInsideModeAlt();
   }
}
