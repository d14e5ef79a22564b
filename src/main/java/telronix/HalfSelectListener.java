/*
 * On any action, sets the frame's symmetryType to 2 and shows "Half" in its symmetric-value label;
 * the event itself is ignored.
 */
package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HalfSelectListener implements ActionListener {
   private PoleToTextFrame frame;

   HalfSelectListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.symmetryType = 2;
      this.frame.symmetricValueLabel.setText("Half");
   }
}
