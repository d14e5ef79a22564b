/*
 * Opens the PDF reader chooser from the pole display frame's menu, building a dialog per press, so
 * nothing carries over from one press to the next.
 */
package norvedor;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

final class ShowWindowListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    ShowWindowListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * Opens a new AcrobatSelectDialog, 600 by 200 at (300, 300), on every action.
     */
    final public void actionPerformed(ActionEvent actionEvent) {
        AcrobatSelectDialog window = new AcrobatSelectDialog();
        window.setLocation(300, 300);
        window.setSize(new Dimension(600, 200));
        // show is the older AWT call that makes the window visible.
        window.show();
    }
}
