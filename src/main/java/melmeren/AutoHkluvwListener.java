/*
 * Forwards the Auto HKLUVW button to MainFrame.runAutoHkluvw, which compares the selected files
 * with the database and writes RESULT.TXT.
 */
package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Auto HKLUVW button.
 */
final class AutoHkluvwListener implements ActionListener {

	private MainFrame target;

	AutoHkluvwListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		target.runAutoHkluvw();
	}

}
