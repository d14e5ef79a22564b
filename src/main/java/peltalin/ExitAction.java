/*
 * Each action hands control to the frame's exitProgram; the event is ignored and no state is kept.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitAction implements ActionListener {
   private PoleFigureFrame frame = null;

   ExitAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.exitProgram();
   }
}
