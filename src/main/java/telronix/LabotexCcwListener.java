package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to selectLabotexCcw on the frame and ignores the event.
 */
final class LabotexCcwListener implements ActionListener {
   private PoleToTextFrame frame;

   LabotexCcwListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.selectLabotexCcw();
   }
}
