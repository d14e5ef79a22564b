package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to selectFile7 on the frame and ignores the event.
 */
final class LoadPoleFigure7Listener implements ActionListener {
   private PoleToTextFrame frame;

   LoadPoleFigure7Listener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.selectFile7();
   }
}
