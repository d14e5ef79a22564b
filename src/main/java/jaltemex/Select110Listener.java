/*
 * Forwards each action event to select110 on the frame given at construction; that frame is its
 * only state.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Select110Listener
	implements ActionListener
{
	private OrientationFrame target;


	Select110Listener(OrientationFrame targ)
	{
		target = targ;
	}


	final public void actionPerformed(ActionEvent event)
	{
		target.select110();
	}
}
