package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the click to the owner's reset (the Open button) and keeps no state.
 */
final class OpenAction implements ActionListener {
   private MainFrame owner;
   
   OpenAction(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      owner.reset();
   }
}
