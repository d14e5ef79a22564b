package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the click to the owner's quit (the Cancel button) and keeps no state.
 */
final class QuitAction implements ActionListener {
   private MainFrame owner;
   
   QuitAction(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      owner.quit();
   }
}
