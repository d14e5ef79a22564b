package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to setInsideModeCcw2 on the frame and ignores the event.
 */
final class InsideModeCcw2Listener implements ActionListener {
   private PoleToTextFrame frame;

   InsideModeCcw2Listener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.setInsideModeCcw2();
   }
}
