/*
 * Routes the event to the owner frame's switchMode() method and holds no state besides the frame
 * it was built with.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwitchAction implements ActionListener {
   private MainFrame owner;
   
   SwitchAction(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      owner.switchMode();
   }
}
