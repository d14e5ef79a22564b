/*
 * Routes the button or menu event to the owner frame's add() method; the listener keeps only that
 * frame reference.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddAction implements ActionListener {
   private MainFrame owner;
   
   AddAction(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      owner.add();
   }
}
