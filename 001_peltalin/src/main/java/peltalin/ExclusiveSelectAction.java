package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExclusiveSelectAction implements ActionListener {
   private MainFrame owner;
   
   ExclusiveSelectAction(MainFrame owner) {
      this.owner = owner;
   }

   /**
    * Checking the exclusive box unchecks the companion box. Unchecking it leaves the companion box
    * unchanged.
    */
   public final void actionPerformed(ActionEvent e) {
      final MainFrame frame = owner;
      if (frame.plusAlphaCheck.isSelected()) {
         frame.blankCheck.setSelected(false);
      }
   }
}
