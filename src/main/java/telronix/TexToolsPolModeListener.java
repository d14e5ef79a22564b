/*
 * Forwards every action to selectTexToolsPol on the frame it was constructed with and ignores the
 * event itself.
 */
package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TexToolsPolModeListener implements ActionListener {
   private PoleToTextFrame frame;

   TexToolsPolModeListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.selectTexToolsPol();
   }
}
