/*
 * Each action builds a new 400 by 200 message dialog at screen position 100,100 whose text is the
 * frame's title field.
 */
package branedex;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.MessageDialog;

final class VersionListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    VersionListener(PoleConnectFrame adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        PoleConnectFrame pc = adaptee;
        MessageDialog ad = new MessageDialog();
        ad.setSize(new Dimension(400, 200));
        ad.setMessage(pc.title);
        ad.setLocation(100, 100);
        // Shown last, once size, text and place are all set.
        ad.setVisible(true);
    }
}
