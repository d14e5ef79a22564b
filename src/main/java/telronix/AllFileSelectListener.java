package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to selectAllFiles on the frame and ignores the event.
 */
final class AllFileSelectListener implements ActionListener {
   private PoleToTextFrame frame;

   AllFileSelectListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.selectAllFiles();
   }
}
