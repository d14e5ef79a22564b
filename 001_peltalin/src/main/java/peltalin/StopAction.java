/*
 * Routes the event to the owner frame's stopRun() method and holds no state besides the frame it
 * was built with.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopAction implements ActionListener {
   private MainFrame owner;
   
   StopAction(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      owner.stopRun();
   }
}
