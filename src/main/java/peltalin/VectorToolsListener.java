/*
 * Each action calls the frame's runVectorTools, ignoring the event; only the frame reference is
 * held.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VectorToolsListener implements ActionListener {
   private PoleFigureFrame frame = null;

   VectorToolsListener(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent evt) {
      this.frame.runVectorTools();
   }
}
