/*
 * Forwards every action event to displayAlphaProfile on the frame given at construction, ignoring
 * the event's contents.
 */
package lansatec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisplayAlphaProfileListener implements ActionListener {
	private PoleFigureFrame adaptee;
    DisplayAlphaProfileListener(PoleFigureFrame adaptee) {
        this.adaptee = adaptee;
    }
    public final void actionPerformed(ActionEvent evt) {
        adaptee.displayAlphaProfile();
    }
}
