package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to selectMaterial on the owning frame and ignores the event.
 */
final class MaterialDataAgainListener implements ActionListener {
   private PoleToTextFrame frame;

   MaterialDataAgainListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.selectMaterial();
   }
}
