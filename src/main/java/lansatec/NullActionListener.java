/*
 * Handles action events by doing nothing, so attaching it to a control makes that control's action
 * a no-op.
 */
package lansatec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NullActionListener implements ActionListener {
	private PoleFigureFrame adaptee;
    NullActionListener(PoleFigureFrame adaptee) {
        this.adaptee = adaptee;
    }
    public final void actionPerformed(ActionEvent evt) {
    }
}
