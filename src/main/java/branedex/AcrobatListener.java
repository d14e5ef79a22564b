/*
 * Each action opens a fresh reader selection dialog sized 600 by 200 pixels at screen position
 * 300,300; the event's contents are never read.
 */
package branedex;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

final class AcrobatListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    AcrobatListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    public final void actionPerformed(ActionEvent actionEvent){
        AcrobatSelectDialog dlg1 = new AcrobatSelectDialog();
        // Place and size are set before show, so the dialog first appears with them.
        dlg1.setLocation(300, 300);
        Dimension dim = new Dimension(600,200);
        dlg1.setSize(dim);
        dlg1.show();

    }
}
