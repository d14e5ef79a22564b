/*
 * Each action calls the frame's disableReverse with the event unused; the frame is fixed at
 * construction and not null-checked.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisableModeListener implements ActionListener {
   private PoleFigureFrame frame = null;

   DisableModeListener(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.disableReverse();
   }
}
