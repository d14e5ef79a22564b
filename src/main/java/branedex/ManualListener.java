/*
 * Each action creates a reader selection dialog, calls its getReaderPath, then opens the manual
 * titled PFConnection through that same dialog, keeping that order.
 */
package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

final class ManualListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    ManualListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    public final void actionPerformed(ActionEvent actionEvent){
        AcrobatSelectDialog dlg2 = new AcrobatSelectDialog();
        dlg2.getReaderPath();
        String title3 = "PFConnection";
        dlg2.openManual(title3);
    }
}
