package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the click to the owner's runCalculation (the Calc button) and keeps no state.
 */
final class ProcessAction implements ActionListener {
   private MainFrame owner;
   
   ProcessAction(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      owner.runCalculation();
   }
}
