package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the click to the owner's runGraphicsSize (Plot > GraphicsSize) and keeps no state.
 */
final class RedrawAction implements ActionListener {
   private MainFrame owner;
   
   RedrawAction(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      owner.runGraphicsSize();
   }
}
