package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to selectFile9 on the frame and ignores the event.
 */
final class LoadPoleFigure9Listener implements ActionListener {
   private PoleToTextFrame frame;

   LoadPoleFigure9Listener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.selectFile9();
   }
}
