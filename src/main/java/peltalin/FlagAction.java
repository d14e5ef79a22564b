/*
 * Sets the owner frame's keepParams flag to true; nothing in this listener ever clears the flag.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FlagAction implements ActionListener {
   private MainFrame owner;
   
   FlagAction(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      owner.keepParams = true;
   }
}
