package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Simulation | BCC: nothing in the repo gives this item a body, so it runs no action.
 */
final class OpenDemo2Listener implements ActionListener {

	private MainFrame target;

	OpenDemo2Listener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent actionevent) {
	}

}
