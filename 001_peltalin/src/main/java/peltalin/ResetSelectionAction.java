/*
 * Routes the event to the owner frame's resetSelection() method and holds no state besides the
 * frame it was built with.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetSelectionAction implements ActionListener {
   private MainFrame owner;
   
   ResetSelectionAction(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      owner.resetSelection();
   }
}
