package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

/**
 * Help | Manual | Manual: opens the manual in the chosen PDF reader.
 */
final class ManualListener implements ActionListener {

	private MainFrame target;

	ManualListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		new AcrobatSelectDialog().openManual("PoleHKLUVWSearch");
	}

}
