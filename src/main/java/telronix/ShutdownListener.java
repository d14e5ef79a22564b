package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShutdownListener implements ActionListener {
   private PoleToTextFrame frame;

   /**
    * The first constructor argument is discarded, and actions call exitApplication on the second.
    */
   ShutdownListener(PoleToTextFrame outer, PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.exitApplication();
   }
}
