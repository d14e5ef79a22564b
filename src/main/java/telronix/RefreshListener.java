package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {
	private PoleToTextFrame injectedInstance;
/**
 * The first frame argument is ignored. refresh is called on the second one.
 */
RefreshListener( PoleToTextFrame f,PoleToTextFrame ff ) {
	this.injectedInstance = ff;
}

public final void actionPerformed(ActionEvent e)
{

	injectedInstance.selectFile5();
	
}
}
