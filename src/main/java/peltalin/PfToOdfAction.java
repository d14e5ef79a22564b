/*
 * Forwards every action event to the frame's runPFtoODF, which launches the PFtoODF3 jar and
 * destroys any tool the frame launched earlier.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PfToOdfAction implements ActionListener {
   private PoleFigureFrame frame = null;

   PfToOdfAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      // The event itself is ignored, and frame is not null-checked.
      this.frame.runPFtoODF();
   }
}
