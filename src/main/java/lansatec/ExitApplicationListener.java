/*
 * Forwards every action event to exitApplication on the frame given at construction, ignoring the
 * event's contents.
 */
package lansatec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitApplicationListener implements ActionListener {
	private PoleFigureFrame adaptee;
    ExitApplicationListener(PoleFigureFrame adaptee) {
        this.adaptee = adaptee;
    }
    public final void actionPerformed(ActionEvent evt) {
        adaptee.exitApplication();
    }
}
