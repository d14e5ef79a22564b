/*
 * Passes the Simulation ResultDisp menu action to MainFrame.onResultDisplay without reading
 * anything from the event itself.
 */
package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Simulation | ResultDisp.
 */
final class ResultDispListener implements ActionListener {

	private MainFrame target;

	ResultDispListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		target.onResultDisplay();
	}

}
