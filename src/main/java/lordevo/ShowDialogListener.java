/*
 * Each action opens a fresh AcrobatSelectDialog at screen position 300,300, so repeated clicks
 * give separate dialogs.
 */
package lordevo;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

final class ShowDialogListener implements ActionListener {
   private MainFrame frame;
   ShowDialogListener(MainFrame frame) {
      this.frame = frame;
   }
   @Override
   public final void actionPerformed (final ActionEvent e) {
      AcrobatSelectDialog dialog = new AcrobatSelectDialog();
      dialog.setLocation(300, 300);
      Dimension size = new Dimension(600, 200);
      // The size is set before show, so the dialog first appears at 600 by 200.
      dialog.setSize(size);
      dialog.show();
   }
}
