/*
 * Forwards each action event to exitApp on the frame given at construction; that frame is its only
 * state.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener
	implements ActionListener
{
	private OrientationFrame target;


	ExitListener(OrientationFrame targ)
	{
		target = targ;
	}


	final public void actionPerformed(ActionEvent event)
	{
		target.exitApp();
	}
}
