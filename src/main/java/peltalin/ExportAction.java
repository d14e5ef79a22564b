package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the click to the frame to compute results.
 */
final class ExportAction implements ActionListener {
   private PoleFigureFrame frame = null;

   ExportAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent evt) {
      this.frame.computeResults();
   }
}
