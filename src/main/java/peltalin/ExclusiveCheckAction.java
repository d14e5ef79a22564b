/*
 * Keeps the auto checkbox of a PoleFigureFrame exclusive of the normalize, abs and extra
 * checkboxes by clearing those three when it fires with auto on; turning auto off changes nothing.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExclusiveCheckAction implements ActionListener {
   private PoleFigureFrame frame = null;

   ExclusiveCheckAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent evt) {
      // If the auto checkbox is set, clear the other checkboxes
      if(this.frame.autoCheck.isSelected()) {
         this.frame.normalizeCheck.setSelected(false);
         this.frame.absCheck.setSelected(false);
         this.frame.extraCheck.setSelected(false);
      }

   }
}
