package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

/**
 * Help | Help: opens the help PDF (CTR/Doc/ClusterP2-HELP.pdf, the help file the 008 Doc names)
 * in the chosen PDF reader.
 */
final class OpenHelpListener implements ActionListener {

	private MainFrame target;

	OpenHelpListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		new AcrobatSelectDialog().openManual(target.installDir + "/CTR/Doc/ClusterP2-HELP.pdf");
	}

}
