/*
 * Forwards each action event from its source to the main frame's HKLUVW search, without reading
 * the event itself.
 */
package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Manual HKLUVW button.
 */
final class ManualHkluvwListener implements ActionListener {

	private MainFrame target;

	ManualHkluvwListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		target.runHkluvwSearch();
	}

}
