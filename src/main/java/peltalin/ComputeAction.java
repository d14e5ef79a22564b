package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the click to the frame to run cluster tools.
 */
final class ComputeAction implements ActionListener {
   private PoleFigureFrame frame = null;

   ComputeAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.runClusterTools();
   }
}
