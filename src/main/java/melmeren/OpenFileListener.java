/*
 * Routes the TXT2 open button's press to MainFrame.selectFiles, which does all the choosing of
 * files.
 */
package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The TXT2 select (open) button.
 */
final class OpenFileListener implements ActionListener {

	private MainFrame target;

	OpenFileListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		target.selectFiles();
	}

}
