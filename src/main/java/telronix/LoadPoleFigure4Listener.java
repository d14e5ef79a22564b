/*
 * Calls selectFile4 on the frame for every action; the constructor discards its first argument and
 * keeps only the second.
 */
package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadPoleFigure4Listener implements ActionListener {
   private PoleToTextFrame frame;

   LoadPoleFigure4Listener(PoleToTextFrame outer, PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.selectFile4();
   }
}
