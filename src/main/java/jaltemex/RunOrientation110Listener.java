/*
 * Forwards each action event to runOrientation110 on the frame given at construction; that frame
 * is its only state.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunOrientation110Listener
	implements ActionListener
{
	private OrientationFrame target;


	RunOrientation110Listener(OrientationFrame targ)
	{
		target = targ;
	}


	final public void actionPerformed(ActionEvent event)
	{
		target.runOrientation110();
	}
}
