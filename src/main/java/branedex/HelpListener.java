/*
 * Opens the PDF help file under baseDir when the action fires. If restoreSelectedPath reports
 * false, AcrobatReader's window is shown at (300, 300) instead, and if the file does not exist
 * nothing happens.
 */
package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import stdlib.AcrobatReader;
import stdlib.Doc;

final class HelpListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    HelpListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    public final void actionPerformed(ActionEvent actionEvent){
        PoleConnectFrame pc = adaptee;
        AcrobatReader cr = new AcrobatReader();
        String helpFile = pc.baseDir+"/CTR/JPDoc/PFConnection-HELP.pdf";
        File f = new File(helpFile);
        if (f.exists()){
            if (!cr.restoreSelectedPath()){
                cr.setLocation(300, 300);
                cr.show();
            } else {
                Doc dc = new Doc();
                dc.openWithReader(helpFile);
            }
        } else {
            return;
        }

    }
}
