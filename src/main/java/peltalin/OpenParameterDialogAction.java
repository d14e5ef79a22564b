/*
 * Each action creates a fresh RapidValueDialog sized 450 by 200 pixels and shows it, so repeated
 * clicks open separate dialogs.
 */
package peltalin;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenParameterDialogAction implements ActionListener {
   private PoleFigureFrame frame = null;

   OpenParameterDialogAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent evt) {
      // Open a RapidValueDialog
      RapidValueDialog dialog = new RapidValueDialog();
      dialog.setSize(new Dimension(450, 200));
      dialog.setVisible(true);
   }
}
