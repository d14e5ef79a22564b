package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to selectTexToolsTxt on the frame and ignores the event.
 */
final class TexToolsModeListener implements ActionListener {
   private PoleToTextFrame frame;

   TexToolsModeListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.selectTexToolsTxt();
   }
}
