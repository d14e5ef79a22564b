package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NegativeZeroListener implements ActionListener {
	private PoleToTextFrame injectedInstance;
NegativeZeroListener( PoleToTextFrame f ) {
	this.injectedInstance = f;
}
/**
 * Sets negativeToZero on every action. Nothing here sets it back to false.
 */
public final void actionPerformed(ActionEvent e)
{
	injectedInstance.negativeToZero = true;
}
}
