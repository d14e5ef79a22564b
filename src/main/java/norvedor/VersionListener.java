/*
 * Shows the pole display frame's title text in a message dialog, reading it at press time, so it
 * reflects whatever the frame holds then.
 */
package norvedor;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.MessageDialog;

final class VersionListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    VersionListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }
        /**
         * Shows the frame title in a new 400 by 200 info dialog at (100, 100).
         */
        final public void actionPerformed(ActionEvent actionEvent) {
        PoleDisplayFrame adptE = adaptee;
        MessageDialog rcd = new MessageDialog();
        rcd.setSize(new Dimension(400,200));
        // The message is set before setVisible, so the dialog opens with the text already in
        // place.
        rcd.setMessage(adptE.title);
        rcd.setLocation(100,100);
        rcd.setVisible(true);
    }
}
