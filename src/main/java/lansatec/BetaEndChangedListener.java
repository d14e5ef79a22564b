/*
 * Forwards every action event to onBetaEndChanged on the frame given at construction, ignoring the
 * event's contents.
 */
package lansatec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BetaEndChangedListener implements ActionListener {
	private PoleFigureFrame adaptee;
    BetaEndChangedListener(PoleFigureFrame adaptee) {
        this.adaptee = adaptee;
    }
    public final void actionPerformed(ActionEvent evt) {
        adaptee.onBetaEndChanged();
    }
}
