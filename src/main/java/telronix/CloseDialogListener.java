/*
 * Closes the VersionDialog given to the constructor by disposing it each time the action it is
 * registered for fires.
 */
package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener {
	private VersionDialog injectedInstance;
CloseDialogListener( VersionDialog f )
{
	this.injectedInstance = f;
}

public final void actionPerformed(ActionEvent e)
{
	injectedInstance.dispose();
}
}
