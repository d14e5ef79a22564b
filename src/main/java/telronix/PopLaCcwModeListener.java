package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to selectPopLaCcw on the frame and ignores the event.
 */
final class PopLaCcwModeListener implements ActionListener {
   private PoleToTextFrame frame;

   PopLaCcwModeListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.selectPopLaCcw();
   }
}
