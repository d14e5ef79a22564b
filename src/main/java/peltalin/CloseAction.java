/*
 * Action listener that passes every event to saveSettings on the RpConditionDialog given at
 * construction.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseAction implements ActionListener {
   private RpConditionDialog dialog = null;

   CloseAction(RpConditionDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      this.dialog.saveSettings();
   }
}
