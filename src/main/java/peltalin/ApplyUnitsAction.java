/*
 * Copies the absorption and thickness fields into every pole file. The thickness is scaled by a
 * factor chosen from the unit combo, and both field colours are reset to black first.
 */
package peltalin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyUnitsAction implements ActionListener {
   private MainFrame owner;
   
   ApplyUnitsAction(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      final MainFrame frame = owner;

      frame.absField.setForeground(Color.black);
      frame.thicknessField.setForeground(Color.black);
      
      int index = frame.unitCombo.getSelectedIndex();
      // Index 0 or any other index keeps 1.0. Index 1 gives 0.1, index 2 gives 1.0/10000, and
      // index 3 gives 1.0/10000000, so a thickness of 5 at index 2 becomes 0.0005.
      double factor = 1.0;
      if (index == 1) {
         factor = 1.0 / 10.0;
      }
      if (index == 2) {
         factor = factor / 10000.0;
      }
      if (index == 3) {
         factor = factor / 10000000.0;
      }
      for (int i = 0; i < frame.poleNames.length; i++) {
         // Loops over poleNames.length, so poleFiles must be at least that long. Non-numeric text
         // makes Double.valueOf throw NumberFormatException.
         frame.poleFiles[i].theta = Double.valueOf(frame.absField.getText());
         frame.poleFiles[i].phi = Double.valueOf(frame.thicknessField.getText())
                                 * factor;
      }
   }
}
