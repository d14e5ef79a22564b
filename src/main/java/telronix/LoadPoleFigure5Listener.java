package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadPoleFigure5Listener implements ActionListener {
	private PoleToTextFrame injectedInstance;
/**
 * The first frame argument is ignored. selectFile5 is called on the second one.
 */
LoadPoleFigure5Listener( PoleToTextFrame f,PoleToTextFrame ff ) {
	this.injectedInstance = ff;
}

public final void actionPerformed(ActionEvent e)
{

	injectedInstance.selectFile5();
	
}
}
