/*
 * Action listener that hands every event to applyRunSelections on the PoleFigureFrame given at
 * construction.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAction implements ActionListener {
   private PoleFigureFrame frame = null;

   RefreshAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.applyRunSelections();
   }
}
