package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to startSelectedDir on the frame and ignores the event.
 */
final class StartSelectedDirListener implements ActionListener {
   private PoleToTextFrame frame;

   StartSelectedDirListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.selectAllFiles();
   }
}
