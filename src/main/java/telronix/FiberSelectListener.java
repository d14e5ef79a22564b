/*
 * On any action, sets the frame's symmetryType to 5 and shows "Fiber" in its symmetric-value
 * label; the event itself is ignored.
 */
package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FiberSelectListener implements ActionListener {
   private PoleToTextFrame frame;

   FiberSelectListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.symmetryType = 5;
      this.frame.symmetricValueLabel.setText("Fiber");
   }
}
