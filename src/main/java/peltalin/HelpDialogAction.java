/*
 * Each time the action fires, it opens a new AcrobatSelectDialog at screen point 300,300, sized
 * 600 by 200 pixels, through the dialog's show call.
 */
package peltalin;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

final class HelpDialogAction implements ActionListener {
   private PoleFigureFrame frame = null;

   HelpDialogAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      AcrobatSelectDialog dialog = new AcrobatSelectDialog();
      dialog.setLocation(300, 300);
      dialog.setSize(new Dimension(600, 200));
      dialog.show();
   }
}
