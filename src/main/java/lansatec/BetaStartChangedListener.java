/*
 * Forwards every action event to onBetaStartChanged on the frame given at construction, ignoring
 * the event's contents.
 */
package lansatec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BetaStartChangedListener implements ActionListener {
	private PoleFigureFrame adaptee;
    BetaStartChangedListener(PoleFigureFrame adaptee) {
        this.adaptee = adaptee;
    }
    public final void actionPerformed(ActionEvent evt) {
        adaptee.onBetaStartChanged();
    }
}
