package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopFlagListener implements ActionListener {
	private PoleToTextFrame injectedInstance;
StopFlagListener( PoleToTextFrame f ) {
	this.injectedInstance = f;
}
/**
 * Sets fullSymmetry on every action. Nothing here sets it back to false.
 */
public final void actionPerformed(ActionEvent e)
{
	injectedInstance.negativeToZero = true;
}
}
