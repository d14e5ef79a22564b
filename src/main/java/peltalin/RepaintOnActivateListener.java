package peltalin;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class RepaintOnActivateListener extends WindowAdapter {
   private MainFrame owner;
   
   RepaintOnActivateListener(MainFrame owner) {
      this.owner = owner;
   }

   /**
    * Repaints the owner each time its window becomes active.
    */
   public final void windowActivated(WindowEvent e) {
       owner.repaint();
   }
}
