/*
 * Writes a symmetry choice into the PoleToTextFrame given at construction whenever its action
 * fires, changing both the frame's stored type and its visible label.
 */
package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QuaterSelectListener implements ActionListener {
   private PoleToTextFrame frame;

   QuaterSelectListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   /**
    * Sets sample index 4 together with the label text Quater.
    */
   public final void actionPerformed(ActionEvent event) {
      this.frame.symmetryType = 4;
      this.frame.symmetricValueLabel.setText("Quater");
   }
}
