/*
 * Forwards File | Exit to MainFrame.exit, which destroys the child viewer and display processes
 * before calling System.exit.
 */
package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * File | Exit.
 */
final class ExitListener implements ActionListener {

	private MainFrame target;

	ExitListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		target.exit();
	}

}
