/*
 * On each action, builds a new AcrobatSelectDialog, places it at screen point (300, 300) with a
 * 600 by 200 size, and shows it.
 */
package lansatec;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

final class InfoDialogListener implements ActionListener {
	private PoleFigureFrame adaptee;
    InfoDialogListener(PoleFigureFrame adaptee) {
        this.adaptee = adaptee;
    }
    public final void actionPerformed(ActionEvent evt) {
      // A fresh dialog per event means nothing carries over between openings.
      AcrobatSelectDialog dlg = new AcrobatSelectDialog();
      Dimension dlgSize = new Dimension(600, 200);
      dlg.setLocation(300,300);
      dlg.setSize(dlgSize);
      dlg.show();
    }
    
}
