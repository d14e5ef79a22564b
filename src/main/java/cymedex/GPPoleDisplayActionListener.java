/*
 * Forwards each action to MainFrame.showGPPoleDisplay, which needs resultFiles from a finished
 * calculation and replaces the running viewer.
 */
package cymedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The GPPoleDisplay button.
 */
final class GPPoleDisplayActionListener implements ActionListener {

	private MainFrame target;

	GPPoleDisplayActionListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent e) {
		target.showGPPoleDisplay();
	}
}
