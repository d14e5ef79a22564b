/*
 * Action listener that holds a PoleToTextFrame reference but ignores every action it receives.
 */
package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EmptyActionListener implements ActionListener {
   private PoleToTextFrame frame;

   EmptyActionListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
   }
}
