/*
 * Forwards the click to its settings dialog's saveSettings() method; it holds only a reference to
 * that dialog.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogAction implements ActionListener {
   private SettingsDialog owner;
   
   DialogAction(SettingsDialog owner) {
      this.owner = owner;
   }
   
   public final void actionPerformed(ActionEvent e) {
       owner.saveSettings();
   }
}
