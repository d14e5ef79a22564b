package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to selectLabotexPpfCcw on the frame and ignores the event.
 */
final class LabotexPpfCcwListener implements ActionListener {
   private PoleToTextFrame frame;

   LabotexPpfCcwListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.selectLabotexPpfCcw();
   }
}
