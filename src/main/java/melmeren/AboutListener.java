package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

/**
 * Help | Manual | Manual: opens the manual in the chosen PDF reader.
 */
final class AboutListener implements ActionListener {

	private MainFrame target;

	AboutListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		new AcrobatSelectDialog().openManual("PoleHKLUVWSearch");
	}

}
