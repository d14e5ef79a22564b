package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to selectLabotexCw on the frame and ignores the event.
 */
final class LabotexCwListener implements ActionListener {
   private PoleToTextFrame frame;

   LabotexCwListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.selectLabotexCw();
   }
}
