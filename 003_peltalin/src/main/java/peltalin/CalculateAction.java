package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the click to the frame to load the defocus file.
 */
final class CalculateAction implements ActionListener {
   private PoleFigureFrame frame = null;

   CalculateAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.loadDefocusFile();
   }
}
