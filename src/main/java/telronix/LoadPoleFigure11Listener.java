package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to selectFile11 on the frame and ignores the event.
 */
final class LoadPoleFigure11Listener implements ActionListener {
   private PoleToTextFrame frame;

   LoadPoleFigure11Listener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.selectFile11();
   }
}
