package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Help | Version: runs no action, as the Version items of the other programs.
 */
final class VersionListener implements ActionListener {

	private MainFrame target;

	VersionListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent actionevent) {
	}

}
