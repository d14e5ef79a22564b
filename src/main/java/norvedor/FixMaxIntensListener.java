/*
 * Calls the frame's toggleFixMaxIntens method every time the attached control fires an action
 * event.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FixMaxIntensListener implements ActionListener {
	private PoleDisplayFrame adaptee;
	FixMaxIntensListener(PoleDisplayFrame adaptee) {
		this.adaptee = adaptee;
	}
	final public void actionPerformed(ActionEvent actionEvent) {
		adaptee.toggleFixMaxIntens();
	}
}
