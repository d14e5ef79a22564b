/*
 * Opens a new AcrobatSelectDialog on each action, so repeated presses give separate windows.
 */
package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.awt.Dimension;

import stdlib.AcrobatSelectDialog;

/**
 * Help | Manual | Acrobat: the window that chooses the PDF reader.
 */
final class ShowWindowListener implements ActionListener {

	private MainFrame target;

	ShowWindowListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		AcrobatSelectDialog dialog = new AcrobatSelectDialog();
		// Position and size are set before show, so the window first appears at this fixed spot,
		// 600 by 200.
		dialog.setLocation(300, 300);
		dialog.setSize(new Dimension(600, 200));
		dialog.show();
	}

}
