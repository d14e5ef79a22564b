package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.ReaderSelectDialog;

final class ProductInfoListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    ProductInfoListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    public final void actionPerformed(ActionEvent actionEvent){
        ReaderSelectDialog dlg2 = new ReaderSelectDialog();
        // Runs before openManual so the dialog has its saved path loaded before the manual is
        // opened.
        dlg2.readSavedPath();
        String title3 = "PFConnection";
        dlg2.openManual(title3);
    }
}
