/*
 * Action listener that passes every event straight to exportAndExit on its PoleFigureFrame.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunAction implements ActionListener {
   private PoleFigureFrame frame = null;

   RunAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent evt) {
      this.frame.exportAndExit();
   }
}
