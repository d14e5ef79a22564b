/*
 * On each action, selects the first entry of the frame's selectionCombo, keeping only the frame
 * passed to the constructor.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ComboResetListener implements ActionListener{

   private MainFrame  master;

   ComboResetListener(MainFrame  ma){
      master = ma;
   }

   public final void actionPerformed(ActionEvent e){
      master.selectionCombo.setSelectedIndex(0);
   }

}
