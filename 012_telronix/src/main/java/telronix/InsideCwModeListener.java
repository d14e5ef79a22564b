package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to setInsideCwMode on the frame and ignores the event.
 */
final class InsideCwModeListener implements ActionListener {
   private PoleToTextFrame frame;

   InsideCwModeListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.setInsideCwMode();
   }
}
