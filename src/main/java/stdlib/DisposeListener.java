/*
 * Action listener that closes the dialog given to its constructor, by calling dispose on it, each
 * time its action fires.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeListener implements ActionListener {

    private AcrobatSelectDialog dialog;

    DisposeListener(AcrobatSelectDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed (ActionEvent e)
    {
        this.dialog.dispose();
    }
}
