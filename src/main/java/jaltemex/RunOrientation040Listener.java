/*
 * Forwards each action event to runOrientation040 on the frame given at construction; that frame
 * is its only state.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunOrientation040Listener
	implements ActionListener
{
	private OrientationFrame target;


	RunOrientation040Listener(OrientationFrame targ)
	{
		target = targ;
	}


	final public void actionPerformed(ActionEvent event)
	{
		target.runOrientation040();
	}
}
