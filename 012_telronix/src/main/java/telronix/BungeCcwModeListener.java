package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to setBungeCcwMode on the frame and ignores the event.
 */
final class BungeCcwModeListener implements ActionListener {
   private PoleToTextFrame frame;

   BungeCcwModeListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.setBungeCcwMode();
   }
}
