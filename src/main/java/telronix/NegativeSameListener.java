package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NegativeSameListener implements ActionListener {
   private PoleToTextFrame frame;

   NegativeSameListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      // Clears negativeToZero on every action; this listener never sets it.
      this.frame.negativeToZero = false;
   }
}
