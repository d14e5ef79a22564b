package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to selectLabotexPpfCw on the frame and ignores the event.
 */
final class LabotexPpfCwListener implements ActionListener {
   private PoleToTextFrame frame;

   LabotexPpfCwListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.selectLabotexPpfCw();
   }
}
