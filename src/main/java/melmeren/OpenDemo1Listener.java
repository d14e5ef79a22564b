package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Simulation | FCC (PDF when the material is not cubic): nothing in the repo gives this item a
 * body, so it runs no action.
 */
final class OpenDemo1Listener implements ActionListener {

	private MainFrame target;

	OpenDemo1Listener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent actionevent) {
	}

}
