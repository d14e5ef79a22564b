package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearFlagListener implements ActionListener {
   private PoleToTextFrame frame;

   ClearFlagListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      // Clears fullSymmetry on every action; this listener never sets it.
      this.frame.negativeToZero = false;
   }
}
