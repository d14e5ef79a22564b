/*
 * Forwards each action event to select040 on the frame given at construction; that frame is its
 * only state.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Select040Listener
	implements ActionListener
{
	private OrientationFrame target;


	Select040Listener(OrientationFrame targ)
	{
		target = targ;
	}


	final public void actionPerformed(ActionEvent event)
	{
		target.select040();
	}
}
