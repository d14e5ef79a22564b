/*
 * Opens the version dialog for the frame: the frame's titleSuffix is appended to versionText and
 * shown in the label, and the dialog is centred over the frame and shown modally.
 */
package telronix;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenDialogListener implements ActionListener {
	private PoleToTextFrame injectedInstance;
OpenDialogListener( PoleToTextFrame f1, PoleToTextFrame f2) {
	this.injectedInstance = f2;
}

public final void actionPerformed(ActionEvent e)
{	
	PoleToTextFrame ff = injectedInstance;
	VersionDialog dialog = new VersionDialog(ff);

	String fn = injectedInstance.titleSuffix;

	dialog.versionText = dialog.versionText + fn;

	dialog.versionLabel.setText(dialog.versionText);

	Dimension frameSize  = dialog.getPreferredSize();
	Dimension parentSize = ff.getSize();
	Point parentLocation = ff.getLocation();
	// A 300-wide dialog over an 800-wide frame at x = 100 goes to (800 - 300)/2 + 100 = 350.
	dialog.setLocation( (parentSize.width  - frameSize.width)/2 + parentLocation.x,
			 		  (parentSize.height - frameSize.height)/2 + parentLocation.y);
	dialog.setModal(true);
	dialog.pack();
	dialog.show();
	
}
}
