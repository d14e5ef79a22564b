package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExclusiveSelectAction implements ActionListener {
   private MainFrame owner;
   
   ExclusiveSelectAction(MainFrame owner) {
      this.owner = owner;
   }

   /**
    * Checking +alpha unchecks the ADC smoothing check (as 003's +alpha check does). Unchecking it
    * leaves that check unchanged.
    */
   public final void actionPerformed(ActionEvent e) {
      final MainFrame frame = owner;
      if (frame.plusAlphaCheck.isSelected()) {
         frame.smoothingCheck.setSelected(false);
      }
   }
}
