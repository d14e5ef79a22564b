/*
 * Each action runs the frame's computeResults; the event is unused and only the frame reference is
 * kept.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConnectButtonListener implements ActionListener {
   private PoleFigureFrame frame = null;

   ConnectButtonListener(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent evt) {
      this.frame.computeResults();
   }
}
