package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the click to the owner's quit (the Cancel button) and keeps no state.
 */
final class PlotAction implements ActionListener {
   private MainFrame owner;
   
   PlotAction(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      owner.quit();
   }
}
