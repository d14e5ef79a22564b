/*
 * Forwards every action event to showODFDisplay2 on the MainFrame given at construction, and never
 * reads the event itself.
 */
package cymedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The ODFDisplay2 button.
 */
final class ODFDisplay2ActionListener implements ActionListener {

	private MainFrame target;

	ODFDisplay2ActionListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent e) {
		target.showODFDisplay2();
	}
}
