package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to selectOutsideText on the frame and ignores the event.
 */
final class OutsideTextListener implements ActionListener {
   private PoleToTextFrame frame;

   OutsideTextListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.selectOutsideText();
   }
}
